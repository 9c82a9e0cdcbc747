package com.ixtafen.policy;

public final class R$id {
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

    private R$id() {
    }
}
