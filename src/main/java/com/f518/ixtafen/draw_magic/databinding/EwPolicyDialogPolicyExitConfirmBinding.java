/*
 * Exposes a ConstraintLayout as the root view of this binding, through getRoot, the only method
 * ViewBinding declares.
 */
package com.f518.ixtafen.draw_magic.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EwPolicyDialogPolicyExitConfirmBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
