// Stand-in for the Fineboost remote config SDK (com.fineboost.sdk cconfig, proprietary).
// Never contacts a server and is given no defaults, so it holds no values: getConfigValue returns
// null for every key. When a status listener is set, the (empty) fetch is reported to it on the
// main looper: onStart, then onSuccess with NO_UPDATE.
package com.fineboost.sdk.cconfig;

import android.os.Handler;
import android.os.Looper;

import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener;

public final class YFRemoteConfig {
    /** Update status passed to onSuccess: the fetch brought nothing new. */
    private static final int NO_UPDATE = 0;
    private static final String VERSION = "stand-in";
    private static final YFRemoteConfig INSTANCE = new YFRemoteConfig();

    private YFRemoteConfig() {
    }

    public static YFRemoteConfig getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    /** Accepted and ignored: nothing is ever fetched, so no setting changes anything. */
    public void setConfigSettings(RemoteConfigSettings settings) {
    }

    public void setOnNewConfigfecthed(ConfigStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart();
            listener.onSuccess(NO_UPDATE);
        });
    }

    /** No remote or default values exist here, so there is no value for any key. */
    public String getConfigValue(String key) {
        return null;
    }
}
