/*
 * Exposes a ClickableCardView as the root view of a binding, through getRoot, the only method
 * ViewBinding declares.
 */
package com.f518.ixtafen.draw_magic.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.f518.ixtafen.draw_magic.view.state.ClickableCardView;

public final class ItemAdHomeBinding implements ViewBinding {
  private ClickableCardView rootView;

  @Override
  @NonNull
  public ClickableCardView getRoot() {
    return rootView;
  }
}
