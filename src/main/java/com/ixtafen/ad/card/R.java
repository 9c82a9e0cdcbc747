package com.ixtafen.ad.card;

public final class R {
    private R() {
    }

    public static final class raw {
        public static int ew_policy_cn_policy = 2131951623;
        public static int ew_policy_cn_terms = 2131951624;
        public static int ew_policy_gp_policy = 2131951625;
        public static int ew_policy_gp_terms = 2131951626;

        private raw() {
        }
    }

    public static final class layout {
        public static int abc_action_bar_title_item = 2131623936;
        public static int abc_action_bar_up_container = 2131623937;
        public static int abc_action_menu_item_layout = 2131623938;
        public static int abc_action_menu_layout = 2131623939;
        public static int abc_action_mode_bar = 2131623940;
        public static int abc_action_mode_close_item_material = 2131623941;
        public static int abc_activity_chooser_view = 2131623942;
        public static int abc_activity_chooser_view_list_item = 2131623943;
        public static int abc_alert_dialog_button_bar_material = 2131623944;
        public static int abc_alert_dialog_material = 2131623945;
        public static int abc_alert_dialog_title_material = 2131623946;
        public static int abc_cascading_menu_item_layout = 2131623947;
        public static int abc_dialog_title_material = 2131623948;
        public static int abc_expanded_menu_layout = 2131623949;
        public static int abc_list_menu_item_checkbox = 2131623950;
        public static int abc_list_menu_item_icon = 2131623951;
        public static int abc_list_menu_item_layout = 2131623952;
        public static int abc_list_menu_item_radio = 2131623953;
        public static int abc_popup_menu_header_item_layout = 2131623954;
        public static int abc_popup_menu_item_layout = 2131623955;
        public static int abc_screen_content_include = 2131623956;
        public static int abc_screen_simple = 2131623957;
        public static int abc_screen_simple_overlay_action_mode = 2131623958;
        public static int abc_screen_toolbar = 2131623959;
        public static int abc_search_dropdown_item_icons_2line = 2131623960;
        public static int abc_search_view = 2131623961;
        public static int abc_select_dialog_material = 2131623962;
        public static int abc_tooltip = 2131623963;
        public static int browser_actions_context_menu_page = 2131624003;
        public static int browser_actions_context_menu_row = 2131624004;
        public static int controls = 2131624009;
        public static int custom_dialog = 2131624011;
        public static int design_bottom_navigation_item = 2131624021;
        public static int design_bottom_sheet_dialog = 2131624022;
        public static int design_layout_snackbar = 2131624023;
        public static int design_layout_snackbar_include = 2131624024;
        public static int design_layout_tab_icon = 2131624025;
        public static int design_layout_tab_text = 2131624026;
        public static int design_menu_item_action_area = 2131624027;
        public static int design_navigation_item = 2131624028;
        public static int design_navigation_item_header = 2131624029;
        public static int design_navigation_item_separator = 2131624030;
        public static int design_navigation_item_subheader = 2131624031;
        public static int design_navigation_menu = 2131624032;
        public static int design_navigation_menu_item = 2131624033;
        public static int design_text_input_end_icon = 2131624034;
        public static int design_text_input_start_icon = 2131624035;
        public static int ew_policy_dialog_auth_exit_confirm = 2131624064;
        public static int ew_policy_dialog_health_system = 2131624065;
        public static int ew_policy_dialog_health_tips = 2131624066;
        public static int ew_policy_dialog_network_error = 2131624067;
        public static int ew_policy_dialog_policy_exit_confirm = 2131624068;
        public static int ew_policy_dialog_private_policy = 2131624069;
        public static int ew_policy_dialog_private_policy_gp = 2131624070;
        public static int ew_policy_dialog_real_name_auth = 2131624071;
        public static int ew_policy_dialog_school_age = 2131624072;
        public static int ew_policy_toast = 2131624073;
        public static int ixtafen_sdk_toast_layout = 2131624082;
        public static int ia_buffering_overlay = 2131624103;
        public static int ia_default_video_end_card = 2131624105;
        public static int ia_fullscreen_activity = 2131624106;
        public static int ia_rich_media_video = 2131624107;
        public static int ia_video_view = 2131624108;
        public static int linear_player_count_down = 2131624121;
        public static int loading_alert = 2131624122;
        public static int material_chip_input_combo = 2131624128;
        public static int material_clock_display = 2131624129;
        public static int material_clock_display_divider = 2131624130;
        public static int material_clock_period_toggle = 2131624131;
        public static int material_clock_period_toggle_land = 2131624132;
        public static int material_clockface_textview = 2131624133;
        public static int material_clockface_view = 2131624134;
        public static int material_radial_view_group = 2131624135;
        public static int material_textinput_timepicker = 2131624136;
        public static int material_time_chip = 2131624137;
        public static int material_time_input = 2131624138;
        public static int material_timepicker = 2131624139;
        public static int material_timepicker_dialog = 2131624140;
        public static int material_timepicker_textinput_display = 2131624141;
        public static int max_native_ad_banner_icon_and_text_layout = 2131624143;
        public static int max_native_ad_banner_view = 2131624144;
        public static int max_native_ad_leader_view = 2131624145;
        public static int max_native_ad_media_banner_view = 2131624146;
        public static int max_native_ad_mrec_view = 2131624148;
        public static int max_native_ad_vertical_banner_view = 2131624151;
        public static int max_native_ad_vertical_leader_view = 2131624152;
        public static int max_native_ad_vertical_media_banner_view = 2131624153;
        public static int mbridge_bt_container = 2131624154;
        public static int mbridge_cm_alertview = 2131624155;
        public static int mbridge_more_offer_activity = 2131624160;
        public static int mbridge_playercommon_player_view = 2131624168;
        public static int mbridge_reward_activity_video_templete = 2131624169;
        public static int mbridge_reward_activity_video_templete_transparent = 2131624170;
        public static int mbridge_reward_clickable_cta = 2131624171;
        public static int mbridge_reward_endcard_h5 = 2131624177;
        public static int mbridge_reward_endcard_native_hor = 2131624180;
        public static int mbridge_reward_endcard_native_land = 2131624181;
        public static int mbridge_reward_endcard_vast = 2131624182;
        public static int mbridge_reward_videoview_item = 2131624192;
        public static int mediation_debugger_ad_unit_detail_activity = 2131624199;
        public static int mediation_debugger_multi_ad_activity = 2131624204;
        public static int mtrl_alert_dialog = 2131624213;
        public static int mtrl_alert_dialog_actions = 2131624214;
        public static int mtrl_alert_dialog_title = 2131624215;
        public static int mtrl_alert_select_dialog_item = 2131624216;
        public static int mtrl_alert_select_dialog_multichoice = 2131624217;
        public static int mtrl_alert_select_dialog_singlechoice = 2131624218;
        public static int mtrl_calendar_day = 2131624220;
        public static int mtrl_calendar_day_of_week = 2131624221;
        public static int mtrl_calendar_days_of_week = 2131624222;
        public static int mtrl_calendar_horizontal = 2131624223;
        public static int mtrl_calendar_month = 2131624224;
        public static int mtrl_calendar_month_labeled = 2131624225;
        public static int mtrl_calendar_month_navigation = 2131624226;
        public static int mtrl_calendar_months = 2131624227;
        public static int mtrl_calendar_vertical = 2131624228;
        public static int mtrl_calendar_year = 2131624229;
        public static int mtrl_layout_snackbar = 2131624230;
        public static int mtrl_layout_snackbar_include = 2131624231;
        public static int mtrl_navigation_rail_item = 2131624232;
        public static int mtrl_picker_actions = 2131624233;
        public static int mtrl_picker_dialog = 2131624234;
        public static int mtrl_picker_fullscreen = 2131624235;
        public static int mtrl_picker_header_dialog = 2131624236;
        public static int mtrl_picker_header_fullscreen = 2131624237;
        public static int mtrl_picker_header_selection_text = 2131624238;
        public static int mtrl_picker_header_title_text = 2131624239;
        public static int mtrl_picker_header_toggle = 2131624240;
        public static int mtrl_picker_text_input_date = 2131624241;
        public static int mtrl_picker_text_input_date_range = 2131624242;
        public static int nac_activity_layout = 2131624245;
        public static int nac_item_image_layout = 2131624246;
        public static int nac_item_video_layout = 2131624247;
        public static int nac_item_video_v2_layout = 2131624248;
        public static int notification_action = 2131624249;
        public static int notification_action_tombstone = 2131624250;
        public static int notification_media_action = 2131624251;
        public static int notification_media_cancel_action = 2131624252;
        public static int notification_template_big_media = 2131624253;
        public static int notification_template_big_media_custom = 2131624254;
        public static int notification_template_big_media_narrow = 2131624255;
        public static int notification_template_big_media_narrow_custom = 2131624256;
        public static int notification_template_custom_big = 2131624257;
        public static int notification_template_icon_group = 2131624258;
        public static int notification_template_lines_media = 2131624259;
        public static int notification_template_media = 2131624260;
        public static int notification_template_media_custom = 2131624261;
        public static int notification_template_part_chronometer = 2131624262;
        public static int notification_template_part_time = 2131624263;
        public static int player_count_down = 2131624265;
        public static int select_dialog_item_material = 2131624270;
        public static int select_dialog_multichoice_material = 2131624271;
        public static int select_dialog_singlechoice_material = 2131624272;
        public static int support_simple_spinner_dropdown_item = 2131624276;

        private layout() {
        }
    }

    public static final class plurals {
        public static int exo_controls_fastforward_by_amount_description = 2131886082;
        public static int exo_controls_rewind_by_amount_description = 2131886083;
        public static int mtrl_badge_content_description = 2131886084;

        private plurals() {
        }
    }

    public static final class menu {
        public static int mediation_debugger_activity_menu = 2131755009;

        private menu() {
        }
    }

    public static final class dimen {
        public static int nac_native_item_width = 0x7f070700;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int nac_ic_no_img = 0x7f08036d;

        private drawable() {
        }
    }

    public static final class id {
        public static int ivClose = 0x7f0b0282;
        public static int ivImage = 0x7f0b0284;
        public static int progressBar = 0x7f0b0407;
        public static int textureViewLayout = 0x7f0b04c0;
        public static int tvContent = 0x7f0b04e2;
        public static int tvGo = 0x7f0b04e3;
        public static int tvTitle = 0x7f0b04e5;
        public static int viewPager = 0x7f0b04fa;

        private id() {
        }
    }

    public static final class style {
        public static int nacDialog = 0x7f150700;

        private style() {
        }
    }
}
