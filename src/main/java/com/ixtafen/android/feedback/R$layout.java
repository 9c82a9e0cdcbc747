package com.ixtafen.android.feedback;

/**
 * Layout resource IDs (type byte 0x0e), for LayoutInflater.inflate or setContentView. Passing an
 * ID from R$id or R$string here instead fails with Resources.NotFoundException, because the type
 * byte does not match a layout.
 */
public final class R$layout {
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
  private R$layout() {
  }
}
