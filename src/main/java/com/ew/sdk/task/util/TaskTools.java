package com.ew.sdk.task.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ew.sdk.R;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDownloadImpl;
import com.ew.sdk.utils.DeviceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * What the task module asks of tasks, the device and the date.
 */
public class TaskTools {

    // ---------------- tasks ----------------

    public static String getTaskType(TaskBean task) {
        if (task == null || task.getTaskContent() == null) {
            return null;
        }
        return task.getTaskContent().getTaskType();
    }

    public static boolean matchTaskType(TaskContentBean contentBean, String type) {
        if (contentBean == null) {
            return false;
        }
        return TextUtils.isEmpty(type) || TaskConstant.TaskType.ALL_TASK.equals(type) || type.equals(contentBean.getTaskType());
    }

    public static boolean isAppTask(TaskBean task) {
        return TaskConstant.TaskType.APP.equals(getTaskType(task));
    }

    public static boolean isShareTask(TaskBean task) {
        return TaskConstant.TaskType.SHARE.equals(getTaskType(task));
    }

    public static String getTaskPkg(TaskBean task) {
        if (task == null || task.getTaskContent() == null) {
            return null;
        }
        return task.getTaskContent().getTargetPkgName();
    }

    public static TaskBranchBean getCurrentTaskBranch(TaskBean task) {
        if (task == null || task.getTaskContent() == null) {
            return null;
        }
        return getCurrentTaskBranch(task, task.getTaskContent().getCurrentTaskBranchIndex());
    }

    public static TaskBranchBean getCurrentTaskBranch(TaskBean task, TaskBranchIndex index) {
        if (task == null || task.getTaskContent() == null || task.getTaskContent().getTaskBranch() == null) {
            return null;
        }
        for (TaskBranchBean branch : task.getTaskContent().getTaskBranch()) {
            if (branch != null && branch.getBranchIndex() == index) {
                return branch;
            }
        }
        return null;
    }

    public static TaskBranchBean getLastTaskBranch(TaskBean task) {
        if (task == null || task.getTaskContent() == null) {
            return null;
        }
        ArrayList<TaskBranchBean> branches = task.getTaskContent().getTaskBranch();
        if (branches == null || branches.size() <= 0) {
            return null;
        }
        return branches.get(branches.size() - 1);
    }

    public static boolean isVerificationByApp(TaskBean task) {
        TaskBranchBean branch = getCurrentTaskBranch(task);
        return branch != null && branch.isVerificationByApp();
    }

    public static boolean isCompleteTask(TaskBean task) {
        return task != null && TaskState.COMPLETED.equals(task.getTaskState());
    }

    public static boolean isCompleteOrCloseTask(TaskBean task) {
        return task != null && (TaskState.COMPLETED.equals(task.getTaskState()) || TaskState.CLOSE.equals(task.getTaskState()));
    }

    public static boolean isCompleteToday(TaskBean task) {
        return isCompleteOrCloseTask(task)
                && formatTime(task.getCloseTaskTime(), TaskConstant.DateFormat.DATE) == getNowTime(TaskConstant.DateFormat.DATE);
    }

    /**
     * @return the step's rewards times its rate
     */
    public static int calculateRewardsCount(TaskBean task, TaskBranchBean branch, TaskControlBean controlBean) {
        if (task == null || branch == null) {
            return 0;
        }
        return (int) Math.round(branch.getRewardsCount() * branch.getRewardsRate());
    }

    public static HashMap<String, TaskBean> getTaskIdMap(List<TaskBean> taskList) {
        if (taskList == null) {
            return null;
        }
        HashMap<String, TaskBean> map = new HashMap<>(taskList.size());
        for (TaskBean task : taskList) {
            if (task != null) {
                map.put(task.getId(), task);
            }
        }
        return map;
    }

    /**
     * Sorts by weight, the heaviest first.
     */
    public static void sortMaxToMin(List<TaskBean> taskList) {
        if (taskList == null) {
            return;
        }
        Collections.sort(taskList, new Comparator<TaskBean>() {
            @Override
            public int compare(TaskBean a, TaskBean b) {
                return Integer.compare(b.getWeight(), a.getWeight());
            }
        });
    }

    public static String getIntersCurrentLocationType() {
        String popLocation = ITaskManger.getInstance().getShowPopWindowLocationType();
        return TextUtils.isEmpty(popLocation) ? "sdk_inter" : popLocation;
    }

    public static int matchIntersDialogThem(TaskBean task) {
        TaskBranchBean branch = getCurrentTaskBranch(task);
        return branch != null && branch.isShowRule() ? R.style.ew_task_full_dialog : R.style.ew_task_wrap_dialog;
    }

    // ---------------- strings and links ----------------

    public static ArrayList<String> splitComma(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String part : source.split(",")) {
            if (!TextUtils.isEmpty(part.trim())) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static String insertStrToStr(String source, String insert, int index) {
        if (source == null || insert == null || index < 0 || index > source.length()) {
            return source;
        }
        return source.substring(0, index) + insert + source.substring(index);
    }

    public static String linkAppUri(Context context, TaskContentBean contentBean, String uri, boolean isStore) {
        return uri;
    }

    /**
     * @return a resource path made a full address, as the task images are served
     */
    public static String linkImgUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("http://") || url.contains("https://")) {
            return url;
        }
        return "http://assets.example/res/1/" + url;
    }

    /**
     * @return the downloaded file of a task image, or null while it is not downloaded
     */
    public static String getShareImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = TaskDownloadImpl.getInstance().getImgLoader().getFile(linkImgUrl(url));
        return file.exists() ? file.getPath() : null;
    }

    public static void setCopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && text != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Words the user is known by; none are gathered here.
     */
    public static HashMap<String, Integer> getKeywords(Context context) {
        return null;
    }

    // ---------------- date ----------------

    public static long getNowTime(TaskConstant.DateFormat format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    private static long formatTime(long time, TaskConstant.DateFormat format) {
        String pattern;
        switch (format) {
            case HOURS:
                pattern = "yyyyMMddHH";
                break;
            case MINUTES:
                pattern = "yyyyMMddHHmm";
                break;
            case SECONDS:
                pattern = "yyyyMMddHHmmss";
                break;
            default:
                pattern = "yyyyMMdd";
                break;
        }
        return Long.parseLong(new SimpleDateFormat(pattern, Locale.US).format(new Date(time)));
    }

    /**
     * @return whether the day has changed since the task list was made
     */
    public static boolean exchangeDate() {
        long markDate = TaskBaseDataImpl.getInstance().queryLongData(TaskConstant.MARK_NOW_DATE_KEY);
        return markDate > 0 && markDate != getNowTime(TaskConstant.DateFormat.DATE);
    }

    // ---------------- device ----------------

    public static String getSystemLang() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isInstall(TaskBean task) {
        return isInstall(getTaskPkg(task));
    }

    public static boolean isInstall(String pkgName) {
        if (TextUtils.isEmpty(pkgName) || AppStart.mApp == null) {
            return false;
        }
        try {
            AppStart.mApp.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppOnForeground(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (pkgName.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the package of the app that opens web pages, or null
     */
    public static String getSystemBrowPkg(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * @return the browsers a task may open its link in (its comma list of packages)
     */
    public static ArrayList<String> getBrowserPkg(String browsers) {
        return splitComma(browsers);
    }

    public static int getStateHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @return the more-menu's distance from the screen's edge
     */
    public static int dpToPx(Activity activity) {
        return DeviceUtil.dip2px(activity, 5);
    }

    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
