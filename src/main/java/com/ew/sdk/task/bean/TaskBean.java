/*
 * Holds one task's data as a serializable bean: identity and name, lifecycle state, timing values,
 * revive settings, display weight and frequency, referrer details, and the nested tactics and
 * content beans. The actuators read the content through getTaskContent and save the whole object
 * back after changing a branch. Every method is a plain field accessor with no checks, so any
 * value, null included, is stored as given.
 */
package com.ew.sdk.task.bean;

import com.ew.sdk.task.util.TaskState;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskBean implements Serializable {

    private String id;
    private String name;//任务名称

    /**
     * expireTime and marketingTime are Strings, unlike the long time fields such as taskSaveTime
     * and closeTaskTime, so their format is whatever the setter was given.
     */
    private String expireTime;//任务过期时间
    private long taskSaveTime;//任务保存时间
    /**
     * New tasks start in INACTIVITY until a state is set.
     */
    private TaskState taskState = TaskState.INACTIVITY;//任务状态
    private String enterType;//入口类型
    /**
     * locationTypeList has no default and stays null until set. Its getter returns the stored list
     * itself, so changing that list changes the task.
     */
    private ArrayList<String> locationTypeList;//要展示任务的地理类型
    private String adPubId;//广告PublicId
    private String interstitialPage;//插屏
    private String showLocationType;//显示的地理位置
    private String referrer;//渠道
    private boolean isSetReferrer;//是否是渠道请求
    private boolean isTopTask; //是否是顶置的任务
    /**
     * Like every boolean here without an initializer, this starts false; statisticRunning is the
     * only boolean that defaults to true.
     */
    private boolean isPerfectTask;//默认为false
    private TaskTacticsBean taskTactics;//任务策略
    private TaskContentBean taskContent;//动作内容
    /**
     * The revive settings default to 0 allowed revives, an interval of 3600 and 0 revives used.
     * Nothing in this class compares them, so any limit is kept by the code that reads them.
     */
    private int reliveTimes = 0;//可复活次数
    private int reliveInterval = 3600;//复活间隔时间
    private int alreadyRelivedCount = 0;//任务已经复活次数
    /**
     * Weight defaults to 50 when never set.
     */
    private int weight = 50;//权重
    private long closeTaskTime;//任务关闭时间
    private String openBrowserPkg;//打开用的浏览器包名
    /**
     * version stays 0 for tasks that never set one.
     */
    private int version = 0;//任务版本标志，默认是0
    private long startTaskTime;//引导任务开始时间
    private boolean isButtonStart;//引导任务按钮启动
    private String marketingTime;//运营时间
    private boolean bannerPopWindow;//banner广告弹窗是否弹出
    /**
     * Statistics are on by default and must be switched off explicitly.
     */
    private boolean statisticRunning = true;//是否进行统计
    private boolean isHolidaySale;//是否是节日促销

    //任务的频次
    private int show_frequency = 100;

    public int getShow_frequency() {
        return show_frequency;
    }

    public void setShow_frequency(int show_frequency) {
        this.show_frequency = show_frequency;
    }

    public boolean isHolidaySale() {
        return isHolidaySale;
    }

    public void setHolidaySale(boolean holidaySale) {
        isHolidaySale = holidaySale;
    }

    public boolean isStatisticRunning() {
        return statisticRunning;
    }

    public void setStatisticRunning(boolean statisticRunning) {
        this.statisticRunning = statisticRunning;
    }

    public boolean isBannerPopWindow() {
        return bannerPopWindow;
    }

    public void setBannerPopWindow(boolean bannerPopWindow) {
        this.bannerPopWindow = bannerPopWindow;
    }

    public String getMarketingTime() {
        return marketingTime;
    }

    public void setMarketingTime(String marketingTime) {
        this.marketingTime = marketingTime;
    }

    public boolean isButtonStart() {
        return isButtonStart;
    }

    public void setButtonStart(boolean buttonStart) {
        isButtonStart = buttonStart;
    }

    public long getStartTaskTime() {
        return startTaskTime;
    }

    public void setStartTaskTime(long startTaskTime) {
        this.startTaskTime = startTaskTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAdPubId() {
        return adPubId;
    }

    public void setAdPubId(String adPubId) {
        this.adPubId = adPubId;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public boolean isSetReferrer() {
        return isSetReferrer;
    }

    /**
     * The setter is named setSetReferrer because the field is isSetReferrer; it pairs with
     * isSetReferrer().
     */
    public void setSetReferrer(boolean setReferrer) {
        isSetReferrer = setReferrer;
    }

    public String getInterstitialPage() {
        return interstitialPage;
    }

    public void setInterstitialPage(String interstitialPage) {
        this.interstitialPage = interstitialPage;
    }

    public String getOpenBrowserPkg() {
        return openBrowserPkg;
    }

    public void setOpenBrowserPkg(String openBrowserPkg) {
        this.openBrowserPkg = openBrowserPkg;
    }

    public long getCloseTaskTime() {
        return closeTaskTime;
    }

    public void setCloseTaskTime(long closeTaskTime) {
        this.closeTaskTime = closeTaskTime;
    }

    /**
     * Returns the int weight boxed as an Integer, so the result is never null despite the wrapper
     * type.
     */
    public Integer getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public ArrayList<String> getLocationTypeList() {
        return locationTypeList;
    }

    public void setLocationTypeList(ArrayList<String> locationTypeList) {
        this.locationTypeList = locationTypeList;
    }

    public String getShowLocationType() {
        return showLocationType;
    }

    public void setShowLocationType(String showLocationType) {
        this.showLocationType = showLocationType;
    }

    public boolean isPerfectTask() {
        return isPerfectTask;
    }

    public void setPerfectTask(boolean perfectTask) {
        isPerfectTask = perfectTask;
    }

    public int getReliveTimes() {
        return reliveTimes;
    }

    public void setReliveTimes(int reliveTimes) {
        this.reliveTimes = reliveTimes;
    }

    public int getReliveInterval() {
        return reliveInterval;
    }

    public void setReliveInterval(int reliveInterval) {
        this.reliveInterval = reliveInterval;
    }

    public int getAlreadyRelivedCount() {
        return alreadyRelivedCount;
    }

    public void setAlreadyRelivedCount(int alreadyRelivedCount) {
        this.alreadyRelivedCount = alreadyRelivedCount;
    }

    public TaskTacticsBean getTaskTactics() {
        return taskTactics;
    }

    /**
     * The setter is setTaskTacticsBean while the getter is getTaskTactics, so the names do not
     * pair as one bean property; the same holds for setTaskContentBean and getTaskContent.
     */
    public void setTaskTacticsBean(TaskTacticsBean taskTacticsBean) {
        this.taskTactics = taskTacticsBean;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setTaskContentBean(TaskContentBean taskContentBean) {
        this.taskContent = taskContentBean;
    }

    public TaskContentBean getTaskContent() {
        return taskContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String taskId) {
        this.id = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String taskName) {
        this.name = taskName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public long getTaskSaveTime() {
        return taskSaveTime;
    }

    public void setTaskSaveTime(long taskSaveTime) {
        this.taskSaveTime = taskSaveTime;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public boolean isTopTask() {
        return isTopTask;
    }

    public void setTopTask(boolean topTask) {
        isTopTask = topTask;
    }

}
