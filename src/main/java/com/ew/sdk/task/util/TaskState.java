package com.ew.sdk.task.util;

public enum  TaskState {
    //未激活状态
    INACTIVITY,
    //已激活状态
    ACTIVITY,
    //执行中状态
    RUNNING,
    //任务完成
    COMPLETED,
    //任务关闭
    CLOSE;

    TaskState() {
    }
}
