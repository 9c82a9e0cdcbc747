/*
 * Shows SDK task offers as interstitials, banners, native views, pop windows or a web task list,
 * and settles rewards for completed tasks. Each show method loads a task for its location from the
 * presenter, gets an actuator from the factory, tags the task with enter and location types, then
 * builds and shows the view. Interstitials and pop windows share the dialog field and the
 * isShowIntersPop flag on ITaskManger, so a new one is shown only when that flag is clear;
 * closeShowDialog and clearShowDialog dismiss and recycle it. completeTask marks a task completed
 * and stores it, and rewardsUser later pays out the stored rewards, closes those tasks and deletes
 * their records.
 */
package com.ew.sdk.task.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.TaskActiveListener;
import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.actuator.TaskActuatorFactory;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskShow;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.task.view.TaskBanner;
import com.ew.sdk.task.view.TaskInterstitial;
import com.ew.sdk.task.view.TaskNative;
import com.ew.sdk.task.view.TaskPopWindow;
import com.ew.sdk.task.view.TaskShowMsg;
import com.ew.sdk.task.view.WebActivity;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TaskManager implements TaskShow {

    private TaskManager() {
    }

    /**
     * The interstitial or pop window most recently shown, or null; reset by clearShowDialog.
     */
    private Dialog dialog;

    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent calls on this singleton run one after another instead of
     * interleaving the pay, close and delete steps. When a rewards listener is set it takes
     * precedence and the active listener is skipped. Closing and deleting run even when there is
     * nothing to pay.
     */
    @Override
    public synchronized void rewardsUser(Activity activity) {
        //1、process rewards
        //2、close status
        //3、delete complete tasks & Rewards data

        HashMap<String, Integer> taskRewardsMessages = TaskDataImpl.getInstance().queryCompleteTaskRewardsMsg();
        if (taskRewardsMessages != null && taskRewardsMessages.size() > 0) {
            boolean hasReward = false;
            if (ITaskManger.getInstance().getRewardsListener() != null) {
                hasReward = true;
                dispatchRewards(activity, taskRewardsMessages);
            }
            dispatchActiveRewards(activity, taskRewardsMessages, hasReward);
        }
        closeCompleteTasks();
        TaskDataImpl.getInstance().deleteCompleteTask();
        TaskDataImpl.getInstance().deleteCompleteTaskRewardsMsg();
    }

    /**
     * Fallback payout to the active listener, which receives only the amount, not the key. It does
     * nothing when the rewards listener already handled the rewards, and it skips entries of zero
     * or less.
     */
    private void dispatchActiveRewards(Activity activity, HashMap<String, Integer> taskRewardsMessages, boolean hasReward) {
        TaskActiveListener taskActiveListener = ITaskManger.getInstance().getTaskActiveListener();
        if (null == taskActiveListener) {
            return;
        }
        if (hasReward) {
            return;
        }
        Set<Map.Entry<String, Integer>> entrySet = taskRewardsMessages.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            int rewards = entry.getValue();
            if (rewards <= 0) {
                continue;
            }
            if (DLog.isDebug()) {
                DLog.d("Task_PeiQiPig rewards user:" + rewards + " " + entry.getKey());
            }
            taskActiveListener.onReward(activity, rewards);
        }
    }

    /**
     * Calls the rewards listener once per entry with its key and positive amount, re-reading the
     * listener for each entry.
     */
    private void dispatchRewards(Activity activity, HashMap<String, Integer> taskRewardsMessages) {
        Set<Map.Entry<String, Integer>> entrySet = taskRewardsMessages.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {

            int rewards = entry.getValue();
            if (rewards <= 0) {
                continue;
            }
            if (DLog.isDebug()) {
                DLog.d("Task_PeiQiPig rewards user:" + rewards + " " + entry.getKey());
            }
            if (ITaskManger.getInstance().getRewardsListener() != null) {
                ITaskManger.getInstance().getRewardsListener().onReward(activity, entry.getKey(), rewards);
            }
        }
    }

    /**
     * Moves each stored completed task to CLOSE, persists it in today's tasks and reports a
     * rewards statistic for it.
     */
    private void closeCompleteTasks() {
        ArrayList<TaskBean> taskBeans = TaskDataImpl.getInstance().queryCompleteTask();
        if (null == taskBeans || taskBeans.size() <= 0) {
            return;
        }
        TaskStatistics taskStatistics = TaskStatistics.getInstance();
        for (TaskBean taskBean : taskBeans) {
            taskBean.setTaskState(TaskState.CLOSE);
            TaskDataImpl.getInstance().updateTodayTask(taskBean);
            taskStatistics.rewards(taskBean);
        }
    }

    /**
     * Order matters here. The reward task is recorded for display and the executing slot is
     * cleared. Statistics are reported before statisticRunning is set, so the running event can
     * still be sent. Then the completed task is stored, today's record updated, tasks preloaded
     * again and the actuator for the task's location refreshed.
     */
    @Override
    public void completeTask(TaskBean task) {
        //1、set Rewards type
        //2、add to complete task group
        //3、update task state record type

        if (task == null) {
            return;
        }
        TaskShowMsg.getInstance().setShowRewardTask(task);
        task.setTaskState(TaskState.COMPLETED);

        //remove executing
        TaskDataImpl.getInstance().saveExecuteTask(null);
        reportTaskStatistics(task);
        task.setStatisticRunning(true);
        task.setCloseTaskTime(System.currentTimeMillis());

        //save complete status
        TaskDataImpl.getInstance().saveCompleteTask(task);

        TaskDataImpl.getInstance().updateTodayTask(task);

        TaskPresenterImpl.getInstance().preloadTask(true);

        String taskLocationType = task.getShowLocationType();
        if (DLog.isDebug()) {
            DLog.d(" complete task, taskId:" + task.getId() + " locationType:" + taskLocationType);
        }

        TaskActuatorImpl.getInstance().updateTaskActuator(task, taskLocationType);
    }

    private void reportTaskStatistics(TaskBean task) {
        // The running statistic is sent only for installed app tasks on API levels above 23, and
        // only once, because completeTask sets statisticRunning right after this call; the
        // complete statistic is sent for every task.
        if (TaskTools.isAppTask(task) && Build.VERSION.SDK_INT > 23 && !task.isStatisticRunning()) {
            if (TaskTools.isInstall(task)) {
                if (DLog.isDebug()) {
                    DLog.d("statistics running");
                }
                TaskStatistics.getInstance().running(task);
            }
        }
        //all task upload complete status
        TaskStatistics.getInstance().complete(task);
    }

    /**
     * Locks the requested orientation to the current screen orientation
     * @param activity
     */
    public void stableScreen(Activity activity) {

        // Only landscape and portrait are locked; any other orientation value leaves the request
        // unchanged, and exceptions are printed and swallowed.
        try {
            int directionMode = activity.getResources().getConfiguration().orientation;
            if (directionMode == Configuration.ORIENTATION_LANDSCAPE) {
                //set init landscape
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (DLog.isDebug()) {
                    DLog.d("TaskManager set is-----SCREEN_ORIENTATION_PORTRAIT");
                }
            } else if (directionMode == Configuration.ORIENTATION_PORTRAIT) {
                ///set init portrait
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (DLog.isDebug()) {
                    DLog.d("TaskManager set is SCREEN_ORIENTATION_PORTRAIT");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Loads an interstitial task, settles its photo style before the actuator is chosen, and tags
     * the task with its page location. The view is built before the shared flag is checked, so
     * while another interstitial or pop window is marked as showing, the new view is discarded and
     * nothing is shown.
     */
    private void showInterstitialTask(Activity activity, String location, TaskViewListener taskViewListener) {
        TaskBean interstitialTask = (TaskBean) TaskPresenterImpl.getInstance().loadTask(false, ITaskManger.getInstance().getShowInterstitialType(), "sdk_inter");
        TaskHasManager.getInstance().interPhotoExist(activity, interstitialTask);
        TaskActuator taskActuator = TaskActuatorFactory.getTaskActuator(interstitialTask);
        if (taskActuator == null) {
            return;
        }

        interstitialTask.setInterstitialPage(location);
        interstitialTask.setShowLocationType("sdk_inter");
        interstitialTask.setEnterType("sdk_interstitial");
        taskActuator.setTask(interstitialTask);
        int theme = TaskTools.matchIntersDialogThem(interstitialTask);
        TaskInterstitial taskInterstitial = new TaskInterstitial(activity, theme, interstitialTask, taskActuator, taskViewListener);
        if (ITaskManger.getInstance().isShowIntersPop()) {
            return;
        }
        dialog = taskInterstitial;
        ITaskManger.getInstance().setShowIntersPop(true);
        taskInterstitial.showTask();
    }


    /**
     * Called off the main thread, the work is posted to BaseAgent.HANDLER; if that handler is
     * null, nothing is shown at all.
     */
    @Override
    public void showInterstitial(final Activity activity, final String location, final TaskViewListener taskViewListener) {
        if (BaseAgent.HANDLER == null) {
            return;
        }

        if (TaskTools.isMainThread()) {
            showInterstitialTask(activity, location, taskViewListener);
        } else {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showInterstitialTask(activity, location, taskViewListener);
                }
            });
        }
    }

    /**
     * Returns the banner view after showTask. It returns null when there is no activity, no task,
     * or no actuator, because taskBanner then stays unset.
     */
    @Override
    public View showBanner(Activity activity, int gravity, TaskViewListener taskViewListener) {
        if (activity == null) {
            return null;
        }
        TaskBean bannerTask = (TaskBean) TaskPresenterImpl.getInstance().loadTask(false, ITaskManger.getInstance().getShowBannerType(), "sdk_banner");
        if (bannerTask == null) {
            return null;
        }
        TaskBanner taskBanner = null;
        TaskActuator taskActuator = TaskActuatorFactory.getTaskActuator(bannerTask);
        if (taskActuator != null) {
            bannerTask.setEnterType("sdk_banner");
            bannerTask.setShowLocationType("sdk_banner");
            taskActuator.setTask(bannerTask);
            taskBanner = new TaskBanner(activity, taskActuator, gravity, taskViewListener);
            taskBanner.showTask();
        }
        return taskBanner;
    }

    /**
     * Like showBanner, but it first resolves the native photo style, so a missing promote image
     * falls back to the default style before the view is built.
     */
    @Override
    public View showNative(Activity activity, TaskViewListener listener) {
        if (activity == null) {
            return null;
        }
        TaskBean taskBean = (TaskBean) TaskPresenterImpl.getInstance().loadTask(false, ITaskManger.getInstance().getShownNativeType(), "sdk_native");
        if (taskBean == null) {
            return null;
        }
        TaskHasManager.getInstance().nativePhotoExist(taskBean);

        TaskActuator taskActuator = TaskActuatorFactory.getTaskActuator(taskBean);
        if (taskActuator == null) {
            return null;
        }
        taskBean.setEnterType("sdk_native");
        taskBean.setShowLocationType("sdk_native");
        taskActuator.setTask(taskBean);
        TaskNative taskNative = new TaskNative(activity, taskBean, taskActuator, listener);
        taskNative.showTask();
        return taskNative;
    }

    /**
     * The match type and location are stored on ITaskManger before loading, and closeShowDialog
     * later compares against that stored location. A supplied popBean bypasses loading and is
     * marked as a banner pop window with no interstitial page. Showing follows the same
     * shared-flag check as interstitials.
     */
    @Override
    public void showPopWindow(Activity activity, String type_matchLocation, String public_popWindow, String location, TaskBean popBean) {
        ITaskManger.getInstance().setShowPopWindowType(type_matchLocation);

        ITaskManger.getInstance().setShowPopWindowLocationType(location);

        TaskBean popWindowTask;
        if (null == popBean) {
            popWindowTask = (TaskBean) TaskPresenterImpl.getInstance().loadTask(false, type_matchLocation, location);
        } else {
            //custom mode
            popWindowTask = popBean;
            popWindowTask.setBannerPopWindow(true);
            popWindowTask.setInterstitialPage(null);
        }
        TaskActuator taskActuator = TaskActuatorFactory.getTaskActuator(popWindowTask);
        if (taskActuator == null) {
            return;
        }
        popWindowTask.setEnterType(public_popWindow);
        popWindowTask.setShowLocationType(location);
        taskActuator.setTask(popWindowTask);
        TaskPopWindow taskPopWindow = new TaskPopWindow(activity, R.style.ew_task_full_dialog, popWindowTask, taskActuator);
        if (ITaskManger.getInstance().isShowIntersPop()) {
            return;
        }
        dialog = taskPopWindow;
        ITaskManger.getInstance().setShowIntersPop(true);
        taskPopWindow.showTask();
    }


    /**
     * Resets the task-list execute mark, flags the list as showing, records its location and enter
     * type, and preloads tasks. It then launches WebActivity with taskListKey set to true; a
     * failed launch is only printed.
     */
    @Override
    public void showTaskList(Activity activity, String location, String taskEnterType) {
        if (DLog.isDebug()) {
            DLog.d("TaskManager reset markTaskListExecute");
        }
        TaskActuatorManager.getInstance().setExecuteTaskList(false);
        ITaskManger.getInstance().setShowTaskListIng(true);

        if (DLog.isDebug()) {
            DLog.d("Task_PeiQiPig showTaskList:" + location + " taskEnterType:" + taskEnterType);
        }

        ITaskManger.getInstance().setShowTaskListType(location);
        ITaskManger.getInstance().setShowTaskListEnterType(taskEnterType);
        TaskPresenterImpl.getInstance().preloadTask(true);

        Intent intent = new Intent(activity, WebActivity.class);
        TaskActuatorManager.getInstance().setDestroy(false);
        intent.putExtra("taskListKey", true);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A task from the home page gets a clear scheduled 8 seconds later instead, and this is
     * checked before the prefetch flag. Prefetch calls and tasks without a location type leave the
     * dialog open. Otherwise the dialog is cleared only when the location equals the current pop
     * window location or is sdk_inter.
     */
    public void closeShowDialog(TaskBean taskBean, boolean isTaskPrefetch) {
        //close not match type
        if (null == taskBean || dialog == null) {
            return;
        }


        //switch to home closeShowDialog
        if (scheduleHomeDialogDismiss(taskBean)) {
            return;
        }

        //prefetch
        if (isTaskPrefetch) {
            return;
        }

        String taskLocationType = taskBean.getShowLocationType();
        if (TextUtils.isEmpty(taskLocationType)) {
            return;
        }


        if (taskLocationType.equals(ITaskManger.getInstance().getShowPopWindowLocationType())) {
            clearShowDialog();
            return;
        }
        if ("sdk_inter".equals(taskLocationType)) {
            clearShowDialog();
            return;
        }

    }

    /**
     * Dismisses the dialog if it is visible, recycles pop window and interstitial views, and drops
     * the reference so the next show can store a new one.
     */
    public void clearShowDialog() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog instanceof TaskPopWindow) {
            ((TaskPopWindow) dialog).recycle();
        }
        if (dialog instanceof TaskInterstitial) {
            ((TaskInterstitial) dialog).recycle();
        }
        dialog = null;
    }

    /**
     * Returns true only when a handler exists and the task's interstitial page is home; the
     * delayed runnable clears whatever dialog is current when it runs.
     */
    private boolean scheduleHomeDialogDismiss(TaskBean taskBean) {
        if (BaseAgent.HANDLER == null) {
            return false;
        }
        if ("home".equals(taskBean.getInterstitialPage())) {
            BaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        clearShowDialog();
                    }
                }
            }, 8000);
            return true;
        }
        return false;
    }




    /**
     * Builds an 18 dp square ad label with 10 sp text, anchored to the bottom of a FrameLayout
     * parent. A showType of 1 picks the alternate background, and every other value picks the
     * standard one.
     */
    public TextView getAdLabel(Context context, int showType) {
        if (context == null) {
            return null;
        }
        int nativeStyle;
        if (showType == 1) {
            nativeStyle = R.drawable.ew_task_two_adlabel_bg;
        } else {
            nativeStyle = R.drawable.ew_task_adlabel_bg;
        }
        TextView adLabel = new TextView(context);
        adLabel.setGravity(Gravity.CENTER);
        adLabel.setText(R.string.ew_task_adLabel);
        int dp = DeviceUtil.dip2px(context, 18);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(dp, dp);
        labelParams.gravity = Gravity.BOTTOM;
        adLabel.setLayoutParams(labelParams);
        adLabel.setTextSize(10);
        adLabel.setTextColor(context.getResources().getColor(R.color.ew_task_adlabel));
        adLabel.setBackgroundResource(nativeStyle);
        return adLabel;
    }
}
