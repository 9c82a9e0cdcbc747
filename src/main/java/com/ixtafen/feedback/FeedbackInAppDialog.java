/*
 * Secondary dialog that shows a feedback page for an existing FeedbackDialogController, through a
 * FeedbackPageController created in onCreate. Its padding and width follow the same margin rules
 * as FeedbackDialog, but the height always wraps the content, with no landscape cap. Dismissal is
 * passed on to the page controller.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackDialogController;
import com.ixtafen.feedback.internal.FeedbackPageController;
import com.ixtafen.feedback.internal.Helper;

public class FeedbackInAppDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final FeedbackDialogController controller;
    private FeedbackPageController helper;
    private final FeedbackConfig.FeedbackCallbacks options;

    public FeedbackInAppDialog(Context context, FeedbackDialogController controller, @NonNull FeedbackConfig.FeedbackCallbacks options) {
        super(context, options.styleRes);
        this.controller = controller;
        this.options = options;
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_in_app_dialog);
        // The page controller is created right after the layout is inflated and before the window
        // null check, so onDismiss has it even when window setup is skipped.
        helper = new FeedbackPageController(this, controller);

        Window window = getWindow();
        if (window == null) return;
        final boolean isTablet = Helper.isTablet(getContext());
        Margin margin = !isTablet ? options.portraitMargin : options.landscapeMargin;

        ViewGroup root = findViewById(R.id.feedback_root_layout);
        root.setPadding(
                Helper.dpToPx(getContext(), margin.left),
                Helper.dpToPx(getContext(), margin.top),
                Helper.dpToPx(getContext(), margin.right),
                Helper.dpToPx(getContext(), margin.bottom));
        // The root's own height is forced to WRAP_CONTENT, whatever the layout file declares, so
        // the root sizes to its content.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(params);

        // Phone width is 290 dp plus margins, capped at 320; tablet width is 350 plus margins,
        // capped at 380.
        int width = isTablet ? Math.min(380, (int)(margin.left + 350 + margin.right)) : Math.min(320, (int)(margin.left + 290 + margin.right));
        // In landscape the width becomes 400 dp plus margins, capped at 420; the height is not
        // limited here.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = Math.min(420, (int)(margin.left + 400 + margin.right));
        }

        window.setLayout(Helper.dpToPx(getContext(), width), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissal goes to the page controller rather than to the shared
        // FeedbackDialogController.
        helper.onDismissPage();
    }
}
