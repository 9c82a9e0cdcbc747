package com.ixtafen.policy;

public final class R$styleable {
    public static int[] EwPolicyWebView = {2130968742, 2130968994, 2130968999, 2130969000, 2130969080, 2130969177, 2130969237, 2130969585};
    public static int EwPolicyWebView_bgColor = 0;
    public static int EwPolicyWebView_customEmail = 1;
    public static int EwPolicyWebView_customPolicyAccount = 2;
    public static int EwPolicyWebView_customPolicyBriefAccount = 3;
    public static int EwPolicyWebView_ewContentType = 4;
    public static int EwPolicyWebView_foreColor = 5;
    public static int EwPolicyWebView_isCNAccount = 6;
    public static int EwPolicyWebView_policyAccount = 7;

    private R$styleable() {
    }
}
