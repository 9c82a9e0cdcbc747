package com.ixtafen.feedback.internal;

import android.view.View;

/**
 * Horizontal slides between the panels and pages of the feedback dialog. Positions: 1 = in place,
 * 2 = one width to the right, 3 = one width to the left. A view that slides off (2 or 3) is made
 * INVISIBLE when the slide ends; a view that slides to 1 is made VISIBLE when it starts.
 */
final class LayoutAnimator {

  private static final short SHOWN = 1;
  private static final short RIGHT = 2;
  private static final short LEFT = 3;

  private LayoutAnimator() {
    throw new AssertionError();
  }

  /**
   * Moving forward: a hidden view enters from the right, a shown one moves from where it is.
   */
  static void animateTo(View view, short position, int duration) {
    slide(view, view.getVisibility() == View.VISIBLE ? null : RIGHT, position, duration, null);
  }

  /**
   * Moving back: a hidden view enters from the left, a shown one moves from where it is.
   */
  static void animateBack(View view, short position, int duration) {
    slide(view, view.getVisibility() == View.VISIBLE ? null : LEFT, position, duration, null);
  }

  /**
   * A newly added page always enters from the right.
   */
  static void animateIn(View view, short position, int duration) {
    slide(view, RIGHT, position, duration, null);
  }

  /**
   * The page leaves from where it is; end runs once it is off (not if the slide is cancelled).
   */
  static void animateOut(View view, short position, int duration, Runnable end) {
    slide(view, null, position, duration, end);
  }

  private static void slide(View view, Short from, short to, int duration, Runnable end) {
    view.animate().cancel();
    float width = widthOf(view);
    if (from != null) {
      view.setTranslationX(offset(from, width));
    }
    if (to == SHOWN) {
      view.setVisibility(View.VISIBLE);
    }
    view.animate()
        .translationX(offset(to, width))
        .setDuration(duration)
        .withEndAction(() -> {
          if (to != SHOWN) {
            view.setVisibility(View.INVISIBLE);
          }
          if (end != null) {
            end.run();
          }
        })
        .start();
  }

  private static float offset(short position, float width) {
    if (position == RIGHT) {
      return width;
    }
    if (position == LEFT) {
      return -width;
    }
    return 0f;
  }

  /**
   * Before the first layout the view (and maybe its parent) is still 0 wide; the screen width is
   * used then.
   */
  private static float widthOf(View view) {
    int width = view.getWidth();
    if (width == 0 && view.getParent() instanceof View) {
      width = ((View) view.getParent()).getWidth();
    }
    if (width == 0) {
      width = view.getResources().getDisplayMetrics().widthPixels;
    }
    return width;
  }
}
