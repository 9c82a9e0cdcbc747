package config;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.concurrent.atomic.AtomicBoolean;

import app.support.PrefsCache;
import app.usage.AppUsageTracker;

/**
 * SDK 基础配置：应用 id、渠道、调试开关和安装信息，供内推卡片与云控服务共用。
 * The local config and the usage tracker exist from class load; init fills them from prefs,
 * system properties, assets and the package info.
 */
public class AppConfig {

    private static final SdkLocalConfig config = new SdkLocalConfig();
    private static final AppUsageTracker usageTracker = new AppUsageTracker();
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static boolean removed = false;
    private static Context appContext;

    private AppConfig() {
    }

    /**
     * Runs once. PrefsCache comes first because both the local config and the tracker read from
     * it.
     */
    public static void init(Context context) {
        if (initialized.getAndSet(true)) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PrefsCache.init(appContext);
        config.init(appContext);
        config.initConfig(appContext);
        usageTracker.init(appContext, true);
    }

    /**
     * The application context init was given; null before init.
     */
    public static Context getContext() {
        return appContext;
    }

    public static SdkLocalConfig getConfig() {
        return config;
    }

    public static AppUsageTracker getUsageTracker() {
        return usageTracker;
    }

    public static String getAppId() {
        return config.getIxtafenAppId();
    }

    public static String getChannel() {
        return config.getChannel();
    }

    public static boolean isDebug() {
        return config.isDebug();
    }

    public static boolean isLogEnabled() {
        return IxtafenLog.isDebug();
    }

    /**
     * 缓存开关：为 true 时每次都重新下载配置
     */
    public static boolean isCacheDisabled() {
        return PrefsCache.getBoolean("ixtafen_sdk_cache_disabled", false);
    }

    /**
     * The id AppUsageTracker stored on the first launch; null before init.
     */
    public static String getDeviceId() {
        return PrefsCache.getString("ixtafen_sdk_uuid", null);
    }

    /**
     * Adjust 归因里的 creative；Adjust 未启动或还没有归因时为 null
     */
    public static String getCreative() {
        AdjustAttribution attribution = Adjust.getAttribution();
        return attribution != null ? attribution.creative : null;
    }

    public static void setRemoved(boolean removed) {
        AppConfig.removed = removed;
    }
}
