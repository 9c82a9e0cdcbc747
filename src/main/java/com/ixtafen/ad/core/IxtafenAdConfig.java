/*
 * Loads the remote ad routing configuration once per process and hands each ad type its URL
 * parameter through callbacks. init reads test and debug flags from PrefsCache, restores the
 * per-type cache, then through SdkThreads.dispatch copies bundled ad assets and calls fetchConfig.
 * fetchConfig moves state from WAITING or FAILED to DOWNLOADING, downloads ads.json, parses it
 * into RuleConfig and sets COMPLETED or FAILED, answering every registered callback. getUrl
 * registers a callback per ad type and either answers at once, retries a failed fetch, or leaves
 * the callback for the pending download. All state is static and shared by every caller.
 */
package com.ixtafen.ad.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.core.info.AdType;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.FileUtils;
import com.ixtafen.service.core.info.AdConfigCache;
import com.ixtafen.service.core.info.ValueInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.PrefsCache;
import app.support.SdkThreads;
import config.AppConfig;

public class IxtafenAdConfig {

    /**
     * Maps ad type to cached URLs and times; filled from preferences by loadCache and written back
     * by persistConfigCache.
     */
    private static final Map<String, AdConfigCache> configCache = new HashMap<>();
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * How long a downloaded ads.json is reused before downloading again; 0 by default, so the file
     * is reused only if its modification time is not earlier than the current time.
     */
    private static long cacheTimeMillis = 0L;
    private enum ConfigState{
        /**
         * 没有配置，等待下载初始化
         */
        WAITING,

        /**
         * 下载初始化中
         */
        DOWNLOADING,

        /**
         * 下载初始化成功
         */
        COMPLETED,

        /**
         * 下载初始化失败
         */
        FAILED
    }
    private static ConfigState state = ConfigState.WAITING;

    private static boolean test = false;
    /**
     * Counts fetch attempts; fetchConfig stops once it reaches 5.
     */
    private static int retryCount = 0;
    private static boolean debug = false;

    public static boolean isDebug(){
        return debug;
    }

    public interface ConfigCallback{
        void onResult(@Nullable ValueInfo url);
    }

    /**
     * Holds one callback per ad type; registering again for the same type replaces the earlier
     * callback, and entries are never removed.
     */
    private static final Map<String, ConfigCallback> callbacks = new HashMap<>();

    public static boolean isTest(){
        return test;
    }

    static boolean isTestMode(){
        return test;
    }

    static void saveCache(){
        persistConfigCache();
    }

    /**
     * Example: retryCount goes from 0 to 5 over five attempts, and a sixth call returns at once;
     * calls while DOWNLOADING or COMPLETED return without counting.
     */
    private static void fetchConfig(){
        if (retryCount >= 5){
            return;
        }
        if (state == ConfigState.WAITING || state == ConfigState.FAILED) {
            retryCount++;
        } else {
            return;
        }

        String appId = AppConfig.getAppId();
        if (appId==null || appId.isEmpty()){
            IxtafenLog.logLibError("IxtafenAd", "IxtafenAppId不能为空");
            state = ConfigState.FAILED;
            // Iterating a copy of the keys lets a callback register through getUrl without
            // disturbing this loop.
            Map<String, ConfigCallback> clone = new HashMap<>(callbacks);
            for (String key : clone.keySet()) {
                ConfigCallback callback = callbacks.get(key);
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            return;
        }


        // The address is built from the app id and ends in ads.json, which the cache check below
        // tests for.
        String url = "https://config.example/apps/" + appId + "/ads.json";

        if (debug) {
            IxtafenLog.logLibInfo("IxtafenAd", url);
        }

        FileDownloader downloader = new FileDownloader();
        // 返回 true 表示需要重新下载
        downloader.setCacheFactory((url1, file) -> {
            if (isTest()){
                return true;
            }
            if (AppConfig.isCacheDisabled()) {
                return true;
            }
            if (url1.endsWith("ads.json")){
                long now = System.currentTimeMillis();
                long last = file.lastModified();
                if (now - last <= cacheTimeMillis) {
                    return false;
                }
            }
            return true;
        });

        // Set before the download starts so later calls to fetchConfig return instead of starting
        // a second download.
        state = ConfigState.DOWNLOADING;
        downloader.download(url, new FileDownloader.DownloadCallback() {
            @Override
            public void onResult(@NonNull FileDownloader.DownloadInfo task, @NonNull FileDownloader.DownloadResult result) {
                // Code 2 reads and parses the file at task.path, code -1 sets FAILED and answers
                // null, and any other code changes nothing.
                switch (result.code) {
                    case 2:
                        String json = FileUtils.Reader.readStringFromPath(task.path);
                        parseRuleConfig(json, isTestMode());

                        // COMPLETED is set whatever parseRuleConfig managed, so callbacks receive
                        // whatever RuleConfig.getParameter then returns, possibly null.
                        state = ConfigState.COMPLETED;

                        Map<String, ConfigCallback> clone = new HashMap<>(callbacks);

                        for (String key : clone.keySet()) {
                            // Each key is an ad type looked up as "ad_<type>_url", e.g. type
                            // "banner" reads "ad_banner_url".
                            ValueInfo urlData = RuleConfig.getParameter("ad_" + key + "_url");
                            if (urlData != null) {
                                urlData.getString();
                            }
                            ConfigCallback callback = clone.get(key);
                            if (callback != null) {
                                callback.onResult(urlData);
                            }
                        }

                        IxtafenLog.logLibInfo("IxtafenAd", "解析内推广告路由成功");
                        // Persists configCache to preferences after each completed download.
                        saveCache();
                        break;
                    case -1:
                        state = ConfigState.FAILED;
                        clone = new HashMap<>(callbacks);
                        for (String key : clone.keySet()) {
                            ConfigCallback callback = callbacks.get(key);
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * A null json is logged and ignored; any exception from JSON parsing or RuleConfig.load is
     * logged, not rethrown.
     */
    private static void parseRuleConfig(@Nullable String json, boolean test) {
        if (json == null) {
            IxtafenLog.logLibError("IxtafenAd", "空的内推广告规则配置");
            return;
        }
        try {
            JSONObject rule = new JSONObject(json);
            RuleConfig.load(rule, test);
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenAd", "解析内推广告规则配置失败", e);
        }
    }

    /**
     * 获取内推广告地址
     * @param adType {@link AdType}
     */
    public static void getUrl(@AdType String adType, ConfigCallback callback) {
        // The callback stays in the map after it is answered, so each later fetch result calls it
        // again.
        synchronized (IxtafenAdConfig.callbacks){
            IxtafenAdConfig.callbacks.put(adType, callback);
        }

        // When COMPLETED the callback runs on the caller's thread; when FAILED a new attempt
        // starts, within the five-attempt limit; WAITING or DOWNLOADING leaves it for the download
        // in progress.
        if (state == ConfigState.COMPLETED) {
            ValueInfo urlData = RuleConfig.getParameter("ad_" + adType + "_url");

            callback.onResult(urlData);
        } else if (state == ConfigState.FAILED) {
            fetchConfig();
        }
    }

    /**
     * Returns 0 when key is absent or not readable as a long; optString likewise returns null.
     */
    private static long optLong(JSONObject jsonObject, String key){
        long r = 0;
        if (jsonObject.has(key)) {
            try {
                r = jsonObject.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    @Nullable
    private static String optString(JSONObject jsonObject, String key){
        String r = null;
        if (jsonObject.has(key)) {
            try {
                r = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    public static void init(Context context) {
        // getAndSet lets only the first call run initialization, even if several threads call init
        // at once.
        if (!initialized.getAndSet(true)) {
            AppConfig.init(context);
            FileDownloader.init(context);

            // Flags are stored as strings; a missing entry leaves the current value, and any text
            // other than "true" (ignoring case) parses to false.
            String testStr = PrefsCache.getString("ixtafen_ad_is_test", null);
            if (testStr != null) {
                test = Boolean.parseBoolean(testStr);
            }

            String debugStr = PrefsCache.getString("ixtafen_ad_is_debug", null);
            if (debugStr != null) {
                debug = Boolean.parseBoolean(debugStr);
            }

            // loadCache runs on the calling thread, before the dispatched copy and download.
            loadCache();

            SdkThreads.dispatch(() -> {
                copyBundledAds(context);
                fetchConfig();
            });
        }
    }

    /**
     * Only fills an empty cache. The stored JSON maps each ad type to an object with url, urlTest,
     * time and timeTest; a malformed entry stops the loop, keeping the entries read before it.
     */
    private static void loadCache(){
        if (configCache.isEmpty()) {
            String json = PrefsCache.getString("ixtafen_ad_config_cache", null);
            if (json!=null && !json.isEmpty()){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()){
                        String adType = keys.next();
                        JSONObject cacheJsonObject = jsonObject.getJSONObject(adType);

                        String url = optString(cacheJsonObject, "url");
                        String urlTest = optString(cacheJsonObject, "urlTest");
                        long time = optLong(cacheJsonObject, "time");
                        long timeTest = optLong(cacheJsonObject, "timeTest");

                        AdConfigCache adConfigCache = new AdConfigCache(adType);
                        adConfigCache.url = url;
                        adConfigCache.urlTest= urlTest;
                        adConfigCache.time= time;
                        adConfigCache.timeTest = timeTest;

                        configCache.put(adType, adConfigCache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies each file in the ads asset folder to the downloader's home path unless a file of that
     * name already exists there; a failed copy deletes the partial destination, so the next run
     * tries again.
     */
    private static void copyBundledAds(Context context) {
        try {
            String[] files = context.getAssets().list("ads");
            if (files ==null){

                return;
            }
            for (String file : files) {
                String destFile = FileDownloader.getHomePath() + file;
                if (!FileUtils.fileExists(destFile)){
                    InputStream open = context.getAssets().open("ads/" + file);
                    if (open !=null && !FileUtils.copyStream(open, destFile)){
                        FileUtils.deleteFile(destFile);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes configCache in the same shape loadCache reads, replacing the stored preference
     * string; being static synchronized, two saves never run at once.
     */
    private static synchronized void persistConfigCache(){
        JSONObject jsonObject = new JSONObject();

        for (String adType: configCache.keySet()){
            AdConfigCache adConfigCache = configCache.get(adType);
            if (adConfigCache!=null){
                JSONObject cacheJsonObject = new JSONObject();
                try {
                    cacheJsonObject.put("url", adConfigCache.url);
                    cacheJsonObject.put("urlTest", adConfigCache.urlTest);
                    cacheJsonObject.put("time", adConfigCache.time);
                    cacheJsonObject.put("timeTest", adConfigCache.timeTest);
                    jsonObject.put(adType, cacheJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String json = jsonObject.toString();
        PrefsCache.putString("ixtafen_ad_config_cache", json);
    }

    /**
     * Changes only the in-memory flag; init reads the stored preference, and isTest is checked
     * inside the cache factory at download time.
     */
    public static void setTest(boolean test) {
        IxtafenAdConfig.test = test;
    }

    public static void setDebug(boolean debug) {
        IxtafenAdConfig.debug = debug;
    }

    /**
     * Multiplies as long, so large values such as 3,000,000 seconds do not overflow int.
     */
    public static void setConfigCacheTime(int seconds){
        cacheTimeMillis = seconds * 1000L;
    }
}
