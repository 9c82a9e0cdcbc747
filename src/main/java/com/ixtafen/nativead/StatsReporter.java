/*
 * Counts ad exposures and clicks per AppEntry as AdImageView callbacks arrive, and upload sends
 * them to the stats URL as one JSON POST. The counters are drained into snapshots before sending
 * and merged back if sending fails, so counts are kept until a send succeeds. The increments, the
 * drain and the merge all hold the object's lock.
 */
package com.ixtafen.nativead;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

class StatsReporter implements AdImageView.Callback {
    private Map<AdConfig.AppEntry, Integer> showCounts = new ConcurrentHashMap<>();
    private Map<AdConfig.AppEntry, Integer> clickCounts = new ConcurrentHashMap<>();
    private String packageName;
    private String statsUrl;
    /**
     * Lets only one upload run at a time; a second caller returns at once.
     */
    private AtomicBoolean uploading = new AtomicBoolean();

    public StatsReporter(Context context) {
        packageName = context.getPackageName();
        statsUrl = context.getString(R.string.nativead_stats_url);
    }

    /**
     * Adds each src count onto dst, treating a missing key as 0: dst 2 and src 3 give 5.
     */
    private synchronized void mergeMap(Map<AdConfig.AppEntry, Integer> dst, Map<AdConfig.AppEntry, Integer> src) {
        for (AdConfig.AppEntry entry : src.keySet()) {
            int dstV = 0;
            if (dst.containsKey(entry)) {
                dstV = dst.get(entry);
            }
            dst.put(entry, dstV + src.get(entry));
        }
    }

    @Override
    public synchronized void onExposed(AdConfig.AppEntry appEntry) {
        Integer count = showCounts.get(appEntry);
        if (count != null) {
            count += 1;
        } else {
            count = 1;
        }
        showCounts.put(appEntry, count);
    }

    @Override
    public synchronized void onClicked(AdConfig.AppEntry appEntry) {
        Integer count = clickCounts.get(appEntry);
        if (count != null) {
            count += 1;
        } else {
            count = 1;
        }
        clickCounts.put(appEntry, count);
    }

    /**
     * Blocks on network I/O on the calling thread. Nothing is sent while there are no exposures,
     * even if clicks are pending.
     */
    public void upload() {
        if (showCounts.isEmpty() || !uploading.compareAndSet(false, true)) {
            return;
        }
        Map<AdConfig.AppEntry, Integer> showHistory = new HashMap<>();
        Map<AdConfig.AppEntry, Integer> clickHistory = new HashMap<>();
        // Copy and clear happen under the same lock as the increments, so a count arriving between
        // them is not lost.
        synchronized (this) {
            for (AdConfig.AppEntry entry : showCounts.keySet()) {
                showHistory.put(entry, showCounts.get(entry));
            }
            for (AdConfig.AppEntry entry : clickCounts.keySet()) {
                clickHistory.put(entry, clickCounts.get(entry));
            }
            showCounts.clear();
            clickCounts.clear();
        }

        String lang = Locale.getDefault().getCountry();
        BufferedOutputStream stream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(statsUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");

            // Payload: "r" is the package name and "l" the default locale's country code. "a"
            // holds one item per exposed entry with ad id, package and show count, plus the click
            // count only when that entry was clicked.
            JSONObject obj = new JSONObject();
            obj.put("r", packageName);
            obj.put("l", lang);
            JSONArray arr = new JSONArray();
            for (AdConfig.AppEntry entry : showHistory.keySet()) {
                JSONObject temp = new JSONObject();
                temp.put("i", entry.adId);
                temp.put("p", entry.packageName);
                temp.put("s", showHistory.get(entry));
                if (clickHistory.containsKey(entry)) {
                    temp.put("c", clickHistory.get(entry));
                }
                arr.put(temp);
            }
            obj.put("a", arr);

            byte[] bytes = obj.toString().getBytes();
            conn.setDoOutput(true);
            stream = new BufferedOutputStream(conn.getOutputStream());
            stream.write(bytes);
            stream.flush();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                AdLog.d("upload stats successfully");
            } else {
                // put the counts back so they are sent with the next upload
                AdLog.logWarning("upload stats failed " + conn.getResponseCode());
                mergeMap(showCounts, showHistory);
                mergeMap(clickCounts, clickHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mergeMap(showCounts, showHistory);
            mergeMap(clickCounts, clickHistory);
        } finally {
            AdUtils.closeQuietly(stream);
            if (conn != null) {
                conn.disconnect();
            }
            // Reset in finally so an error never leaves uploads blocked.
            uploading.set(false);
        }
    }
}
