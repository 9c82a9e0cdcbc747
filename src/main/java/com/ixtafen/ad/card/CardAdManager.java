/*
 * Loads a card-ad configuration from a remote URL parameter or a bundled asset, and shows it in a
 * CardDialog when ads are pending and the show rules allow. preload fetches the URL named by the
 * "ad_card_url" parameter, downloads the JSON and hands it to parseConfig, which builds a
 * DownloadQueue of MediaEntry items and stores it in the shared static config. queryHasAd answers
 * at once when loaded is set; otherwise it loads the asset config on an SDK thread and replies on
 * the main thread. Show timing, counters and event extras are static state shared by every caller,
 * and all events go through reportEvent.
 */
package com.ixtafen.ad.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.CacheFiles;
import com.ixtafen.service.core.EventReporter;
import com.ixtafen.service.core.IxtafenServiceConfig;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.FileUtils;
import com.ixtafen.service.core.JsonLocaleUtils;
import com.ixtafen.service.core.LogHelper;
import com.ixtafen.service.core.info.ValueInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.DownloadQueue;
import app.media.MediaEntry;

import ui.card.CardDialog;

import ui.card.callback.CardCallback;

import config.AppConfig;

import app.support.GsonProvider;
import app.support.SdkThreads;

public class CardAdManager {

    /**
     * Wall-clock millis of the last shown dialog; 0 means none yet, which skips the cooldown check
     * in isShowAllowed.
     */
    private static long lastShowTime = 0;
    /**
     * Starts at -1 and grows by one for each shown dialog; isShowAllowed compares it with
     * config.threshold, the JSON "maxShow".
     */
    private static int showIndex = -1;
    /**
     * Incremented alongside showIndex; inside showIfAvailable the showCount parameter hides it, so
     * the update there is class-qualified.
     */
    private static int showCount = 0;
    /**
     * Shared downloader used only to prefetch the first two sorted items' files after a successful
     * parse; each parse sets its cache factory again.
     */
    private static final FileDownloader downloader = new FileDownloader();
    /**
     * Guards the one-time setup in preload, so plugin enabling and IxtafenServiceConfig.init run
     * once per process even with concurrent callers.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Parsed configuration; null until parseConfig succeeds, and loadConfigFile skips the asset
     * once it is set.
     */
    private static DownloadQueue config;
    /**
     * Set true only when the remote config parses; the asset fallback leaves it false, so
     * queryHasAd keeps taking the background path and preload keeps requesting the remote
     * parameter.
     */
    public static boolean loaded = false;
    /**
     * A/B test name taken from the remote parameter, added to events as "abtest" when non-empty.
     */
    private static String abTestName;
    /**
     * Caller-supplied event fields, guarded by their own monitor and copied before each event.
     */
    private static final Map extras = new HashMap();
    /**
     * Posts results back to the main thread from the SDK worker thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onResult(boolean hasAd);
    }

    /**
     * Allowed when the index is at least config.retryLimit ("offset"), the cooldown
     * config.timeoutSeconds ("cdTime") has passed, and showIndex is below config.threshold. For
     * example, cdTime 30 gives 30000 ms, so a dialog shown at t=1000 blocks another until after
     * t=31000. Reads config without a null check; callers reach it only when hasAd is true, which
     * needs a parsed config.
     */
    private static boolean isShowAllowed(int index) {
        return index >= config.retryLimit && (lastShowTime == 0 || System.currentTimeMillis() - lastShowTime > config.timeoutSeconds * 1000L) && showIndex < config.threshold;
    }

    /**
     * Builds the event map from a snapshot of extras taken under lock, so setExtra can run while
     * the event is sent, then adds the fixed and event-specific fields before
     * EventReporter.trackEvent.
     */
    private static void reportEvent(Context context, String eventName, boolean hasAd, MediaEntry item) {
        final Map dataMap;
        synchronized (extras) {
            dataMap = new HashMap(extras);
        }
        dataMap.put("ad_type", "ew_card");
        dataMap.put("app_id", AppConfig.getAppId());
        if (abTestName != null && !abTestName.isEmpty()) {
            dataMap.put("abtest", abTestName);
        }
        // ad_call records whether an ad was available; show and click events describe the item, or
        // use "card" when none is given, as onShow passes null.
        if (eventName.equals("ad_call")) {
            dataMap.put("flags", hasAd ? "has_ad" : "no_ad");
        } else if (eventName.equals("ad_show") || eventName.equals("ad_click")) {
            if (item == null) {
                dataMap.put("ad_id", "card");
            } else {
                dataMap.put("ad_id", item.tag);
                dataMap.put("ad_material_type", item.cacheSource);
                // Items whose cacheSource contains "local" report "local" instead of their file
                // id.
                if (item.cacheSource.contains("local")) {
                    dataMap.put("ad_material_id", "local");
                } else {
                    dataMap.put("ad_material_id", item.origin);
                }
                dataMap.put("ad_group_id", item.referrer);
            }
        }
        EventReporter.trackEvent(eventName, dataMap);
    }

    /**
     * Replies synchronously on the caller's thread when loaded is set; otherwise the asset load
     * goes through SdkThreads.dispatch, and the callback runs later on the main thread via
     * loadAndNotify.
     */
    public static void queryHasAd(final Context context, final ResultCallback callback) {
        if (loaded) {
            callback.onResult(config.hasPending(context));
        } else {
            SdkThreads.dispatch(() -> CardAdManager.loadAndNotify(context, callback));
        }
    }

    /**
     * Non-blocking check: before a config exists it starts preload and answers false, so the first
     * call after launch reports no ad.
     */
    public static boolean hasAd(Context context) {
        if (!loaded || config == null) {
            preload(context);
            return false;
        }
        return config.hasPending(context);
    }

    /**
     * Can be called repeatedly: the first call does the one-time setup, and every call while
     * loaded is false requests "ad_card_url" again. An empty app id or channel only logs a
     * warning, and setup continues.
     */
    public static void preload(final Context context) {
        if (!initialized.getAndSet(true)) {
            final String ixtafenAppId = AppConfig.getAppId();
            final String channel = AppConfig.getChannel();
            if (ixtafenAppId == null || ixtafenAppId.isEmpty() || channel == null || channel.isEmpty()) {
                IxtafenLog.e("【警告】ixtafenAppId或channel不能为空！！！");
            }
            AppConfig.getConfig().getPluginConfig().setAdCardEnabled(true);
            IxtafenServiceConfig.init(context);
        }
        if (!loaded) {
            IxtafenServiceConfig.getParam("ad_card_url", new IxtafenServiceConfig.ConfigCallback() {
                @Override
                public void onResult(ValueInfo valueInfo) {
                    // A null ValueInfo means there is no remote parameter, so the bundled asset is
                    // loaded instead.
                    if (valueInfo != null) {
                        abTestName = valueInfo.isABTest ? valueInfo.abTestName : null;
                        FileDownloader fileDownloader = new FileDownloader();
                        // Cache for the config JSON: the cached file comes from CacheFiles.getFile
                        // for the URL and counts as expired 460800000 ms (128 hours) after its
                        // last modification, which forces a new download.
                        fileDownloader.setCacheFactory(new FileDownloader.Cache() {
                            @Override
                            public File getFile2(final String url) {
                                return CacheFiles.getFile(this, url);
                            }

                            @Override
                            public boolean isExpired(final String s, final File file) {
                                return System.currentTimeMillis() - file.lastModified() > 460800000L;
                            }
                        });
                        fileDownloader.download(valueInfo.getString(), new FileDownloader.DownloadCallback() {
                            @Override
                            public void onResult(FileDownloader.DownloadInfo downloadInfo, FileDownloader.DownloadResult downloadResult) {
                                // Code 2 carries a downloaded file and -1 a failure, and both fall
                                // back to the asset when needed; any other code is ignored, which
                                // leaves loaded false until the next preload.
                                switch (downloadResult.code) {
                                    case 2: {
                                        String readStringFromPath = FileUtils.Reader.readStringFromPath(downloadInfo.path);
                                        // An unreadable file is deleted so the next download
                                        // fetches it again; parseConfig then gets null, returns
                                        // false, and the asset is tried.
                                        if (readStringFromPath == null) {
                                            FileUtils.deleteFile(downloadInfo.path);
                                        }
                                        // loaded is set only after a successful parse, so config
                                        // is non-null whenever loaded is true.
                                        if (parseConfig(context, readStringFromPath)) {
                                            CardAdManager.loaded = true;
                                            break;
                                        }
                                        preloadConfig(context);
                                        break;
                                    }
                                    case -1: {
                                        preloadConfig(context);
                                        break;
                                    }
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
     * Stores the app id with the current channel, then preloads.
     */
    public static void init(Context context, String appId) {
        init(context, appId, AppConfig.getChannel());
    }

    public static void init(Context context, String appId, String channel) {
        // The ids must be stored before preload, which reads them for its warning, and they are
        // later used in event fields and tracking links.
        AppConfig.getConfig().setIxtafenAppId(appId).setChannel(channel);
        preload(context);
    }

    /**
     * Synchronized on the class lock together with loadConfigFile, so remote and asset parses
     * never interleave. Any missing required key (title, button, cdTime, isOpen, offset, maxShow,
     * loopCount, closeStartDelay, configs, and per item weight, ad_id, locales, caption and
     * others) throws, gets logged, and returns false with config unchanged.
     */
    private static synchronized boolean parseConfig(Context context, String configStr) {
        if (configStr == null) {
            IxtafenLog.logLibError("IxtafenAdCard", "配置为null");
            return false;
        }
        try {
            JSONObject configJson = new JSONObject(configStr);
            // The top-level title and button are locale-resolved defaults that each item may
            // override from its own locale.
            String str = JsonLocaleUtils.getLocalizedString(configJson.getJSONObject("title"));
            String btnStr = JsonLocaleUtils.getLocalizedString(configJson.getJSONObject("button"));
            int timeoutSeconds = configJson.getInt("cdTime");
            boolean isOpen = configJson.getBoolean("isOpen");
            int retry = configJson.getInt("offset");
            int threshold = configJson.getInt("maxShow");
            int repeatCount = configJson.getInt("loopCount");
            int delayMillis = configJson.getInt("closeStartDelay");
            DownloadQueue downloadQueue = new DownloadQueue();
            downloadQueue.enabled = isOpen;
            downloadQueue.tag = str;
            downloadQueue.timeoutSeconds = timeoutSeconds;
            downloadQueue.retryLimit = retry;
            downloadQueue.threshold = threshold;
            downloadQueue.repeatCount = repeatCount;
            downloadQueue.delayMillis = delayMillis;
            JSONArray elementsJson = configJson.getJSONArray("configs");
            int elementsCount = elementsJson.length();
            // Items without a "pkg" value, or without a locale match for the device, are skipped
            // rather than failing the parse.
            for (int i = 0; i < elementsCount; i++) {
                JSONObject elementJson = elementsJson.getJSONObject(i);
                int priority = elementJson.getInt("weight");
                String elementTag = elementJson.getString("ad_id");
                String elementUrl = null;
                if (elementJson.has("link")) {
                    elementUrl = elementJson.getString("link");
                    String referrerValue = AppConfig.getCreative();
                    if (referrerValue != null && !referrerValue.isEmpty() && elementUrl.startsWith("https://app.adjust.com") && elementUrl.contains("?")) {
                        elementUrl += "&creative=" + referrerValue + "&campaign=" + AppConfig.getAppId();
                    }
                }
                String targetPackage = null;
                if (elementJson.has("pkg")) {
                    targetPackage = elementJson.getString("pkg");
                }
                if (targetPackage == null || targetPackage.isEmpty()) {
                    continue;
                }
                JSONObject localizedJson = elementJson.getJSONObject("locales");
                // The English locale supplies the fallback hash stored in item.hash; the device
                // locale supplies everything else.
                JSONObject defaultLocal = JsonLocaleUtils.getEnglish(localizedJson);
                JSONObject locale = JsonLocaleUtils.getLocalizedObject(localizedJson);
                if (locale != null) {
                    String caption = locale.getString("caption");
                    String description = locale.getString("alternativeText");
                    String mimeType = locale.getString("mime");
                    String fileUrl = locale.getString("url");
                    MediaEntry item = new MediaEntry();
                    item.tag = elementTag;
                    item.checksum = fileUrl;
                    item.referrer = elementJson.getString("adgroup_id");
                    item.origin = locale.optString("file_id");
                    item.description = elementJson.getString("ad_type");
                    item.name = caption;
                    item.url = description;
                    item.packageName = targetPackage;
                    item.label = elementUrl;
                    item.priority = priority;
                    item.mimeType = mimeType;
                    item.ownerKey = locale.getString("hash");
                    if (defaultLocal != null) {
                        item.hash = defaultLocal.getString("hash");
                    }
                    if (elementJson.has("localFirst")) {
                        item.persistent = elementJson.getBoolean("localFirst");
                    }
                    // A mime containing "image" makes an image card (mediaType 1); anything else
                    // is treated as video (mediaType 0), with previewUrl, or else thumbnail, as
                    // its image when present.
                    if (mimeType.contains("image")) {
                        item.imageFile = fileUrl;
                        item.mediaType = 1;
                    } else {
                        item.videoFile = fileUrl;
                        item.mediaType = 0;
                        if (locale.has("previewUrl")) {
                            item.imageFile = locale.getString("previewUrl");
                        } else if (locale.has("thumbnail")) {
                            item.imageFile = locale.getString("thumbnail");
                        }
                    }
                    String btn = btnStr;
                    if (locale.has("button")) {
                        btn = locale.getString("button");
                    }
                    String title = str;
                    if (locale.has("title")) {
                        title = locale.getString("title");
                    }
                    item.groupId = btn;
                    item.category = title;
                    downloadQueue.enqueue(context, item);
                }
            }
            // Sorts by descending weight, so weights 5, 20, 10 become 20, 10, 5; Collections.sort
            // is stable, so equal weights keep their JSON order.
            Collections.sort(downloadQueue.items, new Comparator<MediaEntry>() {
                public int comparePriority(MediaEntry entry1, MediaEntry entry2) {
                    return Integer.compare(entry2.priority, entry1.priority);
                }

                @Override
                public int compare(MediaEntry mediaEntry, MediaEntry other) {
                    return comparePriority(mediaEntry, other);
                }
            });
            // Prefetches files for at most the two highest-weight items, using their checksum
            // field, which holds the locale file URL.
            downloader.setCacheFactory(new FileDownloader.DefaultCache());
            for (int i = 0; i < 2 && i < downloadQueue.items.size(); i++) {
                downloader.download(((MediaEntry) downloadQueue.items.get(i)).checksum, null);
            }
            // Assigned last, so a parse that throws midway never replaces an earlier config.
            config = downloadQueue;
            if (AppConfig.isDebug()) {
                LogHelper.log("IxtafenAdCard", "解析配置成功:" + GsonProvider.getGson().toJson(config));
            }
            return true;
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenAdCard", "解析配置失败", e);
            return false;
        }
    }

    /**
     * Only ensures the event agent exists; show counters and config are left as they are.
     */
    public static void reset() {
        EventReporter.ensureAgent();
    }

    /**
     * Wraps the caller's CardCallback so each dialog callback is reported first, then forwarded
     * when a delegate was supplied.
     */
    private static class ForwardingListener implements CardCallback {
        private final CardCallback delegate;
        private final Context context;

        private ForwardingListener(Context context, CardCallback delegate) {
            this.context = context;
            this.delegate = delegate;
        }

        @Override
        public void onCardClicked(MediaEntry item) {
            reportEvent(context, "ad_click", true, item);
            if (delegate != null) {
                delegate.onCardClicked(item);
            }
        }

        @Override
        public void onCardSelected(MediaEntry item) {
            reportEvent(context, "ad_show", true, item);
            if (delegate != null) {
                delegate.onCardSelected(item);
            }
        }

        @Override
        public void onClose() {
            reportEvent(context, "ad_cancel", true, null);
            if (delegate != null) {
                delegate.onClose();
            }
        }

        @Override
        public void onShow() {
            // Reports the dialog itself as ad_show with no item, so ad_id becomes "card".
            reportEvent(context, "ad_show", true, null);
            if (delegate != null) {
                delegate.onShow();
            }
        }
    }

    public static void setDebugMode(boolean debug) {
        IxtafenServiceConfig.setDebug(debug);
    }

    /**
     * Answers false while config is still null, then calls preload so a remote config can replace
     * the asset one for later queries.
     */
    private static void notifyHasAd(ResultCallback callback, final Context context) {
        if (config != null) {
            callback.onResult(config.hasPending(context));
        } else {
            callback.onResult(false);
        }
        preload(context);
    }

    /**
     * Runs on an SDK thread: the asset read and parse happen off the main thread, and only the
     * callback is posted back.
     */
    private static void loadAndNotify(final Context context, final ResultCallback callback) {
        loadConfigFile(context);
        // Dispatch to main thread
        mainHandler.post(() -> notifyHasAd(callback, context));
    }

    static void preloadConfig(final Context context) {
        loadConfigFile(context);
    }

    /**
     * Passing null removes the key; any other value is sent with every later event.
     */
    public static synchronized void setExtra(String tag, Object value) {
        synchronized (extras) {
            if (value == null) {
                extras.remove(tag);
            } else {
                extras.put(tag, value);
            }
        }
    }

    /**
     * Forces the show, so only availability matters and isShowAllowed is skipped.
     */
    public static boolean showAd(Context context) {
        return showAdInternal(context, true, -1, null);
    }

    /**
     * Returns true at once whatever the outcome; whether a dialog appears is decided later in
     * showIfAvailable.
     */
    private static boolean showAdInternal(final Context context, final boolean forceShow, final int showCount, final CardCallback callback) {
        queryHasAd(context, (hasAd) -> showIfAvailable(forceShow, showCount, context, callback, hasAd));
        return true;
    }

    private static void showIfAvailable(boolean forceShow, int showCount, Context context, CardCallback callback, boolean hasAd) {
        IxtafenLog.logLibInfo("IxtafenAdCard", "hasAd=" + hasAd);
        // Every call reports ad_call, with has_ad only when a dialog is actually shown.
        if (hasAd && (forceShow || isShowAllowed(showCount))) {
            reportEvent(context, "ad_call", true, null);
            CardDialog cardDialog = new CardDialog(context, CardAdManager.config);
            cardDialog.setCallback(new ForwardingListener(context, callback));
            cardDialog.show();
            // The timestamp and counters feed the next isShowAllowed check; the class prefix is
            // needed because the showCount parameter hides the field.
            CardAdManager.lastShowTime = System.currentTimeMillis();
            CardAdManager.showCount++;
            CardAdManager.showIndex++;
        } else {
            reportEvent(context, "ad_call", false, null);
        }
    }

    /**
     * Falls back to the bundled "ixtafen_ad_card_config.json" asset and is skipped once any config
     * exists. A missing asset is only printed; parse failures are handled inside parseConfig, so
     * config may stay null.
     */
    private static synchronized void loadConfigFile(Context context) {
        try {
            if (config != null) {
                return;
            }
            InputStream assetStream = context.getAssets().open("ixtafen_ad_card_config.json");
            String configString = FileUtils.Reader.readStreamString(assetStream);
            parseConfig(context, configString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
