/*
 * Adapts an InMobi banner to the SDK's BannerAdAdapter. loadAd initialises the InMobi wrapper if
 * needed, takes a numeric placement id from the second underscore-separated part of the ad id, and
 * builds a fresh InMobiBanner on the current activity, sized by device type and the configured
 * banner style. The banner's event listener updates the inherited ready and loading flags and
 * forwards load, no-fill, display and click events to adsListener. getBannerView hands the banner
 * out only once per successful load, because it clears ready; a new loadAd must succeed before
 * another view is returned.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public class InMoBiAdBanner extends BannerAdAdapter {
    /**
     * Prefix for every debug log line written by this adapter and its listener.
     */
    private final String tag = "InMoBi banner";
    /**
     * Holds the part after the first underscore from the most recent adId that had one; if a later
     * adId has no underscore, the earlier value is parsed again.
     */
    private String placementId;

    private InMobiBanner inMobiBanner;

    /**
     * Scales by AdSize.density only when it is positive; otherwise the dp value is used unchanged
     * as pixels. Example: density 2.75 turns 50 into 137.5, which the cast truncates to 137.
     */
    private int dpToPx(int dp) {
        if (AdSize.density > 0.0f) {
            return (int) (dp * AdSize.density);
        } else {
            return dp;
        }
    }

    /**
     * Width and height come from getBannerSize, so a MATCH_PARENT width (-1) passes straight
     * through. The banner is pinned to the bottom centre of a RelativeLayout parent.
     */
    private RelativeLayout.LayoutParams createLayoutParams() {
        int width = 320;
        int height = 50;
        int[] size = this.getBannerSize();
        if (size.length == 2) {
            width = size[0];
            height = size[1];
        }
        if (DLog.isDebug()) {
            DLog.d("InMoBi" + " banner width:" + width + " height:" + height);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return layoutParams;
    }

    /**
     * With no current activity, inMobiBanner is left null, and loadAd then skips the start-load
     * step without any listener callback. Auto refresh is turned off, so the banner does not
     * refresh itself between loadAd calls.
     */
    private void createBanner(long pid) {
        if (inMobiBanner != null) {
            inMobiBanner = null;
        }
        Activity activity = BaseAgent.currentActivity;
        if (activity != null) {
            inMobiBanner = new InMobiBanner(activity, pid);
            inMobiBanner.setListener(this.bannerListener);
            inMobiBanner.setLayoutParams(createLayoutParams());
            inMobiBanner.setEnableAutoRefresh(false);
            inMobiBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        }
    }

    /**
     * Checks run in a fixed order: tablets get 640x100 dp whatever the style; style 0 gets 320x50;
     * otherwise AdSize.adSize picks full width by 90 dp or by 60 dp, and any other size falls back
     * to 320x50. Example: a phone with style 1, the 728 unit and density 3 yields MATCH_PARENT by
     * 270 px.
     */
    private int[] getBannerSize() {
        int[] size = new int[]{0, 0};
        if (DeviceUtil.isPad(BaseAgent.currentActivity)) {
            size[0] = dpToPx(640);
            size[1] = dpToPx(100);
        } else if (AdConfigService.banner_style == 0) {
            size[0] = dpToPx(320);
            size[1] = dpToPx(50);
        } else if (AdSize.adSize == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
            size[0] = ViewGroup.LayoutParams.MATCH_PARENT;
            size[1] = dpToPx(90);
        } else if (AdSize.adSize == AdSize.AdBannerSize.ADSIZE_UNIT_468) {
            size[0] = ViewGroup.LayoutParams.MATCH_PARENT;
            size[1] = dpToPx(60);
        } else {
            size[0] = dpToPx(320);
            size[1] = dpToPx(50);
        }
        return size;
    }

    /**
     * A single listener is shared by every banner this adapter creates, so events from any of them
     * change the same ready and loading flags.
     */
    private final BannerAdEventListener bannerListener = new BannerAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            if (DLog.isDebug()) {
                DLog.d(tag + " onAdLoadSucceeded");
            }
            // ready is set before notifying, so isReady and getBannerView already see the loaded
            // state inside onAdLoadSucceeded.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            ready = false;
            loading = false;
            // The readable error is used only for the log line; the caller gets onAdNoFound with
            // no error detail.
            String errorCode = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
            adsListener.onAdNoFound(adData);
            DLog.d(tag + " onAdLoadFailed,error:" + errorCode);
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            if (DLog.isDebug()) {
                DLog.d(tag + " onAdDisplayed");
            }
            // ready is not touched here, because getBannerView already cleared it when it handed
            // the view out.
            loading = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            loading = false;
            if (DLog.isDebug()) {
                DLog.d(tag + " onAdDismissed");
            }
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            if (DLog.isDebug()) {
                DLog.d(tag + " onUserLeftApplication");
            }
            loading = false;
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            if (DLog.isDebug()) {
                DLog.d(tag + " onRequestPayloadCreated");
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
            if (DLog.isDebug()) {
                DLog.d(tag + " onRequestPayloadCreationFailed");
            }
        }

        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            if (DLog.isDebug()) {
                DLog.d(tag + " onRewardsUnlocked");
            }
        }
    };

    /**
     * Returns the banner only while ready is true, then clears ready; a second call before the
     * next successful load returns null.
     */
    @Override
    public View getBannerView() {
        DLog.d(tag + " show, ready:" + ready);
        if (ready) {
            ready = false;
            return inMobiBanner;
        } else {
            return null;
        }
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    @Override
    public boolean isReady() {
        if (ready) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The whole start-load sequence is inside the try, so a parse or SDK failure reaches the
     * caller as onAdError with the tag and the exception.
     */
    @Override
    public void loadAd() {
        try {
            if (!InMoBiAdSdk.init) {
                InMoBiAdSdk.initAd();
            }
            // Example: an adId of "abc_12345" splits into ["abc", "12345"], so placementId becomes
            // "12345" and pid becomes 12345.
            String adid = ((AdBase) this.adData).adId;      //  操作区分 _
            String[] strs = adid.split("_");
            if (strs.length >= 2) {
                this.placementId = strs[1];
            }
            // A non-numeric part, or a null placementId, throws NumberFormatException and ends in
            // the catch. A pid of zero or less returns with no callback at all.
            long pid = Long.parseLong(placementId);
            if (pid > 0) {
                createBanner(pid);
                if (this.inMobiBanner != null) {
                    PinkiePie.DianePie();
                    // loading is raised, and onAdStartLoad sent, only when a banner was actually
                    // created.
                    loading = true;
                    if (DLog.isDebug()) {
                        DLog.d(tag + " start load");
                    }
                    adsListener.onAdStartLoad(adData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, tag + " start load error", e);
        }
    }
}
