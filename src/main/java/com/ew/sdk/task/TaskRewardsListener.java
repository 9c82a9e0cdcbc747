package com.ew.sdk.task;

import android.app.Activity;

public interface TaskRewardsListener {
    void onReward(Activity activity, String taskId, int rewards);
}
