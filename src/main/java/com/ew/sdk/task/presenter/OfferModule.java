/*
 * Exposes the task offer wall to WebActivity pages as the JS module named offer. Its static
 * methods take an activity and a data string, and return list, detail, banner, interstitial,
 * native or header data as strings, or device facts such as pad, orientation and screen size in
 * dp. The list flow runs getOfferDatas to load tasks and gotoTaskDetial to save an actuator under
 * list and run it. getTaskDetailData and startAction then read and run the actuator chosen by the
 * stored detailLocationTypeKey, and gotoOffer returns to the list or closes. copyToClipboard
 * relies on the copy location and enter type that TaskStatistics.detailCopyPage stores in
 * ITaskManger.
 */
package com.ew.sdk.task.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.actuator.TaskActuatorFactory;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskLanguageManager;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.task.view.TaskShowMsg;
import com.ew.sdk.task.view.WebActivity;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;
import com.ew.sdk.utils.jsbridge.JsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * task js
 */


public class OfferModule implements JsModule {
    private static final String TAG = "Task_OfferModule";
    @Override
    public String getModuleName() {
        return "offer";
    }
    /**
     * 全屏关闭
     * @param activity Activity
     * @param data data
     */
    public static void exit(WebActivity activity, String data) {
        // Any exception thrown while finishing is printed and swallowed, so this call does not
        // throw to the page.
        try {
            if (DLog.isDebug()) {
                DLog.d("task js exist");
            }
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务列表数据，无数据时关闭页面
     * @param activity WebActivity
     * @param data String
     * @return task list data
     */
    public static String getOfferDatas(WebActivity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d(TAG + " load task list data");
        }
        if (activity == null) {
            return null;
        }
        ArrayList<TaskBean> banners = null;
        // A load failure is printed and leaves banners null.
        try {
            // Loads with the current list show type and the location label list, and casts the
            // result to a list of TaskBean.
            banners = (ArrayList<TaskBean>) TaskPresenterImpl.getInstance().loadTask(true, ITaskManger.getInstance().getShowTaskListType(), "list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty data finishes the activity, but the method carries on and still returns
        // packageTask's result for that data.
        if (banners == null || banners.size() <= 0) {
            activity.finish();
        }
        // isBack makes the list-show statistics fire once per activity: the first load reports and
        // sets the flag, and later loads skip it. Reporting is also skipped while
        // TaskActuatorManager is executing the task list.
        if (!activity.isBack) {
            if (!TaskActuatorManager.getInstance().isExecuteTaskList()) {
                TaskStatistics.getInstance().taskListShow(banners);
            }
            activity.isBack = true;
        }
        return TaskPresenterImpl.getInstance().packageTask(true, banners);
    }
    /**
     * page 切换
     * @param activity Activity
     * @param data taskId
     */
    public static void gotoTaskDetial(WebActivity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d(TAG + " click task list, taskId:" + data);
        }
        // data carries the task id.
        TaskBean taskBean = TaskDataImpl.getInstance().queryTaskList(data);

        TaskActuator taskActuator = TaskActuatorFactory.getTaskActuator(taskBean);
        // Nothing happens when no actuator matches the bean.
        if (taskActuator == null) {
            return;
        }
        taskActuator.setTask(taskBean);
        // The bean is tagged with location list and the list's enter type before its actuator is
        // stored under list in TaskDataImpl and run.
        taskBean.setShowLocationType("list");
        taskBean.setEnterType(ITaskManger.getInstance().getShowTaskListEnterType());
        TaskDataImpl.getInstance().saveActuatorTask("list", taskActuator);
        TaskPresenterImpl.getInstance().executeTask(activity, taskActuator, true);
    }
    /**
     * 执行任务
     * @param activity Activity
     * @param taskId taskId
     * @param enterType enterType
     */
    public static void executeTask(Activity activity, String taskId, String enterType) {
        TaskBean taskBean = TaskDataImpl.getInstance().queryTaskList(taskId);
        // A missing task or a missing actuator returns silently.
        if (taskBean == null) {
            return;
        }
        taskBean.setEnterType(enterType);
        TaskActuator taskActuator = TaskActuatorFactory.getTaskActuator(taskBean);
        if (taskActuator == null) {
            return;
        }
        taskActuator.setTask(taskBean);
        // Stored in TaskActuatorImpl under all, whereas gotoTaskDetial stores its actuator in
        // TaskDataImpl under list.
        TaskActuatorImpl.getInstance().saveTaskActuator("all", taskActuator);
        taskBean.setShowLocationType("all");
        TaskPresenterImpl.getInstance().executeTask(activity, taskActuator, false);
    }
    /**
     * 更新 task tag 值
     * @param activity Activity
     * @param data data
     */
    public static void showRuleDetailCallBack(WebActivity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d(TAG + " show rule now");
        }
        // Tasks are preloaded before the activity is marked as showing the rules.
        TaskPresenterImpl.getInstance().preloadTask(false);
        if (activity != null) {
            activity.showRule = true;
        }
    }
    /**
     * 执行单个任务
     * @param activity Activity
     * @param data data
     */
    public static void startExcuteTask(Activity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d("Task_OfferModule execute single task, msg:" + data);
        }
        JSONObject jsonObject = null;
        // Invalid JSON is printed and ignored, and nothing is executed.
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        // enterType selects which actuator saved in TaskDataImpl gets run.
        String enterType = jsonObject.optString("enterType");
        TaskActuator taskActuator = TaskDataImpl.getInstance().queryActuatorTask(enterType);
        if (taskActuator == null) {
            return;
        }
        TaskBean taskBean = taskActuator.getTask();
        // Missing or completed tasks are not run; otherwise the show location is set to the enter
        // type before execution.
        if (taskBean != null && !TaskTools.isCompleteTask(taskBean)) {
            taskBean.setShowLocationType(enterType);
            TaskPresenterImpl.getInstance().executeTask(activity, taskActuator, true);
        }
    }
    /**
     * 任务页面执行任务
     * @param activity Activity
     * @param data data
     */
    public static void startAction(WebActivity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d("Task_OfferModule click detail page button, taskId:" + data);
        }
        // The location stored under detailLocationTypeKey selects the actuator shown on the detail
        // page.
        String enterType = TaskBaseDataImpl.getInstance().queryData("detailLocationTypeKey");
        TaskActuator taskActuator = TaskActuatorImpl.getInstance().queryTaskActuator(enterType);
        if (taskActuator == null) {
            return;
        }
        // The task is executed first; the bean is then marked RUNNING and written back through
        // updateTodayTask.
        TaskPresenterImpl.getInstance().executeTask(activity, taskActuator, false);
        TaskBean taskBean = taskActuator.getTask();
        if (taskBean != null) {
            taskBean.setTaskState(TaskState.RUNNING);
            TaskDataImpl.getInstance().updateTodayTask(taskBean);
        }
    }
    /**
     * 复制到剪切板
     * @param activity Activity
     * @param data data
     */
    public static void copyToClipboard(WebActivity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d(TAG + " copyToClipboard locationType：" + ITaskManger.getInstance().getCopyLocationType());
        }
        // Needs the copy location that TaskStatistics.detailCopyPage records; when it is empty,
        // the method returns at once.
        if (TextUtils.isEmpty(ITaskManger.getInstance().getCopyLocationType())) {
            return;
        }
        TaskActuator taskActuator = TaskActuatorImpl.getInstance().queryTaskActuator(ITaskManger.getInstance().getCopyLocationType());
        if (taskActuator == null) {
            return;
        }
        TaskBean taskBean = taskActuator.getTask();
        TaskBranchBean bran = TaskTools.getCurrentTaskBranch(taskBean);
        if (bran == null) {
            return;
        }
        String copyStr = bran.getDetailCopy();
        // The enter type saved when the copy page was reported is put back on the bean, so the
        // copyData event reports it.
        taskBean.setEnterType(ITaskManger.getInstance().getCopyEnterType());
        // Copies the text, shows a localized confirmation, then records the copy event.
        TaskTools.setCopyText(activity, copyStr);
        String string = TaskLanguageManager.getInstance().matchCopyMsgLang();
        TaskShowMsg.getInstance().showCopySuccessMsg(activity, string);
        TaskStatistics.getInstance().copyData(taskBean);
    }
    /**
     * 任务页面跳转
     * @param activity Activity
     * @param data data
     */
    public static void gotoOffer(WebActivity activity, String data) {
        if (DLog.isDebug()) {
            DLog.d(TAG + " gotoOffer");
        }
        String enterType = TaskBaseDataImpl.getInstance().queryData("detailLocationTypeKey");
        // When the detail page came from the list and TaskTools.exchangeDate returns false, the
        // activity switches back to its task list instead of closing.
        if ("list".equals(enterType)) {
            boolean isExchange = TaskTools.exchangeDate();
            if (!isExchange) {
                if (activity != null) {
                    activity.showTaskList();
                }
                return;
            }
        }
        // In every other case an interstitial close is reported for the enter type and the
        // activity finishes.
        ITaskManger.getInstance().statisticsIntersPopClose(enterType);
        activity.finish();
    }
    /**
     * 设置获取 banner 数据
     * @param activity Activity
     * @param data 未使用
     * @return bannerData
     */
    public static String getShowBannerTaskData(Activity activity, String data) {
        // data is ignored; banner data always loads for location sdk_banner.
        return TaskDataImpl.getInstance().loadShowTaskData("sdk_banner");
    }
    /**
     * inters 数据获取
     * @param activity Activity
     * @param data String
     * @return interData
     */
    public static String getShowIntersTaskData(Activity activity, String data) {
        // TaskTools resolves the interstitial location at call time.
        String enterType = TaskTools.getIntersCurrentLocationType();
        return TaskDataImpl.getInstance().loadShowTaskData(enterType);
    }
    /**
     * 设置获取 native 数据
     * @param activity Activity
     * @param data 未使用
     * @return nativeData
     */
    public static String getShowNativeTaskData(Activity activity, String data) {
        return TaskDataImpl.getInstance().loadShowTaskData("sdk_native");
    }
    /**
     * 获取 detail page 数据
     * @param activity Activity
     * @param data String
     * @return task detail data
     */
    public static String getTaskDetailData(WebActivity activity, String data) {
        // Tasks are preloaded before the detail actuator is looked up; a missing actuator returns
        // null to the page.
        TaskPresenterImpl.getInstance().preloadTask(false);
        String enterType = TaskBaseDataImpl.getInstance().queryData("detailLocationTypeKey");
        TaskActuator taskActuator = TaskActuatorImpl.getInstance().queryTaskActuator(enterType);
        if (taskActuator == null) {
            return null;
        }
        TaskBean taskBean = taskActuator.getTask();
        // On the native location, the bean's enter type is forced to sdk_native before packaging.
        if ("sdk_native".equals(enterType)) {
            taskBean.setEnterType("sdk_native");
        }
        if (DLog.isDebug()) {
            DLog.d(TAG + " load show detail task data，task id:" + taskBean.getId());
        }
        return TaskPresenterImpl.getInstance().packageTask(false, taskBean);
    }
    /**
     * 获取 detail page head 配置数据
     * @param activity Activity
     * @param data String
     * @return head data
     */
    public static String getHeadAttribute(WebActivity activity, String data) {
        String attrs = null;
        try {
            HashMap<String, String> headMap = TaskDataImpl.getInstance().queryTaskListHeadMsg();
            TaskLanguageManager language = TaskLanguageManager.getInstance();
            JSONObject object = new JSONObject();
            // Without a stored header map, a localized title and a fixed background colour are
            // used.
            if (headMap == null) {
                String lanTitle = language.matchTaskTitleLang();
                object.put("headTitle", lanTitle);
                object.put("backgroudColor", "#DC2625");
            } else {
                for (Map.Entry<String, String> entry : headMap.entrySet()) {
                    // Only backgroudimg is rewritten through TaskTools.linkImgUrl; other entries
                    // are copied unchanged.
                    if ("backgroudimg".equals(entry.getKey())) {
                        String value = entry.getValue();
                        value = TaskTools.linkImgUrl(value);
                        object.put(entry.getKey(), value);
                        continue;
                    }
                    object.put(entry.getKey(), entry.getValue());
                }
            }
            // The localized labels are put last, so they replace any keys of the same name from
            // the header map.
            String lanRewards = language.matchEarnMsgLang();
            object.put("earnRewards", lanRewards);
            String lanCopy = language.matchCopyLang();
            object.put("copyButton", lanCopy);
            String detail = language.matchHeadDetailLang();
            object.put("headDetail", detail);
            attrs = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the page gets an empty string rather than null.
            attrs = "";
        }
        return attrs;
    }
    /**
     * 检测设备是否为 Pad 设备
     * @param activity Activity
     * @param data String
     * @return true/false
     */
    public static boolean isPad(Activity activity, String data) {
        // A null activity counts as not a pad.
        return activity != null ? DeviceUtil.isPad(activity) : false;
    }
    /**
     * 检测屏幕是否为竖屏
     * @param activity Activity
     * @param data String
     * @return 竖屏true
     */
    public static boolean isPortrait(Activity activity, String data) {
        // A null activity or configuration defaults to portrait, and any orientation other than
        // landscape also counts as portrait.
        if (activity == null) {
            return true;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration == null) {
            return true;
        }
        return configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
    /**
     * 获取屏幕宽度
     * @param activity Activity
     * @param data String
     * @return width
     */
    public static int getScreenWidth(Activity activity, String data) {
        // A null activity or window manager returns 0.
        if (activity == null) {
            return 0;
        }
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Pixels are divided by density to give dp, then truncated. Example: 1080 px at density
        // 3.0 gives 360, and 1440 px at 3.5 gives 411.43, truncated to 411.
        int width = (int) (metrics.widthPixels / metrics.density);
        if (DLog.isDebug()) {
            DLog.d(TAG + " ScreenWidth:" + width);
        }
        return width;
    }
    /**
     * 获取屏幕高度
     * @param activity Activity
     * @param data String
     * @return height
     */
    public static int getScreenHeight(Activity activity, String data) {
        // Uses the same fallbacks and dp conversion as getScreenWidth.
        if (activity == null) {
            return 0;
        }
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Example: 1920 px at density 2.625 gives 731.4, truncated to 731.
        int height = (int) (metrics.heightPixels / metrics.density);
        if (DLog.isDebug()) {
            DLog.d(TAG + " ScreenWidth:" + height);
        }
        return height;
    }

}
