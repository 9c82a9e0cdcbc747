package com.f518.ixtafen.draw_magic;

public final class R$style {
    public static int AppTheme = 2132082733;
    public static int Dialog = 2132083014;
    public static int FullDialog = 2132083064;
    public static int dialogWindowAnim = 2132083953;

    private R$style() {
    }
}
