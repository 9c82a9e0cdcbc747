/*
 * Gates and prepares SDK task offers: it tracks whether the app has run long enough to show tasks,
 * filters tasks by display location, and makes sure photo-style interstitial and native creatives
 * have their image cached. outDelayTime records the time of its first call in startAppTime. Later
 * calls compare the elapsed seconds with the control bean's task delay and the app-use-time
 * threshold, and latch outDelay once both are met. The photo checks either fall back to the
 * default style when no image URL exists or start a download for a missing image, and
 * initTaskPersona moves persona setup off the main thread.
 */
package com.ew.sdk.task.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ew.sdk.data.DataAgent;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskDownloadImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;

public class TaskHasManager {

    private TaskHasManager() {
    }

    private static final TaskHasManager instance = new TaskHasManager();

    public static TaskHasManager getInstance() {
        return instance;
    }


    /**
     * Once true, outDelayTime returns true without further checks; it is set by outDelayTime
     * itself or from outside through setOutDelay.
     */
    private boolean outDelay = false;

    private boolean isOutDelay() {
        return outDelay;
    }

    public void setOutDelay(boolean outDelay) {
        this.outDelay = outDelay;
    }

    /**
     * Wall-clock millis of the first outDelayTime call; zero or less means not yet recorded.
     */
    private long startAppTime = 0;


    /**
     * True when the app use time reported by DataAgent has reached the control bean's offer show
     * delay; e.g. a delay of 300 with a use time of 299 gives false, and 300 gives true.
     */
    private boolean isOfferShowDelayReached(TaskControlBean controlBean) {
        long offerShowDelayTime = controlBean.getTaskOfferShowDelay();
        long appTime = DataAgent.getAppUseTime();
        if (DLog.isDebug()) {
            DLog.d("task offerShowDelayTime:" + offerShowDelayTime + " appTime:" + appTime);
        }
        return appTime - offerShowDelayTime >= 0;
    }


    /**
     * For a photo-style interstitial, picks the portrait or landscape image by the current
     * orientation. An empty URL downgrades the task to the default style in place; otherwise an
     * image not yet cached is queued for download. A null task or content, or a non-photo style,
     * leaves everything unchanged.
     */
    public void interPhotoExist(Context context, TaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        TaskContentBean taskContentBean = taskBean.getTaskContent();
        if (taskContentBean == null) {
            return;
        }
        String interStyle = taskContentBean.getSdkInterStyle();
        if (!"photo".equals(interStyle)) {
            return;
        }
        String interPhotoUrl;
        if (TaskTools.isPortrait(context)) {
            interPhotoUrl = taskContentBean.getSdkIntersPortraitImg();
        } else {
            interPhotoUrl = taskContentBean.getSdkIntersLandscapeImg();
        }
        if (TextUtils.isEmpty(interPhotoUrl)) {
            // photo style modify default style
            taskContentBean.setSdkInterStyle("default");
            return;
        }

        //check photo image exist
        boolean downResult = TaskDownloadImpl.getInstance().getImgLoader().exists(interPhotoUrl);
        if (!downResult) {
            //no exist
            TaskDownloadImpl.getInstance().downloadImg(interPhotoUrl);
        }
    }


    /**
     * An empty or null list matches anywhere, and a list containing none matches nowhere. When
     * executing, every other list matches. When not executing, a list holding only list never
     * matches, and otherwise locationType must be in the list; e.g. [banner, native] gives true
     * for native and false for sdk_inter. The task must not be null.
     */
    public boolean matchLocationType(TaskBean task, String locationType, boolean isExecute) {
        //default type
        ArrayList<String> task_locationTypes = task.getLocationTypeList();
        if (null == task_locationTypes || task_locationTypes.size() <= 0) {
            return true;
        }

        if (task_locationTypes.contains("none")) {
            return false;
        }

        // a task limited to the list location only matches when executing
        if (!isExecute) {
            if (task_locationTypes.size() == 1 && task_locationTypes.contains("list")) {
                return false;
            }
        }

        //check current show type
        if (isExecute) {
            return true;
        }
        return task_locationTypes.contains(locationType);
    }


    /**
     * Native counterpart of interPhotoExist, using the single promote image regardless of
     * orientation.
     */
    public void nativePhotoExist(TaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        TaskContentBean taskContentBean = taskBean.getTaskContent();
        if (taskContentBean == null) {
            return;
        }
        String interStyle = taskContentBean.getSdkNativeStyle();
        if (!"photo".equals(interStyle)) {
            return;
        }
        String nativePromoteImg = taskContentBean.getSdkNativePromoteImg();
        if (TextUtils.isEmpty(nativePromoteImg)) {
            // photo style modify default style
            taskContentBean.setSdkNativeStyle("default");
            return;
        }

        //check photo image exist
        boolean downResult = TaskDownloadImpl.getInstance().getImgLoader().exists(nativePromoteImg);
        if (!downResult) {
            //no exist
            TaskDownloadImpl.getInstance().downloadImg(nativePromoteImg);
        }
    }


    /**
     * Runs persona initialisation through the presenter's task executor when called on the main
     * thread, and inline otherwise.
     */
    public void initTaskPersona() {
        if (TaskTools.isMainThread()) {
            TaskPresenterImpl.submitTask(new Runnable() {
                @Override
                public void run() {
                    TaskPersonaManager.getInstance().initPersonaBean();
                }
            });
        } else {
            TaskPersonaManager.getInstance().initPersonaBean();
        }
    }


    /**
     * The first call only stamps startAppTime and returns false. Later calls need the elapsed
     * seconds to reach the task delay and the offer show delay to be reached; e.g. a start of
     * 1,000,000 ms and a now of 1,045,000 ms gives 45 s, which fails a delay of 60. A missing
     * control bean yields true without latching.
     */
    public boolean outDelayTime() {
        if (isOutDelay()) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        if (getStartAppTime() <= 0) {
            setStartAppTime(nowTime);
            return false;
        }
        TaskControlBean taskControlBean = TaskDataImpl.getInstance().queryTaskControlMsg();
        if (taskControlBean == null) {
            return true;
        }
        long delayTime = taskControlBean.getTaskDelayTime();
        long intervalTime = (nowTime - getStartAppTime()) / 1000;

        if (DLog.isDebug()) {
            DLog.d("delayTime:" + delayTime + " intervalTime:" + intervalTime);
        }

        // A clock set backwards makes the interval negative, so the start time is reset and the
        // wait starts over.
        if (intervalTime < 0) {
            setStartAppTime(nowTime);
            return false;
        }
        if (intervalTime < delayTime) {
            return false;
        }

        boolean offerShowDelayTime = isOfferShowDelayReached(taskControlBean);

        // Latching only on success lets later calls skip the control query entirely.
        if(offerShowDelayTime){
            setOutDelay(true);
        }
        return offerShowDelayTime;
    }

    public long getStartAppTime() {
        return startAppTime;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
    }
}
