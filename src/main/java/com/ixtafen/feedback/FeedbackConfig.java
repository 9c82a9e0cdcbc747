/*
 * Entry points that open the feedback UI on a FragmentActivity. The create* overloads take any
 * missing app id or secret from string resources and all pass through createDialog, which shows a
 * RecoveryDialog when FeedbackManager reports a pending request and a FeedbackDialog otherwise.
 * Either dialog is already showing when it is returned. show skips the pending check and opens a
 * FeedbackDialog directly unless the activity is going away. Each FeedbackDialog receives the
 * activity's headless FeedbackLifecycleFragment, found or added by findOrAddFragment, which
 * carries the picker and permission launchers.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackManager;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FeedbackConfig {
    private FeedbackConfig() {}

    public static void show(FragmentActivity context, String userId, String appId, String appSecret, FeedbackCallbacks options, FeedbackEventListener feedbackEventListener, View v) {
        showIfActive(context, userId, appId, appSecret, options, feedbackEventListener, v);
    }

    private static void showIfActive(FragmentActivity context, String userId, String appId, String appSecret, FeedbackCallbacks options, FeedbackEventListener feedbackEventListener, View v) {
        // A dialog cannot attach to the window of a dying activity, so the request is dropped
        // without any callback.
        if (context.isFinishing() || context.isDestroyed()) return;
        FeedbackDialog dialog = new FeedbackDialog(
                context,
                userId,
                appId,
                appSecret,
                options,
                findOrAddFragment(context),
                feedbackEventListener);
        dialog.show();
    }

    /**
     * Reuses a FeedbackLifecycleFragment already attached to the activity; if several are present,
     * the loop keeps the last one in the manager's order. Otherwise a new headless fragment is
     * added under the tag "FeedbackLifecycle".
     */
    @NonNull
    public static FeedbackLifecycleFragment findOrAddFragment(@NonNull FragmentActivity context) {
        FragmentManager manager = context.getSupportFragmentManager();
        FeedbackLifecycleFragment lifecycleFragment = null;
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof FeedbackLifecycleFragment) {
                lifecycleFragment = (FeedbackLifecycleFragment) fragment;
            }
        }
        if (lifecycleFragment == null) {
            lifecycleFragment = FeedbackLifecycleFragment.newInstance();
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // after the activity state is saved; the add is applied asynchronously, while the
            // instance is returned at once.
            manager.beginTransaction()
                    .add(lifecycleFragment, "FeedbackLifecycle")
                    .commitAllowingStateLoss();
        }
        return lifecycleFragment;
    }

    /**
     * Both the app id and the secret come from the string resources sdkX_ixtafen_app_id and
     * sdkX_ixtafen_app_secret; only userId comes from the caller.
     */
    @NonNull
    public static Dialog createDefaultDialog(@NonNull FragmentActivity context, @NonNull String userId) {
        final String appId = context.getString(R.string.sdkX_ixtafen_app_id);
        final String appSecret = context.getString(R.string.sdkX_ixtafen_app_secret);

        return createDialogWithAppCredentials(context, userId, appId, appSecret);
    }

    /**
     * The caller supplies the app id, and only the secret is read from resources.
     */
    @NonNull
    public static Dialog createDialogWithAppId(@NonNull FragmentActivity context, @NonNull String userId, @NonNull String appId) {
        final String appSecret = context.getString(R.string.sdkX_ixtafen_app_secret);
        return createDialogWithAppCredentials(context, userId, appId, appSecret);
    }

    @NonNull
    public static Dialog createDialogWithAppCredentials(@NonNull FragmentActivity context, @NonNull String userId, @NonNull String appId, @NonNull String appSecret) {
        return createDialog(context, userId, appId, appSecret, null, null);
    }

    /**
     * Null options become a fresh FeedbackCallbacks with its defaults; a non-null options object
     * and the listener go unchanged to whichever dialog is built.
     */
    @NonNull
    public static Dialog createDialog(@NonNull FragmentActivity context, @NonNull String userId, @NonNull String appId, @NonNull String appSecret, FeedbackConfig.FeedbackCallbacks options, FeedbackEventListener feedbackEventListener) {
        Objects.requireNonNull(context, "Activity must be non-null.");
        final FeedbackConfig.FeedbackCallbacks finalOptions = options == null ? new FeedbackConfig.FeedbackCallbacks() : options;
        Objects.requireNonNull(userId);
        Objects.requireNonNull(appId);
        Dialog dialog;
        // With a pending request the user first sees RecoveryDialog; its buttons forward to a
        // FeedbackClickListener built from these same arguments, which then opens the
        // FeedbackDialog through show.
        if (FeedbackManager.getInstance().hasPendingRequest()) {
            dialog = new RecoveryDialog(
                    context,
                    finalOptions,
                    new FeedbackClickListener(context, userId, appId, appSecret, finalOptions, feedbackEventListener)
            );
        } else {
            dialog = new FeedbackDialog(
                    context,
                    userId,
                    appId,
                    appSecret,
                    finalOptions,
                    findOrAddFragment(context),
                    feedbackEventListener);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Display settings that the dialogs in this package read directly: dp margins for phones
     * (portraitMargin) and tablets (landscapeMargin), the theme passed to each Dialog constructor,
     * and a flag that reveals a bordered debug view. extras starts as null.
     */
    public static final class FeedbackCallbacks {
        final Margin portraitMargin = new Margin();
        final Margin landscapeMargin = new Margin();
        Map extras = null;
        @StyleRes int styleRes = R.style.FeedbackDefaultStyle;
        boolean debugMode = false;

        public Map getExtras() {
            return extras;
        }
    }

    public interface FeedbackEventListener {}
}
