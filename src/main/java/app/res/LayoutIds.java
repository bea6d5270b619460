/*
 * Maps layout names to int ids through public static final fields, using the same two forms as the
 * other id classes: literal-initialized constants that are inlined into callers at compile time,
 * and blank finals filled once by the static initializer when the class is first initialized. The
 * abc_ ids form one consecutive run from 2131558400 to 2131558427 in name order.
 */
package app.res;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
  public static final int abc_action_bar_title_item;
  /**
   * Literal constants and static-block fields interleave in the numbering: 2131558400 for the
   * title item is assigned below, this one is 2131558401, and the next two, 2131558402 and
   * 2131558403, come from the static block.
   */
  public static final int abc_action_bar_up_container = 2131558401;
  public static final int abc_action_menu_item_layout;
  public static final int abc_action_menu_layout;
  public static final int abc_action_mode_bar = 2131558404;
  public static final int abc_action_mode_close_item_material;
  public static final int abc_activity_chooser_view = 2131558406;
  public static final int abc_activity_chooser_view_list_item = 2131558407;
  public static final int abc_alert_dialog_button_bar_material = 2131558408;
  public static final int abc_alert_dialog_material = 2131558409;
  public static final int abc_alert_dialog_title_material = 2131558410;
  public static final int abc_cascading_menu_item_layout;
  public static final int abc_dialog_title_material;
  public static final int abc_expanded_menu_layout;
  public static final int abc_list_menu_item_checkbox;
  public static final int abc_list_menu_item_icon;
  public static final int abc_list_menu_item_layout;
  public static final int abc_list_menu_item_radio;
  public static final int abc_popup_menu_header_item_layout;
  public static final int abc_popup_menu_item_layout;
  public static final int abc_screen_content_include = 2131558420;
  public static final int abc_screen_simple;
  public static final int abc_screen_simple_overlay_action_mode;
  public static final int abc_screen_toolbar;
  public static final int abc_search_dropdown_item_icons_2line;
  public static final int abc_search_view;
  public static final int abc_select_dialog_material = 2131558426;
  public static final int abc_tooltip;
  /**
   * After the abc_ run ends at 2131558427 the remaining ids jump and leave gaps, for example
   * 2131558502 here and 2131558623 on the next field.
   */
  public static final int custom_dialog = 2131558502;
  public static final int notification_action = 2131558623;
  public static final int notification_action_tombstone = 2131558624;
  public static final int notification_template_custom_big = 2131558634;
  public static final int notification_template_icon_group = 2131558635;
  public static final int notification_template_part_chronometer = 2131558639;
  public static final int notification_template_part_time = 2131558640;
  public static final int select_dialog_item_material = 2131558681;
  public static final int select_dialog_multichoice_material = 2131558682;
  public static final int select_dialog_singlechoice_material = 2131558683;
  public static final int support_simple_spinner_dropdown_item;

  static {
    abc_action_bar_title_item = 2131558400;
    abc_action_menu_item_layout = 2131558402;
    abc_action_menu_layout = 2131558403;
    abc_action_mode_close_item_material = 2131558405;
    abc_cascading_menu_item_layout = 2131558411;
    abc_dialog_title_material = 2131558412;
    abc_expanded_menu_layout = 2131558413;
    abc_list_menu_item_checkbox = 2131558414;
    abc_list_menu_item_icon = 2131558415;
    abc_list_menu_item_layout = 2131558416;
    abc_list_menu_item_radio = 2131558417;
    abc_popup_menu_header_item_layout = 2131558418;
    abc_popup_menu_item_layout = 2131558419;
    abc_screen_simple = 2131558421;
    abc_screen_simple_overlay_action_mode = 2131558422;
    abc_screen_toolbar = 2131558423;
    abc_search_dropdown_item_icons_2line = 2131558424;
    abc_search_view = 2131558425;
    abc_tooltip = 2131558427;
    // The largest id in the class, 2131558699; like every blank final it gets its value only here,
    // so it is not a compile-time constant and cannot label a switch case.
    support_simple_spinner_dropdown_item = 2131558699;
  }
}
