package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享任务逻辑，找图片，找文案
 */

public class TaskShareActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        TaskBean taskBean = getTask();
        if (taskBean == null) return;
        TaskBranchBean taskBranchBean = TaskTools.getCurrentTaskBranch(taskBean);
        if (taskBranchBean != null){
            // Share branches get 10 in place of the bean default of 2, and the whole task is saved
            // so the new value is kept. A task with no current branch is left unchanged and
            // unsaved.
            taskBranchBean.setExperienceTime(10);
            TaskDataImpl.getInstance().saveExecuteTask(taskBean);
        }
    }

    @Override
    public boolean executeTask(Activity activity, boolean msg) {
        // A true from the base class means it already handled the call, so this method returns
        // true without sharing.
        if (super.executeTask(activity, msg))return true;

        TaskBean taskBean = getTask();
        if (taskBean == null) return false;

        TaskContentBean taskContentBean = taskBean.getTaskContent();
        TaskBranchBean taskBranchBean = TaskTools.getCurrentTaskBranch(taskBean);
        // Without content, an Activity or a current branch nothing is shared, and the method still
        // returns false below.
        if (taskContentBean != null && activity != null && taskBranchBean != null) {
            if (DLog.isDebug()) DLog.d("Task_PeiQiPig share executeTask, taskId:" + taskBean.getId() + " taskType:" + taskContentBean.getTaskType());

            // detectFileUriExposure, called in the helper, was added in API 18 (JELLY_BEAN_MR2),
            // so the reset only runs from that level up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                disableFileUriExposure();
            }
            executeShareTask(activity, taskBean , taskContentBean , taskBranchBean);
        }
        return false;
    }

    /**
     * Each stored entry is turned into a local path by TaskTools.getShareImgUrl, and entries that
     * give an empty path are skipped. For example, ["a","b"] where "b" does not resolve gives one
     * File. Null or empty input returns null, while input with no resolvable entry returns an
     * empty list.
     */
    private ArrayList<File> getShareImgFiles(ArrayList<String> localUrls){
        if (localUrls == null || localUrls.size() <= 0) return null;

        ArrayList<File> files = new ArrayList<>(localUrls.size());
        for (String url : localUrls){
            String fileUrl = TaskTools.getShareImgUrl(url);
            if (TextUtils.isEmpty(fileUrl)) continue;
            files.add(new File(fileUrl));
        }
        return files;
    }

    private void disableFileUriExposure(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void executeShareTask(Activity activity, TaskBean taskBean , TaskContentBean taskContentBean , TaskBranchBean taskBranchBean) {
        String detailCopy = taskBranchBean.getDetailCopy();
        taskContentBean.getTargetFeature();
        String packageName = taskContentBean.getTargetPkgName();
        ArrayList<String> detail_img = TaskTools.splitComma(taskBranchBean.getDetailDescribeImg());
        // When the target app is not installed the package is null, so the chooser is not limited
        // to one app.
        String sharePackageName = TaskTools.isInstall(packageName) ? packageName : null;

        // The manager's share flag is set before any intent is started, whether or not the launch
        // later succeeds.
        ITaskManger.getInstance().setExecuteShareTask(true);
        ArrayList<File> files = getShareImgFiles(detail_img);
        // Only the first resolved image is shared; any later ones are dropped.
        File file = null == files || files.size() <= 0 ? null : files.get(0);
        startShareIntent(activity ,taskBean, detailCopy,sharePackageName,file);
    }

    private void startShareIntent(Activity activity ,TaskBean taskBean, String detailCopy, String packageName, File imgFile) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        // With no guide text the intent has no MIME type until an image sets one.
        if (!TextUtils.isEmpty(detailCopy)) {
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, detailCopy);
        }
        try {
            if (null != imgFile && imgFile.exists()) {
                String testPath = imgFile.getPath();
                String fileName = imgFile.getName();
                String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), testPath, fileName, "");

                textIntent.setType("image/*");
                textIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
            }

            textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName) && TaskTools.isInstall(packageName)) {
                textIntent.setPackage(packageName);

            }
            activity.startActivity(Intent.createChooser(textIntent, "分享到"));

            // The task is reported to statistics only after the chooser starts without an
            // exception.
            TaskStatistics.getInstance().openTarget(taskBean);
        } catch (Exception e){
            // Any exception from the image insert through startActivity causes exactly one retry
            // through the fallback.
            startShareIntentFallback(activity, taskBean, detailCopy, packageName, imgFile);
            DLog.e("TaskActuator share task is error: " + e.getMessage());
        }
    }

    private void startShareIntentFallback(Activity activity ,TaskBean taskBean, String detailCopy, String packageName, File imgFile) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(detailCopy)) {
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, detailCopy);
        }
        if (null != imgFile && imgFile.exists()) {
            textIntent.setType("image/*");
            textIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
        }

        textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(packageName)) {
            textIntent.setPackage(packageName);

        }
        try {
            activity.startActivity(Intent.createChooser(textIntent, "分享到"));
            TaskStatistics.getInstance().openTarget(taskBean);
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("TaskActuator share task is error: " + e.getMessage());
        }
    }
}
