package com.f518.ixtafen.draw_magic;

public final class R$styleable {
    public static int SquareFrameLayout_autoBias = 0;
    public static int SquareFrameLayout_biasHeight = 1;
    public static int TintableImageView_resize = 0;
    public static int TintableImageView_tintColor = 1;
    public static int ZbProgressBar_src = 0;
    public static int[] SquareFrameLayout = {2130968684, 2130968743};
    public static int[] TintableImageView = {2130969621, 2130969892};
    public static int[] ZbProgressBar = {2130969720};

    private R$styleable() {
    }
}
