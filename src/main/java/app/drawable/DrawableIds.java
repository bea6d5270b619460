/*
 * Holds a flat set of named int constants, one per drawable name, for other code to look up or
 * compare by identifier. No method reads or changes them after class initialization. Most fields
 * get their value inline. Ten of the media2 fields are blank finals that only receive their values
 * in the static block at the end. Values are distinct and rise in declaration order, so the table
 * doubles as a sorted index.
 */
package app.drawable;

/**
 * The class is final and has only static fields, so it holds no instance state. Creating an
 * instance through the implicit default constructor gives nothing the static fields don't already
 * give.
 */
public final class DrawableIds {
/**
 * Inline-initialized primitive finals like this one are compile-time constants, so the compiler
 * copies the number into each class that reads it. Changing a value here only reaches callers once
 * they are recompiled.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
public static final int abc_action_bar_item_background_material = 2131230728;
public static final int abc_btn_borderless_material = 2131230729;
public static final int abc_btn_check_material = 2131230730;
public static final int abc_btn_check_material_anim = 2131230731;
public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
public static final int abc_btn_colored_material = 2131230734;
public static final int abc_btn_default_mtrl_shape = 2131230735;
public static final int abc_btn_radio_material = 2131230736;
public static final int abc_btn_radio_material_anim = 2131230737;
public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
public static final int abc_cab_background_internal_bg = 2131230742;
public static final int abc_cab_background_top_material = 2131230743;
public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
public static final int abc_control_background_material = 2131230745;
public static final int abc_dialog_material_background = 2131230746;
public static final int abc_edit_text_material = 2131230747;
public static final int abc_ic_ab_back_material = 2131230748;
public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
public static final int abc_ic_clear_material = 2131230750;
public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
public static final int abc_ic_go_search_api_material = 2131230752;
public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
public static final int abc_ic_menu_overflow_material = 2131230755;
public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
public static final int abc_ic_search_api_material = 2131230759;
public static final int abc_ic_voice_search_api_material = 2131230760;
public static final int abc_item_background_holo_dark = 2131230761;
public static final int abc_item_background_holo_light = 2131230762;
public static final int abc_list_divider_material = 2131230763;
public static final int abc_list_divider_mtrl_alpha = 2131230764;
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
public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
public static final int abc_popup_background_mtrl_mult = 2131230776;
public static final int abc_ratingbar_indicator_material = 2131230777;
public static final int abc_ratingbar_material = 2131230778;
public static final int abc_ratingbar_small_material = 2131230779;
public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
public static final int abc_seekbar_thumb_material = 2131230785;
public static final int abc_seekbar_tick_mark_material = 2131230786;
public static final int abc_seekbar_track_material = 2131230787;
public static final int abc_spinner_mtrl_am_alpha = 2131230788;
/**
 * The numbering skips here: 2131230789 is followed by 2131230792, leaving 2131230790 and
 * 2131230791 unused by any field. A new entry must not reuse a number already taken elsewhere, or
 * two names would compare equal.
 */
public static final int abc_spinner_textfield_background_material = 2131230789;
public static final int abc_switch_thumb_material = 2131230792;
public static final int abc_switch_track_mtrl_alpha = 2131230793;
public static final int abc_tab_indicator_material = 2131230794;
public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
public static final int abc_text_cursor_material = 2131230796;
/**
 * Another gap: 2131230796 jumps to 2131230800, so three values in between have no field in this
 * class.
 */
public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
public static final int abc_textfield_default_mtrl_alpha = 2131230801;
public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
public static final int abc_textfield_search_material = 2131230804;
public static final int abc_vector_test = 2131230805;
/**
 * The btn_ group starts well above the abc_ group, at 2131230862 against abc_vector_test's
 * 2131230805. Ordering is kept across groups, so a range check on the numbers alone can't separate
 * groups without these bounds.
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
 * The media2 and media_session names together cover 2131231335 through 2131231361 with no missing
 * number. The blank-final fields below fill the holes between their inline-initialized neighbours
 * in this run.
 */
public static final int media2_widget_custom_progress = 2131231335;
public static final int media2_widget_custom_progress_thumb = 2131231336;
/**
 * A blank final must be assigned exactly once before static initialization finishes, or the class
 * fails to compile. Any new field declared this way needs a matching line in the static block.
 */
public static final int media2_widget_ic_audiotrack;
public static final int media2_widget_ic_check = 2131231338;
public static final int media2_widget_ic_chevron_left = 2131231339;
public static final int media2_widget_ic_chevron_right = 2131231340;
/**
 * Because this field isn't a constant expression, it can't serve as a case label in a switch
 * statement. Readers fetch it at run time, which also forces this class to initialize first.
 */
public static final int media2_widget_ic_default_album_image;
public static final int media2_widget_ic_forward_30 = 2131231342;
public static final int media2_widget_ic_fullscreen;
public static final int media2_widget_ic_fullscreen_exit;
public static final int media2_widget_ic_launch = 2131231345;
public static final int media2_widget_ic_pause_circle_filled;
public static final int media2_widget_ic_play_circle_filled;
public static final int media2_widget_ic_replay_circle_filled;
public static final int media2_widget_ic_rewind_10 = 2131231349;
public static final int media2_widget_ic_settings = 2131231350;
public static final int media2_widget_ic_skip_next = 2131231351;
public static final int media2_widget_ic_skip_previous = 2131231352;
public static final int media2_widget_ic_speed;
public static final int media2_widget_ic_subtitle_off;
public static final int media2_widget_ic_subtitle_on;
public static final int media2_widget_title_bar_gradient = 2131231356;
public static final int media_session_service_notification_ic_music_note = 2131231357;
public static final int media_session_service_notification_ic_pause = 2131231358;
public static final int media_session_service_notification_ic_play = 2131231359;
public static final int media_session_service_notification_ic_skip_to_next = 2131231360;
public static final int media_session_service_notification_ic_skip_to_previous = 2131231361;
/**
 * The notification entries skip 2131231389, 2131231390 and 2131231398, so the numbers in this run
 * don't match the count of fields in it.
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
 * These are the highest values in the class, 2131231492 and 2131231493. Code that loops from the
 * lowest to the highest value here will meet many numbers that name no field.
 */
public static final int tooltip_frame_dark = 2131231492;
public static final int tooltip_frame_light = 2131231493;

// Assigned at class initialization, so these are not compile-time constants.
static {
// Each value slots into the sequence left by the inline fields. For example, 2131231337 sits
// between media2_widget_custom_progress_thumb at 2131231336 and media2_widget_ic_check at
// 2131231338. Assignment order inside this block doesn't matter, since no statement reads another
// field.
media2_widget_ic_audiotrack = 2131231337;
media2_widget_ic_default_album_image = 2131231341;
media2_widget_ic_fullscreen = 2131231343;
media2_widget_ic_fullscreen_exit = 2131231344;
media2_widget_ic_pause_circle_filled = 2131231346;
media2_widget_ic_play_circle_filled = 2131231347;
media2_widget_ic_replay_circle_filled = 2131231348;
// The last three assignments, 2131231353 to 2131231355, fill the run between
// media2_widget_ic_skip_previous at 2131231352 and media2_widget_title_bar_gradient at 2131231356.
// After this line the media2 range has no hole left.
media2_widget_ic_speed = 2131231353;
media2_widget_ic_subtitle_off = 2131231354;
media2_widget_ic_subtitle_on = 2131231355;
}
}
