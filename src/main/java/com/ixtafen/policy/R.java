package com.ixtafen.policy;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int bgColor = 2130772134;
        public static int customEmail = 2130772386;
        public static int customPolicyAccount = 2130772391;
        public static int customPolicyBriefAccount = 2130772392;
        public static int ewContentType = 2130772472;
        public static int foreColor = 2130772569;
        public static int isCNAccount = 2130772629;
        public static int policyAccount = 2130772977;

        private attr() {
        }
    }

    public static final class color {
        public static int ew_policy_button_text_color = 2131099812;
        public static int ew_policy_disagree_button_text_color = 2131099813;
        public static int ew_policy_edittext_color_selector = 2131099814;
        public static int ew_policy_error_text_color = 2131099815;
        public static int ew_policy_hint_text_color = 2131099816;
        public static int ew_policy_primary_text_color = 2131099817;
        public static int ew_policy_progress_bar_color = 2131099818;
        public static int ew_policy_toast_text_color = 2131099819;

        private color() {
        }
    }

    public static final class dimen {
        public static int ew_policy_dialog_land_width = 2131165396;
        public static int ew_policy_dialog_width = 2131165397;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ew_policy_btn = 2131231066;
        public static int ew_policy_btn_cancel = 2131231067;
        public static int ew_policy_btn_disable = 2131231068;
        public static int ew_policy_btn_enable = 2131231069;
        public static int ew_policy_check_bg = 2131231070;
        public static int ew_policy_check_img = 2131231071;
        public static int ew_policy_checkbox = 2131231072;
        public static int ew_policy_checkbox_checked = 2131231073;
        public static int ew_policy_close = 2131231074;
        public static int ew_policy_close_bg = 2131231075;
        public static int ew_policy_dialog_bg = 2131231076;
        public static int ew_policy_edittext_bg = 2131231077;
        public static int ew_policy_img_banner = 2131231078;
        public static int ew_policy_notwifi = 2131231079;
        public static int ew_policy_reward_img = 2131231080;
        public static int ew_policy_toast_bg = 2131231081;

        private drawable() {
        }
    }

    public static final class fraction {
        public static int ewpolicy_dialog_width_percent = 2131361793;

        private fraction() {
        }
    }

    public static final class id {
        public static int GPHunDongSoulBox = 2131427337;
        public static int GpColorFit = 2131427338;
        public static int GpColorJoy = 2131427339;
        public static int GpCreativeApps = 2131427340;
        public static int GpDrawAPP = 2131427341;
        public static int GpIxtafen = 2131427342;
        public static int GpFocusApps = 2131427343;
        public static int GpHappyColoring = 2131427344;
        public static int GpHappyDraw = 2131427345;
        public static int GpHydodo = 2131427346;
        public static int GpPuzzleGameForFree = 2131427347;
        public static int MainlandChina = 2131427351;
        public static int PrivatePolicy = 2131427353;
        public static int TermsOfService = 2131427362;
        public static int content = 2131427615;
        public static int ew_buttons = 2131427700;
        public static int ew_desc = 2131427701;
        public static int ew_exit_confirm_desc = 2131427702;
        public static int ew_exit_confirm_title = 2131427703;
        public static int ew_health_system_title = 2131427704;
        public static int ew_policy_accept = 2131427705;
        public static int ew_policy_auth_exit_img = 2131427706;
        public static int ew_policy_auth_exit_msg = 2131427707;
        public static int ew_policy_back = 2131427708;
        public static int ew_policy_check = 2131427709;
        public static int ew_policy_check_bg = 2131427710;
        public static int ew_policy_check_button = 2131427711;
        public static int ew_policy_check_text = 2131427712;
        public static int ew_policy_close = 2131427713;
        public static int ew_policy_content = 2131427714;
        public static int ew_policy_continue = 2131427715;
        public static int ew_policy_disagree = 2131427716;
        public static int ew_policy_exit = 2131427717;
        public static int ew_policy_goto_setting = 2131427718;
        public static int ew_policy_i_know = 2131427719;
        public static int ew_policy_id_card_input = 2131427720;
        public static int ew_policy_img = 2131427721;
        public static int ew_policy_name_input = 2131427722;
        public static int ew_policy_network_error_msg = 2131427723;
        public static int ew_policy_network_error_title = 2131427724;
        public static int ew_policy_private_policy_msg = 2131427725;
        public static int ew_policy_progress_bar = 2131427726;
        public static int ew_policy_school_age_msg = 2131427727;
        public static int ew_policy_submit = 2131427728;
        public static int ew_real_name_auth_desc = 2131427729;
        public static int ew_real_name_auth_id_tip = 2131427730;
        public static int ew_real_name_auth_name_tip = 2131427731;
        public static int ew_real_name_auth_title = 2131427732;
        public static int ew_school_age_desc = 2131427733;
        public static int ew_school_age_title = 2131427734;
        public static int ew_title = 2131427735;
        public static int policy_base = 2131428349;
        public static int value = 2131428592;

        private id() {
        }
    }

    public static final class layout {
        public static int ew_policy_content = 2131624062;
        public static int ew_policy_debugger_item_simple = 2131624063;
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

        private layout() {
        }
    }

    public static final class raw {
        public static int ew_policy_cn_policy = 2131951623;
        public static int ew_policy_cn_terms = 2131951624;
        public static int ew_policy_gp_policy = 2131951625;
        public static int ew_policy_gp_terms = 2131951626;

        private raw() {
        }
    }

    public static final class string {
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

        private string() {
        }
    }

    public static final class style {
        public static int EwPolicyFullScreenDialog = 2132083016;
        public static int PolicyDialog = 2132083107;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] EwPolicyWebView = {2130772134, 2130772386, 2130772391, 2130772392, 2130772472, 2130772569, 2130772629, 2130772977};
        public static int EwPolicyWebView_bgColor = 0;
        public static int EwPolicyWebView_customEmail = 1;
        public static int EwPolicyWebView_customPolicyAccount = 2;
        public static int EwPolicyWebView_customPolicyBriefAccount = 3;
        public static int EwPolicyWebView_ewContentType = 4;
        public static int EwPolicyWebView_foreColor = 5;
        public static int EwPolicyWebView_isCNAccount = 6;
        public static int EwPolicyWebView_policyAccount = 7;

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132213769;

        private xml() {
        }
    }
}
