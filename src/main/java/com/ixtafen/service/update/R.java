package com.ixtafen.service.update;

public final class R {

    private R() {
    }

    public static final class layout {
      /**
       * Android packs a resource ID as a package byte, then a type byte, then a 16-bit entry index.
       * For this field those are 0x7f, 0x0e and 0x0000, so 0x7f0e0000 is the first layout entry. Every
       * field in this class splits the same way.
       */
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
       * The entry index jumps here from 0x001b to 0x0043, a step of 0x28, or 40. Similar gaps follow
       * further down, for example from 0x0063 to 0x007d. An ID can therefore never be worked out by
       * adding an offset to a neighbouring field. Read the named field instead.
       */
      public static int browser_actions_context_menu_page = 0x7f0e0043;

      public static int browser_actions_context_menu_row = 0x7f0e0044;

      public static int controls = 0x7f0e0049;

      public static int custom_dialog = 0x7f0e004b;

      public static int design_bottom_navigation_item = 0x7f0e0055;

      public static int design_bottom_sheet_dialog = 0x7f0e0056;

      public static int design_layout_snackbar = 0x7f0e0057;

      public static int design_layout_snackbar_include = 0x7f0e0058;

      public static int design_layout_tab_icon = 0x7f0e0059;

      public static int design_layout_tab_text = 0x7f0e005a;

      public static int design_menu_item_action_area = 0x7f0e005b;

      public static int design_navigation_item = 0x7f0e005c;

      public static int design_navigation_item_header = 0x7f0e005d;

      public static int design_navigation_item_separator = 0x7f0e005e;

      public static int design_navigation_item_subheader = 0x7f0e005f;

      public static int design_navigation_menu = 0x7f0e0060;

      public static int design_navigation_menu_item = 0x7f0e0061;

      public static int design_text_input_end_icon = 0x7f0e0062;

      public static int design_text_input_start_icon = 0x7f0e0063;

      public static int esu_update_layout = 0x7f0e007d;

      public static int ew_policy_dialog_auth_exit_confirm = 0x7f0e0080;

      public static int ew_policy_dialog_health_system = 0x7f0e0081;

      public static int ew_policy_dialog_health_tips = 0x7f0e0082;

      public static int ew_policy_dialog_network_error = 0x7f0e0083;

      public static int ew_policy_dialog_policy_exit_confirm = 0x7f0e0084;

      public static int ew_policy_dialog_private_policy = 0x7f0e0085;

      public static int ew_policy_dialog_private_policy_gp = 0x7f0e0086;

      public static int ew_policy_dialog_real_name_auth = 0x7f0e0087;

      public static int ew_policy_dialog_school_age = 0x7f0e0088;

      public static int ew_policy_toast = 0x7f0e0089;

      public static int ixtafen_sdk_toast_layout = 0x7f0e0092;

      public static int ia_buffering_overlay = 0x7f0e00a7;

      public static int ia_default_video_end_card = 0x7f0e00a9;

      public static int ia_fullscreen_activity = 0x7f0e00aa;

      public static int ia_rich_media_video = 0x7f0e00ab;

      public static int ia_video_view = 0x7f0e00ac;

      public static int linear_player_count_down = 0x7f0e00b9;

      public static int loading_alert = 0x7f0e00ba;

      public static int material_chip_input_combo = 0x7f0e00c0;

      public static int material_clock_display = 0x7f0e00c1;

      public static int material_clock_display_divider = 0x7f0e00c2;

      public static int material_clock_period_toggle = 0x7f0e00c3;

      public static int material_clock_period_toggle_land = 0x7f0e00c4;

      public static int material_clockface_textview = 0x7f0e00c5;

      public static int material_clockface_view = 0x7f0e00c6;

      public static int material_radial_view_group = 0x7f0e00c7;

      public static int material_textinput_timepicker = 0x7f0e00c8;

      public static int material_time_chip = 0x7f0e00c9;

      public static int material_time_input = 0x7f0e00ca;

      public static int material_timepicker = 0x7f0e00cb;

      public static int material_timepicker_dialog = 0x7f0e00cc;

      public static int material_timepicker_textinput_display = 0x7f0e00cd;

      public static int max_native_ad_banner_icon_and_text_layout = 0x7f0e00cf;

      public static int max_native_ad_banner_view = 0x7f0e00d0;

      public static int max_native_ad_leader_view = 0x7f0e00d1;

      public static int max_native_ad_media_banner_view = 0x7f0e00d2;

      public static int max_native_ad_mrec_view = 0x7f0e00d4;

      public static int max_native_ad_vertical_banner_view = 0x7f0e00d7;

      public static int max_native_ad_vertical_leader_view = 0x7f0e00d8;

      public static int max_native_ad_vertical_media_banner_view = 0x7f0e00d9;

      public static int mbridge_bt_container = 0x7f0e00da;

      public static int mbridge_cm_alertview = 0x7f0e00db;

      public static int mbridge_more_offer_activity = 0x7f0e00e0;

      public static int mbridge_playercommon_player_view = 0x7f0e00e8;

      public static int mbridge_reward_activity_video_templete = 0x7f0e00e9;

      public static int mbridge_reward_activity_video_templete_transparent = 0x7f0e00ea;

      public static int mbridge_reward_clickable_cta = 0x7f0e00eb;

      public static int mbridge_reward_endcard_h5 = 0x7f0e00f1;

      public static int mbridge_reward_endcard_native_hor = 0x7f0e00f4;

      public static int mbridge_reward_endcard_native_land = 0x7f0e00f5;

      public static int mbridge_reward_endcard_vast = 0x7f0e00f6;

      public static int mbridge_reward_videoview_item = 0x7f0e0100;

      public static int mediation_debugger_ad_unit_detail_activity = 0x7f0e0107;

      public static int mediation_debugger_multi_ad_activity = 0x7f0e010c;

      public static int mtrl_alert_dialog = 0x7f0e0115;

      public static int mtrl_alert_dialog_actions = 0x7f0e0116;

      public static int mtrl_alert_dialog_title = 0x7f0e0117;

      public static int mtrl_alert_select_dialog_item = 0x7f0e0118;

      public static int mtrl_alert_select_dialog_multichoice = 0x7f0e0119;

      public static int mtrl_alert_select_dialog_singlechoice = 0x7f0e011a;

      public static int mtrl_calendar_day = 0x7f0e011c;

      public static int mtrl_calendar_day_of_week = 0x7f0e011d;

      public static int mtrl_calendar_days_of_week = 0x7f0e011e;

      public static int mtrl_calendar_horizontal = 0x7f0e011f;

      public static int mtrl_calendar_month = 0x7f0e0120;

      public static int mtrl_calendar_month_labeled = 0x7f0e0121;

      public static int mtrl_calendar_month_navigation = 0x7f0e0122;

      public static int mtrl_calendar_months = 0x7f0e0123;

      public static int mtrl_calendar_vertical = 0x7f0e0124;

      public static int mtrl_calendar_year = 0x7f0e0125;

      public static int mtrl_layout_snackbar = 0x7f0e0126;

      public static int mtrl_layout_snackbar_include = 0x7f0e0127;

      public static int mtrl_navigation_rail_item = 0x7f0e0128;

      public static int mtrl_picker_actions = 0x7f0e0129;

      public static int mtrl_picker_dialog = 0x7f0e012a;

      public static int mtrl_picker_fullscreen = 0x7f0e012b;

      public static int mtrl_picker_header_dialog = 0x7f0e012c;

      public static int mtrl_picker_header_fullscreen = 0x7f0e012d;

      public static int mtrl_picker_header_selection_text = 0x7f0e012e;

      public static int mtrl_picker_header_title_text = 0x7f0e012f;

      public static int mtrl_picker_header_toggle = 0x7f0e0130;

      public static int mtrl_picker_text_input_date = 0x7f0e0131;

      public static int mtrl_picker_text_input_date_range = 0x7f0e0132;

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

      public static int player_count_down = 0x7f0e0149;

      public static int select_dialog_item_material = 0x7f0e014e;

      public static int select_dialog_multichoice_material = 0x7f0e014f;

      public static int select_dialog_singlechoice_material = 0x7f0e0150;

      public static int support_simple_spinner_dropdown_item = 0x7f0e0154;

      /**
       * The private constructor keeps the class from being instantiated, since it exists only to hold
       * its static fields.
       */
      private layout() {}
    }

    public static final class menu {
      public static int mediation_debugger_activity_menu = 0x7f100001;

      private menu() {}
    }

    public static final class plurals {
      public static int exo_controls_fastforward_by_amount_description = 0x7f120002;

      public static int exo_controls_rewind_by_amount_description = 0x7f120003;

      public static int mtrl_badge_content_description = 0x7f120004;

      private plurals() {}
    }

    public static final class raw {
      public static int ew_policy_cn_policy = 0x7f130007;

      public static int ew_policy_cn_terms = 0x7f130008;

      public static int ew_policy_gp_policy = 0x7f130009;

      public static int ew_policy_gp_terms = 0x7f13000a;

      private raw() {}
    }

    public static final class id {
      public static int esuBtCancel = 0x7f0b0e42;

      public static int esuBtUpdate = 0x7f0b0e43;

      public static int esuIvClose = 0x7f0b0e44;

      public static int esuRadioButton = 0x7f0b0e45;

      public static int esuTvContent = 0x7f0b0e46;

      public static int esuTvTitle = 0x7f0b0e47;

      private id() {}
    }

    public static final class style {
      public static int IxtafenUpdateDialog = 0x7f150740;

      private style() {}
    }
}
