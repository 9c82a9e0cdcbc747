package com.ew.sdk.data.analysis.platform;

import android.content.Context;

import analytics.common.config.AnalyticsConfig;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;
import com.umeng.analytics.MobclickAgent;

public class UmengPla {
    /**
     * 控制渠道是否使用umeng统计，umeng统计的默认值为true。
     */
    private static boolean enabled = true;

    /**
     * 初始化umeng sdk，平板与手机使用不同的设备类型。
     */
    public static void applicationOnCreate() {
        if (enabled) {
            boolean isPad = DeviceUtil.isPad(AppStart.mApp);
            if (DLog.isDebug()) {
                DLog.d("UmengPla isPad ==>" + isPad);
            }
            if (isPad) {
                AnalyticsConfig.init(AppStart.mApp, 2, null);
            } else {
                AnalyticsConfig.init(AppStart.mApp, 1, null);
            }
            AnalyticsConfig.setLogEnabled(DLog.isDebug());
        }
    }

    /**
     * Seamless closing,please call {@link com.umeng.analytics.MobclickAgent#onKillProcess(Context)
     * MobclickAgent.onKillProcess(Context)} before quitting the program.
     * <p>
     * 无缝退出，请在close游戏之前先调用{@link com.umeng.analytics.MobclickAgent#onKillProcess(Context)
     * MobclickAgent.onKillProcess(Context)}通知友盟服务器存储数据。
     * </p>
     *
     * @param context context of application
     */
    public static void onExit(Context context) {
        if (!enabled) {
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("UmengPla onExit");
        }
        try {
            MobclickAgent.onKillProcess(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * invoke {@link com.umeng.analytics.MobclickAgent#onPause(Context)
     * MobclickAgent.onPause(Context)} method or the invalid data cannot be received. Please Use the
     * method after {@link com.umeng.analytics.MobclickAgent#onResume(Context)
     * MobclickAgent.onResume(Context)} method in the onPause() callback
     * <p>
     * 使用{@link com.umeng.analytics.MobclickAgent#onPause(Context)
     * MobclickAgent.onPause(Context)}方法，否则无法获取有效数据。 请该方法在{@link com.umeng.analytics.MobclickAgent#onResume(Context)
     * MobclickAgent.onResume(Context)}后面使用。
     * </p>
     * </br>
     *
     * @param context
     */
    public static void onPause(Context context) {
        if (!enabled) {
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("UmengPla onPause");
        }
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * invoke {@link com.umeng.analytics.MobclickAgent#onResume(Context)
     * MobclickAgent.onResume(Context)} method or the invalid data cannot be received. Please Use the
     * method in onResume() callback.
     * <p>
     * 使用{@link com.umeng.analytics.MobclickAgent#onResume(Context)
     * MobclickAgent.onResume(Context)}方法， 否则无法获取有效数据。请该方法在onResume()回调中使用。
     * </p>
     * </br>
     *
     * @param context
     */
    public static void onResume(Context context) {
        if (!enabled) {
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("UmengPla onResume");
        }
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

}
