/*
 * Picks the entry matching the device locale from a JSON object keyed by language codes, with "en"
 * as fallback. getLocalizedValue makes the choice, getLocalizedObject and getLocalizedString cast
 * or stringify it, and getEnglish reads "en" directly.
 */
package com.ixtafen.service.core;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLocaleUtils {

    public static JSONObject getEnglish(JSONObject json) {
        try {
            // Null when "en" is missing or not an object.
            return json.getJSONObject("en");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject getLocalizedObject(JSONObject json) {
        Object value = getLocalizedValue(json);
        if (value == null) {
            return null;
        }
        // Throws ClassCastException if the chosen value is not a JSONObject.
        return (JSONObject) value;
    }

    /**
     * Chinese with country CN takes "zh", and other Chinese regions take "zh-Hant", each falling
     * back to "en". Other languages take the first non-"en" key whose Locale language matches,
     * else "en". Example: a fr_FR device with keys en and fr gets fr. Returns null for null or
     * empty JSON, or when no key applies.
     */
    public static Object getLocalizedValue(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        String language = Locale.getDefault().getLanguage();
        Object value;
        if ("zh".equalsIgnoreCase(language)) {
            boolean isChina = Locale.getDefault().getCountry().equalsIgnoreCase("cn");
            if (isChina) {
                try {
                    if (json.has("zh")) {
                        return json.get("zh");
                    } else {
                        return json.get("en");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (json.has("zh-Hant")) {
                        return json.get("zh-Hant");
                    }
                    return json.get("en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!(key.equals("en") || !language.equals(new Locale(key).getLanguage()))) {
                try {
                    if (json.has(key)) {
                        return json.get(key);
                    } else {
                        return json.get("en");
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        try {
            value = json.get("en");
        } catch (JSONException e3) {
            e3.printStackTrace();
            value = null;
        }
        return value;
    }

    public static String getLocalizedString(JSONObject json) {
        Object value = getLocalizedValue(json);
        // String.valueOf also renders numbers and nested objects as text.
        return value == null ? null : String.valueOf(value);
    }
}
