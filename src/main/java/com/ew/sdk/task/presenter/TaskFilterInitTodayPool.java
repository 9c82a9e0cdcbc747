/*
 * Eager singleton that applies TaskFilterBase's shared filters when today's task pool is first
 * built.
 */
package com.ew.sdk.task.presenter;

/**
 * Description: 当日任务池的初始化过滤器
 */
public class TaskFilterInitTodayPool extends TaskFilterBase{

    private static final TaskFilterInitTodayPool instance = new TaskFilterInitTodayPool();
    private TaskFilterInitTodayPool(){}
    public static TaskFilterInitTodayPool getInstance(){
        return instance;
    }
}
