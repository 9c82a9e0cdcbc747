package com.ixtafen.android.feedback;

/**
 * Resource IDs for views and view tags. Each value packs a package byte, a type byte and an entry
 * index: 0x7f0b0024 is package 0x7f, type 0x0b, entry 0x0024. Every field in this class shares the
 * 0x7f0b prefix. A layout or string ID (0x7f0e…, 0x7f14…) passed where a view ID is expected won't
 * match any view.
 */
public final class R$id {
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
  private R$id() {
  }
}
