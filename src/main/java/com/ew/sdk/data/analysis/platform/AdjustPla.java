/*
 * Starts the Adjust SDK from manifest metadata and registers activity lifecycle callbacks that
 * forward pause and resume to Adjust. It also offers adid lookup and event tracking.
 * applicationOnCreate reads AppStart.mApp, so the application must be set before it runs. Pause
 * and resume reach Adjust only through the callbacks, and only once setup has succeeded.
 */
package com.ew.sdk.data.analysis.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;

public class AdjustPla {
    /**
     * 初始化adjust SDK.
     */
    public static void applicationOnCreate() {
        // When ADJUST_SWITCH is false, Adjust is not configured and no callbacks are registered.
        boolean hasADJUSTSwitch = SystemUtils.getMetaDataBoolean("ADJUST_SWITCH");
        if (DLog.isDebug()) {
            DLog.d("AdjustPla switch==>" + hasADJUSTSwitch);
        }
        if (hasADJUSTSwitch) {
            try {
                String appToken = SystemUtils.getMetaDataInApp("ADJUST_APPTOKEN");
                String environment = SystemUtils.getMetaDataInApp("ADJUST_ENVIRONMENT");
                // The environment is normalized to the two Adjust constants. An empty value, or
                // any other string such as "staging", becomes the sandbox environment.
                if (TextUtils.isEmpty(environment)) {
                    if (DLog.isDebug()) {
                        DLog.d("AdjustPla ADJUST_ENVIRONMENT is null!");
                    }
                    environment = AdjustConfig.ENVIRONMENT_SANDBOX;
                } else if (!environment.equals(AdjustConfig.ENVIRONMENT_SANDBOX)
                        && !environment.equals(AdjustConfig.ENVIRONMENT_PRODUCTION)) {
                    if (DLog.isDebug()) {
                        DLog.e("AdjustPla ADJUST_ENVIRONMENT is not valid!!! ADJUST_ENVIRONMENT==>"
                                + environment + ", ADJUST_ENVIRONMENT will be set to " +
                                AdjustConfig.ENVIRONMENT_SANDBOX + "!");
                    }
                    environment = AdjustConfig.ENVIRONMENT_SANDBOX;
                }
                if (DLog.isDebug()) {
                    DLog.d("AdjustPla ADJUST_APPTOKEN=" + appToken);
                }
                // Any exception in this block is caught below and only logged. There is no retry.
                AdjustConfig config = new AdjustConfig(AppStart.mApp, appToken, environment);
                // Logging is verbose in every build, not just debug builds.
                config.setLogLevel(LogLevel.VERBOSE);
                Adjust.onCreate(config);
                // The callbacks are registered only when Adjust.onCreate returned without
                // throwing. Otherwise the exception skips this line.
                AppStart.mApp.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
            } catch (Exception e) {
                DLog.e("AdjustPla exception", e);
            }
        }
    }

    public static String getUserId() {
        // The method never returns null. A thrown exception, a null adid or an empty adid all give
        // "".
        String adid = null;
        try {
            adid = Adjust.getAdid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(adid)) {
            adid = "";
        }
        return adid;
    }

    public static void trackEvent(AdjustEvent event) {
        // An event that fails isValid is dropped, with only a debug log.
        if (event.isValid()) {
            if (DLog.isDebug()) {
                DLog.d("AdjustPla send event");
            }
            Adjust.trackEvent(event);
        } else {
            if (DLog.isDebug()) {
                DLog.d("AdjustPla eventToken is invalid");
            }
        }
    }

    public static void trackEvent(String eventToken) {
        // Validity of the token is checked by the AdjustEvent overload.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        AdjustPla.trackEvent(adjustEvent);
    }

    /**
     * Application.ActivityLifecycleCallbacks needs API level 14.
     */
    @TargetApi(14)
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Exceptions are logged so that a failure in Adjust does not propagate out of the
            // app's activity callbacks.
            try {
                if (DLog.isDebug()) {
                    DLog.d("AdjustPla onPause");
                }
                Adjust.onPause();
            } catch (Exception e) {
                DLog.e(e);
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                if (DLog.isDebug()) {
                    DLog.d("AdjustPla onResume");
                }
                Adjust.onResume();
            } catch (Exception e) {
                DLog.e(e);
            }
        }

        /**
         * The save-state, start and stop callbacks need no forwarding to Adjust and stay empty.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
