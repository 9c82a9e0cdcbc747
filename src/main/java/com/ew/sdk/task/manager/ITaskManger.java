package com.ew.sdk.task.manager;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.plugin.TaskActiveListener;
import com.ew.sdk.task.TaskRewardsListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskDownloadImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskHasImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.util.TaskBranchIndex;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITaskManger {
    private static final ITaskManger instance = new ITaskManger();

    private ITaskManger() {

    }

    /**
     * get instance
     * @return ITaskManger
     */
    public static ITaskManger getInstance() {
        return instance;
    }

    /**
     * 任务提示窗任务类型
     * 默认：allTask
     */
    private String showPopWindowType = "allTask";

    /**
     * 任务提示窗位置
     * 默认：空
     */
    private String showPopWindowLocationType = "";

    /**
     * 任务提示窗是否展示
     * 默认：false
     */
    private boolean showIntersPop = false;
    /**
     * 记录展示插屏广告后补弹广告是否弹出
     */
    private boolean showTaskListIng = false;

    /**
     * 任务列表类型
     * 默认：allTask
     */
    private String showTaskListType = "allTask";

    /**
     * 任务列表入口位置
     * 默认：offer
     */
    private String showTaskListEnterType = "offer";

    /**
     * 模板是否存在
     * false：不存在
     * true：表示存在
     */
    private boolean existTemplate = false;

    /**
     * 中插屏是否正在展示标志
     */
    private boolean showInterstitial = false;

    /**
     * 是否显示金币入口
     * true：显示
     * false：不显示
     */
    private boolean showCoins = true;

    /** the task is executed with the interstitial advertisement. */
    private boolean executeInterstitial = false;

    /** 是否用native方式显示任务提示窗 */
    private boolean showNativeIng = false;

    /**
     * 任务提示窗是否开启窗口弹出
     */
    private boolean openDialog = true;

    /**
     * show banner type
     */
    private String showBannerType = "allTask";
    /**
     * show native type
     */
    private String shownNativeType = "allTask";

    /**
     * show interstitial type
     */
    private String showInterstitialType = "allTask";

    /**
     * task daily max
     */
    private int maxTaskDaily = 50;

    /** task reward listener */
    private TaskRewardsListener rewardsListener;

    /** Task activation listener */
    private TaskActiveListener taskActiveListener;

    /* share management
    ****************************************** share management **************************************************/
    /** the task is executed from share of app. */
    private boolean executeShareTask;

    /** After execute share task, some apps need restart. */
    private boolean executeShareRestart;

    /**
     * task is executed from share finish.
     *
     * @param executeShareTask {@link #executeShareTask}
     */
    public void setExecuteShareTask(boolean executeShareTask) {
        this.executeShareTask = executeShareTask;
    }

    /**
     * the task is executed from share finish.
     *
     * @return {@link #executeShareTask}
     */
    public boolean isExecuteShareTask() {
        return executeShareTask;
    }

    /**
     * After execute share task, some apps need restart.
     *
     * @param executeShareRestart {@link #executeShareRestart}
     */
    public void setExecuteShareRestart(boolean executeShareRestart) {
        this.executeShareRestart = executeShareRestart;
    }

    /**
     * After execute share task, some apps need restart.
     *
     * @return {@link #executeShareRestart}
     */
    public boolean isExecuteShareRestart() {
        return executeShareRestart;
    }

    /* boolean management
    ******************************************  lib外部布尔值设置, 外部传到内部用 ******************************************/

    /**
     * 是否用native方式显示任务提示窗
     *
     * @param showNativeIng true:native显示正在, false不显示
     */
    public void setShowNativeIng(boolean showNativeIng) {
        this.showNativeIng = showNativeIng;
    }

    /**
     * 是否用native方式显示任务提示窗
     *
     * @return boolean
     */
    public boolean isShowNativeIng() {
        return showNativeIng;
    }

    public boolean isShowCoins() {
        return showCoins;
    }

    public void setShowCoins(boolean showCoins) {
        this.showCoins = showCoins;
    }

    /**
     * 模板是否存在
     *
     * @return {@link #existTemplate}
     */
    public boolean isExistTemplate() {
        return existTemplate;
    }

    /**
     * 设置模板是否存在
     *
     * @param existTemplate {@link #existTemplate}
     */
    public void setExistTemplate(boolean existTemplate) {
        this.existTemplate = existTemplate;
    }

    /**
     * the task is executed with the interstitial advertisement.
     *
     * @param executeInterstitial {@link #executeInterstitial}
     */
    public void setExecuteInterstitial(boolean executeInterstitial) {
        this.executeInterstitial = executeInterstitial;
    }

    /**
     * the task is executed with the interstitial advertisement.
     *
     * @return {@link #executeInterstitial}
     */
    public boolean isExecuteInterstitial() {
        return executeInterstitial;
    }

    /**
     * 任务提示窗是否开启窗口弹出
     *
     * @param openDialog 开启窗口
     */
    public void setOpenDialog(boolean openDialog) {
        this.openDialog = openDialog;
    }

    /**
     * 任务提示窗是否开启窗口弹出
     *
     * @return true:弹出，false：不弹出
     */
    public boolean isOpenDialog() {
        return openDialog;
    }

    /**
     * 中插屏是否正在展示标志
     *
     * @return boolean flag
     */
    public boolean isShowInterstitial() {
        return showInterstitial;
    }

    /**
     * 中插屏是否正在展示标志
     *
     * @param showInterstitial true：正在展示
     */
    public void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    /* other management
    ******************************************  others management *************************************************/

    /**
     * task copy point
     */
    private String copyEnterType;

    /**
     * task copy location
     */
    private String copyLocationType;

    /**
     * get task copy point
     *
     * @return copyEnterType
     */
    public String getCopyEnterType() {
        return copyEnterType;
    }

    /**
     * get task copy location
     *
     * @return copyLocationType
     */
    public String getCopyLocationType() {
        return copyLocationType;
    }

    /** 缓存指定任务的奖励信息 */
    public void cacheSpecifyRewardsMsg(String taskId, String name, String icon, int coins, float rate) {
        if (TextUtils.isEmpty(taskId))
            return;
        TaskBean taskBean = new TaskBean();
        ArrayList<TaskBranchBean> rewardsMsgBack;
        TaskBranchBean taskBranchBean = new TaskBranchBean();
        ArrayList<TaskBean> cacheList = TaskDataImpl.getInstance().querySpecifyRewardsTaskMsg();
        HashMap<String, TaskBean> cacheMap = TaskTools.getTaskIdMap(cacheList);
        if (cacheMap == null || !cacheMap.containsKey(taskId)) {
            taskBean.setId(taskId);
            rewardsMsgBack = new ArrayList<>();
            taskBranchBean.setBranchIndex(TaskBranchIndex.INDEX_ONE);
        } else {
            taskBean.setId(taskId);
            rewardsMsgBack = loadTaskBranches(cacheMap, taskId, taskBranchBean);
            if (rewardsMsgBack == null) {
                rewardsMsgBack = new ArrayList<>();
                taskBranchBean.setBranchIndex(TaskBranchIndex.INDEX_ONE);
            }
        }
        bindRewardsBranch(
                taskBean, rewardsMsgBack, taskBranchBean, name, icon, coins, rate
        );
        replaceSpecifyRewardsTask(cacheList, taskBean, taskId);
    }

    private ArrayList<TaskBranchBean> loadTaskBranches(
            Map<String, TaskBean> cacheMap,
            String taskId,
            TaskBranchBean branchBean
    ) {
        TaskContentBean contentBean = cacheMap.get(taskId).getTaskContent();
        if (contentBean == null) {
            return null;
        }
        ArrayList<TaskBranchBean> rewardsMsgCache = contentBean.getTaskBranch();
        if (rewardsMsgCache != null && rewardsMsgCache.size() > 0) {
            List<TaskBranchIndex> indexList = new ArrayList<>();
            for (TaskBranchBean back : rewardsMsgCache) {
                indexList.add(back.getBranchIndex());
            }
            if (!indexList.contains(TaskBranchIndex.INDEX_TWO)) {
                branchBean.setBranchIndex(TaskBranchIndex.INDEX_TWO);
            } else if (!indexList.contains(TaskBranchIndex.INDEX_THREE)) {
                branchBean.setBranchIndex(TaskBranchIndex.INDEX_THREE);
            }
            return rewardsMsgCache;
        }
        return null;
    }

    private void bindRewardsBranch(
            TaskBean taskBean,
            ArrayList<TaskBranchBean> rewardsMsgBack,
            TaskBranchBean taskBranchBean,
            String name,
            String icon,
            int coins,
            float rate
    ) {
        taskBranchBean.setRewardsName(name);
        taskBranchBean.setRewardsRate(rate);
        taskBranchBean.setRewardsCount(coins);
        taskBranchBean.setRewardsIcon(icon);
        rewardsMsgBack.add(taskBranchBean);
        // 重新赋值
        TaskContentBean contentBean = new TaskContentBean();
        contentBean.setTaskBranch(rewardsMsgBack);
        taskBean.setTaskContentBean(contentBean);
    }

    private void replaceSpecifyRewardsTask(
            ArrayList<TaskBean> cacheList,
            TaskBean taskBean,
            String taskId
    ) {
        // 本地存储
        if (cacheList != null && cacheList.size() > 0) {
            for (TaskBean back : cacheList) {
                String oldId = back.getId();
                if (taskId.equals(oldId)) {
                    cacheList.remove(back);
                    break;
                }
            }
        } else {
            cacheList = new ArrayList<>();
        }
        cacheList.add(taskBean); // 最新数据
        TaskDataImpl.getInstance().saveSpecifyRewardsTaskMsg(cacheList);
    }

    /**
     * set task copy point
     *
     * @param copyEnterType task copy point
     */
    public void setCopyEnterType(String copyEnterType) {
        this.copyEnterType = copyEnterType;
    }

    /**
     * set task copy location
     *
     * @param copyLocationType task copy location
     */
    public void setCopyLocationType(String copyLocationType) {
        this.copyLocationType = copyLocationType;
    }

    /**
     * get banner type
     *
     * @return typeStr
     */
    public String getShowBannerType() {
        return showBannerType;
    }

    /**
     * set returned banner type
     *
     * @param showBannerType typeStr
     */
    public void setShowBannerType(String showBannerType) {
        this.showBannerType = showBannerType;
    }

    /**
     * get returned native type
     *
     * @return typeStr
     */
    public String getShownNativeType() {
        return shownNativeType;
    }

    /**
     * set returned native type
     *
     * @param shownNativeType typeStr
     */
    public void setShownNativeType(String shownNativeType) {
        this.shownNativeType = shownNativeType;
    }

    /**
     * get show interstitial type
     *
     * @return typeStr
     */
    public String getShowInterstitialType() {
        return showInterstitialType;
    }

    /**
     * set show interstitial type
     *
     * @param showInterstitialType typeStr
     */
    public void setShowInterstitialType(String showInterstitialType) {
        this.showInterstitialType = showInterstitialType;
    }

    /**
     * get daily max task count
     * @return maxTaskDaily
     */
    public int getMaxTaskDaily() {
        return maxTaskDaily;
    }

    /**
     * set daily max task count
     *
     * @param maxTaskDaily maxTaskDaily
     */
    public void setMaxTaskDaily(int maxTaskDaily) {
        this.maxTaskDaily = maxTaskDaily;
    }

    /**
     * Gets the task reward listener.
     * @return TaskRewardsListener
     */
    public TaskRewardsListener getRewardsListener() {
        return rewardsListener;
    }

    /**
     * Set the task reward listener.
     *
     * @param rewardsListener rewardsListener
     */
    public void setRewardsListener(TaskRewardsListener rewardsListener) {
        this.rewardsListener = rewardsListener;
    }

    /**
     * Gets the task Activation listener.
     * @return TaskActiveListener
     */
    public TaskActiveListener getTaskActiveListener() {
        return taskActiveListener;
    }

    /**
     * Set the task Activation listener.
     *
     * @param taskActiveListener taskActiveListener
     */
    public void setTaskActiveListener(TaskActiveListener taskActiveListener) {
        this.taskActiveListener = taskActiveListener;
    }

    /**
     * 任务提示窗是否展示
     *
     * @return boolean
     */
    public boolean isShowIntersPop() {
        return showIntersPop;
    }

    /**
     * 任务提示窗设置开启
     *
     * @param showIntersPop 开启任务提示窗
     */
    public void setShowIntersPop(boolean showIntersPop) {
        this.showIntersPop = showIntersPop;
    }

    /**
     * 任务列表是否展示
     *
     * @return boolean
     */
    public boolean isShowTaskListIng() {
        return showTaskListIng;
    }

    /**
     * 任务列表设置开启
     *
     * @param showTaskListIng 开启任务列表
     */
    public void setShowTaskListIng(boolean showTaskListIng) {
        this.showTaskListIng = showTaskListIng;
    }

    /**
     * 获取任务列表类型
     *
     * @return 任务列表类型
     */
    public String getShowTaskListType() {
        return showTaskListType;
    }

    /**
     * 设置任务列表类型
     *
     * @param showTaskListType 任务列表类型
     */
    public void setShowTaskListType(String showTaskListType) {
        this.showTaskListType = showTaskListType;
    }

    /**
     * 获取任务列表入口位置
     *
     * @return location
     */
    public String getShowTaskListEnterType() {
        return showTaskListEnterType;
    }

    /**
     * 设置任务列表入口位置
     *
     * @param showTaskListEnterType location
     */
    public void setShowTaskListEnterType(String showTaskListEnterType) {
        this.showTaskListEnterType = showTaskListEnterType;
    }

    /**
     * 获取任务提示窗任务类型
     * @return 任务提示窗任务类型
     */
    public String getShowPopWindowType() {
        return showPopWindowType;
    }

    /**
     * 设置任务提示窗任务类型
     *
     * @param showTaskListType 任务提示窗任务类型
     */
    public void setShowPopWindowType(String showTaskListType) {
        this.showPopWindowType = showTaskListType;
    }

    /**
     * 获取任务提示窗位置
     * @return location
     */
    public String getShowPopWindowLocationType() {
        return showPopWindowLocationType;
    }

    /**
     * 设置任务提示窗位置
     *
     * @param showPopWindowLocationType location
     */
    public void setShowPopWindowLocationType(String showPopWindowLocationType) {
        this.showPopWindowLocationType = showPopWindowLocationType;
    }

    /**
     * 任务列表dialog自定义头
     *
     * @param title title
     * @param color color
     * @param image image
     */
    public void setTaskListHead(final String title, final String color, String image) {
        HashMap<String, String> cacheDataMap = new HashMap<>(1);

        String pubId = Constant.pubid;
        if (!TextUtils.isEmpty(pubId) && image != null && TextUtils.isEmpty(image)) {
            String imgReplace = "_" + pubId; // 追加pubId
            int index = image.indexOf("_");
            image = TaskTools.insertStrToStr(image, imgReplace, index);
        }
        cacheDataMap.put("backgroudimg", image);
        if (!TextUtils.isEmpty(image)) {
            // 下载头部资源
            TaskDownloadImpl.getInstance().downloadImg(image);
        }

        if (!TextUtils.isEmpty(title)) {
            cacheDataMap.put("headTitle", title);
        } else {
            String titleLang = TaskLanguageManager.getInstance().matchTaskTitleLang();
            cacheDataMap.put("headTitle", titleLang);
        }
        String defaultColor = "#DC2625";
        if (!TextUtils.isEmpty(color)) {
            cacheDataMap.put("backgroudColor", color);
        } else {
            cacheDataMap.put("backgroudColor", defaultColor);
        }
        TaskDataImpl.getInstance().saveTaskListHeadMsg(cacheDataMap);
    }

    /**
     * 统计插屏关闭
     * @param locationType locationType
     */
    public void statisticsIntersPopClose(String locationType) {
        if (DLog.isDebug()) {
            DLog.d("statisticsIntersPopClose:" + locationType);
        }
        boolean executeSingleTask = TaskActuatorManager.getInstance().isExecuteSingleTask();
        if (executeSingleTask) {
            return;
        }
        if (TextUtils.isEmpty(locationType)) {
            return;
        }
        if ("sdk_inter".equals(locationType)
                || (locationType.equals(getShowPopWindowLocationType()))) {
            TaskActuator actuator = TaskActuatorImpl.getInstance()
                    .queryTaskActuator(locationType);
            if (actuator == null) {
                return;
            }
            TaskBean taskBean = actuator.getTask();
            if (taskBean == null) {
                return;
            }
            TaskStatistics.getInstance().close(taskBean, locationType);
        }
    }

    /**
     * check task has task or cloud has
     *
     * @param taskType       task type
     * @param randomDateFlag is load today task
     * @param locationType   task location
     * @return hasTask:true,false
     */
    public boolean hasData(int taskType, boolean randomDateFlag, String locationType) {
        String typeStr = TaskStatisticsManager.getInstance().getTaskType(taskType);
        if (DLog.isDebug()) {
            DLog.d("task hasTask,locationType:" + locationType + " taskType:" + typeStr);
        }
        // random date.
        boolean exchangeDate = TaskTools.exchangeDate();
        // 本地存在且 不是交换日期
        if (!exchangeDate && checkHasTask(locationType, randomDateFlag, typeStr)) {
            // 是否外间隔时间
            if (TaskHasManager.getInstance().outDelayTime()) {
                if (DLog.isDebug()) {
                    DLog.d("task hasTask true, preload task!");
                }
                return true;
            }
        }

        // 重新请求
        return TaskPresenterImpl.getInstance()
                .hasTask(randomDateFlag, typeStr, locationType);
    }

    private boolean checkHasTask(String locationType, boolean randomDateFlag, String typeStr) {
        TaskHasImpl hasInstance = TaskHasImpl.getInstance();
        boolean exist = hasInstance.templateExist();
        if (!exist) {
            // 没有本地模版
            if (DLog.isDebug()) {
                DLog.d("task hasTask false,because template not exist");
            }
            TaskDownloadImpl.getInstance().downloadTemplate();
            return false;
        }
        if (randomDateFlag) {
            return hasPreloadTask(locationType, typeStr);
        } else {
            return hasCachedTask(locationType, typeStr);
        }
    }

    private boolean hasCachedTask(String locationType, String typeStr) {
        try {
            Object cacheTask = TaskPresenterImpl.getInstance().loadTask(
                    false, typeStr, locationType
            );
            if (cacheTask != null) {
                if (cacheTask instanceof TaskBean) {
                    // 返回结果
                    return true;
                } // 不是同一类型的
            } // 缓存为空

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DLog.isDebug()) {
            DLog.d("task hasTask:false, not have preload task! locationType:" + locationType);
        }
        return false;
    }

    /**
     * 是否有预加载的任务
     * @param typeStr task type
     * @return hasTask
     */
    private boolean hasPreloadTask(String locationType, String typeStr) {
        Object preloadTask = TaskPresenterImpl.getInstance().loadTask(
                true, typeStr, locationType
        );
        if (preloadTask == null) {
            if (DLog.isDebug()) {
                DLog.d(
                        "task hasTask:false, not have preload task! locationType:"
                                + locationType
                );
            }
            return false;
        }
        ArrayList<TaskBean> list;
        try {
            list = (ArrayList<TaskBean>) preloadTask;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (list.size() > 0) {
            for (TaskBean back : list) {
                if (!TaskTools.isCompleteTask(back))
                    return true;
            }
        }
        if (DLog.isDebug()) {
            DLog.d(
                    "task hasTask:false, task is all complete! locationType:"
                            + locationType
            );
        }
        return false;
    }

    /**
     * complete app task
     *
     * @param taskId        task id
     * @param isSelfActiver whether the task was activated by this app
     */
    public void completeSelfAppTask(String taskId, boolean isSelfActiver) {
        // 被自己激活
        if (
                TextUtils.isEmpty(taskId)
                || !isSelfActiver
                || AppStart.mApp == null
        ) {
            return; // 不处理
        }
        ArrayList<TaskBean> cacheList = TaskDataImpl.getInstance()
                .queryTodayTask();
        TaskBean taskBean = TaskDataImpl.getInstance()
                .queryTask(cacheList, taskId);
        if (!TaskTools.isVerificationByApp(taskBean)) {
            return;
        }
        String taskPkg = TaskTools.getTaskPkg(taskBean);
        if (TextUtils.isEmpty(taskPkg))
            return;
        String currentPkg = AppStart.mApp.getPackageName();
        if (taskPkg.equals(currentPkg)) {
            // 完成任务
            TaskManager.getInstance().completeTask(taskBean);
            // 奖励
            TaskManager.getInstance().rewardsUser(BaseAgent.currentActivity);
        }
    }

}
