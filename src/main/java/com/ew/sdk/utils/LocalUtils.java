package com.ew.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ew.sdk.plugin.AppStart;

import java.util.Locale;
import java.util.Random;

public class LocalUtils {
    public static final Random RANDOM;

    static {

        RANDOM = new Random();
    }

    public static String decode(String baseStr, String key) {
        if ("-1".equals(baseStr)) {
            return null;
        }
        baseStr = encrypt(baseStr, key);
        byte[] bytes = Base64.decode(baseStr, Base64.DEFAULT);
        return new String(bytes);
    }

    public static String encrypt(String baseStr, String key) {
        byte[] s1 = baseStr.getBytes();
        byte[] s2 = key.getBytes();
        int j = 0;
        for (int i = 0; i < baseStr.length(); i++) {
            s1[i] = (byte) (s1[i] ^ s2[j++]);
            if (j == s2.length) {
                j = 0;
            }
        }
        return new String(s1);
    }

    public static String getAreaCode() {
        return AppStart.cache.getString("geo_areacode");
    }

    public static String getCty() {
        String cty = AppStart.cache.getString("");
        if (TextUtils.isEmpty(cty)) {
            return getCtyByLocale();
        }
        return cty;
    }

    public static String getCtyByLocale() {
        Locale locale = Locale.getDefault();
        String countrys = locale.getCountry().toLowerCase();
        return countrys;
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        language = language.trim();
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        if ("".equals(language) && !"".equals(locale.getCountry())) {
            language = "";
        }
        return language;
    }

    public static int getRandomNumber(int range) {
        if (0 == range) {
            return RANDOM.nextInt();
        }
        return RANDOM.nextInt(range);
    }
}
