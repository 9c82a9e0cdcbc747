/*
 * Downloads a per-app JSON rule config, parses it into `RuleConfig` and hands parameter values to
 * waiting callbacks. The URL is a system-property base, or a default, plus the app id and ".json".
 * `init` runs once: it loads flags and the persisted cache map from `PrefsCache`, then a
 * dispatched task copies bundled ad assets and starts the download. State moves from WAITING
 * through DOWNLOADING to COMPLETED or FAILED. `getParam` answers at once when COMPLETED, queues
 * otherwise, and retries the download when FAILED. Callbacks are keyed by parameter name, so a
 * second request for the same name before resolution replaces the first.
 */
package com.ixtafen.service.core;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.core.manager.ConsoleManager;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.info.AdConfigCache;
import com.ixtafen.service.core.info.ConfigParams;
import com.ixtafen.service.core.info.ValueInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import app.support.PrefsCache;
import app.support.SdkThreads;

/**
 * 配置提供者
 * 1：负责下载云控制
 * 2：管理云控制内容
 * 3：对外提供云控制数据
 */
public class IxtafenServiceConfig {

    private enum ConfigState {
        WAITING, DOWNLOADING, COMPLETED, FAILED
    }
    
    /**
     * Per-key cache records read from and written back to `PrefsCache` as one JSON object; each
     * entry carries url, urlTest, time and timeTest.
     */
    private static final Map<String, AdConfigCache> configCache = new HashMap<>();
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms; `setConfigCacheTime` replaces it.
     */
    private static long cacheDurationMs = 6 * 60 * 60 * 1000L; // 默认6小时缓存
    private static ConfigState state = ConfigState.WAITING;
    private static boolean isTest = false;
    /**
     * Counts only download results with code -1, and only `cleanCache` resets it.
     */
    private static int retryCount = 0;
    private static boolean isDebug = false;
    /**
     * Lets a `setTest`/`setDebug` call made before `init` win over the `AppConfig.isDebug()`
     * default; a stored prefs value still overrides both.
     */
    private static boolean hasSetTest = false;
    private static boolean hasSetDebug = false;
    /**
     * Every access synchronizes on the map itself, because results can arrive from the download
     * callback thread.
     */
    private static final Map<String, ConfigCallback> pendingCallbacks = new HashMap<>();

    /**
     * 判断缓存文件是否失效
     * @param url 下载地址
     * @param file 缓存文件
     * @return 缓存文件是否失效
     */
    public static boolean shouldUseCache(String url, File file) {
        // Returns true when the cached file should be treated as expired, not when it is usable.
        return isCacheExpired(url, file);
    }

    static boolean isTestModeEnabled() {
        return isTest;
    }

    public static void cleanCache() {
        String appId = AppConfig.getAppId();
        if (appId == null || appId.isEmpty()) {
            return;
        }
        // Resolves the same URL `downloadConfig` uses, so this deletes the file that download
        // writes.
        File file = FileDownloader.getFile(System.getProperty("ixtafen_cloud_configs_url", "https://cdn.config-host.example/cloud-configs/") + appId + ".json");
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        RuleConfig.clearParameters();
        // FAILED with a zero retry count makes the next `getParam` start a fresh download with all
        // five attempts available.
        state = ConfigState.FAILED;
        retryCount = 0;
    }

    static void persistConfigCache() {
        saveConfigCache();
    }

    /**
     * Registers first, then delivers when COMPLETED. Whichever thread removes the entry under the
     * lock invokes it, so a callback fires at most once even if `notifyPending` runs at the same
     * time. In WAITING or DOWNLOADING it stays queued until the download finishes.
     */
    public static void getParam(@ConfigParams String param, final ConfigCallback callback) {
        // 放入等待列表
        synchronized (pendingCallbacks) {
            pendingCallbacks.put(param, callback);
        }
        if (state == ConfigState.COMPLETED) {
            ValueInfo param1 = RuleConfig.getValueInfo(param);
            ConfigCallback pending;
            synchronized (pendingCallbacks) {
                pending = pendingCallbacks.remove(param);
            }
            if (pending != null) {
                pending.onResult(param1);
            }
        } else if (state == ConfigState.FAILED) {
            // 失败，重新尝试下载
            downloadConfig();
        }
    }

    /**
     * Hands each waiting callback its parameter once the config is parsed (completed), or null,
     * taking it off the waiting list.
     */
    private static void notifyPending(boolean completed) {
        Set<String> set;
        synchronized (pendingCallbacks) {
            // Iterates a snapshot of the keys so removals during the loop do not disturb
            // iteration; callbacks added after the snapshot wait for the next notification.
            set = new HashMap<>(pendingCallbacks).keySet();
        }
        for (String key: set) {
            ConfigCallback callback;
            synchronized (pendingCallbacks) {
                callback = pendingCallbacks.remove(key);
            }
            // Null when another thread already removed and answered this key.
            if (callback != null) {
                callback.onResult(completed ? RuleConfig.getValueInfo(key) : null);
            }
        }
    }

    private static void downloadConfig() {
        // After five counted failures, each call only flushes the waiting callbacks with null and
        // downloads nothing.
        if (retryCount >= 5) {
            // 超出重试次数，本次启动不再重新下载
            IxtafenLog.logLibInfo("IxtafenService", "超出重试次数，本次启动不再重新下载");
            // 通知等待中的回调
            notifyPending(false);
            return;
        }

        // DOWNLOADING and COMPLETED fall through without action, so repeated calls do not start a
        // second download.
        if (state == ConfigState.WAITING || state == ConfigState.FAILED) {
            String ixtafenAppId = AppConfig.getAppId();
            if (ixtafenAppId == null || ixtafenAppId.isEmpty()) {
                IxtafenLog.logLibError("IxtafenService", "IxtafenAppId不能为空");
                state = ConfigState.FAILED;
                // 清空当前等待列表
                notifyPending(false);
                return;
            }
            final String url = System.getProperty("ixtafen_cloud_configs_url", "https://cdn.config-host.example/cloud-configs/") + ixtafenAppId + ".json";
            if (isDebug) {
                IxtafenLog.logLibInfo("IxtafenService", url);
            }
            FileDownloader downloader = new FileDownloader();
            downloader.setCacheFactory(new ConfigCacheFactory());
            // Set before the download starts, so `getParam` calls during the download queue
            // instead of triggering another download.
            state = ConfigState.DOWNLOADING;

            downloader.download(url, new FileDownloader.DownloadCallback() {
                @Override
                public void onResult(FileDownloader.DownloadInfo info, FileDownloader.DownloadResult result) {
                    // Code 2 is handled as success and -1 as failure; any other code leaves the
                    // state DOWNLOADING and callbacks queued.
                    if (result.code == 2) {
                        // `parseRuleConfig` logs and swallows its errors, so the state still
                        // becomes COMPLETED and callbacks receive whatever `RuleConfig` holds.
                        parseRuleConfig(FileUtils.Reader.readStringFromPath(info.path), IxtafenServiceConfig.isTestModeEnabled());
                        // 下载完成，取消等待
                        state = ConfigState.COMPLETED;
                        // 清空当前等待列表
                        // 通知结果
                        notifyPending(true);
                        IxtafenLog.logLibInfo("IxtafenService", "解析路由配置成功");
                        persistConfigCache();
                    } else if (result.code == -1) {
                        // 下载失败
                        retryCount++;
                        state = ConfigState.FAILED;
                        // 清空当前等待列表
                        notifyPending(false);
                    }
                }
            });

        }
    }

    public static void init(Context context) {
        // `getAndSet` makes every call after the first return immediately, even from other
        // threads.
        if (initialized.getAndSet(true)) {
            return;
        }
        // Must precede the `AppConfig.isDebug()` reads below and the later download, which need
        // the app id.
        AppConfig.init(context);
        FileDownloader.init(context);
        registerConsoleSwitches();
        if (!hasSetTest) {
            isTest = AppConfig.isDebug();
        }
        if (!hasSetDebug) {
            isDebug = AppConfig.isDebug();
        }
        // Stored strings override both defaults and setters; for example, a stored "true" makes
        // isTest true even after `setTest(false)`.
        String isTest = PrefsCache.getString("ixtafen_service_is_test", null);
        if (isTest != null) {
            IxtafenServiceConfig.isTest = Boolean.parseBoolean(isTest);
        }
        String isDebug = PrefsCache.getString("ixtafen_service_is_debug", null);
        if (isDebug != null) {
            IxtafenServiceConfig.isDebug = Boolean.parseBoolean(isDebug);
        }
        loadConfigCache();

        // Asset copying and the download run off the calling thread.
        SdkThreads.dispatch(() -> initAsync(context));
    }

    @SuppressWarnings("unused")
    public static boolean isDebug() {
        return isDebug;
    }

    @SuppressWarnings("unused")
    public static boolean isTest() {
        return isTest;
    }

    @SuppressWarnings("unused")
    public interface ConfigCallback {
        void onResult(ValueInfo param);
    }

    /**
     * Returns 0 when the key is missing or its value cannot be read as a long.
     */
    private static long optLong(JSONObject object, String name) {
        if (object.has(name)) {
            try {
                return object.getLong(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    private static String optString(JSONObject object, String name) {
        if (object.has(name)) {
            try {
                return object.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析路由规则配置
     */
    private static void parseRuleConfig(String json, boolean isTest) {
        // Null when the downloaded file could not be read; `RuleConfig` keeps its previous
        // contents.
        if (json == null) {
            IxtafenLog.logLibError("IxtafenService", "空的规则配置");
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            RuleConfig.applyConfig(object, isTest);
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenService", "规则配置失败", e);
        }
    }

    private static void copyAdAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            // Copies each file under assets/ads into the download home only when absent, so
            // existing copies are kept. A failed copy deletes the partial file, and an IOException
            // stops the remaining files.
            files = assetManager.list("ads");
            if (files != null) {
                for (String filename : files) {
                    String localFilename = FileDownloader.getHomePath() + filename;
                    boolean exists = FileUtils.fileExists(localFilename);

                    // 若文件不存在则复制
                    if (!exists) {
                        InputStream inputStream = assetManager.open("ads" + "/" + filename);
                        if (inputStream != null && !FileUtils.copyStream(inputStream, localFilename)) {
                            FileUtils.deleteFile(localFilename);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void loadConfigCache() {
        // Loads only into an empty map, so a second call never overwrites entries already in
        // memory.
        if (configCache.isEmpty()) {
            String string = PrefsCache.getString("ixtafen_service_config_cache", null);
            if (string != null && !string.isEmpty()) {
                try {
                    JSONObject object = new JSONObject(string);
                    for (Iterator<String> iter = object.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        // A non-object entry throws, ending the loop; entries added before it are
                        // kept.
                        JSONObject item = object.getJSONObject(key);
                        String url = optString(item, "url");
                        String urlTest = optString(item, "urlTest");
                        long time = optLong(item, "time");
                        long timeTest = optLong(item, "timeTest");
                        // 创建缓存实例
                        AdConfigCache configCache = new AdConfigCache(key);
                        configCache.url = url;
                        configCache.urlTest = urlTest;
                        configCache.time = time;
                        configCache.timeTest = timeTest;
                        IxtafenServiceConfig.configCache.put(key, configCache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 不同的地址文件，有不同的处理
     * json格式需要检测是否超出缓存时间，其他格式直接视为失效
     */
    private static boolean isCacheExpired(String url, File file) {
        // The flag set by `skipOnceCache` is cleared on first use, so only one check is forced to
        // expire.
        boolean shouldSkip = PrefsCache.getBoolean("ixtafen_service_skip_once_cache", false);
        if (shouldSkip) {
            // 只跳过一次缓存，用完重置
            PrefsCache.putBoolean("ixtafen_service_skip_once_cache", false);
            return true;
        }
        // For example, a ".json" file modified 7 hours ago gives 25,200,000 > 21,600,000 and is
        // expired, while one modified 5 hours ago is still fresh. Any other ending is always
        // expired.
        if (url.endsWith("json")) {
            // json需要进行时间检测
            long lastModified = file.lastModified();
            long duration = System.currentTimeMillis() - lastModified;
            return duration > cacheDurationMs;
        } else {
            return true;
        }
    }

    private static void initAsync(Context context) {
        copyAdAssets(context);
        downloadConfig();
    }

    /**
     * Registered only in debug builds with the console enabled; the callbacks override nothing.
     */
    private static void registerConsoleSwitches() {
        // 注册控制台开关
        if (AppConfig.isDebug() && ConsoleManager.isEnabled()) {
            IxtafenConsole.registerSwitch("风眼服务测试模式", new SwitchCallback() {});
            IxtafenConsole.registerSwitch("风眼服务详细日志", new SwitchCallback() {});
        }
    }

    /**
     * Writes the whole map in the same shape `loadConfigCache` reads; a failing entry is skipped
     * and the rest are still saved.
     */
    private static synchronized void saveConfigCache() {
        JSONObject object = new JSONObject();
        for (String key: configCache.keySet()) {
            AdConfigCache config = configCache.get(key);
            if (config == null) {
                continue;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("url", config.url);
                json.put("urlTest", config.urlTest);
                json.put("time", config.time);
                json.put("timeTest", config.timeTest);
                object.put(key, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PrefsCache.putString("ixtafen_service_config_cache", object.toString());
    }

    /**
     * Bypasses the state machine, retry count, cache factory and callbacks, so it changes neither
     * `state` nor `RuleConfig`.
     */
    public static void reDownloadConfig() {
        String ixtafenAppId = AppConfig.getAppId();
        if (ixtafenAppId == null || ixtafenAppId.isEmpty()) {
            IxtafenLog.logLibError("IxtafenService", "IxtafenAppId不能为空");
            return;
        }
        final String url = System.getProperty("ixtafen_cloud_configs_url", "https://cdn.config-host.example/cloud-configs/") + ixtafenAppId + ".json";
        if (isDebug) {
            IxtafenLog.logLibInfo("IxtafenService", "重新下载：" + url);
        }
        FileDownloader downloader = new FileDownloader();
        downloader.download(url);
    }

    @SuppressWarnings("unused")
    public static void setConfigCacheTime(int sec) {
        // The long multiply avoids int overflow; for example, 86,400 seconds becomes 86,400,000
        // ms.
        cacheDurationMs = sec * 1000L;
    }

    @SuppressWarnings("unused")
    public static void setDebug(boolean debug) {
        IxtafenServiceConfig.isDebug = debug;
        hasSetDebug = true;
    }

    @SuppressWarnings("unused")
    public static void setTest(boolean debug) {
        // Despite the parameter name, this sets test mode, which is passed to
        // `RuleConfig.applyConfig` on the next parse.
        IxtafenServiceConfig.isTest = debug;
        hasSetTest = true;
    }

    @SuppressWarnings("unused")
    public static void skipOnceCache() {
        // The next `isCacheExpired` call reports expired once and then clears this flag.
        PrefsCache.putBoolean("ixtafen_service_skip_once_cache", true);
    }
}
