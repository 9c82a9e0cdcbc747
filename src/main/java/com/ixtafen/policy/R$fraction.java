package com.ixtafen.policy;

public final class R$fraction {
    public static int ewpolicy_dialog_width_percent = 2131361793;

    private R$fraction() {
    }
}
