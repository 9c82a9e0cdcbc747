/*
 * Exposes a LinearLayout as the root view of a binding, through getRoot, the only method
 * ViewBinding declares.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAdapterTitleBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
