/*
 * Dialog offered while an earlier feedback request is still pending, with recreate and import
 * buttons. Either button dismisses the dialog and then forwards the click to the listener given by
 * the caller; recreate first clears the pending request in FeedbackManager, while import leaves it
 * set. It uses the same margin padding and debug view as FeedbackDialog, with no landscape branch.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackManager;
import com.ixtafen.feedback.internal.Helper;

public final class RecoveryDialog extends Dialog implements View.OnClickListener {
    private final View.OnClickListener clickListener;
    private final FeedbackConfig.FeedbackCallbacks options;

    public RecoveryDialog(@NonNull Context context, @NonNull FeedbackConfig.FeedbackCallbacks options, View.OnClickListener listener) {
        super(context, options.styleRes);
        this.options = options;
        this.clickListener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The request is cleared before the listener runs, so the dialog the listener opens starts
        // with no pending request; a click on import keeps the request.
        if (v.getId() == R.id.feedback_recreate) {
            FeedbackManager.getInstance().clearRequest();
        }
        // This dialog is dismissed before the listener opens the next one, so the two never show
        // together.
        dismiss();
        clickListener.onClick(v);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_recovery_dialog);

        final boolean isTablet = Helper.isTablet(getContext());
        Margin margin = !isTablet ? options.portraitMargin : options.landscapeMargin;

        ViewGroup root = findViewById(R.id.feedback_root_layout);
        root.setPadding(
                Helper.dpToPx(getContext(), margin.left),
                Helper.dpToPx(getContext(), margin.top),
                Helper.dpToPx(getContext(), margin.right),
                Helper.dpToPx(getContext(), margin.bottom));

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.feedback_recreate).setOnClickListener(this);
        findViewById(R.id.feedback_import).setOnClickListener(this);

        Window window = getWindow();
        if (window == null) return;
        // Window width is in dp and is converted to pixels below: a phone gets 290 plus margins,
        // capped at 320, and a tablet gets 350 plus margins, capped at 380.
        int width = isTablet ? Math.min(380, (int)(margin.left + 350 + margin.right)) : Math.min(320, (int)(margin.left + 290 + margin.right));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(Helper.dpToPx(getContext(), width), height);
        window.setBackgroundDrawable(null);

        if (options.debugMode) {
            View view = findViewById(R.id.feedback_debug_view);
            view.setBackgroundResource(R.drawable.feedabck_debug_border);
            view.setVisibility(View.VISIBLE);
        }
    }
}
