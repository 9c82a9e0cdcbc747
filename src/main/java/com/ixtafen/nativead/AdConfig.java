package com.ixtafen.nativead;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixtafen.service.core.JsonLocaleUtils;

/**
 * The "native_ads" param as AdConfigLoader.buildConfig writes it: the apps to promote ("apps"),
 * the list settings ("listAdConfig") and the compact/banner settings ("bannerAdConfig").
 */
class AdConfig {
    final List<AppEntry> ads = new ArrayList<>();
    Group group;
    Group compactGroup;

    /**
     * Apps whose placement flag (e.g. "listAd") is false are left out. Texts and image follow the
     * device language and fall back to English, which buildConfig keeps for every app.
     */
    static AdConfig parse(NativeAdManager manager, String json, String placement) throws JSONException {
        JSONObject root = new JSONObject(json);
        AdConfig config = new AdConfig();
        config.group = new Group(root.getJSONObject("listAdConfig"));
        config.compactGroup = new Group(root.getJSONObject("bannerAdConfig"));
        String lang = Locale.getDefault().getLanguage();
        JSONArray apps = root.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (!app.optBoolean(placement, true)) {
                continue;
            }
            config.ads.add(new AppEntry(app, lang));
        }
        return config;
    }

    private static String localized(JSONObject texts) {
        String text = texts == null ? null : JsonLocaleUtils.getLocalizedString(texts);
        return text == null ? "" : text;
    }

    private static String localizedImage(JSONArray images, String lang) {
        if (images == null || images.length() == 0) {
            return "";
        }
        String english = null;
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            if (image == null) {
                continue;
            }
            // buildConfig strips the "lang" tag of the English image
            if (lang.equals(image.optString("lang"))) {
                return image.optString("url");
            }
            if (english == null && !image.has("lang")) {
                english = image.optString("url");
            }
        }
        if (english != null) {
            return english;
        }
        JSONObject first = images.optJSONObject(0);
        return first != null ? first.optString("url") : "";
    }

    /**
     * How ads are placed in a list: the first after offset items, the next ones interval items
     * apart, and, with repeat, the ads again every interval2 items. At most count ads are used.
     */
    static class Group {
        final int limit;
        final int offset;
        final int interval;
        final int interval2;
        final boolean repeat;

        Group(JSONObject json) {
            limit = json.optInt("count");
            offset = json.optInt("offset");
            interval = json.optInt("interval");
            interval2 = json.optInt("interval2");
            repeat = json.optBoolean("repeat");
        }
    }

    /**
     * One app of the "apps" array with its texts, image, link and colors.
     */
    static class AppEntry extends AdItem {
        String title;
        String brief;
        /**
         * Link opened on click; when empty the store page of packageName is opened.
         */
        String url;
        int backgroundColor;
        int titleColor;
        int briefColor;
        int buttonColor;

        AppEntry(JSONObject app, String lang) {
            packageName = app.optString("pkg");
            url = app.optString("link");
            adType = app.optString("ad_type");
            weight = app.optInt("weight");
            groupId = app.optString("adgroup_id");
            adId = app.optString("ad_id");
            materialId = app.optString("file_id");
            materialType = "image";
            compactSupported = app.optBoolean("bannerAd");
            JSONArray countryArray = app.optJSONArray("countries");
            if (countryArray != null) {
                for (int i = 0; i < countryArray.length(); i++) {
                    countries.add(countryArray.optString(i).toLowerCase(Locale.ROOT));
                }
            }
            title = localized(app.optJSONObject("title"));
            if (title.isEmpty()) {
                title = app.optString("name");
            }
            brief = localized(app.optJSONObject("brief"));
            imageUrl = localizedImage(app.optJSONArray("images"), lang);
            backgroundColor = Color.parseColor(app.optString("bgColor", "#ffffff"));
            titleColor = Color.parseColor(app.optString("titleColor", "#000000"));
            briefColor = Color.parseColor(app.optString("briefColor", "#000000"));
            buttonColor = Color.parseColor(app.optString("buttonColor", "#007aff"));
        }
    }
}
