/*
 * Fetches a remote ads configuration, reshapes it with buildConfig into an "apps" list plus list
 * and banner placement settings, and keeps the result in configJson, which getOnlineParam hands
 * out under "native_ads". loadConfig chooses the path. With useLocal, the IxtafenAdConfig lookup
 * answers through ConfigCallback, which writes configJson itself. Otherwise fetchConfig runs on
 * the given executor: it downloads an ads.json index for the app id, turns it into the ads URL
 * through ConfigResolver, downloads and builds that, and broadcasts ACTION_CONFIG_FETCHED.
 * download caches each file on disk and rewrites it only when the server's Last-Modified stamp is
 * newer.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AtomicFile;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixtafen.ad.core.IxtafenAdConfig;
import com.ixtafen.pool.StatePool;

class AdConfigLoader implements ParamProvider {
    /**
     * Single shared loader; ConfigCallback receives it and writes back into its configJson.
     */
    public static final AdConfigLoader INSTANCE = new AdConfigLoader();

    private boolean useLocal = false;
    /**
     * Stays "" until a load succeeds, and a failed load leaves the previous value. It is
     * package-private so ConfigCallback can assign it.
     */
    String configJson = "";

    private void fetchConfig(String appId, File dir, SharedPreferences preferences, Context context) {
        try {
            // The index URL is the "nativead_ads_url" system property, or the string resource when
            // the property is unset, followed by the app id and "/ads.json". The text of that
            // index is what ConfigResolver turns into the ads URL.
            String adsUrl = ConfigResolver.resolveUrl(context, download(System.getProperty("nativead_ads_url", context.getString(R.string.nativead_ads_url))+appId+"/ads.json", new File(dir, "ads.json"), preferences));
            // The cache file is named after the URL's hashCode, so each distinct ads URL keeps its
            // own cached copy.
            configJson = buildConfig(download(adsUrl, new File(dir, String.valueOf(adsUrl.hashCode())), preferences));
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_CONFIG_FETCHED"));
        } catch (Throwable error){
            error.printStackTrace();
        }
    }

    /**
     * Requires a top-level "configs" array, or getJSONArray throws JSONException. Each element
     * becomes one app object in the same order, with fixed colors and both ad flags set to true.
     */
    public String buildConfig(String persistedString) throws JSONException {
        String configs = persistedString;
        JSONObject config = new JSONObject(configs);
        JSONObject result = new JSONObject();
        JSONArray appsArray = new JSONArray();
        JSONArray adsArray = config.getJSONArray("configs");
        for (int i = 0, size = adsArray.length(); i < size; i++) {
            JSONObject ad = adsArray.getJSONObject(i);
            JSONObject app = new JSONObject();
            app.put("bgColor", "#ffffff");
            app.put("briefColor", "#000000");
            app.put("buttonColor", "#007aff");
            app.put("pkg", ad.optString("pkg"));
            app.put("link", ad.optString("link"));
            app.put("ad_type", ad.optString("ad_type"));
            app.put("bannerAd", true);
            app.put("listAd", true);
            app.put("name", "");
            app.put("weight", ad.optInt("weight"));
            app.put("adgroup_id", ad.optString("adgroup_id"));
            String adId = ad.optString("ad_id");
            app.put("ad_id", adId);
            app.put("file_id", ad.optString("file_id"));
            app.put("appid", ad.optString("appid"));

            JSONObject brief = new JSONObject();
            JSONObject title = new JSONObject();
            JSONArray images = new JSONArray();
            String brief_en = "";
            String title_en = "";
            String url_en = "";
            // Each locale key adds a brief, a title and an image tagged with that key. An ad
            // without "locales" gets empty brief and title objects and no images.
            if (ad.has("locales")) {
                JSONObject locales = ad.getJSONObject("locales");
                for (Iterator<String> keys = locales.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONObject locale = locales.getJSONObject(key);
                    brief.put(key, locale.optString("alternativeText"));
                    title.put(key, locale.optString("caption"));
                    JSONObject image = new JSONObject();
                    // Ads listed in AdsContentProvider.adList use a local image, basePath followed
                    // by "<ad_id>.png", instead of the locale's url.
                    if (AdsContentProvider.adList.contains(adId)) {
                        image.put("url", String.format("%s%s.png", AdsContentProvider.basePath, adId));
                    } else {
                        image.put("url", locale.optString("url"));
                    }
                    image.put("lang", key);
                    images.put(image);
                    // The "en" locale also names the app and supplies the reference values for
                    // removing duplicates below; without it, name stays "".
                    if ("en".equals(key)) {
                        title_en = locale.optString("caption");
                        brief_en = locale.optString("alternativeText");
                        url_en = locale.optString("url");
                        app.put("name", title_en);
                    }
                }
            }

            // Duplicates are pruned only when the English caption is non-empty; otherwise every
            // locale is kept and the English image keeps its "lang" key. Example: if locales en
            // and fr both have brief "Go", only en stays in brief.
            if (!TextUtils.isEmpty(title_en)) {
                // remove duplicate brief
                Iterator<String> briefKeys = brief.keys();
                while (briefKeys.hasNext()) {
                    String briefKey = briefKeys.next();
                    if (!"en".equals(briefKey)) {
                        String theValue = brief.optString(briefKey);
                        if (theValue.equals(brief_en)) {
                            briefKeys.remove();
                        }
                    }
                }

                // remove duplicate title
                Iterator<String> titleKeys = title.keys();
                while (titleKeys.hasNext()) {
                    String titleKey = titleKeys.next();
                    if (!"en".equals(titleKey)) {
                        String theValue = title.optString(titleKey);
                        if (theValue.equals(title_en)) {
                            titleKeys.remove();
                        }
                    }
                }

                // remove duplicate image
                JSONArray tempImages = new JSONArray();
                for (int j = 0; j < images.length(); j++) {
                    JSONObject img = images.getJSONObject(j);
                    // The English image is always kept, minus its "lang" tag. Other images survive
                    // only when their url differs from the English locale url.
                    if ("en".equals(img.get("lang"))) {
                        img.remove("lang");
                        tempImages.put(img);
                    } else if (!url_en.equals(img.get("url"))) {
                        tempImages.put(img);
                    }
                }
                images = tempImages;
            }
            app.put("brief", brief);
            app.put("title", title);
            app.put("images", images);
            appsArray.put(app);
        }
        result.put("apps", appsArray);

        JSONObject listAdConfig = new JSONObject();
        JSONObject bannerAdConfig = new JSONObject();

        // Count falls back from "maxShow" to "count" to 3 whenever the previous value is missing
        // or not positive. Offset falls back to 1.
        int adCount = config.optInt("maxShow");
        if (adCount <= 0) {
            adCount = config.optInt("count");
        }
        int offset = config.optInt("offset");
        if (adCount <= 0) {
            adCount = 3;
        }
        if (offset <= 0) {
            offset = 1;
        }
        int interval1 = config.optInt("interval", 10);
        int interval2 = config.optInt("interval2", 20);

        listAdConfig.put("repeat", true);
        listAdConfig.put("count", adCount);
        listAdConfig.put("offset", offset);
        listAdConfig.put("interval", interval1);
        listAdConfig.put("interval2", interval2);

        bannerAdConfig.put("repeat", true);
        bannerAdConfig.put("count", 1);
        // Banner offset is half the list offset, truncated and capped at 21: offset 5 gives 2,
        // offset 1 gives 0, offset 60 gives 21.
        bannerAdConfig.put("offset", Math.min(offset / 2, 21));
        bannerAdConfig.put("interval", 2);
        bannerAdConfig.put("interval2", 5);

        result.put("listAdConfig", listAdConfig);
        result.put("bannerAdConfig", bannerAdConfig);
        return result.toString();
    }

    /**
     * The remote fetch runs on the executor, and only when the state pool holds "IxtafenAppId".
     * Without it, nothing is loaded and configJson stays as it was.
     */
    public void loadConfig(Context context, ThreadPoolExecutor executorService) {
        if (useLocal) {
            IxtafenAdConfig.init(context);
            IxtafenAdConfig.getUrl("list_block", new ConfigCallback(this, context));
        } else {
            // These preferences hold download's Last-Modified stamps, one per URL.
            SharedPreferences sharedPreferences = context.getSharedPreferences(".config", Context.MODE_PRIVATE);
            File configDir = AdUtils.getOrCreateDir(context, "ad_config");
            String ixtafenAppId = StatePool.getString("IxtafenAppId", "");
            // Without an app id in the pool, no request is made. The fetch runs on the executor
            // because download blocks on network I/O.
            if (!ixtafenAppId.isEmpty()) {
                executorService.submit(() -> fetchConfig(ixtafenAppId, configDir, sharedPreferences, context));
            }
        }
    }

    String download(String urlString, File file, SharedPreferences prefs) throws IOException {
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException error) {
            error.printStackTrace();
            throw error;
        }
        long lastModified;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            // Asking for the response code sends the request so the Last-Modified header can be
            // read; getLastModified returns 0 when that header is absent.
            urlConnection.getResponseCode();
            lastModified = urlConnection.getLastModified();
        } catch (IOException error) {
            error.printStackTrace();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw error;
        }
        // only rewrite the cached file when the server copy is newer
        String persistedLastModified = "lastModified-" + urlString.hashCode();
        long lastModifiedStamp = prefs.getLong(persistedLastModified, -1);
        if (lastModified > lastModifiedStamp) {
            // AtomicFile swaps the new file in on finishWrite, and failWrite keeps the previous
            // copy. The stamp is committed only after finishWrite, so a failed write is retried on
            // the next call.
            AtomicFile atomicFile = new AtomicFile(file);
            FileOutputStream fileOutputStream = null;
            try (InputStream inputStream = urlConnection.getInputStream()) {
                fileOutputStream = atomicFile.startWrite();
                AdUtils.copyStream(inputStream, fileOutputStream);
                atomicFile.finishWrite(fileOutputStream);
                prefs.edit().putLong(persistedLastModified, lastModified).commit();
            } catch (Exception e) {
                e.printStackTrace();
                atomicFile.failWrite(fileOutputStream);
                AdUtils.closeQuietly(fileOutputStream);
            }
        }
        urlConnection.disconnect();
        // Returns the cached text whether or not it was refreshed. A file that was never written
        // reads as "", which buildConfig rejects with a JSONException.
        return AdUtils.readText(new File(file.getAbsolutePath()));
    }

    @Override
    public String getOnlineParam(String key) {
        switch (key) {
            case "native_ads":
                return configJson;
            case "native_switch":
                return "1";
        }
        return "";
    }
}
