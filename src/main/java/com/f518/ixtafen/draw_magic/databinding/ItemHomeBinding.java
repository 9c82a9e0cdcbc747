/*
 * Gives typed access to the ad icon and image of the item_home layout, whose root must be a
 * ClickableCardView. inflate inflates unattached, adds the root to parent only when asked, then
 * calls bind, which looks up ad_icon and then img and throws a NullPointerException naming the
 * first missing id.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;
import com.f518.ixtafen.draw_magic.view.PreMeasureView;
import com.f518.ixtafen.draw_magic.view.state.ClickableCardView;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final ClickableCardView rootView;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final PreMeasureView image;

  private ItemHomeBinding(@NonNull ClickableCardView rootView, @NonNull AppCompatImageView adIcon,
      @NonNull PreMeasureView image) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.image = image;
  }

  @Override
  @NonNull
  public ClickableCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root lets bind cast it; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ad_icon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.img;
      PreMeasureView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ClickableCardView.
      return new ItemHomeBinding((ClickableCardView) rootView, adIcon, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
