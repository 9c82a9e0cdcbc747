package com.ixtafen.policy;

public final class R$style {
    public static int EwPolicyFullScreenDialog = 2132083016;
    public static int PolicyDialog = 2132083107;

    private R$style() {
    }
}
