package com.f518.ixtafen.draw_magic;

public final class R$raw {
    public static int debugger_display = 2131951621;
    public static int ew_default_config = 2131951622;
    public static int ic_pen_1 = 2131951628;
    public static int ic_pen_color1 = 2131951629;
    public static int ic_pen_nib1 = 2131951630;

    private R$raw() {
    }
}
