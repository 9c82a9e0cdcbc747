package com.ew.sdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the agents share: the main-thread handler and the activity in front.
 */
public class BaseAgent {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static Activity currentActivity;
}
