/*
 * Gives typed access to the views of the fragment_home layout: add and more-game buttons, demos
 * and mine containers, a menu icon, a recycler view and a toolbar, with the root also exposed as
 * layout. inflate inflates unattached, adds the root to parent by hand only when asked, and then
 * calls bind. bind looks the children up one by one in a fixed order and throws a
 * NullPointerException naming the first missing id, so every field of a built binding is set.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;
import com.f518.ixtafen.draw_magic.view.state.ClickableImageView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickableImageView addButton;

  @NonNull
  public final LinearLayoutCompat demosLayout;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayoutCompat mineLayout;

  @NonNull
  public final ClickableImageView moreGameButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View toolbar;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickableImageView addButton, @NonNull LinearLayoutCompat demosLayout,
      @NonNull ImageView menuIcon, @NonNull LinearLayoutCompat mineLayout,
      @NonNull ClickableImageView moreGameButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout layout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.demosLayout = demosLayout;
    this.menuIcon = menuIcon;
    this.mineLayout = mineLayout;
    this.moreGameButton = moreGameButton;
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
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind requires; a true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so if both demos and toolbar are missing, the error names demos
      // and toolbar is never checked.
      id = R.id.add;
      // The generic lookup casts to ClickableImageView; a view of another type under R.id.add
      // throws ClassCastException rather than being reported missing.
      ClickableImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.demos;
      LinearLayoutCompat demosLayout = ViewBindings.findChildViewById(rootView, id);
      if (demosLayout == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.mine;
      LinearLayoutCompat mineLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineLayout == null) {
        break missingId;
      }

      id = R.id.more_game;
      ClickableImageView moreGameButton = ViewBindings.findChildViewById(rootView, id);
      if (moreGameButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself needs no lookup and so can never raise the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // Kept as a plain View, so any widget type under R.id.toolbar is accepted.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, addButton, demosLayout, menuIcon,
          mineLayout, moreGameButton, recyclerView, layout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
