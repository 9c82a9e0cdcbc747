/*
 * Turns Appnext native ads into a banner view. loadAd creates the AppnextAPI once and attaches a
 * listener whose callbacks store the returned ads, set the ready and loading flags, and notify
 * adsListener. getBannerView then builds a banner from the first stored ad, fills its texts and
 * icon, records an impression and clears ready. The listener, view building and click handling
 * share the ads, currentAd and bannerView fields.
 */
package com.ew.sdk.nads.ad.appnext;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.PinkiePie;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.BannerParam;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.ImgLoader;
import com.ew.sdk.utils.SystemUtils;

import java.util.ArrayList;

public class ANBanner extends BannerAdAdapter {
    private AppnextAPI api;
    /**
     * Latest list delivered by onAdsLoaded; only element 0 is ever displayed.
     */
    private ArrayList<AppnextAd> ads;
    private ViewGroup bannerView;
    private AppnextAd currentAd;

    private AppnextNativeListener createNativeListener() {
        return new AppnextNativeListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> ads) {
                // A null or empty list counts as a no-fill error rather than success, so ready
                // becomes true only when at least one ad arrived.
                if (ads != null && ads.size() > 0) {
                    DLog.d("annative banner size: " + ads.size());
                    ANBanner.this.ads = ads;
                    ready = true;
                    loading = false;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    loading = false;
                    adsListener.onAdError(adData, "no fill",null);
                }
            }

            @Override
            public void onError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData,error,null);
            }
        };
    }

    /**
     * Returns early without touching bannerView when no ad is stored or no inflater is available.
     * getBannerView then hands back the view built earlier, or null if none was built.
     */
    private void updateAdView() {
         currentAd = getFirstAd();
        if (currentAd == null) {
            return;
        }
        try{
            // create adView
            LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService("layout_inflater");
            if (layoutInflater == null) {
                return;
            }

            bannerView = (ViewGroup) layoutInflater
                    .inflate(R.layout.ew_banner_fb, null);

            ImageView iconImageView = bannerView.findViewById(R.id.ew_adIconImageView);
            TextView adTitleTextView = bannerView.findViewById(R.id.ew_adTitleTextView);
            TextView adDescTextView = bannerView.findViewById(R.id.ew_adDescTextView);
            TextView installBtn = bannerView.findViewById(R.id.ew_installBtn);
            // BannerParam.setParam gets the icon's current layout params and both text views. The
            // values it leaves in param are then applied to the icon and the root view.
            BannerParam param = new BannerParam();
            param.paramIcon = iconImageView.getLayoutParams();
            param.adTitleTextView = adTitleTextView;
            param.adDescTextView = adDescTextView;
            BannerParam.setParam(param);
            iconImageView.setLayoutParams(param.paramIcon);
            bannerView.setLayoutParams(param.params);

            // currentAd is read at click time, so a later rebuild changes which ad a click on this
            // view reports.
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentAd != null){
                        adClick(currentAd);
                    }
                }
            });
            String adTitle = currentAd.getAdTitle();
            String adDesc = currentAd.getAdDescription();
            String adIcon = currentAd.getImageURL();
            String install = currentAd.getButtonText();

            adTitleTextView.setText(adTitle);
            adDescTextView.setText(adDesc);
            installBtn.setText(install);
            // On tablets the install button text is sized to a width of six ems.
            if (SystemUtils.isPad()){
                installBtn.setEms(6);
            }

            ImgLoader.getInstance().loadImg(adIcon,iconImageView);

            // The impression is sent to Appnext as soon as the view is filled, before the caller
            // attaches it. adsListener gets no show event from this adapter.
            adImpression(currentAd);

        } catch (Exception e){
            // A failure after inflation is only logged and can leave bannerView partly filled.
            DLog.e( "updateAdView error",e);
        }
    }
    private AppnextAd getFirstAd() {
        if (ads == null || ads.size() == 0) {
            return null;
        }
        return ads.get(0);
    }

    /**
     * Appnext is told first. If that call throws, the click is only logged and adsListener never
     * hears of it.
     */
    public void adClick(AppnextAd ad) {
        try {
            api.adClicked(ad);
            adsListener.onAdClicked(adData);
        } catch (Exception e) {
            DLog.e("adClick error",e);
        }
    }

    public void adImpression(AppnextAd ad) {
        try {
            api.adImpression(ad);
        } catch (Exception e) {
            DLog.e("adImpression error",e);
        }
    }

    @Override
    public View getBannerView() {
        // ready is cleared on every call, even when no new view was built, so another load must
        // succeed before isReady returns true again.
        updateAdView();
        ready = false;
        return bannerView;
    }

    @Override
    public String getName() {
        return "annative";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            // The API object and its listener are made only on the first load and reused
            // afterwards, so onAdInit fires once per adapter instance.
            if (api == null) {
                api = new AppnextAPI(AppStart.mApp, ((AdBase) adData).adId);
                api.setAdListener(createNativeListener());
                adsListener.onAdInit(adData);
            }
            new AppnextAdRequest().setCount(1);
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();
        } catch (Exception e) {
            DLog.e( "loadAd error",e);
        }
    }
}
