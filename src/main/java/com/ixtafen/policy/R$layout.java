package com.ixtafen.policy;

public final class R$layout {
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

    private R$layout() {
    }
}
