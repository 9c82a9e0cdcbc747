package com.ixtafen.android.feedback;

/**
 * String resource IDs (type byte 0x14). The values are IDs, not text. Concatenating a field into a
 * message inserts the number, such as 2132017466 for 0x7f14013a; resolve it with getString first.
 */
public final class R$string {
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
  private R$string() {
  }
}
