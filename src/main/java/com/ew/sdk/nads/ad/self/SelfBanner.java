/*
 * Serves the SDK's own banner through the banner adapter contract, as a lazily created singleton.
 * loadAd creates one BannerAdView on the first call and sizes it by AdConfigService.banner_style
 * on every call; the view's listener flips ready and loading and forwards errors and clicks.
 * getBannerView then uses AdConfig's detectionSelfTask and showSelfTask results, and what
 * DataAdapter and TaskAgent have available, to choose between handing back that banner view or a
 * task banner view from TaskAgent.
 */
package com.ew.sdk.nads.ad.self;

import android.view.View;

import com.PinkiePie;
import com.ew.sdk.adboost.AdSize;
import com.ew.sdk.adboost.BannerAdView;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.TaskAgent;
import com.ew.sdk.task.TaskViewListener;

public class SelfBanner extends BannerAdAdapter {

    private BannerAdView bannerView;
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static SelfBanner instance = null;

    /**
     * Private, so instances come only from getInstance; the ad id is the adapter name itself
     * rather than a split config id.
     */
    private SelfBanner() {
        adData = new AdsData(getName(), "banner");
        ((AdBase)adData).adId = getName();
    }

    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                // A successful load only updates the flags; no load-succeeded event is sent to
                // adsListener.
                ready = true;
                loading = false;
            }

            @Override
            public void onAdError(String message) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, message, null);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }
        };
    }

    /**
     * Lazy creation with no locking, so it relies on being called from one thread.
     */
    public static SelfBanner getInstance() {
        if (instance == null) {
            instance = new SelfBanner();
        }
        return instance;
    }

    @Override
    public View getBannerView() {
        // Every call clears ready, so isReady is false after the view is handed out until the
        // banner loads again.
        ready = false;

        if (bannerView != null) {
            PinkiePie.DianePie();
        }

        int type = AdConfig.getInstance().detectionSelfTask("banner", null);
        // For type -1, and likewise for type 3, the result is bannerView whether or not hasSelfAd
        // is true, because the final return gives back the same view.
        if (type == -1) {
            if (DataAdapter.hasSelfAd("banner", null)) {
                return bannerView;
            }
        } else {
            switch (type) {
                case 1:
                    // When showSelfTask gives 1 the self banner wins if DataAdapter has one and a
                    // task banner is the fallback; any other value tries the task banner first.
                    int taskType = AdConfig.getInstance().showSelfTask("banner", null);
                    if (taskType == 1) {
                        if (DataAdapter.hasSelfAd("banner", null)) {
                            return bannerView;
                        } else if (TaskAgent.hasBannerTaskData()) {
                            // banner_style 0 asks TaskAgent for a task view with argument 2 and
                            // any other style with argument 1, the same split loadAd uses between
                            // BANNER and SMART_BANNER.
                            if (AdConfigService.banner_style == 0) {
                                // The task listeners are empty, so closing or showing a task
                                // banner raises no adapter events.
                                return TaskAgent.getTaskBannerView(2, new TaskViewListener() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onShow() {

                                    }
                                });
                            }

                            return TaskAgent.getTaskBannerView(1, new TaskViewListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onShow() {

                                }
                            });
                        }
                    } else {
                        if (TaskAgent.hasBannerTaskData()) {
                            if (AdConfigService.banner_style == 0) {
                                return TaskAgent.getTaskBannerView(2, new TaskViewListener() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onShow() {

                                    }
                                });
                            }

                            return TaskAgent.getTaskBannerView(1, new TaskViewListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onShow() {

                                }
                            });
                        } else if (DataAdapter.hasSelfAd("banner", null)) {
                            return bannerView;
                        }
                    }
                    break;
                case 2:
                    // Type 2 returns a task banner whenever TaskAgent has one; otherwise it falls
                    // through to the final return.
                    if (TaskAgent.hasBannerTaskData()) {
                        if (AdConfigService.banner_style == 0) {
                            return TaskAgent.getTaskBannerView(2, new TaskViewListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onShow() {

                                }
                            });
                        }

                        return TaskAgent.getTaskBannerView(1, new TaskViewListener() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
                    }
                    break;
                case 3:
                    if (DataAdapter.hasSelfAd("banner", null)) {
                        return bannerView;
                    }
                    break;
            }
        }
        // Reached by every path that returned no task view, including unlisted type values; this
        // is null if loadAd has never run.
        return bannerView;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public boolean isReady() {
        // All three must hold: the flag set by the listener, a created view, and the view's own
        // readiness.
        return ready && bannerView != null && bannerView.isReady();
    }

    @Override
    public void loadAd() {
        // The view and its listener are created once; later loads reuse them.
        if (bannerView == null) {
            adsListener.onAdInit(adData);
            bannerView = new BannerAdView(AppStart.mApp);
            bannerView.setAdListener(createListener());
        }
        // The size is applied again on each load, so a changed banner_style takes effect at the
        // next load.
        if (AdConfigService.banner_style == 0) {
            bannerView.setAdSize(AdSize.BANNER);
        } else {
            bannerView.setAdSize(AdSize.SMART_BANNER);
        }
        // Only loading is set here; ready waits for the listener's onAdLoaded.
        loading = true;
        PinkiePie.DianePie();
        adsListener.onAdStartLoad(adData);
    }
}
