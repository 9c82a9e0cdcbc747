package com.ew.sdk.plugin;

import android.app.Activity;

public interface TaskActiveListener {
    void onReward(Activity activity, int rewards);
}
