/*
 * Gives typed access to an icon, an image, a price text and a text label under a ConstraintLayout
 * root. Only bind is offered, so callers pass in a root they have inflated or found themselves;
 * bind looks up icon, img, price and text in that order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;

public final class ItemSpiroBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView priceText;

  /**
   * Typed as AppCompatTextView, unlike priceText, so the view under R.id.text must be one or the
   * implicit cast throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView text;

  private ItemSpiroBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView image,
      @NonNull TextView priceText, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.priceText = priceText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpiroBtnBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemSpiroBtnBinding((ConstraintLayout) rootView, icon, image, priceText, text);
    }
    // getResourceName gives the id's package:type/name form, so the message shows the id by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
