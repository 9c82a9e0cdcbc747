/*
 * Shows an in-app promotional card: it loads a JSON configuration from a remote download, falling
 * back to a bundled asset, turns it into a weight-sorted list of ads, decides whether a card may
 * appear, and opens a dialog while reporting call, show, click and cancel events. All state is
 * static and shared: the parsed config, the remote-success flag, show counters and timestamps,
 * global event parameters and the A/B test name. init runs a one-time setup, then requests the
 * remote config URL on every call until a remote parse succeeds. hasAd and showAd depend on a
 * loaded config, loading the local asset on a background thread when needed and posting the answer
 * to the main thread. Dialog callbacks pass through a proxy that reports events before forwarding
 * them to the caller's listener.
 */
package com.ixtafen.ad.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.card.dialog.AdCardDialog;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.ad.core.IxtafenAdConfig;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.EventReporter;
import com.ixtafen.service.core.FileUtils;
import com.ixtafen.service.core.JsonLocaleUtils;
import com.ixtafen.service.core.LogHelper;
import com.ixtafen.service.core.info.ValueInfo;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.SwitchCallback;
import app.support.GsonProvider;
import com.ixtafen.lib.log.IxtafenLog;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.events.Event;
import app.events.EventBus;
import app.support.SdkThreads;
import config.AppConfig;

/**
 * 内推卡片广告
 */
public class IxtafenAdCard {

    /**
     * Receives the availability answer; it arrives synchronously on the caller's thread when the
     * remote config has been parsed, otherwise it is posted to the main looper after the local
     * asset loads.
     */
    public interface AdAvailabilityCallback {
        /**
         * @param available 是否有广告可以展示
         */
        void onResult(boolean available);
    }

    /**
     * Used by parseConfig to prefetch the first ads' media; init's remote config download creates
     * its own downloader instance.
     */
    private static final FileDownloader downloader = new FileDownloader();
    /**
     * Resolved once at class load by reflection; when false, reportEvent returns at once and
     * initYFDataAgent does nothing.
     */
    private static final boolean hasDataAgent = classExists("com.fineboost.sdk.dataacqu.YFDataAgent");
    /**
     * When false, registerDebugSwitches returns without touching the console.
     */
    private static final boolean hasConsole = classExists("com.ixtafen.lib.console.IxtafenConsole");
    /**
     * Extra parameters merged into every reported event; guarded by locking on the map itself and
     * copied under that lock so reporting works on a snapshot.
     */
    private static final Map<String, Object> globalParams = new HashMap<>();
    /**
     * Latest successfully parsed configuration, null until the first success; a failed parse
     * leaves the previous value in place.
     */
    private static ConfigInfo config;
    /**
     * Set only after a remote config parses; while false, hasAd and init keep retrying the remote
     * fetch and the local asset stays in use.
     */
    public static boolean isConfigSuccess = false;
    /**
     * Epoch milliseconds of the last card opened by showAd; 0 means none yet and skips the
     * cooldown check.
     */
    private static long lastShowTime = 0;
    /**
     * Cards shown in this process, compared with config.maxShow; it lives in memory only and
     * starts at zero again after a restart.
     */
    private static int showCount = 0;
    private static int sessionShowCount = 0;
    /**
     * getAndSet lets exactly one caller, across threads, run the one-time setup in init.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Main-looper handler used to deliver hasAd results after background loading.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing if a config already exists, because loadLocalConfig returns early in that case.
     */
    static void preloadConfig(Context context) {
        loadLocalConfig(context);
    }

    /**
     * Only posts a destroy event on the bus; config, counters and flags here keep their values.
     */
    public static void destroy() {
        EventBus.post(new Event("IxtafenAdCard", "destroy"));
    }

    /**
     * Gate for resume-triggered shows; needs config to be set. Example with offset 3, cdTime 60,
     * maxShow 2: index 2 fails; index 3 thirty seconds after the last show fails; index 3 after 61
     * seconds passes if fewer than two cards were shown.
     */
    private static boolean canShowAd(int currentIndex) {
        return currentIndex >= config.offset
                && (lastShowTime == 0 || System.currentTimeMillis() - lastShowTime > config.cdTime * 1000L)
                && showCount < config.maxShow;
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts from a copy of the global parameters, then sets fixed keys, which overwrite global
     * keys of the same name. ad_call gets flags has_ad or no_ad; ad_show and ad_click get ad
     * fields, or ad_id card when adInfo is null; any other type, such as ad_cancel, gets only the
     * common keys.
     */
    private static void reportEvent(final Context context, String eventType, boolean isAdCall, @Nullable AdInfo adInfo) {
        if (!hasDataAgent) return;
        Map<String, Object> params;
        synchronized (globalParams) {
            params = new HashMap<>(globalParams);
        }
        params.put("ad_type", "ew_card");
        params.put("app_id", AppConfig.getAppId());
        if (abTest != null && !abTest.isEmpty()) {
            params.put("abtest", abTest);
        }
        if (eventType.equals("ad_call")) {
            params.put("flags", isAdCall ? "has_ad" : "no_ad");
        } else if (eventType.equals("ad_show") || eventType.equals("ad_click")) {
            if (adInfo != null) {
                params.put("ad_id", adInfo.adId);
                params.put("ad_material_type", adInfo.ad_material_type);
                // Material types containing local report the material id as local instead of the
                // configured file id.
                if (adInfo.ad_material_type.contains("local")) {
                    params.put("ad_material_id", "local");
                } else {
                    params.put("ad_material_id", adInfo.ad_material_id);
                }
                params.put("ad_group_id", adInfo.ad_group_id);
            } else {
                params.put("ad_id", "card");
            }
        }
        EventReporter.trackEvent(eventType, params);
    }

    public static boolean getSaveInstanceShowing() {
        return AdCardDialog.cardShowing;
    }

    /**
     * Returns false on null input or on any exception, such as a missing required key or a wrong
     * type, leaving config unchanged. Entries are skipped when pkg is absent or empty, or when no
     * object exists for the current locale.
     */
    private static boolean parseConfig(Context context, @Nullable String json) {
        if (json == null) {
            IxtafenLog.logLibError(TAG, "配置为null");
            return false;
        }
        try {
            String title;
            String button;
            int cdTime;
            boolean isOpen;
            int maxShow;
            int offset;
            int closeStartDelay;
            int loopCount;

            JSONObject object = new JSONObject(json);
            // Both are locale maps resolved to one string and serve as defaults for entries
            // without their own title or button.
            title = JsonLocaleUtils.getLocalizedString(object.getJSONObject("title"));
            button = JsonLocaleUtils.getLocalizedString(object.getJSONObject("button"));
            cdTime = object.getInt("cdTime");
            isOpen = object.getBoolean("isOpen");
            offset = object.getInt("offset");
            maxShow = object.getInt("maxShow");
            loopCount = object.getInt("loopCount");
            closeStartDelay= object.getInt("closeStartDelay");
            ConfigInfo configInfo = new ConfigInfo();
            configInfo.isOpen = isOpen;
            configInfo.title = title;
            configInfo.cdTime = cdTime;
            configInfo.offset = offset;
            configInfo.maxShow = maxShow;
            configInfo.loopCount = loopCount;
            configInfo.closeStartDelay = closeStartDelay;
            JSONArray array = object.getJSONArray("configs");
            int length = array.length();
            int weight;
            String link, pkg, adId;
            for (int i = 0; i < length; i++) {
                link = null;
                pkg = null;
                JSONObject configJson = array.getJSONObject(i);
                weight = configJson.getInt("weight");
                adId = configJson.getString("ad_id");
                if (configJson.has("link")) {
                    link = configJson.getString("link");

                    // The creative is appended only to links with the tracking prefix that already
                    // contain a query; for example a link ending ?a=1 with creative x becomes
                    // ?a=1&creative=x.
                    String creative = AppConfig.getCreative();
                    if(creative != null && !creative.isEmpty()) {
                        if (link.startsWith("https://app.adjust.com")) {
                            if (link.contains("?")) {
                                link = link + "&creative=" + creative;
                            }
                        }
                    }
                }
                if (configJson.has("pkg")) {
                    pkg = configJson.getString("pkg");
                }
                if (pkg == null || pkg.isEmpty()) {
                    continue;
                }
                // The English object only supplies defHash, while the localized object supplies
                // every displayed field.
                JSONObject defaultLocale = configJson.getJSONObject("locales");
                JSONObject localeInfo = JsonLocaleUtils.getEnglish(defaultLocale);
                JSONObject zhMonth = JsonLocaleUtils.getLocalizedObject(defaultLocale);
                if(zhMonth == null){
                    continue;
                }
                String caption = zhMonth.getString("caption");
                String desc = zhMonth.getString("alternativeText");
                String mime = zhMonth.getString("mime");
                String url = zhMonth.getString("url");
                AdInfo adInfo = new AdInfo();
                adInfo.adId = adId;
                adInfo.url = url;
                adInfo.ad_group_id = configJson.getString("adgroup_id");
                // The entry-level file_id is read before optString chooses, so it is required even
                // when the localized object has its own file_id.
                adInfo.ad_material_id = zhMonth.optString("file_id", configJson.getString("file_id"));
                adInfo.adType = configJson.getString("ad_type");
                adInfo.caption = caption;
                adInfo.desc = desc;
                adInfo.pkg = pkg;
                adInfo.link = link;
                adInfo.weight = weight;
                adInfo.mime = mime;
                adInfo.hash = zhMonth.getString("hash");
                if(localeInfo != null){
                    adInfo.defHash = localeInfo.getString("hash");
                }
                if (configJson.has("localFirst")) {
                    adInfo.localFirst = configJson.getBoolean("localFirst");
                }
                // Any mime containing image gives an image card of type 1; anything else becomes a
                // video card of type 0, taking its still image from previewUrl, else thumbnail,
                // else none.
                if (mime.contains("image")) {
                    adInfo.img = url;
                    adInfo.type = 1;
                } else {
                    adInfo.video = url;
                    adInfo.type = 0;
                    if (zhMonth.has("previewUrl")) {
                        adInfo.img = zhMonth.getString("previewUrl");
                    } else if (zhMonth.has("thumbnail")) {
                        adInfo.img = zhMonth.getString("thumbnail");
                    }
                }

                String mButton;
                if (zhMonth.has("button")) {
                    mButton = zhMonth.getString("button");
                } else {
                    mButton = button;
                }
                String mTitle;
                if (zhMonth.has("title")) {
                    mTitle = zhMonth.getString("title");
                } else {
                    mTitle = title;
                }
                adInfo.button = mButton;
                adInfo.title = mTitle;

                configInfo.addAdInfo(context, adInfo);
            }
            // Sorts by descending weight; weights 5, 20, 10 become 20, 10, 5.
            Collections.sort(configInfo.adList, new Comparator<AdInfo>() {
                @Override
                public int compare(AdInfo o1, AdInfo o2) {
                    return Integer.compare(o2.weight, o1.weight);
                }
            });
            // 预下载文件
            for (int i = 0; i < 2; i++) {
                if (i < configInfo.adList.size()) {
                    downloader.download(configInfo.adList.get(i).url);
                }
            }

            // Published only after every entry parsed, so a partly built config is never seen.
            config = configInfo;
            if (AppConfig.isDebug()) {
                LogHelper.log("IxtafenAdCard", "解析配置成功:" + GsonProvider.getGson().toJson(config));
            }
            return true;
        } catch (Exception e) {
            IxtafenLog.logLibError(TAG, "解析配置失败", e);
            return false;
        }
    }

    /**
     * @param context 需要Application作为context，否则内存泄漏
     * @return 是否有广告
     */
    public static boolean hasAd(Context context) {
        // Without a remote success it triggers init and answers false, even when a local config is
        // already loaded.
        if (isConfigSuccess && config != null) {
            return config.canShow(context);
        }
        init(context);
        return false;
    }

    public static void init(Context context, String ixtafenAppId, String channel) {
        // Sets app id and channel before init so its empty-value check sees them.
        AppConfig.getConfig()
                .setIxtafenAppId(ixtafenAppId)
                .setChannel(channel);
        init(context);
    }

    public static void initYFDataAgent() {
        if(hasDataAgent){
            EventReporter.ensureAgent();
        }
    }

    /**
     * 加载本地配置
     * @param context Application类型
     */
    private static synchronized void loadLocalConfig(Context context) {
        try {
            // The early return keeps an existing remote or local config from being replaced by the
            // asset.
            if (config != null) return;
            String json = FileUtils.Reader
                    .readStreamString(context.getAssets().open("ixtafen_ad_card_config.json"));
            parseConfig(context, json);
        } catch (IOException e) {
            // On read failure config stays null, and callers then report no ad.
            e.printStackTrace();
        }
    }

    private static final String TAG = "IxtafenAdCard";

    /**
     * A/B test name from the last remote config response, null when not in a test; added to events
     * as abtest.
     */
    private static String abTest;

    private static void registerDebugSwitches() {
        if(!hasConsole) return;
        IxtafenConsole.registerSwitch("内推卡片广告测试模式", new SwitchCallback() {
        });
        IxtafenConsole.registerSwitch("内推卡片广告详细日志", new SwitchCallback() {
        });
    }

    /**
     * Always returns true; the real decision arrives asynchronously. Explicit calls skip canShowAd
     * but still need hasAd, and ad_call is reported either way with has_ad or no_ad.
     */
    private static boolean showAd(final Context context, final boolean isInterstitialCall, final int currentIndex, final OnNativeAdCardListener listener) {
        hasAd(context, (boolean hasAd)->{
            IxtafenLog.logLibInfo(TAG, "hasAd=" + hasAd);
            if (hasAd && (isInterstitialCall || canShowAd(currentIndex))) {
                reportEvent(context, "ad_call", true, null);

                // The caller's listener is wrapped so events are reported even when it is null.
                final AdCardDialog dialog = new AdCardDialog(context, config);
                dialog.setListener(new AdCardListenerProxy(context, listener));
                dialog.show();
                // Cooldown and counters are updated only after the dialog is shown.
                lastShowTime = System.currentTimeMillis();
                sessionShowCount++;
                showCount++;
            } else {
                reportEvent(context, "ad_call", false, null);
            }
        });
        return true;
    }

    public static void setDebug(boolean debug) {
        IxtafenAdConfig.setDebug(debug);
    }

    /**
     * A null value removes the key instead of storing null.
     */
    public static synchronized void setGlobalVariable(@NonNull String key, @Nullable Object value) {
        synchronized (globalParams) {
            if (value == null) {
                globalParams.remove(key);
            } else {
                globalParams.put(key, value);
            }
        }
    }

    /**
     * @param isTest 是否进入测试模式
     */
    public static void setTest(boolean isTest) {
        IxtafenAdConfig.setTest(isTest);
    }

    /**
     * 马上显示广告
     * @param context activity类型，否则显示不出来
     */
    public static boolean show(final Context context) {
        // The index -1 has no effect, because explicit shows bypass canShowAd.
        return showAd(context, true, -1, null);
    }

    /**
     * onResume调用的广告；广告显示的条件有CD时间、启动次数。
     * @param context activity类型，否则显示不出来
     * @param currentIndex 启动次数
     */
    public static boolean showOnResume(final Context context, final int currentIndex) {
        // currentIndex is compared with config.offset, along with the cooldown and maxShow checks.
        return showAd(context, false, currentIndex, null);
    }

    /**
     * 马上显示广告
     * @param context activity类型，否则显示不出来
     */
    public static boolean show(Context context, OnNativeAdCardListener listener) {
        return showAd(context,true, -1, listener);
    }

    /**
     * onResume调用的广告；广告显示的条件有CD时间、启动次数。
     * @param context activity类型，否则显示不出来
     * @param currentIndex 启动次数
     */
    public static boolean showOnResume(final Context context, final int currentIndex, OnNativeAdCardListener listener) {
        return showAd(context,false, currentIndex, listener);
    }

    /**
     * @param context 需要Application作为context，否则内存泄漏
     * @param callback 返回是否有广告
     */
    public static void hasAd(final Context context, AdAvailabilityCallback callback) {
        if (isConfigSuccess) {
            // config is non-null here because isConfigSuccess is set only after parseConfig stored
            // a config.
            callback.onResult(config.canShow(context));
        } else {
            // Reads the asset off the main thread, answers on the main thread, then calls init
            // there to start or retry the remote fetch.
            SdkThreads.dispatch(() -> {
                loadLocalConfig(context);

                mainHandler.post(() -> {
                    if (config != null) {
                        callback.onResult(config.canShow(context));
                    } else {
                        callback.onResult(false);
                    }
                    init(context);
                });
            });
        }
    }

    public static void init(final Context context) {
        // Only the one-time part is guarded; the remote fetch below repeats on each call while no
        // remote parse has succeeded, so repeated calls can start overlapping downloads.
        if (!initStarted.getAndSet(true)) {
            String appId = AppConfig.getAppId();
            String channel = AppConfig.getChannel();
            // Missing values only log a warning; setup continues.
            if (appId == null || appId.isEmpty() || channel == null || channel.isEmpty()) {
                IxtafenLog.e("【警告】ixtafenAppId或channel不能为空！！！");
            }

            AppConfig.getConfig().getPluginConfig()
                    .setAdCardEnabled(true);

            IxtafenAdConfig.init(context);

            registerDebugSwitches();
        }

        if (!isConfigSuccess) {
            // When a URL arrives it records the A/B name and downloads the file; a failed download
            // or a null response falls back to the bundled asset.
            IxtafenAdConfig.getUrl("card", new IxtafenAdConfig.ConfigCallback() {

                @Override
                public void onResult(@Nullable ValueInfo info) {
                    if (info != null) {
                        abTest = info.isABTest ? info.abTestName : null;
                        FileDownloader downloader = new FileDownloader();
                        downloader.download(info.getString(), new FileDownloader.DownloadCallback() {
                            @Override
                            public void onResult(@NonNull FileDownloader.DownloadInfo request, @NonNull FileDownloader.DownloadResult result) {
                                int status = result.code;
                                // 2: 下载成功, -1: 下载失败
                                if (status == 2) {
                                    String json = FileUtils.Reader.readStringFromPath(request.path);
                                    // When the read gives null, the file is deleted, parseConfig
                                    // then fails on null and the local asset is loaded.
                                    if (json == null) {
                                        FileUtils.deleteFile(request.path);
                                    }

                                    // Takes the same class lock as loadLocalConfig, so the remote
                                    // parse and the asset load never interleave.
                                    synchronized (IxtafenAdCard.class) {
                                        if (parseConfig(context, json)) {
                                            isConfigSuccess = true;
                                        } else {
                                            // 若远程配置解析失败，加载本地配置文件
                                            preloadConfig(context);
                                        }
                                    }
                                } else if (status == -1) {
                                    preloadConfig(context);
                                }
                            }
                        });
                    } else {
                        preloadConfig(context);
                    }
                }
            });
        }
    }

    /**
     * Reports each dialog event before forwarding it to the optional caller listener.
     */
    private static class AdCardListenerProxy implements OnNativeAdCardListener {

        private final Context context;
        @Nullable
        private final OnNativeAdCardListener listener;

        @Override
        public void onAdClick(AdInfo adInfo) {
            reportEvent(context, "ad_click", true, adInfo);
            if (listener != null) {
                listener.onAdClick(adInfo);
            }
        }

        @Override
        public void onAdSelect(AdInfo adInfo) {
            // Reports ad_show with the ad's details; onShow also reports ad_show, but without
            // details, so its ad_id is card.
            reportEvent(context, "ad_show", true, adInfo);
            if (listener != null) {
                listener.onAdSelect(adInfo);
            }
        }

        @Override
        public void onClose() {
            // ad_cancel is sent with only the common keys.
            reportEvent(context, "ad_cancel", true, null);
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onShow() {
            reportEvent(context, "ad_show", true, null);
            if (listener != null) {
                listener.onShow();
            }
        }

        private AdCardListenerProxy(Context context, @Nullable OnNativeAdCardListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }
}
