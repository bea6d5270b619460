/*
 * Maps drawable names to fixed int ids as public static final fields, with no methods or instance
 * state, so callers read the ids straight from the class. The fields come in two kinds: those
 * given a literal in their declaration are compile-time constants that javac copies into every
 * class reading them, while the blank finals get their value only in the static initializer below,
 * so reading one triggers initialization of this class and yields the value at run time. Because
 * of that split, only the declaration-initialized fields can serve as switch case labels or in
 * other constant expressions. All ids in the class are distinct and run in consecutive blocks
 * separated by gaps.
 */
package app.res;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
  /**
   * Blank final: it has no value here and receives exactly one in the static block, 2131230727,
   * one below the next field's 2131230728; the compiler rejects the class if any such field is
   * left unassigned or assigned twice.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  /**
   * Initialized with a literal, so it is a constant variable whose value is inlined into callers
   * at compile time; changing it means recompiling every class that reads it, whereas a new value
   * for a static-block field is picked up without that.
   */
  public static final int abc_action_bar_item_background_material = 2131230728;
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  public static final int abc_btn_check_material_anim;
  /**
   * The abc_ ids, whether declared with a literal or assigned in the static block, form one
   * unbroken run from 2131230727 to 2131230805 in the same order as the names; for example _000 is
   * 2131230732 and _015 is the next value, 2131230733, so any change has to keep the values
   * distinct.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_material_anim;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material = 2131230745;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material = 2131230748;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
  public static final int abc_ic_clear_material = 2131230750;
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material = 2131230752;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material = 2131230755;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material = 2131230759;
  public static final int abc_ic_voice_search_api_material = 2131230760;
  public static final int abc_item_background_holo_dark = 2131230761;
  public static final int abc_item_background_holo_light = 2131230762;
  public static final int abc_list_divider_material = 2131230763;
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo = 2131230765;
  public static final int abc_list_longpressed_holo = 2131230766;
  public static final int abc_list_pressed_holo_dark = 2131230767;
  public static final int abc_list_pressed_holo_light = 2131230768;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
  public static final int abc_list_selector_background_transition_holo_light = 2131230770;
  public static final int abc_list_selector_disabled_holo_dark = 2131230771;
  public static final int abc_list_selector_disabled_holo_light = 2131230772;
  public static final int abc_list_selector_holo_dark = 2131230773;
  public static final int abc_list_selector_holo_light = 2131230774;
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_star_black_48dp;
  public static final int abc_star_half_black_48dp;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
  public static final int abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl;
  public static final int abc_text_select_handle_middle_mtrl;
  public static final int abc_text_select_handle_right_mtrl;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;
  /**
   * Last id of the abc_ run at 2131230805; the btn_ ids that follow start at 2131230862, so the
   * numbering leaves a gap between the two groups rather than continuing by one.
   */
  public static final int abc_vector_test = 2131230805;
  /**
   * The eight btn_ ids run consecutively from 2131230862 to 2131230869 in name order, for example
   * checked at 2131230862 and checked-to-unchecked at 2131230863.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230862;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230863;
  public static final int btn_checkbox_unchecked_mtrl = 2131230864;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230865;
  public static final int btn_radio_off_mtrl = 2131230866;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230867;
  public static final int btn_radio_on_mtrl = 2131230868;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230869;
  /**
   * The notification ids are not contiguous: 2131231388 is followed by 2131231391, and 2131231397
   * by 2131231399, so adjacent fields here cannot be assumed to differ by one.
   */
  public static final int notification_action_background = 2131231388;
  public static final int notification_bg = 2131231391;
  public static final int notification_bg_low = 2131231392;
  public static final int notification_bg_low_normal = 2131231393;
  public static final int notification_bg_low_pressed = 2131231394;
  public static final int notification_bg_normal = 2131231395;
  public static final int notification_bg_normal_pressed = 2131231396;
  public static final int notification_icon_background = 2131231397;
  public static final int notification_template_icon_bg = 2131231399;
  public static final int notification_template_icon_low_bg = 2131231400;
  public static final int notification_tile_bg = 2131231401;
  public static final int notify_panel_notification_icon_bg = 2131231402;
  /**
   * The two tooltip ids are consecutive, 2131231492 and 2131231493, and are the largest values in
   * the class.
   */
  public static final int tooltip_frame_dark = 2131231492;
  public static final int tooltip_frame_light = 2131231493;

  static {
    // Assigns each blank final declared above exactly once, in declaration order, which keeps
    // these values easy to check against the literals above; Java runs this block once, when the
    // class is first initialized, before any of these fields can be read.
    abc_ab_share_pack_mtrl_alpha = 2131230727;
    abc_btn_borderless_material = 2131230729;
    abc_btn_check_material = 2131230730;
    abc_btn_check_material_anim = 2131230731;
    abc_btn_colored_material = 2131230734;
    abc_btn_default_mtrl_shape = 2131230735;
    abc_btn_radio_material = 2131230736;
    abc_btn_radio_material_anim = 2131230737;
    abc_cab_background_internal_bg = 2131230742;
    abc_cab_background_top_material = 2131230743;
    abc_cab_background_top_mtrl_alpha = 2131230744;
    abc_dialog_material_background = 2131230746;
    abc_edit_text_material = 2131230747;
    abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    abc_ic_menu_cut_mtrl_alpha = 2131230754;
    abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    abc_ic_menu_share_mtrl_alpha = 2131230758;
    abc_list_divider_mtrl_alpha = 2131230764;
    abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    abc_popup_background_mtrl_mult = 2131230776;
    abc_ratingbar_indicator_material = 2131230777;
    abc_ratingbar_material = 2131230778;
    abc_ratingbar_small_material = 2131230779;
    abc_seekbar_thumb_material = 2131230785;
    abc_seekbar_tick_mark_material = 2131230786;
    abc_seekbar_track_material = 2131230787;
    abc_spinner_mtrl_am_alpha = 2131230788;
    abc_spinner_textfield_background_material = 2131230789;
    abc_star_black_48dp = 2131230790;
    abc_star_half_black_48dp = 2131230791;
    abc_switch_thumb_material = 2131230792;
    abc_switch_track_mtrl_alpha = 2131230793;
    abc_tab_indicator_material = 2131230794;
    abc_text_cursor_material = 2131230796;
    abc_text_select_handle_left_mtrl = 2131230797;
    abc_text_select_handle_middle_mtrl = 2131230798;
    abc_text_select_handle_right_mtrl = 2131230799;
    abc_textfield_activated_mtrl_alpha = 2131230800;
    abc_textfield_default_mtrl_alpha = 2131230801;
    abc_textfield_search_activated_mtrl_alpha = 2131230802;
    abc_textfield_search_default_mtrl_alpha = 2131230803;
    // The last assignment, 2131230804, sits directly below the final declared literal,
    // abc_vector_test at 2131230805, closing the consecutive abc_ run.
    abc_textfield_search_material = 2131230804;
  }
}
