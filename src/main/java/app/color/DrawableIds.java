/*
 * Holds a flat table of named int identifiers that other code reads by field name, so each name
 * stands for one fixed number. Most fields get their value inline as compile-time constants. A
 * smaller set is declared blank and filled in by the static initializer at the end, which changes
 * how and when other classes read them. Taken in declaration order, the values strictly increase
 * and no two fields share a value. The gaps between neighbours vary, so no value can be worked out
 * from the one before it by adding one.
 */
package app.color;

/**
 * Only silences unused-member warnings in tools that honour it, because many of these fields may
 * have no reader in the code that uses the class; it has no effect at run time.
 */
@SuppressWarnings("unused")
public final class DrawableIds {
    /**
     * First and smallest value in the table. Each constant below up to abc_vector_test is exactly
     * one more than the one before it: 2131230727 here, 2131230728 on the next field, and so on.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Digits at the end of a name do not shape its value: the _000 and _015 variants get the
     * adjacent numbers 2131230732 and 2131230733, not values fifteen apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Same here: _00001 and _00012 sit next to each other at 2131230740 and 2131230741, so code
     * must look up each name rather than do arithmetic on a suffix.
     */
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
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * Last field of the first unbroken run: it holds 2131230805, and the next field jumps to
     * 2131230810, so values between them are not defined by this class.
     */
    public static final int abc_vector_test = 2131230805;
    public static final int arrow_down = 2131230810;
    public static final int avd_hide_password = 2131230812;
    public static final int avd_show_password = 2131230813;
    /**
     * Another gap: the previous field holds 2131230813 and this one 2131230851. Any code that
     * walks from one identifier to the next by adding one would land on numbers this class never
     * names.
     */
    public static final int bottom_sheet_media_reload_retry_bg = 2131230851;
    public static final int bs_ic_clear = 2131230856;
    public static final int bs_ic_clear_light = 2131230857;
    public static final int bs_ic_more = 2131230858;
    public static final int bs_ic_more_light = 2131230859;
    public static final int bs_list_dark_selector = 2131230860;
    public static final int bs_list_selector = 2131230861;
    public static final int btn_checkbox_checked_mtrl = 2131230862;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230863;
    public static final int btn_checkbox_unchecked_mtrl = 2131230864;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230865;
    public static final int btn_radio_off_mtrl = 2131230866;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230867;
    public static final int btn_radio_on_mtrl = 2131230868;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230869;
    public static final int bubble_down = 2131230870;
    public static final int camera_face_change_background = 2131230880;
    public static final int camera_picker_popup = 2131230881;
    public static final int capture_picture_button = 2131230883;
    /**
     * Starts a run from 2131230921 to 2131230939 that is again one apart per line, in the same
     * order as the names sort.
     */
    public static final int common_full_open_on_phone = 2131230921;
    public static final int common_google_signin_btn_icon_dark = 2131230922;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230923;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230924;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230925;
    public static final int common_google_signin_btn_icon_disabled = 2131230926;
    public static final int common_google_signin_btn_icon_light = 2131230927;
    public static final int common_google_signin_btn_icon_light_focused = 2131230928;
    public static final int common_google_signin_btn_icon_light_normal = 2131230929;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230930;
    public static final int common_google_signin_btn_text_dark = 2131230931;
    public static final int common_google_signin_btn_text_dark_focused = 2131230932;
    public static final int common_google_signin_btn_text_dark_normal = 2131230933;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230934;
    public static final int common_google_signin_btn_text_disabled = 2131230935;
    public static final int common_google_signin_btn_text_light = 2131230936;
    public static final int common_google_signin_btn_text_light_focused = 2131230937;
    public static final int common_google_signin_btn_text_light_normal = 2131230938;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230939;
    /**
     * Blank final, so it has no value at compile time; the static initializer sets it to
     * 2131230941. That value still falls between its neighbours above (2131230939) and below
     * (2131230948), so the ascending order also holds for the late-assigned fields.
     */
    public static final int community;
    public static final int create_edittext_bg = 2131230948;
    /**
     * Also filled in by the static initializer, with 2131230950, between create_edittext_bg at
     * 2131230948 and design_fab_background at 2131230951.
     */
    public static final int default_profile_picture;
    public static final int design_fab_background = 2131230951;
    public static final int design_ic_visibility = 2131230952;
    public static final int design_ic_visibility_off = 2131230953;
    public static final int design_password_eye = 2131230954;
    public static final int design_snackbar_background = 2131230955;
    public static final int emoji_backspace = 2131230959;
    public static final int emoji_google_category_activities = 2131230960;
    public static final int emoji_google_category_animalsandnature = 2131230961;
    public static final int emoji_google_category_flags = 2131230962;
    public static final int emoji_google_category_foodanddrink = 2131230963;
    public static final int emoji_google_category_objects = 2131230964;
    public static final int emoji_google_category_smileysandpeople = 2131230965;
    public static final int emoji_google_category_symbols = 2131230966;
    public static final int emoji_google_category_travelandplaces = 2131230967;
    /**
     * Sheet fields follow text order of their names, not numeric order of the suffix: sheet_0 is
     * 2131230968, sheet_1 is 2131230969, and sheet_10 comes next at 2131230970. Code that needs
     * sheet n must not add n to this value.
     */
    public static final int emoji_google_sheet_0 = 2131230968;
    public static final int emoji_google_sheet_1 = 2131230969;
    public static final int emoji_google_sheet_10 = 2131230970;
    public static final int emoji_google_sheet_11 = 2131230971;
    public static final int emoji_google_sheet_12 = 2131230972;
    public static final int emoji_google_sheet_13 = 2131230973;
    public static final int emoji_google_sheet_14 = 2131230974;
    public static final int emoji_google_sheet_15 = 2131230975;
    public static final int emoji_google_sheet_16 = 2131230976;
    public static final int emoji_google_sheet_17 = 2131230977;
    public static final int emoji_google_sheet_18 = 2131230978;
    public static final int emoji_google_sheet_19 = 2131230979;
    /**
     * sheet_2 is 2131230980, eleven above sheet_1, because sheet_10 through sheet_19 sit between
     * them in name order; sheet_3 and later single digits follow the same pattern.
     */
    public static final int emoji_google_sheet_2 = 2131230980;
    public static final int emoji_google_sheet_20 = 2131230981;
    public static final int emoji_google_sheet_21 = 2131230982;
    public static final int emoji_google_sheet_22 = 2131230983;
    public static final int emoji_google_sheet_23 = 2131230984;
    public static final int emoji_google_sheet_24 = 2131230985;
    public static final int emoji_google_sheet_25 = 2131230986;
    public static final int emoji_google_sheet_26 = 2131230987;
    public static final int emoji_google_sheet_27 = 2131230988;
    public static final int emoji_google_sheet_28 = 2131230989;
    public static final int emoji_google_sheet_29 = 2131230990;
    public static final int emoji_google_sheet_3 = 2131230991;
    public static final int emoji_google_sheet_30 = 2131230992;
    public static final int emoji_google_sheet_31 = 2131230993;
    public static final int emoji_google_sheet_32 = 2131230994;
    public static final int emoji_google_sheet_33 = 2131230995;
    public static final int emoji_google_sheet_34 = 2131230996;
    public static final int emoji_google_sheet_35 = 2131230997;
    public static final int emoji_google_sheet_36 = 2131230998;
    public static final int emoji_google_sheet_37 = 2131230999;
    public static final int emoji_google_sheet_38 = 2131231000;
    public static final int emoji_google_sheet_39 = 2131231001;
    public static final int emoji_google_sheet_4 = 2131231002;
    public static final int emoji_google_sheet_40 = 2131231003;
    public static final int emoji_google_sheet_41 = 2131231004;
    public static final int emoji_google_sheet_42 = 2131231005;
    public static final int emoji_google_sheet_43 = 2131231006;
    public static final int emoji_google_sheet_44 = 2131231007;
    public static final int emoji_google_sheet_45 = 2131231008;
    public static final int emoji_google_sheet_46 = 2131231009;
    public static final int emoji_google_sheet_47 = 2131231010;
    public static final int emoji_google_sheet_48 = 2131231011;
    public static final int emoji_google_sheet_49 = 2131231012;
    public static final int emoji_google_sheet_5 = 2131231013;
    public static final int emoji_google_sheet_50 = 2131231014;
    public static final int emoji_google_sheet_51 = 2131231015;
    public static final int emoji_google_sheet_52 = 2131231016;
    public static final int emoji_google_sheet_53 = 2131231017;
    public static final int emoji_google_sheet_54 = 2131231018;
    public static final int emoji_google_sheet_55 = 2131231019;
    public static final int emoji_google_sheet_6 = 2131231020;
    public static final int emoji_google_sheet_7 = 2131231021;
    public static final int emoji_google_sheet_8 = 2131231022;
    public static final int emoji_google_sheet_9 = 2131231023;
    /**
     * Closes a run that climbs by one from emoji_backspace at 2131230959 to here at 2131231024,
     * covering all 56 sheet fields in their text-sorted order.
     */
    public static final int emoji_recent = 2131231024;
    /**
     * Next run of consecutive values, 2131231025 through 2131231063, which ends at
     * exo_notification_stop.
     */
    public static final int exo_controls_fastforward = 2131231025;
    public static final int exo_controls_fullscreen_enter = 2131231026;
    public static final int exo_controls_fullscreen_exit = 2131231027;
    public static final int exo_controls_next = 2131231028;
    public static final int exo_controls_pause = 2131231029;
    public static final int exo_controls_play = 2131231030;
    public static final int exo_controls_previous = 2131231031;
    public static final int exo_controls_repeat_all = 2131231032;
    public static final int exo_controls_repeat_off = 2131231033;
    public static final int exo_controls_repeat_one = 2131231034;
    public static final int exo_controls_rewind = 2131231035;
    public static final int exo_controls_shuffle_off = 2131231036;
    public static final int exo_controls_shuffle_on = 2131231037;
    public static final int exo_controls_vr = 2131231038;
    public static final int exo_edit_mode_logo = 2131231039;
    public static final int exo_icon_circular_play = 2131231040;
    public static final int exo_icon_fastforward = 2131231041;
    public static final int exo_icon_fullscreen_enter = 2131231042;
    public static final int exo_icon_fullscreen_exit = 2131231043;
    public static final int exo_icon_next = 2131231044;
    public static final int exo_icon_pause = 2131231045;
    public static final int exo_icon_play = 2131231046;
    public static final int exo_icon_previous = 2131231047;
    public static final int exo_icon_repeat_all = 2131231048;
    public static final int exo_icon_repeat_off = 2131231049;
    public static final int exo_icon_repeat_one = 2131231050;
    public static final int exo_icon_rewind = 2131231051;
    public static final int exo_icon_shuffle_off = 2131231052;
    public static final int exo_icon_shuffle_on = 2131231053;
    public static final int exo_icon_stop = 2131231054;
    public static final int exo_icon_vr = 2131231055;
    public static final int exo_notification_fastforward = 2131231056;
    public static final int exo_notification_next = 2131231057;
    public static final int exo_notification_pause = 2131231058;
    public static final int exo_notification_play = 2131231059;
    public static final int exo_notification_previous = 2131231060;
    public static final int exo_notification_rewind = 2131231061;
    public static final int exo_notification_small_icon = 2131231062;
    public static final int exo_notification_stop = 2131231063;
    /**
     * Gap of several numbers after 2131231063: this starts at 2131231070.
     */
    public static final int focus_marker_fill = 2131231070;
    public static final int focus_marker_outline = 2131231071;
    public static final int googleg_disabled_color_18 = 2131231087;
    public static final int googleg_standard_color_18 = 2131231088;
    public static final int grace = 2131231089;
    /**
     * Set in the static initializer to 2131231102, and ic_camera_front below to 2131231103. Both
     * fall between grace at 2131231089 and ic_check_circle_outline at 2131231105.
     */
    public static final int ic_camera_alt;
    public static final int ic_camera_front;
    public static final int ic_check_circle_outline = 2131231105;
    public static final int ic_clock_black_24dp = 2131231108;
    public static final int ic_close = 2131231109;
    /**
     * Assigned 2131231110 in the static initializer, which fills the single slot between ic_close
     * at 2131231109 and ic_cloud_download at 2131231111.
     */
    public static final int ic_close_christian_community;
    public static final int ic_cloud_download = 2131231111;
    public static final int ic_comment_black = 2131231112;
    public static final int ic_content_cut = 2131231114;
    public static final int ic_create = 2131231115;
    public static final int ic_crop = 2131231116;
    public static final int ic_done = 2131231117;
    public static final int ic_done_2 = 2131231118;
    public static final int ic_emoji_emotions = 2131231121;
    public static final int ic_eye = 2131231122;
    /**
     * This field and the one below get 2131231124 and 2131231125 from the static initializer, so a
     * reader in another class reads them from this class at run time instead of having them built
     * into its own code.
     */
    public static final int ic_favorite_black;
    public static final int ic_favorite_border_black;
    public static final int ic_invert_colors = 2131231132;
    public static final int ic_keyboard = 2131231133;
    public static final int ic_keyboard_black_24dp = 2131231134;
    public static final int ic_max_seek = 2131231137;
    public static final int ic_menu_camera = 2131231139;
    /**
     * Gets 2131231142 from the static initializer, between ic_menu_camera at 2131231139 and
     * ic_min_seek at 2131231153.
     */
    public static final int ic_menu_gallery;
    public static final int ic_min_seek = 2131231153;
    public static final int ic_mopub_close_button = 2131231154;
    public static final int ic_mopub_skip_button = 2131231155;
    /**
     * Takes 2131231156 from the static initializer, between ic_mopub_skip_button at 2131231155 and
     * ic_more_vert_black at 2131231157.
     */
    public static final int ic_more_horiz_black;
    public static final int ic_more_vert_black = 2131231157;
    public static final int ic_mtrl_checked_circle = 2131231159;
    public static final int ic_mtrl_chip_checked_black = 2131231160;
    public static final int ic_mtrl_chip_checked_circle = 2131231161;
    public static final int ic_mtrl_chip_close_circle = 2131231162;
    public static final int ic_palette = 2131231164;
    public static final int ic_play_circle_outline_black = 2131231171;
    public static final int ic_replay_circle_filled_black = 2131231174;
    public static final int ic_rotate = 2131231176;
    public static final int ic_send = 2131231178;
    /**
     * Largest jump in the table: the previous field holds 2131231178 and this one 2131231318.
     */
    public static final int ic_vertical_line = 2131231318;
    public static final int ic_video_play_lib = 2131231319;
    public static final int ic_videocam = 2131231320;
    /**
     * Starts the longest unbroken run after the emoji block, from 2131231325 up to 2131231361 at
     * the last media_session_service field.
     */
    public static final int material_cursor_drawable = 2131231325;
    public static final int material_ic_calendar_black_24dp = 2131231326;
    public static final int material_ic_clear_black_24dp = 2131231327;
    public static final int material_ic_edit_black_24dp = 2131231328;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231329;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231330;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231331;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231332;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231333;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231334;
    public static final int media2_widget_custom_progress = 2131231335;
    public static final int media2_widget_custom_progress_thumb = 2131231336;
    public static final int media2_widget_ic_audiotrack = 2131231337;
    public static final int media2_widget_ic_check = 2131231338;
    public static final int media2_widget_ic_chevron_left = 2131231339;
    public static final int media2_widget_ic_chevron_right = 2131231340;
    public static final int media2_widget_ic_default_album_image = 2131231341;
    public static final int media2_widget_ic_forward_30 = 2131231342;
    public static final int media2_widget_ic_fullscreen = 2131231343;
    public static final int media2_widget_ic_fullscreen_exit = 2131231344;
    public static final int media2_widget_ic_launch = 2131231345;
    public static final int media2_widget_ic_pause_circle_filled = 2131231346;
    public static final int media2_widget_ic_play_circle_filled = 2131231347;
    public static final int media2_widget_ic_replay_circle_filled = 2131231348;
    public static final int media2_widget_ic_rewind_10 = 2131231349;
    public static final int media2_widget_ic_settings = 2131231350;
    public static final int media2_widget_ic_skip_next = 2131231351;
    public static final int media2_widget_ic_skip_previous = 2131231352;
    public static final int media2_widget_ic_speed = 2131231353;
    public static final int media2_widget_ic_subtitle_off = 2131231354;
    public static final int media2_widget_ic_subtitle_on = 2131231355;
    public static final int media2_widget_title_bar_gradient = 2131231356;
    public static final int media_session_service_notification_ic_music_note = 2131231357;
    public static final int media_session_service_notification_ic_pause = 2131231358;
    public static final int media_session_service_notification_ic_play = 2131231359;
    public static final int media_session_service_notification_ic_skip_to_next = 2131231360;
    public static final int media_session_service_notification_ic_skip_to_previous = 2131231361;
    /**
     * Assigned 2131231362 in the static initializer, directly after the run ending at 2131231361
     * and before mtrl_dialog_background at 2131231375.
     */
    public static final int media_type_selection_bg;
    public static final int mtrl_dialog_background = 2131231375;
    public static final int mtrl_dropdown_arrow = 2131231376;
    public static final int mtrl_ic_arrow_drop_down = 2131231377;
    public static final int mtrl_ic_arrow_drop_up = 2131231378;
    public static final int mtrl_ic_cancel = 2131231379;
    public static final int mtrl_ic_error = 2131231380;
    public static final int mtrl_navigation_bar_item_background = 2131231381;
    public static final int mtrl_popupmenu_background = 2131231382;
    public static final int mtrl_popupmenu_background_dark = 2131231383;
    public static final int mtrl_tabs_default_indicator = 2131231384;
    public static final int navigation_empty_icon = 2131231386;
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
    public static final int post_play_icon_bg = 2131231409;
    public static final int post_privacy = 2131231410;
    public static final int progress = 2131231411;
    /**
     * Gap from 2131231411 on the previous field to 2131231476 here.
     */
    public static final int shape_circle_lib = 2131231476;
    public static final int status_text_background = 2131231485;
    public static final int status_viewers_header_bg = 2131231486;
    public static final int test_custom_background = 2131231488;
    /**
     * Static-initializer value 2131231489 sits between test_custom_background at 2131231488 and
     * thumbs_up at 2131231491.
     */
    public static final int their_info_top_bg;
    /**
     * Set to 2131231491 in the static initializer. Nothing in this class uses 2131231490, so the
     * last four values are not contiguous.
     */
    public static final int thumbs_up;
    public static final int tooltip_frame_dark = 2131231492;
    /**
     * Last and largest value in the table. Any new field added after it keeps the ascending order
     * only if it gets a larger number.
     */
    public static final int tooltip_frame_light = 2131231493;

    // Assigned here rather than inline, so these are not compile-time constants
    static {
        // Runs once, when the class is first initialized. Reading one of these blank finals from
        // elsewhere triggers that initialization, which reading an inline constant does not. Each
        // blank final must be assigned here exactly once, or the class will not compile.
        community = 2131230941;
        // Because these fields are not constant expressions, they cannot serve as case labels in a
        // switch statement. Callers that branch on them have to use if or else comparisons
        // instead.
        default_profile_picture = 2131230950;
        // Changing a value in this block takes effect for other classes without recompiling them.
        // Changing an inline constant above does not, since classes compiled against it keep the
        // old number.
        ic_camera_alt = 2131231102;
        ic_camera_front = 2131231103;
        // The values here are listed in the same order as their fields are declared above, so each
        // one keeps the ascending sequence of the full table.
        ic_close_christian_community = 2131231110;
        ic_favorite_black = 2131231124;
        ic_favorite_border_black = 2131231125;
        // A blank final is only guaranteed its value after this block has run. Code that runs
        // during this class's own initialization and reads one of these fields before its
        // assignment line could see zero.
        ic_menu_gallery = 2131231142;
        ic_more_horiz_black = 2131231156;
        // Adding a new late-assigned field means declaring it without a value above and giving it
        // one line here. Declaring it with an inline value instead would make it a compile-time
        // constant again.
        media_type_selection_bg = 2131231362;
        their_info_top_bg = 2131231489;
        // Last assignment in the block. After it every field in the class holds a nonzero value,
        // and none of them can be changed afterwards.
        thumbs_up = 2131231491;
    }
}
