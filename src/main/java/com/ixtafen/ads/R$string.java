package com.ixtafen.ads;

/**
 * Holds the int ids of string resources, one public static field per name. Only static members are
 * declared, so callers read the fields and never need an instance. Each id is what goes to
 * Resources.getString or to any API that takes a string resource id.
 */
public final class R$string {
    /**
     * The private constructor means the class can never be instantiated, so the static fields are
     * its only use.
     */
    private R$string() {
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
