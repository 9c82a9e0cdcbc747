package com.ew.sdk.task.bean;

import com.ew.sdk.task.util.TaskBranchIndex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a task asks the user to do: its type, its target (app, page, store link) and its steps.
 */
public class TaskContentBean implements Serializable {
    private String taskType; // app, web, read, shop, share or follow
    private String targetId;
    private String targetPkgName;
    private String targetFeature; // e.g. googleplay_search
    private String uri;
    private String webUrl;
    private String browser;
    private String appStore; // the store app's package
    private String appStoreUri;
    private boolean runByWebView;
    private String sdkInterStyle;
    private String sdkIntersPortraitImg;
    private String sdkIntersLandscapeImg;
    private String sdkNativeStyle;
    private String sdkNativePromoteImg;
    private ArrayList<TaskBranchBean> taskBranch; // the steps
    private TaskBranchIndex currentTaskBranchIndex = TaskBranchIndex.INDEX_ONE; // the step the user is at

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }

    public void setTargetPkgName(String targetPkgName) {
        this.targetPkgName = targetPkgName;
    }

    public String getTargetFeature() {
        return targetFeature;
    }

    public void setTargetFeature(String targetFeature) {
        this.targetFeature = targetFeature;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getAppStore() {
        return appStore;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public String getAppStoreUri() {
        return appStoreUri;
    }

    public void setAppStoreUri(String appStoreUri) {
        this.appStoreUri = appStoreUri;
    }

    public boolean isRunByWebView() {
        return runByWebView;
    }

    public void setRunByWebView(boolean runByWebView) {
        this.runByWebView = runByWebView;
    }

    public String getSdkInterStyle() {
        return sdkInterStyle;
    }

    public void setSdkInterStyle(String sdkInterStyle) {
        this.sdkInterStyle = sdkInterStyle;
    }

    public String getSdkIntersPortraitImg() {
        return sdkIntersPortraitImg;
    }

    public void setSdkIntersPortraitImg(String sdkIntersPortraitImg) {
        this.sdkIntersPortraitImg = sdkIntersPortraitImg;
    }

    public String getSdkIntersLandscapeImg() {
        return sdkIntersLandscapeImg;
    }

    public void setSdkIntersLandscapeImg(String sdkIntersLandscapeImg) {
        this.sdkIntersLandscapeImg = sdkIntersLandscapeImg;
    }

    public String getSdkNativeStyle() {
        return sdkNativeStyle;
    }

    public void setSdkNativeStyle(String sdkNativeStyle) {
        this.sdkNativeStyle = sdkNativeStyle;
    }

    public String getSdkNativePromoteImg() {
        return sdkNativePromoteImg;
    }

    public void setSdkNativePromoteImg(String sdkNativePromoteImg) {
        this.sdkNativePromoteImg = sdkNativePromoteImg;
    }

    public ArrayList<TaskBranchBean> getTaskBranch() {
        return taskBranch;
    }

    public void setTaskBranch(ArrayList<TaskBranchBean> taskBranch) {
        this.taskBranch = taskBranch;
    }

    public TaskBranchIndex getCurrentTaskBranchIndex() {
        return currentTaskBranchIndex;
    }

    public void setCurrentTaskBranchIndex(TaskBranchIndex currentTaskBranchIndex) {
        this.currentTaskBranchIndex = currentTaskBranchIndex;
    }
}
