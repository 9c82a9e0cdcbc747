/*
 * Ad size presets in density-independent units that convert to pixels on demand. A width of -1
 * passes through unchanged, and a height of -2 is replaced by a computed smart banner height.
 */
package com.ew.sdk.adboost;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ew.sdk.utils.DeviceUtil;

public final class AdSize {

    private final int width;
    private final int height;

    private static int computeSmartBannerHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the shorter screen side so the result is the same in either orientation. For
        // example, 1080 px at density 3 is 360 dp, which falls in the 320–467 band and gives 50 *
        // 3 = 150 px.
        int screenWidth = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        int scaleFactor;
        int width = (int) (screenWidth / displayMetrics.density);
        if (width >= 320 && width < 468) {
            scaleFactor = 50;
        } else if (width >= 468 && width < 728) {
            scaleFactor = 60;
        } else if (width >= 728) {
            scaleFactor = 90;
        } else {
            // less than 320
            scaleFactor = 50;
        }
        return (int) (scaleFactor * displayMetrics.density);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        if (width != -1) {
            // Scaled by DeviceUtil.getDensity; with a density of 2, BANNER's width of 320 becomes
            // 640 px.
            return (int) (width * DeviceUtil.getDensity(context));
        } else {
            // -1 is returned as is, which equals ViewGroup.LayoutParams.MATCH_PARENT.
            return width;
        }
    }

    public int getHeightInPixels(Context context) {
        if (height != -2) {
            return (int) (height * DeviceUtil.getDensity(context));
        } else {
            // -2 marks the smart banner, whose height follows the screen width instead of a fixed
            // value.
            return computeSmartBannerHeight(context);
        }
    }

    /**
     * BANNER(320, 50).
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * SMART_BANNER(MATCH_PARENT, WRAP_CONTENT).
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * MEDIUM_RECTANGLE(320, 250).
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(320, 250);

}
