/*
 * Gives typed access to the menu icon, recycler view and toolbar of the fragment_design layout,
 * plus the root again as layout. The single inflate method inflates unattached and then calls
 * bind, which looks up menu_icon, recycler_view and toolbar in that order and throws a
 * NullPointerException naming the first that is absent.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;

public final class FragmentDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView: the layout's root is exposed under this field too.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View toolbar;

  private FragmentDesignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView menuIcon,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout layout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.recyclerView = recyclerView;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so inflate returns it for bind; attaching to parent is a
    // separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // toolbar is kept as a plain View, so any view type under this id is accepted.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDesignBinding((ConstraintLayout) rootView, menuIcon, recyclerView, layout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
