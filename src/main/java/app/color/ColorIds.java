/*
 * Maps names to fixed int values through public static final fields, with no methods or instance
 * state of its own. Most fields have constant initializers, so javac copies their values into any
 * class that reads them. Eighteen are blank finals filled in by the static block at the end, so
 * reads of those go through this class at run time and first trigger its initialization.
 * Declarations run in character order of their names, and each value is greater than the one
 * declared above it, so no two fields share a value even though the sequence has gaps.
 */
package app.color;

/**
 * The annotation has no run-time effect; it only changes which warnings tools report for this
 * class.
 */
@SuppressWarnings("ALL")
public final class ColorIds {

  /**
   * The table starts at 2131099652 and runs through 2131099680 with no gaps: each of the next 28
   * fields adds exactly one to the value above it, ending at
   * androidx_core_secondary_text_default_material_light.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
  public static final int abc_background_cache_hint_selector_material_light = 2131099653;
  public static final int abc_btn_colored_borderless_text_material = 2131099654;
  public static final int abc_btn_colored_text_material = 2131099655;
  public static final int abc_color_highlight_material = 2131099656;
  public static final int abc_decor_view_status_guard = 2131099657;
  public static final int abc_decor_view_status_guard_light = 2131099658;
  public static final int abc_hint_foreground_material_dark = 2131099659;
  public static final int abc_hint_foreground_material_light = 2131099660;
  public static final int abc_primary_text_disable_only_material_dark = 2131099661;
  public static final int abc_primary_text_disable_only_material_light = 2131099662;
  public static final int abc_primary_text_material_dark = 2131099663;
  public static final int abc_primary_text_material_light = 2131099664;
  /**
   * The four fields starting here share one name prefix and take consecutive values 2131099665 to
   * 2131099668. The shortest name comes first because a name that is a prefix of another sorts
   * ahead of it.
   */
  public static final int abc_search_url_text = 2131099665;
  public static final int abc_search_url_text_normal = 2131099666;
  public static final int abc_search_url_text_pressed = 2131099667;
  public static final int abc_search_url_text_selected = 2131099668;
  public static final int abc_secondary_text_material_dark = 2131099669;
  public static final int abc_secondary_text_material_light = 2131099670;
  public static final int abc_tint_btn_checkable = 2131099671;
  public static final int abc_tint_default = 2131099672;
  public static final int abc_tint_edittext = 2131099673;
  public static final int abc_tint_seek_thumb = 2131099674;
  public static final int abc_tint_spinner = 2131099675;
  public static final int abc_tint_switch_track = 2131099676;
  public static final int accent_material_dark = 2131099677;
  public static final int accent_material_light = 2131099678;
  public static final int androidx_core_ripple_material_light = 2131099679;
  public static final int androidx_core_secondary_text_default_material_light = 2131099680;
  /**
   * The first gap in the table: the field above holds 2131099680, and 2131099681 belongs to no
   * field here, so this one gets 2131099682.
   */
  public static final int answer_description_round_color = 2131099682;
  public static final int background_floating_material_dark = 2131099683;
  public static final int background_floating_material_light = 2131099684;
  public static final int background_material_dark = 2131099685;
  public static final int background_material_light = 2131099686;
  public static final int background_progress_color = 2131099687;
  public static final int background_ripple = 2131099688;
  public static final int background_video_color = 2131099689;
  public static final int bg_clear = 2131099690;
  /**
   * Jumps from bg_clear at 2131099690 to 2131099698, leaving seven values in between unused here;
   * adjacent fields do not always differ by one.
   */
  public static final int black = 2131099698;
  public static final int black_translucent = 2131099699;
  public static final int blue = 2131099700;
  /**
   * The largest step in the table: blue is 2131099700 and this field is 2131099770, so the 69
   * values in between belong to no field in this class.
   */
  public static final int bright_foreground_disabled_material_dark = 2131099770;
  public static final int bright_foreground_disabled_material_light = 2131099771;
  public static final int bright_foreground_inverse_material_dark = 2131099772;
  public static final int bright_foreground_inverse_material_light = 2131099773;
  public static final int bright_foreground_material_dark = 2131099774;
  public static final int bright_foreground_material_light = 2131099775;
  public static final int browser_actions_bg_grey = 2131099776;
  public static final int browser_actions_divider_color = 2131099777;
  public static final int browser_actions_text_color = 2131099778;
  public static final int browser_actions_title_color = 2131099779;
  public static final int bs_dark_divider_color = 2131099780;
  public static final int bs_divider_color = 2131099781;
  public static final int button_material_dark = 2131099784;
  public static final int button_material_light = 2131099785;
  public static final int cardview_dark_background = 2131099786;
  public static final int cardview_light_background = 2131099787;
  public static final int cardview_shadow_end_color = 2131099788;
  public static final int cardview_shadow_start_color = 2131099789;
  public static final int checkbox_themeable_attribute_color = 2131099790;
  public static final int close_button_text_color = 2131099791;
  /**
   * A blank final: with no initializer, the compiler requires exactly one assignment in a static
   * initializer, and the static block sets 2131099792. That fits between the 2131099791 above and
   * the 2131099793 below, keeping the ascending order. Because it is not a constant variable, it
   * cannot serve as a switch case label or as an annotation element value, unlike its constant
   * neighbours.
   */
  public static final int colorAccent;
  public static final int colorBlack = 2131099793;
  public static final int colorBlackLt = 2131099794;
  public static final int colorDefaultBg = 2131099795;
  public static final int colorGreyLt = 2131099796;
  public static final int colorHint = 2131099797;
  /**
   * A blank final set to 2131099798 in the static block, one above colorHint and one below
   * colorPrimaryDark. Readers fetch it at run time, so a changed assignment reaches them without
   * recompiling them, which is not true of the constant fields around it.
   */
  public static final int colorPrimary;
  public static final int colorPrimaryDark = 2131099799;
  /**
   * Skips 2131099800 and 2131099801 after colorPrimaryDark at 2131099799, and the next field skips
   * 2131099803 as well.
   */
  public static final int colorPrimaryLt = 2131099802;
  public static final int colorSkyTheme = 2131099804;
  public static final int colorTheme = 2131099805;
  public static final int colorThemeRed = 2131099806;
  public static final int colorTrimmerPrimary = 2131099807;
  public static final int colorTrimmerPrimaryDark = 2131099808;
  public static final int colorTxt = 2131099809;
  public static final int colorWhite = 2131099810;
  public static final int colorWhiteLt = 2131099811;
  /**
   * A blank final assigned 2131099829. The step from colorWhiteLt at 2131099811 leaves 17 unused
   * values, and the next field resumes one above at 2131099830.
   */
  public static final int comment_like_icon_default_color;
  /**
   * The eleven fields from here share one prefix and run without gaps from 2131099830 to
   * 2131099840.
   */
  public static final int common_google_signin_btn_text_dark = 2131099830;
  public static final int common_google_signin_btn_text_dark_default = 2131099831;
  public static final int common_google_signin_btn_text_dark_disabled = 2131099832;
  public static final int common_google_signin_btn_text_dark_focused = 2131099833;
  public static final int common_google_signin_btn_text_dark_pressed = 2131099834;
  public static final int common_google_signin_btn_text_light = 2131099835;
  public static final int common_google_signin_btn_text_light_default = 2131099836;
  public static final int common_google_signin_btn_text_light_disabled = 2131099837;
  public static final int common_google_signin_btn_text_light_focused = 2131099838;
  public static final int common_google_signin_btn_text_light_pressed = 2131099839;
  public static final int common_google_signin_btn_tint = 2131099840;
  /**
   * Follows common_google_signin_btn_tint at 2131099840 after skipping three values, and
   * darkLight2 skips two more to reach 2131099847.
   */
  public static final int darkColor = 2131099844;
  public static final int darkLight2 = 2131099847;
  /**
   * Starts a run of 38 consecutive values, 2131099861 through 2131099898, ending at
   * design_snackbar_background_color. The step from darkLight2 at 2131099847 skips 13 values.
   */
  public static final int design_bottom_navigation_shadow_color = 2131099861;
  public static final int design_box_stroke_color = 2131099862;
  public static final int design_dark_default_color_background = 2131099863;
  public static final int design_dark_default_color_error = 2131099864;
  public static final int design_dark_default_color_on_background = 2131099865;
  public static final int design_dark_default_color_on_error = 2131099866;
  public static final int design_dark_default_color_on_primary = 2131099867;
  public static final int design_dark_default_color_on_secondary = 2131099868;
  public static final int design_dark_default_color_on_surface = 2131099869;
  public static final int design_dark_default_color_primary = 2131099870;
  public static final int design_dark_default_color_primary_dark = 2131099871;
  public static final int design_dark_default_color_primary_variant = 2131099872;
  public static final int design_dark_default_color_secondary = 2131099873;
  public static final int design_dark_default_color_secondary_variant = 2131099874;
  public static final int design_dark_default_color_surface = 2131099875;
  public static final int design_default_color_background = 2131099876;
  public static final int design_default_color_error = 2131099877;
  public static final int design_default_color_on_background = 2131099878;
  public static final int design_default_color_on_error = 2131099879;
  public static final int design_default_color_on_primary = 2131099880;
  public static final int design_default_color_on_secondary = 2131099881;
  public static final int design_default_color_on_surface = 2131099882;
  public static final int design_default_color_primary = 2131099883;
  public static final int design_default_color_primary_dark = 2131099884;
  public static final int design_default_color_primary_variant = 2131099885;
  public static final int design_default_color_secondary = 2131099886;
  public static final int design_default_color_secondary_variant = 2131099887;
  public static final int design_default_color_surface = 2131099888;
  public static final int design_error = 2131099889;
  public static final int design_fab_shadow_end_color = 2131099890;
  public static final int design_fab_shadow_mid_color = 2131099891;
  public static final int design_fab_shadow_start_color = 2131099892;
  public static final int design_fab_stroke_end_inner_color = 2131099893;
  public static final int design_fab_stroke_end_outer_color = 2131099894;
  public static final int design_fab_stroke_top_inner_color = 2131099895;
  public static final int design_fab_stroke_top_outer_color = 2131099896;
  public static final int design_icon_tint = 2131099897;
  public static final int design_snackbar_background_color = 2131099898;
  public static final int dictionary_text_color = 2131099901;
  public static final int dim_foreground_disabled_material_dark = 2131099902;
  public static final int dim_foreground_disabled_material_light = 2131099903;
  public static final int dim_foreground_material_dark = 2131099904;
  public static final int dim_foreground_material_light = 2131099905;
  public static final int drawn_color2 = 2131099909;
  public static final int emoji_background = 2131099911;
  public static final int emoji_black = 2131099912;
  public static final int emoji_divider = 2131099913;
  public static final int emoji_gray20 = 2131099914;
  public static final int emoji_gray70 = 2131099915;
  public static final int emoji_grey_900 = 2131099916;
  public static final int emoji_icons = 2131099917;
  public static final int emoji_white = 2131099918;
  public static final int error_color_material_dark = 2131099920;
  public static final int error_color_material_light = 2131099921;
  public static final int exo_edit_mode_background_color = 2131099923;
  public static final int exo_error_message_background_color = 2131099924;
  public static final int foreground_material_dark = 2131099926;
  public static final int foreground_material_light = 2131099927;
  public static final int foreign_highlight_color = 2131099928;
  public static final int game_color = 2131099929;
  /**
   * The ten fields from here share one prefix and take 2131099930 through 2131099939.
   * gnt_test_background_color_2 sorts right after gnt_test_background_color because the shorter
   * name is its prefix.
   */
  public static final int gnt_ad_green = 2131099930;
  public static final int gnt_black = 2131099931;
  public static final int gnt_blue = 2131099932;
  public static final int gnt_gray = 2131099933;
  public static final int gnt_green = 2131099934;
  public static final int gnt_outline = 2131099935;
  public static final int gnt_red = 2131099936;
  public static final int gnt_test_background_color = 2131099937;
  public static final int gnt_test_background_color_2 = 2131099938;
  public static final int gnt_white = 2131099939;
  public static final int gradient_strip_end_color = 2131099940;
  public static final int gradient_strip_start_color = 2131099941;
  public static final int green = 2131099942;
  public static final int green_mambar = 2131099943;
  public static final int grey = 2131099945;
  /**
   * A blank final set to 2131099946. It sorts right after grey at 2131099945 because grey is a
   * prefix of its name, and the two values stay adjacent.
   */
  public static final int greyColorDeep;
  public static final int highlighted_text_material_dark = 2131099947;
  public static final int highlighted_text_material_light = 2131099948;
  /**
   * A blank final set to 2131099955, seven above highlighted_text_material_light at 2131099948;
   * the six values in between are unused here.
   */
  public static final int liked_comment_icon_color;
  public static final int line_button = 2131099956;
  public static final int line_color = 2131099957;
  public static final int listBackground = 2131099958;
  public static final int local_highlight_color = 2131099961;
  public static final int losing_score_color = 2131099962;
  /**
   * Begins the longest unbroken run in the table. Its 97 fields go from 2131099965 here to
   * notification_action_color_filter at 2131100061, each one above the last, including the blank
   * final media_selected_bg_color.
   */
  public static final int material_blue_grey_800 = 2131099965;
  public static final int material_blue_grey_900 = 2131099966;
  public static final int material_blue_grey_950 = 2131099967;
  public static final int material_cursor_color = 2131099968;
  public static final int material_deep_teal_200 = 2131099969;
  public static final int material_deep_teal_500 = 2131099970;
  public static final int material_grey_100 = 2131099971;
  public static final int material_grey_300 = 2131099972;
  public static final int material_grey_50 = 2131099973;
  public static final int material_grey_600 = 2131099974;
  public static final int material_grey_800 = 2131099975;
  public static final int material_grey_850 = 2131099976;
  public static final int material_grey_900 = 2131099977;
  public static final int material_on_background_disabled = 2131099978;
  public static final int material_on_background_emphasis_high_type = 2131099979;
  public static final int material_on_background_emphasis_medium = 2131099980;
  public static final int material_on_primary_disabled = 2131099981;
  public static final int material_on_primary_emphasis_high_type = 2131099982;
  public static final int material_on_primary_emphasis_medium = 2131099983;
  public static final int material_on_surface_disabled = 2131099984;
  public static final int material_on_surface_emphasis_high_type = 2131099985;
  public static final int material_on_surface_emphasis_medium = 2131099986;
  public static final int material_on_surface_stroke = 2131099987;
  public static final int material_slider_active_tick_marks_color = 2131099988;
  public static final int material_slider_active_track_color = 2131099989;
  public static final int material_slider_halo_color = 2131099990;
  public static final int material_slider_inactive_tick_marks_color = 2131099991;
  public static final int material_slider_inactive_track_color = 2131099992;
  public static final int material_slider_thumb_color = 2131099993;
  public static final int material_timepicker_button_background = 2131099994;
  public static final int material_timepicker_button_stroke = 2131099995;
  public static final int material_timepicker_clock_text_color = 2131099996;
  public static final int material_timepicker_clockface = 2131099997;
  public static final int material_timepicker_modebutton_tint = 2131099998;
  public static final int media2_widget_black_opacity_70 = 2131099999;
  public static final int media2_widget_bottom_bar_background = 2131100000;
  public static final int media2_widget_center_view_background = 2131100001;
  public static final int media2_widget_gray = 2131100002;
  public static final int media2_widget_music_view_default_background = 2131100003;
  public static final int media2_widget_title_bar_gradient_end = 2131100004;
  public static final int media2_widget_title_bar_gradient_start = 2131100005;
  public static final int media2_widget_white = 2131100006;
  public static final int media2_widget_white_opacity_70 = 2131100007;
  /**
   * A blank final set to 2131100008, the only non-constant field inside the 97-value run. Reading
   * it triggers initialization of this class, while reading its constant neighbours does not.
   */
  public static final int media_selected_bg_color;
  public static final int mtrl_btn_bg_color_selector = 2131100009;
  public static final int mtrl_btn_ripple_color = 2131100010;
  public static final int mtrl_btn_stroke_color_selector = 2131100011;
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100012;
  public static final int mtrl_btn_text_btn_ripple_color = 2131100013;
  public static final int mtrl_btn_text_color_disabled = 2131100014;
  public static final int mtrl_btn_text_color_selector = 2131100015;
  public static final int mtrl_btn_transparent_bg_color = 2131100016;
  public static final int mtrl_calendar_item_stroke_color = 2131100017;
  public static final int mtrl_calendar_selected_range = 2131100018;
  public static final int mtrl_card_view_foreground = 2131100019;
  public static final int mtrl_card_view_ripple = 2131100020;
  public static final int mtrl_chip_background_color = 2131100021;
  public static final int mtrl_chip_close_icon_tint = 2131100022;
  public static final int mtrl_chip_surface_color = 2131100023;
  public static final int mtrl_chip_text_color = 2131100024;
  public static final int mtrl_choice_chip_background_color = 2131100025;
  public static final int mtrl_choice_chip_ripple_color = 2131100026;
  public static final int mtrl_choice_chip_text_color = 2131100027;
  public static final int mtrl_error = 2131100028;
  public static final int mtrl_fab_bg_color_selector = 2131100029;
  public static final int mtrl_fab_icon_text_color_selector = 2131100030;
  public static final int mtrl_fab_ripple_color = 2131100031;
  public static final int mtrl_filled_background_color = 2131100032;
  public static final int mtrl_filled_icon_tint = 2131100033;
  public static final int mtrl_filled_stroke_color = 2131100034;
  public static final int mtrl_indicator_text_color = 2131100035;
  public static final int mtrl_navigation_bar_colored_item_tint = 2131100036;
  public static final int mtrl_navigation_bar_colored_ripple_color = 2131100037;
  public static final int mtrl_navigation_bar_item_tint = 2131100038;
  public static final int mtrl_navigation_bar_ripple_color = 2131100039;
  public static final int mtrl_navigation_item_background_color = 2131100040;
  public static final int mtrl_navigation_item_icon_tint = 2131100041;
  public static final int mtrl_navigation_item_text_color = 2131100042;
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100043;
  public static final int mtrl_on_surface_ripple_color = 2131100044;
  public static final int mtrl_outlined_icon_tint = 2131100045;
  public static final int mtrl_outlined_stroke_color = 2131100046;
  public static final int mtrl_popupmenu_overlay_color = 2131100047;
  public static final int mtrl_scrim_color = 2131100048;
  public static final int mtrl_tabs_colored_ripple_color = 2131100049;
  public static final int mtrl_tabs_icon_color_selector = 2131100050;
  public static final int mtrl_tabs_icon_color_selector_colored = 2131100051;
  public static final int mtrl_tabs_legacy_text_color_selector = 2131100052;
  public static final int mtrl_tabs_ripple_color = 2131100053;
  public static final int mtrl_text_btn_text_color_selector = 2131100054;
  public static final int mtrl_textinput_default_box_stroke_color = 2131100055;
  public static final int mtrl_textinput_disabled_color = 2131100056;
  public static final int mtrl_textinput_filled_box_default_background_color = 2131100057;
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100058;
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100059;
  public static final int nav_drawer_header_color = 2131100060;
  public static final int notification_action_color_filter = 2131100061;
  public static final int notification_icon_bg_color = 2131100063;
  public static final int notification_material_background_media_default_color = 2131100064;
  public static final int offline = 2131100066;
  public static final int online = 2131100067;
  public static final int overlay = 2131100068;
  /**
   * palette_1 through palette_10 are all blank finals, assigned 2131100069 to 2131100078 in the
   * static block, one apart in declaration order.
   */
  public static final int palette_1;
  /**
   * Declared second because names compare character by character. At the ninth character '1' sorts
   * before '2', so palette_10 falls between palette_1 and palette_2 and gets 2131100070, one above
   * palette_1, rather than the top value 2131100078.
   */
  public static final int palette_10;
  public static final int palette_2;
  public static final int palette_3;
  public static final int palette_4;
  public static final int palette_5;
  public static final int palette_6;
  public static final int palette_7;
  public static final int palette_8;
  /**
   * The suffix is not the offset for every member. For n from 2 to 9 the value is palette_1 plus
   * n, for example palette_9 = 2131100069 + 9 = 2131100078, while palette_10 is palette_1 plus 1.
   */
  public static final int palette_9;
  /**
   * Constant initializers resume at 2131100079, directly after palette_9. The palette values thus
   * sit inside an unbroken stretch from offline at 2131100066 to progress_color at 2131100089.
   */
  public static final int partial = 2131100079;
  public static final int post_item_bg_color = 2131100080;
  public static final int primary_dark_material_dark = 2131100081;
  public static final int primary_dark_material_light = 2131100082;
  public static final int primary_material_dark = 2131100083;
  public static final int primary_material_light = 2131100084;
  public static final int primary_text_default_material_dark = 2131100085;
  public static final int primary_text_default_material_light = 2131100086;
  public static final int primary_text_disabled_material_dark = 2131100087;
  public static final int primary_text_disabled_material_light = 2131100088;
  public static final int progress_color = 2131100089;
  public static final int radiobutton_themeable_attribute_color = 2131100091;
  public static final int red = 2131100095;
  public static final int reg_overview_icon_color = 2131100098;
  public static final int reg_overview_text_color = 2131100099;
  public static final int ripple_material_dark = 2131100100;
  public static final int ripple_material_light = 2131100101;
  public static final int score_leading_color = 2131100105;
  public static final int score_leading_color_grey = 2131100106;
  public static final int secondary_text_default_material_dark = 2131100108;
  public static final int secondary_text_default_material_light = 2131100109;
  public static final int secondary_text_disabled_material_dark = 2131100110;
  public static final int secondary_text_disabled_material_light = 2131100111;
  public static final int shadow_color = 2131100115;
  /**
   * A blank final set to 2131100116, with no gap on either side: one above shadow_color and one
   * below the next field.
   */
  public static final int status_viewed_color;
  public static final int switch_thumb_disabled_material_dark = 2131100117;
  public static final int switch_thumb_disabled_material_light = 2131100118;
  public static final int switch_thumb_material_dark = 2131100119;
  public static final int switch_thumb_material_light = 2131100120;
  public static final int switch_thumb_normal_material_dark = 2131100121;
  public static final int switch_thumb_normal_material_light = 2131100122;
  public static final int sync_headers_color = 2131100123;
  public static final int test_mtrl_calendar_day = 2131100125;
  public static final int test_mtrl_calendar_day_selected = 2131100126;
  public static final int tooltip_background_dark = 2131100130;
  public static final int tooltip_background_light = 2131100131;
  /**
   * Jumps 16 from tooltip_background_light at 2131100131 to 2131100147, leaving 15 values unused.
   */
  public static final int ucrop_color_statusbar = 2131100147;
  public static final int ucrop_color_toolbar = 2131100148;
  public static final int ucrop_color_widget_active = 2131100152;
  public static final int white = 2131100159;
  /**
   * A blank final set to 2131100160, one above white; the next field then jumps six to 2131100166.
   */
  public static final int whiteColor;
  public static final int windowBackground = 2131100166;
  public static final int wrong_result_message_color = 2131100169;
  /**
   * The last and largest value in the table. Every value lies between 2131099652 and 2131100170,
   * far below Integer.MAX_VALUE at 2147483647, so int holds each one without overflow.
   */
  public static final int yellow = 2131100170;

  // Assigned at class initialization so these are not compile-time constants.
  static {
    // Static field initializers and static blocks run once, in textual order, when the class is
    // first initialized. This block is the last member, so the constant fields are already set and
    // nothing here reads a blank final before its assignment. Each of the 18 blank finals is
    // assigned exactly once; dropping an assignment or repeating one fails compilation.
    colorAccent = 2131099792;
    colorPrimary = 2131099798;
    comment_like_icon_default_color = 2131099829;
    greyColorDeep = 2131099946;
    liked_comment_icon_color = 2131099955;
    media_selected_bg_color = 2131100008;
    palette_1 = 2131100069;
    // palette_10 is assigned second, matching its declaration position, and receives 2131100070,
    // directly after palette_1.
    palette_10 = 2131100070;
    palette_2 = 2131100071;
    palette_3 = 2131100072;
    palette_4 = 2131100073;
    palette_5 = 2131100074;
    palette_6 = 2131100075;
    palette_7 = 2131100076;
    palette_8 = 2131100077;
    palette_9 = 2131100078;
    status_viewed_color = 2131100116;
    // The block ends with whiteColor at 2131100160. Once initialization completes, all 18 blank
    // finals keep these values for as long as the loaded class exists.
    whiteColor = 2131100160;
  }
}
