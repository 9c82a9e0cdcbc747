/*
 * Sizes a banner's container, icon and two text views. The choice depends on the global banner
 * style and on the detected ad size. Callers must set paramIcon and both text views before calling
 * setParam, because it changes them in place and replaces params.
 */
package com.ew.sdk.ads.common;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.nads.service.AdConfigService;

public class BannerParam {
    public TextView adTitleTextView;
    public TextView adDescTextView;
    public RelativeLayout.LayoutParams params;
    public ViewGroup.LayoutParams paramIcon;

    /**
     * Dimensions are in dp and are turned into pixels by multiplying by AdSize.density, then
     * truncated by the int cast. For example, a density of 1.5 turns 42 into 63.
     */
    public static void setParam(BannerParam param) {
        // Style 0 uses a fixed 320x50 dp box. Other styles stretch to the parent width and take
        // their height from the ad size.
        if (AdConfigService.banner_style == 0) {
            param.params = new RelativeLayout.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density));

            // In every branch the icon is a square 8 dp shorter than the banner: 50 gives 42, 60
            // gives 52, and 90 gives 82.
            param.paramIcon.height = (int) (42 * AdSize.density);
            param.paramIcon.width = (int) (42 * AdSize.density);

            // setTextSize(float) uses sp units, so text follows the user's font scale.
            param.adTitleTextView.setTextSize(12);
            param.adDescTextView.setTextSize(10);
        } else {
            switch (AdSize.adSize) {
                case ADSIZE_UNIT_728:
                    param.params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * AdSize.density));
                    param.paramIcon.height = (int) (82 * AdSize.density);
                    param.paramIcon.width = (int) (82 * AdSize.density);

                    param.adTitleTextView.setTextSize(16);
                    param.adDescTextView.setTextSize(14);
                    break;
                case ADSIZE_UNIT_468:
                    param.params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * AdSize.density));
                    param.paramIcon.height = (int) (52 * AdSize.density);
                    param.paramIcon.width = (int) (52 * AdSize.density);

                    param.adTitleTextView.setTextSize(14);
                    param.adDescTextView.setTextSize(12);
                    break;
                // Any size other than the 728 and 468 units gets the 50 dp layout, the same as
                // style 0 but at full width.
                default:
                    param.params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * AdSize.density));

                    param.paramIcon.height = (int) (42 * AdSize.density);
                    param.paramIcon.width = (int) (42 * AdSize.density);

                    param.adTitleTextView.setTextSize(12);
                    param.adDescTextView.setTextSize(10);
                    break;
            }
        }
    }
}
