/*
 * Loads an Audience Network native banner ad and builds a small banner view from it. loadAd
 * applies the test-device and child-directed settings, initializes the SDK if needed, creates a
 * NativeBannerAd and attaches a listener that is reused across loads. When that listener gets
 * onAdLoaded, updateAdView inflates the layout, fills in the ad texts, registers the clickable
 * views and sets ready. getBannerView hands out the built container and clears ready. Errors clear
 * ready and loading and are reported through adsListener.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.BannerParam;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FBBanner extends BannerAdAdapter {
    /**
     * Ad currently loading or loaded; replaced on every loadAd, and updateAdView reads all its
     * content from it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Root view inflated by updateAdView; stays null until the first load completes, and
     * getBannerView returns it as is.
     */
    private ViewGroup bannerContainer;
    /**
     * Created on the first loadAd and reused for every later ad object.
     */
    private NativeAdListener nativeAdListener = null;

    @Override
    public String getName() {
        return "fbnative";
    }

    @Override
    public boolean isReady() {
        // True from the end of updateAdView until getBannerView or onError clears it.
        return ready;
    }

    @Override
    public void loadAd() {
        try {

            // A test device is only registered when a test id is configured.
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }

            if (Constant.childDirected) {
                //开启儿童定向
                AdSettings.setIsChildDirected(true);
            }

            // The isInitialized check keeps later loads from initializing the SDK again.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            // onAdInit is reported before the ad object is built, so an exception further down is
            // paired with an onAdError from the catch below.
            adsListener.onAdInit(adData);
            nativeBannerAd = new NativeBannerAd(AppStart.mApp, ((AdBase) adData).adId);
            if(nativeAdListener ==null){nativeAdListener = createNativeAdListener();}
            nativeBannerAd.setAdListener(nativeAdListener);
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);

        } catch (Exception e) {
            adsListener.onAdError(adData, "init facebook native ads manager error!",e);
        }
    }

    private NativeAdListener createNativeAdListener(){
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                ready = false;
                loading = false;
                // The error text is the numeric code, a space, then the message, e.g. code 2000
                // with message "X" gives "2000 X".
                adsListener.onAdError(adData,String.valueOf(adError.getErrorCode()) + " "+adError.getErrorMessage(),null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                loading = false;
                // The view is built before success is reported, so ready is already true when
                // listeners react to onAdLoadSucceeded.
                updateAdView();
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
    }

    @Override
    public View getBannerView() {
        // Clearing ready means the same container is only reported as ready once; the container is
        // returned even when it is still null.
        ready = false;
        return bannerContainer;
    }

    /**
     * Inflates a new container on each call and drops the old one; an early return below leaves
     * ready unchanged.
     */
    public void updateAdView() {
        if (nativeBannerAd == null) {
            return;
        }
        // Detaches the views of any earlier registration before this one binds a new layout.
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(AppStart.mApp.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        int layoutId = R.layout.ew_banner_fb2;
        bannerContainer = (ViewGroup) inflater.inflate(layoutId, null);

        View adLayout = bannerContainer.findViewById(R.id.ew_adLayout);
        AdIconView ivLogo = bannerContainer.findViewById(R.id.ew_adIconImageView);
        TextView tvTitle = bannerContainer.findViewById(R.id.ew_adTitleTextView);
        TextView tvContent = bannerContainer.findViewById(R.id.ew_adDescTextView);
        TextView tvBtn = bannerContainer.findViewById(R.id.ew_installBtn);
        final TextView tvTag = bannerContainer.findViewById(R.id.ew_adTag);
        try {
            tvTag.setVisibility(View.VISIBLE);
            // BannerParam carries the icon layout params and both text views into
            // BannerParam.setParam, and the icon and container then take their layout params back
            // from bp.
            BannerParam  bp=new BannerParam();
            bp.paramIcon = ivLogo.getLayoutParams();
            bp.adTitleTextView=tvTitle;
            bp.adDescTextView=tvContent;
            BannerParam.setParam(bp);
            ivLogo.setLayoutParams(bp.paramIcon);
            bannerContainer.setLayoutParams(bp.params);

            // An empty listener makes the tag clickable, so taps on it are taken by the tag and do
            // nothing.
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // A failure building the AdChoices view is only logged; the rest of the banner is
            // still filled in.
            try {

                int pixel52;
                // 52dp in pixels, e.g. density 2.0 gives 104 px; the height of -2 is WRAP_CONTENT.
                pixel52 = (int) (52 * AdSize.density);
                RelativeLayout.LayoutParams adChoicestParams = new RelativeLayout.LayoutParams(pixel52, -2);
                adChoicestParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                AdChoicesView adChoicesView = new AdChoicesView(AppStart.mApp, nativeBannerAd, true);
                bannerContainer.addView(adChoicesView, adChoicestParams);

            } catch (Exception e) {
                DLog.e(e);
            }
            //设置按钮文字
            String adCallToAction = nativeBannerAd.getAdCallToAction();
            //加载name 文字
            String adTitle = nativeBannerAd.getAdvertiserName();
            // 加载自定义或默认文字
            String adDesc = nativeBannerAd.getAdSocialContext();
            // 加载广告图标
            nativeBannerAd.getAdIcon();
            tvBtn.setText(adCallToAction);
            tvTitle.setText(adTitle);
            tvContent.setText(adDesc);
            // On tablets the call-to-action button is widened to 6 ems.
            if (SystemUtils.isPad()) {
                tvBtn.setEms(6);
            }
            // Only the ad area and the button react to clicks; the icon view is passed separately
            // as the ad icon.
            List<View> clickableViews = new ArrayList<>(2);
            clickableViews.add(adLayout);
            clickableViews.add(tvBtn);
            nativeBannerAd.registerViewForInteraction(bannerContainer, ivLogo, clickableViews);
            // After registration a fresh listener from createNativeAdListener is attached, so
            // later callbacks such as clicks go through it.
            nativeBannerAd.setAdListener(createNativeAdListener());
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }

        // Reached even when the inner try failed, so ready is true whenever a layout was inflated.
        loading = false;
        ready = true;
    }
}
