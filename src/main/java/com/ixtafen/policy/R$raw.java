package com.ixtafen.policy;

public final class R$raw {
    public static int ew_policy_cn_policy = 2131951623;
    public static int ew_policy_cn_terms = 2131951624;
    public static int ew_policy_gp_policy = 2131951625;
    public static int ew_policy_gp_terms = 2131951626;

    private R$raw() {
    }
}
