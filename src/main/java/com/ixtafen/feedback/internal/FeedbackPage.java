/*
 * Contract for a feedback page: its layout id, its view, and a reset hook.
 */
package com.ixtafen.feedback.internal;

import android.view.View;

import androidx.annotation.LayoutRes;

public interface FeedbackPage {
    @LayoutRes
    int getLayoutId();

    View getView();

    void reset();
}
