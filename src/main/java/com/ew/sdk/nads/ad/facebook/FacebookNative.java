/*
 * Loads an Audience Network native ad and renders it into the base class's adLayout through the
 * ew_native_mediaview layout. loadAd applies the global settings, replaces nativeAd while sparing
 * the one on screen, and attaches a new listener. onAdLoaded marks the ad ready only when it has
 * an advertiser name and body text, and reports a missing fill otherwise. bindView fills the text
 * fields, adds an ad label and an AdOptionsView, swaps the new view into adLayout, destroys the
 * previously shown ad if it differs, and registers the clickable views. After binding, ready is
 * false until the next successful load.
 */
package com.ew.sdk.nads.ad.facebook;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookNative extends NativeAdAdapter {

    private NativeAd nativeAd;
    /**
     * The ad whose views are in adLayout; loadAd and bindView avoid destroying it while it is
     * displayed.
     */
    private NativeAd shownAd;
    /**
     * Built lazily by bindView for the current nativeAd, and reset on each load so it is never
     * reused with a different ad.
     */
    private AdOptionsView adOptionsView;

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public View getNativeView() {
        return adLayout;
    }

    @Override
    public boolean isReady() {
        // Uses only the flag set by onAdLoaded and cleared by onError and bindView; the SDK's own
        // loaded state is not checked.
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            // The ad currently on screen is not destroyed here; bindView destroys it when a
            // different ad replaces it.
            if (nativeAd != null && nativeAd != shownAd) {
                nativeAd.destroy();
            }
            // Dropped because it was built for the ad that is about to be replaced.
            adOptionsView = null;
            nativeAd = new NativeAd(AppStart.mApp, ((AdBase) adData).adId);
            // Each load gets its own listener instance; every callback reads the current fields,
            // not the ad passed in.
            nativeAd.setAdListener(createAdListener());
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void bindView(String page) {
        try {
            // The page is recorded even when no ad is loaded and the method returns early.
            if (adData != null) {
                ((AdBase) adData).page = page;
            }
            if (nativeAd == null) {
                return;
            }
            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            ViewGroup adView = (ViewGroup) inflater.inflate(R.layout.ew_native_mediaview, null);
            // The inflated view is sized to designWidth by designHeight and centred, using
            // RelativeLayout rules.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(designWidth, designHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(layoutParams);
            NativeAdLayout nativeAdLayout = adView.findViewById(R.id.ew_adLayout);
            LinearLayout adChoicesLayout = adView.findViewById(R.id.ew_adTagLayout);
            AdIconView nativeAdIcon = adView.findViewById(R.id.ew_nativeAdIcon);
            TextView nativeAdTitle = adView.findViewById(R.id.ew_nativeAdTitle);
            TextView nativeAdBody = adView.findViewById(R.id.ew_nativeAdDesc);
            MediaView nativeAdMedia = adView.findViewById(R.id.ew_nativeAdMedia);
            TextView nativeAdCallToAction = adView.findViewById(R.id.ew_nativeAdCallToAction);
            // If creating the options view fails, the error goes to onAdError and binding
            // continues without it.
            if (adOptionsView == null) {
                try {
                    adOptionsView = new AdOptionsView(AppStart.mApp, nativeAd, nativeAdLayout);
                } catch (Exception e) {
                    adsListener.onAdError(adData, "add adChoicesView error!", e);
                }
            }
            String callToAction = nativeAd.getAdCallToAction();
            String adTitle = nativeAd.getAdvertiserName();
            String adBody = nativeAd.getAdBodyText();
            nativeAdCallToAction.setText(callToAction);
            nativeAdTitle.setText(adTitle);
            nativeAdBody.setText(adBody);
            TextView adTag = new TextView(AppStart.mApp);
            adTag.setTextSize(12);
            adTag.setTextColor(Color.GRAY);
            adTag.setText(R.string.ew_adTag);
            // Consumes every touch, so taps on the label have no effect and do not reach the views
            // underneath.
            adTag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            adChoicesLayout.addView(adTag);
            if (adOptionsView != null) {
                // The same adOptionsView survives repeated bindView calls for one ad, and
                // Android's addView throws if the child still has a parent, so it is detached
                // first.
                if (adOptionsView.getParent() != null) {
                    ((ViewGroup) adOptionsView.getParent()).removeView(adOptionsView);
                }
                // Measured with unspecified specs to get its natural size; the measured height is
                // then used as its width, with the height wrapping content and the view aligned to
                // the bottom.
                int size = View.MeasureSpec.UNSPECIFIED;
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, size);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, size);
                adOptionsView.measure(widthSpec, heightSpec);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adOptionsView.getMeasuredHeight(), RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adChoicesLayout.addView(adOptionsView, params);
            }

            // The capacity of 1 is only an initial size; the list grows to hold all four views.
            List<View> clickableViews = new ArrayList<>(1);
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdLayout);

            if (adLayout != null) {
                adLayout.removeAllViews();
                // The old ad is destroyed only after its views have been removed from adLayout,
                // and only if it is a different object from the ad now being bound.
                if (shownAd != null && shownAd != nativeAd) {
                    shownAd.destroy();
                }
                shownAd = nativeAd;
                adLayout.addView(adView);
                // Registers the layout, media, icon and the listed views with the SDK so it can
                // handle clicks on them.
                nativeAd.registerViewForInteraction(
                        nativeAdLayout,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            if (adLayout != null) {
                adLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            // Once bound, the ad no longer reports ready, so the caller must load again before
            // binding another.
            loading = false;
            ready = false;
            // The show event is sent here when binding, since onLoggingImpression below does
            // nothing.
            adsListener.onAdShow(adData);
        } catch (Exception e) {
            DLog.e("bindView error", e);
        }
    }

    private NativeAdListener createAdListener() {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (DLog.isDebug()) {
                    DLog.d("FacebookNative ad finished downloading all assets.");
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error.getErrorCode() + " " + error.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // bindView displays the advertiser name and body text, so an ad missing either one
                // is reported through onAdNoFound rather than as a success.
                if (nativeAd == null || (TextUtils.isEmpty(nativeAd.getAdvertiserName()) || TextUtils.isEmpty(nativeAd.getAdBodyText()))) {
                    ready = false;
                    adsListener.onAdNoFound(adData);
                    return;
                }
                ready = true;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
    }
}
