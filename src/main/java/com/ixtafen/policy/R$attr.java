package com.ixtafen.policy;

public final class R$attr {
    public static int bgColor = 2130968742;
    public static int customEmail = 2130968994;
    public static int customPolicyAccount = 2130968999;
    public static int customPolicyBriefAccount = 2130969000;
    public static int ewContentType = 2130969080;
    public static int foreColor = 2130969177;
    public static int isCNAccount = 2130969237;
    public static int policyAccount = 2130969585;

    private R$attr() {
    }
}
