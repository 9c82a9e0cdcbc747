/*
 * Holds the arguments that FeedbackConfig.show needs and replays them when the view is clicked, so
 * a button such as those in RecoveryDialog can open a new FeedbackDialog later.
 */
package com.ixtafen.feedback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final String userId;
    public final String appId;
    public final String appSecret;
    public final FeedbackConfig.FeedbackCallbacks options;
    private final FeedbackConfig.FeedbackEventListener listener;
    public FeedbackClickListener(FragmentActivity activity, String userId, String appId, String appSecret, FeedbackConfig.FeedbackCallbacks options, FeedbackConfig.FeedbackEventListener listener) {
        this.activity = activity;
        this.userId = userId;
        this.appId = appId;
        this.appSecret = appSecret;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Nothing opens if the activity is already finishing or destroyed, because show checks
        // that first.
        FeedbackConfig.show(activity, userId, appId, appSecret, options, listener, v);
    }
}
