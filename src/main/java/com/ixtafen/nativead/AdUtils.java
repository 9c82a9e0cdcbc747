/*
 * Static helpers shared by the ad code: stream and file copying, Play Store intents, day counting,
 * directory setup, and lookups of system properties, package info and network state. Most helpers
 * print a failure and return a default value ("", false, "1.0.0") instead of throwing.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

class AdUtils {
    /**
     * Null is ignored, and an IOException from close is printed, not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 8 KiB chunks until read returns -1 and returns the byte count. Neither stream is
     * closed, so the callers keep ownership.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        final int EOF = -1;
        final int DEFAULT_BUFFER_SIZE = 1024 * 8;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Character version of copyStream, with the same buffer size and the same ownership rule.
     */
    public static long copyReader(Reader input, Writer output) throws IOException {
        final int EOF = -1;
        final int DEFAULT_BUFFER_SIZE = 1024 * 8;
        long count = 0;
        int n = 0;
        char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static Intent viewIntent(Context context, String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * An empty link falls back to the app's own package name, and the link's last "/" segment
     * becomes utm_content; for link "a/b/c" that is "c". "%3D" and "%26" are the encoded "=" and
     * "&", so both UTM pairs travel inside the single referrer value.
     */
    public static Intent marketIntent(Context context, String pkg, String link) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(link)) {
            link = packageName;
        }
        String[] strings = link.split("/");
        String tempString = "&referrer=" +
                "utm_source%3D" +
                packageName +
                "%26" +
                "utm_content%3D" + strings[strings.length - 1];
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        boolean hasMarketLink = false;
        String marketPackage = "com.android.vending";
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos != null) {
            for (ResolveInfo resolveInfo : infos) {
                if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null && resolveInfo.activityInfo.packageName.startsWith("com.android")) {
                    hasMarketLink = true;
                    marketPackage = resolveInfo.activityInfo.packageName;
                    intent.setPackage(marketPackage);
                    break;
                }
            }
        }
        // The result always targets the Play Store web details page with the referrer. It is bound
        // to the found store package only if that package can resolve it; otherwise an unbound
        // copy lets any browser open it.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg + tempString));
        if (hasMarketLink) {
            // open the web link in the store app when it can handle it
            intent.setPackage(marketPackage);
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (activities == null || activities.size() <= 0) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg + tempString));
            }
        }
        return intent;
    }

    /**
     * Within one calendar year the result is the difference in day-of-year, so 23:00 yesterday
     * counts as 1. Across years it is elapsed milliseconds divided by 86,400,000 and truncated, so
     * 36 hours back gives 1. A future time gives a negative count.
     */
    public static int daysSince(long from) {
        int year1;
        int day1;
        int year2;
        int day2;
        Calendar calendar = Calendar.getInstance();
        year1 = calendar.get(Calendar.YEAR);
        day1 = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(from);
        year2 = calendar.get(Calendar.YEAR);
        day2 = calendar.get(Calendar.DAY_OF_YEAR);
        if (year1 == year2) {
            return day1 - day2;
        } else {
            return (int) ((System.currentTimeMillis() - from) / (24 * 60 * 60 * 1000));
        }
    }

    /**
     * The mkdir results are not checked, so the returned File may not exist if creation failed.
     */
    public static File getOrCreateDir(Context context, String dirName) {
        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(dir, dirName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection. Any failure, including a
     * null result, returns "".
     */
    public static final String getSystemProperty(String property) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            Object result = method.invoke(null, property);
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Falls back to "1.0.0" only when the app's own package can't be found; a null versionName is
     * returned as is.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    /**
     * Plain prefix test on "content", without the ":" scheme separator; a null argument throws.
     */
    public static boolean isContentUri(String uri) {
        return uri.startsWith("content");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        // A missing ConnectivityManager or no active network reads as disconnected.
        return ni != null && ni.isConnected();
    }

    /**
     * 将d从区间[istart, iend]线性映射到[ostart, oend].
     */
    public static int mapRange(double d, double istart, double iend, double ostart, double oend) {
        // Example: d 5 mapped from [0, 10] to [0, 100] gives 50. Values outside the input range
        // extrapolate (d 15 gives 150), and the cast truncates toward zero.
        return (int) (ostart + (oend - ostart) * ((d - istart) / (iend - istart)));
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        boolean isInstalled;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            isInstalled = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * FileReader decodes with the platform default charset. A missing or unreadable file yields ""
     * instead of an exception.
     */
    public static String readText(File file) {
        try (Reader reader = new BufferedReader(new FileReader(file))) {
            StringWriter sw = new StringWriter();
            copyReader(reader, sw);
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
