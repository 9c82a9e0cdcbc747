/*
 * Exposes a FrameLayout as the root view of a binding, through getRoot, the only method
 * ViewBinding declares.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPopBrushBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
