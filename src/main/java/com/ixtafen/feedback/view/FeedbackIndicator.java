package com.ixtafen.feedback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.Helper;

/**
 * Two-step progress bar of the feedback main page: step 1 is choosing the scene and sub-type,
 * step 2 is writing the feedback. Steps up to the current one are drawn in the theme's
 * feedbackPrimaryColor, later ones faded.
 */
public class FeedbackIndicator extends View {

  private static final int STEPS = 2;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int activeColor;
  private int currentState = 1;

  public FeedbackIndicator(Context context) {
    this(context, null);
  }

  public FeedbackIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedbackIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    activeColor = Helper.resolveColor(context, R.attr.feedbackPrimaryColor, 0xFFFFFFFF);
  }

  /**
   * @param state the current step, 1 or 2.
   */
  public void setCurrentState(int state) {
    if (currentState != state) {
      currentState = state;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float gap = Helper.dpToPx(getContext(), 4);
    float left = getPaddingLeft();
    float top = getPaddingTop();
    float bottom = getHeight() - getPaddingBottom();
    float stepWidth = (getWidth() - getPaddingRight() - left - gap * (STEPS - 1)) / STEPS;
    float radius = (bottom - top) / 2;
    for (int step = 1; step <= STEPS; step++) {
      paint.setColor(activeColor);
      paint.setAlpha(step <= currentState ? 255 : 64);
      canvas.drawRoundRect(left, top, left + stepWidth, bottom, radius, radius, paint);
      left += stepWidth + gap;
    }
  }
}
