package com.ixtafen.policy;

public final class R$string {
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

    private R$string() {
    }
}
