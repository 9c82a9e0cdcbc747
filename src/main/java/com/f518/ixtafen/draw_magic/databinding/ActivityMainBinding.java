/*
 * Gives typed access to the views of the activity_main layout. inflate builds the hierarchy from
 * R.layout.activity_main and passes its root to bind. bind finds each required child by id, wraps
 * the four tab indicator views in TabIndicatorBinding and hands everything to the private
 * constructor. A missing child ends in an exception naming its id. The root must be a
 * DrawerLayout, since bind casts it and uses it both as root and as drawerLayout.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.f518.ixtafen.draw_magic.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bannerContain;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TabIndicatorBinding design;

  @NonNull
  public final TabIndicatorBinding divine;

  @NonNull
  public final FrameLayout drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TabIndicatorBinding home;

  @NonNull
  public final TabIndicatorBinding spiro;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout bannerContain, @NonNull ConstraintLayout content,
      @NonNull TabIndicatorBinding design, @NonNull TabIndicatorBinding divine,
      @NonNull FrameLayout drawer, @NonNull DrawerLayout drawerLayout,
      @NonNull TabIndicatorBinding home, @NonNull TabIndicatorBinding spiro,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerContain = bannerContain;
    this.content = content;
    this.design = design;
    this.divine = divine;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.home = home;
    this.spiro = spiro;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout root rather than
    // parent, which bind needs. The view is then added by hand, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the exception below, skipping the
    // constructor. Only a run where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.banner_contain;
      FrameLayout bannerContain = ViewBindings.findChildViewById(rootView, id);
      if (bannerContain == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.design;
      View design = ViewBindings.findChildViewById(rootView, id);
      if (design == null) {
        break missingId;
      }
      TabIndicatorBinding designBinding = TabIndicatorBinding.bind(design);

      id = R.id.divine;
      View divine = ViewBindings.findChildViewById(rootView, id);
      if (divine == null) {
        break missingId;
      }
      TabIndicatorBinding divineBinding = TabIndicatorBinding.bind(divine);

      id = R.id.drawer;
      FrameLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is the drawer layout, so a root of any other type
      // throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home;
      View home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }
      TabIndicatorBinding homeBinding = TabIndicatorBinding.bind(home);

      id = R.id.spiro;
      View spiro = ViewBindings.findChildViewById(rootView, id);
      if (spiro == null) {
        break missingId;
      }
      TabIndicatorBinding spiroBinding = TabIndicatorBinding.bind(spiro);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, bannerContain, content,
          designBinding, divineBinding, drawer, drawerLayout, homeBinding, spiroBinding,
          viewPager);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
