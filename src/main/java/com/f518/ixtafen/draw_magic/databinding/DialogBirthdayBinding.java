/*
 * Implements getRoot from ViewBinding by returning its ConstraintLayout rootView, and declares no
 * other fields or methods.
 */
package com.f518.ixtafen.draw_magic.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogBirthdayBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
