/*
 * Front door for the task feature. It forwards initialization, has-task checks, packaging,
 * execution and template display to the matching implementations. It also owns a lazily created
 * single-thread executor used for background preloading. loadTask caches by task type: the first
 * call for a type builds the show task from today's list and saves it, and later calls return the
 * saved one.
 */
package com.ew.sdk.task.presenter;

import android.app.Activity;
import android.webkit.WebView;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.manager.TaskPresenterManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskTemplateImpl;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskPresenterImpl {
    private static final TaskPresenterImpl instance = new TaskPresenterImpl();

    private TaskPresenterImpl() {
    }

    public static TaskPresenterImpl getInstance() {
        return instance;
    }

    /**
     * Created on the first submitTask call and never shut down here; being single-threaded, it
     * runs submitted jobs one at a time in submission order.
     */
    private static ScheduledExecutorService executor;

    /**
     * synchronized so that two concurrent first calls cannot create two executors; an exception
     * thrown by submit is logged, not passed on.
     */
    public static synchronized void submitTask(Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        try {
            executor.submit(task);
        } catch (Exception e) {
            DLog.e( e);
        }
    }

    /**
     * With a null actuator nothing runs; only a debug message is written.
     */
    public void executeTask(Activity activity, TaskActuator actuator, boolean enable) {
        if (actuator != null) {
            actuator.executeTask(activity, enable);
        } else if (DLog.isDebug()) {
            DLog.d("Task_PeiQiPig taskActuator is null");
        }
    }

    public void showTask(WebView webView, String tempUrl, boolean isTaskCenter) {
        // The path is resolved even when webView is null, but it is loaded only into a non-null
        // view.
        String path = TaskTemplateImpl.getInstance().getTemplateLocalLoadPath(tempUrl, isTaskCenter);
        if (webView != null) {
            if (DLog.isDebug()) {
                DLog.d("TaskPresenterImpl templatePath:" + path);
            }
            webView.loadUrl(path);
        }
    }

    public boolean hasTask(boolean enable, String taskType, String appLocation) {
        return TaskHasImpl.getInstance().hasTask(taskType,appLocation, enable);
    }


    public void initTask() {
        new TaskInitImpl().initTask();
    }

    /**
     * 打包任务
     */
    public String packageTask(boolean enable, Object simpleTask) {
        return TaskDataImpl.getInstance().packageTask(enable, simpleTask);
    }

    /**
     * 根据任务条件，当前本地拥有任务，进行匹配规则，有对应规则的需要预加载资源的进行预加载
     * 是否最大优先，匹配 投放类型 列表 ，图片 根据规则进行下载
     */
    public void preloadTask(boolean isSync) {
        // A synchronous preload runs on the caller's thread and its exceptions reach the caller;
        // otherwise the work is queued on the shared executor and any exception is printed there.
        if (isSync) {
            TaskPresenterManager.getInstance().preloadTask();
        }else {
            try {
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TaskPresenterManager.getInstance().preloadTask();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public Object loadTask(boolean isSync, String appLocation,String taskType) {
        TaskDataImpl instance = TaskDataImpl.getInstance();
        //获取已经加载的任务
        Object showTask = instance.queryShowTask(taskType);
        // A stored, non-null task for this type is returned as is, without reloading.
        if (showTask!=null){
            //已经加载的话就无需重新加载了
            if (DLog.isDebug()) {
                DLog.d("task load prepare Task");
            }
        }else {
            //需要准备的task
            ArrayList<TaskBean> showTaskAll = instance.queryTodayTask();
            // Whatever loadTask returns, null included, is put in the map and saved under
            // taskType, then returned.
            showTask = TaskPresenterManager.getInstance().loadTask(showTaskAll, isSync, appLocation,taskType);
            // A new map holding only this one entry is passed on each save.
            HashMap<String, Object> map = new HashMap<>(9);
            map.put(taskType,showTask);
            instance.saveShowTask(map);
        }
        return showTask;
    }

}
