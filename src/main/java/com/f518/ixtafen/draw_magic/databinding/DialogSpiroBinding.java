/*
 * Gives typed access to the views of the dialog_spiro layout: its title, message and cancel texts,
 * an image, and two nested button layouts wrapped in their own bindings. Either inflate overload
 * produces the root View and passes it straight to bind, which also takes a root inflated
 * elsewhere. bind looks the children up by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a binding is only built with every field set.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;

public final class DialogSpiroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Wrapper around the view found under R.id.video, made by BtnAdBinding.bind so that view's own
   * children are reachable too.
   */
  @NonNull
  public final BtnAdBinding video;

  @NonNull
  public final BtnVipBinding vip;

  private DialogSpiroBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull ImageView image, @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull BtnAdBinding adButton, @NonNull BtnVipBinding vipButton) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.image = image;
    this.messageText = messageText;
    this.titleText = titleText;
    this.video = adButton;
    this.vip = vipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpiroBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root; attaching is done by
    // hand, and a true flag with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_spiro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpiroBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video;
      View adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }
      // Wrapping happens before the vip lookup, so a later failure still reports R.id.vip as the
      // missing id.
      BtnAdBinding binding_adButton = BtnAdBinding.bind(adButton);

      id = R.id.vip;
      View vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }
      BtnVipBinding binding_vipButton = BtnVipBinding.bind(vipButton);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogSpiroBinding((ConstraintLayout) rootView, cancelText, image, messageText,
          titleText, binding_adButton, binding_vipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
