package com.ixtafen.android.feedback;

public final class R {

    private R() {
    }

    public static final class id {
      /**
       * These fields are not final, so they are not compile-time constants. Java reads them at run
       * time instead of inlining them, and they cannot be used as case labels in a switch; branch on
       * them with if/else.
       */
      public static int accessibility_action_clickable_span = 0x7f0b0024;

      public static int accessibility_custom_action_0 = 0x7f0b0025;

      public static int accessibility_custom_action_1 = 0x7f0b0026;

      /**
       * Entry order follows the string sort of the names, not their numeric suffix. _10 is 0x27 while
       * _2 is 0x31, so an action ID cannot be computed by adding an offset to _0.
       */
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

      /**
       * Numbering skips values here (0x45, then 0x49), and likewise in many other places. An ID can
       * never be derived from its neighbour's value.
       */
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

      public static int action_text = 0x7f0b005a;

      public static int actions = 0x7f0b005b;

      public static int activity_chooser_view_content = 0x7f0b005c;

      public static int add = 0x7f0b0068;

      public static int alertTitle = 0x7f0b0098;

      public static int async = 0x7f0b00c3;

      public static int blocking = 0x7f0b00dc;

      public static int bottom = 0x7f0b00de;

      public static int buttonPanel = 0x7f0b00ef;

      public static int cancel_action = 0x7f0b00f4;

      public static int checkbox = 0x7f0b0101;

      public static int checked = 0x7f0b0102;

      public static int chronometer = 0x7f0b0103;

      public static int content = 0x7f0b011f;

      public static int contentPanel = 0x7f0b0120;

      public static int custom = 0x7f0b012e;

      public static int customPanel = 0x7f0b012f;

      public static int decor_content_parent = 0x7f0b0138;

      public static int default_activity_button = 0x7f0b0139;

      public static int dialog_button = 0x7f0b0145;

      public static int edit_query = 0x7f0b015f;

      public static int end = 0x7f0b0165;

      public static int end_padder = 0x7f0b0168;

      public static int expand_activities_button = 0x7f0b01d3;

      public static int expanded_menu = 0x7f0b01d4;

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

      /**
       * feedback_reason_1…4 happen to be consecutive (0x1eb to 0x1ee), as do feedback_shot_card_1…4
       * (0x1f7 to 0x1fa). Adding or renaming an entry can shift them, so collect the fields in an
       * array rather than doing arithmetic on them.
       */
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

      public static int forever = 0x7f0b021a;

      public static int fragment_container_view_tag = 0x7f0b021b;

      public static int group_divider = 0x7f0b0226;

      public static int home = 0x7f0b0232;

      public static int icon = 0x7f0b0257;

      public static int icon_group = 0x7f0b0259;

      public static int image = 0x7f0b025e;

      public static int info = 0x7f0b026a;

      public static int italic = 0x7f0b027f;

      public static int left = 0x7f0b028a;

      public static int line1 = 0x7f0b0290;

      public static int line3 = 0x7f0b0291;

      public static int listMode = 0x7f0b0295;

      public static int list_item = 0x7f0b0297;

      public static int media_actions = 0x7f0b0375;

      public static int message = 0x7f0b0383;

      public static int multiply = 0x7f0b03b2;

      public static int none = 0x7f0b03ca;

      public static int normal = 0x7f0b03cb;

      public static int notification_background = 0x7f0b03cd;

      public static int notification_main_column = 0x7f0b03ce;

      public static int notification_main_column_container = 0x7f0b03cf;

      public static int off = 0x7f0b03d0;

      public static int on = 0x7f0b03d2;

      public static int parentPanel = 0x7f0b03ec;

      public static int progress_circular = 0x7f0b040d;

      public static int progress_horizontal = 0x7f0b040f;

      public static int radio = 0x7f0b0414;

      public static int right = 0x7f0b042b;

      public static int right_icon = 0x7f0b042e;

      public static int right_side = 0x7f0b042f;

      public static int screen = 0x7f0b043a;

      public static int scrollIndicatorDown = 0x7f0b043c;

      public static int scrollIndicatorUp = 0x7f0b043d;

      public static int scrollView = 0x7f0b043e;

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

      public static int select_dialog_listview = 0x7f0b044d;

      public static int shortcut = 0x7f0b0462;

      public static int spacer = 0x7f0b0475;

      public static int special_effects_controller_view_tag = 0x7f0b0476;

      public static int split_action_bar = 0x7f0b047e;

      public static int src_atop = 0x7f0b0483;

      public static int src_in = 0x7f0b0484;

      public static int src_over = 0x7f0b0485;

      public static int start = 0x7f0b0487;

      public static int status_bar_latest_event_content = 0x7f0b048d;

      public static int submenuarrow = 0x7f0b049a;

      public static int submit_area = 0x7f0b049b;

      public static int tabMode = 0x7f0b049f;

      /**
       * When an ID is used as a View.setTag(int, Object) key, the platform rejects keys whose top byte
       * is below 0x02. Values with the 0x7f prefix pass that check, while a hand-made small integer
       * would throw.
       */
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

      public static int time = 0x7f0b04c2;

      public static int title = 0x7f0b04c7;

      public static int titleDividerNoCustom = 0x7f0b04c8;

      public static int title_template = 0x7f0b04cb;

      public static int top = 0x7f0b04cf;

      public static int topPanel = 0x7f0b04d0;

      public static int unchecked = 0x7f0b04e7;

      public static int uniform = 0x7f0b04e9;

      public static int up = 0x7f0b04ec;

      public static int view_tree_lifecycle_owner = 0x7f0b0500;

      public static int view_tree_saved_state_registry_owner = 0x7f0b0502;

      public static int view_tree_view_model_store_owner = 0x7f0b0503;

      public static int visible_removing_fragment_view_tag = 0x7f0b0507;

      public static int wrap_content = 0x7f0b0514;

      /**
       * This is a holder of static IDs only; the private constructor keeps it from being instantiated.
       */
      private id() {
      }
    }

    public static final class integer {
      public static int abc_config_activityDefaultDur = 0x7f0c0000;

      public static int abc_config_activityShortDur = 0x7f0c0001;

      public static int cancel_button_image_alpha = 0x7f0c0006;

      public static int config_tooltipAnimTime = 0x7f0c0007;

      public static int status_bar_notification_info_maxnum = 0x7f0c004b;

      private integer() {
      }
    }

    public static final class interpolator {
      public static int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;

      public static int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;

      public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;

      public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;

      public static int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;

      public static int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;

      public static int fast_out_slow_in = 0x7f0d0006;

      private interpolator() {
      }
    }

    public static final class layout {
      public static int abc_action_bar_title_item = 0x7f0e0000;

      public static int abc_action_bar_up_container = 0x7f0e0001;

      public static int abc_action_menu_item_layout = 0x7f0e0002;

      public static int abc_action_menu_layout = 0x7f0e0003;

      public static int abc_action_mode_bar = 0x7f0e0004;

      public static int abc_action_mode_close_item_material = 0x7f0e0005;

      public static int abc_activity_chooser_view = 0x7f0e0006;

      public static int abc_activity_chooser_view_list_item = 0x7f0e0007;

      public static int abc_alert_dialog_button_bar_material = 0x7f0e0008;

      public static int abc_alert_dialog_material = 0x7f0e0009;

      public static int abc_alert_dialog_title_material = 0x7f0e000a;

      public static int abc_cascading_menu_item_layout = 0x7f0e000b;

      public static int abc_dialog_title_material = 0x7f0e000c;

      public static int abc_expanded_menu_layout = 0x7f0e000d;

      public static int abc_list_menu_item_checkbox = 0x7f0e000e;

      public static int abc_list_menu_item_icon = 0x7f0e000f;

      public static int abc_list_menu_item_layout = 0x7f0e0010;

      public static int abc_list_menu_item_radio = 0x7f0e0011;

      public static int abc_popup_menu_header_item_layout = 0x7f0e0012;

      public static int abc_popup_menu_item_layout = 0x7f0e0013;

      public static int abc_screen_content_include = 0x7f0e0014;

      public static int abc_screen_simple = 0x7f0e0015;

      public static int abc_screen_simple_overlay_action_mode = 0x7f0e0016;

      public static int abc_screen_toolbar = 0x7f0e0017;

      public static int abc_search_dropdown_item_icons_2line = 0x7f0e0018;

      public static int abc_search_view = 0x7f0e0019;

      public static int abc_select_dialog_material = 0x7f0e001a;

      public static int abc_tooltip = 0x7f0e001b;

      /**
       * The numbering jumps from 0x1b to 0x4b, and later from 0xa0 to 0x139. Entries are not
       * contiguous, so no layout ID can be derived from another.
       */
      public static int custom_dialog = 0x7f0e004b;

      /**
       * The feedback layouts currently occupy 0x93 to 0xa0 in name order. A new feedback_ layout would
       * shift the ones sorting after it, so refer to them only by field.
       */
      public static int feedback_check_button = 0x7f0e0093;

      public static int feedback_dialog = 0x7f0e0094;

      public static int feedback_in_app_dialog = 0x7f0e0095;

      public static int feedback_page_finish = 0x7f0e0096;

      public static int feedback_page_in_app = 0x7f0e0097;

      public static int feedback_page_in_app_hint = 0x7f0e0098;

      public static int feedback_page_main = 0x7f0e0099;

      public static int feedback_page_main_custom = 0x7f0e009a;

      public static int feedback_page_main_question = 0x7f0e009b;

      public static int feedback_page_start = 0x7f0e009c;

      public static int feedback_page_tips = 0x7f0e009d;

      public static int feedback_recovery_dialog = 0x7f0e009e;

      public static int feedback_shot_item = 0x7f0e009f;

      public static int feedback_tips_dialog = 0x7f0e00a0;

      public static int notification_action = 0x7f0e0139;

      public static int notification_action_tombstone = 0x7f0e013a;

      public static int notification_media_action = 0x7f0e013b;

      public static int notification_media_cancel_action = 0x7f0e013c;

      public static int notification_template_big_media = 0x7f0e013d;

      public static int notification_template_big_media_custom = 0x7f0e013e;

      public static int notification_template_big_media_narrow = 0x7f0e013f;

      public static int notification_template_big_media_narrow_custom = 0x7f0e0140;

      public static int notification_template_custom_big = 0x7f0e0141;

      public static int notification_template_icon_group = 0x7f0e0142;

      public static int notification_template_lines_media = 0x7f0e0143;

      public static int notification_template_media = 0x7f0e0144;

      public static int notification_template_media_custom = 0x7f0e0145;

      public static int notification_template_part_chronometer = 0x7f0e0146;

      public static int notification_template_part_time = 0x7f0e0147;

      public static int select_dialog_item_material = 0x7f0e014e;

      public static int select_dialog_multichoice_material = 0x7f0e014f;

      public static int select_dialog_singlechoice_material = 0x7f0e0150;

      public static int support_simple_spinner_dropdown_item = 0x7f0e0154;

      /**
       * This is a holder of static IDs only; the private constructor keeps it from being instantiated.
       */
      private layout() {
      }
    }

    public static final class string {
      public static int abc_action_bar_home_description = 0x7f140001;

      public static int abc_action_bar_up_description = 0x7f140002;

      public static int abc_action_menu_overflow_description = 0x7f140003;

      public static int abc_action_mode_done = 0x7f140004;

      public static int abc_activity_chooser_view_see_all = 0x7f140005;

      public static int abc_activitychooserview_choose_application = 0x7f140006;

      public static int abc_capital_off = 0x7f140007;

      public static int abc_capital_on = 0x7f140008;

      public static int abc_menu_alt_shortcut_label = 0x7f140009;

      public static int abc_menu_ctrl_shortcut_label = 0x7f14000a;

      public static int abc_menu_delete_shortcut_label = 0x7f14000b;

      public static int abc_menu_enter_shortcut_label = 0x7f14000c;

      public static int abc_menu_function_shortcut_label = 0x7f14000d;

      public static int abc_menu_meta_shortcut_label = 0x7f14000e;

      public static int abc_menu_shift_shortcut_label = 0x7f14000f;

      public static int abc_menu_space_shortcut_label = 0x7f140010;

      public static int abc_menu_sym_shortcut_label = 0x7f140011;

      public static int abc_prepend_shortcut_label = 0x7f140012;

      public static int abc_search_hint = 0x7f140013;

      public static int abc_searchview_description_clear = 0x7f140014;

      public static int abc_searchview_description_query = 0x7f140015;

      public static int abc_searchview_description_search = 0x7f140016;

      public static int abc_searchview_description_submit = 0x7f140017;

      public static int abc_searchview_description_voice = 0x7f140018;

      public static int abc_shareactionprovider_share_with = 0x7f140019;

      public static int abc_shareactionprovider_share_with_application = 0x7f14001a;

      public static int abc_toolbar_collapse_description = 0x7f14001b;

      /**
       * Entry 0x13a follows 0x1b. The gap means these IDs are not dense, so nothing may index strings
       * by offset from another field.
       */
      public static int feedback_continue = 0x7f14013a;

      public static int feedback_dear_user = 0x7f14013b;

      public static int feedback_description_empty = 0x7f14013c;

      public static int feedback_hint_contact = 0x7f14013e;

      public static int feedback_hint_question = 0x7f14013f;

      public static int feedback_import = 0x7f140140;

      public static int feedback_in_app = 0x7f140141;

      public static int feedback_in_app_hint_text = 0x7f140142;

      public static int feedback_in_app_hint_title = 0x7f140143;

      public static int feedback_in_app_link = 0x7f140144;

      public static int feedback_in_app_screenshot = 0x7f140145;

      public static int feedback_in_app_tint = 0x7f140146;

      public static int feedback_ok = 0x7f140147;

      public static int feedback_option_general = 0x7f140148;

      public static int feedback_option_select = 0x7f140149;

      public static int feedback_option_submit = 0x7f14014a;

      public static int feedback_permission_denied = 0x7f14014b;

      public static int feedback_prev = 0x7f14014c;

      public static int feedback_recreate = 0x7f14014d;

      public static int feedback_scene = 0x7f14014e;

      public static int feedback_submit = 0x7f14014f;

      public static int feedback_submit_failed = 0x7f140150;

      public static int feedback_subtype = 0x7f140151;

      public static int feedback_thanks_text = 0x7f140152;

      public static int feedback_tint = 0x7f140153;

      public static int feedback_tint_message = 0x7f140154;

      public static int feedback_tips_sub_title = 0x7f140155;

      public static int feedback_tips_title = 0x7f140156;

      public static int feedback_title = 0x7f140157;

      public static int feedback_title_contact = 0x7f140158;

      public static int feedback_title_question = 0x7f140159;

      public static int feedback_title_screenshot = 0x7f14015a;

      public static int sdkX_ixtafen_app_id = 0x7f140266;

      public static int sdkX_ixtafen_app_secret = 0x7f140267;

      public static int search_menu_title = 0x7f14027f;

      public static int status_bar_notification_info_overflow = 0x7f1402ce;

      /**
       * This is a holder of static IDs only; the private constructor keeps it from being instantiated.
       */
      private string() {
      }
    }

    public static final class attr {
      public static int feedbackPrimaryColor = 0x7f0106c0;

      public static int feedbackTextPrimaryColor = 0x7f0106c1;

      public static int feedbackTextSecondaryColor = 0x7f0106c2;

      private attr() {
      }
    }

    public static final class drawable {
      public static int feedabck_debug_border = 0x7f0801cc;

      public static int feedback_add = 0x7f0801cd;

      private drawable() {
      }
    }

    public static final class style {
      public static int FeedbackDefaultStyle = 0x7f1506c1;

      private style() {
      }
    }
}
