package com.ixtafen.ads;

public final class R$id {
  public static int BANNER_300x250 = 0x7f0a0001;

  public static int BANNER_300x50 = 0x7f0a0002;

  public static int BANNER_320x50 = 0x7f0a0003;

  public static int BANNER_728x90 = 0x7f0a0004;

  public static int BOTTOM_END = 0x7f0a0005;

  public static int BOTTOM_START = 0x7f0a0006;

  public static int GPHunDongSoulBox = 0x7f0a0009;

  public static int GpColorFit = 0x7f0a000a;

  public static int GpColorJoy = 0x7f0a000b;

  public static int GpCreativeApps = 0x7f0a000c;

  public static int GpDrawAPP = 0x7f0a000d;

  public static int GpIxtafen = 0x7f0a000e;

  public static int GpFocusApps = 0x7f0a000f;

  public static int GpHappyColoring = 0x7f0a0010;

  public static int GpHappyDraw = 0x7f0a0011;

  public static int GpHydodo = 0x7f0a0012;

  public static int GpPuzzleGameForFree = 0x7f0a0013;

  public static int LEADERBOARD = 0x7f0a0014;

  public static int MEDIUM = 0x7f0a0015;

  public static int MainlandChina = 0x7f0a0017;

  public static int NO_DEBUG = 0x7f0a0018;

  public static int PrivatePolicy = 0x7f0a0019;

  public static int SHOW_ALL = 0x7f0a001b;

  public static int SHOW_PATH = 0x7f0a001c;

  public static int SHOW_PROGRESS = 0x7f0a001d;

  public static int STANDARD = 0x7f0a001e;

  public static int TOP_END = 0x7f0a0020;

  public static int TOP_START = 0x7f0a0021;

  public static int TermsOfService = 0x7f0a0022;

  public static int accelerate = 0x7f0a0023;

  public static int accessibility_action_clickable_span = 0x7f0a0024;

  public static int accessibility_custom_action_0 = 0x7f0a0025;

  public static int accessibility_custom_action_1 = 0x7f0a0026;

  public static int accessibility_custom_action_10 = 0x7f0a0027;

  public static int accessibility_custom_action_11 = 0x7f0a0028;

  public static int accessibility_custom_action_12 = 0x7f0a0029;

  public static int accessibility_custom_action_13 = 0x7f0a002a;

  public static int accessibility_custom_action_14 = 0x7f0a002b;

  public static int accessibility_custom_action_15 = 0x7f0a002c;

  public static int accessibility_custom_action_16 = 0x7f0a002d;

  public static int accessibility_custom_action_17 = 0x7f0a002e;

  public static int accessibility_custom_action_18 = 0x7f0a002f;

  public static int accessibility_custom_action_19 = 0x7f0a0030;

  public static int accessibility_custom_action_2 = 0x7f0a0031;

  public static int accessibility_custom_action_20 = 0x7f0a0032;

  public static int accessibility_custom_action_21 = 0x7f0a0033;

  public static int accessibility_custom_action_22 = 0x7f0a0034;

  public static int accessibility_custom_action_23 = 0x7f0a0035;

  public static int accessibility_custom_action_24 = 0x7f0a0036;

  public static int accessibility_custom_action_25 = 0x7f0a0037;

  public static int accessibility_custom_action_26 = 0x7f0a0038;

  public static int accessibility_custom_action_27 = 0x7f0a0039;

  public static int accessibility_custom_action_28 = 0x7f0a003a;

  public static int accessibility_custom_action_29 = 0x7f0a003b;

  public static int accessibility_custom_action_3 = 0x7f0a003c;

  public static int accessibility_custom_action_30 = 0x7f0a003d;

  public static int accessibility_custom_action_31 = 0x7f0a003e;

  public static int accessibility_custom_action_4 = 0x7f0a003f;

  public static int accessibility_custom_action_5 = 0x7f0a0040;

  public static int accessibility_custom_action_6 = 0x7f0a0041;

  public static int accessibility_custom_action_7 = 0x7f0a0042;

  public static int accessibility_custom_action_8 = 0x7f0a0043;

  public static int accessibility_custom_action_9 = 0x7f0a0044;

  public static int action0 = 0x7f0a0045;

  public static int actionDown = 0x7f0a0046;

  public static int actionDownUp = 0x7f0a0047;

  public static int actionUp = 0x7f0a0048;

  public static int action_bar = 0x7f0a0049;

  public static int action_bar_activity_content = 0x7f0a004a;

  public static int action_bar_container = 0x7f0a004b;

  public static int action_bar_root = 0x7f0a004c;

  public static int action_bar_spinner = 0x7f0a004d;

  public static int action_bar_subtitle = 0x7f0a004e;

  public static int action_bar_title = 0x7f0a004f;

  public static int action_container = 0x7f0a0050;

  public static int action_context_bar = 0x7f0a0051;

  public static int action_divider = 0x7f0a0052;

  public static int action_image = 0x7f0a0053;

  public static int action_menu_divider = 0x7f0a0054;

  public static int action_menu_presenter = 0x7f0a0055;

  public static int action_mode_bar = 0x7f0a0056;

  public static int action_mode_bar_stub = 0x7f0a0057;

  public static int action_mode_close_button = 0x7f0a0058;

  public static int action_share = 0x7f0a0059;

  public static int action_text = 0x7f0a005a;

  public static int actions = 0x7f0a005b;

  public static int activity_chooser_view_content = 0x7f0a005c;

  public static int adContainer = 0x7f0a005e;

  public static int adViewContainer = 0x7f0a005f;

  public static int ad_container = 0x7f0a0061;

  public static int ad_control_button = 0x7f0a0062;

  public static int ad_controls_view = 0x7f0a0063;

  public static int ad_notification_view = 0x7f0a0065;

  public static int ad_presenter_view = 0x7f0a0066;

  public static int ad_view_container = 0x7f0a0067;

  public static int add = 0x7f0a0068;

  public static int adjust_height = 0x7f0a006a;

  public static int adjust_width = 0x7f0a006c;

  public static int advertiser_txt = 0x7f0a006d;

  public static int al_exo_ad_overlay = 0x7f0a006e;

  public static int al_exo_artwork = 0x7f0a006f;

  public static int al_exo_audio_track = 0x7f0a0070;

  public static int al_exo_basic_controls = 0x7f0a0071;

  public static int al_exo_bottom_bar = 0x7f0a0072;

  public static int al_exo_buffering = 0x7f0a0073;

  public static int al_exo_center_controls = 0x7f0a0074;

  public static int al_exo_content_frame = 0x7f0a0075;

  public static int al_exo_controller = 0x7f0a0076;

  public static int al_exo_controller_placeholder = 0x7f0a0077;

  public static int al_exo_controls_background = 0x7f0a0078;

  public static int al_exo_duration = 0x7f0a0079;

  public static int al_exo_error_message = 0x7f0a007a;

  public static int al_exo_extra_controls = 0x7f0a007b;

  public static int al_exo_extra_controls_scroll_view = 0x7f0a007c;

  public static int al_exo_ffwd = 0x7f0a007d;

  public static int al_exo_ffwd_with_amount = 0x7f0a007e;

  public static int al_exo_fullscreen = 0x7f0a007f;

  public static int al_exo_minimal_controls = 0x7f0a0080;

  public static int al_exo_minimal_fullscreen = 0x7f0a0081;

  public static int al_exo_next = 0x7f0a0082;

  public static int al_exo_overflow_hide = 0x7f0a0083;

  public static int al_exo_overflow_show = 0x7f0a0084;

  public static int al_exo_overlay = 0x7f0a0085;

  public static int al_exo_pause = 0x7f0a0086;

  public static int al_exo_play = 0x7f0a0087;

  public static int al_exo_play_pause = 0x7f0a0088;

  public static int al_exo_playback_speed = 0x7f0a0089;

  public static int al_exo_position = 0x7f0a008a;

  public static int al_exo_prev = 0x7f0a008b;

  public static int al_exo_progress = 0x7f0a008c;

  public static int al_exo_progress_placeholder = 0x7f0a008d;

  public static int al_exo_repeat_toggle = 0x7f0a008e;

  public static int al_exo_rew = 0x7f0a008f;

  public static int al_exo_rew_with_amount = 0x7f0a0090;

  public static int al_exo_settings = 0x7f0a0091;

  public static int al_exo_shuffle = 0x7f0a0092;

  public static int al_exo_shutter = 0x7f0a0093;

  public static int al_exo_subtitle = 0x7f0a0094;

  public static int al_exo_subtitles = 0x7f0a0095;

  public static int al_exo_time = 0x7f0a0096;

  public static int al_exo_vr = 0x7f0a0097;

  public static int alertTitle = 0x7f0a0098;

  public static int aligned = 0x7f0a0099;

  public static int all = 0x7f0a009a;

  public static int allStates = 0x7f0a009b;

  public static int always = 0x7f0a009c;

  public static int animateToEnd = 0x7f0a009d;

  public static int animateToStart = 0x7f0a009e;

  public static int antiClockwise = 0x7f0a00a0;

  public static int anticipate = 0x7f0a00a1;

  public static int app_open_ad_control_button = 0x7f0a00a2;

  public static int app_open_ad_control_view = 0x7f0a00a3;

  public static int applovin_native_ad_badge_and_title_text_view = 0x7f0a00ab;

  public static int applovin_native_ad_content_linear_layout = 0x7f0a00ac;

  public static int applovin_native_ad_view_container = 0x7f0a00ad;

  public static int applovin_native_advertiser_text_view = 0x7f0a00ae;

  public static int applovin_native_badge_text_view = 0x7f0a00af;

  public static int applovin_native_body_text_view = 0x7f0a00b0;

  public static int applovin_native_cta_button = 0x7f0a00b1;

  public static int applovin_native_guideline = 0x7f0a00b2;

  public static int applovin_native_icon_and_text_layout = 0x7f0a00b3;

  public static int applovin_native_icon_image_view = 0x7f0a00b4;

  public static int applovin_native_icon_view = 0x7f0a00b5;

  public static int applovin_native_inner_linear_layout = 0x7f0a00b6;

  public static int applovin_native_inner_parent_layout = 0x7f0a00b7;

  public static int applovin_native_leader_icon_and_text_layout = 0x7f0a00b8;

  public static int applovin_native_media_content_view = 0x7f0a00b9;

  public static int applovin_native_options_view = 0x7f0a00ba;

  public static int applovin_native_star_rating_view = 0x7f0a00bb;

  public static int applovin_native_title_text_view = 0x7f0a00bc;

  public static int arc = 0x7f0a00c0;

  public static int asConfigured = 0x7f0a00c2;

  public static int async = 0x7f0a00c3;

  public static int auto = 0x7f0a00c4;

  public static int autoComplete = 0x7f0a00c5;

  public static int autoCompleteToEnd = 0x7f0a00c6;

  public static int autoCompleteToStart = 0x7f0a00c7;

  public static int automatic = 0x7f0a00c8;

  public static int back = 0x7f0a00c9;

  public static int banner_ad_view_container = 0x7f0a00cc;

  public static int banner_control_button = 0x7f0a00ce;

  public static int banner_control_view = 0x7f0a00cf;

  public static int banner_label = 0x7f0a00d0;

  public static int barrier = 0x7f0a00d1;

  public static int baseline = 0x7f0a00d2;

  public static int bestChoice = 0x7f0a00d5;

  public static int bevel = 0x7f0a00d6;

  public static int blocking = 0x7f0a00dc;

  public static int body_txt = 0x7f0a00dd;

  public static int bottom = 0x7f0a00de;

  public static int bounce = 0x7f0a00e0;

  public static int browser_actions_header_text = 0x7f0a00e4;

  public static int browser_actions_menu_item_icon = 0x7f0a00e5;

  public static int browser_actions_menu_item_text = 0x7f0a00e6;

  public static int browser_actions_menu_items = 0x7f0a00e7;

  public static int browser_actions_menu_view = 0x7f0a00e8;

  public static int btRate = 0x7f0a00ed;

  public static int butt = 0x7f0a00ee;

  public static int buttonPanel = 0x7f0a00ef;

  public static int button_fullscreen_close = 0x7f0a00f0;

  public static int cancel_action = 0x7f0a00f4;

  public static int cancel_button = 0x7f0a00f5;

  public static int carryVelocity = 0x7f0a00f7;

  public static int center = 0x7f0a00f8;

  public static int center_horizontal = 0x7f0a00fb;

  public static int center_vertical = 0x7f0a00fc;

  public static int center_view = 0x7f0a00fd;

  public static int chain = 0x7f0a00fe;

  public static int checkbox = 0x7f0a0101;

  public static int checked = 0x7f0a0102;

  public static int chronometer = 0x7f0a0103;

  public static int circle_center = 0x7f0a0106;

  public static int clear_text = 0x7f0a0107;

  public static int clip_horizontal = 0x7f0a0108;

  public static int clip_vertical = 0x7f0a0109;

  public static int clockwise = 0x7f0a010a;

  public static int close = 0x7f0a010b;

  public static int closeBtn = 0x7f0a010c;

  public static int close_btn = 0x7f0a010d;

  public static int close_button = 0x7f0a010e;

  public static int close_button_container = 0x7f0a010f;

  public static int close_view = 0x7f0a0110;

  public static int closest = 0x7f0a0111;

  public static int conLayout = 0x7f0a0119;

  public static int confirm_button = 0x7f0a011b;

  public static int constraint = 0x7f0a011c;

  public static int container = 0x7f0a011d;

  public static int container_click_progress = 0x7f0a011e;

  public static int content = 0x7f0a011f;

  public static int contentPanel = 0x7f0a0120;

  public static int contiguous = 0x7f0a0121;

  public static int continuousVelocity = 0x7f0a0122;

  public static int coordinator = 0x7f0a0123;

  public static int cos = 0x7f0a0124;

  public static int counterclockwise = 0x7f0a0126;

  public static int cta = 0x7f0a012a;

  public static int cta_btn = 0x7f0a012b;

  public static int currentState = 0x7f0a012d;

  public static int custom = 0x7f0a012e;

  public static int customPanel = 0x7f0a012f;

  public static int cut = 0x7f0a0130;

  public static int dark = 0x7f0a0132;

  public static int date_picker_actions = 0x7f0a0134;

  public static int decelerate = 0x7f0a0136;

  public static int decelerateAndComplete = 0x7f0a0137;

  public static int decor_content_parent = 0x7f0a0138;

  public static int default_activity_button = 0x7f0a0139;

  public static int deltaRelative = 0x7f0a013a;

  public static int design_bottom_sheet = 0x7f0a013f;

  public static int design_menu_item_action_area = 0x7f0a0140;

  public static int design_menu_item_action_area_stub = 0x7f0a0141;

  public static int design_menu_item_text = 0x7f0a0142;

  public static int design_navigation_view = 0x7f0a0143;

  public static int detailImageView = 0x7f0a0144;

  public static int dialog_button = 0x7f0a0145;

  public static int disjoint = 0x7f0a014c;

  public static int dragAnticlockwise = 0x7f0a014f;

  public static int dragClockwise = 0x7f0a0150;

  public static int dragDown = 0x7f0a0151;

  public static int dragEnd = 0x7f0a0152;

  public static int dragLeft = 0x7f0a0153;

  public static int dragRight = 0x7f0a0154;

  public static int dragStart = 0x7f0a0155;

  public static int dragUp = 0x7f0a0156;

  public static int dropdown_menu = 0x7f0a0159;

  public static int easeIn = 0x7f0a015a;

  public static int easeInOut = 0x7f0a015b;

  public static int easeOut = 0x7f0a015c;

  public static int east = 0x7f0a015d;

  public static int edit_query = 0x7f0a015f;

  public static int elastic = 0x7f0a0162;

  public static int email_report_tv = 0x7f0a0163;

  public static int end = 0x7f0a0165;

  public static int endToStart = 0x7f0a0166;

  public static int end_card_skip_view = 0x7f0a0167;

  public static int end_padder = 0x7f0a0168;

  public static int ew_buttons = 0x7f0a0174;

  public static int ew_desc = 0x7f0a0175;

  public static int ew_exit_confirm_desc = 0x7f0a0176;

  public static int ew_exit_confirm_title = 0x7f0a0177;

  public static int ew_health_system_title = 0x7f0a0178;

  public static int ew_policy_accept = 0x7f0a0179;

  public static int ew_policy_auth_exit_img = 0x7f0a017a;

  public static int ew_policy_auth_exit_msg = 0x7f0a017b;

  public static int ew_policy_back = 0x7f0a017c;

  public static int ew_policy_check = 0x7f0a017d;

  public static int ew_policy_check_bg = 0x7f0a017e;

  public static int ew_policy_check_button = 0x7f0a017f;

  public static int ew_policy_check_text = 0x7f0a0180;

  public static int ew_policy_close = 0x7f0a0181;

  public static int ew_policy_content = 0x7f0a0182;

  public static int ew_policy_continue = 0x7f0a0183;

  public static int ew_policy_disagree = 0x7f0a0184;

  public static int ew_policy_exit = 0x7f0a0185;

  public static int ew_policy_goto_setting = 0x7f0a0186;

  public static int ew_policy_i_know = 0x7f0a0187;

  public static int ew_policy_id_card_input = 0x7f0a0188;

  public static int ew_policy_img = 0x7f0a0189;

  public static int ew_policy_name_input = 0x7f0a018a;

  public static int ew_policy_network_error_msg = 0x7f0a018b;

  public static int ew_policy_network_error_title = 0x7f0a018c;

  public static int ew_policy_private_policy_msg = 0x7f0a018d;

  public static int ew_policy_progress_bar = 0x7f0a018e;

  public static int ew_policy_school_age_msg = 0x7f0a018f;

  public static int ew_policy_submit = 0x7f0a0190;

  public static int ew_real_name_auth_desc = 0x7f0a0191;

  public static int ew_real_name_auth_id_tip = 0x7f0a0192;

  public static int ew_real_name_auth_name_tip = 0x7f0a0193;

  public static int ew_real_name_auth_title = 0x7f0a0194;

  public static int ew_school_age_desc = 0x7f0a0195;

  public static int ew_school_age_title = 0x7f0a0196;

  public static int ew_title = 0x7f0a0197;

  public static int exo_ad_overlay = 0x7f0a01a2;

  public static int exo_artwork = 0x7f0a01a3;

  public static int exo_basic_controls = 0x7f0a01a5;

  public static int exo_bottom_bar = 0x7f0a01a6;

  public static int exo_buffering = 0x7f0a01a7;

  public static int exo_check = 0x7f0a01a9;

  public static int exo_content_frame = 0x7f0a01aa;

  public static int exo_controller = 0x7f0a01ab;

  public static int exo_controller_placeholder = 0x7f0a01ac;

  public static int exo_duration = 0x7f0a01ae;

  public static int exo_error_message = 0x7f0a01af;

  public static int exo_extra_controls = 0x7f0a01b0;

  public static int exo_extra_controls_scroll_view = 0x7f0a01b1;

  public static int exo_ffwd = 0x7f0a01b2;

  public static int exo_ffwd_with_amount = 0x7f0a01b3;

  public static int exo_fullscreen = 0x7f0a01b4;

  public static int exo_icon = 0x7f0a01b5;

  public static int exo_main_text = 0x7f0a01b6;

  public static int exo_minimal_controls = 0x7f0a01b7;

  public static int exo_next = 0x7f0a01b9;

  public static int exo_overflow_hide = 0x7f0a01ba;

  public static int exo_overflow_show = 0x7f0a01bb;

  public static int exo_overlay = 0x7f0a01bc;

  public static int exo_pause = 0x7f0a01bd;

  public static int exo_play = 0x7f0a01be;

  public static int exo_play_pause = 0x7f0a01bf;

  public static int exo_position = 0x7f0a01c1;

  public static int exo_prev = 0x7f0a01c2;

  public static int exo_progress = 0x7f0a01c3;

  public static int exo_progress_placeholder = 0x7f0a01c4;

  public static int exo_repeat_toggle = 0x7f0a01c5;

  public static int exo_rew = 0x7f0a01c6;

  public static int exo_rew_with_amount = 0x7f0a01c7;

  public static int exo_settings = 0x7f0a01c8;

  public static int exo_settings_listview = 0x7f0a01c9;

  public static int exo_shuffle = 0x7f0a01ca;

  public static int exo_shutter = 0x7f0a01cb;

  public static int exo_sub_text = 0x7f0a01cc;

  public static int exo_subtitle = 0x7f0a01cd;

  public static int exo_subtitles = 0x7f0a01ce;

  public static int exo_text = 0x7f0a01cf;

  public static int exo_time = 0x7f0a01d0;

  public static int exo_track_selection_view = 0x7f0a01d1;

  public static int exo_vr = 0x7f0a01d2;

  public static int expand_activities_button = 0x7f0a01d3;

  public static int expanded_menu = 0x7f0a01d4;

  public static int fade = 0x7f0a01d5;

  public static int feedback_close = 0x7f0a01d6;

  public static int feedback_contact = 0x7f0a01d7;

  public static int feedback_contact_input_text = 0x7f0a01d8;

  public static int feedback_continue = 0x7f0a01d9;

  public static int feedback_custom_layout = 0x7f0a01da;

  public static int feedback_debug_view = 0x7f0a01db;

  public static int feedback_division = 0x7f0a01dc;

  public static int feedback_finish_anim = 0x7f0a01dd;

  public static int feedback_finish_button = 0x7f0a01de;

  public static int feedback_finish_text = 0x7f0a01df;

  public static int feedback_finish_title = 0x7f0a01e0;

  public static int feedback_import = 0x7f0a01e1;

  public static int feedback_in_app = 0x7f0a01e2;

  public static int feedback_in_app_hint = 0x7f0a01e3;

  public static int feedback_indicator = 0x7f0a01e4;

  public static int feedback_main_layout = 0x7f0a01e5;

  public static int feedback_page_parent = 0x7f0a01e6;

  public static int feedback_page_tips = 0x7f0a01e7;

  public static int feedback_prev = 0x7f0a01e8;

  public static int feedback_query_order = 0x7f0a01e9;

  public static int feedback_query_order_2 = 0x7f0a01ea;

  public static int feedback_reason_1 = 0x7f0a01eb;

  public static int feedback_reason_2 = 0x7f0a01ec;

  public static int feedback_reason_3 = 0x7f0a01ed;

  public static int feedback_reason_4 = 0x7f0a01ee;

  public static int feedback_recovery_root = 0x7f0a01ef;

  public static int feedback_recreate = 0x7f0a01f0;

  public static int feedback_root_layout = 0x7f0a01f1;

  public static int feedback_scene = 0x7f0a01f2;

  public static int feedback_scene_button = 0x7f0a01f3;

  public static int feedback_scene_indicator = 0x7f0a01f4;

  public static int feedback_select_layout = 0x7f0a01f5;

  public static int feedback_shot_card = 0x7f0a01f6;

  public static int feedback_shot_card_1 = 0x7f0a01f7;

  public static int feedback_shot_card_2 = 0x7f0a01f8;

  public static int feedback_shot_card_3 = 0x7f0a01f9;

  public static int feedback_shot_card_4 = 0x7f0a01fa;

  public static int feedback_shot_card_text = 0x7f0a01fb;

  public static int feedback_shot_close = 0x7f0a01fc;

  public static int feedback_shot_image = 0x7f0a01fd;

  public static int feedback_start_anim = 0x7f0a01fe;

  public static int feedback_sub_title = 0x7f0a01ff;

  public static int feedback_submit = 0x7f0a0200;

  public static int feedback_subtype = 0x7f0a0201;

  public static int feedback_subtype_button = 0x7f0a0202;

  public static int feedback_subtype_indicator = 0x7f0a0203;

  public static int feedback_tips_anim = 0x7f0a0204;

  public static int feedback_tips_user_input = 0x7f0a0205;

  public static int feedback_title = 0x7f0a0206;

  public static int feedback_user_input = 0x7f0a0207;

  public static int feedback_user_input_text = 0x7f0a0208;

  public static int fill = 0x7f0a0209;

  public static int fill_horizontal = 0x7f0a020a;

  public static int fill_vertical = 0x7f0a020b;

  public static int filled = 0x7f0a020c;

  public static int fit = 0x7f0a020d;

  public static int fixed = 0x7f0a0214;

  public static int fixed_height = 0x7f0a0215;

  public static int fixed_width = 0x7f0a0216;

  public static int flCenter = 0x7f0a0217;

  public static int flip = 0x7f0a0218;

  public static int floating = 0x7f0a0219;

  public static int forever = 0x7f0a021a;

  public static int fragment_container_view_tag = 0x7f0a021b;

  public static int frost = 0x7f0a021c;

  public static int fyber_identifier_image = 0x7f0a021e;

  public static int fyber_identifier_text = 0x7f0a021f;

  public static int ghost_view = 0x7f0a0220;

  public static int ghost_view_holder = 0x7f0a0221;

  public static int gone = 0x7f0a0222;

  public static int group_divider = 0x7f0a0226;

  public static int hand_animation = 0x7f0a022a;

  public static int hardware = 0x7f0a022b;

  public static int header_title = 0x7f0a022c;

  public static int headline = 0x7f0a022d;

  public static int headline_txt = 0x7f0a022e;

  public static int home = 0x7f0a0232;

  public static int honorRequest = 0x7f0a0234;

  public static int horizontal_only = 0x7f0a0235;

  public static int ia_ad_content = 0x7f0a0237;

  public static int ia_b_end_card_call_to_action = 0x7f0a0238;

  public static int ia_buffering_overlay = 0x7f0a0239;

  public static int ia_click_overlay = 0x7f0a023a;

  public static int ia_clickable_close_button = 0x7f0a023b;

  public static int ia_close_button_background_item = 0x7f0a023c;

  public static int ia_cta_container = 0x7f0a023d;

  public static int ia_default_endcard_video_overlay = 0x7f0a023e;

  public static int ia_endcard_tv_app_info_button = 0x7f0a023f;

  public static int ia_endcard_video_overlay = 0x7f0a0240;

  public static int ia_fl_close_button = 0x7f0a0241;

  public static int ia_identifier_overlay = 0x7f0a0242;

  public static int ia_iv_close_button = 0x7f0a0243;

  public static int ia_iv_expand_collapse_button = 0x7f0a0244;

  public static int ia_iv_last_frame = 0x7f0a0245;

  public static int ia_iv_mute_button = 0x7f0a0246;

  public static int ia_iv_mute_button_new = 0x7f0a0247;

  public static int ia_iv_play_button = 0x7f0a0248;

  public static int ia_iv_skip = 0x7f0a0249;

  public static int ia_paused_video_overlay = 0x7f0a024a;

  public static int ia_texture_view_host = 0x7f0a024b;

  public static int ia_tv_app_info_button = 0x7f0a024c;

  public static int ia_tv_call_to_action = 0x7f0a024d;

  public static int ia_tv_close_button = 0x7f0a024e;

  public static int ia_tv_remaining_time = 0x7f0a024f;

  public static int ia_tv_skip = 0x7f0a0250;

  public static int ia_tv_skip_left = 0x7f0a0251;

  public static int ia_video_controls_overlay = 0x7f0a0252;

  public static int ia_video_progressbar = 0x7f0a0253;

  public static int ia_video_progressbar_new = 0x7f0a0254;

  public static int ic_context_icon = 0x7f0a0255;

  public static int ic_context_icon_custom = 0x7f0a0256;

  public static int icon = 0x7f0a0257;

  public static int icon_container = 0x7f0a0258;

  public static int icon_group = 0x7f0a0259;

  public static int icon_only = 0x7f0a025a;

  public static int ignore = 0x7f0a025c;

  public static int ignoreRequest = 0x7f0a025d;

  public static int image = 0x7f0a025e;

  public static int imageView = 0x7f0a025f;

  public static int image_view = 0x7f0a0260;

  public static int immediateStop = 0x7f0a0263;

  public static int included = 0x7f0a0264;

  public static int info = 0x7f0a026a;

  public static int inn_texture_view = 0x7f0a026e;

  public static int inneractive_vast_endcard_gif = 0x7f0a026f;

  public static int inneractive_vast_endcard_html = 0x7f0a0270;

  public static int inneractive_vast_endcard_iframe = 0x7f0a0271;

  public static int inneractive_vast_endcard_static = 0x7f0a0272;

  public static int inneractive_webview_internal_browser = 0x7f0a0273;

  public static int inneractive_webview_mraid = 0x7f0a0274;

  public static int inneractive_webview_report_ad = 0x7f0a0275;

  public static int inneractive_webview_vast_endcard = 0x7f0a0276;

  public static int inneractive_webview_vast_vpaid = 0x7f0a0277;

  public static int inter_container = 0x7f0a0278;

  public static int internal_store_content = 0x7f0a0279;

  public static int interstitial_control_button = 0x7f0a027a;

  public static int interstitial_control_view = 0x7f0a027b;

  public static int invisible = 0x7f0a027c;

  public static int inward = 0x7f0a027d;

  public static int italic = 0x7f0a027f;

  public static int item = 0x7f0a0280;

  public static int item_touch_helper_previous_elevation = 0x7f0a0281;

  public static int ivClose = 0x7f0a0282;

  public static int ivHand = 0x7f0a0283;

  public static int ivImage = 0x7f0a0284;

  public static int jumpToEnd = 0x7f0a0285;

  public static int jumpToStart = 0x7f0a0286;

  public static int keep_watching_button = 0x7f0a0287;

  public static int labeled = 0x7f0a0288;

  public static int layout = 0x7f0a0289;

  public static int left = 0x7f0a028a;

  public static int leftToRight = 0x7f0a028b;

  public static int light = 0x7f0a028e;

  public static int line1 = 0x7f0a0290;

  public static int line3 = 0x7f0a0291;

  public static int linear = 0x7f0a0292;

  public static int linear_count_down = 0x7f0a0293;

  public static int listMode = 0x7f0a0295;

  public static int listView = 0x7f0a0296;

  public static int list_item = 0x7f0a0297;

  public static int loaderView = 0x7f0a0298;

  public static int lottie_layer_name = 0x7f0a029d;

  public static int mainContainer = 0x7f0a02a4;

  public static int masked = 0x7f0a02a6;

  public static int match_constraint = 0x7f0a02a7;

  public static int match_parent = 0x7f0a02a8;

  public static int material_clock_display = 0x7f0a02a9;

  public static int material_clock_face = 0x7f0a02ab;

  public static int material_clock_hand = 0x7f0a02ac;

  public static int material_clock_period_am_button = 0x7f0a02ae;

  public static int material_clock_period_pm_button = 0x7f0a02af;

  public static int material_clock_period_toggle = 0x7f0a02b0;

  public static int material_hour_text_input = 0x7f0a02b1;

  public static int material_hour_tv = 0x7f0a02b2;

  public static int material_label = 0x7f0a02b3;

  public static int material_minute_text_input = 0x7f0a02b4;

  public static int material_minute_tv = 0x7f0a02b5;

  public static int material_textinput_timepicker = 0x7f0a02b6;

  public static int material_timepicker_cancel_button = 0x7f0a02b7;

  public static int material_timepicker_container = 0x7f0a02b8;

  public static int material_timepicker_mode_button = 0x7f0a02b9;

  public static int material_timepicker_ok_button = 0x7f0a02ba;

  public static int material_timepicker_view = 0x7f0a02bb;

  public static int material_value_index = 0x7f0a02bc;

  public static int mbridge_animation_click_view = 0x7f0a02c1;

  public static int mbridge_bottom_finger_bg = 0x7f0a02c2;

  public static int mbridge_bottom_icon_iv = 0x7f0a02c3;

  public static int mbridge_bottom_item_rl = 0x7f0a02c4;

  public static int mbridge_bottom_iv = 0x7f0a02c5;

  public static int mbridge_bottom_play_bg = 0x7f0a02c6;

  public static int mbridge_bottom_ration = 0x7f0a02c7;

  public static int mbridge_bottom_title_tv = 0x7f0a02c8;

  public static int mbridge_bt_container = 0x7f0a02c9;

  public static int mbridge_bt_container_root = 0x7f0a02ca;

  public static int mbridge_center_view = 0x7f0a02cb;

  public static int mbridge_choice_frl = 0x7f0a02cc;

  public static int mbridge_choice_one_countdown_tv = 0x7f0a02cd;

  public static int mbridge_cta_layout = 0x7f0a02ce;

  public static int mbridge_ec_layout_center = 0x7f0a02cf;

  public static int mbridge_ec_layout_top = 0x7f0a02d0;

  public static int mbridge_full_animation_content = 0x7f0a02d1;

  public static int mbridge_full_animation_player = 0x7f0a02d2;

  public static int mbridge_full_iv_close = 0x7f0a02d3;

  public static int mbridge_full_pb_loading = 0x7f0a02d4;

  public static int mbridge_full_player_parent = 0x7f0a02d5;

  public static int mbridge_full_rl_close = 0x7f0a02d6;

  public static int mbridge_full_rl_playcontainer = 0x7f0a02d7;

  public static int mbridge_full_tv_display_content = 0x7f0a02d8;

  public static int mbridge_full_tv_display_description = 0x7f0a02d9;

  public static int mbridge_full_tv_display_icon = 0x7f0a02da;

  public static int mbridge_full_tv_display_title = 0x7f0a02db;

  public static int mbridge_full_tv_feeds_star = 0x7f0a02dc;

  public static int mbridge_full_tv_install = 0x7f0a02dd;

  public static int mbridge_interstitial_iv_close = 0x7f0a02de;

  public static int mbridge_interstitial_pb = 0x7f0a02df;

  public static int mbridge_interstitial_wv = 0x7f0a02e0;

  public static int mbridge_iv_adbanner = 0x7f0a02e1;

  public static int mbridge_iv_adbanner_bg = 0x7f0a02e2;

  public static int mbridge_iv_appicon = 0x7f0a02e3;

  public static int mbridge_iv_close = 0x7f0a02e4;

  public static int mbridge_iv_flag = 0x7f0a02e5;

  public static int mbridge_iv_icon = 0x7f0a02e6;

  public static int mbridge_iv_iconbg = 0x7f0a02e7;

  public static int mbridge_iv_link = 0x7f0a02e8;

  public static int mbridge_iv_logo = 0x7f0a02e9;

  public static int mbridge_iv_pause = 0x7f0a02ea;

  public static int mbridge_iv_play = 0x7f0a02eb;

  public static int mbridge_iv_playend_pic = 0x7f0a02ec;

  public static int mbridge_iv_sound = 0x7f0a02ed;

  public static int mbridge_iv_sound_animation = 0x7f0a02ee;

  public static int mbridge_iv_vastclose = 0x7f0a02ef;

  public static int mbridge_iv_vastok = 0x7f0a02f0;

  public static int mbridge_layout_bottomLayout = 0x7f0a02f1;

  public static int mbridge_ll_loading = 0x7f0a02f2;

  public static int mbridge_ll_playerview_container = 0x7f0a02f3;

  public static int mbridge_lv_desc_tv = 0x7f0a02f4;

  public static int mbridge_lv_icon_iv = 0x7f0a02f5;

  public static int mbridge_lv_item_rl = 0x7f0a02f6;

  public static int mbridge_lv_iv = 0x7f0a02f7;

  public static int mbridge_lv_iv_bg = 0x7f0a02f8;

  public static int mbridge_lv_iv_burl = 0x7f0a02f9;

  public static int mbridge_lv_iv_cover = 0x7f0a02fa;

  public static int mbridge_lv_sv_starlevel = 0x7f0a02fb;

  public static int mbridge_lv_title_tv = 0x7f0a02fc;

  public static int mbridge_lv_tv_install = 0x7f0a02fd;

  public static int mbridge_more_offer_ll_item = 0x7f0a02fe;

  public static int mbridge_moreoffer_hls = 0x7f0a02ff;

  public static int mbridge_my_big_img = 0x7f0a0300;

  public static int mbridge_native_ec_controller = 0x7f0a0301;

  public static int mbridge_native_ec_layer_layout = 0x7f0a0302;

  public static int mbridge_native_ec_layout = 0x7f0a0303;

  public static int mbridge_native_endcard_feed_btn = 0x7f0a0304;

  public static int mbridge_native_order_camp_controller = 0x7f0a0305;

  public static int mbridge_native_order_camp_feed_btn = 0x7f0a0306;

  public static int mbridge_native_pb = 0x7f0a0307;

  public static int mbridge_native_rl_root = 0x7f0a0308;

  public static int mbridge_nativex_webview_layout = 0x7f0a0309;

  public static int mbridge_nativex_webview_layout_webview = 0x7f0a030a;

  public static int mbridge_order_view_h_lv = 0x7f0a030b;

  public static int mbridge_order_view_iv_close = 0x7f0a030c;

  public static int mbridge_order_view_lv = 0x7f0a030d;

  public static int mbridge_order_viewed_tv = 0x7f0a030e;

  public static int mbridge_playercommon_ll_loading = 0x7f0a030f;

  public static int mbridge_playercommon_ll_sur_container = 0x7f0a0310;

  public static int mbridge_playercommon_rl_root = 0x7f0a0311;

  public static int mbridge_progress = 0x7f0a0312;

  public static int mbridge_progressBar = 0x7f0a0313;

  public static int mbridge_progressBar1 = 0x7f0a0314;

  public static int mbridge_reward_bottom_layout = 0x7f0a0315;

  public static int mbridge_reward_bottom_widget = 0x7f0a0316;

  public static int mbridge_reward_choice_one_like_iv = 0x7f0a0317;

  public static int mbridge_reward_click_tv = 0x7f0a0318;

  public static int mbridge_reward_cta_layout = 0x7f0a0319;

  public static int mbridge_reward_desc_tv = 0x7f0a031a;

  public static int mbridge_reward_end_card_item_iv = 0x7f0a031b;

  public static int mbridge_reward_end_card_item_title_tv = 0x7f0a031c;

  public static int mbridge_reward_end_card_like_tv = 0x7f0a031d;

  public static int mbridge_reward_end_card_more_offer_rl = 0x7f0a031e;

  public static int mbridge_reward_end_card_offer_title_rl = 0x7f0a031f;

  public static int mbridge_reward_header_layout = 0x7f0a0320;

  public static int mbridge_reward_icon_riv = 0x7f0a0321;

  public static int mbridge_reward_logo_iv = 0x7f0a0322;

  public static int mbridge_reward_popview = 0x7f0a0323;

  public static int mbridge_reward_root_container = 0x7f0a0324;

  public static int mbridge_reward_scale_webview_layout = 0x7f0a0325;

  public static int mbridge_reward_segment_progressbar = 0x7f0a0326;

  public static int mbridge_reward_stars_mllv = 0x7f0a0327;

  public static int mbridge_reward_title_tv = 0x7f0a0328;

  public static int mbridge_rl_content = 0x7f0a0329;

  public static int mbridge_rl_mediaview_root = 0x7f0a032a;

  public static int mbridge_rl_playing_close = 0x7f0a032b;

  public static int mbridge_sound_switch = 0x7f0a032c;

  public static int mbridge_splash_feedback = 0x7f0a032d;

  public static int mbridge_splash_iv_foregroundimage = 0x7f0a032e;

  public static int mbridge_splash_iv_icon = 0x7f0a032f;

  public static int mbridge_splash_iv_image = 0x7f0a0330;

  public static int mbridge_splash_iv_image_bg = 0x7f0a0331;

  public static int mbridge_splash_iv_link = 0x7f0a0332;

  public static int mbridge_splash_landscape_foreground = 0x7f0a0333;

  public static int mbridge_splash_layout_appinfo = 0x7f0a0334;

  public static int mbridge_splash_layout_foreground = 0x7f0a0335;

  public static int mbridge_splash_topcontroller = 0x7f0a0336;

  public static int mbridge_splash_tv_adcircle = 0x7f0a0337;

  public static int mbridge_splash_tv_adrect = 0x7f0a0338;

  public static int mbridge_splash_tv_app_desc = 0x7f0a0339;

  public static int mbridge_splash_tv_appinfo = 0x7f0a033a;

  public static int mbridge_splash_tv_click = 0x7f0a033b;

  public static int mbridge_splash_tv_permission = 0x7f0a033c;

  public static int mbridge_splash_tv_privacy = 0x7f0a033d;

  public static int mbridge_splash_tv_skip = 0x7f0a033e;

  public static int mbridge_splash_tv_title = 0x7f0a033f;

  public static int mbridge_sv_starlevel = 0x7f0a0340;

  public static int mbridge_tag_icon = 0x7f0a0341;

  public static int mbridge_tag_title = 0x7f0a0342;

  public static int mbridge_temp_container = 0x7f0a0343;

  public static int mbridge_textView = 0x7f0a0344;

  public static int mbridge_text_layout = 0x7f0a0345;

  public static int mbridge_textureview = 0x7f0a0346;

  public static int mbridge_title_layout = 0x7f0a0347;

  public static int mbridge_top_control = 0x7f0a0348;

  public static int mbridge_top_finger_bg = 0x7f0a0349;

  public static int mbridge_top_icon_iv = 0x7f0a034a;

  public static int mbridge_top_item_rl = 0x7f0a034b;

  public static int mbridge_top_iv = 0x7f0a034c;

  public static int mbridge_top_play_bg = 0x7f0a034d;

  public static int mbridge_top_ration = 0x7f0a034e;

  public static int mbridge_top_title_tv = 0x7f0a034f;

  public static int mbridge_tv_appdesc = 0x7f0a0350;

  public static int mbridge_tv_apptitle = 0x7f0a0351;

  public static int mbridge_tv_count = 0x7f0a0352;

  public static int mbridge_tv_cta = 0x7f0a0353;

  public static int mbridge_tv_desc = 0x7f0a0354;

  public static int mbridge_tv_flag = 0x7f0a0355;

  public static int mbridge_tv_install = 0x7f0a0356;

  public static int mbridge_tv_number = 0x7f0a0357;

  public static int mbridge_tv_number_layout = 0x7f0a0358;

  public static int mbridge_tv_reward_status = 0x7f0a0359;

  public static int mbridge_tv_title = 0x7f0a035a;

  public static int mbridge_tv_vasttag = 0x7f0a035b;

  public static int mbridge_tv_vasttitle = 0x7f0a035c;

  public static int mbridge_vec_btn = 0x7f0a035d;

  public static int mbridge_vec_iv_close = 0x7f0a035e;

  public static int mbridge_vec_iv_icon = 0x7f0a035f;

  public static int mbridge_vec_tv_desc = 0x7f0a0360;

  public static int mbridge_vec_tv_title = 0x7f0a0361;

  public static int mbridge_vfpv = 0x7f0a0362;

  public static int mbridge_vfpv_fl = 0x7f0a0363;

  public static int mbridge_video_common_alertview_cancel_button = 0x7f0a0364;

  public static int mbridge_video_common_alertview_confirm_button = 0x7f0a0365;

  public static int mbridge_video_common_alertview_contentview = 0x7f0a0366;

  public static int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a0367;

  public static int mbridge_video_common_alertview_private_action_button = 0x7f0a0368;

  public static int mbridge_video_common_alertview_titleview = 0x7f0a0369;

  public static int mbridge_video_progress_bar = 0x7f0a036a;

  public static int mbridge_video_templete_container = 0x7f0a036b;

  public static int mbridge_video_templete_progressbar = 0x7f0a036c;

  public static int mbridge_video_templete_videoview = 0x7f0a036d;

  public static int mbridge_video_templete_webview_parent = 0x7f0a036e;

  public static int mbridge_videoview_bg = 0x7f0a036f;

  public static int mbridge_view_cover = 0x7f0a0370;

  public static int mbridge_viewgroup_ctaroot = 0x7f0a0371;

  public static int mbridge_windwv_close = 0x7f0a0372;

  public static int mbridge_windwv_content_rl = 0x7f0a0373;

  public static int media_actions = 0x7f0a0375;

  public static int media_controller_compat_view_tag = 0x7f0a0376;

  public static int media_view = 0x7f0a0377;

  public static int media_view_container = 0x7f0a0378;

  public static int message = 0x7f0a0383;

  public static int middle = 0x7f0a0384;

  public static int mini = 0x7f0a0386;

  public static int miter = 0x7f0a0387;

  public static int month_grid = 0x7f0a0389;

  public static int month_navigation_bar = 0x7f0a038a;

  public static int month_navigation_fragment_toggle = 0x7f0a038b;

  public static int month_navigation_next = 0x7f0a038c;

  public static int month_navigation_previous = 0x7f0a038d;

  public static int month_title = 0x7f0a038e;

  public static int motion_base = 0x7f0a0391;

  public static int mraidCloseButton = 0x7f0a0392;

  public static int mraid_ad_view = 0x7f0a0393;

  public static int mraid_close_indicator = 0x7f0a0394;

  public static int mraid_video_view = 0x7f0a0395;

  public static int mrec_ad_view_container = 0x7f0a0396;

  public static int mrec_control_button = 0x7f0a0397;

  public static int mrec_control_view = 0x7f0a0398;

  public static int mtrl_anchor_parent = 0x7f0a039b;

  public static int mtrl_calendar_day_selector_frame = 0x7f0a039c;

  public static int mtrl_calendar_days_of_week = 0x7f0a039d;

  public static int mtrl_calendar_frame = 0x7f0a039e;

  public static int mtrl_calendar_main_pane = 0x7f0a039f;

  public static int mtrl_calendar_months = 0x7f0a03a0;

  public static int mtrl_calendar_selection_frame = 0x7f0a03a1;

  public static int mtrl_calendar_text_input_frame = 0x7f0a03a2;

  public static int mtrl_calendar_year_selector_frame = 0x7f0a03a3;

  public static int mtrl_card_checked_layer_id = 0x7f0a03a4;

  public static int mtrl_child_content_container = 0x7f0a03a5;

  public static int mtrl_internal_children_alpha_tag = 0x7f0a03a6;

  public static int mtrl_motion_snapshot_view = 0x7f0a03a7;

  public static int mtrl_picker_fullscreen = 0x7f0a03a8;

  public static int mtrl_picker_header = 0x7f0a03a9;

  public static int mtrl_picker_header_selection_text = 0x7f0a03aa;

  public static int mtrl_picker_header_title_and_selection = 0x7f0a03ab;

  public static int mtrl_picker_header_toggle = 0x7f0a03ac;

  public static int mtrl_picker_text_input_date = 0x7f0a03ad;

  public static int mtrl_picker_text_input_range_end = 0x7f0a03ae;

  public static int mtrl_picker_text_input_range_start = 0x7f0a03af;

  public static int mtrl_picker_title_text = 0x7f0a03b0;

  public static int mtrl_view_tag_bottom_padding = 0x7f0a03b1;

  public static int multiply = 0x7f0a03b2;

  public static int muteView = 0x7f0a03b3;

  public static int native_ad_view_container = 0x7f0a03b9;

  public static int native_banner_switch = 0x7f0a03ba;

  public static int native_control_button = 0x7f0a03bb;

  public static int native_control_view = 0x7f0a03bc;

  public static int native_mrec_switch = 0x7f0a03bd;

  public static int navigation_bar_item_icon_view = 0x7f0a03c0;

  public static int navigation_bar_item_labels_group = 0x7f0a03c1;

  public static int navigation_bar_item_large_label_view = 0x7f0a03c2;

  public static int navigation_bar_item_small_label_view = 0x7f0a03c3;

  public static int navigation_header_container = 0x7f0a03c4;

  public static int never = 0x7f0a03c5;

  public static int neverCompleteToEnd = 0x7f0a03c6;

  public static int neverCompleteToStart = 0x7f0a03c7;

  public static int noState = 0x7f0a03c9;

  public static int none = 0x7f0a03ca;

  public static int normal = 0x7f0a03cb;

  public static int north = 0x7f0a03cc;

  public static int notification_background = 0x7f0a03cd;

  public static int notification_main_column = 0x7f0a03ce;

  public static int notification_main_column_container = 0x7f0a03cf;

  public static int off = 0x7f0a03d0;

  public static int on = 0x7f0a03d2;

  public static int openURL = 0x7f0a03d5;

  public static int openUrlLayout = 0x7f0a03d6;

  public static int options = 0x7f0a03e5;

  public static int outline = 0x7f0a03e6;

  public static int outward = 0x7f0a03e7;

  public static int overshoot = 0x7f0a03e8;

  public static int packed = 0x7f0a03e9;

  public static int parallax = 0x7f0a03ea;

  public static int parent = 0x7f0a03eb;

  public static int parentPanel = 0x7f0a03ec;

  public static int parentRelative = 0x7f0a03ed;

  public static int parent_matrix = 0x7f0a03ee;

  public static int password_toggle = 0x7f0a03ef;

  public static int path = 0x7f0a03f0;

  public static int pathRelative = 0x7f0a03f1;

  public static int percent = 0x7f0a03f5;

  public static int pin = 0x7f0a03f6;

  public static int policy_base = 0x7f0a03fd;

  public static int position = 0x7f0a03ff;

  public static int postLayout = 0x7f0a0400;

  public static int primary = 0x7f0a0405;

  public static int privacy_icon_button = 0x7f0a0406;

  public static int progressBar = 0x7f0a0407;

  public static int progressSkipView = 0x7f0a0408;

  public static int progress_bar = 0x7f0a040c;

  public static int progress_circular = 0x7f0a040d;

  public static int progress_container = 0x7f0a040e;

  public static int progress_horizontal = 0x7f0a040f;

  public static int progress_text = 0x7f0a0413;

  public static int radio = 0x7f0a0414;

  public static int ratingBar = 0x7f0a0417;

  public static int rating_bar = 0x7f0a0418;

  public static int rectangles = 0x7f0a041e;

  public static int recycler_view = 0x7f0a041f;

  public static int report_ad_button = 0x7f0a0422;

  public static int report_drawn = 0x7f0a0423;

  public static int restart = 0x7f0a0424;

  public static int reverse = 0x7f0a0425;

  public static int reverseSawtooth = 0x7f0a0426;

  public static int rewarded_control_button = 0x7f0a0427;

  public static int rewarded_control_view = 0x7f0a0428;

  public static int rewarded_interstitial_control_button = 0x7f0a0429;

  public static int rewarded_interstitial_control_view = 0x7f0a042a;

  public static int right = 0x7f0a042b;

  public static int rightToLeft = 0x7f0a042c;

  public static int right_icon = 0x7f0a042e;

  public static int right_side = 0x7f0a042f;

  public static int round = 0x7f0a0431;

  public static int rounded = 0x7f0a0432;

  public static int row_index_key = 0x7f0a0433;

  public static int row_two = 0x7f0a0434;

  public static int save_non_transition_alpha = 0x7f0a0435;

  public static int save_overlay_view = 0x7f0a0436;

  public static int sawtooth = 0x7f0a0437;

  public static int scale = 0x7f0a0438;

  public static int screen = 0x7f0a043a;

  public static int scrollIndicatorDown = 0x7f0a043c;

  public static int scrollIndicatorUp = 0x7f0a043d;

  public static int scrollView = 0x7f0a043e;

  public static int scrollable = 0x7f0a0440;

  public static int search_badge = 0x7f0a0441;

  public static int search_bar = 0x7f0a0442;

  public static int search_button = 0x7f0a0443;

  public static int search_close_btn = 0x7f0a0444;

  public static int search_edit_frame = 0x7f0a0445;

  public static int search_go_btn = 0x7f0a0446;

  public static int search_mag_icon = 0x7f0a0447;

  public static int search_plate = 0x7f0a0448;

  public static int search_src_text = 0x7f0a0449;

  public static int search_voice_btn = 0x7f0a044a;

  public static int secondary = 0x7f0a044b;

  public static int seek_bar = 0x7f0a044c;

  public static int select_dialog_listview = 0x7f0a044d;

  public static int selected = 0x7f0a044e;

  public static int selection_type = 0x7f0a044f;

  public static int sharedValueSet = 0x7f0a0460;

  public static int sharedValueUnset = 0x7f0a0461;

  public static int shortcut = 0x7f0a0462;

  public static int show_mrec_button = 0x7f0a0466;

  public static int show_native_button = 0x7f0a0467;

  public static int sin = 0x7f0a0468;

  public static int skipView = 0x7f0a046a;

  public static int skip_dialog_sub_title_textview = 0x7f0a046b;

  public static int skip_dialog_title_textview = 0x7f0a046c;

  public static int skipped = 0x7f0a046d;

  public static int slide = 0x7f0a046e;

  public static int snackbar_action = 0x7f0a046f;

  public static int snackbar_text = 0x7f0a0470;

  public static int software = 0x7f0a0473;

  public static int south = 0x7f0a0474;

  public static int spacer = 0x7f0a0475;

  public static int special_effects_controller_view_tag = 0x7f0a0476;

  public static int spherical_gl_surface_view = 0x7f0a0478;

  public static int spinner = 0x7f0a0479;

  public static int spline = 0x7f0a047d;

  public static int split_action_bar = 0x7f0a047e;

  public static int spread = 0x7f0a047f;

  public static int spread_inside = 0x7f0a0480;

  public static int spring = 0x7f0a0481;

  public static int square = 0x7f0a0482;

  public static int src_atop = 0x7f0a0483;

  public static int src_in = 0x7f0a0484;

  public static int src_over = 0x7f0a0485;

  public static int standard = 0x7f0a0486;

  public static int start = 0x7f0a0487;

  public static int startHorizontal = 0x7f0a0488;

  public static int startToEnd = 0x7f0a0489;

  public static int startVertical = 0x7f0a048a;

  public static int staticLayout = 0x7f0a048b;

  public static int staticPostLayout = 0x7f0a048c;

  public static int status_bar_latest_event_content = 0x7f0a048d;

  public static int status_textview = 0x7f0a048e;

  public static int stop = 0x7f0a048f;

  public static int stretch = 0x7f0a0490;

  public static int stroke = 0x7f0a0491;

  public static int submenuarrow = 0x7f0a049a;

  public static int submit_area = 0x7f0a049b;

  public static int surface_view = 0x7f0a049e;

  public static int tabMode = 0x7f0a049f;

  public static int tag_accessibility_actions = 0x7f0a04a1;

  public static int tag_accessibility_clickable_spans = 0x7f0a04a2;

  public static int tag_accessibility_heading = 0x7f0a04a3;

  public static int tag_accessibility_pane_title = 0x7f0a04a4;

  public static int tag_on_apply_window_listener = 0x7f0a04a5;

  public static int tag_on_receive_content_listener = 0x7f0a04a6;

  public static int tag_on_receive_content_mime_types = 0x7f0a04a7;

  public static int tag_screen_reader_focusable = 0x7f0a04a8;

  public static int tag_state_description = 0x7f0a04a9;

  public static int tag_transition_group = 0x7f0a04aa;

  public static int tag_unhandled_key_event_manager = 0x7f0a04ab;

  public static int tag_unhandled_key_listeners = 0x7f0a04ac;

  public static int tag_window_insets_animation_callback = 0x7f0a04ad;

  public static int text = 0x7f0a04ae;

  public static int text2 = 0x7f0a04af;

  public static int textSpacerNoButtons = 0x7f0a04b1;

  public static int textSpacerNoTitle = 0x7f0a04b2;

  public static int textView = 0x7f0a04b5;

  public static int text_input_end_icon = 0x7f0a04b6;

  public static int text_input_error_icon = 0x7f0a04b7;

  public static int text_input_start_icon = 0x7f0a04b8;

  public static int textinput_counter = 0x7f0a04b9;

  public static int textinput_error = 0x7f0a04ba;

  public static int textinput_helper_text = 0x7f0a04bb;

  public static int textinput_placeholder = 0x7f0a04bc;

  public static int textinput_prefix_text = 0x7f0a04bd;

  public static int textinput_suffix_text = 0x7f0a04be;

  public static int textureView = 0x7f0a04bf;

  public static int textureViewLayout = 0x7f0a04c0;

  public static int texture_view = 0x7f0a04c1;

  public static int time = 0x7f0a04c2;

  public static int timer_container = 0x7f0a04c4;

  public static int title = 0x7f0a04c7;

  public static int titleDividerNoCustom = 0x7f0a04c8;

  public static int title_template = 0x7f0a04cb;

  public static int toolbar = 0x7f0a04ce;

  public static int top = 0x7f0a04cf;

  public static int topPanel = 0x7f0a04d0;

  public static int touch_outside = 0x7f0a04d3;

  public static int transition_current_scene = 0x7f0a04d7;

  public static int transition_layout_save = 0x7f0a04d9;

  public static int transition_position = 0x7f0a04db;

  public static int transition_scene_layoutid_cache = 0x7f0a04dc;

  public static int transition_transform = 0x7f0a04dd;

  public static int triangle = 0x7f0a04de;

  public static int tt_id_is_video_picture = 0x7f0a04e0;

  public static int tt_id_root_web_view = 0x7f0a04e1;

  public static int tvContent = 0x7f0a04e2;

  public static int tvGo = 0x7f0a04e3;

  public static int tvTip = 0x7f0a04e4;

  public static int tvTitle = 0x7f0a04e5;

  public static int tv_context_text = 0x7f0a04e6;

  public static int unchecked = 0x7f0a04e7;

  public static int uniform = 0x7f0a04e9;

  public static int unlabeled = 0x7f0a04ea;

  public static int up = 0x7f0a04ec;

  public static int value = 0x7f0a04f0;

  public static int vastPlayer = 0x7f0a04f1;

  public static int vertical_only = 0x7f0a04f2;

  public static int videoPlayerLayout = 0x7f0a04f5;

  public static int videoPlayerView = 0x7f0a04f6;

  public static int video_decoder_gl_surface_view = 0x7f0a04f7;

  public static int viewPager = 0x7f0a04fa;

  public static int view_offset_helper = 0x7f0a04fb;

  public static int view_progress_bar = 0x7f0a04fd;

  public static int view_progress_text = 0x7f0a04fe;

  public static int view_transition = 0x7f0a04ff;

  public static int view_tree_lifecycle_owner = 0x7f0a0500;

  public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0501;

  public static int view_tree_saved_state_registry_owner = 0x7f0a0502;

  public static int view_tree_view_model_store_owner = 0x7f0a0503;

  public static int visible = 0x7f0a0506;

  public static int visible_removing_fragment_view_tag = 0x7f0a0507;

  public static int west = 0x7f0a0509;

  public static int when_playing = 0x7f0a050a;

  public static int wide = 0x7f0a050b;

  public static int withinBounds = 0x7f0a050e;

  public static int wrap = 0x7f0a0513;

  public static int wrap_content = 0x7f0a0514;

  public static int wrap_content_constrained = 0x7f0a0515;

  public static int x_left = 0x7f0a0516;

  public static int x_right = 0x7f0a0517;

  public static int zoom = 0x7f0a051a;

  private R$id() {}
}
