/*
 * Maps string names to int ids as public static final fields; some are given literals and so are
 * inlined into callers at compile time, and the rest are set once in the static initializer and
 * read at run time. The abc_ ids run consecutively from 2131886100 to 2131886126 in name order,
 * and the last two fields jump to 2131886825 and 2131886858.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringIds {
  public static final int abc_action_bar_home_description = 2131886100;
  public static final int abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description = 2131886102;
  public static final int abc_action_mode_done = 2131886103;
  public static final int abc_activity_chooser_view_see_all = 2131886104;
  public static final int abc_activitychooserview_choose_application = 2131886105;
  public static final int abc_capital_off;
  public static final int abc_capital_on;
  public static final int abc_menu_alt_shortcut_label;
  public static final int abc_menu_ctrl_shortcut_label;
  public static final int abc_menu_delete_shortcut_label;
  public static final int abc_menu_enter_shortcut_label;
  public static final int abc_menu_function_shortcut_label;
  public static final int abc_menu_meta_shortcut_label;
  public static final int abc_menu_shift_shortcut_label;
  public static final int abc_menu_space_shortcut_label;
  public static final int abc_menu_sym_shortcut_label;
  public static final int abc_prepend_shortcut_label;
  public static final int abc_search_hint = 2131886118;
  public static final int abc_searchview_description_clear = 2131886119;
  public static final int abc_searchview_description_query = 2131886120;
  public static final int abc_searchview_description_search;
  public static final int abc_searchview_description_submit = 2131886122;
  public static final int abc_searchview_description_voice = 2131886123;
  public static final int abc_shareactionprovider_share_with = 2131886124;
  public static final int abc_shareactionprovider_share_with_application = 2131886125;
  public static final int abc_toolbar_collapse_description = 2131886126;
  public static final int search_menu_title = 2131886825;
  public static final int status_bar_notification_info_overflow = 2131886858;

  static {
    // Blank finals are assigned in declaration order; 2131886101 fills the slot between the home
    // and overflow descriptions at 2131886100 and 2131886102.
    abc_action_bar_up_description = 2131886101;
    abc_capital_off = 2131886106;
    abc_capital_on = 2131886107;
    abc_menu_alt_shortcut_label = 2131886108;
    abc_menu_ctrl_shortcut_label = 2131886109;
    abc_menu_delete_shortcut_label = 2131886110;
    abc_menu_enter_shortcut_label = 2131886111;
    abc_menu_function_shortcut_label = 2131886112;
    abc_menu_meta_shortcut_label = 2131886113;
    abc_menu_shift_shortcut_label = 2131886114;
    abc_menu_space_shortcut_label = 2131886115;
    abc_menu_sym_shortcut_label = 2131886116;
    abc_prepend_shortcut_label = 2131886117;
    // The only blank final outside the 2131886106 to 2131886117 block of capital and
    // shortcut-label ids, filling 2131886121 between the query and submit descriptions.
    abc_searchview_description_search = 2131886121;
  }
}
