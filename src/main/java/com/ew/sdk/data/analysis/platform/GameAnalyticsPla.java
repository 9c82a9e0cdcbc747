/*
 * Starts GameAnalytics with an Activity. A public switch gates the start, and the GA_KEY and
 * GA_SECRET metadata must both be set.
 */
package com.ew.sdk.data.analysis.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;
import com.ew.sdk.utils.SystemUtils;
import com.gameanalytics.sdk.GameAnalytics;

public class GameAnalyticsPla {

    /**
     * Set through PlatformManager.initGaAnalySwitch. Only the value at the time initSDK runs
     * matters.
     */
    public static boolean analySwitch = true;

    public static void initSDK(Activity activity) {
        if (!analySwitch) {
            if (DLog.isDebug()) {
                DLog.d("GameAnalytics can not init, beacause switch is off!");
            }
            return;
        }
        if (activity == null) {
            if (DLog.isDebug()) {
                DLog.e("GameAnalytics init error, activity is null");
            }
            return;
        }
        String gaKey = SystemUtils.getMetaDataInApp("GA_KEY");
        String gaSecret = SystemUtils.getMetaDataInApp("GA_SECRET");
        // If either value is missing, the method logs and returns without starting GameAnalytics.
        if (TextUtils.isEmpty(gaKey) || TextUtils.isEmpty(gaSecret)) {
            if (DLog.isDebug()) {
                DLog.e("GameAnalytics init error, key or sectet is null");
            }
        } else {
            try {
                if (DLog.isDebug()) {
                    GameAnalytics.setEnabledInfoLog(true);
                    GameAnalytics.setEnabledVerboseLog(true);
                }
                // The build label is the app's version name, and it is configured before
                // initialization.
                GameAnalytics.configureBuild(DeviceUtil.getVersionName(AppStart.mApp));
                GameAnalytics.initializeWithGameKey(activity, gaKey, gaSecret);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }
}
