/*
 * Eager singleton exposing TaskFilterBase's shared checks for today's task pool.
 */
package com.ew.sdk.task.presenter;

public class TaskFilterTodayPool extends TaskFilterBase{

    private static final TaskFilterTodayPool instance = new TaskFilterTodayPool();
    private TaskFilterTodayPool(){}
    public static TaskFilterTodayPool getInstance(){
        return instance;
    }

}
