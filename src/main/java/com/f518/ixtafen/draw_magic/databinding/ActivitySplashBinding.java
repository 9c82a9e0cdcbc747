/*
 * Implements ViewBinding over a FrameLayout root held in rootView and exposes only getRoot.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
    private FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
