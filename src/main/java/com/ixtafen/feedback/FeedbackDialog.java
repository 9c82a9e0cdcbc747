/*
 * Main feedback dialog. It sizes its window from the configured margins, the device type and the
 * orientation, then hands itself to a FeedbackDialogController that drives the content. The
 * controller is built in onCreate, once the landscape height decision is known, and released on
 * dismissal. Touching outside the dialog does not cancel it.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackDialogController;
import com.ixtafen.feedback.internal.Helper;

public final class FeedbackDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final String userId;
    private final FeedbackConfig.FeedbackCallbacks options;
    private final FeedbackLifecycleFragment fragment;
    private FeedbackDialogController controller;
    private final String appId;
    private final String appSecret;
    private final FeedbackConfig.FeedbackEventListener feedbackEventListener;

    public FeedbackDialog(Context context, String userId, String appId, String appSecret, @NonNull FeedbackConfig.FeedbackCallbacks options, FeedbackLifecycleFragment fragment, FeedbackConfig.FeedbackEventListener feedbackEventListener) {
        super(context, options.styleRes);
        this.options = options;
        this.userId = userId;
        this.appId = appId;
        this.appSecret = appSecret;
        this.fragment = fragment;
        this.feedbackEventListener = feedbackEventListener;
        setCanceledOnTouchOutside(false);
        // The dialog is its own dismiss listener, so each dismissal, a back press included,
        // reaches onDismiss and releases the controller.
        setOnDismissListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_dialog);

        Window window = getWindow();
        if (window == null) return;
        // Tablets take landscapeMargin and phones take portraitMargin, whatever the current
        // orientation. The chosen margin becomes padding on the root layout and also widens the
        // window below.
        final boolean isTablet = Helper.isTablet(getContext());
        Margin margin = !isTablet ? options.portraitMargin : options.landscapeMargin;

        ViewGroup root = findViewById(R.id.feedback_root_layout);
        root.setPadding(
                Helper.dpToPx(getContext(), margin.left),
                Helper.dpToPx(getContext(), margin.top),
                Helper.dpToPx(getContext(), margin.right),
                Helper.dpToPx(getContext(), margin.bottom));

        // Width in dp is margin plus content, capped: a phone with 16 dp on each side gives
        // min(320, 16+290+16=322) = 320, and with no margins 290. Tablets use 350 capped at 380.
        int width = isTablet ? Math.min(380, (int)(margin.left + 350 + margin.right)) : Math.min(320, (int)(margin.left + 290 + margin.right));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean shortestHeight = false;
        // In landscape the width becomes content 400 capped at 420, and the height is limited to
        // 420 dp in pixels. shortestHeight is true when the screen is no taller than that cap, and
        // the height then stays WRAP_CONTENT.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = Math.min(420, (int)(margin.left + 400 + margin.right));
            int screenHeight = Helper.getScreenHeight(window);
            int maxHeightPx = Helper.dpToPx(getContext(), 420.0F);
            shortestHeight = screenHeight <= maxHeightPx;
            if (screenHeight > maxHeightPx) {
                height = maxHeightPx;
            }
        }

        controller = new FeedbackDialogController(this, userId, appId, appSecret, fragment, options, feedbackEventListener, shortestHeight);
        // Only the width is in dp and needs converting; the height is already pixels or
        // WRAP_CONTENT. Clearing the background removes the theme's window background.
        window.setLayout(Helper.dpToPx(getContext(), width), height);
        window.setBackgroundDrawable(null);

        // Debug mode shows a bordered overlay view, which makes the padded layout bounds visible.
        if (options.debugMode) {
            View view = findViewById(R.id.feedback_debug_view);
            view.setBackgroundResource(R.drawable.feedabck_debug_border);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.release();
    }
}
