package com.ew.sdk.task;

public interface TaskViewListener {
    void onShow();

    void onClose();
}
