/*
 * Serves the SDK's own native ad through the native adapter contract as a lazily created
 * singleton. loadAd builds a fresh NativeAdView whose listener flips ready and loading. bindView
 * later fills the inherited adLayout with either that view or a TaskAgent native task view,
 * choosing by AdConfig's detectionSelfTask and showSelfTask results and by what DataAdapter and
 * TaskAgent have for the page. Each branch that shows something clears the layout and reports
 * onAdShow before adding its view.
 */
package com.ew.sdk.nads.ad.self;

import com.PinkiePie;
import com.ew.sdk.adboost.NativeAdView;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.TaskAgent;
import com.ew.sdk.task.TaskViewListener;

public class SelfNative extends NativeAdAdapter {

    /**
     * Replaced on every loadAd, so bindView always attaches the latest view.
     */
    private NativeAdView nativeAdView;
    private static SelfNative instance = null;

    private SelfNative() {
        adData = new AdsData(getName(), "native");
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
            public void onAdShow() {
                super.onAdShow();
                // Showing clears ready, so the same loaded view is not reported as ready again.
                ready = false;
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
    public static SelfNative getInstance() {
        if (instance == null) {
            instance = new SelfNative();
        }
        return instance;
    }

    @Override
    public void bindView(String page) {
        ((AdBase)adData).page = page;
        // Nothing is bound until loadAd has created the view and a layout has been set; the page
        // is recorded on adData even then.
        if (adLayout == null || nativeAdView == null) {
            return;
        }

        // Each branch needs a positive availability check before touching the layout, so when
        // neither a self ad nor task data exists for the page the layout keeps whatever it held.
        int type = AdConfig.getInstance().detectionSelfTask("native", page);
        if (type == -1) {
            if (DataAdapter.hasSelfAd("native", page)) {
                adLayout.removeAllViews();
                adsListener.onAdShow(adData);
                adLayout.addView(nativeAdView);
                PinkiePie.DianePie();
            }
        } else {
            switch (type) {
                case 1:
                    // showSelfTask 1 puts the self ad first and the task view second; any other
                    // value reverses that order.
                    int taskType = AdConfig.getInstance().showSelfTask("native", page);
                    if (taskType == 1) {
                        if (DataAdapter.hasSelfAd("native", page)) {
                            adLayout.removeAllViews();
                            adsListener.onAdShow(adData);
                            adLayout.addView(nativeAdView);
                            PinkiePie.DianePie();
                        } else if (TaskAgent.hasNativeTaskData()) {
                            adLayout.removeAllViews();
                            adsListener.onAdShow(adData);
                            // The task listener is empty, so closing or showing the task view
                            // raises no adapter events.
                            adLayout.addView(TaskAgent.getTaskNativeView(new TaskViewListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onShow() {

                                }
                            }));
                        }
                    } else {
                        if (TaskAgent.hasNativeTaskData()) {
                            adLayout.removeAllViews();
                            adsListener.onAdShow(adData);
                            adLayout.addView(TaskAgent.getTaskNativeView(new TaskViewListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onShow() {

                                }
                            }));
                        } else if (DataAdapter.hasSelfAd("native", page)) {
                            adLayout.removeAllViews();
                            adsListener.onAdShow(adData);
                            adLayout.addView(nativeAdView);
                            PinkiePie.DianePie();
                        }
                    }
                    break;
                case 2:
                    // Type 2 uses the task-first order.
                    if (TaskAgent.hasNativeTaskData()) {
                        adLayout.removeAllViews();
                        adsListener.onAdShow(adData);
                        adLayout.addView(TaskAgent.getTaskNativeView(new TaskViewListener() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onShow() {

                            }
                        }));
                    } else if (DataAdapter.hasSelfAd("native", page)) {
                        adLayout.removeAllViews();
                        adsListener.onAdShow(adData);
                        adLayout.addView(nativeAdView);
                        PinkiePie.DianePie();
                    }
                    break;
                case 3:
                // Type 3 and any unlisted type value show only the self native view, and only if
                // DataAdapter has one for the page.
                default:
                    if (DataAdapter.hasSelfAd("native", page)) {
                        adLayout.removeAllViews();
                        adsListener.onAdShow(adData);
                        adLayout.addView(nativeAdView);
                        PinkiePie.DianePie();
                    }
                    break;
            }
        }
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // Unlike the banner, onAdInit is reported on every load because a new view is built each
        // time.
        adsListener.onAdInit(adData);
        nativeAdView = new NativeAdView(AppStart.mApp);
        nativeAdView.setAdListener(createListener());
        // Only loading is set here; ready waits for the listener's onAdLoaded.
        loading = true;
        PinkiePie.DianePie();
        adsListener.onAdStartLoad(adData);
    }
}
