/*
 * Serves interstitial ads by choosing between self ad data and task interstitials.
 * loadInterstitialAd stores the context, checks the network and whether either source has data,
 * registers a receiver built with this adapter's random id and listener, then reports onAdLoaded.
 * show must come after a load, because it uses that stored context. show picks a source from
 * AdConfig's per-page self-task settings and then either starts AdActivity with the id and page,
 * or hands the page to TaskAgent with callbacks that forward show and close events. onDestroy
 * unregisters the receiver.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.receiver.InterstitialReceiver;
import com.ew.sdk.task.TaskAgent;
import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.utils.SystemUtils;

import java.util.UUID;

public class InterstitialAdapter implements AdAdapter {
    /**
     * Random per instance; the same value is given to the receiver and sent to AdActivity as the
     * unique_id extra.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;
    private InterstitialReceiver receiver;

    /**
     * True when either the self ad data or the task data has an interstitial; load uses this check
     * to decide on NO_FILL.
     */
    public static boolean hasInterstitial(String page) {
        return DataAdapter.hasAdDataByType("interstitial") || TaskAgent.hasInterstitialTaskData();
    }

    public void loadInterstitialAd(Context context) {
        this.context = context;

        if (!SystemUtils.isNetworkAvailable()) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        if (!hasInterstitial(null)) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        // Built once and reused across loads until onDestroy clears it; it receives the listener
        // that is current when it is constructed.
        if (receiver == null) {
            receiver = new InterstitialReceiver(context, uniqueId, this, listener);
        }
        receiver.register();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public void show(String page) {
        // A detection value of 1 defers the self-ad decision to showSelfTask and allows falling
        // back to the other source; any other value means self ad unless it is 2. Example: a value
        // of 2 gives hasSelfAd false and selfTaskMode false, so only task data can be shown.
        int selfAdShowFallback = AdConfig.getInstance().detectionSelfTask("interstitial", page);
        boolean hasSelfAd;
        boolean selfTaskMode;
        if (selfAdShowFallback == 1) {
            hasSelfAd = AdConfig.getInstance().showSelfTask("interstitial", page) == 1;
            selfTaskMode = true;
        } else {
            hasSelfAd = selfAdShowFallback != 2;
            selfTaskMode = false;
        }

        int showType;
        // The preferred source is tried first, and the other source only as a fallback in
        // self-task mode; showType 0 shows nothing and fires no listener callback.
        if (hasSelfAd) {
            if (DataAdapter.hasAdDataByType("interstitial")) {
                showType = 1;
            } else if (selfAdShowFallback != -1 && selfTaskMode && TaskAgent.hasInterstitialTaskData()) {
                showType = 2;
            } else {
                showType = 0;
            }
        } else {
            if (TaskAgent.hasInterstitialTaskData()) {
                showType = 2;
            } else if (selfTaskMode && DataAdapter.hasAdDataByType("interstitial")) {
                showType = 1;
            } else {
                showType = 0;
            }
        }

        switch (showType) {
            case 1:
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra("unique_id", uniqueId);
                intent.putExtra("view_type", 1);
                intent.putExtra("page", page);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            case 2:
                // Task interstitials report show and close through this anonymous listener rather
                // than through the receiver.
                TaskAgent.showTaskInterstitialView(page, new TaskViewListener() {
                    @Override
                    public void onClose() {
                        if (listener != null) {
                            listener.onAdClose(InterstitialAdapter.this);
                        }
                    }

                    @Override
                    public void onShow() {
                        if (listener != null) {
                            listener.onAdShow(InterstitialAdapter.this);
                        }
                    }
                });
                break;
        }
    }
}
