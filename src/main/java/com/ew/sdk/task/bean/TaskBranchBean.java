/*
 * Holds the settings for one step of a task: reward rate, count, name and icon, the step's start
 * time and position, detail and rule page content, completion checks, how long the step must be
 * experienced, and the text and images used for sharing. The share actuator reads detailCopy and
 * detailDescribeImg from here and raises experienceTime before saving the owning task. Every
 * method is a plain accessor that stores or returns the field as given.
 */
package com.ew.sdk.task.bean;

import com.ew.sdk.task.util.TaskBranchIndex;

import java.io.Serializable;

public class TaskBranchBean implements Serializable {

    /**
     * The float literal 1.0f widens exactly to the double 1.0, so the default rate is 1.0.
     */
    private double rewardsRate = 1.0f;//各动作奖励的比率
    private int  rewardsCount;//奖励数量
    private String  rewardsName;//奖励名称
    private String  rewardsIcon;//奖励图片url

    private long startTime;//动作执行开始时间
    /**
     * branchIndex has no default and stays null until set.
     */
    private TaskBranchIndex branchIndex;//动作执行至该步的标志
    private boolean  isShowDetail;//是否要显示详情页

    //单个任务说明
    private String detail_Guide_img;//任务引导图
    private String actionName;//动作名称
    private String detailTemplet;//详情模版地址
    private String detailDescribeTitle;//详情标题
    private String detailDescribe;//详情描述
    private boolean  isShowRule;//是否要显示规则页
    private String rule;//单个任务提示
    /**
     * App-side and server-side verification are separate flags, both false by default;
     * verification holds the URL string for the check.
     */
    private boolean  isVerificationByApp;//是否支持应用判断完成
    private boolean  isVerificationByWeb;//服务器判断是否完成
    private String  verification;//判断完成url地址
    /**
     * experienceTime defaults to 2; TaskShareActuator.checkTask sets it to 10 for share tasks.
     */
    private long  experienceTime = 2;//体验时间
    /**
     * A single comma-separated string of image entries. TaskShareActuator splits it with
     * TaskTools.splitComma and shares only the first entry that resolves to a local path.
     */
    private String  detailDescribeImg;//任务详情图片url，逗号分隔

    /**
     * detailCopy is sent as EXTRA_TEXT when sharing; an empty value leaves the share intent
     * without text.
     */
    private String  detailCopy;//模板引导文案
    private String  appStoreWebUrl;//应用商店推广链接

    /**
     * An explicit no-argument constructor that leaves every field at its declared default.
     */
    public TaskBranchBean(){

    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public String getDetailDescribeTitle() {
        return detailDescribeTitle;
    }

    public void setDetailDescribeTitle(String detailDescribeTitle) {
        this.detailDescribeTitle = detailDescribeTitle;
    }

    public String getDetailDescribe() {
        return detailDescribe;
    }

    public void setDetailDescribe(String detailDescribe) {
        this.detailDescribe = detailDescribe;
    }

    public String getDetail_Guide_img() {
        return detail_Guide_img;
    }

    public void setDetail_Guide_img(String detail_Guide_img) {
        this.detail_Guide_img = detail_Guide_img;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public boolean isShowRule() {
        return isShowRule;
    }

    public void setShowRule(boolean showRule) {
        isShowRule = showRule;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getDetailTemplet() {
        return detailTemplet;
    }

    public void setDetailTemplet(String detailTemplet) {
        this.detailTemplet = detailTemplet;
    }

    public TaskBranchIndex getBranchIndex() {
        return branchIndex;
    }

    public void setBranchIndex(TaskBranchIndex branchIndex) {
        this.branchIndex = branchIndex;
    }

    public double getRewardsRate() {
        return rewardsRate;
    }

    public void setRewardsRate(double rewardsRate) {
        this.rewardsRate = rewardsRate;
    }

    public int getRewardsCount() {
        return rewardsCount;
    }

    public void setRewardsCount(int rewardsCount) {
        this.rewardsCount = rewardsCount;
    }

    public boolean isVerificationByApp() {
        return isVerificationByApp;
    }

    public void setVerificationByApp(boolean verificationByApp) {
        isVerificationByApp = verificationByApp;
    }

    public boolean isVerificationByWeb() {
        return isVerificationByWeb;
    }

    public void setVerificationByWeb(boolean verificationByWeb) {
        isVerificationByWeb = verificationByWeb;
    }

    public long getExperienceTime() {
        return experienceTime;
    }

    public void setExperienceTime(long experienceTime) {
        this.experienceTime = experienceTime;
    }

    public String getDetailDescribeImg() {
        return detailDescribeImg;
    }

    public void setDetailDescribeImg(String detailDescribeImg) {
        this.detailDescribeImg = detailDescribeImg;
    }

    public String getDetailCopy() {
        return detailCopy;
    }

    public void setDetailCopy(String detailCopy) {
        this.detailCopy = detailCopy;
    }

    public String getRewardsName() {
        return rewardsName;
    }

    public void setRewardsName(String rewardsName) {
        this.rewardsName = rewardsName;
    }

    public String getRewardsIcon() {
        return rewardsIcon;
    }

    public void setRewardsIcon(String rewardsIcon) {
        this.rewardsIcon = rewardsIcon;
    }

    public String getAppStoreWebUrl() {
        return appStoreWebUrl;
    }

    public void setAppStoreWebUrl(String appStoreWebUrl) {
        this.appStoreWebUrl = appStoreWebUrl;
    }

}
