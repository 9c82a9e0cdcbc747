package com.ixtafen.ads;

/**
 * This class holds only integer handles for color resources, one public static field per color
 * name. The handles are meant to be passed to APIs that take a color resource ID. The numbers
 * themselves are not colors, so using one directly as an ARGB value would give a meaningless
 * color. Resolve the ID through the platform's resource lookup first.
 */
public final class R$color {
    /**
     * This private constructor stops the class from being instantiated from outside. Since there
     * are no instance members, an object of this class would carry nothing useful.
     */
    private R$color() {
    }

    /**
     * These fields are public static but not final, so Java does not treat them as compile-time
     * constants. Every use reads the field when it runs, and no caller can copy the number into
     * its own class file. Because they are not constant expressions, they cannot be used as case
     * labels in a switch. Branch on them with if/else instead. Any code that assigns one of these
     * fields changes the value for every later reader in the process.
     */
    public static int DefaultFeedbackButtonDisableColor = 2131099648;
    public static int DefaultFeedbackDarkColor = 2131099649;
    public static int DefaultFeedbackPrimaryColor = 2131099650;
    public static int DefaultFeedbackSecondaryColor = 2131099651;
    public static int DefaultFeedbackTextHintColor = 2131099652;
    public static int DefaultFeedbackTextPrimaryColor = 2131099653;
    public static int DefaultFeedbackTextSecondaryColor = 2131099654;
    public static int abc_background_cache_hint_selector_material_dark = 2131099655;
    public static int abc_background_cache_hint_selector_material_light = 2131099656;
    public static int abc_btn_colored_borderless_text_material = 2131099657;
    public static int abc_btn_colored_text_material = 2131099658;
    public static int abc_color_highlight_material = 2131099659;
    public static int abc_decor_view_status_guard = 2131099660;
    public static int abc_decor_view_status_guard_light = 2131099661;
    public static int abc_hint_foreground_material_dark = 2131099662;
    public static int abc_hint_foreground_material_light = 2131099663;
    public static int abc_primary_text_disable_only_material_dark = 2131099664;
    public static int abc_primary_text_disable_only_material_light = 2131099665;
    public static int abc_primary_text_material_dark = 2131099666;
    public static int abc_primary_text_material_light = 2131099667;
    public static int abc_search_url_text = 2131099668;
    public static int abc_search_url_text_normal = 2131099669;
    public static int abc_search_url_text_pressed = 2131099670;
    public static int abc_search_url_text_selected = 2131099671;
    public static int abc_secondary_text_material_dark = 2131099672;
    public static int abc_secondary_text_material_light = 2131099673;
    public static int abc_tint_btn_checkable = 2131099674;
    public static int abc_tint_default = 2131099675;
    public static int abc_tint_edittext = 2131099676;
    public static int abc_tint_seek_thumb = 2131099677;
    public static int abc_tint_spinner = 2131099678;
    public static int abc_tint_switch_track = 2131099679;
    public static int accent_material_dark = 2131099680;
    public static int accent_material_light = 2131099681;
    /**
     * The IDs are not contiguous. The value before this line is 2131099681 and this one is
     * 2131099683, so 2131099682 belongs to no field in this class. Never work out one color's ID
     * by adding an offset to another's, and never loop over a numeric range expecting every value
     * to be listed here. Always reference the named field.
     */
    public static int al_exo_black_opacity_60 = 2131099683;
    public static int al_exo_black_opacity_70 = 2131099684;
    public static int al_exo_bottom_bar_background = 2131099685;
    public static int al_exo_edit_mode_background_color = 2131099686;
    public static int al_exo_error_message_background_color = 2131099687;
    public static int al_exo_styled_error_message_background = 2131099688;
    public static int al_exo_white = 2131099689;
    public static int al_exo_white_opacity_70 = 2131099690;
    public static int androidx_core_ripple_material_light = 2131099691;
    public static int androidx_core_secondary_text_default_material_light = 2131099692;
    public static int applovin_sdk_adBadgeTextColor = 2131099693;
    public static int applovin_sdk_adControlbutton_brightBlueColor = 2131099694;
    public static int applovin_sdk_brand_color = 2131099695;
    public static int applovin_sdk_brand_color_dark = 2131099696;
    public static int applovin_sdk_checkmarkColor = 2131099697;
    public static int applovin_sdk_ctaButtonColor = 2131099698;
    public static int applovin_sdk_ctaButtonPressedColor = 2131099699;
    public static int applovin_sdk_disclosureButtonColor = 2131099700;
    public static int applovin_sdk_grayColor = 2131099701;
    public static int applovin_sdk_greenColor = 2131099702;
    public static int applovin_sdk_highlightListItemColor = 2131099703;
    public static int applovin_sdk_highlightTextColor = 2131099704;
    public static int applovin_sdk_listViewBackground = 2131099705;
    public static int applovin_sdk_listViewSectionTextColor = 2131099706;
    public static int applovin_sdk_starColor = 2131099707;
    public static int applovin_sdk_switchThumbColor = 2131099708;
    public static int applovin_sdk_switchTrackDisabledColor = 2131099709;
    public static int applovin_sdk_textColorPrimary = 2131099710;
    public static int applovin_sdk_textColorPrimaryDark = 2131099711;
    public static int applovin_sdk_textColorSecondaryDark = 2131099712;
    public static int applovin_sdk_warningColor = 2131099713;
    public static int applovin_sdk_xmarkColor = 2131099714;
    public static int background_floating_material_dark = 2131099715;
    public static int background_floating_material_light = 2131099716;
    public static int background_material_dark = 2131099717;
    public static int background_material_light = 2131099718;
    public static int black = 2131099720;
    public static int black_transparent = 2131099725;
    public static int blank_background = 2131099726;
    public static int bright_foreground_disabled_material_dark = 2131099728;
    public static int bright_foreground_disabled_material_light = 2131099729;
    public static int bright_foreground_inverse_material_dark = 2131099730;
    public static int bright_foreground_inverse_material_light = 2131099731;
    public static int bright_foreground_material_dark = 2131099732;
    public static int bright_foreground_material_light = 2131099733;
    public static int browser_actions_bg_grey = 2131099734;
    public static int browser_actions_divider_color = 2131099735;
    public static int browser_actions_text_color = 2131099736;
    public static int browser_actions_title_color = 2131099737;
    public static int button_material_dark = 2131099739;
    public static int button_material_light = 2131099740;
    public static int call_notification_answer_color = 2131099741;
    public static int call_notification_decline_color = 2131099742;
    public static int cardview_dark_background = 2131099743;
    public static int cardview_light_background = 2131099744;
    public static int cardview_shadow_end_color = 2131099745;
    public static int cardview_shadow_start_color = 2131099746;
    public static int close_rewarded_button_background_color = 2131099747;
    public static int close_rewarded_button_color = 2131099748;
    public static int close_rewarded_dialog_background = 2131099749;
    public static int close_rewarded_sub_title_color = 2131099750;
    public static int close_rewarded_title_color = 2131099751;
    public static int common_google_signin_btn_text_dark = 2131099752;
    public static int common_google_signin_btn_text_dark_default = 2131099753;
    public static int common_google_signin_btn_text_dark_disabled = 2131099754;
    public static int common_google_signin_btn_text_dark_focused = 2131099755;
    public static int common_google_signin_btn_text_dark_pressed = 2131099756;
    public static int common_google_signin_btn_text_light = 2131099757;
    public static int common_google_signin_btn_text_light_default = 2131099758;
    public static int common_google_signin_btn_text_light_disabled = 2131099759;
    public static int common_google_signin_btn_text_light_focused = 2131099760;
    public static int common_google_signin_btn_text_light_pressed = 2131099761;
    public static int common_google_signin_btn_tint = 2131099762;
    public static int design_bottom_navigation_shadow_color = 2131099764;
    public static int design_box_stroke_color = 2131099765;
    public static int design_dark_default_color_background = 2131099766;
    public static int design_dark_default_color_error = 2131099767;
    public static int design_dark_default_color_on_background = 2131099768;
    public static int design_dark_default_color_on_error = 2131099769;
    public static int design_dark_default_color_on_primary = 2131099770;
    public static int design_dark_default_color_on_secondary = 2131099771;
    public static int design_dark_default_color_on_surface = 2131099772;
    public static int design_dark_default_color_primary = 2131099773;
    public static int design_dark_default_color_primary_dark = 2131099774;
    public static int design_dark_default_color_primary_variant = 2131099775;
    public static int design_dark_default_color_secondary = 2131099776;
    public static int design_dark_default_color_secondary_variant = 2131099777;
    public static int design_dark_default_color_surface = 2131099778;
    public static int design_default_color_background = 2131099779;
    public static int design_default_color_error = 2131099780;
    public static int design_default_color_on_background = 2131099781;
    public static int design_default_color_on_error = 2131099782;
    public static int design_default_color_on_primary = 2131099783;
    public static int design_default_color_on_secondary = 2131099784;
    public static int design_default_color_on_surface = 2131099785;
    public static int design_default_color_primary = 2131099786;
    public static int design_default_color_primary_dark = 2131099787;
    public static int design_default_color_primary_variant = 2131099788;
    public static int design_default_color_secondary = 2131099789;
    public static int design_default_color_secondary_variant = 2131099790;
    public static int design_default_color_surface = 2131099791;
    public static int design_error = 2131099792;
    public static int design_fab_shadow_end_color = 2131099793;
    public static int design_fab_shadow_mid_color = 2131099794;
    public static int design_fab_shadow_start_color = 2131099795;
    public static int design_fab_stroke_end_inner_color = 2131099796;
    public static int design_fab_stroke_end_outer_color = 2131099797;
    public static int design_fab_stroke_top_inner_color = 2131099798;
    public static int design_fab_stroke_top_outer_color = 2131099799;
    public static int design_icon_tint = 2131099800;
    public static int design_snackbar_background_color = 2131099801;
    public static int dim_foreground_disabled_material_dark = 2131099803;
    public static int dim_foreground_disabled_material_light = 2131099804;
    public static int dim_foreground_material_dark = 2131099805;
    public static int dim_foreground_material_light = 2131099806;
    public static int error_color_material_dark = 2131099807;
    public static int error_color_material_light = 2131099808;
    public static int ew_policy_button_text_color = 2131099812;
    public static int ew_policy_disagree_button_text_color = 2131099813;
    public static int ew_policy_edittext_color_selector = 2131099814;
    public static int ew_policy_error_text_color = 2131099815;
    public static int ew_policy_hint_text_color = 2131099816;
    public static int ew_policy_primary_text_color = 2131099817;
    public static int ew_policy_progress_bar_color = 2131099818;
    public static int ew_policy_toast_text_color = 2131099819;
    public static int exo_black_opacity_70 = 2131099821;
    public static int exo_bottom_bar_background = 2131099822;
    public static int exo_edit_mode_background_color = 2131099823;
    public static int exo_error_message_background_color = 2131099824;
    public static int exo_styled_error_message_background = 2131099825;
    public static int exo_white = 2131099826;
    public static int exo_white_opacity_70 = 2131099827;
    public static int foreground_material_dark = 2131099829;
    public static int foreground_material_light = 2131099830;
    public static int fyber_accent = 2131099831;
    public static int fyber_identifier_bg_color = 2131099832;
    public static int fyber_white = 2131099833;
    public static int highlighted_text_material_dark = 2131099837;
    public static int highlighted_text_material_light = 2131099838;
    public static int ia_endcard_background = 2131099840;
    public static int ia_endcard_gray = 2131099841;
    public static int ia_fullscreen_background = 2131099842;
    public static int ia_mraid_expanded_dimmed_bk = 2131099843;
    public static int ia_overlay_bg_color = 2131099844;
    public static int ia_overlay_stroke_color = 2131099845;
    public static int ia_video_background_color = 2131099846;
    public static int ia_video_overlay_stroke = 2131099847;
    public static int ia_video_overlay_text = 2131099848;
    public static int ia_video_overlay_text_background = 2131099849;
    public static int ia_video_overlay_text_background_pressed = 2131099850;
    public static int ia_video_overlay_text_shadow = 2131099851;
    public static int ia_video_progressbar = 2131099852;
    public static int ia_video_progressbar_background = 2131099853;
    public static int ia_video_progressbar_green = 2131099854;
    public static int ia_video_transparent_overlay = 2131099855;
    /**
     * There is a large jump here, from 2131099855 on the previous line to 2131100292, a difference
     * of 437. This is the widest gap in the class. Code that treats the listed IDs as a dense
     * table, or sizes an array from the first and last values, would leave most slots unused.
     */
    public static int material_blue_grey_800 = 2131100292;
    public static int material_blue_grey_900 = 2131100293;
    public static int material_blue_grey_950 = 2131100294;
    public static int material_cursor_color = 2131100295;
    public static int material_deep_teal_200 = 2131100296;
    public static int material_deep_teal_500 = 2131100297;
    /**
     * Entries are sorted by name as plain strings, not by any number inside the name. That is why
     * grey_50 comes after grey_300: the character '5' sorts after '3'. The IDs still rise in the
     * same order as the names, 2131100372, 2131100373, 2131100374. Do not assume a lighter or
     * darker shade has a smaller or larger ID.
     */
    public static int material_grey_100 = 2131100372;
    public static int material_grey_300 = 2131100373;
    public static int material_grey_50 = 2131100374;
    public static int material_grey_600 = 2131100375;
    public static int material_grey_800 = 2131100376;
    public static int material_grey_850 = 2131100377;
    public static int material_grey_900 = 2131100378;
    public static int material_on_background_disabled = 2131100383;
    public static int material_on_background_emphasis_high_type = 2131100384;
    public static int material_on_background_emphasis_medium = 2131100385;
    public static int material_on_primary_disabled = 2131100386;
    public static int material_on_primary_emphasis_high_type = 2131100387;
    public static int material_on_primary_emphasis_medium = 2131100388;
    public static int material_on_surface_disabled = 2131100389;
    public static int material_on_surface_emphasis_high_type = 2131100390;
    public static int material_on_surface_emphasis_medium = 2131100391;
    public static int material_on_surface_stroke = 2131100392;
    public static int material_slider_active_tick_marks_color = 2131100445;
    public static int material_slider_active_track_color = 2131100446;
    public static int material_slider_halo_color = 2131100447;
    public static int material_slider_inactive_tick_marks_color = 2131100448;
    public static int material_slider_inactive_track_color = 2131100449;
    public static int material_slider_thumb_color = 2131100450;
    public static int material_timepicker_button_background = 2131100451;
    public static int material_timepicker_button_stroke = 2131100452;
    public static int material_timepicker_clock_text_color = 2131100453;
    public static int material_timepicker_clockface = 2131100454;
    public static int material_timepicker_modebutton_tint = 2131100455;
    public static int mbridge_black = 2131100456;
    public static int mbridge_black_66 = 2131100457;
    public static int mbridge_black_alpha_50 = 2131100458;
    public static int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100459;
    public static int mbridge_cm_feedback_rb_text_color_color_list = 2131100460;
    /**
     * Some names contain what look like hex digits. Those digits are part of the identifier only.
     * The field's value is still a resource ID in the 0x7F06 range, not the color those characters
     * might suggest.
     */
    public static int mbridge_color_999999 = 2131100461;
    public static int mbridge_color_cc000000 = 2131100462;
    public static int mbridge_color_cc0000001 = 2131100463;
    public static int mbridge_common_white = 2131100464;
    public static int mbridge_cpb_blue = 2131100465;
    public static int mbridge_cpb_blue_dark = 2131100466;
    public static int mbridge_cpb_green = 2131100467;
    public static int mbridge_cpb_green_dark = 2131100468;
    public static int mbridge_cpb_grey = 2131100469;
    public static int mbridge_cpb_red = 2131100470;
    public static int mbridge_cpb_red_dark = 2131100471;
    public static int mbridge_cpb_white = 2131100472;
    public static int mbridge_dd_grey = 2131100473;
    public static int mbridge_ee_grey = 2131100474;
    public static int mbridge_interstitial_black = 2131100475;
    public static int mbridge_interstitial_white = 2131100476;
    public static int mbridge_more_offer_list_bg = 2131100477;
    public static int mbridge_nativex_cta_txt_nor = 2131100478;
    public static int mbridge_nativex_cta_txt_pre = 2131100479;
    public static int mbridge_nativex_land_cta_bg_nor = 2131100480;
    public static int mbridge_nativex_por_cta_bg_nor = 2131100481;
    public static int mbridge_nativex_por_cta_bg_pre = 2131100482;
    public static int mbridge_nativex_sound_bg = 2131100483;
    public static int mbridge_purple_200 = 2131100484;
    public static int mbridge_purple_500 = 2131100485;
    public static int mbridge_purple_700 = 2131100486;
    public static int mbridge_reward_black = 2131100487;
    public static int mbridge_reward_cta_bg = 2131100488;
    public static int mbridge_reward_desc_textcolor = 2131100489;
    public static int mbridge_reward_endcard_hor_bg = 2131100490;
    public static int mbridge_reward_endcard_land_bg = 2131100491;
    public static int mbridge_reward_endcard_line_bg = 2131100492;
    public static int mbridge_reward_endcard_vast_bg = 2131100493;
    public static int mbridge_reward_kiloo_background = 2131100494;
    public static int mbridge_reward_layer_text_bg = 2131100495;
    public static int mbridge_reward_minicard_bg = 2131100496;
    public static int mbridge_reward_six_black_transparent = 2131100497;
    public static int mbridge_reward_six_black_transparent1 = 2131100498;
    public static int mbridge_reward_six_black_transparent2 = 2131100499;
    public static int mbridge_reward_title_textcolor = 2131100500;
    public static int mbridge_reward_white = 2131100501;
    public static int mbridge_splash_count_time_skip_text_color = 2131100502;
    public static int mbridge_teal_200 = 2131100503;
    public static int mbridge_teal_700 = 2131100504;
    public static int mbridge_video_common_alertview_bg = 2131100505;
    public static int mbridge_video_common_alertview_cancel_button_bg_default = 2131100506;
    public static int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100507;
    public static int mbridge_video_common_alertview_cancel_button_textcolor = 2131100508;
    public static int mbridge_video_common_alertview_confirm_button_bg_default = 2131100509;
    public static int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100510;
    public static int mbridge_video_common_alertview_confirm_button_textcolor = 2131100511;
    public static int mbridge_video_common_alertview_content_textcolor = 2131100512;
    public static int mbridge_video_common_alertview_feedback_rb_bg = 2131100513;
    public static int mbridge_video_common_alertview_title_textcolor = 2131100514;
    public static int mbridge_white = 2131100515;
    public static int renlarix_black = 2131100516;
    public static int renlarix_default_banner_bg = 2131100517;
    public static int renlarix_transparent = 2131100518;
    public static int renlarix_white = 2131100519;
    public static int mtrl_btn_bg_color_selector = 2131100520;
    public static int mtrl_btn_ripple_color = 2131100521;
    public static int mtrl_btn_stroke_color_selector = 2131100522;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131100523;
    public static int mtrl_btn_text_btn_ripple_color = 2131100524;
    public static int mtrl_btn_text_color_disabled = 2131100525;
    public static int mtrl_btn_text_color_selector = 2131100526;
    public static int mtrl_btn_transparent_bg_color = 2131100527;
    public static int mtrl_calendar_item_stroke_color = 2131100528;
    public static int mtrl_calendar_selected_range = 2131100529;
    public static int mtrl_card_view_foreground = 2131100530;
    public static int mtrl_card_view_ripple = 2131100531;
    public static int mtrl_chip_background_color = 2131100532;
    public static int mtrl_chip_close_icon_tint = 2131100533;
    public static int mtrl_chip_surface_color = 2131100534;
    public static int mtrl_chip_text_color = 2131100535;
    public static int mtrl_choice_chip_background_color = 2131100536;
    public static int mtrl_choice_chip_ripple_color = 2131100537;
    public static int mtrl_choice_chip_text_color = 2131100538;
    public static int mtrl_error = 2131100539;
    public static int mtrl_fab_bg_color_selector = 2131100540;
    public static int mtrl_fab_icon_text_color_selector = 2131100541;
    public static int mtrl_fab_ripple_color = 2131100542;
    public static int mtrl_filled_background_color = 2131100543;
    public static int mtrl_filled_icon_tint = 2131100544;
    public static int mtrl_filled_stroke_color = 2131100545;
    public static int mtrl_indicator_text_color = 2131100546;
    public static int mtrl_navigation_bar_colored_item_tint = 2131100547;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131100548;
    public static int mtrl_navigation_bar_item_tint = 2131100549;
    public static int mtrl_navigation_bar_ripple_color = 2131100550;
    public static int mtrl_navigation_item_background_color = 2131100551;
    public static int mtrl_navigation_item_icon_tint = 2131100552;
    public static int mtrl_navigation_item_text_color = 2131100553;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131100554;
    public static int mtrl_on_surface_ripple_color = 2131100555;
    public static int mtrl_outlined_icon_tint = 2131100556;
    public static int mtrl_outlined_stroke_color = 2131100557;
    public static int mtrl_popupmenu_overlay_color = 2131100558;
    public static int mtrl_scrim_color = 2131100559;
    public static int mtrl_tabs_colored_ripple_color = 2131100564;
    public static int mtrl_tabs_icon_color_selector = 2131100565;
    public static int mtrl_tabs_icon_color_selector_colored = 2131100566;
    public static int mtrl_tabs_legacy_text_color_selector = 2131100567;
    public static int mtrl_tabs_ripple_color = 2131100568;
    public static int mtrl_text_btn_text_color_selector = 2131100569;
    public static int mtrl_textinput_default_box_stroke_color = 2131100570;
    public static int mtrl_textinput_disabled_color = 2131100571;
    public static int mtrl_textinput_filled_box_default_background_color = 2131100572;
    public static int mtrl_textinput_focused_box_stroke_color = 2131100573;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131100574;
    public static int nac_color_bg = 2131100575;
    public static int nac_color_black = 2131100576;
    public static int nac_color_button = 2131100577;
    public static int nac_color_button_touch = 2131100578;
    public static int nac_color_white = 2131100579;
    public static int notification_action_color_filter = 2131100580;
    public static int notification_icon_bg_color = 2131100581;
    public static int notification_material_background_media_default_color = 2131100582;
    public static int primary_dark_material_dark = 2131100588;
    public static int primary_dark_material_light = 2131100589;
    public static int primary_material_dark = 2131100590;
    public static int primary_material_light = 2131100591;
    public static int primary_text_default_material_dark = 2131100592;
    public static int primary_text_default_material_light = 2131100593;
    public static int primary_text_disabled_material_dark = 2131100594;
    public static int primary_text_disabled_material_light = 2131100595;
    public static int ripple_material_dark = 2131100599;
    public static int ripple_material_light = 2131100600;
    public static int secondary_text_default_material_dark = 2131100602;
    public static int secondary_text_default_material_light = 2131100603;
    public static int secondary_text_disabled_material_dark = 2131100604;
    public static int secondary_text_disabled_material_light = 2131100605;
    public static int switch_thumb_disabled_material_dark = 2131100606;
    public static int switch_thumb_disabled_material_light = 2131100607;
    public static int switch_thumb_material_dark = 2131100608;
    public static int switch_thumb_material_light = 2131100609;
    public static int switch_thumb_normal_material_dark = 2131100610;
    public static int switch_thumb_normal_material_light = 2131100611;
    public static int tooltip_background_dark = 2131100613;
    public static int tooltip_background_light = 2131100614;
    public static int transparent_background = 2131100615;
    public static int tt_black = 2131100616;
    public static int tt_cancle_bg = 2131100617;
    public static int tt_divider = 2131100618;
    public static int tt_download_app_name = 2131100619;
    public static int tt_download_bar_background = 2131100620;
    public static int tt_download_bar_background_new = 2131100621;
    public static int tt_download_text_background = 2131100622;
    public static int tt_draw_btn_back = 2131100623;
    public static int tt_full_interaction_bar_background = 2131100624;
    public static int tt_full_interaction_dialog_background = 2131100625;
    public static int tt_full_screen_skip_bg = 2131100626;
    public static int tt_full_status_bar_color = 2131100627;
    public static int tt_header_font = 2131100628;
    public static int tt_heise3 = 2131100629;
    public static int tt_listview = 2131100630;
    public static int tt_listview_press = 2131100631;
    public static int tt_rating_comment = 2131100632;
    public static int tt_rating_comment_vertical = 2131100633;
    public static int tt_rating_star = 2131100634;
    public static int tt_skip_red = 2131100635;
    public static int tt_ssxinbaise4 = 2131100636;
    public static int tt_ssxinbaise4_press = 2131100637;
    public static int tt_ssxinheihui3 = 2131100638;
    public static int tt_ssxinhongse1 = 2131100639;
    public static int tt_ssxinmian1 = 2131100640;
    public static int tt_ssxinmian11 = 2131100641;
    public static int tt_ssxinmian15 = 2131100642;
    public static int tt_ssxinmian6 = 2131100643;
    public static int tt_ssxinmian7 = 2131100644;
    public static int tt_ssxinmian8 = 2131100645;
    public static int tt_ssxinxian11 = 2131100646;
    public static int tt_ssxinxian11_selected = 2131100647;
    public static int tt_ssxinxian3 = 2131100648;
    public static int tt_ssxinxian3_press = 2131100649;
    public static int tt_ssxinzi12 = 2131100650;
    public static int tt_ssxinzi15 = 2131100651;
    public static int tt_ssxinzi4 = 2131100652;
    public static int tt_ssxinzi9 = 2131100653;
    public static int tt_text_font = 2131100654;
    public static int tt_titlebar_background_dark = 2131100655;
    public static int tt_titlebar_background_ffffff = 2131100656;
    public static int tt_titlebar_background_light = 2131100657;
    public static int tt_trans_black = 2131100658;
    public static int tt_trans_half_black = 2131100659;
    public static int tt_transparent = 2131100660;
    public static int tt_video_player_text = 2131100661;
    public static int tt_video_player_text_withoutnight = 2131100662;
    public static int tt_video_playerbg_color = 2131100663;
    public static int tt_video_shadow_color = 2131100664;
    public static int tt_video_shaoow_color_fullscreen = 2131100665;
    public static int tt_video_time_color = 2131100666;
    public static int tt_video_traffic_tip_background_color = 2131100667;
    public static int tt_video_transparent = 2131100668;
    public static int tt_white = 2131100669;
    /**
     * This is the highest ID in the class, 2131100671 or 0x7F0603FF, which is entry index 1023 in
     * this type. Subtracting the first ID gives 2131100671 - 2131099648 = 1023. That spans 1024
     * possible slots, but fewer fields are declared than that, because of the gaps noted above.
     */
    public static int white = 2131100671;
}
