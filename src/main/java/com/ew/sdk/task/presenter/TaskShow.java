package com.ew.sdk.task.presenter;

import android.app.Activity;
import android.view.View;

import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.bean.TaskBean;

/**
 * What the task module shows and does for the app.
 */
public interface TaskShow {
    void rewardsUser(Activity activity);

    void completeTask(TaskBean task);

    void showInterstitial(Activity activity, String location, TaskViewListener taskViewListener);

    View showBanner(Activity activity, int gravity, TaskViewListener taskViewListener);

    View showNative(Activity activity, TaskViewListener listener);

    void showPopWindow(Activity activity, String type_matchLocation, String public_popWindow, String location, TaskBean popBean);

    void showTaskList(Activity activity, String location, String taskEnterType);
}
