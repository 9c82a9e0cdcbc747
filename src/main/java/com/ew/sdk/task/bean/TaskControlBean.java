package com.ew.sdk.task.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * How the server steers the tasks: daily limits, delays and the task types of each ad place.
 */
public class TaskControlBean implements Serializable {
    private int taskMaxDaily;
    private long taskDelayTime;
    private long taskOfferShowDelay;
    private int bannerTaskType;
    private int interstitialTaskType;
    private int nativeTaskType;
    private HashMap<String, Integer> taskFollowMaxMap;

    public int getTaskMaxDaily() {
        return taskMaxDaily;
    }

    public void setTaskMaxDaily(int taskMaxDaily) {
        this.taskMaxDaily = taskMaxDaily;
    }

    public long getTaskDelayTime() {
        return taskDelayTime;
    }

    public void setTaskDelayTime(long taskDelayTime) {
        this.taskDelayTime = taskDelayTime;
    }

    public long getTaskOfferShowDelay() {
        return taskOfferShowDelay;
    }

    public void setTaskOfferShowDelay(long taskOfferShowDelay) {
        this.taskOfferShowDelay = taskOfferShowDelay;
    }

    public int getBannerTaskType() {
        return bannerTaskType;
    }

    public void setBannerTaskType(int bannerTaskType) {
        this.bannerTaskType = bannerTaskType;
    }

    public int getInterstitialTaskType() {
        return interstitialTaskType;
    }

    public void setInterstitialTaskType(int interstitialTaskType) {
        this.interstitialTaskType = interstitialTaskType;
    }

    public int getNativeTaskType() {
        return nativeTaskType;
    }

    public void setNativeTaskType(int nativeTaskType) {
        this.nativeTaskType = nativeTaskType;
    }

    public HashMap<String, Integer> getTaskFollowMaxMap() {
        return taskFollowMaxMap;
    }

    public void setTaskFollowMaxMap(HashMap<String, Integer> taskFollowMaxMap) {
        this.taskFollowMaxMap = taskFollowMaxMap;
    }
}
