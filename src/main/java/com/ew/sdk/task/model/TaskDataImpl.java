/*
 * Holds the task SDK's state in one process-wide singleton: an in-memory total task list, today's
 * task list, task actuators keyed by display location and the persona record, backed by
 * AppStart.cache under fixed string keys. Most query methods read a cache key and return the value
 * only when it has the expected type, and null otherwise; the save methods that write to the cache
 * do nothing when it is absent. updateTodayTask rebuilds today's list from the cached total list,
 * filtered by TaskActiveImpl and capped by the daily maximum, and updateTotalCacheTask merges
 * today's list back into the total list through TaskDataManager. Replacing a task removes the old
 * bean and appends the new one, so list order changes.
 */
package com.ew.sdk.task.model;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.bean.TaskPersonaBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskDataManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.presenter.TaskActiveImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 有关数据处理和状态相关操作，包括本地缓存数据，数据更新
 *
 */
public class TaskDataImpl {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the fields below.
     */
    private static final TaskDataImpl instance = new TaskDataImpl();

    /**
     * In-memory mirror of the totalCacheTaskKey entry, set by saveTotalCacheTask;
     * loadTotalCacheTask returns it only when it is non-empty, so an empty list falls through to
     * the cache.
     */
    private ArrayList<TaskBean> totalTaskList;// 总共任务列表，不会每次更新
    /**
     * Held only in memory, because saveTodayTask never writes it to the cache; it stays null in a
     * new process until updateTodayTask rebuilds it.
     */
    private ArrayList<TaskBean> todayTaskList;// 今天任务列表
    /**
     * Created lazily by saveActuatorTask with capacity 6; saving a second actuator for the same
     * location replaces the first.
     */
    private HashMap<String, TaskActuator> actuatorMap; // 按展示位置保存的任务执行器
    /**
     * Loaded lazily from taskPersonaKey by queryTaskPersona and overwritten by
     * saveTaskPersonaBean.
     */
    private TaskPersonaBean taskPersona; // 任务个人信息


    /**
     * Private, so the eager instance is the only object of this class.
     */
    private TaskDataImpl() {
    }

    /**
     * Prefers the in-memory list and otherwise returns the cached object without storing it in
     * totalTaskList, so until saveTotalCacheTask runs every call reads the cache again. Only the
     * container type is checked; the element type is not.
     */
    private ArrayList<TaskBean> loadTotalCacheTask() {
        if (totalTaskList != null && totalTaskList.size() > 0)
            return totalTaskList;
        Object data = AppStart.cache.getObject("totalCacheTaskKey");
        if (data == null)
            return null;
        if (data instanceof ArrayList) {
            try {
                return (ArrayList<TaskBean>) data;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 替换任务
     */
    private ArrayList<TaskBean> replaceTaskInList(ArrayList<TaskBean> taskList, TaskBean task) {
        // Swaps the entry whose id matches task's id for task itself, removing the old bean and
        // appending the new one at the end. The list is changed in place and returned, and an
        // unknown id leaves it as it was. A null list, null task or null id map yields null.
        if (taskList == null || task == null)
            return null;
        HashMap<String, TaskBean> taskIdMap = TaskTools.getTaskIdMap(taskList);
        if (taskIdMap == null)
            return null;
        String taskId = task.getId();
        if (taskIdMap.containsKey(taskId)) {
            TaskBean oldTask = taskIdMap.get(taskId);
            taskList.remove(oldTask);
            taskList.add(task);
        }
        return taskList;
    }

    /**
     * Keeps a running reward total per reward name under completeTaskRewardsMsg. For example,
     * stored {gold=3} plus a current branch paying 2 gold becomes {gold=5}, while a reward name
     * not yet stored starts at its own count.
     */
    private void saveCompleteRewardsMsg(TaskBean task) {
        if (AppStart.cache == null)
            return;
        Object data = AppStart.cache.getObject("completeTaskRewardsMsg");
        HashMap<String, Integer> countMap = null;
        if (data != null && data instanceof HashMap) {
            try {
                countMap = (HashMap<String, Integer>) data;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        // With nothing usable cached, a fresh map is started, so the first completion stores only
        // its own count.
        if (countMap == null)
            countMap = new HashMap<>(5);
        TaskBranchBean branchBean = TaskTools.getCurrentTaskBranch(task);
        // A task with no current branch adds nothing and leaves the cache untouched.
        if (branchBean == null)
            return;
        String rewardsName = branchBean.getRewardsName();
        // The count is worked out from the task, its branch and the cached control record, which
        // is null when none is stored.
        int count = TaskTools.calculateRewardsCount(task, branchBean, getInstance().queryTaskControlMsg());
        if (countMap.size() > 0 && countMap.containsKey(rewardsName)) {
            countMap.put(rewardsName, countMap.get(rewardsName) + count);
        } else {
            countMap.put(rewardsName, count);
        }
        AppStart.cache.putObject("completeTaskRewardsMsg", countMap);
        if (DLog.isDebug()) {
            DLog.d("task saveCompleteTaskRewardsMsg count:" + count);
        }
    }

    /**
     * Clears an entry by writing null under its key rather than removing it; the readers in this
     * class treat a null value as absent.
     */
    private void clearCacheKey(String cacheKey) {
        if (AppStart.cache == null)
            return;
        AppStart.cache.putObject(cacheKey, null);
    }

    //==============================================================================================

    /**
     * 缓存所有任务
     *
     */
    private void saveTotalCacheTask(ArrayList<TaskBean> allTaskList) {
        // With no cache neither the memory copy nor the cache is updated; otherwise the memory
        // copy is set first, so loadTotalCacheTask sees it at once.
        if (AppStart.cache == null)
            return;
        if (DLog.isDebug())
            if (allTaskList != null)
                DLog.d("save total taskList:" + allTaskList.size());
        totalTaskList = allTaskList;
        AppStart.cache.putObject("totalCacheTaskKey", allTaskList);
    }

    /**
     * 保存今天可以运行的任务
     */
    private void saveTodayTask(ArrayList<TaskBean> taskList) {
        // Returns without assigning when the cache is absent, so today's list only changes while a
        // cache exists, although the list itself is never written there.
        if (AppStart.cache == null)
            return;
        this.todayTaskList = taskList;
        if (DLog.isDebug())
            if (taskList != null)
                DLog.d("task mTodayTaskList:" + taskList.size());
    }

    /**
     * 过滤不可以的运行任务
     *
     */
    private ArrayList<TaskBean> filterActiveTasks(ArrayList<TaskBean> allTaskList) {
        // Keeps, in their original order, each non-null task that TaskActiveImpl reports as active
        // for its current state or that TaskTools reports as completed today, so tasks finished
        // today stay listed. Null or empty input gives null, not an empty list.
        if (allTaskList == null || allTaskList.size() == 0)
            return null;
        int size = allTaskList.size();
        ArrayList<TaskBean> rightTaskList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TaskBean taskBean = allTaskList.get(i);
            if (taskBean == null)
                continue;
            boolean isActive = TaskActiveImpl.getInstance().activeTask(taskBean, taskBean.getTaskState());
            if (isActive || TaskTools.isCompleteToday(taskBean)) {
                rightTaskList.add(taskBean);
            }
        }
        return rightTaskList;
    }

    //=================================getter and setter============================================

    public static TaskDataImpl getInstance() {
        return instance;
    }

    public void deleteCompleteTask() {
        // After this, queryCompleteTask returns null and the next saveCompleteTask starts a new
        // list.
        clearCacheKey("completeTaskKey");
    }

    public void deleteCompleteTaskRewardsMsg() {
        // Resets the reward totals, so the next completion stores only its own count.
        clearCacheKey("completeTaskRewardsMsg");
    }

    /**
     * 获取跟进最大信息
     *
     */
    public HashMap<String, Integer> getFollowMaxMsg() {
        // Gives the control record's follow-max map, or null when no control record is cached.
        HashMap<String, Integer> result = null;
        TaskControlBean controlBean = getInstance().queryTaskControlMsg();
        if (controlBean != null) {
            result = controlBean.getTaskFollowMaxMap();
        }
        return result;
    }

    /**
     * 获取安装任务
     *
     */
    public TaskBean getInstallTask() {
        // Reads the task stored by saveInstallTask; a value of any other type is returned as null.
        if (AppStart.cache == null)
            return null;
        Object data = AppStart.cache.getObject("installTask");
        if (data == null)
            return null;
        TaskBean task = null;
        if (data instanceof TaskBean) {
            task = (TaskBean) data;
        }
        return task;
    }

    /**
     * 获取任务会展示类型
     *
     */
    public int getShowTaskType(String locationType) {

        // Maps a display location to the task type set in the control record. An unknown or empty
        // location, a missing record and a negative configured value all give 0; for example,
        // "sdk_banner" with a configured banner type of -1 returns 0.
        int taskType = 0;
        TaskControlBean controlBean = queryTaskControlMsg();
        if (controlBean == null || TextUtils.isEmpty(locationType))
            return taskType;

        switch (locationType) {
            case "sdk_native":
                taskType = controlBean.getNativeTaskType();
                break;
            case "sdk_inter":
                taskType = controlBean.getInterstitialTaskType();
                break;
            case "sdk_banner":
                taskType = controlBean.getBannerTaskType();
                break;
            default:
                break;
        }
        if (taskType < 0)
            taskType = 0;
        return taskType;
    }

    /**
     * 加载指定展示位置的任务数据
     */
    public String loadShowTaskData(String locationType) {
        // Looks up the actuator saved for the location, tags its task with that location and
        // packages it for display; an interstitial placement closes the task dialog first. Returns
        // null when no actuator is saved for the location.
        TaskDataImpl manger = TaskDataImpl.getInstance();
        TaskActuator actuator = manger.queryActuatorTask(locationType);
        if (actuator == null)
            return null;
        TaskBean currentTask = actuator.getTask();
        // The location is set on the bean the actuator holds, so that bean keeps the location it
        // was last loaded for.
        currentTask.setShowLocationType(locationType);
        if ("sdk_inter".equals(locationType)) {
            TaskManager.getInstance().closeShowDialog(currentTask, true);
        }
        if (DLog.isDebug()) {
            DLog.d("TaskDataImpl load task data，taskId:" + currentTask.getId() + " locationType:" + locationType);
        }
        // Packaging goes through the presenter with isRemote set to false.
        return TaskPresenterImpl.getInstance().packageTask(false, currentTask);
    }

    /**
     * 打包任务
     */
    public String packageTask(boolean isRemote, Object taskBean) {
        // Creates a new TaskParseImpl on each call and hands it to TaskDataManager, which produces
        // the packaged string.
        TaskParseImpl parse = new TaskParseImpl();
        return TaskDataManager.getInstance().packageTask(parse, isRemote, taskBean);
    }

    public TaskActuator queryActuatorTask(String locationType) {
        // Returns null before any actuator is saved or when the location has none.
        if (actuatorMap == null || actuatorMap.size() <= 0)
            return null;
        return actuatorMap.get(locationType);
    }

    /**
     * 查询已经完成的任务
     *
     */
    public ArrayList<TaskBean> queryCompleteTask() {
        // Returns the cached list that saveCompleteTask appends to, or null when it is absent or
        // not a list.
        if (AppStart.cache == null)
            return null;
        Object data = AppStart.cache.getObject("completeTaskKey");
        if (data == null)
            return null;
        if (data instanceof ArrayList) {
            try {
                return (ArrayList<TaskBean>) data;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询完成任务的过程中的奖励堆积
     *
     */
    public HashMap<String, Integer> queryCompleteTaskRewardsMsg() {
        // Returns the per-reward-name totals built by saveCompleteRewardsMsg, or null.
        if (AppStart.cache == null)
            return null;
        Object data = AppStart.cache.getObject("completeTaskRewardsMsg");
        if (data == null)
            return null;
        if (data instanceof HashMap) {
            try {
                return (HashMap<String, Integer>) data;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询执行任务
     *
     */
    public TaskBean queryExecuteTask() {
        // Because saveExecuteTask stores an empty TaskBean in place of null, a null save makes
        // this return a blank task rather than null.
        if (AppStart.cache == null)
            return null;
        Object data = AppStart.cache.getObject("executeTask");
        if (data == null)
            return null;
        TaskBean task = null;
        if (data instanceof TaskBean) {
            task = (TaskBean) data;
        }
        return task;
    }

    /**
     * 查询展示任务
     *
     */
    public Object queryShowTask(String type) {
        // Fetches one entry of the map stored by saveShowTask, such as the "list" entry that
        // updateShowTask rewrites. An empty type, a missing cache, non-map data or an absent key
        // all give null.
        if (TextUtils.isEmpty(type))
            return null;
        if (AppStart.cache == null)
            return null;
        Object data = AppStart.cache.getObject("showTaskKey");
        HashMap<String, Object> map = null;
        try {
            if (data instanceof HashMap)
                map = (HashMap<String, Object>) data;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (map != null && map.containsKey(type)) {
            return map.get(type);
        }
        return null;
    }

    /**
     * 查找指定奖励任务信息
     *
     */
    public ArrayList<TaskBean> querySpecifyRewardsTaskMsg() {
        // Returns the list stored by saveSpecifyRewardsTaskMsg; TaskParseImpl turns it into the id
        // map used for branch parsing.
        if (AppStart.cache == null)
            return null;
        Object data = AppStart.cache.getObject("specifyRewardsTaskKey");
        if (data == null)
            return null;
        if (data instanceof ArrayList) {
            try {
                return (ArrayList<TaskBean>) data;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询指定任务
     *
     */
    public TaskBean queryTask(ArrayList<TaskBean> taskList, String taskId) {
        // Finds a task by id through TaskTools' id map; a null map or an unknown id gives null.
        HashMap<String, TaskBean> taskIdMap = TaskTools.getTaskIdMap(taskList);
        if (taskIdMap == null)
            return null;
        TaskBean task = null;
        if (taskIdMap.containsKey(taskId)) {
            task = taskIdMap.get(taskId);
        }
        return task;
    }

    /**
     * 查询任务控制信息
     *
     */
    public TaskControlBean queryTaskControlMsg() {
        // Any exception is caught and gives null, including a missing cache or a cached value that
        // is not a TaskControlBean.
        try {
            Object control = AppStart.cache.getObject("controlKey");
            if (control == null)
                return null;
            return (TaskControlBean) control;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在任务列表中查询指定任务
     *
     */
    public TaskBean queryTaskList(String taskId) {
        // Loads the list for the configured list type through the presenter and searches it by id;
        // if the loaded object is not a list, null is passed on to queryTask.
        Object taskObject = TaskPresenterImpl.getInstance().loadTask(true,
                ITaskManger.getInstance().getShowTaskListType(), "list");
        ArrayList<TaskBean> taskBeans = null;
        if (taskObject != null) {
            if (taskObject instanceof ArrayList) {
                try {
                    taskBeans = (ArrayList<TaskBean>) taskObject;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return queryTask(taskBeans, taskId);
    }

    /**
     * 查询任务列表头部展示信息
     */
    public HashMap<String, String> queryTaskListHeadMsg() {
        // As with the control record, any exception, including a missing cache, gives null.
        try {
            Object map = AppStart.cache.getObject("taskListHeadKey");
            if (map == null)
                return null;
            return (HashMap<String, String>) map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询今天获得个人信息
     *
     */
    public TaskPersonaBean queryTaskPersona() {
        // Reads the cache only while nothing is held in memory; a cached value of another type
        // leaves the field null, so the next call reads the cache again.
        if (taskPersona == null && AppStart.cache != null) {
            Object object = AppStart.cache.getObject("taskPersonaKey");
            if (object == null) {
                return null;
            }
            if (object instanceof TaskPersonaBean) {
                taskPersona = (TaskPersonaBean) object;
            }
        }
        return taskPersona;
    }

    /**
     * 获取今天任务列表
     *
     */
    public ArrayList<TaskBean> queryTodayTask() {
        // Returns the held list itself, so a caller that edits it changes today's list.
        return todayTaskList;
    }

    //=================================handle task model============================================

    public void saveActuatorTask(String locationType, TaskActuator actuatorManager) {
        // Registers the actuator used by queryActuatorTask and loadShowTaskData for this location.
        if (actuatorMap == null)
            actuatorMap = new HashMap<>(6);
        actuatorMap.put(locationType, actuatorManager);
    }

    /**
     * 保存已经完成的任务
     *
     */
    public void saveCompleteTask(TaskBean taskBean) {
        // Appends the task to the cached completed list and adds its rewards to the running
        // totals; saving the same task twice lists it twice and counts its rewards twice.
        if (AppStart.cache == null)
            return;
        ArrayList<TaskBean> taskList = queryCompleteTask();
        if (taskList == null)
            taskList = new ArrayList<>(5);
        taskList.add(taskBean);
        saveCompleteRewardsMsg(taskBean);
        AppStart.cache.putObject("completeTaskKey", taskList);
    }

    /**
     * 保存执行任务
     *
     */
    public void saveExecuteTask(TaskBean taskBean) {
        // A null task is stored as a new empty TaskBean, so the key holds a TaskBean after any
        // call made while the cache exists.
        if (AppStart.cache == null)
            return;
        if (taskBean == null)
            taskBean = new TaskBean();
        AppStart.cache.putObject("executeTask", taskBean);
    }

    /**
     * 缓存安装任务
     *
     */
    public void saveInstallTask(TaskBean task) {
        if (AppStart.cache == null)
            return;
        // Storing null makes getInstallTask return null.
        AppStart.cache.putObject("installTask", task);
    }

    /**
     * 保存展示任务
     *
     */
    public void saveShowTask(HashMap<String, Object> map) {
        if (AppStart.cache == null)
            return;
        // The map is stored whole, so any entry left out is dropped from the cache.
        AppStart.cache.putObject("showTaskKey", map);
    }

    /**
     * 保存指定奖励任务信息
     *
     */
    public void saveSpecifyRewardsTaskMsg(ArrayList<TaskBean> rewardsTasks) {
        if (AppStart.cache == null)
            return;
        AppStart.cache.putObject("specifyRewardsTaskKey", rewardsTasks);
    }

    /**
     * 缓存任务控制信息
     *
     */
    public void saveTaskControlMsg(TaskControlBean controlMsg) {
        if (AppStart.cache == null)
            return;
        AppStart.cache.putObject("controlKey", controlMsg);
    }

    /**
     * 保存任务列表头部展示信息
     *
     */
    public void saveTaskListHeadMsg(HashMap<String, String> map) {
        if (AppStart.cache == null)
            return;
        AppStart.cache.putObject("taskListHeadKey", map);
    }

    /**
     * 存储今天获得信息
     *
     */
    public void saveTaskPersonaBean(TaskPersonaBean personaBean) {
        if (AppStart.cache == null)
            return;
        // Memory is updated along with the cache, so queryTaskPersona returns the new value
        // without reading the cache.
        taskPersona = personaBean;
        AppStart.cache.putObject("taskPersonaKey", personaBean);
    }

    /**
     * 更新已经显示的任务
     *
     */
    public void updateShowTask(TaskBean task) {
        // Replaces the matching task inside the "list" entry of the stored show-task map and
        // writes the whole map back. Nothing is written when the map is missing or empty, has no
        // "list" key, or that entry is not a list.
        if (AppStart.cache == null)
            return;
        Object data = AppStart.cache.getObject("showTaskKey");
        if (data == null || !(data instanceof HashMap)) {
            return;
        }
        HashMap<String, Object> dataMap = null;
        try {
            dataMap = (HashMap<String, Object>) data;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }
        if (dataMap.size() > 0 && dataMap.containsKey("list")) {
            ArrayList<TaskBean> dataList = null;
            // The list entry is fetched through queryShowTask, which reads the show-task map from
            // the cache again.
            Object listData = queryShowTask("list");
            if (listData != null && listData instanceof ArrayList) {
                try {
                    dataList = (ArrayList<TaskBean>) listData;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            if (dataList != null) {
                dataList = replaceTaskInList(dataList, task);
                dataMap.put("list", dataList);
                saveShowTask(dataMap);
            }
        }
    }

    /**
     * 今日任务列表更新
     *
     */
    public void updateTodayTask() {
        // Rebuilds today's list. On a new day the current today list is merged into the total list
        // first; then, if today's list is empty, it is a new day or an initial update is running,
        // the candidates come from the cached total list filtered by filterActiveTasks.
        // TaskDataManager combines the candidates with the current list under the daily cap, and
        // the result becomes the in-memory today list.
        if (DLog.isDebug()) {
            DLog.d("task updateTodayTask()");
        }
        ArrayList<TaskBean> todayList = queryTodayTask();
        // Merging first means the total list read by the rebuild below already holds today's task
        // objects.
        if (TaskTools.exchangeDate())
            updateTotalCacheTask(todayList, false);
        ArrayList<TaskBean> taskList = null;
        // 如果新的一天，或初始化更新任务时，使用上一次任务缓存
        if (todayList == null || todayList.size() <= 0 || TaskTools.exchangeDate()
                || TaskDataManager.getInstance().isInitUpdate()) {
            taskList = loadTotalCacheTask(); // 今天列表还没生成，取最后缓存任务并过滤
            taskList = filterActiveTasks(taskList);
        }
        // 今日最大任务数量
        int maxDaily = ITaskManger.getInstance().getMaxTaskDaily();
        // A cached control record's daily maximum replaces the manager default whatever its value.
        TaskControlBean controlBean = queryTaskControlMsg();
        if (controlBean != null) {
            maxDaily = controlBean.getTaskMaxDaily();
        }
        // taskList is still null here unless one of the rebuild conditions above held.
        taskList = TaskDataManager.getInstance().updateTodayTask(taskList, todayList, maxDaily);
        saveTodayTask(taskList); // 赋值内存todayTaskList
    }

    /**
     * 更新任务列表中的任务
     * 更新状态任务状态
     */
    public void updateTodayTask(TaskBean taskBean) {
        // Replaces a task in today's list by id, mirrors the swap in the total list, then merges
        // the two; a null task, a null id map or an id that is not in today's list is ignored.
        if (DLog.isDebug()) {
            DLog.d("task updateTodayTask(TaskBean task)");
        }
        if (taskBean == null)
            return;
        ArrayList<TaskBean> taskList = queryTodayTask();
        HashMap<String, TaskBean> taskIdMap;
        taskIdMap = TaskTools.getTaskIdMap(taskList);
        if (taskIdMap == null)
            return;
        String taskId = taskBean.getId();
        if (taskIdMap.containsKey(taskId)) {
            //1 取出旧任务
            TaskBean oldBean = taskIdMap.get(taskId);
            //2 用新的 taskBean 替换
            taskList.remove(oldBean);
            // The new bean is appended, so the task moves to the end of today's list.
            taskList.add(taskBean);
            //3 缓存到today
            saveTodayTask(taskList);
            //4 同步替换总任务列表中的任务
            ArrayList<TaskBean> cacheTaskList = loadTotalCacheTask();
            if (cacheTaskList != null) {
                // The removal uses the bean found in today's list, so the total list only changes
                // when it holds that object or one equal to it.
                cacheTaskList.remove(oldBean);
                cacheTaskList.add(taskBean);
            }
            // The updated today list is the merge input, with isInitCache false.
            updateTotalCacheTask(taskList, false);
        }
    }

    /**
     * 当天的任务会被更新，此列表每次都需要更新
     *
     * @param taskList    今天任务列表
     */
    public void updateTotalCacheTask(ArrayList<TaskBean> taskList, boolean isInitCache) {
        // Merges the given list with the current total list and today's list through
        // TaskDataManager, forwarding isInitCache unchanged, then stores the result in memory and
        // in the cache.
        ArrayList<TaskBean> todayList = queryTodayTask();
        ArrayList<TaskBean> cacheTaskList = loadTotalCacheTask();
        ArrayList<TaskBean> allTaskList = TaskDataManager.getInstance().updateTotalCacheTask(
                taskList, cacheTaskList, todayList, isInitCache);
        saveTotalCacheTask(allTaskList);
    }


}
