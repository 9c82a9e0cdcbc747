/*
 * Adapts Appnext native ads to the SDK's native ad adapter. loadAd lazily creates one AppnextAPI
 * bound to the placement id and gives it the listener from createNativeListener. That listener
 * stores the returned ads and sets or clears the ready flag. bindView then inflates a layout from
 * the first stored ad, records an impression and routes clicks through adClick. loadAd must run
 * before bindView, adClick or adImpression, because those use api and the ads list it fills.
 */
package com.ew.sdk.nads.ad.appnext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.appnext.appnextsdk.API.Native;
import com.ew.sdk.R;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class AppnextNative extends NativeAdAdapter {
    /**
     * Created once on the first loadAd and kept for later loads, impressions and clicks; before
     * that, adClick and adImpression throw on it, and the exception is only logged.
     */
    private AppnextAPI api;
    private AppnextAd currentAd;
    /**
     * Replaced as a whole on every successful load; bindView reads only index 0, so the same ad is
     * shown again until a new list arrives.
     */
    private List<AppnextAd> ads;

    /**
     * Only builds a Native object to read and debug-log its VID; any failure is logged and the
     * adapter is still usable.
     */
    public AppnextNative() {
        try {
            Native mNative = new Native(AppStart.mApp, "");
            String version = mNative.getVID();
            if (DLog.isDebug()) {
                DLog.d(
                        "AppnextNative",
                        "AppnextNative",
                        "appnext",
                        "interstitial",
                        null,
                        "=========APPNEXT Version=======" + version
                );
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "appnext";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            // onAdInit is reported once per adapter, on the call that creates the API, not on
            // later reloads.
            if (api == null) {
                api = new AppnextAPI(AppStart.mApp, ((AdBase) adData).adId);
                api.setAdListener(createNativeListener());
                adsListener.onAdInit(adData);
            }
            AppnextAdRequest adRequest = new AppnextAdRequest();
            adRequest.setCount(1);
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public View getNativeView() {
        return adLayout;
    }

    @Override
    public void bindView(String page) {
        try {
            ((AdBase) adData).page = page;
            // Without stored ads, or after an empty load, bindView returns before building a view
            // or recording an impression.
            currentAd = getFirstAd();
            if (currentAd == null) {
                return;
            }
            LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return;
            }
            ViewGroup customView = (ViewGroup) layoutInflater.inflate(R.layout.ew_native_2, null);
            // The inflated view takes the superclass's design size and is centred inside adLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(designWidth, designHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            customView.setLayoutParams(layoutParams);
            ImageView iv_icon = (ImageView) customView.findViewById(R.id.ew_nativeAdIcon);
            ImageView wideImageView = (ImageView) customView.findViewById(R.id.ew_nativeAdMedia);
            TextView tvTitle = (TextView) customView.findViewById(R.id.ew_nativeAdTitle);
            TextView tvDesc = (TextView) customView.findViewById(R.id.ew_nativeAdDesc);
            TextView tvCallToAction = (TextView) customView.findViewById(R.id.ew_nativeAdCallToAction);

            String title = currentAd.getAdTitle();
            String desc = currentAd.getAdDescription();
            String wideImageUrl = currentAd.getWideImageURL();
            String iconUrl = currentAd.getImageURL();
            String buttonText = currentAd.getButtonText();

            tvTitle.setText(title);
            tvDesc.setText(desc);
            tvCallToAction.setText(buttonText);
            ImgLoader.getInstance().loadImg(iconUrl, iv_icon);
            ImgLoader.getInstance().loadImg(wideImageUrl, wideImageView);
            // The impression is recorded and ready cleared before the view is attached, so it
            // counts even when adLayout is null and nothing is displayed.
            adImpression(currentAd);
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at click time, so a later bindView that picked a different
                    // ad redirects clicks on this view to that ad.
                    if (currentAd != null) {
                        adClick(currentAd);
                    }
                }
            });

            // Replaces any view from an earlier bindView, so adLayout holds only one ad view.
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.addView(customView);
            }
        } catch (Exception e) {
            DLog.e("bindView error", e);
        }
    }

    private AppnextNativeListener createNativeListener() {
        return new AppnextNativeListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> appnextAds) {
                // A null or empty list is reported as a "no fill" error instead of a success,
                // keeping ready false.
                if (appnextAds != null && appnextAds.size() > 0) {
                    DLog.d("appnext native size: " + appnextAds.size());
                    ready = true;
                    loading = false;
                    ads = appnextAds;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    loading = false;
                    adsListener.onAdError(adData, "no fill", null);
                }
            }

            @Override
            public void onError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }
        };
    }

    private AppnextAd getFirstAd() {
        if (ads == null || ads.size() == 0) {
            return null;
        } else {
            return ads.get(0);
        }
    }

    /**
     * Reports the click to Appnext first; if that call throws, onAdClicked is skipped and only the
     * log records it.
     */
    public void adClick(AppnextAd ad) {
        try {
            api.adClicked(ad);
            adsListener.onAdClicked(adData);
        } catch (Exception e) {
            DLog.e("adClick error", e);
        }
    }

    public void adImpression(AppnextAd ad) {
        try {
            api.adImpression(ad);
            // Clearing ready means isReady returns false after one display until the next
            // successful load.
            ready = false;
            adsListener.onAdShow(adData);
        } catch (Exception e) {
            DLog.e("adImpression error", e);
        }
    }
}
