package com.ew.sdk.task.view;

/**
 * 视图代理，子类实现
 */

interface TaskView {
    /**
     * 显示数据
     */
    void showTask();
}
