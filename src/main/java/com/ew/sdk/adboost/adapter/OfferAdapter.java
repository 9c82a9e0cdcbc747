/*
 * Gates and launches offer ad pages in AdActivity for a given task type. hasOffer needs the
 * unzipped template path to exist and DataAdapter.getOffer to return a non-empty list, and treats
 * any exception as false. loadOfferAd stores the context, checks the network and the type-0
 * offers, registers a receiver bound to this instance's id and reports onAdLoaded. show and
 * showTask both reuse that stored context and id and differ only in view_type.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.receiver.OfferAdReceiver;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAdapter implements AdAdapter {
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;
    private OfferAdReceiver receiver = null;

    public static boolean hasOffer(int taskType) {
        try {
            if (!new File(SelfConstant.upZipTemplatePath).exists()) {
                return false;
            }

            boolean hasOffer = false;
            List<SelfAdData> dataList = DataAdapter.getOffer(taskType);
            if (dataList != null && dataList.size() > 0) {
                hasOffer = true;
            }
            return hasOffer;
        } catch (Exception e) {
            DLog.e("hasOffer error", e);
            return false;
        }
    }

    public void loadOfferAd(Context context) {
        this.context = context;

        if (!SystemUtils.isNetworkAvailable()) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        // Load checks only offers of task type 0; the type passed later to show or showTask is not
        // checked here.
        if (!hasOffer(0)) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        // Built once and reused until onDestroy unregisters and clears it.
        if (receiver == null) {
            receiver = new OfferAdReceiver(context, uniqueId, this, listener);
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

    /**
     * Sends view_type 2 with the task type in ad_task_type; FLAG_ACTIVITY_NEW_TASK is added for
     * non-Activity contexts.
     */
    public void show(int taskType) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 2);
        intent.putExtra("ad_task_type", taskType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows task type 0, the same type that loadOfferAd checked.
     */
    public void show() {
        show(0);
    }

    // 显示任务机制广告
    public void showTask(int taskType) {
        // The same launch as show, but with view_type 3 for the task-mechanism page.
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 3);
        intent.putExtra("ad_task_type", taskType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
