/*
 * Manages native ad placements for the app. A single shared instance is built from the first
 * context it gets. It reads settings through a ParamProvider, ranks ad entries for each adapter,
 * caches ad images on disk and reports show and click events. While ads are disabled, requestAd
 * parks adapters in pendingAdapters; they are retried when their activity resumes or a
 * config-fetched local broadcast arrives. When enabled, a load filters and sorts the entries,
 * splits off overflow and hands the list to the adapter. Offline, only ads with cached images are
 * shown and the full list waits in pendingNetworkTasks until onNetworkChanged sees the network
 * return. Downloads run on a PriorityThreadPool and notify adapters through mainHandler message 1.
 */
package com.ixtafen.nativead;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class NativeAdManager {

    /**
     * Debounce window for connectivity broadcasts: broadcasts arriving closer together than this
     * collapse into one onNetworkChanged call.
     */
    private static long RECONNECT_DELAY_MS = 1000;
    /**
     * Replaced in the constructor with the package versionName, then compared with the
     * "no_ad_version_name" online param in isNativeAdEnabled.
     */
    static String appVersionName = "x.x.x";
    private static NativeAdManager INSTANCE;
    static EventTracker tracker;
    /**
     * If this is still AdConfigLoader.INSTANCE at construction, the constructor starts loadConfig;
     * isNativeBlocked only consults ExternalParamProvider when that object is the provider.
     */
    static ParamProvider paramProvider = AdConfigLoader.INSTANCE;
    /**
     * Only the "area_id" entry is read back, by track; setGlobalParam may prune entries holding
     * the previous area id.
     */
    static Map globalParams = new HashMap();
    static String appId = "";
    static String abTest = "";
    /**
     * Maps materialId to the areaId at its last reported show, so trackShow reports a material
     * once per area and again after the area changes.
     */
    private static Map trackedMaterials = new ConcurrentHashMap();
    private static String areaId = "";
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes; initImageCache trims the ad_image directory only when
     * its total size exceeds this.
     */
    private static long maxCacheBytes = 32 * 1024 * 1024;
    /**
     * Single worker thread, used here to run stats uploads off the main thread.
     */
    private ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
    /**
     * Filled at startup with the hashed keys stored in downloadPrefs, and later with raw URL keys
     * by markDownloaded; it is synchronized because download threads add to it.
     */
    private Set cachedKeys = Collections.synchronizedSet(new HashSet());
    /**
     * Message what == 1 carries a downloaded URL; every adapter of every tracked activity gets
     * onImageDownloaded so it can redraw that image on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String url = (String) msg.obj;
                Iterator iterator = activityAdapters.values().iterator();
                while (iterator.hasNext()) {
                    Iterator adapterIterator = ((Set) iterator.next()).iterator();
                    while (adapterIterator.hasNext()) {
                        ((NativeAdWrapAdapter) adapterIterator.next()).onImageDownloaded(url);
                    }
                }
            }
        }
    };
    /**
     * Each broadcast cancels any scheduled refresh and schedules a new one with the latest state
     * after RECONNECT_DELAY_MS. ConnectivityHandler.onConnected is not debounced: it runs at once
     * on every broadcast that reports a connection.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean connected = AdUtils.isNetworkConnected(context);
            if (pendingRefresh != null) {
                mainHandler.removeCallbacks(pendingRefresh);
                pendingRefresh = null;
            }
            pendingRefresh = new Runnable() {
                @Override
                public void run() {
                    onNetworkChanged(connected);
                    pendingRefresh = null;
                }
            };
            mainHandler.postDelayed(pendingRefresh, RECONNECT_DELAY_MS);
            if (connected) {
                ConnectivityHandler.onConnected(context);
            }
        }
    };
    /**
     * The refresh scheduled by networkReceiver, or null once it has run or been replaced.
     */
    private Runnable pendingRefresh;
    /**
     * When true, the next onActivityResumed registers networkReceiver; onTrimMemory sets it again
     * when the UI is hidden.
     */
    private boolean needsRegister = true;
    private boolean receiverRegistered = false;
    /**
     * Created in initImageCache; the constructor passes it to loadConfig after that.
     */
    private PriorityThreadPool downloadQueue;
    private File imageDir;
    /**
     * Maps an activity class name to Runnables that deliver full ad lists again when the network
     * comes back.
     */
    private Map pendingNetworkTasks = new HashMap();
    /**
     * Maps an activity class name to the adapters loaded for it; mainHandler walks this map to
     * announce downloads.
     */
    private Map activityAdapters = new HashMap();
    /**
     * Maps an activity class name to adapters requested while ads were disabled, waiting for
     * showPendingAdapters.
     */
    private Map pendingAdapters = new HashMap();
    /**
     * Entries ranked beyond group.limit for each adapter; this list is empty when the load was
     * offline or the limit was not exceeded.
     */
    Map<NativeAdWrapAdapter, List<AdConfig.AppEntry>> overflowAds = new HashMap<>();
    Map<NativeAdWrapAdapter, Integer> adapterIndex = new HashMap<>();
    private ExecutorService imageExecutor;
    /**
     * Shared by every decode; an inSampleSize of 2 halves each dimension, so a bitmap keeps a
     * quarter of its pixels.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private String currentActivityName;
    private SharedPreferences weightPrefs;
    private boolean networkConnected;
    /**
     * URLs queued or in progress. Only a failed download removes its URL, so a URL that downloaded
     * successfully is never queued again.
     */
    private Set downloading = new HashSet();
    private SharedPreferences downloadPrefs;
    StatsReporter dataStore;
    private Activity currentActivity;
    /**
     * Set by setPendingAdapter together with pendingAdapter; the adapter gets onActivityReturned
     * when an activity of this class next resumes.
     */
    private String pendingActivityName;
    private NativeAdWrapAdapter pendingAdapter;
    private boolean uploadStats;
    /**
     * Read from the manifest meta-data "native.ad.test". When true, ads come from
     * assets/test.json, the enable switch is bypassed and stats upload is off.
     */
    boolean testMode;

    /**
     * Catching Throwable means errors as well as exceptions from building AnalyticsTracker fall
     * back to an EventTracker that only calls the interface's default trackEvent.
     */
    private void initTracker() {
        if (tracker == null) {
            try {
                tracker = new AnalyticsTracker();
            } catch (Throwable e) {
                e.printStackTrace();
                tracker = new EventTracker() {
                    @Override
                    public void trackEvent(String event, Map params) {
                        EventTracker.super.trackEvent(event, params);
                    }
                };
            }
        }
    }

    /**
     * The order of steps matters. downloadPrefs is read before initImageCache, because trimming
     * removes entries from it and from cachedKeys. initImageCache creates downloadQueue before the
     * final loadConfig call receives it.
     */
    private NativeAdManager(final Context context) {
        initTracker();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.weightPrefs = context.getSharedPreferences(".ad_weight", Context.MODE_PRIVATE);
        this.downloadPrefs = context.getSharedPreferences(".ad_download", Context.MODE_PRIVATE);
        // Seeding cachedKeys lets images downloaded in earlier runs count as ready without a disk
        // check.
        Map all = downloadPrefs.getAll();
        if (all != null) {
            for (Object key : all.keySet()) {
                cachedKeys.add((String) key);
            }
        }
        this.dataStore = new StatsReporter(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // For example, on a screen 480 px wide a 400x400 image decodes as 200x200.
        if (screenWidth < 600) {
            decodeOptions.inSampleSize = 2;
        }
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // If the app has no meta-data bundle, the NullPointerException is caught below and
            // testMode stays false.
            if (bundle.containsKey("native.ad.test")) {
                this.testMode = bundle.getBoolean("native.ad.test");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (testMode) {
            uploadStats = false;
        } else {
            // uploadStats is decided once here: only an online "upload_stats" value of "1",
            // outside test mode, turns it on.
            if ("1".equals(paramProvider.getOnlineParam("upload_stats"))) {
                uploadStats = true;
            }
        }
        initImageCache(context);
        final Application application = (Application) context.getApplicationContext();
        networkConnected = AdUtils.isNetworkConnected(application);
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // When the app's UI is hidden, the network receiver is dropped and flagged for
                // registration on the next resume, and stats are uploaded on taskExecutor if
                // uploading is on and the network is up.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    needsRegister = true;
                    if (receiverRegistered) {
                        try {
                            application.unregisterReceiver(networkReceiver);
                            receiverRegistered = false;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (uploadStats && networkConnected) {
                        taskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                dataStore.upload();
                            }
                        });
                    }
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Records the resumed activity so that later loads and showPendingAdapters target
                // it.
                currentActivityName = activity.getClass().getName();
                currentActivity = activity;
                if (needsRegister) {
                    needsRegister = false;
                    application.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    receiverRegistered = true;
                }
                // Only fires when the resumed activity has the class recorded by
                // setPendingAdapter; clearing both fields makes the callback fire once.
                if (currentActivityName.equals(pendingActivityName) && pendingAdapter != null) {
                    pendingAdapter.onActivityReturned();
                    pendingActivityName = null;
                    pendingAdapter = null;
                }
                // Retries adapters parked for this activity, in case ads were enabled while it was
                // away.
                showPendingAdapters();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // State is keyed by class name, so destroying one instance also clears pending
                // tasks and adapters held for other live instances of the same class.
                String activityName = activity.getClass().getName();
                pendingNetworkTasks.remove(activityName);
                pendingAdapters.remove(activityName);
                Set adapters = (Set) activityAdapters.remove(activityName);
                if (adapters != null) {
                    for (Object o : adapters) {
                        NativeAdWrapAdapter adapter = (NativeAdWrapAdapter) o;
                        overflowAds.remove(adapter);
                        adapterIndex.remove(adapter);
                    }
                }
                // Only the adapter is cleared; without an adapter the check in onActivityResumed
                // can no longer fire.
                if (activityName.equals(pendingActivityName)) {
                    pendingAdapter = null;
                }
            }
        });
        // Made for the list of an activity that was resumed before: that one is the current activity.
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
            currentActivityName = context.getClass().getName();
        }
        Context appCont = context.getApplicationContext();
        // One-shot: the first config-fetched local broadcast retries parked adapters for the
        // current activity, then unregisters this receiver.
        BroadcastReceiver configHandler = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                showPendingAdapters();
                LocalBroadcastManager.getInstance(appCont).unregisterReceiver(this);
            }
        };
        LocalBroadcastManager.getInstance(appCont).registerReceiver(configHandler, new IntentFilter("ACTION_CONFIG_FETCHED"));
        if (paramProvider == AdConfigLoader.INSTANCE) {
            // downloadQueue is non-null here because initImageCache ran earlier in the
            // constructor.
            AdConfigLoader.INSTANCE.loadConfig(appCont, downloadQueue);
        }
    }

    /**
     * Only ExternalParamProvider can block ads; with any other provider this returns false.
     */
    static boolean isNativeBlocked() {
        if (paramProvider == ExternalParamProvider.INSTANCE) {
            return ExternalParamProvider.isAdDisabled();
        }
        return false;
    }

    /**
     * The first call builds the instance and, once per install, stores first_version and
     * first_time in the ".variables" prefs; later calls ignore the context.
     */
    public static NativeAdManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NativeAdManager.class) {
                INSTANCE = new NativeAdManager(context);
                SharedPreferences pref = context.getSharedPreferences(".variables", Context.MODE_PRIVATE);
                if (!pref.contains("first_version")) {
                    String versionName = AdUtils.getVersionName(context);
                    pref.edit()
                            .putString("first_version", versionName)
                            .putLong("first_time", System.currentTimeMillis())
                            .apply();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the decimal String.hashCode, for example "a" gives "97"; this value names the image
     * file and serves as the downloadPrefs key.
     */
    private String hashKey(String key) {
        return String.valueOf(key.hashCode());
    }

    /**
     * Creates the decode pool, the download pool and the image directory, then sums the cached
     * file sizes.
     */
    private void initImageCache(Context context) {
        this.imageExecutor = Executors.newCachedThreadPool();
        this.downloadQueue = new PriorityThreadPool();
        imageDir = AdUtils.getOrCreateDir(context, "ad_image");
        long totalSize = 0;
        File[] files = imageDir.listFiles();
        for (File file : files) {
            totalSize += file.length();
        }
        // Over the limit: delete the older half of the cached images
        if (totalSize > maxCacheBytes) {
            List<File> fileList = new ArrayList<>();
            fileList.addAll(Arrays.asList(files));
            Collections.sort(fileList, (file1, file2) -> compareByLastModified(file1, file2));
            // Files are sorted oldest first and half is rounded down. For example, 10 files
            // totalling 40 MiB lose the 5 oldest; 7 files lose 3.
            for (int i = 0; i < fileList.size() / 2; i++) {
                fileList.get(i).delete();
                // Files are named hash + ".png", so removing ".png" gives the downloadPrefs key
                // written by markDownloaded.
                String hash = fileList.get(i).getName().replace(".png", "");
                downloadPrefs.edit().remove(hash).apply();
                cachedKeys.remove(hash);
            }
        }
    }

    /**
     * Runs on a downloadQueue thread. It streams the URL into the hashed image path, records the
     * download, then posts message 1 so adapters are notified on the main thread.
     */
    private void downloadImage(String urlStr) {
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            AdLog.d("MalformedURLException " + urlStr);
            return;
        }

        try(InputStream in = new BufferedInputStream(url.openStream());
            OutputStream out = new FileOutputStream(this.getImagePath(urlStr))) {
            AdUtils.copyStream(in, out);
            out.flush();
            this.markDownloaded(urlStr);
            AdLog.d("download success " + urlStr);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = urlStr;
            this.mainHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.d("download failed " + urlStr);
            // The removal is posted to the main thread, where enqueueDownload adds to the set;
            // this lets a later call retry the URL.
            mainHandler.post(() -> downloading.remove(urlStr));
        }
    }

    /**
     * Orders by lastModified ascending (oldest first), returning -1, 0 or 1.
     */
    private static int compareByLastModified(File f1, File f2) {
        return f1.lastModified() > f2.lastModified() ? 1 : (f1.lastModified() == f2.lastModified() ? 0 : -1);
    }

    /**
     * When area_id changes from a non-empty value, every global param whose value equals the old
     * area id is removed. For example, going from "a1" to "b2" drops an entry x="a1", while
     * area_id already holds "b2".
     */
    public static void setGlobalParam(String key, String value) {
        globalParams.put(key, value);
        if ("area_id".equals(key)) {
            if (!TextUtils.isEmpty(areaId) && !value.equals(areaId)) {
                Iterator iterator = globalParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getValue().equals(areaId)) {
                        iterator.remove();
                    }
                }
            }
            areaId = value;
        }
    }

    /**
     * Each event carries area_id and abtest when set, the ad's type, material, group and id
     * fields, and appId.
     */
    private static void track(final String event, final AdItem ad) {
        Map params = new HashMap();
        if (globalParams.containsKey("area_id")) {
            params.put("area_id", globalParams.get("area_id"));
        }
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abtest", abTest);
        }
        params.put("ad_type", ad.adType);
        params.put("ad_material_type", ad.materialType);
        params.put("ad_material_id", ad.materialId);
        params.put("ad_group_id", ad.groupId);
        params.put("ad_id", ad.adId);
        params.put("app_id", appId);
        tracker.trackEvent(event, params);
        if (AdLog.debug) {
            AdLog.i(String.format("trackEvent key:%s, params:%s", event, params));
        }
    }

    /**
     * A click is reported only when the ad has a materialId; otherwise it is just logged.
     */
    public static void trackClick(final AdItem ad) {
        if (!TextUtils.isEmpty(ad.materialId)) {
            track("ad_click", ad);
        } else {
            AdLog.i("ad_id:" + ad.adId + " has no materialId");
        }
    }

    /**
     * A show is reported unless this material was already reported under the current areaId.
     */
    public static void trackShow(final AdItem ad) {
        if (!TextUtils.isEmpty(ad.materialId)) {
            if (trackedMaterials.containsKey(ad.materialId)) {
                if (((String) trackedMaterials.get(ad.materialId)).equals(areaId))
                    return;
            }
            trackedMaterials.put(ad.materialId, areaId);
            track("ad_show", ad);
        } else {
            AdLog.i("ad_id:" + ad.adId + " has no materialId");
        }
    }

    /**
     * All four conditions must hold: ads not blocked, native_switch is "1", native_ads is
     * non-empty, and the current version is not the excluded one.
     */
    static boolean isNativeAdEnabled() {
        return !isNativeBlocked()
                && "1".equals(paramProvider.getOnlineParam("native_switch"))
                && !TextUtils.isEmpty(paramProvider.getOnlineParam("native_ads"))
                && !appVersionName.equals(paramProvider.getOnlineParam("no_ad_version_name")); //版本号
    }

    void showPendingAdapters() {
        // Requires a parked set for the current activity, ads enabled, and a known current
        // activity.
        if (pendingAdapters.containsKey(currentActivityName) && isNativeAdEnabled() && currentActivity != null) {
            Set pendingSet = (Set) pendingAdapters.get(currentActivityName);
            for (Object ad : pendingSet) {
                // Passing loadAd as false keeps loadAdInternal from removing entries from the set
                // being iterated here.
                loadAdInternal(currentActivity, (NativeAdWrapAdapter) ad, false);
            }
            pendingSet.clear();
            pendingAdapters.remove(currentActivityName);
        }
    }

    public void enqueueDownload(String key) {
        // Set.add returns false for a URL already present, so each URL is submitted at most once
        // while it stays in downloading.
        if (downloading.add(key)) {
            AdLog.d("enqueueDownload " + key);
            downloadQueue.submit(() -> downloadImage(key));
        }
    }

    /**
     * For example, key "a" maps to <imageDir>/97.png.
     */
    public String getImagePath(String key) {
        return new File(imageDir, hashKey(key)).getAbsolutePath() + ".png";
    }

    /**
     * Persisted per-package weight; if none is stored, the config's weight is used. resetWeight
     * stores 0.
     */
    public int getWeight(String key, int defaultWeight) {
        return weightPrefs.getInt(key, defaultWeight);
    }

    /**
     * Acts only on a real change of state. On reconnect it posts every queued full-list delivery
     * to the main thread, then clears them.
     */
    void onNetworkChanged(boolean connected) {
        if (this.networkConnected != connected) {
            this.networkConnected = connected;
            if (connected && !pendingNetworkTasks.isEmpty()) {
                Iterator iterator = pendingNetworkTasks.values().iterator();
                while (iterator.hasNext()) {
                    for (Object r : (Set<Runnable>) iterator.next()) {
                        mainHandler.post((Runnable) r);
                    }
                }
                pendingNetworkTasks.clear();
            }
        }
    }

    public boolean isImageReady(String key) {
        // True if the key was recorded in cachedKeys, is a content URI, or its hash is stored in
        // downloadPrefs.
        return cachedKeys.contains(key) || AdUtils.isContentUri(key) || downloadPrefs.contains(hashKey(key));
    }

    /**
     * A content URI is set directly. A cached file is decoded on imageExecutor while holding the
     * view only weakly, then set on the main thread. Otherwise the view is cleared and a download
     * is queued; message 1 later lets adapters reload the image.
     */
    void loadImage(ImageView view, final String path) {
        if (isImageReady(path)) {
            if (AdUtils.isContentUri(path)) {
                view.setImageURI(Uri.parse(path));
            } else {
                WeakReference viewRef = new WeakReference((Object) view);
                imageExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapFactory.decodeFile(getImagePath(path), decodeOptions);
                        ImageView imageView = (ImageView) viewRef.get();
                        // Nothing happens if decoding failed or the view has been collected.
                        if (bitmap != null && imageView != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                });
            }
        } else {
            view.setImageBitmap(null);
            enqueueDownload(path);
        }
    }

    /**
     * Stores the hashed key in downloadPrefs and the raw key in cachedKeys, so isImageReady finds
     * it without a prefs lookup.
     */
    public void markDownloaded(String key) {
        if (!cachedKeys.contains(key)) {
            downloadPrefs.edit().putBoolean(hashKey(key), true).apply();
            cachedKeys.add(key);
        }
    }

    public void resetWeight(String key) {
        weightPrefs.edit().putInt(key, 0).apply();
    }

    /**
     * Passing loadAd as true also removes the adapter from its activity's parked set once it
     * loads.
     */
    public void requestAd(Activity act, NativeAdWrapAdapter adapter) {
        loadAdInternal(act, adapter, true);
    }

    /**
     * Parks the adapter if ads are disabled; otherwise it registers the adapter, builds the ranked
     * list, splits off overflow and delivers the ads now or partly when offline.
     */
    public void loadAdInternal(Activity act, NativeAdWrapAdapter adapter, boolean loadAd) {
        // Adapters are parked under the activity class name; showPendingAdapters retries them
        // later.
        if (!testMode && !isNativeAdEnabled()) {
            String name = act.getClass().getName();
            Set adapters = (Set) pendingAdapters.get(name);
            if (adapters == null) {
                adapters = new HashSet();
            }
            adapters.add(adapter);
            pendingAdapters.put(name, adapters);
            AdLog.d("pendingNativeAdAdapters add, from:" + name);
            return;
        }
        String name = act.getClass().getName();
        Set adapters = (Set) activityAdapters.get(name);
        if (adapters == null) {
            adapters = new HashSet();
        }
        adapters.add(adapter);
        activityAdapters.put(name, adapters);
        // The adapter is now loaded, so it must not be retried from the parked set.
        if (loadAd && pendingAdapters.containsKey(name)) {
            ((Set) pendingAdapters.get(name)).remove(adapter);
        }
        String json = "";
        if (testMode) {
            AssetManager assetManager = act.getAssets();
            StringBuilder builder = new StringBuilder();
            String line;

            try (InputStream in = assetManager.open("test.json");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            json = builder.toString();
        } else {
            json = paramProvider.getOnlineParam("native_ads");
        }

        try {
            // Any failure while parsing or ranking is caught at the end, leaving the adapter's ads
            // unchanged.
            AdConfig nativeAds = AdConfig.parse(this, json, adapter.placement);
            // The country code is lowercased, for example "us", and compared with ad.countries; an
            // empty country list allows every country.
            String country = Locale.getDefault().getCountry().toLowerCase();
            final List ads = new ArrayList();
            final AdConfig.Group group = adapter.compact ? nativeAds.compactGroup : nativeAds.group;
            for (int i = 0; i < nativeAds.ads.size(); i++) {
                AdItem ad = (AdConfig.AppEntry) nativeAds.ads.get(i);
                // An entry is kept only if its package is not installed, it supports compact
                // layout when the adapter is compact, and the country matches.
                if (!AdUtils.isPackageInstalled(act, ad.packageName) && (!adapter.compact || ad.compactSupported) && (ad.countries.isEmpty() || ad.countries.contains(country))) {
                    // The persisted weight replaces the config weight on the entry itself, so the
                    // sort below uses it.
                    int weight = getWeight(ad.packageName, ad.weight);
                    ad.weight = weight;
                    ads.add(ad);
                }
            }
            // The order comes from the entries' own compareTo.
            Collections.sort(ads);
            // Ads beyond the group limit are kept aside as overflow
            if (ads.size() > group.limit) {
                Iterator iter = ads.iterator();

                // For example, 7 ads with a limit of 5 keep the first 5, and the other 2 become
                // overflow; when offline, the overflow is stored as empty instead.
                for (int i = 0; i < group.limit; i++) {
                    iter.next();
                }

                List overflowAdsTmp = new ArrayList();
                while (iter.hasNext()) {
                    overflowAdsTmp.add(iter.next());
                    iter.remove();
                }
                this.overflowAds.put(adapter, networkConnected ? overflowAdsTmp : Collections.EMPTY_LIST);
            } else {
                this.overflowAds.put(adapter, Collections.EMPTY_LIST);
            }
            // Each load starts the adapter's index over at 0.
            adapterIndex.put(adapter, 0);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    adapter.setAds(ads, group);
                }
            };
            if (networkConnected) {
                // Online, the full list is delivered on the main thread.
                mainHandler.post(runnable);
            } else {
                // Offline: show only ads whose images are already available, retry the rest when connected
                List localAds = new ArrayList();
                for (Object o : ads) {
                    AdItem ad = (AdConfig.AppEntry) o;
                    if (isImageReady(ad.imageUrl)) {
                        localAds.add(ad);
                    }
                }
                // The ads with local images are delivered at once on the calling thread.
                adapter.setAds(localAds, group);
                if (localAds.size() < ads.size()) {
                    Set pendingSet = (Set) pendingNetworkTasks.get(name);
                    if (pendingSet == null) {
                        pendingSet = new HashSet();
                        pendingNetworkTasks.put(name, pendingSet);
                    }
                    // The queued runnable holds the full list, so onNetworkChanged later replaces
                    // the partial set when the network returns.
                    pendingSet.add(runnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties the adapter to the current activity class for the onActivityReturned callback on its
     * next resume.
     */
    void setPendingAdapter(NativeAdWrapAdapter adapter) {
        pendingActivityName = currentActivityName;
        pendingAdapter = adapter;
    }
}
