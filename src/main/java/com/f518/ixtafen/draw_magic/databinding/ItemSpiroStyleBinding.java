/*
 * Gives typed access to the views of the item_spiro_style layout: an ad image, a currency image, a
 * main image, a price text and a linear layout found under price_group. inflate inflates
 * unattached, adds the root to parent only when attachToParent is true, and hands it to bind. bind
 * looks up ad, currency, img, price and price_group in that order and throws a
 * NullPointerException naming the first one absent, so a built binding never has an unset field.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;

public final class ItemSpiroStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView currencyImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView priceText;

  /**
   * Looked up last, so if both it and price are missing the error names price.
   */
  @NonNull
  public final LinearLayout priceGroup;

  private ItemSpiroStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adImage,
      @NonNull ImageView currencyImage, @NonNull ImageView image, @NonNull TextView priceText,
      @NonNull LinearLayout priceGroup) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.currencyImage = currencyImage;
    this.image = image;
    this.priceText = priceText;
    this.priceGroup = priceGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpiroStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root for bind; a true attachToParent
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_spiro_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpiroStyleBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ad;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.currency;
      ImageView currencyImage = ViewBindings.findChildViewById(rootView, id);
      if (currencyImage == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_group;
      LinearLayout priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemSpiroStyleBinding((ConstraintLayout) rootView, adImage, currencyImage, image,
          priceText, priceGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
