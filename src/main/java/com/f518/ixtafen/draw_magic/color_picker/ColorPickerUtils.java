package com.f518.ixtafen.draw_magic.color_picker;

import android.graphics.Bitmap;

/**
 * Small helpers shared by the color picker views.
 */
public final class ColorPickerUtils {

    private ColorPickerUtils() {
    }

    /**
     * Maps value linearly from [fromLow, fromHigh] onto [toLow, toHigh]; the ends may be given in
     * either order, e.g. remap(0.25, 0, 1, 400, 0) gives 300.
     */
    public static double remap(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        if (fromHigh == fromLow) {
            return toLow;
        }
        return toLow + (value - fromLow) * (toHigh - toLow) / (fromHigh - fromLow);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Creates a bitmap of at least 1x1. When memory runs short, it collects garbage and tries once
     * more.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        try {
            return Bitmap.createBitmap(w, h, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createBitmap(w, h, config);
        }
    }
}
