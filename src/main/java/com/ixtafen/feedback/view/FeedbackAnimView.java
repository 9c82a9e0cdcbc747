package com.ixtafen.feedback.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.Helper;

/**
 * Progress mark of the feedback pages, drawn in the theme's feedbackPrimaryColor: a turning arc
 * while loading or sending, nothing once loaded, a tick after a successful submit and a cross
 * after a failed one.
 */
public class FeedbackAnimView extends View {

  private static final int STATE_IDLE = 0;
  private static final int STATE_LOADING = 1;
  private static final int STATE_SUCCEEDED = 2;
  private static final int STATE_FAILED = 3;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private int state = STATE_IDLE;
  private float startAngle;
  private ValueAnimator spinner;

  public FeedbackAnimView(Context context) {
    this(context, null);
  }

  public FeedbackAnimView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedbackAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(Helper.dpToPx(context, 3));
    paint.setColor(Helper.resolveColor(context, R.attr.feedbackPrimaryColor, 0xFFFFFFFF));
  }

  /** Turning arc until another state is set. */
  public void showLoading() {
    setState(STATE_LOADING);
    if (spinner == null) {
      spinner = ValueAnimator.ofFloat(0f, 360f);
      spinner.setDuration(1000);
      spinner.setRepeatCount(ValueAnimator.INFINITE);
      spinner.setInterpolator(new LinearInterpolator());
      spinner.addUpdateListener(animation -> {
        startAngle = (float) animation.getAnimatedValue();
        invalidate();
      });
      spinner.start();
    }
  }

  /** Loading is over: the arc stops and nothing is drawn. */
  public void showLoaded() {
    setState(STATE_IDLE);
  }

  /** The feedback was sent: a tick. */
  public void showSucceeded() {
    setState(STATE_SUCCEEDED);
  }

  /** The feedback could not be sent: a cross. */
  public void showFailed() {
    setState(STATE_FAILED);
  }

  private void setState(int state) {
    if (state != STATE_LOADING) {
      stopSpinner();
    }
    this.state = state;
    invalidate();
  }

  private void stopSpinner() {
    if (spinner != null) {
      spinner.cancel();
      spinner = null;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    stopSpinner();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (state == STATE_IDLE) {
      return;
    }
    float inset = paint.getStrokeWidth();
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
        getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
    if (size <= 0) {
      return;
    }
    float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
    float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
    bounds.set(left, top, left + size, top + size);
    if (state == STATE_LOADING) {
      canvas.drawArc(bounds, startAngle, 270f, false, paint);
      return;
    }
    canvas.drawOval(bounds, paint);
    float cx = bounds.centerX();
    float cy = bounds.centerY();
    float r = size / 4;
    if (state == STATE_SUCCEEDED) {
      canvas.drawLine(cx - r, cy, cx - r / 3, cy + r * 2 / 3, paint);
      canvas.drawLine(cx - r / 3, cy + r * 2 / 3, cx + r, cy - r * 2 / 3, paint);
    } else {
      canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
      canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
    }
  }
}
