/*
 * Exposes a DrawerLayout root view through the ViewBinding getRoot contract.
 */
package com.f518.ixtafen.draw_magic.databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMain2Binding implements ViewBinding {
  private DrawerLayout rootView;

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
