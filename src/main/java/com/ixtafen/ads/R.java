package com.ixtafen.ads;

public final class R {

    private R() {
    }

    public static final class color {
        /**
         * This private constructor stops the class from being instantiated from outside. Since there
         * are no instance members, an object of this class would carry nothing useful.
         */
        private color() {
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

    public static final class drawable {
      public static int abc_ab_share_pack_mtrl_alpha = 0x7f080032;
      public static int abc_action_bar_item_background_material = 0x7f080033;
      public static int abc_btn_borderless_material = 0x7f080034;
      public static int abc_btn_check_material = 0x7f080035;
      public static int abc_btn_check_material_anim = 0x7f080036;
      public static int abc_btn_check_to_on_mtrl_000 = 0x7f080037;
      public static int abc_btn_check_to_on_mtrl_015 = 0x7f080038;
      public static int abc_btn_colored_material = 0x7f080039;
      public static int abc_btn_default_mtrl_shape = 0x7f08003a;
      public static int abc_btn_radio_material = 0x7f08003b;
      public static int abc_btn_radio_material_anim = 0x7f08003c;
      public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08003d;
      public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08003e;
      public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003f;
      public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080040;
      public static int abc_cab_background_internal_bg = 0x7f080041;
      public static int abc_cab_background_top_material = 0x7f080042;
      public static int abc_cab_background_top_mtrl_alpha = 0x7f080043;
      public static int abc_control_background_material = 0x7f080044;
      public static int abc_dialog_material_background = 0x7f080045;
      public static int abc_edit_text_material = 0x7f080046;
      public static int abc_ic_ab_back_material = 0x7f080047;
      public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080048;
      public static int abc_ic_clear_material = 0x7f080049;
      public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004a;
      public static int abc_ic_go_search_api_material = 0x7f08004b;
      public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004c;
      public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08004d;
      public static int abc_ic_menu_overflow_material = 0x7f08004e;
      public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004f;
      public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080050;
      public static int abc_ic_menu_share_mtrl_alpha = 0x7f080051;
      public static int abc_ic_search_api_material = 0x7f080052;
      public static int abc_ic_voice_search_api_material = 0x7f080053;
      public static int abc_item_background_holo_dark = 0x7f080054;
      public static int abc_item_background_holo_light = 0x7f080055;
      public static int abc_list_divider_material = 0x7f080056;
      public static int abc_list_divider_mtrl_alpha = 0x7f080057;
      public static int abc_list_focused_holo = 0x7f080058;
      public static int abc_list_longpressed_holo = 0x7f080059;
      public static int abc_list_pressed_holo_dark = 0x7f08005a;
      public static int abc_list_pressed_holo_light = 0x7f08005b;
      public static int abc_list_selector_background_transition_holo_dark = 0x7f08005c;
      public static int abc_list_selector_background_transition_holo_light = 0x7f08005d;
      public static int abc_list_selector_disabled_holo_dark = 0x7f08005e;
      public static int abc_list_selector_disabled_holo_light = 0x7f08005f;
      public static int abc_list_selector_holo_dark = 0x7f080060;
      public static int abc_list_selector_holo_light = 0x7f080061;
      public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080062;
      public static int abc_popup_background_mtrl_mult = 0x7f080063;
      public static int abc_ratingbar_indicator_material = 0x7f080064;
      public static int abc_ratingbar_material = 0x7f080065;
      public static int abc_ratingbar_small_material = 0x7f080066;
      public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080067;
      public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080068;
      public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080069;
      public static int abc_scrubber_primary_mtrl_alpha = 0x7f08006a;
      public static int abc_scrubber_track_mtrl_alpha = 0x7f08006b;
      public static int abc_seekbar_thumb_material = 0x7f08006c;
      public static int abc_seekbar_tick_mark_material = 0x7f08006d;
      public static int abc_seekbar_track_material = 0x7f08006e;
      public static int abc_spinner_mtrl_am_alpha = 0x7f08006f;
      public static int abc_spinner_textfield_background_material = 0x7f080070;
      public static int abc_star_black_48dp = 0x7f080071;
      public static int abc_star_half_black_48dp = 0x7f080072;
      public static int abc_switch_thumb_material = 0x7f080073;
      public static int abc_switch_track_mtrl_alpha = 0x7f080074;
      public static int abc_tab_indicator_material = 0x7f080075;
      public static int abc_tab_indicator_mtrl_alpha = 0x7f080076;
      public static int abc_text_cursor_material = 0x7f080077;
      public static int abc_text_select_handle_left_mtrl = 0x7f080078;
      public static int abc_text_select_handle_middle_mtrl = 0x7f080079;
      public static int abc_text_select_handle_right_mtrl = 0x7f08007a;
      public static int abc_textfield_activated_mtrl_alpha = 0x7f08007b;
      public static int abc_textfield_default_mtrl_alpha = 0x7f08007c;
      public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08007d;
      public static int abc_textfield_search_default_mtrl_alpha = 0x7f08007e;
      public static int abc_textfield_search_material = 0x7f08007f;
      public static int abc_vector_test = 0x7f080080;
      public static int admob_close_button_black_circle_white_cross = 0x7f080087;
      public static int admob_close_button_white_circle_black_cross = 0x7f080088;
      public static int al_exo_controls_fastforward = 0x7f080089;
      public static int al_exo_controls_fullscreen_enter = 0x7f08008a;
      public static int al_exo_controls_fullscreen_exit = 0x7f08008b;
      public static int al_exo_controls_next = 0x7f08008c;
      public static int al_exo_controls_pause = 0x7f08008d;
      public static int al_exo_controls_play = 0x7f08008e;
      public static int al_exo_controls_previous = 0x7f08008f;
      public static int al_exo_controls_repeat_all = 0x7f080090;
      public static int al_exo_controls_repeat_off = 0x7f080091;
      public static int al_exo_controls_repeat_one = 0x7f080092;
      public static int al_exo_controls_rewind = 0x7f080093;
      public static int al_exo_controls_shuffle_off = 0x7f080094;
      public static int al_exo_controls_shuffle_on = 0x7f080095;
      public static int al_exo_controls_vr = 0x7f080096;
      public static int al_exo_notification_fastforward = 0x7f080097;
      public static int al_exo_notification_next = 0x7f080098;
      public static int al_exo_notification_pause = 0x7f080099;
      public static int al_exo_notification_play = 0x7f08009a;
      public static int al_exo_notification_previous = 0x7f08009b;
      public static int al_exo_notification_rewind = 0x7f08009c;
      public static int al_exo_notification_small_icon = 0x7f08009d;
      public static int al_exo_notification_stop = 0x7f08009e;
      public static int al_exo_styled_controls_audiotrack = 0x7f08009f;
      public static int al_exo_styled_controls_check = 0x7f0800a0;
      public static int al_exo_styled_controls_fastforward = 0x7f0800a1;
      public static int al_exo_styled_controls_fullscreen_enter = 0x7f0800a2;
      public static int al_exo_styled_controls_fullscreen_exit = 0x7f0800a3;
      public static int al_exo_styled_controls_next = 0x7f0800a4;
      public static int al_exo_styled_controls_overflow_hide = 0x7f0800a5;
      public static int al_exo_styled_controls_overflow_show = 0x7f0800a6;
      public static int al_exo_styled_controls_pause = 0x7f0800a7;
      public static int al_exo_styled_controls_play = 0x7f0800a8;
      public static int al_exo_styled_controls_previous = 0x7f0800a9;
      public static int al_exo_styled_controls_repeat_all = 0x7f0800aa;
      public static int al_exo_styled_controls_repeat_off = 0x7f0800ab;
      public static int al_exo_styled_controls_repeat_one = 0x7f0800ac;
      public static int al_exo_styled_controls_rewind = 0x7f0800ad;
      public static int al_exo_styled_controls_settings = 0x7f0800ae;
      public static int al_exo_styled_controls_shuffle_off = 0x7f0800af;
      public static int al_exo_styled_controls_shuffle_on = 0x7f0800b0;
      public static int al_exo_styled_controls_speed = 0x7f0800b1;
      public static int al_exo_styled_controls_subtitle_off = 0x7f0800b2;
      public static int al_exo_styled_controls_subtitle_on = 0x7f0800b3;
      public static int al_exo_styled_controls_vr = 0x7f0800b4;
      public static int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800b5;
      public static int applovin_exo_edit_mode_logo = 0x7f0800b6;
      public static int applovin_exo_ic_audiotrack = 0x7f0800b7;
      public static int applovin_exo_ic_check = 0x7f0800b8;
      public static int applovin_exo_ic_chevron_left = 0x7f0800b9;
      public static int applovin_exo_ic_chevron_right = 0x7f0800ba;
      public static int applovin_exo_ic_default_album_image = 0x7f0800bb;
      public static int applovin_exo_ic_forward = 0x7f0800bc;
      public static int applovin_exo_ic_fullscreen_enter = 0x7f0800bd;
      public static int applovin_exo_ic_fullscreen_exit = 0x7f0800be;
      public static int applovin_exo_ic_pause_circle_filled = 0x7f0800bf;
      public static int applovin_exo_ic_play_circle_filled = 0x7f0800c0;
      public static int applovin_exo_ic_rewind = 0x7f0800c1;
      public static int applovin_exo_ic_settings = 0x7f0800c2;
      public static int applovin_exo_ic_skip_next = 0x7f0800c3;
      public static int applovin_exo_ic_skip_previous = 0x7f0800c4;
      public static int applovin_exo_ic_speed = 0x7f0800c5;
      public static int applovin_exo_ic_subtitle_off = 0x7f0800c6;
      public static int applovin_exo_ic_subtitle_on = 0x7f0800c7;
      public static int applovin_exo_icon_circular_play = 0x7f0800c8;
      public static int applovin_exo_icon_fastforward = 0x7f0800c9;
      public static int applovin_exo_icon_fullscreen_enter = 0x7f0800ca;
      public static int applovin_exo_icon_fullscreen_exit = 0x7f0800cb;
      public static int applovin_exo_icon_next = 0x7f0800cc;
      public static int applovin_exo_icon_pause = 0x7f0800cd;
      public static int applovin_exo_icon_play = 0x7f0800ce;
      public static int applovin_exo_icon_previous = 0x7f0800cf;
      public static int applovin_exo_icon_repeat_all = 0x7f0800d0;
      public static int applovin_exo_icon_repeat_off = 0x7f0800d1;
      public static int applovin_exo_icon_repeat_one = 0x7f0800d2;
      public static int applovin_exo_icon_rewind = 0x7f0800d3;
      public static int applovin_exo_icon_shuffle_off = 0x7f0800d4;
      public static int applovin_exo_icon_shuffle_on = 0x7f0800d5;
      public static int applovin_exo_icon_stop = 0x7f0800d6;
      public static int applovin_exo_icon_vr = 0x7f0800d7;
      public static int applovin_exo_rounded_rectangle = 0x7f0800d8;
      public static int applovin_ic_baseline_add_circle_outline = 0x7f0800d9;
      public static int applovin_ic_check_mark_bordered = 0x7f0800da;
      public static int applovin_ic_check_mark_borderless = 0x7f0800db;
      public static int applovin_ic_disclosure_arrow = 0x7f0800dc;
      public static int applovin_ic_mediation_admob = 0x7f0800dd;
      public static int applovin_ic_mediation_amazon_marketplace = 0x7f0800de;
      public static int applovin_ic_mediation_applovin = 0x7f0800df;
      public static int applovin_ic_mediation_bidmachine = 0x7f0800e0;
      public static int applovin_ic_mediation_bigoads = 0x7f0800e1;
      public static int applovin_ic_mediation_chartboost = 0x7f0800e2;
      public static int applovin_ic_mediation_facebook = 0x7f0800e3;
      public static int applovin_ic_mediation_fyber = 0x7f0800e4;
      public static int applovin_ic_mediation_google_ad_manager = 0x7f0800e5;
      public static int applovin_ic_mediation_hyprmx = 0x7f0800e6;
      public static int applovin_ic_mediation_inmobi = 0x7f0800e7;
      public static int applovin_ic_mediation_ironsource = 0x7f0800e8;
      public static int applovin_ic_mediation_line = 0x7f0800e9;
      public static int applovin_ic_mediation_maio = 0x7f0800ea;
      public static int applovin_ic_mediation_mintegral = 0x7f0800eb;
      public static int applovin_ic_mediation_renlarix = 0x7f0800ec;
      public static int applovin_ic_mediation_moloco = 0x7f0800ed;
      public static int applovin_ic_mediation_mytarget = 0x7f0800ee;
      public static int applovin_ic_mediation_nend = 0x7f0800ef;
      public static int applovin_ic_mediation_ogury_presage = 0x7f0800f0;
      public static int applovin_ic_mediation_pangle = 0x7f0800f1;
      public static int applovin_ic_mediation_placeholder = 0x7f0800f2;
      public static int applovin_ic_mediation_smaato = 0x7f0800f3;
      public static int applovin_ic_mediation_tiktok = 0x7f0800f4;
      public static int applovin_ic_mediation_unity = 0x7f0800f5;
      public static int applovin_ic_mediation_verve = 0x7f0800f6;
      public static int applovin_ic_mediation_vungle = 0x7f0800f7;
      public static int applovin_ic_mediation_yandex = 0x7f0800f8;
      public static int applovin_ic_mute_to_unmute = 0x7f0800f9;
      public static int applovin_ic_pause_icon = 0x7f0800fa;
      public static int applovin_ic_play_icon = 0x7f0800fb;
      public static int applovin_ic_privacy_icon = 0x7f0800fc;
      public static int applovin_ic_privacy_icon_layered_list = 0x7f0800fd;
      public static int applovin_ic_replay_icon = 0x7f0800fe;
      public static int applovin_ic_unmute_to_mute = 0x7f0800ff;
      public static int applovin_ic_warning = 0x7f080100;
      public static int applovin_ic_warning_outline = 0x7f080101;
      public static int applovin_ic_white_small = 0x7f080102;
      public static int applovin_ic_x_mark = 0x7f080103;
      public static int applovin_mediation_debugger_switch_thumb = 0x7f080104;
      public static int applovin_mediation_debugger_switch_track = 0x7f080105;
      public static int applovin_rounded_black_background = 0x7f080108;
      public static int applovin_rounded_button = 0x7f080109;
      public static int applovin_rounded_text_view_border = 0x7f08010a;
      public static int avd_hide_password = 0x7f08010c;
      public static int avd_show_password = 0x7f08010d;
      public static int bg_circle_overlay = 0x7f08010e;
      public static int bg_green = 0x7f08010f;
      public static int bg_green_medium = 0x7f080110;
      public static int bg_green_playstore = 0x7f080111;
      public static int bg_text_overlay = 0x7f080112;
      public static int btn_checkbox_checked_mtrl = 0x7f08011e;
      public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08011f;
      public static int btn_checkbox_unchecked_mtrl = 0x7f080120;
      public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080121;
      public static int btn_radio_off_mtrl = 0x7f080122;
      public static int btn_radio_off_to_on_mtrl_animation = 0x7f080123;
      public static int btn_radio_on_mtrl = 0x7f080124;
      public static int btn_radio_on_to_off_mtrl_animation = 0x7f080125;
      public static int circle_progress_background = 0x7f08012e;
      public static int circular_progress = 0x7f080132;
      public static int circular_progress_background = 0x7f080133;
      public static int circular_shape = 0x7f080134;
      public static int close_card_button = 0x7f080135;
      public static int common_full_open_on_phone = 0x7f080139;
      public static int common_google_signin_btn_icon_dark = 0x7f08013a;
      public static int common_google_signin_btn_icon_dark_focused = 0x7f08013b;
      public static int common_google_signin_btn_icon_dark_normal = 0x7f08013c;
      public static int common_google_signin_btn_icon_dark_normal_background = 0x7f08013d;
      public static int common_google_signin_btn_icon_disabled = 0x7f08013e;
      public static int common_google_signin_btn_icon_light = 0x7f08013f;
      public static int common_google_signin_btn_icon_light_focused = 0x7f080140;
      public static int common_google_signin_btn_icon_light_normal = 0x7f080141;
      public static int common_google_signin_btn_icon_light_normal_background = 0x7f080142;
      public static int common_google_signin_btn_text_dark = 0x7f080143;
      public static int common_google_signin_btn_text_dark_focused = 0x7f080144;
      public static int common_google_signin_btn_text_dark_normal = 0x7f080145;
      public static int common_google_signin_btn_text_dark_normal_background = 0x7f080146;
      public static int common_google_signin_btn_text_disabled = 0x7f080147;
      public static int common_google_signin_btn_text_light = 0x7f080148;
      public static int common_google_signin_btn_text_light_focused = 0x7f080149;
      public static int common_google_signin_btn_text_light_normal = 0x7f08014a;
      public static int common_google_signin_btn_text_light_normal_background = 0x7f08014b;
      public static int design_fab_background = 0x7f08014c;
      public static int design_ic_visibility = 0x7f08014d;
      public static int design_ic_visibility_off = 0x7f08014e;
      public static int design_password_eye = 0x7f08014f;
      public static int design_snackbar_background = 0x7f080150;
      public static int digital_turbine_logo = 0x7f080152;
      public static int ew_policy_btn = 0x7f08015a;
      public static int ew_policy_btn_cancel = 0x7f08015b;
      public static int ew_policy_btn_disable = 0x7f08015c;
      public static int ew_policy_btn_enable = 0x7f08015d;
      public static int ew_policy_check_bg = 0x7f08015e;
      public static int ew_policy_check_img = 0x7f08015f;
      public static int ew_policy_checkbox = 0x7f080160;
      public static int ew_policy_checkbox_checked = 0x7f080161;
      public static int ew_policy_close = 0x7f080162;
      public static int ew_policy_close_bg = 0x7f080163;
      public static int ew_policy_dialog_bg = 0x7f080164;
      public static int ew_policy_edittext_bg = 0x7f080165;
      public static int ew_policy_img_banner = 0x7f080166;
      public static int ew_policy_notwifi = 0x7f080167;
      public static int ew_policy_reward_img = 0x7f080168;
      public static int ew_policy_toast_bg = 0x7f080169;
      public static int exo_edit_mode_logo = 0x7f080172;
      public static int exo_ic_audiotrack = 0x7f080173;
      public static int exo_ic_check = 0x7f080174;
      public static int exo_ic_chevron_left = 0x7f080175;
      public static int exo_ic_chevron_right = 0x7f080176;
      public static int exo_ic_default_album_image = 0x7f080177;
      public static int exo_ic_forward = 0x7f080178;
      public static int exo_ic_fullscreen_enter = 0x7f080179;
      public static int exo_ic_fullscreen_exit = 0x7f08017a;
      public static int exo_ic_pause_circle_filled = 0x7f08017b;
      public static int exo_ic_play_circle_filled = 0x7f08017c;
      public static int exo_ic_rewind = 0x7f08017d;
      public static int exo_ic_settings = 0x7f08017e;
      public static int exo_ic_skip_next = 0x7f08017f;
      public static int exo_ic_skip_previous = 0x7f080180;
      public static int exo_ic_speed = 0x7f080181;
      public static int exo_ic_subtitle_off = 0x7f080182;
      public static int exo_ic_subtitle_on = 0x7f080183;
      public static int exo_icon_circular_play = 0x7f080184;
      public static int exo_icon_fastforward = 0x7f080185;
      public static int exo_icon_fullscreen_enter = 0x7f080186;
      public static int exo_icon_fullscreen_exit = 0x7f080187;
      public static int exo_icon_next = 0x7f080188;
      public static int exo_icon_pause = 0x7f080189;
      public static int exo_icon_play = 0x7f08018a;
      public static int exo_icon_previous = 0x7f08018b;
      public static int exo_icon_repeat_all = 0x7f08018c;
      public static int exo_icon_repeat_off = 0x7f08018d;
      public static int exo_icon_repeat_one = 0x7f08018e;
      public static int exo_icon_rewind = 0x7f08018f;
      public static int exo_icon_shuffle_off = 0x7f080190;
      public static int exo_icon_shuffle_on = 0x7f080191;
      public static int exo_icon_stop = 0x7f080192;
      public static int exo_icon_vr = 0x7f080193;
      public static int exo_notification_fastforward = 0x7f0801a2;
      public static int exo_notification_next = 0x7f0801a3;
      public static int exo_notification_pause = 0x7f0801a4;
      public static int exo_notification_play = 0x7f0801a5;
      public static int exo_notification_previous = 0x7f0801a6;
      public static int exo_notification_rewind = 0x7f0801a7;
      public static int exo_notification_small_icon = 0x7f0801a8;
      public static int exo_notification_stop = 0x7f0801a9;
      public static int exo_rounded_rectangle = 0x7f0801aa;
      public static int exo_styled_controls_audiotrack = 0x7f0801ab;
      public static int exo_styled_controls_check = 0x7f0801ac;
      public static int exo_styled_controls_fastforward = 0x7f0801ad;
      public static int exo_styled_controls_fullscreen_enter = 0x7f0801ae;
      public static int exo_styled_controls_fullscreen_exit = 0x7f0801af;
      public static int exo_styled_controls_next = 0x7f0801b0;
      public static int exo_styled_controls_overflow_hide = 0x7f0801b1;
      public static int exo_styled_controls_overflow_show = 0x7f0801b2;
      public static int exo_styled_controls_pause = 0x7f0801b3;
      public static int exo_styled_controls_play = 0x7f0801b4;
      public static int exo_styled_controls_previous = 0x7f0801b5;
      public static int exo_styled_controls_repeat_all = 0x7f0801b6;
      public static int exo_styled_controls_repeat_off = 0x7f0801b7;
      public static int exo_styled_controls_repeat_one = 0x7f0801b8;
      public static int exo_styled_controls_rewind = 0x7f0801b9;
      public static int exo_styled_controls_settings = 0x7f0801ba;
      public static int exo_styled_controls_shuffle_off = 0x7f0801bb;
      public static int exo_styled_controls_shuffle_on = 0x7f0801bc;
      public static int exo_styled_controls_speed = 0x7f0801bd;
      public static int exo_styled_controls_subtitle_off = 0x7f0801be;
      public static int exo_styled_controls_subtitle_on = 0x7f0801bf;
      public static int exo_styled_controls_vr = 0x7f0801c0;
      public static int ixtafen_lib_rate_bt_bg = 0x7f0801c1;
      public static int ixtafen_lib_rate_dialog_bg = 0x7f0801c2;
      public static int ixtafen_lib_rate_ic_close = 0x7f0801c3;
      public static int ixtafen_lib_rate_ic_rate_off = 0x7f0801c4;
      public static int ixtafen_lib_rate_ic_rate_on = 0x7f0801c5;
      public static int ixtafen_lib_rate_img_hand = 0x7f0801c6;
      public static int ixtafen_lib_rate_img_rate = 0x7f0801c7;
      public static int ixtafen_lib_rate_ratingbar_bg = 0x7f0801c8;
      public static int ixtafen_sdk_toast_bg = 0x7f0801c9;
      public static int feedabck_debug_border = 0x7f0801cc;
      public static int feedback_add = 0x7f0801cd;
      public static int feedback_bg_button_checked = 0x7f0801ce;
      public static int feedback_bg_button_circle = 0x7f0801cf;
      public static int feedback_bg_button_normal = 0x7f0801d0;
      public static int feedback_bg_checked_button = 0x7f0801d1;
      public static int feedback_bg_edit_text = 0x7f0801d2;
      public static int feedback_bg_prev_button = 0x7f0801d3;
      public static int feedback_bg_shot_close = 0x7f0801d4;
      public static int feedback_bg_submit_button = 0x7f0801d5;
      public static int feedback_button_disable_color_r24 = 0x7f0801d6;
      public static int feedback_dialog_background = 0x7f0801d7;
      public static int feedback_divider_empty = 0x7f0801d8;
      public static int feedback_ic_close = 0x7f0801d9;
      public static int feedback_ic_question_indicator = 0x7f0801da;
      public static int feedback_pop_finished = 0x7f0801db;
      public static int feedback_pop_more = 0x7f0801dc;
      public static int feedback_radio_icon = 0x7f0801dd;
      public static int feedback_secondary_color_oval = 0x7f0801de;
      public static int feedback_text_secondary_color_r24 = 0x7f0801df;
      public static int fyber_clip_drawable = 0x7f0801e3;
      public static int fyber_info_button = 0x7f0801e4;
      public static int fyber_logo_green = 0x7f0801e5;
      public static int fyber_logo_white = 0x7f0801e6;
      public static int googleg_disabled_color_18 = 0x7f0801e7;
      public static int googleg_standard_color_18 = 0x7f0801e8;
      public static int ia_circle_overlay_bg = 0x7f0801ec;
      public static int ia_close = 0x7f0801ed;
      public static int ia_collapse = 0x7f0801ee;
      public static int ia_expand = 0x7f0801ef;
      public static int ia_ib_background = 0x7f0801f0;
      public static int ia_ib_close = 0x7f0801f1;
      public static int ia_ib_left_arrow = 0x7f0801f2;
      public static int ia_ib_refresh = 0x7f0801f3;
      public static int ia_ib_right_arrow = 0x7f0801f4;
      public static int ia_ib_unleft_arrow = 0x7f0801f5;
      public static int ia_ib_unright_arrow = 0x7f0801f6;
      public static int ia_mute = 0x7f0801f7;
      public static int ia_play = 0x7f0801f8;
      public static int ia_progress_bar_drawable = 0x7f0801f9;
      public static int ia_round_overlay_bg = 0x7f0801fa;
      public static int ia_round_overlay_bg_fyber = 0x7f0801fb;
      public static int ia_round_overlay_bg_with_close = 0x7f0801fc;
      public static int ia_sel_expand_collapse = 0x7f0801fd;
      public static int ia_sel_mute = 0x7f0801fe;
      public static int ia_sel_mute_w = 0x7f0801ff;
      public static int ia_unmute = 0x7f080200;
      public static int ic_call_answer = 0x7f080208;
      public static int ic_call_answer_low = 0x7f080209;
      public static int ic_call_answer_video = 0x7f08020a;
      public static int ic_call_answer_video_low = 0x7f08020b;
      public static int ic_call_decline = 0x7f08020c;
      public static int ic_call_decline_low = 0x7f08020d;
      public static int ic_clock_black_24dp = 0x7f080214;
      public static int ic_human = 0x7f080223;
      public static int ic_keyboard_black_24dp = 0x7f080224;
      public static int ic_mtrl_checked_circle = 0x7f08022d;
      public static int ic_mtrl_chip_checked_black = 0x7f08022e;
      public static int ic_mtrl_chip_checked_circle = 0x7f08022f;
      public static int ic_mtrl_chip_close_circle = 0x7f080230;
      public static int material_cursor_drawable = 0x7f08029b;
      public static int material_ic_calendar_black_24dp = 0x7f08029c;
      public static int material_ic_clear_black_24dp = 0x7f08029d;
      public static int material_ic_edit_black_24dp = 0x7f08029e;
      public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f08029f;
      public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802a0;
      public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802a1;
      public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802a2;
      public static int material_ic_menu_arrow_down_black_24dp = 0x7f0802a3;
      public static int material_ic_menu_arrow_up_black_24dp = 0x7f0802a4;
      public static int mbridge_arrow_down_white = 0x7f0802a5;
      public static int mbridge_arrow_down_white_blackbg = 0x7f0802a6;
      public static int mbridge_arrow_up_black = 0x7f0802a7;
      public static int mbridge_arrow_up_white = 0x7f0802a8;
      public static int mbridge_banner_close = 0x7f0802a9;
      public static int mbridge_bottom_media_control = 0x7f0802aa;
      public static int mbridge_cm_alertview_bg = 0x7f0802ab;
      public static int mbridge_cm_alertview_cancel_bg = 0x7f0802ac;
      public static int mbridge_cm_alertview_cancel_bg_nor = 0x7f0802ad;
      public static int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0802ae;
      public static int mbridge_cm_alertview_confirm_bg = 0x7f0802af;
      public static int mbridge_cm_alertview_confirm_bg_nor = 0x7f0802b0;
      public static int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0802b1;
      public static int mbridge_cm_backward = 0x7f0802b2;
      public static int mbridge_cm_backward_disabled = 0x7f0802b3;
      public static int mbridge_cm_backward_nor = 0x7f0802b4;
      public static int mbridge_cm_backward_selected = 0x7f0802b5;
      public static int mbridge_cm_browser = 0x7f0802b6;
      public static int mbridge_cm_btn_shake = 0x7f0802b7;
      public static int mbridge_cm_circle_50black = 0x7f0802b8;
      public static int mbridge_cm_end_animation = 0x7f0802b9;
      public static int mbridge_cm_exits = 0x7f0802ba;
      public static int mbridge_cm_exits_nor = 0x7f0802bb;
      public static int mbridge_cm_exits_selected = 0x7f0802bc;
      public static int mbridge_cm_feedback_btn_bg = 0x7f0802bd;
      public static int mbridge_cm_feedback_choice_btn_bg = 0x7f0802be;
      public static int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0802bf;
      public static int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0802c0;
      public static int mbridge_cm_feedback_dialog_view_bg = 0x7f0802c1;
      public static int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0802c2;
      public static int mbridge_cm_forward = 0x7f0802c3;
      public static int mbridge_cm_forward_disabled = 0x7f0802c4;
      public static int mbridge_cm_forward_nor = 0x7f0802c5;
      public static int mbridge_cm_forward_selected = 0x7f0802c6;
      public static int mbridge_cm_head = 0x7f0802c7;
      public static int mbridge_cm_highlight = 0x7f0802c8;
      public static int mbridge_cm_progress = 0x7f0802c9;
      public static int mbridge_cm_progress_drawable = 0x7f0802ca;
      public static int mbridge_cm_progress_icon = 0x7f0802cb;
      public static int mbridge_cm_refresh = 0x7f0802cc;
      public static int mbridge_cm_refresh_nor = 0x7f0802cd;
      public static int mbridge_cm_refresh_selected = 0x7f0802ce;
      public static int mbridge_cm_tail = 0x7f0802cf;
      public static int mbridge_demo_star_nor = 0x7f0802d0;
      public static int mbridge_demo_star_sel = 0x7f0802d1;
      public static int mbridge_download_message_dialog_star_sel = 0x7f0802d2;
      public static int mbridge_download_message_dilaog_star_nor = 0x7f0802d3;
      public static int mbridge_finger_media_control = 0x7f0802d4;
      public static int mbridge_icon_click_circle = 0x7f0802d5;
      public static int mbridge_icon_click_hand = 0x7f0802d6;
      public static int mbridge_icon_play_bg = 0x7f0802d7;
      public static int mbridge_interstitial_close = 0x7f0802d8;
      public static int mbridge_interstitial_over = 0x7f0802d9;
      public static int mbridge_native_bg_loading_camera = 0x7f0802da;
      public static int mbridge_nativex_close = 0x7f0802db;
      public static int mbridge_nativex_cta_land_nor = 0x7f0802dc;
      public static int mbridge_nativex_cta_land_pre = 0x7f0802dd;
      public static int mbridge_nativex_cta_por_nor = 0x7f0802de;
      public static int mbridge_nativex_cta_por_pre = 0x7f0802df;
      public static int mbridge_nativex_full_land_close = 0x7f0802e0;
      public static int mbridge_nativex_full_protial_close = 0x7f0802e1;
      public static int mbridge_nativex_fullview_background = 0x7f0802e2;
      public static int mbridge_nativex_pause = 0x7f0802e3;
      public static int mbridge_nativex_play = 0x7f0802e4;
      public static int mbridge_nativex_play_bg = 0x7f0802e5;
      public static int mbridge_nativex_play_progress = 0x7f0802e6;
      public static int mbridge_nativex_sound1 = 0x7f0802e7;
      public static int mbridge_nativex_sound2 = 0x7f0802e8;
      public static int mbridge_nativex_sound3 = 0x7f0802e9;
      public static int mbridge_nativex_sound4 = 0x7f0802ea;
      public static int mbridge_nativex_sound5 = 0x7f0802eb;
      public static int mbridge_nativex_sound6 = 0x7f0802ec;
      public static int mbridge_nativex_sound7 = 0x7f0802ed;
      public static int mbridge_nativex_sound8 = 0x7f0802ee;
      public static int mbridge_nativex_sound_animation = 0x7f0802ef;
      public static int mbridge_nativex_sound_bg = 0x7f0802f0;
      public static int mbridge_nativex_sound_close = 0x7f0802f1;
      public static int mbridge_nativex_sound_open = 0x7f0802f2;
      public static int mbridge_order_layout_list_bg = 0x7f0802f3;
      public static int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0802f4;
      public static int mbridge_reward_close = 0x7f0802f5;
      public static int mbridge_reward_close_ec = 0x7f0802f6;
      public static int mbridge_reward_end_card_shape_bg = 0x7f0802f7;
      public static int mbridge_reward_end_close_shape_oval = 0x7f0802f8;
      public static int mbridge_reward_end_land_shape = 0x7f0802f9;
      public static int mbridge_reward_end_pager_logo = 0x7f0802fa;
      public static int mbridge_reward_end_shape_oval = 0x7f0802fb;
      public static int mbridge_reward_flag_cn = 0x7f0802fc;
      public static int mbridge_reward_flag_en = 0x7f0802fd;
      public static int mbridge_reward_more_offer_default_bg = 0x7f0802fe;
      public static int mbridge_reward_notice = 0x7f0802ff;
      public static int mbridge_reward_popview_close = 0x7f080300;
      public static int mbridge_reward_shape_choice = 0x7f080301;
      public static int mbridge_reward_shape_choice_rl = 0x7f080302;
      public static int mbridge_reward_shape_end_pager = 0x7f080303;
      public static int mbridge_reward_shape_mf_selector = 0x7f080304;
      public static int mbridge_reward_shape_mof_like_normal = 0x7f080305;
      public static int mbridge_reward_shape_mof_like_pressed = 0x7f080306;
      public static int mbridge_reward_shape_order = 0x7f080307;
      public static int mbridge_reward_shape_order_history = 0x7f080308;
      public static int mbridge_reward_shape_progress = 0x7f080309;
      public static int mbridge_reward_shape_videoend_buttonbg = 0x7f08030a;
      public static int mbridge_reward_sound_close = 0x7f08030b;
      public static int mbridge_reward_sound_open = 0x7f08030c;
      public static int mbridge_reward_two_title_arabia_land = 0x7f08030d;
      public static int mbridge_reward_two_title_arabia_por = 0x7f08030e;
      public static int mbridge_reward_two_title_en_land = 0x7f08030f;
      public static int mbridge_reward_two_title_en_por = 0x7f080310;
      public static int mbridge_reward_two_title_france_land = 0x7f080311;
      public static int mbridge_reward_two_title_france_por = 0x7f080312;
      public static int mbridge_reward_two_title_germany_land = 0x7f080313;
      public static int mbridge_reward_two_title_germany_por = 0x7f080314;
      public static int mbridge_reward_two_title_japan_land = 0x7f080315;
      public static int mbridge_reward_two_title_japan_por = 0x7f080316;
      public static int mbridge_reward_two_title_korea_land = 0x7f080317;
      public static int mbridge_reward_two_title_korea_por = 0x7f080318;
      public static int mbridge_reward_two_title_russian_land = 0x7f080319;
      public static int mbridge_reward_two_title_russian_por = 0x7f08031a;
      public static int mbridge_reward_two_title_zh = 0x7f08031b;
      public static int mbridge_reward_two_title_zh_trad = 0x7f08031c;
      public static int mbridge_reward_user = 0x7f08031d;
      public static int mbridge_reward_vast_end_close = 0x7f08031e;
      public static int mbridge_reward_vast_end_ok = 0x7f08031f;
      public static int mbridge_reward_video_icon = 0x7f080320;
      public static int mbridge_reward_video_progress_bg = 0x7f080321;
      public static int mbridge_reward_video_progressbar_bg = 0x7f080322;
      public static int mbridge_reward_video_time_count_num_bg = 0x7f080323;
      public static int mbridge_shape_btn = 0x7f080324;
      public static int mbridge_shape_corners_bg = 0x7f080325;
      public static int mbridge_shape_line = 0x7f080326;
      public static int mbridge_shape_splash_circle_14 = 0x7f080327;
      public static int mbridge_shape_splash_corners_14 = 0x7f080328;
      public static int mbridge_shape_splash_rightbottom_corners_10 = 0x7f080329;
      public static int mbridge_slide_hand = 0x7f08032a;
      public static int mbridge_slide_rightarrow = 0x7f08032b;
      public static int mbridge_splash_ad_right_bottom_corner_en = 0x7f08032c;
      public static int mbridge_splash_ad_right_bottom_corner_zh = 0x7f08032d;
      public static int mbridge_splash_btn_arrow_right = 0x7f08032e;
      public static int mbridge_splash_btn_circle = 0x7f08032f;
      public static int mbridge_splash_btn_finger = 0x7f080330;
      public static int mbridge_splash_btn_go = 0x7f080331;
      public static int mbridge_splash_btn_light = 0x7f080332;
      public static int mbridge_splash_button_bg_gray = 0x7f080333;
      public static int mbridge_splash_button_bg_gray_55 = 0x7f080334;
      public static int mbridge_splash_button_bg_green = 0x7f080335;
      public static int mbridge_splash_close_bg = 0x7f080336;
      public static int mbridge_splash_m_circle = 0x7f080337;
      public static int mbridge_splash_notice = 0x7f080338;
      public static int mbridge_splash_pop_ad = 0x7f080339;
      public static int mbridge_splash_pop_ad_en = 0x7f08033a;
      public static int mbridge_splash_popview_close = 0x7f08033b;
      public static int mbridge_splash_popview_default = 0x7f08033c;
      public static int mbridge_video_common_full_star = 0x7f08033d;
      public static int mbridge_video_common_full_while_star = 0x7f08033e;
      public static int mbridge_video_common_half_star = 0x7f08033f;
      public static int renlarix_close_btn = 0x7f080340;
      public static int renlarix_vast_endcard_close_btn = 0x7f080341;
      public static int renlarix_vast_endcard_transparent_close_btn = 0x7f080342;
      public static int mraid_close = 0x7f080343;
      public static int mtrl_dialog_background = 0x7f08034f;
      public static int mtrl_dropdown_arrow = 0x7f080350;
      public static int mtrl_ic_arrow_drop_down = 0x7f080351;
      public static int mtrl_ic_arrow_drop_up = 0x7f080352;
      public static int mtrl_ic_cancel = 0x7f080353;
      public static int mtrl_ic_error = 0x7f080357;
      public static int mtrl_navigation_bar_item_background = 0x7f080359;
      public static int mtrl_popupmenu_background = 0x7f08035a;
      public static int mtrl_tabs_default_indicator = 0x7f080368;
      public static int nac_ad_bg = 0x7f080369;
      public static int nac_btn_green_drawable = 0x7f08036a;
      public static int nac_ic_ad = 0x7f08036b;
      public static int nac_ic_close = 0x7f08036c;
      public static int nac_ic_no_img = 0x7f08036d;
      public static int nac_img_no_img = 0x7f08036e;
      public static int nac_loadding = 0x7f08036f;
      public static int nac_progress_rotate = 0x7f080370;
      public static int navigation_empty_icon = 0x7f080371;
      public static int notification_action_background = 0x7f080372;
      public static int notification_bg = 0x7f080373;
      public static int notification_bg_low = 0x7f080374;
      public static int notification_bg_low_normal = 0x7f080375;
      public static int notification_bg_low_pressed = 0x7f080376;
      public static int notification_bg_normal = 0x7f080377;
      public static int notification_bg_normal_pressed = 0x7f080378;
      public static int notification_icon_background = 0x7f080379;
      public static int notification_template_icon_bg = 0x7f08037b;
      public static int notification_template_icon_low_bg = 0x7f08037c;
      public static int notification_tile_bg = 0x7f08037d;
      public static int notify_panel_notification_icon_bg = 0x7f08037e;
      public static int open_url_background = 0x7f08038a;
      public static int outline_skip_next_white_18dp = 0x7f08038b;
      public static int outline_volume_off_white_18dp = 0x7f08038c;
      public static int outline_volume_up_white_18dp = 0x7f08038d;
      public static int pn_circular_progress = 0x7f0803de;
      public static int sdk_bg_ad = 0x7f0803f1;
      public static int sdkx_close = 0x7f0803f2;
      public static int test_level_drawable = 0x7f08040a;
      public static int timer_count_down_background = 0x7f08040c;
      public static int tooltip_frame_dark = 0x7f08040d;
      public static int tooltip_frame_light = 0x7f08040e;
      public static int tt_ad_arrow_backward = 0x7f08040f;
      public static int tt_ad_arrow_backward_wrapper = 0x7f080410;
      public static int tt_ad_arrow_forward = 0x7f080411;
      public static int tt_ad_arrow_forward_wrapper = 0x7f080412;
      public static int tt_ad_closed_background_300_250 = 0x7f080413;
      public static int tt_ad_closed_background_320_50 = 0x7f080414;
      public static int tt_ad_closed_logo_red = 0x7f080415;
      public static int tt_ad_cover_btn_begin_bg = 0x7f080416;
      public static int tt_ad_download_progress_bar_horizontal = 0x7f080417;
      public static int tt_ad_feedback = 0x7f080418;
      public static int tt_ad_landing_loading_three_left = 0x7f080419;
      public static int tt_ad_landing_loading_three_mid = 0x7f08041a;
      public static int tt_ad_landing_loading_three_right = 0x7f08041b;
      public static int tt_ad_link = 0x7f08041c;
      public static int tt_ad_loading_rect = 0x7f08041d;
      public static int tt_ad_loading_three_left = 0x7f08041e;
      public static int tt_ad_loading_three_mid = 0x7f08041f;
      public static int tt_ad_loading_three_right = 0x7f080420;
      public static int tt_ad_logo = 0x7f080421;
      public static int tt_ad_logo_bg = 0x7f080422;
      public static int tt_ad_logo_new = 0x7f080423;
      public static int tt_ad_logo_reward_full = 0x7f080424;
      public static int tt_ad_refresh = 0x7f080425;
      public static int tt_ad_report_info_bg = 0x7f080426;
      public static int tt_ad_report_info_button_bg = 0x7f080427;
      public static int tt_ad_skip_btn_bg = 0x7f080428;
      public static int tt_ad_skip_btn_bg2 = 0x7f080429;
      public static int tt_ad_threedots = 0x7f08042a;
      public static int tt_ad_xmark = 0x7f08042b;
      public static int tt_app_open_top_bg = 0x7f08042c;
      public static int tt_back_video = 0x7f08042d;
      public static int tt_backup_btn_1 = 0x7f08042e;
      public static int tt_backup_btn_2 = 0x7f08042f;
      public static int tt_blue_hand = 0x7f080430;
      public static int tt_browser_download_selector = 0x7f080431;
      public static int tt_browser_progress_style = 0x7f080432;
      public static int tt_button_back = 0x7f080433;
      public static int tt_button_blue_back = 0x7f080434;
      public static int tt_circle_solid_mian = 0x7f080435;
      public static int tt_close_btn = 0x7f080436;
      public static int tt_close_move_detail = 0x7f080437;
      public static int tt_close_move_details_normal = 0x7f080438;
      public static int tt_close_move_details_pressed = 0x7f080439;
      public static int tt_comment_tv = 0x7f08043a;
      public static int tt_custom_dialog_bg = 0x7f08043b;
      public static int tt_detail_video_btn_bg = 0x7f08043c;
      public static int tt_dislike_bottom_seletor = 0x7f08043d;
      public static int tt_dislike_cancle_bg_selector = 0x7f08043e;
      public static int tt_dislike_dialog_bg = 0x7f08043f;
      public static int tt_dislike_icon = 0x7f080440;
      public static int tt_dislike_icon2 = 0x7f080441;
      public static int tt_dislike_middle_seletor = 0x7f080442;
      public static int tt_dislike_top_bg = 0x7f080443;
      public static int tt_dislike_top_seletor = 0x7f080444;
      public static int tt_download_corner_bg = 0x7f080445;
      public static int tt_enlarge_video = 0x7f080446;
      public static int tt_forward_video = 0x7f080447;
      public static int tt_full_reward_loading_progress_style = 0x7f080448;
      public static int tt_interact_circle = 0x7f080449;
      public static int tt_interact_four_transparent_round_rect = 0x7f08044a;
      public static int tt_interact_oval = 0x7f08044b;
      public static int tt_interact_round_rect = 0x7f08044c;
      public static int tt_interact_round_rect_stroke = 0x7f08044d;
      public static int tt_item_background_material = 0x7f08044e;
      public static int tt_landingpage_loading_1_progress_style = 0x7f08044f;
      public static int tt_landingpage_loading_text_rect = 0x7f080450;
      public static int tt_leftbackbutton_titlebar_photo_preview = 0x7f080451;
      public static int tt_leftbackicon_selector = 0x7f080452;
      public static int tt_leftbackicon_selector_for_dark = 0x7f080453;
      public static int tt_lefterbackicon_titlebar = 0x7f080454;
      public static int tt_lefterbackicon_titlebar_for_dark = 0x7f080455;
      public static int tt_lefterbackicon_titlebar_press = 0x7f080456;
      public static int tt_lefterbackicon_titlebar_press_for_dark = 0x7f080457;
      public static int tt_lefterbackicon_titlebar_press_wrapper = 0x7f080458;
      public static int tt_mute = 0x7f080459;
      public static int tt_mute_btn_bg = 0x7f08045a;
      public static int tt_mute_wrapper = 0x7f08045b;
      public static int tt_new_pause_video = 0x7f08045c;
      public static int tt_new_pause_video_press = 0x7f08045d;
      public static int tt_new_play_video = 0x7f08045e;
      public static int tt_normalscreen_loading = 0x7f08045f;
      public static int tt_pangle_ad_close_btn_bg = 0x7f080460;
      public static int tt_pangle_ad_close_drawable = 0x7f080461;
      public static int tt_pangle_ad_mute_btn_bg = 0x7f080462;
      public static int tt_pangle_banner_btn_bg = 0x7f080463;
      public static int tt_pangle_btn_bg = 0x7f080464;
      public static int tt_pangle_close_icon = 0x7f080465;
      public static int tt_pangle_logo_white = 0x7f080466;
      public static int tt_pangle_star_empty_bg = 0x7f080467;
      public static int tt_pangle_star_full_bg = 0x7f080468;
      public static int tt_play_movebar_textpage = 0x7f080469;
      public static int tt_playable_btn_bk = 0x7f08046a;
      public static int tt_playable_progress_style = 0x7f08046b;
      public static int tt_privacy_back_icon = 0x7f08046c;
      public static int tt_privacy_bg = 0x7f08046d;
      public static int tt_privacy_btn_bg = 0x7f08046e;
      public static int tt_privacy_progress_style = 0x7f08046f;
      public static int tt_privacy_webview_bg = 0x7f080470;
      public static int tt_refreshing_video_textpage = 0x7f080471;
      public static int tt_refreshing_video_textpage_normal = 0x7f080472;
      public static int tt_refreshing_video_textpage_pressed = 0x7f080473;
      public static int tt_reward_countdown_bg = 0x7f080474;
      public static int tt_reward_dislike_icon = 0x7f080475;
      public static int tt_reward_full_feedback = 0x7f080476;
      public static int tt_reward_full_mute = 0x7f080477;
      public static int tt_reward_full_new_bar_bg = 0x7f080478;
      public static int tt_reward_full_new_bar_btn_bg = 0x7f080479;
      public static int tt_reward_full_unmute = 0x7f08047a;
      public static int tt_reward_full_video_backup_btn_bg = 0x7f08047b;
      public static int tt_reward_video_download_btn_bg = 0x7f08047c;
      public static int tt_seek_progress = 0x7f08047d;
      public static int tt_seek_thumb = 0x7f08047e;
      public static int tt_seek_thumb_fullscreen = 0x7f08047f;
      public static int tt_seek_thumb_fullscreen_press = 0x7f080480;
      public static int tt_seek_thumb_fullscreen_selector = 0x7f080481;
      public static int tt_seek_thumb_normal = 0x7f080482;
      public static int tt_seek_thumb_press = 0x7f080483;
      public static int tt_shadow_btn_back = 0x7f080484;
      public static int tt_shadow_btn_back_withoutnight = 0x7f080485;
      public static int tt_shadow_fullscreen_top = 0x7f080486;
      public static int tt_shadow_lefterback_titlebar = 0x7f080487;
      public static int tt_shadow_lefterback_titlebar_press = 0x7f080488;
      public static int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080489;
      public static int tt_shadow_lefterback_titlebar_withoutnight = 0x7f08048a;
      public static int tt_shrink_fullscreen = 0x7f08048b;
      public static int tt_shrink_video = 0x7f08048c;
      public static int tt_skip_btn = 0x7f08048d;
      public static int tt_skip_btn_wrapper = 0x7f08048e;
      public static int tt_slide_up_1 = 0x7f08048f;
      public static int tt_slide_up_10 = 0x7f080490;
      public static int tt_slide_up_11 = 0x7f080491;
      public static int tt_slide_up_12 = 0x7f080492;
      public static int tt_slide_up_13 = 0x7f080493;
      public static int tt_slide_up_14 = 0x7f080494;
      public static int tt_slide_up_15 = 0x7f080495;
      public static int tt_slide_up_2 = 0x7f080496;
      public static int tt_slide_up_3 = 0x7f080497;
      public static int tt_slide_up_4 = 0x7f080498;
      public static int tt_slide_up_5 = 0x7f080499;
      public static int tt_slide_up_6 = 0x7f08049a;
      public static int tt_slide_up_7 = 0x7f08049b;
      public static int tt_slide_up_8 = 0x7f08049c;
      public static int tt_slide_up_9 = 0x7f08049d;
      public static int tt_splash_brush_bg = 0x7f08049e;
      public static int tt_splash_hand = 0x7f08049f;
      public static int tt_splash_hand2 = 0x7f0804a0;
      public static int tt_splash_hand3 = 0x7f0804a1;
      public static int tt_splash_mute = 0x7f0804a2;
      public static int tt_splash_rock = 0x7f0804a3;
      public static int tt_splash_shake_hand = 0x7f0804a4;
      public static int tt_splash_slide_right_bg = 0x7f0804a5;
      public static int tt_splash_slide_right_circle = 0x7f0804a6;
      public static int tt_splash_slide_up_10 = 0x7f0804a7;
      public static int tt_splash_slide_up_arrow = 0x7f0804a8;
      public static int tt_splash_slide_up_bg = 0x7f0804a9;
      public static int tt_splash_slide_up_circle = 0x7f0804aa;
      public static int tt_splash_slide_up_finger = 0x7f0804ab;
      public static int tt_splash_twist = 0x7f0804ac;
      public static int tt_splash_unlock_btn_bg = 0x7f0804ad;
      public static int tt_splash_unlock_icon_empty = 0x7f0804ae;
      public static int tt_splash_unlock_image_arrow = 0x7f0804af;
      public static int tt_splash_unlock_image_arrow_wrapper = 0x7f0804b0;
      public static int tt_splash_unlock_image_go = 0x7f0804b1;
      public static int tt_splash_unmute = 0x7f0804b2;
      public static int tt_star = 0x7f0804b3;
      public static int tt_star_thick = 0x7f0804b4;
      public static int tt_stop_movebar_textpage = 0x7f0804b5;
      public static int tt_suggestion_logo = 0x7f0804b6;
      public static int tt_titlebar_close = 0x7f0804b7;
      public static int tt_titlebar_close_drawable = 0x7f0804b8;
      public static int tt_titlebar_close_for_dark = 0x7f0804b9;
      public static int tt_titlebar_close_press = 0x7f0804ba;
      public static int tt_titlebar_close_press_for_dark = 0x7f0804bb;
      public static int tt_titlebar_close_seletor = 0x7f0804bc;
      public static int tt_titlebar_close_seletor_for_dark = 0x7f0804bd;
      public static int tt_unmute = 0x7f0804be;
      public static int tt_unmute_wrapper = 0x7f0804bf;
      public static int tt_up_slide = 0x7f0804c0;
      public static int tt_user = 0x7f0804c1;
      public static int tt_user_info = 0x7f0804c2;
      public static int tt_video_black_desc_gradient = 0x7f0804c3;
      public static int tt_video_close = 0x7f0804c4;
      public static int tt_video_close_drawable = 0x7f0804c5;
      public static int tt_video_loading_progress_bar = 0x7f0804c6;
      public static int tt_video_progress = 0x7f0804c7;
      public static int tt_video_progress_drawable = 0x7f0804c8;
      public static int tt_white_hand = 0x7f0804c9;
      public static int tt_white_lefterbackicon_titlebar = 0x7f0804ca;
      public static int tt_white_lefterbackicon_titlebar_press = 0x7f0804cb;
      public static int tt_white_righterbackicon_titlebar = 0x7f0804cc;
      public static int tt_white_slide_up = 0x7f0804cd;
      public static int tt_wriggle_union = 0x7f0804ce;
      public static int tt_wriggle_union_white = 0x7f0804cf;
      public static int white_hand = 0x7f0804d4;

      private drawable() {}
    }

    public static final class id {
      public static int BANNER_300x250 = 0x7f0b0001;

      public static int BANNER_300x50 = 0x7f0b0002;

      public static int BANNER_320x50 = 0x7f0b0003;

      public static int BANNER_728x90 = 0x7f0b0004;

      public static int BOTTOM_END = 0x7f0b0005;

      public static int BOTTOM_START = 0x7f0b0006;

      public static int GPHunDongSoulBox = 0x7f0b0009;

      public static int GpColorFit = 0x7f0b000a;

      public static int GpColorJoy = 0x7f0b000b;

      public static int GpCreativeApps = 0x7f0b000c;

      public static int GpDrawAPP = 0x7f0b000d;

      public static int GpIxtafen = 0x7f0b000e;

      public static int GpFocusApps = 0x7f0b000f;

      public static int GpHappyColoring = 0x7f0b0010;

      public static int GpHappyDraw = 0x7f0b0011;

      public static int GpHydodo = 0x7f0b0012;

      public static int GpPuzzleGameForFree = 0x7f0b0013;

      public static int LEADERBOARD = 0x7f0b0014;

      public static int MEDIUM = 0x7f0b0015;

      public static int MainlandChina = 0x7f0b0017;

      public static int NO_DEBUG = 0x7f0b0018;

      public static int PrivatePolicy = 0x7f0b0019;

      public static int SHOW_ALL = 0x7f0b001b;

      public static int SHOW_PATH = 0x7f0b001c;

      public static int SHOW_PROGRESS = 0x7f0b001d;

      public static int STANDARD = 0x7f0b001e;

      public static int TOP_END = 0x7f0b0020;

      public static int TOP_START = 0x7f0b0021;

      public static int TermsOfService = 0x7f0b0022;

      public static int accelerate = 0x7f0b0023;

      public static int accessibility_action_clickable_span = 0x7f0b0024;

      public static int accessibility_custom_action_0 = 0x7f0b0025;

      public static int accessibility_custom_action_1 = 0x7f0b0026;

      public static int accessibility_custom_action_10 = 0x7f0b0027;

      public static int accessibility_custom_action_11 = 0x7f0b0028;

      public static int accessibility_custom_action_12 = 0x7f0b0029;

      public static int accessibility_custom_action_13 = 0x7f0b002a;

      public static int accessibility_custom_action_14 = 0x7f0b002b;

      public static int accessibility_custom_action_15 = 0x7f0b002c;

      public static int accessibility_custom_action_16 = 0x7f0b002d;

      public static int accessibility_custom_action_17 = 0x7f0b002e;

      public static int accessibility_custom_action_18 = 0x7f0b002f;

      public static int accessibility_custom_action_19 = 0x7f0b0030;

      public static int accessibility_custom_action_2 = 0x7f0b0031;

      public static int accessibility_custom_action_20 = 0x7f0b0032;

      public static int accessibility_custom_action_21 = 0x7f0b0033;

      public static int accessibility_custom_action_22 = 0x7f0b0034;

      public static int accessibility_custom_action_23 = 0x7f0b0035;

      public static int accessibility_custom_action_24 = 0x7f0b0036;

      public static int accessibility_custom_action_25 = 0x7f0b0037;

      public static int accessibility_custom_action_26 = 0x7f0b0038;

      public static int accessibility_custom_action_27 = 0x7f0b0039;

      public static int accessibility_custom_action_28 = 0x7f0b003a;

      public static int accessibility_custom_action_29 = 0x7f0b003b;

      public static int accessibility_custom_action_3 = 0x7f0b003c;

      public static int accessibility_custom_action_30 = 0x7f0b003d;

      public static int accessibility_custom_action_31 = 0x7f0b003e;

      public static int accessibility_custom_action_4 = 0x7f0b003f;

      public static int accessibility_custom_action_5 = 0x7f0b0040;

      public static int accessibility_custom_action_6 = 0x7f0b0041;

      public static int accessibility_custom_action_7 = 0x7f0b0042;

      public static int accessibility_custom_action_8 = 0x7f0b0043;

      public static int accessibility_custom_action_9 = 0x7f0b0044;

      public static int action0 = 0x7f0b0045;

      public static int actionDown = 0x7f0b0046;

      public static int actionDownUp = 0x7f0b0047;

      public static int actionUp = 0x7f0b0048;

      public static int action_bar = 0x7f0b0049;

      public static int action_bar_activity_content = 0x7f0b004a;

      public static int action_bar_container = 0x7f0b004b;

      public static int action_bar_root = 0x7f0b004c;

      public static int action_bar_spinner = 0x7f0b004d;

      public static int action_bar_subtitle = 0x7f0b004e;

      public static int action_bar_title = 0x7f0b004f;

      public static int action_container = 0x7f0b0050;

      public static int action_context_bar = 0x7f0b0051;

      public static int action_divider = 0x7f0b0052;

      public static int action_image = 0x7f0b0053;

      public static int action_menu_divider = 0x7f0b0054;

      public static int action_menu_presenter = 0x7f0b0055;

      public static int action_mode_bar = 0x7f0b0056;

      public static int action_mode_bar_stub = 0x7f0b0057;

      public static int action_mode_close_button = 0x7f0b0058;

      public static int action_share = 0x7f0b0059;

      public static int action_text = 0x7f0b005a;

      public static int actions = 0x7f0b005b;

      public static int activity_chooser_view_content = 0x7f0b005c;

      public static int adContainer = 0x7f0b005e;

      public static int adViewContainer = 0x7f0b005f;

      public static int ad_container = 0x7f0b0061;

      public static int ad_control_button = 0x7f0b0062;

      public static int ad_controls_view = 0x7f0b0063;

      public static int ad_notification_view = 0x7f0b0065;

      public static int ad_presenter_view = 0x7f0b0066;

      public static int ad_view_container = 0x7f0b0067;

      public static int add = 0x7f0b0068;

      public static int adjust_height = 0x7f0b006a;

      public static int adjust_width = 0x7f0b006c;

      public static int advertiser_txt = 0x7f0b006d;

      public static int al_exo_ad_overlay = 0x7f0b006e;

      public static int al_exo_artwork = 0x7f0b006f;

      public static int al_exo_audio_track = 0x7f0b0070;

      public static int al_exo_basic_controls = 0x7f0b0071;

      public static int al_exo_bottom_bar = 0x7f0b0072;

      public static int al_exo_buffering = 0x7f0b0073;

      public static int al_exo_center_controls = 0x7f0b0074;

      public static int al_exo_content_frame = 0x7f0b0075;

      public static int al_exo_controller = 0x7f0b0076;

      public static int al_exo_controller_placeholder = 0x7f0b0077;

      public static int al_exo_controls_background = 0x7f0b0078;

      public static int al_exo_duration = 0x7f0b0079;

      public static int al_exo_error_message = 0x7f0b007a;

      public static int al_exo_extra_controls = 0x7f0b007b;

      public static int al_exo_extra_controls_scroll_view = 0x7f0b007c;

      public static int al_exo_ffwd = 0x7f0b007d;

      public static int al_exo_ffwd_with_amount = 0x7f0b007e;

      public static int al_exo_fullscreen = 0x7f0b007f;

      public static int al_exo_minimal_controls = 0x7f0b0080;

      public static int al_exo_minimal_fullscreen = 0x7f0b0081;

      public static int al_exo_next = 0x7f0b0082;

      public static int al_exo_overflow_hide = 0x7f0b0083;

      public static int al_exo_overflow_show = 0x7f0b0084;

      public static int al_exo_overlay = 0x7f0b0085;

      public static int al_exo_pause = 0x7f0b0086;

      public static int al_exo_play = 0x7f0b0087;

      public static int al_exo_play_pause = 0x7f0b0088;

      public static int al_exo_playback_speed = 0x7f0b0089;

      public static int al_exo_position = 0x7f0b008a;

      public static int al_exo_prev = 0x7f0b008b;

      public static int al_exo_progress = 0x7f0b008c;

      public static int al_exo_progress_placeholder = 0x7f0b008d;

      public static int al_exo_repeat_toggle = 0x7f0b008e;

      public static int al_exo_rew = 0x7f0b008f;

      public static int al_exo_rew_with_amount = 0x7f0b0090;

      public static int al_exo_settings = 0x7f0b0091;

      public static int al_exo_shuffle = 0x7f0b0092;

      public static int al_exo_shutter = 0x7f0b0093;

      public static int al_exo_subtitle = 0x7f0b0094;

      public static int al_exo_subtitles = 0x7f0b0095;

      public static int al_exo_time = 0x7f0b0096;

      public static int al_exo_vr = 0x7f0b0097;

      public static int alertTitle = 0x7f0b0098;

      public static int aligned = 0x7f0b0099;

      public static int all = 0x7f0b009a;

      public static int allStates = 0x7f0b009b;

      public static int always = 0x7f0b009c;

      public static int animateToEnd = 0x7f0b009d;

      public static int animateToStart = 0x7f0b009e;

      public static int antiClockwise = 0x7f0b00a0;

      public static int anticipate = 0x7f0b00a1;

      public static int app_open_ad_control_button = 0x7f0b00a2;

      public static int app_open_ad_control_view = 0x7f0b00a3;

      public static int applovin_native_ad_badge_and_title_text_view = 0x7f0b00ab;

      public static int applovin_native_ad_content_linear_layout = 0x7f0b00ac;

      public static int applovin_native_ad_view_container = 0x7f0b00ad;

      public static int applovin_native_advertiser_text_view = 0x7f0b00ae;

      public static int applovin_native_badge_text_view = 0x7f0b00af;

      public static int applovin_native_body_text_view = 0x7f0b00b0;

      public static int applovin_native_cta_button = 0x7f0b00b1;

      public static int applovin_native_guideline = 0x7f0b00b2;

      public static int applovin_native_icon_and_text_layout = 0x7f0b00b3;

      public static int applovin_native_icon_image_view = 0x7f0b00b4;

      public static int applovin_native_icon_view = 0x7f0b00b5;

      public static int applovin_native_inner_linear_layout = 0x7f0b00b6;

      public static int applovin_native_inner_parent_layout = 0x7f0b00b7;

      public static int applovin_native_leader_icon_and_text_layout = 0x7f0b00b8;

      public static int applovin_native_media_content_view = 0x7f0b00b9;

      public static int applovin_native_options_view = 0x7f0b00ba;

      public static int applovin_native_star_rating_view = 0x7f0b00bb;

      public static int applovin_native_title_text_view = 0x7f0b00bc;

      public static int arc = 0x7f0b00c0;

      public static int asConfigured = 0x7f0b00c2;

      public static int async = 0x7f0b00c3;

      public static int auto = 0x7f0b00c4;

      public static int autoComplete = 0x7f0b00c5;

      public static int autoCompleteToEnd = 0x7f0b00c6;

      public static int autoCompleteToStart = 0x7f0b00c7;

      public static int automatic = 0x7f0b00c8;

      public static int back = 0x7f0b00c9;

      public static int banner_ad_view_container = 0x7f0b00cc;

      public static int banner_control_button = 0x7f0b00ce;

      public static int banner_control_view = 0x7f0b00cf;

      public static int banner_label = 0x7f0b00d0;

      public static int barrier = 0x7f0b00d1;

      public static int baseline = 0x7f0b00d2;

      public static int bestChoice = 0x7f0b00d5;

      public static int bevel = 0x7f0b00d6;

      public static int blocking = 0x7f0b00dc;

      public static int body_txt = 0x7f0b00dd;

      public static int bottom = 0x7f0b00de;

      public static int bounce = 0x7f0b00e0;

      public static int browser_actions_header_text = 0x7f0b00e4;

      public static int browser_actions_menu_item_icon = 0x7f0b00e5;

      public static int browser_actions_menu_item_text = 0x7f0b00e6;

      public static int browser_actions_menu_items = 0x7f0b00e7;

      public static int browser_actions_menu_view = 0x7f0b00e8;

      public static int btRate = 0x7f0b00ed;

      public static int butt = 0x7f0b00ee;

      public static int buttonPanel = 0x7f0b00ef;

      public static int button_fullscreen_close = 0x7f0b00f0;

      public static int cancel_action = 0x7f0b00f4;

      public static int cancel_button = 0x7f0b00f5;

      public static int carryVelocity = 0x7f0b00f7;

      public static int center = 0x7f0b00f8;

      public static int center_horizontal = 0x7f0b00fb;

      public static int center_vertical = 0x7f0b00fc;

      public static int center_view = 0x7f0b00fd;

      public static int chain = 0x7f0b00fe;

      public static int checkbox = 0x7f0b0101;

      public static int checked = 0x7f0b0102;

      public static int chronometer = 0x7f0b0103;

      public static int circle_center = 0x7f0b0106;

      public static int clear_text = 0x7f0b0107;

      public static int clip_horizontal = 0x7f0b0108;

      public static int clip_vertical = 0x7f0b0109;

      public static int clockwise = 0x7f0b010a;

      public static int close = 0x7f0b010b;

      public static int closeBtn = 0x7f0b010c;

      public static int close_btn = 0x7f0b010d;

      public static int close_button = 0x7f0b010e;

      public static int close_button_container = 0x7f0b010f;

      public static int close_view = 0x7f0b0110;

      public static int closest = 0x7f0b0111;

      public static int conLayout = 0x7f0b0119;

      public static int confirm_button = 0x7f0b011b;

      public static int constraint = 0x7f0b011c;

      public static int container = 0x7f0b011d;

      public static int container_click_progress = 0x7f0b011e;

      public static int content = 0x7f0b011f;

      public static int contentPanel = 0x7f0b0120;

      public static int contiguous = 0x7f0b0121;

      public static int continuousVelocity = 0x7f0b0122;

      public static int coordinator = 0x7f0b0123;

      public static int cos = 0x7f0b0124;

      public static int counterclockwise = 0x7f0b0126;

      public static int cta = 0x7f0b012a;

      public static int cta_btn = 0x7f0b012b;

      public static int currentState = 0x7f0b012d;

      public static int custom = 0x7f0b012e;

      public static int customPanel = 0x7f0b012f;

      public static int cut = 0x7f0b0130;

      public static int dark = 0x7f0b0132;

      public static int date_picker_actions = 0x7f0b0134;

      public static int decelerate = 0x7f0b0136;

      public static int decelerateAndComplete = 0x7f0b0137;

      public static int decor_content_parent = 0x7f0b0138;

      public static int default_activity_button = 0x7f0b0139;

      public static int deltaRelative = 0x7f0b013a;

      public static int design_bottom_sheet = 0x7f0b013f;

      public static int design_menu_item_action_area = 0x7f0b0140;

      public static int design_menu_item_action_area_stub = 0x7f0b0141;

      public static int design_menu_item_text = 0x7f0b0142;

      public static int design_navigation_view = 0x7f0b0143;

      public static int detailImageView = 0x7f0b0144;

      public static int dialog_button = 0x7f0b0145;

      public static int disjoint = 0x7f0b014c;

      public static int dragAnticlockwise = 0x7f0b014f;

      public static int dragClockwise = 0x7f0b0150;

      public static int dragDown = 0x7f0b0151;

      public static int dragEnd = 0x7f0b0152;

      public static int dragLeft = 0x7f0b0153;

      public static int dragRight = 0x7f0b0154;

      public static int dragStart = 0x7f0b0155;

      public static int dragUp = 0x7f0b0156;

      public static int dropdown_menu = 0x7f0b0159;

      public static int easeIn = 0x7f0b015a;

      public static int easeInOut = 0x7f0b015b;

      public static int easeOut = 0x7f0b015c;

      public static int east = 0x7f0b015d;

      public static int edit_query = 0x7f0b015f;

      public static int elastic = 0x7f0b0162;

      public static int email_report_tv = 0x7f0b0163;

      public static int end = 0x7f0b0165;

      public static int endToStart = 0x7f0b0166;

      public static int end_card_skip_view = 0x7f0b0167;

      public static int end_padder = 0x7f0b0168;

      public static int ew_buttons = 0x7f0b0174;

      public static int ew_desc = 0x7f0b0175;

      public static int ew_exit_confirm_desc = 0x7f0b0176;

      public static int ew_exit_confirm_title = 0x7f0b0177;

      public static int ew_health_system_title = 0x7f0b0178;

      public static int ew_policy_accept = 0x7f0b0179;

      public static int ew_policy_auth_exit_img = 0x7f0b017a;

      public static int ew_policy_auth_exit_msg = 0x7f0b017b;

      public static int ew_policy_back = 0x7f0b017c;

      public static int ew_policy_check = 0x7f0b017d;

      public static int ew_policy_check_bg = 0x7f0b017e;

      public static int ew_policy_check_button = 0x7f0b017f;

      public static int ew_policy_check_text = 0x7f0b0180;

      public static int ew_policy_close = 0x7f0b0181;

      public static int ew_policy_content = 0x7f0b0182;

      public static int ew_policy_continue = 0x7f0b0183;

      public static int ew_policy_disagree = 0x7f0b0184;

      public static int ew_policy_exit = 0x7f0b0185;

      public static int ew_policy_goto_setting = 0x7f0b0186;

      public static int ew_policy_i_know = 0x7f0b0187;

      public static int ew_policy_id_card_input = 0x7f0b0188;

      public static int ew_policy_img = 0x7f0b0189;

      public static int ew_policy_name_input = 0x7f0b018a;

      public static int ew_policy_network_error_msg = 0x7f0b018b;

      public static int ew_policy_network_error_title = 0x7f0b018c;

      public static int ew_policy_private_policy_msg = 0x7f0b018d;

      public static int ew_policy_progress_bar = 0x7f0b018e;

      public static int ew_policy_school_age_msg = 0x7f0b018f;

      public static int ew_policy_submit = 0x7f0b0190;

      public static int ew_real_name_auth_desc = 0x7f0b0191;

      public static int ew_real_name_auth_id_tip = 0x7f0b0192;

      public static int ew_real_name_auth_name_tip = 0x7f0b0193;

      public static int ew_real_name_auth_title = 0x7f0b0194;

      public static int ew_school_age_desc = 0x7f0b0195;

      public static int ew_school_age_title = 0x7f0b0196;

      public static int ew_title = 0x7f0b0197;

      public static int exo_ad_overlay = 0x7f0b01a2;

      public static int exo_artwork = 0x7f0b01a3;

      public static int exo_basic_controls = 0x7f0b01a5;

      public static int exo_bottom_bar = 0x7f0b01a6;

      public static int exo_buffering = 0x7f0b01a7;

      public static int exo_check = 0x7f0b01a9;

      public static int exo_content_frame = 0x7f0b01aa;

      public static int exo_controller = 0x7f0b01ab;

      public static int exo_controller_placeholder = 0x7f0b01ac;

      public static int exo_duration = 0x7f0b01ae;

      public static int exo_error_message = 0x7f0b01af;

      public static int exo_extra_controls = 0x7f0b01b0;

      public static int exo_extra_controls_scroll_view = 0x7f0b01b1;

      public static int exo_ffwd = 0x7f0b01b2;

      public static int exo_ffwd_with_amount = 0x7f0b01b3;

      public static int exo_fullscreen = 0x7f0b01b4;

      public static int exo_icon = 0x7f0b01b5;

      public static int exo_main_text = 0x7f0b01b6;

      public static int exo_minimal_controls = 0x7f0b01b7;

      public static int exo_next = 0x7f0b01b9;

      public static int exo_overflow_hide = 0x7f0b01ba;

      public static int exo_overflow_show = 0x7f0b01bb;

      public static int exo_overlay = 0x7f0b01bc;

      public static int exo_pause = 0x7f0b01bd;

      public static int exo_play = 0x7f0b01be;

      public static int exo_play_pause = 0x7f0b01bf;

      public static int exo_position = 0x7f0b01c1;

      public static int exo_prev = 0x7f0b01c2;

      public static int exo_progress = 0x7f0b01c3;

      public static int exo_progress_placeholder = 0x7f0b01c4;

      public static int exo_repeat_toggle = 0x7f0b01c5;

      public static int exo_rew = 0x7f0b01c6;

      public static int exo_rew_with_amount = 0x7f0b01c7;

      public static int exo_settings = 0x7f0b01c8;

      public static int exo_settings_listview = 0x7f0b01c9;

      public static int exo_shuffle = 0x7f0b01ca;

      public static int exo_shutter = 0x7f0b01cb;

      public static int exo_sub_text = 0x7f0b01cc;

      public static int exo_subtitle = 0x7f0b01cd;

      public static int exo_subtitles = 0x7f0b01ce;

      public static int exo_text = 0x7f0b01cf;

      public static int exo_time = 0x7f0b01d0;

      public static int exo_track_selection_view = 0x7f0b01d1;

      public static int exo_vr = 0x7f0b01d2;

      public static int expand_activities_button = 0x7f0b01d3;

      public static int expanded_menu = 0x7f0b01d4;

      public static int fade = 0x7f0b01d5;

      public static int feedback_close = 0x7f0b01d6;

      public static int feedback_contact = 0x7f0b01d7;

      public static int feedback_contact_input_text = 0x7f0b01d8;

      public static int feedback_continue = 0x7f0b01d9;

      public static int feedback_custom_layout = 0x7f0b01da;

      public static int feedback_debug_view = 0x7f0b01db;

      public static int feedback_division = 0x7f0b01dc;

      public static int feedback_finish_anim = 0x7f0b01dd;

      public static int feedback_finish_button = 0x7f0b01de;

      public static int feedback_finish_text = 0x7f0b01df;

      public static int feedback_finish_title = 0x7f0b01e0;

      public static int feedback_import = 0x7f0b01e1;

      public static int feedback_in_app = 0x7f0b01e2;

      public static int feedback_in_app_hint = 0x7f0b01e3;

      public static int feedback_indicator = 0x7f0b01e4;

      public static int feedback_main_layout = 0x7f0b01e5;

      public static int feedback_page_parent = 0x7f0b01e6;

      public static int feedback_page_tips = 0x7f0b01e7;

      public static int feedback_prev = 0x7f0b01e8;

      public static int feedback_query_order = 0x7f0b01e9;

      public static int feedback_query_order_2 = 0x7f0b01ea;

      public static int feedback_reason_1 = 0x7f0b01eb;

      public static int feedback_reason_2 = 0x7f0b01ec;

      public static int feedback_reason_3 = 0x7f0b01ed;

      public static int feedback_reason_4 = 0x7f0b01ee;

      public static int feedback_recovery_root = 0x7f0b01ef;

      public static int feedback_recreate = 0x7f0b01f0;

      public static int feedback_root_layout = 0x7f0b01f1;

      public static int feedback_scene = 0x7f0b01f2;

      public static int feedback_scene_button = 0x7f0b01f3;

      public static int feedback_scene_indicator = 0x7f0b01f4;

      public static int feedback_select_layout = 0x7f0b01f5;

      public static int feedback_shot_card = 0x7f0b01f6;

      public static int feedback_shot_card_1 = 0x7f0b01f7;

      public static int feedback_shot_card_2 = 0x7f0b01f8;

      public static int feedback_shot_card_3 = 0x7f0b01f9;

      public static int feedback_shot_card_4 = 0x7f0b01fa;

      public static int feedback_shot_card_text = 0x7f0b01fb;

      public static int feedback_shot_close = 0x7f0b01fc;

      public static int feedback_shot_image = 0x7f0b01fd;

      public static int feedback_start_anim = 0x7f0b01fe;

      public static int feedback_sub_title = 0x7f0b01ff;

      public static int feedback_submit = 0x7f0b0200;

      public static int feedback_subtype = 0x7f0b0201;

      public static int feedback_subtype_button = 0x7f0b0202;

      public static int feedback_subtype_indicator = 0x7f0b0203;

      public static int feedback_tips_anim = 0x7f0b0204;

      public static int feedback_tips_user_input = 0x7f0b0205;

      public static int feedback_title = 0x7f0b0206;

      public static int feedback_user_input = 0x7f0b0207;

      public static int feedback_user_input_text = 0x7f0b0208;

      public static int fill = 0x7f0b0209;

      public static int fill_horizontal = 0x7f0b020a;

      public static int fill_vertical = 0x7f0b020b;

      public static int filled = 0x7f0b020c;

      public static int fit = 0x7f0b020d;

      public static int fixed = 0x7f0b0214;

      public static int fixed_height = 0x7f0b0215;

      public static int fixed_width = 0x7f0b0216;

      public static int flCenter = 0x7f0b0217;

      public static int flip = 0x7f0b0218;

      public static int floating = 0x7f0b0219;

      public static int forever = 0x7f0b021a;

      public static int fragment_container_view_tag = 0x7f0b021b;

      public static int frost = 0x7f0b021c;

      public static int fyber_identifier_image = 0x7f0b021e;

      public static int fyber_identifier_text = 0x7f0b021f;

      public static int ghost_view = 0x7f0b0220;

      public static int ghost_view_holder = 0x7f0b0221;

      public static int gone = 0x7f0b0222;

      public static int group_divider = 0x7f0b0226;

      public static int hand_animation = 0x7f0b022a;

      public static int hardware = 0x7f0b022b;

      public static int header_title = 0x7f0b022c;

      public static int headline = 0x7f0b022d;

      public static int headline_txt = 0x7f0b022e;

      public static int home = 0x7f0b0232;

      public static int honorRequest = 0x7f0b0234;

      public static int horizontal_only = 0x7f0b0235;

      public static int ia_ad_content = 0x7f0b0237;

      public static int ia_b_end_card_call_to_action = 0x7f0b0238;

      public static int ia_buffering_overlay = 0x7f0b0239;

      public static int ia_click_overlay = 0x7f0b023a;

      public static int ia_clickable_close_button = 0x7f0b023b;

      public static int ia_close_button_background_item = 0x7f0b023c;

      public static int ia_cta_container = 0x7f0b023d;

      public static int ia_default_endcard_video_overlay = 0x7f0b023e;

      public static int ia_endcard_tv_app_info_button = 0x7f0b023f;

      public static int ia_endcard_video_overlay = 0x7f0b0240;

      public static int ia_fl_close_button = 0x7f0b0241;

      public static int ia_identifier_overlay = 0x7f0b0242;

      public static int ia_iv_close_button = 0x7f0b0243;

      public static int ia_iv_expand_collapse_button = 0x7f0b0244;

      public static int ia_iv_last_frame = 0x7f0b0245;

      public static int ia_iv_mute_button = 0x7f0b0246;

      public static int ia_iv_mute_button_new = 0x7f0b0247;

      public static int ia_iv_play_button = 0x7f0b0248;

      public static int ia_iv_skip = 0x7f0b0249;

      public static int ia_paused_video_overlay = 0x7f0b024a;

      public static int ia_texture_view_host = 0x7f0b024b;

      public static int ia_tv_app_info_button = 0x7f0b024c;

      public static int ia_tv_call_to_action = 0x7f0b024d;

      public static int ia_tv_close_button = 0x7f0b024e;

      public static int ia_tv_remaining_time = 0x7f0b024f;

      public static int ia_tv_skip = 0x7f0b0250;

      public static int ia_tv_skip_left = 0x7f0b0251;

      public static int ia_video_controls_overlay = 0x7f0b0252;

      public static int ia_video_progressbar = 0x7f0b0253;

      public static int ia_video_progressbar_new = 0x7f0b0254;

      public static int ic_context_icon = 0x7f0b0255;

      public static int ic_context_icon_custom = 0x7f0b0256;

      public static int icon = 0x7f0b0257;

      public static int icon_container = 0x7f0b0258;

      public static int icon_group = 0x7f0b0259;

      public static int icon_only = 0x7f0b025a;

      public static int ignore = 0x7f0b025c;

      public static int ignoreRequest = 0x7f0b025d;

      public static int image = 0x7f0b025e;

      public static int imageView = 0x7f0b025f;

      public static int image_view = 0x7f0b0260;

      public static int immediateStop = 0x7f0b0263;

      public static int included = 0x7f0b0264;

      public static int info = 0x7f0b026a;

      public static int inn_texture_view = 0x7f0b026e;

      public static int inneractive_vast_endcard_gif = 0x7f0b026f;

      public static int inneractive_vast_endcard_html = 0x7f0b0270;

      public static int inneractive_vast_endcard_iframe = 0x7f0b0271;

      public static int inneractive_vast_endcard_static = 0x7f0b0272;

      public static int inneractive_webview_internal_browser = 0x7f0b0273;

      public static int inneractive_webview_mraid = 0x7f0b0274;

      public static int inneractive_webview_report_ad = 0x7f0b0275;

      public static int inneractive_webview_vast_endcard = 0x7f0b0276;

      public static int inneractive_webview_vast_vpaid = 0x7f0b0277;

      public static int inter_container = 0x7f0b0278;

      public static int internal_store_content = 0x7f0b0279;

      public static int interstitial_control_button = 0x7f0b027a;

      public static int interstitial_control_view = 0x7f0b027b;

      public static int invisible = 0x7f0b027c;

      public static int inward = 0x7f0b027d;

      public static int italic = 0x7f0b027f;

      public static int item = 0x7f0b0280;

      public static int item_touch_helper_previous_elevation = 0x7f0b0281;

      public static int ivClose = 0x7f0b0282;

      public static int ivHand = 0x7f0b0283;

      public static int ivImage = 0x7f0b0284;

      public static int jumpToEnd = 0x7f0b0285;

      public static int jumpToStart = 0x7f0b0286;

      public static int keep_watching_button = 0x7f0b0287;

      public static int labeled = 0x7f0b0288;

      public static int layout = 0x7f0b0289;

      public static int left = 0x7f0b028a;

      public static int leftToRight = 0x7f0b028b;

      public static int light = 0x7f0b028e;

      public static int line1 = 0x7f0b0290;

      public static int line3 = 0x7f0b0291;

      public static int linear = 0x7f0b0292;

      public static int linear_count_down = 0x7f0b0293;

      public static int listMode = 0x7f0b0295;

      public static int listView = 0x7f0b0296;

      public static int list_item = 0x7f0b0297;

      public static int loaderView = 0x7f0b0298;

      public static int lottie_layer_name = 0x7f0b029d;

      public static int mainContainer = 0x7f0b02a4;

      public static int masked = 0x7f0b02a6;

      public static int match_constraint = 0x7f0b02a7;

      public static int match_parent = 0x7f0b02a8;

      public static int material_clock_display = 0x7f0b02a9;

      public static int material_clock_face = 0x7f0b02ab;

      public static int material_clock_hand = 0x7f0b02ac;

      public static int material_clock_period_am_button = 0x7f0b02ae;

      public static int material_clock_period_pm_button = 0x7f0b02af;

      public static int material_clock_period_toggle = 0x7f0b02b0;

      public static int material_hour_text_input = 0x7f0b02b1;

      public static int material_hour_tv = 0x7f0b02b2;

      public static int material_label = 0x7f0b02b3;

      public static int material_minute_text_input = 0x7f0b02b4;

      public static int material_minute_tv = 0x7f0b02b5;

      public static int material_textinput_timepicker = 0x7f0b02b6;

      public static int material_timepicker_cancel_button = 0x7f0b02b7;

      public static int material_timepicker_container = 0x7f0b02b8;

      public static int material_timepicker_mode_button = 0x7f0b02b9;

      public static int material_timepicker_ok_button = 0x7f0b02ba;

      public static int material_timepicker_view = 0x7f0b02bb;

      public static int material_value_index = 0x7f0b02bc;

      public static int mbridge_animation_click_view = 0x7f0b02c1;

      public static int mbridge_bottom_finger_bg = 0x7f0b02c2;

      public static int mbridge_bottom_icon_iv = 0x7f0b02c3;

      public static int mbridge_bottom_item_rl = 0x7f0b02c4;

      public static int mbridge_bottom_iv = 0x7f0b02c5;

      public static int mbridge_bottom_play_bg = 0x7f0b02c6;

      public static int mbridge_bottom_ration = 0x7f0b02c7;

      public static int mbridge_bottom_title_tv = 0x7f0b02c8;

      public static int mbridge_bt_container = 0x7f0b02c9;

      public static int mbridge_bt_container_root = 0x7f0b02ca;

      public static int mbridge_center_view = 0x7f0b02cb;

      public static int mbridge_choice_frl = 0x7f0b02cc;

      public static int mbridge_choice_one_countdown_tv = 0x7f0b02cd;

      public static int mbridge_cta_layout = 0x7f0b02ce;

      public static int mbridge_ec_layout_center = 0x7f0b02cf;

      public static int mbridge_ec_layout_top = 0x7f0b02d0;

      public static int mbridge_full_animation_content = 0x7f0b02d1;

      public static int mbridge_full_animation_player = 0x7f0b02d2;

      public static int mbridge_full_iv_close = 0x7f0b02d3;

      public static int mbridge_full_pb_loading = 0x7f0b02d4;

      public static int mbridge_full_player_parent = 0x7f0b02d5;

      public static int mbridge_full_rl_close = 0x7f0b02d6;

      public static int mbridge_full_rl_playcontainer = 0x7f0b02d7;

      public static int mbridge_full_tv_display_content = 0x7f0b02d8;

      public static int mbridge_full_tv_display_description = 0x7f0b02d9;

      public static int mbridge_full_tv_display_icon = 0x7f0b02da;

      public static int mbridge_full_tv_display_title = 0x7f0b02db;

      public static int mbridge_full_tv_feeds_star = 0x7f0b02dc;

      public static int mbridge_full_tv_install = 0x7f0b02dd;

      public static int mbridge_interstitial_iv_close = 0x7f0b02de;

      public static int mbridge_interstitial_pb = 0x7f0b02df;

      public static int mbridge_interstitial_wv = 0x7f0b02e0;

      public static int mbridge_iv_adbanner = 0x7f0b02e1;

      public static int mbridge_iv_adbanner_bg = 0x7f0b02e2;

      public static int mbridge_iv_appicon = 0x7f0b02e3;

      public static int mbridge_iv_close = 0x7f0b02e4;

      public static int mbridge_iv_flag = 0x7f0b02e5;

      public static int mbridge_iv_icon = 0x7f0b02e6;

      public static int mbridge_iv_iconbg = 0x7f0b02e7;

      public static int mbridge_iv_link = 0x7f0b02e8;

      public static int mbridge_iv_logo = 0x7f0b02e9;

      public static int mbridge_iv_pause = 0x7f0b02ea;

      public static int mbridge_iv_play = 0x7f0b02eb;

      public static int mbridge_iv_playend_pic = 0x7f0b02ec;

      public static int mbridge_iv_sound = 0x7f0b02ed;

      public static int mbridge_iv_sound_animation = 0x7f0b02ee;

      public static int mbridge_iv_vastclose = 0x7f0b02ef;

      public static int mbridge_iv_vastok = 0x7f0b02f0;

      public static int mbridge_layout_bottomLayout = 0x7f0b02f1;

      public static int mbridge_ll_loading = 0x7f0b02f2;

      public static int mbridge_ll_playerview_container = 0x7f0b02f3;

      public static int mbridge_lv_desc_tv = 0x7f0b02f4;

      public static int mbridge_lv_icon_iv = 0x7f0b02f5;

      public static int mbridge_lv_item_rl = 0x7f0b02f6;

      public static int mbridge_lv_iv = 0x7f0b02f7;

      public static int mbridge_lv_iv_bg = 0x7f0b02f8;

      public static int mbridge_lv_iv_burl = 0x7f0b02f9;

      public static int mbridge_lv_iv_cover = 0x7f0b02fa;

      public static int mbridge_lv_sv_starlevel = 0x7f0b02fb;

      public static int mbridge_lv_title_tv = 0x7f0b02fc;

      public static int mbridge_lv_tv_install = 0x7f0b02fd;

      public static int mbridge_more_offer_ll_item = 0x7f0b02fe;

      public static int mbridge_moreoffer_hls = 0x7f0b02ff;

      public static int mbridge_my_big_img = 0x7f0b0300;

      public static int mbridge_native_ec_controller = 0x7f0b0301;

      public static int mbridge_native_ec_layer_layout = 0x7f0b0302;

      public static int mbridge_native_ec_layout = 0x7f0b0303;

      public static int mbridge_native_endcard_feed_btn = 0x7f0b0304;

      public static int mbridge_native_order_camp_controller = 0x7f0b0305;

      public static int mbridge_native_order_camp_feed_btn = 0x7f0b0306;

      public static int mbridge_native_pb = 0x7f0b0307;

      public static int mbridge_native_rl_root = 0x7f0b0308;

      public static int mbridge_nativex_webview_layout = 0x7f0b0309;

      public static int mbridge_nativex_webview_layout_webview = 0x7f0b030a;

      public static int mbridge_order_view_h_lv = 0x7f0b030b;

      public static int mbridge_order_view_iv_close = 0x7f0b030c;

      public static int mbridge_order_view_lv = 0x7f0b030d;

      public static int mbridge_order_viewed_tv = 0x7f0b030e;

      public static int mbridge_playercommon_ll_loading = 0x7f0b030f;

      public static int mbridge_playercommon_ll_sur_container = 0x7f0b0310;

      public static int mbridge_playercommon_rl_root = 0x7f0b0311;

      public static int mbridge_progress = 0x7f0b0312;

      public static int mbridge_progressBar = 0x7f0b0313;

      public static int mbridge_progressBar1 = 0x7f0b0314;

      public static int mbridge_reward_bottom_layout = 0x7f0b0315;

      public static int mbridge_reward_bottom_widget = 0x7f0b0316;

      public static int mbridge_reward_choice_one_like_iv = 0x7f0b0317;

      public static int mbridge_reward_click_tv = 0x7f0b0318;

      public static int mbridge_reward_cta_layout = 0x7f0b0319;

      public static int mbridge_reward_desc_tv = 0x7f0b031a;

      public static int mbridge_reward_end_card_item_iv = 0x7f0b031b;

      public static int mbridge_reward_end_card_item_title_tv = 0x7f0b031c;

      public static int mbridge_reward_end_card_like_tv = 0x7f0b031d;

      public static int mbridge_reward_end_card_more_offer_rl = 0x7f0b031e;

      public static int mbridge_reward_end_card_offer_title_rl = 0x7f0b031f;

      public static int mbridge_reward_header_layout = 0x7f0b0320;

      public static int mbridge_reward_icon_riv = 0x7f0b0321;

      public static int mbridge_reward_logo_iv = 0x7f0b0322;

      public static int mbridge_reward_popview = 0x7f0b0323;

      public static int mbridge_reward_root_container = 0x7f0b0324;

      public static int mbridge_reward_scale_webview_layout = 0x7f0b0325;

      public static int mbridge_reward_segment_progressbar = 0x7f0b0326;

      public static int mbridge_reward_stars_mllv = 0x7f0b0327;

      public static int mbridge_reward_title_tv = 0x7f0b0328;

      public static int mbridge_rl_content = 0x7f0b0329;

      public static int mbridge_rl_mediaview_root = 0x7f0b032a;

      public static int mbridge_rl_playing_close = 0x7f0b032b;

      public static int mbridge_sound_switch = 0x7f0b032c;

      public static int mbridge_splash_feedback = 0x7f0b032d;

      public static int mbridge_splash_iv_foregroundimage = 0x7f0b032e;

      public static int mbridge_splash_iv_icon = 0x7f0b032f;

      public static int mbridge_splash_iv_image = 0x7f0b0330;

      public static int mbridge_splash_iv_image_bg = 0x7f0b0331;

      public static int mbridge_splash_iv_link = 0x7f0b0332;

      public static int mbridge_splash_landscape_foreground = 0x7f0b0333;

      public static int mbridge_splash_layout_appinfo = 0x7f0b0334;

      public static int mbridge_splash_layout_foreground = 0x7f0b0335;

      public static int mbridge_splash_topcontroller = 0x7f0b0336;

      public static int mbridge_splash_tv_adcircle = 0x7f0b0337;

      public static int mbridge_splash_tv_adrect = 0x7f0b0338;

      public static int mbridge_splash_tv_app_desc = 0x7f0b0339;

      public static int mbridge_splash_tv_appinfo = 0x7f0b033a;

      public static int mbridge_splash_tv_click = 0x7f0b033b;

      public static int mbridge_splash_tv_permission = 0x7f0b033c;

      public static int mbridge_splash_tv_privacy = 0x7f0b033d;

      public static int mbridge_splash_tv_skip = 0x7f0b033e;

      public static int mbridge_splash_tv_title = 0x7f0b033f;

      public static int mbridge_sv_starlevel = 0x7f0b0340;

      public static int mbridge_tag_icon = 0x7f0b0341;

      public static int mbridge_tag_title = 0x7f0b0342;

      public static int mbridge_temp_container = 0x7f0b0343;

      public static int mbridge_textView = 0x7f0b0344;

      public static int mbridge_text_layout = 0x7f0b0345;

      public static int mbridge_textureview = 0x7f0b0346;

      public static int mbridge_title_layout = 0x7f0b0347;

      public static int mbridge_top_control = 0x7f0b0348;

      public static int mbridge_top_finger_bg = 0x7f0b0349;

      public static int mbridge_top_icon_iv = 0x7f0b034a;

      public static int mbridge_top_item_rl = 0x7f0b034b;

      public static int mbridge_top_iv = 0x7f0b034c;

      public static int mbridge_top_play_bg = 0x7f0b034d;

      public static int mbridge_top_ration = 0x7f0b034e;

      public static int mbridge_top_title_tv = 0x7f0b034f;

      public static int mbridge_tv_appdesc = 0x7f0b0350;

      public static int mbridge_tv_apptitle = 0x7f0b0351;

      public static int mbridge_tv_count = 0x7f0b0352;

      public static int mbridge_tv_cta = 0x7f0b0353;

      public static int mbridge_tv_desc = 0x7f0b0354;

      public static int mbridge_tv_flag = 0x7f0b0355;

      public static int mbridge_tv_install = 0x7f0b0356;

      public static int mbridge_tv_number = 0x7f0b0357;

      public static int mbridge_tv_number_layout = 0x7f0b0358;

      public static int mbridge_tv_reward_status = 0x7f0b0359;

      public static int mbridge_tv_title = 0x7f0b035a;

      public static int mbridge_tv_vasttag = 0x7f0b035b;

      public static int mbridge_tv_vasttitle = 0x7f0b035c;

      public static int mbridge_vec_btn = 0x7f0b035d;

      public static int mbridge_vec_iv_close = 0x7f0b035e;

      public static int mbridge_vec_iv_icon = 0x7f0b035f;

      public static int mbridge_vec_tv_desc = 0x7f0b0360;

      public static int mbridge_vec_tv_title = 0x7f0b0361;

      public static int mbridge_vfpv = 0x7f0b0362;

      public static int mbridge_vfpv_fl = 0x7f0b0363;

      public static int mbridge_video_common_alertview_cancel_button = 0x7f0b0364;

      public static int mbridge_video_common_alertview_confirm_button = 0x7f0b0365;

      public static int mbridge_video_common_alertview_contentview = 0x7f0b0366;

      public static int mbridge_video_common_alertview_contentview_scrollview = 0x7f0b0367;

      public static int mbridge_video_common_alertview_private_action_button = 0x7f0b0368;

      public static int mbridge_video_common_alertview_titleview = 0x7f0b0369;

      public static int mbridge_video_progress_bar = 0x7f0b036a;

      public static int mbridge_video_templete_container = 0x7f0b036b;

      public static int mbridge_video_templete_progressbar = 0x7f0b036c;

      public static int mbridge_video_templete_videoview = 0x7f0b036d;

      public static int mbridge_video_templete_webview_parent = 0x7f0b036e;

      public static int mbridge_videoview_bg = 0x7f0b036f;

      public static int mbridge_view_cover = 0x7f0b0370;

      public static int mbridge_viewgroup_ctaroot = 0x7f0b0371;

      public static int mbridge_windwv_close = 0x7f0b0372;

      public static int mbridge_windwv_content_rl = 0x7f0b0373;

      public static int media_actions = 0x7f0b0375;

      public static int media_controller_compat_view_tag = 0x7f0b0376;

      public static int media_view = 0x7f0b0377;

      public static int media_view_container = 0x7f0b0378;

      public static int message = 0x7f0b0383;

      public static int middle = 0x7f0b0384;

      public static int mini = 0x7f0b0386;

      public static int miter = 0x7f0b0387;

      public static int month_grid = 0x7f0b0389;

      public static int month_navigation_bar = 0x7f0b038a;

      public static int month_navigation_fragment_toggle = 0x7f0b038b;

      public static int month_navigation_next = 0x7f0b038c;

      public static int month_navigation_previous = 0x7f0b038d;

      public static int month_title = 0x7f0b038e;

      public static int motion_base = 0x7f0b0391;

      public static int mraidCloseButton = 0x7f0b0392;

      public static int mraid_ad_view = 0x7f0b0393;

      public static int mraid_close_indicator = 0x7f0b0394;

      public static int mraid_video_view = 0x7f0b0395;

      public static int mrec_ad_view_container = 0x7f0b0396;

      public static int mrec_control_button = 0x7f0b0397;

      public static int mrec_control_view = 0x7f0b0398;

      public static int mtrl_anchor_parent = 0x7f0b039b;

      public static int mtrl_calendar_day_selector_frame = 0x7f0b039c;

      public static int mtrl_calendar_days_of_week = 0x7f0b039d;

      public static int mtrl_calendar_frame = 0x7f0b039e;

      public static int mtrl_calendar_main_pane = 0x7f0b039f;

      public static int mtrl_calendar_months = 0x7f0b03a0;

      public static int mtrl_calendar_selection_frame = 0x7f0b03a1;

      public static int mtrl_calendar_text_input_frame = 0x7f0b03a2;

      public static int mtrl_calendar_year_selector_frame = 0x7f0b03a3;

      public static int mtrl_card_checked_layer_id = 0x7f0b03a4;

      public static int mtrl_child_content_container = 0x7f0b03a5;

      public static int mtrl_internal_children_alpha_tag = 0x7f0b03a6;

      public static int mtrl_motion_snapshot_view = 0x7f0b03a7;

      public static int mtrl_picker_fullscreen = 0x7f0b03a8;

      public static int mtrl_picker_header = 0x7f0b03a9;

      public static int mtrl_picker_header_selection_text = 0x7f0b03aa;

      public static int mtrl_picker_header_title_and_selection = 0x7f0b03ab;

      public static int mtrl_picker_header_toggle = 0x7f0b03ac;

      public static int mtrl_picker_text_input_date = 0x7f0b03ad;

      public static int mtrl_picker_text_input_range_end = 0x7f0b03ae;

      public static int mtrl_picker_text_input_range_start = 0x7f0b03af;

      public static int mtrl_picker_title_text = 0x7f0b03b0;

      public static int mtrl_view_tag_bottom_padding = 0x7f0b03b1;

      public static int multiply = 0x7f0b03b2;

      public static int muteView = 0x7f0b03b3;

      public static int native_ad_view_container = 0x7f0b03b9;

      public static int native_banner_switch = 0x7f0b03ba;

      public static int native_control_button = 0x7f0b03bb;

      public static int native_control_view = 0x7f0b03bc;

      public static int native_mrec_switch = 0x7f0b03bd;

      public static int navigation_bar_item_icon_view = 0x7f0b03c0;

      public static int navigation_bar_item_labels_group = 0x7f0b03c1;

      public static int navigation_bar_item_large_label_view = 0x7f0b03c2;

      public static int navigation_bar_item_small_label_view = 0x7f0b03c3;

      public static int navigation_header_container = 0x7f0b03c4;

      public static int never = 0x7f0b03c5;

      public static int neverCompleteToEnd = 0x7f0b03c6;

      public static int neverCompleteToStart = 0x7f0b03c7;

      public static int noState = 0x7f0b03c9;

      public static int none = 0x7f0b03ca;

      public static int normal = 0x7f0b03cb;

      public static int north = 0x7f0b03cc;

      public static int notification_background = 0x7f0b03cd;

      public static int notification_main_column = 0x7f0b03ce;

      public static int notification_main_column_container = 0x7f0b03cf;

      public static int off = 0x7f0b03d0;

      public static int on = 0x7f0b03d2;

      public static int openURL = 0x7f0b03d5;

      public static int openUrlLayout = 0x7f0b03d6;

      public static int options = 0x7f0b03e5;

      public static int outline = 0x7f0b03e6;

      public static int outward = 0x7f0b03e7;

      public static int overshoot = 0x7f0b03e8;

      public static int packed = 0x7f0b03e9;

      public static int parallax = 0x7f0b03ea;

      public static int parent = 0x7f0b03eb;

      public static int parentPanel = 0x7f0b03ec;

      public static int parentRelative = 0x7f0b03ed;

      public static int parent_matrix = 0x7f0b03ee;

      public static int password_toggle = 0x7f0b03ef;

      public static int path = 0x7f0b03f0;

      public static int pathRelative = 0x7f0b03f1;

      public static int percent = 0x7f0b03f5;

      public static int pin = 0x7f0b03f6;

      public static int policy_base = 0x7f0b03fd;

      public static int position = 0x7f0b03ff;

      public static int postLayout = 0x7f0b0400;

      public static int primary = 0x7f0b0405;

      public static int privacy_icon_button = 0x7f0b0406;

      public static int progressBar = 0x7f0b0407;

      public static int progressSkipView = 0x7f0b0408;

      public static int progress_bar = 0x7f0b040c;

      public static int progress_circular = 0x7f0b040d;

      public static int progress_container = 0x7f0b040e;

      public static int progress_horizontal = 0x7f0b040f;

      public static int progress_text = 0x7f0b0413;

      public static int radio = 0x7f0b0414;

      public static int ratingBar = 0x7f0b0417;

      public static int rating_bar = 0x7f0b0418;

      public static int rectangles = 0x7f0b041e;

      public static int recycler_view = 0x7f0b041f;

      public static int report_ad_button = 0x7f0b0422;

      public static int report_drawn = 0x7f0b0423;

      public static int restart = 0x7f0b0424;

      public static int reverse = 0x7f0b0425;

      public static int reverseSawtooth = 0x7f0b0426;

      public static int rewarded_control_button = 0x7f0b0427;

      public static int rewarded_control_view = 0x7f0b0428;

      public static int rewarded_interstitial_control_button = 0x7f0b0429;

      public static int rewarded_interstitial_control_view = 0x7f0b042a;

      public static int right = 0x7f0b042b;

      public static int rightToLeft = 0x7f0b042c;

      public static int right_icon = 0x7f0b042e;

      public static int right_side = 0x7f0b042f;

      public static int round = 0x7f0b0431;

      public static int rounded = 0x7f0b0432;

      public static int row_index_key = 0x7f0b0433;

      public static int row_two = 0x7f0b0434;

      public static int save_non_transition_alpha = 0x7f0b0435;

      public static int save_overlay_view = 0x7f0b0436;

      public static int sawtooth = 0x7f0b0437;

      public static int scale = 0x7f0b0438;

      public static int screen = 0x7f0b043a;

      public static int scrollIndicatorDown = 0x7f0b043c;

      public static int scrollIndicatorUp = 0x7f0b043d;

      public static int scrollView = 0x7f0b043e;

      public static int scrollable = 0x7f0b0440;

      public static int search_badge = 0x7f0b0441;

      public static int search_bar = 0x7f0b0442;

      public static int search_button = 0x7f0b0443;

      public static int search_close_btn = 0x7f0b0444;

      public static int search_edit_frame = 0x7f0b0445;

      public static int search_go_btn = 0x7f0b0446;

      public static int search_mag_icon = 0x7f0b0447;

      public static int search_plate = 0x7f0b0448;

      public static int search_src_text = 0x7f0b0449;

      public static int search_voice_btn = 0x7f0b044a;

      public static int secondary = 0x7f0b044b;

      public static int seek_bar = 0x7f0b044c;

      public static int select_dialog_listview = 0x7f0b044d;

      public static int selected = 0x7f0b044e;

      public static int selection_type = 0x7f0b044f;

      public static int sharedValueSet = 0x7f0b0460;

      public static int sharedValueUnset = 0x7f0b0461;

      public static int shortcut = 0x7f0b0462;

      public static int show_mrec_button = 0x7f0b0466;

      public static int show_native_button = 0x7f0b0467;

      public static int sin = 0x7f0b0468;

      public static int skipView = 0x7f0b046a;

      public static int skip_dialog_sub_title_textview = 0x7f0b046b;

      public static int skip_dialog_title_textview = 0x7f0b046c;

      public static int skipped = 0x7f0b046d;

      public static int slide = 0x7f0b046e;

      public static int snackbar_action = 0x7f0b046f;

      public static int snackbar_text = 0x7f0b0470;

      public static int software = 0x7f0b0473;

      public static int south = 0x7f0b0474;

      public static int spacer = 0x7f0b0475;

      public static int special_effects_controller_view_tag = 0x7f0b0476;

      public static int spherical_gl_surface_view = 0x7f0b0478;

      public static int spinner = 0x7f0b0479;

      public static int spline = 0x7f0b047d;

      public static int split_action_bar = 0x7f0b047e;

      public static int spread = 0x7f0b047f;

      public static int spread_inside = 0x7f0b0480;

      public static int spring = 0x7f0b0481;

      public static int square = 0x7f0b0482;

      public static int src_atop = 0x7f0b0483;

      public static int src_in = 0x7f0b0484;

      public static int src_over = 0x7f0b0485;

      public static int standard = 0x7f0b0486;

      public static int start = 0x7f0b0487;

      public static int startHorizontal = 0x7f0b0488;

      public static int startToEnd = 0x7f0b0489;

      public static int startVertical = 0x7f0b048a;

      public static int staticLayout = 0x7f0b048b;

      public static int staticPostLayout = 0x7f0b048c;

      public static int status_bar_latest_event_content = 0x7f0b048d;

      public static int status_textview = 0x7f0b048e;

      public static int stop = 0x7f0b048f;

      public static int stretch = 0x7f0b0490;

      public static int stroke = 0x7f0b0491;

      public static int submenuarrow = 0x7f0b049a;

      public static int submit_area = 0x7f0b049b;

      public static int surface_view = 0x7f0b049e;

      public static int tabMode = 0x7f0b049f;

      public static int tag_accessibility_actions = 0x7f0b04a1;

      public static int tag_accessibility_clickable_spans = 0x7f0b04a2;

      public static int tag_accessibility_heading = 0x7f0b04a3;

      public static int tag_accessibility_pane_title = 0x7f0b04a4;

      public static int tag_on_apply_window_listener = 0x7f0b04a5;

      public static int tag_on_receive_content_listener = 0x7f0b04a6;

      public static int tag_on_receive_content_mime_types = 0x7f0b04a7;

      public static int tag_screen_reader_focusable = 0x7f0b04a8;

      public static int tag_state_description = 0x7f0b04a9;

      public static int tag_transition_group = 0x7f0b04aa;

      public static int tag_unhandled_key_event_manager = 0x7f0b04ab;

      public static int tag_unhandled_key_listeners = 0x7f0b04ac;

      public static int tag_window_insets_animation_callback = 0x7f0b04ad;

      public static int text = 0x7f0b04ae;

      public static int text2 = 0x7f0b04af;

      public static int textSpacerNoButtons = 0x7f0b04b1;

      public static int textSpacerNoTitle = 0x7f0b04b2;

      public static int textView = 0x7f0b04b5;

      public static int text_input_end_icon = 0x7f0b04b6;

      public static int text_input_error_icon = 0x7f0b04b7;

      public static int text_input_start_icon = 0x7f0b04b8;

      public static int textinput_counter = 0x7f0b04b9;

      public static int textinput_error = 0x7f0b04ba;

      public static int textinput_helper_text = 0x7f0b04bb;

      public static int textinput_placeholder = 0x7f0b04bc;

      public static int textinput_prefix_text = 0x7f0b04bd;

      public static int textinput_suffix_text = 0x7f0b04be;

      public static int textureView = 0x7f0b04bf;

      public static int textureViewLayout = 0x7f0b04c0;

      public static int texture_view = 0x7f0b04c1;

      public static int time = 0x7f0b04c2;

      public static int timer_container = 0x7f0b04c4;

      public static int title = 0x7f0b04c7;

      public static int titleDividerNoCustom = 0x7f0b04c8;

      public static int title_template = 0x7f0b04cb;

      public static int toolbar = 0x7f0b04ce;

      public static int top = 0x7f0b04cf;

      public static int topPanel = 0x7f0b04d0;

      public static int touch_outside = 0x7f0b04d3;

      public static int transition_current_scene = 0x7f0b04d7;

      public static int transition_layout_save = 0x7f0b04d9;

      public static int transition_position = 0x7f0b04db;

      public static int transition_scene_layoutid_cache = 0x7f0b04dc;

      public static int transition_transform = 0x7f0b04dd;

      public static int triangle = 0x7f0b04de;

      public static int tt_id_is_video_picture = 0x7f0b04e0;

      public static int tt_id_root_web_view = 0x7f0b04e1;

      public static int tvContent = 0x7f0b04e2;

      public static int tvGo = 0x7f0b04e3;

      public static int tvTip = 0x7f0b04e4;

      public static int tvTitle = 0x7f0b04e5;

      public static int tv_context_text = 0x7f0b04e6;

      public static int unchecked = 0x7f0b04e7;

      public static int uniform = 0x7f0b04e9;

      public static int unlabeled = 0x7f0b04ea;

      public static int up = 0x7f0b04ec;

      public static int value = 0x7f0b04f0;

      public static int vastPlayer = 0x7f0b04f1;

      public static int vertical_only = 0x7f0b04f2;

      public static int videoPlayerLayout = 0x7f0b04f5;

      public static int videoPlayerView = 0x7f0b04f6;

      public static int video_decoder_gl_surface_view = 0x7f0b04f7;

      public static int viewPager = 0x7f0b04fa;

      public static int view_offset_helper = 0x7f0b04fb;

      public static int view_progress_bar = 0x7f0b04fd;

      public static int view_progress_text = 0x7f0b04fe;

      public static int view_transition = 0x7f0b04ff;

      public static int view_tree_lifecycle_owner = 0x7f0b0500;

      public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0b0501;

      public static int view_tree_saved_state_registry_owner = 0x7f0b0502;

      public static int view_tree_view_model_store_owner = 0x7f0b0503;

      public static int visible = 0x7f0b0506;

      public static int visible_removing_fragment_view_tag = 0x7f0b0507;

      public static int west = 0x7f0b0509;

      public static int when_playing = 0x7f0b050a;

      public static int wide = 0x7f0b050b;

      public static int withinBounds = 0x7f0b050e;

      public static int wrap = 0x7f0b0513;

      public static int wrap_content = 0x7f0b0514;

      public static int wrap_content_constrained = 0x7f0b0515;

      public static int x_left = 0x7f0b0516;

      public static int x_right = 0x7f0b0517;

      public static int zoom = 0x7f0b051a;

      private id() {}
    }

    public static final class string {
        /**
         * The private constructor means the class can never be instantiated, so the static fields are
         * its only use.
         */
        private string() {
        }

        /**
         * The fields are static int but not final. They are therefore not compile-time constants. A
         * caller reads the current value when it runs rather than having the number copied into its
         * own code at compile time. It also means no field here can serve as a switch case label. Use
         * an if/else chain or a map keyed by these values instead. Fields are listed in code-point
         * order of their names, and the ids rise in that same order. This name starts with an
         * uppercase letter, so it sorts before every lowercase name and has the lowest id shown,
         * 2132017152.
         */
        public static int CronetProviderClassName = 2132017152;
        /**
         * Ids here rise by exactly 1 per field through abc_toolbar_collapse_description (2132017179).
         * That run covers 27 names spanning 2132017153 to 2132017179. Outside such runs, the next
         * value is not always the previous one plus 1.
         */
        public static int abc_action_bar_home_description = 2132017153;
        public static int abc_action_bar_up_description = 2132017154;
        public static int abc_action_menu_overflow_description = 2132017155;
        public static int abc_action_mode_done = 2132017156;
        public static int abc_activity_chooser_view_see_all = 2132017157;
        public static int abc_activitychooserview_choose_application = 2132017158;
        public static int abc_capital_off = 2132017159;
        public static int abc_capital_on = 2132017160;
        public static int abc_menu_alt_shortcut_label = 2132017161;
        public static int abc_menu_ctrl_shortcut_label = 2132017162;
        public static int abc_menu_delete_shortcut_label = 2132017163;
        public static int abc_menu_enter_shortcut_label = 2132017164;
        public static int abc_menu_function_shortcut_label = 2132017165;
        public static int abc_menu_meta_shortcut_label = 2132017166;
        public static int abc_menu_shift_shortcut_label = 2132017167;
        public static int abc_menu_space_shortcut_label = 2132017168;
        public static int abc_menu_sym_shortcut_label = 2132017169;
        public static int abc_prepend_shortcut_label = 2132017170;
        public static int abc_search_hint = 2132017171;
        public static int abc_searchview_description_clear = 2132017172;
        public static int abc_searchview_description_query = 2132017173;
        public static int abc_searchview_description_search = 2132017174;
        public static int abc_searchview_description_submit = 2132017175;
        public static int abc_searchview_description_voice = 2132017176;
        public static int abc_shareactionprovider_share_with = 2132017177;
        public static int abc_shareactionprovider_share_with_application = 2132017178;
        public static int abc_toolbar_collapse_description = 2132017179;
        /**
         * The step to ad_customisation_title is 2132017181 − 2132017179 = 2, not 1. An id therefore
         * cannot be computed from a neighbour's id plus an offset. Always read the field by name.
         */
        public static int ad_customisation_title = 2132017181;
        public static int ad_identifier = 2132017182;
        /**
         * The al_exo_ block repeats most of the names of the exo_ block further down, with an "al_"
         * prefix, but each field has its own distinct id. For example, al_exo_controls_hide is
         * 2132017191 and exo_controls_hide is 2132017407. Passing one where the other is meant
         * resolves a different resource entry.
         */
        public static int al_exo_controls_cc_disabled_description = 2132017185;
        public static int al_exo_controls_cc_enabled_description = 2132017186;
        public static int al_exo_controls_custom_playback_speed = 2132017187;
        public static int al_exo_controls_fastforward_description = 2132017188;
        public static int al_exo_controls_fullscreen_enter_description = 2132017189;
        public static int al_exo_controls_fullscreen_exit_description = 2132017190;
        public static int al_exo_controls_hide = 2132017191;
        public static int al_exo_controls_next_description = 2132017192;
        public static int al_exo_controls_overflow_hide_description = 2132017193;
        public static int al_exo_controls_overflow_show_description = 2132017194;
        public static int al_exo_controls_pause_description = 2132017195;
        public static int al_exo_controls_play_description = 2132017196;
        public static int al_exo_controls_playback_speed = 2132017197;
        public static int al_exo_controls_playback_speed_normal = 2132017198;
        public static int al_exo_controls_previous_description = 2132017199;
        public static int al_exo_controls_repeat_all_description = 2132017200;
        public static int al_exo_controls_repeat_off_description = 2132017201;
        public static int al_exo_controls_repeat_one_description = 2132017202;
        public static int al_exo_controls_rewind_description = 2132017203;
        public static int al_exo_controls_seek_bar_description = 2132017204;
        public static int al_exo_controls_settings_description = 2132017205;
        public static int al_exo_controls_show = 2132017206;
        public static int al_exo_controls_shuffle_off_description = 2132017207;
        public static int al_exo_controls_shuffle_on_description = 2132017208;
        public static int al_exo_controls_stop_description = 2132017209;
        public static int al_exo_controls_time_placeholder = 2132017210;
        public static int al_exo_controls_vr_description = 2132017211;
        public static int al_exo_download_completed = 2132017212;
        public static int al_exo_download_description = 2132017213;
        public static int al_exo_download_downloading = 2132017214;
        public static int al_exo_download_failed = 2132017215;
        public static int al_exo_download_notification_channel_name = 2132017216;
        public static int al_exo_download_paused = 2132017217;
        public static int al_exo_download_paused_for_network = 2132017218;
        public static int al_exo_download_paused_for_wifi = 2132017219;
        public static int al_exo_download_removing = 2132017220;
        public static int al_exo_item_list = 2132017221;
        public static int al_exo_track_bitrate = 2132017222;
        public static int al_exo_track_mono = 2132017223;
        public static int al_exo_track_resolution = 2132017224;
        public static int al_exo_track_role_alternate = 2132017225;
        public static int al_exo_track_role_closed_captions = 2132017226;
        public static int al_exo_track_role_commentary = 2132017227;
        public static int al_exo_track_role_supplementary = 2132017228;
        public static int al_exo_track_selection_auto = 2132017229;
        public static int al_exo_track_selection_none = 2132017230;
        public static int al_exo_track_selection_title_audio = 2132017231;
        public static int al_exo_track_selection_title_text = 2132017232;
        public static int al_exo_track_selection_title_video = 2132017233;
        public static int al_exo_track_stereo = 2132017234;
        public static int al_exo_track_surround = 2132017235;
        public static int al_exo_track_surround_5_point_1 = 2132017236;
        public static int al_exo_track_surround_7_point_1 = 2132017237;
        public static int al_exo_track_unknown = 2132017238;
        public static int androidx_startup = 2132017239;
        public static int app_name = 2132017240;
        public static int appbar_scrolling_view_behavior = 2132017241;
        public static int applovin_agree_message = 2132017242;
        public static int applovin_alt_privacy_policy_text = 2132017243;
        public static int applovin_continue_button_text = 2132017244;
        public static int applovin_creative_debugger_disabled_text = 2132017245;
        public static int applovin_creative_debugger_no_ads_text = 2132017246;
        public static int applovin_list_item_image_description = 2132017247;
        public static int applovin_pp_and_tos_title = 2132017248;
        public static int applovin_pp_title = 2132017249;
        public static int applovin_privacy_policy_text = 2132017250;
        public static int applovin_terms_of_service_text = 2132017251;
        public static int applovin_terms_of_use_text = 2132017252;
        public static int aps_mraid_close_button = 2132017253;
        /**
         * The step from aps_mraid_close_button (2132017253) to bottom_sheet_behavior (2132017264) is
         * 11. This is one of several places where consecutive names are far apart in value.
         */
        public static int bottom_sheet_behavior = 2132017264;
        public static int bottomsheet_action_expand_halfway = 2132017267;
        public static int call_notification_answer_action = 2132017270;
        public static int call_notification_answer_video_action = 2132017271;
        public static int call_notification_decline_action = 2132017272;
        public static int call_notification_hang_up_action = 2132017273;
        public static int call_notification_incoming_text = 2132017274;
        public static int call_notification_ongoing_text = 2132017275;
        public static int call_notification_screening_text = 2132017276;
        public static int campaign_appName = 2132017277;
        public static int campaign_iconUrl = 2132017278;
        public static int campaign_imageUrl = 2132017279;
        public static int cancel = 2132017280;
        public static int character_counter_content_description = 2132017281;
        public static int character_counter_overflowed_content_description = 2132017282;
        public static int character_counter_pattern = 2132017283;
        public static int clear_text_end_icon_content_description = 2132017284;
        public static int close_card_votes = 2132017285;
        public static int com_crashlytics_android_build_id = 2132017286;
        public static int common_google_play_services_enable_button = 2132017287;
        public static int common_google_play_services_enable_text = 2132017288;
        public static int common_google_play_services_enable_title = 2132017289;
        public static int common_google_play_services_install_button = 2132017290;
        public static int common_google_play_services_install_text = 2132017291;
        public static int common_google_play_services_install_title = 2132017292;
        public static int common_google_play_services_notification_channel_name = 2132017293;
        public static int common_google_play_services_notification_ticker = 2132017294;
        public static int common_google_play_services_unknown_issue = 2132017295;
        public static int common_google_play_services_unsupported_text = 2132017296;
        public static int common_google_play_services_update_button = 2132017297;
        public static int common_google_play_services_update_text = 2132017298;
        public static int common_google_play_services_update_title = 2132017299;
        public static int common_google_play_services_updating_text = 2132017300;
        public static int common_google_play_services_wear_update_text = 2132017301;
        public static int common_open_on_phone = 2132017302;
        public static int common_signin_button_text = 2132017303;
        public static int common_signin_button_text_long = 2132017304;
        public static int content_info_icon = 2132017305;
        public static int copy_toast_msg = 2132017306;
        public static int custom_cta_ad_customisation_label = 2132017308;
        public static int custom_cta_button = 2132017309;
        public static int custom_cta_label = 2132017310;
        public static int defaults = 2132017312;
        public static int dummy_string = 2132017316;
        public static int dyAction_getClick = 2132017317;
        public static int dyAction_getLogicClick = 2132017318;
        public static int dyAction_getLongClick = 2132017319;
        public static int dyAction_getMove = 2132017320;
        public static int dyAction_getWobble = 2132017321;
        public static int dyEffect_getCountDown = 2132017322;
        public static int dyEffect_getVisible = 2132017323;
        public static int dyEffect_getVisibleParam = 2132017324;
        public static int dyEffect_getWobble = 2132017325;
        public static int dyStrategy_feedback = 2132017326;
        public static int dyStrategy_getActivity = 2132017327;
        public static int dyStrategy_getClose = 2132017328;
        public static int dyStrategy_getDeeplink = 2132017329;
        public static int dyStrategy_getDownload = 2132017330;
        public static int dyStrategy_notice = 2132017331;
        public static int dyStrategy_permissionInfo = 2132017332;
        public static int dyStrategy_privateAddress = 2132017333;
        public static int error_icon_content_description = 2132017336;
        public static int ew_policy_accept = 2132017337;
        public static int ew_policy_auth_failed = 2132017338;
        public static int ew_policy_auth_succeed = 2132017339;
        public static int ew_policy_back = 2132017340;
        public static int ew_policy_back_gp = 2132017341;
        public static int ew_policy_continue = 2132017342;
        public static int ew_policy_disagree = 2132017343;
        public static int ew_policy_exit = 2132017344;
        public static int ew_policy_exit_auth_confirm_msg = 2132017345;
        public static int ew_policy_exit_auth_confirm_title = 2132017346;
        public static int ew_policy_exit_game = 2132017347;
        public static int ew_policy_exit_game_gp = 2132017348;
        public static int ew_policy_exit_policy_confirm_msg = 2132017349;
        public static int ew_policy_exit_policy_confirm_msg_gp = 2132017350;
        public static int ew_policy_exit_policy_confirm_title = 2132017351;
        public static int ew_policy_exit_policy_confirm_title_gp = 2132017352;
        public static int ew_policy_exit_policy_tip = 2132017353;
        public static int ew_policy_goto_setting = 2132017354;
        public static int ew_policy_health_system_msg = 2132017355;
        public static int ew_policy_health_system_title = 2132017356;
        public static int ew_policy_health_tips_msg = 2132017357;
        public static int ew_policy_health_tips_title = 2132017358;
        public static int ew_policy_i_know = 2132017359;
        public static int ew_policy_i_know_it = 2132017360;
        public static int ew_policy_network_error_msg = 2132017361;
        public static int ew_policy_network_error_title = 2132017362;
        public static int ew_policy_pp_accept = 2132017363;
        public static int ew_policy_pp_close = 2132017364;
        public static int ew_policy_pp_footer = 2132017365;
        public static int ew_policy_pp_title = 2132017366;
        public static int ew_policy_pp_welcome = 2132017367;
        public static int ew_policy_private_policy_checkbox_text = 2132017368;
        public static int ew_policy_private_policy_checkbox_toast = 2132017369;
        public static int ew_policy_private_policy_msg = 2132017370;
        public static int ew_policy_private_policy_title1 = 2132017371;
        public static int ew_policy_private_policy_title2 = 2132017372;
        public static int ew_policy_real_name_auth_id_card = 2132017373;
        public static int ew_policy_real_name_auth_id_card_hint = 2132017374;
        public static int ew_policy_real_name_auth_msg = 2132017375;
        public static int ew_policy_real_name_auth_name = 2132017376;
        public static int ew_policy_real_name_auth_name_hint = 2132017377;
        public static int ew_policy_real_name_auth_title = 2132017378;
        public static int ew_policy_school_age_msg = 2132017379;
        public static int ew_policy_school_age_msg_iap = 2132017380;
        public static int ew_policy_school_age_title = 2132017381;
        public static int ew_policy_submit = 2132017382;
        public static int ew_policy_submitting = 2132017383;
        /**
         * The exo_ block starts 18 above ew_policy_submitting (2132017401 − 2132017383). Within the
         * block, each name is still 1 above the one before until
         * exo_download_notification_channel_name.
         */
        public static int exo_controls_cc_disabled_description = 2132017401;
        public static int exo_controls_cc_enabled_description = 2132017402;
        public static int exo_controls_custom_playback_speed = 2132017403;
        public static int exo_controls_fastforward_description = 2132017404;
        public static int exo_controls_fullscreen_enter_description = 2132017405;
        public static int exo_controls_fullscreen_exit_description = 2132017406;
        public static int exo_controls_hide = 2132017407;
        public static int exo_controls_next_description = 2132017408;
        public static int exo_controls_overflow_hide_description = 2132017409;
        public static int exo_controls_overflow_show_description = 2132017410;
        public static int exo_controls_pause_description = 2132017411;
        public static int exo_controls_play_description = 2132017412;
        public static int exo_controls_playback_speed = 2132017413;
        public static int exo_controls_previous_description = 2132017414;
        public static int exo_controls_repeat_all_description = 2132017415;
        public static int exo_controls_repeat_off_description = 2132017416;
        public static int exo_controls_repeat_one_description = 2132017417;
        public static int exo_controls_rewind_description = 2132017418;
        public static int exo_controls_seek_bar_description = 2132017419;
        public static int exo_controls_settings_description = 2132017420;
        public static int exo_controls_show = 2132017421;
        public static int exo_controls_shuffle_off_description = 2132017422;
        public static int exo_controls_shuffle_on_description = 2132017423;
        public static int exo_controls_stop_description = 2132017424;
        public static int exo_controls_time_placeholder = 2132017425;
        public static int exo_controls_vr_description = 2132017426;
        public static int exo_download_completed = 2132017427;
        public static int exo_download_description = 2132017428;
        public static int exo_download_downloading = 2132017429;
        public static int exo_download_failed = 2132017430;
        public static int exo_download_notification_channel_name = 2132017431;
        /**
         * The step to exo_download_removing is 2132017435 − 2132017431 = 4. Neighbours inside one
         * prefix group can still be non-consecutive.
         */
        public static int exo_download_removing = 2132017435;
        public static int exo_item_list = 2132017436;
        public static int exo_track_bitrate = 2132017437;
        public static int exo_track_mono = 2132017438;
        public static int exo_track_resolution = 2132017439;
        public static int exo_track_role_alternate = 2132017440;
        public static int exo_track_role_closed_captions = 2132017441;
        public static int exo_track_role_commentary = 2132017442;
        public static int exo_track_role_supplementary = 2132017443;
        public static int exo_track_selection_auto = 2132017444;
        public static int exo_track_selection_none = 2132017445;
        public static int exo_track_selection_title_audio = 2132017446;
        public static int exo_track_selection_title_text = 2132017447;
        public static int exo_track_selection_title_video = 2132017448;
        public static int exo_track_stereo = 2132017449;
        public static int exo_track_surround = 2132017450;
        public static int exo_track_surround_5_point_1 = 2132017451;
        public static int exo_track_surround_7_point_1 = 2132017452;
        public static int exo_track_unknown = 2132017453;
        public static int exposed_dropdown_menu_content_description = 2132017454;
        public static int ixtafen_lib_rate_bt = 2132017455;
        public static int ixtafen_lib_rate_tip = 2132017456;
        public static int ixtafen_lib_rate_title = 2132017457;
        public static int fab_transformation_scrim_behavior = 2132017458;
        public static int fab_transformation_sheet_behavior = 2132017459;
        public static int fallback_menu_item_copy_link = 2132017462;
        public static int fallback_menu_item_open_in_browser = 2132017463;
        public static int fallback_menu_item_share_link = 2132017464;
        public static int fcm_fallback_notification_channel_label = 2132017465;
        public static int feedback_continue = 2132017466;
        public static int feedback_dear_user = 2132017467;
        public static int feedback_description_empty = 2132017468;
        public static int feedback_form = 2132017469;
        public static int feedback_hint_contact = 2132017470;
        public static int feedback_hint_question = 2132017471;
        public static int feedback_import = 2132017472;
        public static int feedback_in_app = 2132017473;
        public static int feedback_in_app_hint_text = 2132017474;
        public static int feedback_in_app_hint_title = 2132017475;
        public static int feedback_in_app_link = 2132017476;
        public static int feedback_in_app_screenshot = 2132017477;
        public static int feedback_in_app_tint = 2132017478;
        public static int feedback_ok = 2132017479;
        public static int feedback_option_general = 2132017480;
        public static int feedback_option_select = 2132017481;
        public static int feedback_option_submit = 2132017482;
        public static int feedback_permission_denied = 2132017483;
        public static int feedback_prev = 2132017484;
        public static int feedback_recreate = 2132017485;
        public static int feedback_scene = 2132017486;
        public static int feedback_submit = 2132017487;
        public static int feedback_submit_failed = 2132017488;
        public static int feedback_subtype = 2132017489;
        public static int feedback_thanks_text = 2132017490;
        public static int feedback_tint = 2132017491;
        public static int feedback_tint_message = 2132017492;
        public static int feedback_tips_sub_title = 2132017493;
        public static int feedback_tips_title = 2132017494;
        public static int feedback_title = 2132017495;
        public static int feedback_title_contact = 2132017496;
        public static int feedback_title_question = 2132017497;
        public static int feedback_title_screenshot = 2132017498;
        /**
         * The step from feedback_title_screenshot (2132017498) to hide_bottom_view_on_scroll_behavior
         * (2132017527) is 29.
         */
        public static int hide_bottom_view_on_scroll_behavior = 2132017527;
        public static int ia_str_video_error = 2132017529;
        public static int ia_video_app_info_text = 2132017530;
        public static int ia_video_before_skip_format = 2132017531;
        public static int ia_video_install_now_text = 2132017532;
        public static int ia_video_instant_install_text = 2132017533;
        public static int ia_video_skip_text = 2132017534;
        public static int icon_content_description = 2132017535;
        public static int item_view_role_description = 2132017537;
        public static int learn_more = 2132017539;

        /**
         * loading is 2132017551 − 2132017539 = 12 above learn_more.
         */
        public static int loading = 2132017551;

        /**
         * These names start with "mS", and an uppercase S sorts before lowercase a. That is why they
         * come before material_ and carry lower ids (2132017568 to 2132017573) than
         * material_clock_display_divider (2132017577).
         */
        public static int mSplashData_setAdClickText = 2132017568;
        public static int mSplashData_setAppInfo = 2132017569;
        public static int mSplashData_setCountDownText = 2132017570;
        public static int mSplashData_setLogoImage = 2132017571;
        public static int mSplashData_setLogoText = 2132017572;
        public static int mSplashData_setNoticeImage = 2132017573;
        public static int material_clock_display_divider = 2132017577;
        public static int material_clock_toggle_content_description = 2132017578;
        public static int material_hour_selection = 2132017580;
        public static int material_hour_suffix = 2132017581;
        public static int material_minute_selection = 2132017582;
        public static int material_minute_suffix = 2132017583;
        public static int material_motion_easing_accelerated = 2132017584;
        public static int material_motion_easing_decelerated = 2132017585;
        public static int material_motion_easing_emphasized = 2132017586;
        public static int material_motion_easing_linear = 2132017587;
        public static int material_motion_easing_standard = 2132017588;
        public static int material_slider_range_end = 2132017589;
        public static int material_slider_range_start = 2132017590;
        public static int material_timepicker_am = 2132017592;
        public static int material_timepicker_clock_mode_description = 2132017593;
        public static int material_timepicker_hour = 2132017594;
        public static int material_timepicker_minute = 2132017595;
        public static int material_timepicker_pm = 2132017596;
        public static int material_timepicker_select_time = 2132017597;
        public static int material_timepicker_text_input_mode_description = 2132017598;
        public static int mbridge_cm_feedback_btn_text = 2132017599;
        public static int mbridge_cm_feedback_dialog_close_close = 2132017600;
        public static int mbridge_cm_feedback_dialog_close_submit = 2132017601;
        public static int mbridge_cm_feedback_dialog_content_fraud = 2132017602;
        public static int mbridge_cm_feedback_dialog_content_misleading = 2132017603;
        public static int mbridge_cm_feedback_dialog_content_not_play = 2132017604;
        public static int mbridge_cm_feedback_dialog_content_other = 2132017605;
        public static int mbridge_cm_feedback_dialog_content_por_violence = 2132017606;
        public static int mbridge_cm_feedback_dialog_content_sound_problems = 2132017607;
        public static int mbridge_cm_feedback_dialog_privacy_des = 2132017608;
        public static int mbridge_cm_feedback_dialog_submit_notice = 2132017609;
        public static int mbridge_cm_feedback_dialog_title = 2132017610;
        public static int mbridge_reward_appdesc = 2132017611;
        public static int mbridge_reward_apptitle = 2132017612;
        public static int mbridge_reward_clickable_cta_btntext = 2132017613;
        public static int mbridge_reward_endcard_ad = 2132017614;
        public static int mbridge_reward_endcard_vast_notice = 2132017615;
        public static int mbridge_reward_heat_count_unit = 2132017616;
        public static int mbridge_reward_install = 2132017617;
        public static int mbridge_reward_video_view_reward_time_complete = 2132017618;
        public static int mbridge_reward_video_view_reward_time_left = 2132017619;
        public static int mbridge_reward_video_view_reward_time_left_skip_time = 2132017620;
        public static int mbridge_reward_viewed_text_str = 2132017621;
        public static int mbridge_splash_count_time_can_skip = 2132017622;
        public static int mbridge_splash_count_time_can_skip_not = 2132017623;
        public static int mbridge_splash_count_time_can_skip_s = 2132017624;
        public static int mtrl_badge_numberless_content_description = 2132017633;
        public static int mtrl_chip_close_icon_content_description = 2132017645;
        public static int mtrl_exceed_max_badge_number_content_description = 2132017646;
        public static int mtrl_exceed_max_badge_number_suffix = 2132017647;
        public static int mtrl_picker_a11y_next_month = 2132017648;
        public static int mtrl_picker_a11y_prev_month = 2132017649;
        public static int mtrl_picker_announce_current_selection = 2132017651;
        public static int mtrl_picker_cancel = 2132017653;
        public static int mtrl_picker_confirm = 2132017654;
        public static int mtrl_picker_date_header_selected = 2132017655;
        public static int mtrl_picker_date_header_title = 2132017656;
        public static int mtrl_picker_date_header_unselected = 2132017657;
        public static int mtrl_picker_day_of_week_column_header = 2132017658;
        public static int mtrl_picker_invalid_format = 2132017660;
        public static int mtrl_picker_invalid_format_example = 2132017661;
        public static int mtrl_picker_invalid_format_use = 2132017662;
        public static int mtrl_picker_invalid_range = 2132017663;
        public static int mtrl_picker_navigate_to_year_description = 2132017665;
        public static int mtrl_picker_out_of_range = 2132017666;
        public static int mtrl_picker_range_header_only_end_selected = 2132017667;
        public static int mtrl_picker_range_header_only_start_selected = 2132017668;
        public static int mtrl_picker_range_header_selected = 2132017669;
        public static int mtrl_picker_range_header_title = 2132017670;
        public static int mtrl_picker_range_header_unselected = 2132017671;
        public static int mtrl_picker_save = 2132017672;
        public static int mtrl_picker_text_input_date_hint = 2132017674;
        public static int mtrl_picker_text_input_date_range_end_hint = 2132017675;
        public static int mtrl_picker_text_input_date_range_start_hint = 2132017676;
        public static int mtrl_picker_text_input_day_abbr = 2132017677;
        public static int mtrl_picker_text_input_month_abbr = 2132017678;
        public static int mtrl_picker_text_input_year_abbr = 2132017679;
        public static int mtrl_picker_toggle_to_calendar_input_mode = 2132017681;
        public static int mtrl_picker_toggle_to_day_selection = 2132017682;
        public static int mtrl_picker_toggle_to_text_input_mode = 2132017683;
        public static int mtrl_picker_toggle_to_year_selection = 2132017684;
        public static int mute_button = 2132017695;
        public static int native_body = 2132017696;
        public static int native_headline = 2132017697;
        public static int native_media_view = 2132017698;
        public static int notifications_permission_confirm = 2132017700;
        public static int notifications_permission_decline = 2132017701;
        public static int notifications_permission_title = 2132017702;
        public static int offline_notification_text = 2132017703;
        public static int offline_notification_title = 2132017704;
        public static int offline_opt_in_confirm = 2132017705;
        public static int offline_opt_in_confirmation = 2132017706;
        public static int offline_opt_in_decline = 2132017707;
        public static int offline_opt_in_message = 2132017708;
        public static int offline_opt_in_title = 2132017709;
        public static int ok = 2132017710;
        public static int password_toggle_content_description = 2132017711;
        public static int path_password_eye = 2132017712;
        public static int path_password_eye_mask_strike_through = 2132017713;
        public static int path_password_eye_mask_visible = 2132017714;
        public static int path_password_strike_through = 2132017715;
        /**
         * s1 to s7 are seven names with seven consecutive ids, 2132017740 to 2132017746. They sit 25
         * above path_password_strike_through (2132017715).
         */
        public static int s1 = 2132017740;
        public static int s2 = 2132017741;
        public static int s3 = 2132017742;
        public static int s4 = 2132017743;
        public static int s5 = 2132017744;
        public static int s6 = 2132017745;
        public static int s7 = 2132017746;
        /**
         * The sdkX_ fields hold resource ids only, not the resource contents. The text each one points
         * to is available only through a Resources lookup at run time.
         */
        public static int sdkX_account = 2132017749;
        public static int sdkX_adLtvKey = 2132017750;
        public static int sdkX_adjustId = 2132017751;
        public static int sdkX_admobId = 2132017752;
        public static int sdkX_amazon_appId = 2132017754;
        public static int sdkX_amazon_bannerId = 2132017755;
        public static int sdkX_amazon_bannerId2 = 2132017756;
        public static int sdkX_appId = 2132017757;
        public static int sdkX_appKey = 2132017758;
        public static int sdkX_appSecret = 2132017759;
        public static int sdkX_bannerBizId = 2132017760;
        public static int sdkX_bannerId = 2132017761;
        public static int sdkX_custom_account = 2132017763;
        public static int sdkX_custom_email = 2132017764;
        public static int sdkX_easId = 2132017765;
        public static int sdkX_ixtafen_app_id = 2132017766;
        public static int sdkX_ixtafen_app_secret = 2132017767;
        public static int sdkX_facebookId = 2132017768;
        public static int sdkX_facebookToken = 2132017769;
        public static int sdkX_hotInterstitialId = 2132017770;
        public static int sdkX_interstitialBizId = 2132017771;
        public static int sdkX_interstitialId = 2132017772;
        public static int sdkX_mediaId = 2132017774;
        public static int sdkX_mintegral_appId = 2132017775;
        public static int sdkX_mintegral_appKey = 2132017776;
        public static int sdkX_nativeId = 2132017777;
        public static int sdkX_pangle_appId = 2132017778;
        public static int sdkX_single_activity = 2132017780;
        public static int sdkX_splashBizId = 2132017781;
        public static int sdkX_splashDesc = 2132017782;
        public static int sdkX_splashId = 2132017783;
        public static int sdkX_splashTitle = 2132017784;
        public static int sdkX_umengId = 2132017786;
        public static int sdkX_umengPushSecret = 2132017787;
        public static int sdkX_videoBizId = 2132017788;
        public static int sdkX_videoId = 2132017789;
        public static int search_menu_title = 2132017791;
        /**
         * The step from search_menu_title (2132017791) to skip_ad (2132017840) is 49.
         */
        public static int skip_ad = 2132017840;
        public static int skip_rewarded_dialog_close_button = 2132017841;
        public static int skip_rewarded_dialog_keep_watching = 2132017842;
        public static int skip_rewarded_dialog_sub_title = 2132017843;
        public static int skip_rewarded_dialog_title = 2132017844;
        /**
         * status_bar_notification_info_overflow (2132017870) sits 26 above skip_rewarded_dialog_title
         * (2132017844). The tt_ block that follows starts 10 above it, at 2132017880.
         */
        public static int status_bar_notification_info_overflow = 2132017870;
        /**
         * From here through tt_request_pb_error (2132017977), each tt_ name is 1 above the one before.
         */
        public static int tt_00_00 = 2132017880;
        public static int tt_ad_clicked_text = 2132017881;
        public static int tt_ad_close_text = 2132017882;
        public static int tt_ad_data_error = 2132017883;
        public static int tt_ad_is_closed = 2132017884;
        public static int tt_ad_logo_txt = 2132017885;
        public static int tt_ad_showed_text = 2132017886;
        public static int tt_adslot_empty = 2132017887;
        public static int tt_adslot_id_error = 2132017888;
        public static int tt_adslot_size_empty = 2132017889;
        public static int tt_adtype_not_match_rit = 2132017890;
        public static int tt_app_empty = 2132017891;
        public static int tt_app_name = 2132017892;
        public static int tt_auto_play_cancel_text = 2132017893;
        public static int tt_banner_ad_load_image_error = 2132017894;
        public static int tt_cancel = 2132017895;
        public static int tt_choose_language = 2132017896;
        public static int tt_click_to_replay = 2132017897;
        public static int tt_comment_num = 2132017898;
        public static int tt_comment_num_backup = 2132017899;
        public static int tt_comment_score = 2132017900;
        public static int tt_confirm_download = 2132017901;
        public static int tt_confirm_download_have_app_name = 2132017902;
        public static int tt_content_type = 2132017903;
        public static int tt_count_down_view = 2132017904;
        public static int tt_dislike_header_tv_back = 2132017905;
        public static int tt_dislike_header_tv_title = 2132017906;
        public static int tt_display_error = 2132017907;
        public static int tt_error_access_method_pass = 2132017908;
        public static int tt_error_ad_able_false_msg = 2132017909;
        public static int tt_error_ad_sec_false_msg = 2132017910;
        public static int tt_error_ad_type = 2132017911;
        public static int tt_error_adtype_differ = 2132017912;
        public static int tt_error_apk_sign_check_error = 2132017913;
        public static int tt_error_bidding_type = 2132017914;
        public static int tt_error_code_adcount_error = 2132017915;
        public static int tt_error_code_click_event_error = 2132017916;
        public static int tt_error_device_ip = 2132017917;
        public static int tt_error_empty_content = 2132017918;
        public static int tt_error_image_size = 2132017919;
        public static int tt_error_interstitial_version = 2132017920;
        public static int tt_error_media_id = 2132017921;
        public static int tt_error_media_type = 2132017922;
        public static int tt_error_new_register_limit = 2132017923;
        public static int tt_error_origin_ad_error = 2132017924;
        public static int tt_error_package_name = 2132017925;
        public static int tt_error_redirect = 2132017926;
        public static int tt_error_request_invalid = 2132017927;
        public static int tt_error_slot_id_app_id_differ = 2132017928;
        public static int tt_error_splash_ad_type = 2132017929;
        public static int tt_error_union_os_error = 2132017930;
        public static int tt_error_union_sdk_too_old = 2132017931;
        public static int tt_error_unknow = 2132017932;
        public static int tt_error_update_version = 2132017933;
        public static int tt_error_verify_reward = 2132017934;
        public static int tt_feedback_experience_text = 2132017935;
        public static int tt_feedback_submit_text = 2132017936;
        public static int tt_feedback_thank_text = 2132017937;
        public static int tt_frequent_call_erroe = 2132017938;
        public static int tt_full_screen_skip_tx = 2132017939;
        public static int tt_get_reward = 2132017940;
        public static int tt_init_setting_config_not_complete = 2132017941;
        public static int tt_insert_ad_load_image_error = 2132017942;
        public static int tt_label_cancel = 2132017943;
        public static int tt_label_ok = 2132017944;
        public static int tt_lack_android_manifest_configuration = 2132017945;
        public static int tt_load_creative_icon_error = 2132017946;
        public static int tt_load_creative_icon_response_error = 2132017947;
        public static int tt_load_failed_text = 2132017948;
        public static int tt_load_success_text = 2132017949;
        public static int tt_loading_language = 2132017950;
        public static int tt_logo_cn = 2132017951;
        public static int tt_logo_en = 2132017952;
        public static int tt_msgPlayable = 2132017953;
        public static int tt_negtiveBtnBtnText = 2132017954;
        public static int tt_negtive_txt = 2132017955;
        public static int tt_net_error = 2132017956;
        public static int tt_no_ad = 2132017957;
        public static int tt_no_ad_parse = 2132017958;
        public static int tt_no_network = 2132017959;
        public static int tt_no_thank_you = 2132017960;
        public static int tt_parse_fail = 2132017961;
        public static int tt_permission_denied = 2132017962;
        public static int tt_playable_btn_play = 2132017963;
        public static int tt_postiveBtnText = 2132017964;
        public static int tt_postiveBtnTextPlayable = 2132017965;
        public static int tt_postive_txt = 2132017966;
        public static int tt_privacy_title = 2132017967;
        public static int tt_reder_ad_load_timeout = 2132017968;
        public static int tt_render_diff_template_invalid = 2132017969;
        public static int tt_render_fail_meta_invalid = 2132017970;
        public static int tt_render_fail_template_parse_error = 2132017971;
        public static int tt_render_fail_timeout = 2132017972;
        public static int tt_render_fail_unknown = 2132017973;
        public static int tt_render_main_template_invalid = 2132017974;
        public static int tt_render_render_parse_error = 2132017975;
        public static int tt_request_body_error = 2132017976;
        public static int tt_request_pb_error = 2132017977;
        /**
         * The step to tt_reward_feedback is 2132017981 − 2132017977 = 4, after which the tt_ ids are
         * consecutive again through tt_yes_i_agree (2132018030).
         */
        public static int tt_reward_feedback = 2132017981;
        public static int tt_reward_full_skip = 2132017982;
        public static int tt_reward_msg = 2132017983;
        public static int tt_reward_screen_skip_tx = 2132017984;
        public static int tt_reward_video_show_error = 2132017985;
        public static int tt_ror_code_show_event_error = 2132017986;
        public static int tt_skip_ad_time_text = 2132017987;
        public static int tt_slide_up_3d = 2132017988;
        public static int tt_splash_ad_load_image_error = 2132017989;
        public static int tt_splash_brush_mask_hint = 2132017990;
        public static int tt_splash_brush_mask_title = 2132017991;
        public static int tt_splash_cache_expired_error = 2132017992;
        public static int tt_splash_cache_parse_error = 2132017993;
        public static int tt_splash_default_click_shake = 2132017994;
        public static int tt_splash_not_have_cache_error = 2132017995;
        public static int tt_splash_rock_text = 2132017996;
        public static int tt_splash_rock_top_text = 2132017997;
        public static int tt_splash_skip_tv = 2132017998;
        public static int tt_splash_wriggle_text = 2132017999;
        public static int tt_splash_wriggle_top_text = 2132018000;
        public static int tt_splash_wriggle_top_text_style_17 = 2132018001;
        public static int tt_suggestion_commit = 2132018002;
        public static int tt_suggestion_description = 2132018003;
        public static int tt_sys_error = 2132018004;
        public static int tt_template_load_fail = 2132018005;
        public static int tt_text_privacy_app_version = 2132018006;
        public static int tt_text_privacy_development = 2132018007;
        public static int tt_tip = 2132018008;
        public static int tt_toast_ad_on_rewarded = 2132018009;
        public static int tt_toast_later_download = 2132018010;
        public static int tt_toast_no_ad = 2132018011;
        public static int tt_toast_start_loading = 2132018012;
        public static int tt_toast_tiktok_ad_failed = 2132018013;
        public static int tt_try_now = 2132018014;
        public static int tt_txt_skip = 2132018015;
        public static int tt_unlike = 2132018016;
        public static int tt_video_bytesize = 2132018017;
        public static int tt_video_bytesize_M = 2132018018;
        public static int tt_video_bytesize_MB = 2132018019;
        public static int tt_video_continue_play = 2132018020;
        public static int tt_video_dial_phone = 2132018021;
        public static int tt_video_download_apk = 2132018022;
        public static int tt_video_mobile_go_detail = 2132018023;
        public static int tt_video_retry_des = 2132018024;
        public static int tt_video_retry_des_txt = 2132018025;
        public static int tt_video_without_wifi_tips = 2132018026;
        public static int tt_wap_empty = 2132018027;
        public static int tt_web_title_default = 2132018028;
        public static int tt_will_play = 2132018029;
        public static int tt_yes_i_agree = 2132018030;
        /**
         * Across the whole class, every value is strictly greater than the one above it. No two names
         * therefore share an id, and a lookup by id maps back to exactly one field name here. The
         * range runs from 2132017152 to 2132018038, a span of 886, while fewer fields than that are
         * declared. This again shows that not every number in the range belongs to a field.
         */
        public static int unmute_button = 2132018035;
        public static int watermark_label_prefix = 2132018038;
    }

    public static final class style {
        private style() {
        }

        public static int SdkX_FullScreenDialog = 0x7f150701;
    }
}
