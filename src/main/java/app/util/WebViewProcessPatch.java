package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

/**
 * WebViewProcessPatch - Handles WebView directory suffix on multi-process apps
 * in Android P and higher versions.
 * WebView进程补丁 - 处理Android P及更高版本上多进程应用的WebView目录后缀。
 */
public final class WebViewProcessPatch {

    /**
     * Applies the data directory suffix for WebView in multi-process scenarios.
     * 在多进程场景下应用WebView的数据目录后缀。
     *
     * @param context  application context 应用上下文
     * @param baseName the base process name 基础进程名
     */
    public static void applyDataDirectorySuffix(Context context, String baseName) {
        // A process whose name differs from baseName gets its own WebView data directory suffix.
        // 进程名与 baseName 不同的进程使用独立的 WebView 数据目录后缀。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // WebView.setDataDirectorySuffix must run before any WebView is created in this
            // process. The suffix is the full process name.
            String name = getCurrentProcessName(context);

            // No suffix is set when the name can't be found or equals baseName, so that process
            // keeps the default WebView directory.
            if (name != null && !baseName.equals(name)) {
                WebView.setDataDirectorySuffix(name);
                Log.d("BehaviorChangePatch", "Use patch for web view. Process name " + name);
            }
        }
    }

    /**
     * Returns null when the activity service is unavailable or no running entry has this pid.
     */
    private static String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return null;

        // Find current process
        for (ActivityManager.RunningAppProcessInfo running :
                activityManager.getRunningAppProcesses()) {
            if (running.pid == android.os.Process.myPid()) {
                return running.processName;
            }
        }

        return null;
    }
}
