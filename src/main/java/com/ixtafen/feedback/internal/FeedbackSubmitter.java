/*
 * Runs a feedback upload and what the user sees during it. startSubmit swaps the submit button for
 * a loading animation and queues submitFeedback on the task handler. That worker calls
 * FeedbackApi.sendFeedback with the stored request and the device identifier, then either clears
 * the manager's request and plays the success animation before running the caller's callback, or
 * shows a failure toast and restores the button after a delay. The store, bitmap cache and task
 * handler are also used by the page controller, and dismiss decides whether the saved request
 * outlives the dialog.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixtafen.android.feedback.R;
import com.ixtafen.android.telemetry.DeviceIdentifier;
import com.ixtafen.feedback.FeedbackConfig;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Future;

public class FeedbackSubmitter {
    final TaskHandler taskHandler = new TaskHandler();
    public final FeedbackConfig.FeedbackCallbacks settings;
    final String appKey;
    final FeedbackRequestBuilder store;
    final Map bitmapCache = Helper.lruCache(4);
    /**
     * Set to 0 after a successful send; nothing in this class assigns any other value.
     */
    public int state = 1;
    final HttpClient httpClient = new HttpClient();
    /**
     * Handle of the queued upload, kept so cancelPending can interrupt it.
     */
    Future pendingFuture;

    public FeedbackSubmitter(FeedbackConfig.FeedbackEventListener eventListener, FeedbackConfig.FeedbackCallbacks settings, String appKey, FeedbackRequestBuilder store) {
        this.settings = settings;
        this.appKey = appKey;
        this.store = store;
        // Extra fields from the callbacks are copied into the request once, at construction.
        store.withExtraFields(settings.getExtras());
    }


    /**
     * Shows the success animation first, then runs the callback after a fixed delay through the
     * task handler.
     */
    private void finishAnimThen(FeedbackAnimView feedbackAnimView, Runnable runnable) {
        feedbackAnimView.showSucceeded();
        taskHandler.postDelayed(1300, () -> runnable.run());
    }

    /**
     * Runs on the worker; UI work is posted back with runOnMain. An IOException and a false result
     * take the same failure path.
     */
    private void submitFeedback(boolean includeAttachments, Context context, FeedbackAnimView feedbackAnimView, Runnable runnable, Button button) {
        try {
            if (FeedbackApi.sendFeedback(httpClient, store, includeAttachments, DeviceIdentifier.getIdentifier(context).id)) {
                this.state = 0;
                FeedbackManager.getInstance().clearRequest();
                taskHandler.runOnMain(() -> finishAnimThen(feedbackAnimView, runnable));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        taskHandler.runOnMain(() -> showSubmitFailure(feedbackAnimView, context));
        // The button restore is scheduled separately from the failure toast, after a delay.
        taskHandler.postDelayed(1200, () -> restoreSubmitButton(button, feedbackAnimView));
    }

    private static void showSubmitFailure(FeedbackAnimView feedbackAnimView, Context context) {
        feedbackAnimView.showFailed();
        Toast.makeText(context, R.string.feedback_submit_failed, Toast.LENGTH_SHORT).show();
    }

    private static void restoreSubmitButton(Button button, FeedbackAnimView feedbackAnimView) {
        button.setVisibility(View.VISIBLE);
        feedbackAnimView.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the field before cancelling, so a second call does nothing; cancel(true) interrupts
     * the worker if it has started.
     */
    void cancelPending() {
        Future future = this.pendingFuture;
        if (future != null) {
            this.pendingFuture = null;
            future.cancel(true);
        }
    }

    /**
     * Unless z is true, the pending upload is cancelled and nothing else changes; the page
     * controller passes true only after continue was pressed.
     */
    public void dismiss(boolean z) {
        cancelPending();
        if (!z) {
            return;
        }
        taskHandler.shutdownNow();
        // Keep the saved request only if it holds a complete reason plus a description or screenshots
        boolean hasPendingRequest = this.store.getFeedbackTypeId() != null;
        if (hasPendingRequest && this.store.getIncludeAttachments() && (this.store.getDescription() != null || !this.store.getAttachments().isEmpty())) {
            return;
        }
        // Otherwise the manager's saved request is dropped, for example when a type id is set and
        // attachments are included but there is neither a description nor any screenshot.
        FeedbackManager.getInstance().setRequest(null);
    }


    /**
     * When the store has no type, the manager's request is dropped right after the upload is
     * queued; otherwise it stays until a send succeeds. The worker receives the application
     * context for the identifier lookup and the failure toast.
     */
    void startSubmit(Button button, FeedbackAnimView feedbackAnimView, Runnable runnable,boolean includeAttachments) {
        button.setVisibility(View.INVISIBLE);
        feedbackAnimView.setVisibility(View.VISIBLE);
        feedbackAnimView.showLoading();
        Context applicationContext = feedbackAnimView.getContext().getApplicationContext();
        boolean clearRequest = this.store.getType() == null;
        this.pendingFuture = taskHandler.submit(() -> submitFeedback(includeAttachments, applicationContext, feedbackAnimView, runnable, button));
        if (clearRequest) {
            FeedbackManager.getInstance().setRequest(null);
        }
    }
}
