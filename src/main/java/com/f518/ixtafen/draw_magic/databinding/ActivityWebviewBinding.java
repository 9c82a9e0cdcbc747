/*
 * Minimal ViewBinding: getRoot hands back the LinearLayout stored in rootView, and nothing else is
 * declared.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityWebviewBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
