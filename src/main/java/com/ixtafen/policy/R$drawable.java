package com.ixtafen.policy;

public final class R$drawable {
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

    private R$drawable() {
    }
}
