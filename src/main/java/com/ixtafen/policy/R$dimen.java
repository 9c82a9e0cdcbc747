package com.ixtafen.policy;

public final class R$dimen {
    public static int ew_policy_dialog_land_width = 2131165396;
    public static int ew_policy_dialog_width = 2131165397;

    private R$dimen() {
    }
}
