/*
 * Gates and launches the "more" ad page. hasMore needs the unzipped template path to exist and the
 * "more" self ad data to be non-empty, and returns false on any exception. loadMoreAd stores the
 * context, registers a receiver tied to this instance's id and reports onAdLoaded without checking
 * the network or the data; hasMore is the separate fill check. show then opens AdActivity with
 * view_type 4.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.receiver.MoreAdReceiver;
import com.ew.sdk.utils.DLog;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MoreAdapter implements AdAdapter {
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;
    private MoreAdReceiver receiver = null;

    public static boolean hasMore() {
        try {
            if (!new File(SelfConstant.upZipTemplatePath).exists()) {
                return false;
            }

            boolean hasMore = false;
            List<?> dataList = DataAdapter.getSelfAdData("more");
            if (dataList != null && dataList.size() > 0) {
                hasMore = true;
            }
            return hasMore;
        } catch (Exception e) {
            DLog.e("hasMore error", e);
            return false;
        }
    }

    public void loadMoreAd(Context context) {
        this.context = context;

        // Created once per adapter; onDestroy unregisters and clears it so that the next load
        // builds a new one.
        if (receiver == null) {
            receiver = new MoreAdReceiver(context, uniqueId, this, listener);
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
     * Relies on the context stored by loadMoreAd; non-Activity contexts get
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void show() {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 4);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
