package com.ixtafen.nativead;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs when the device is connected again: a config that could not be fetched yet (e.g. the app
 * started offline) is fetched now. Its broadcast then shows the adapters that wait for it.
 */
final class ConnectivityHandler {
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private ConnectivityHandler() {
    }

    static void onConnected(Context context) {
        if (NativeAdManager.paramProvider == AdConfigLoader.INSTANCE
                && TextUtils.isEmpty(AdConfigLoader.INSTANCE.configJson)) {
            AdConfigLoader.INSTANCE.loadConfig(context.getApplicationContext(), executor);
        }
    }
}
