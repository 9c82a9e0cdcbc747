/*
 * Final feedback page. It is a RelativeLayout whose onFinishInflate looks up a finish button and
 * an animation view, and whose getters hand those views out afterwards. Calling either getter
 * before inflation finishes throws a NullPointerException with a message saying so. getLayoutId
 * and the static getLayout both give the layout resource that holds these views, and reset has
 * nothing to clear.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.Objects;

public class FeedbackFinishPage extends RelativeLayout implements FeedbackPage {

  private Button finishButton;

  private FeedbackAnimView animView;

  public FeedbackFinishPage(@NonNull Context context) {
    super(context);
  }

  public FeedbackFinishPage(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FeedbackFinishPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A missing id fails here, during inflation, with a NullPointerException instead of surfacing
   * later.
   */
  private View findRequiredView(@IdRes int id) {
    View v = findViewById(id);
    return Objects.requireNonNull(v, "View is null");
  }

  static int getLayout() {
    return R.layout.feedback_page_finish;
  }

  @Override
  public void reset() {
  }

  @Override
  public FeedbackFinishPage getView() {
    return this;
  }

  @NonNull
  public FeedbackAnimView getAnimView() {
    return Objects.requireNonNull(animView, "Call must be after onFinishInflate.");
  }

  @NonNull
  public Button getFinishButton() {
    return Objects.requireNonNull(finishButton, "Call must be after onFinishInflate.");
  }

  @Override
  public int getLayoutId() {
    return getLayout();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Both lookups must succeed or inflation throws, and the casts require the layout's views to
    // have these types.
    finishButton = (Button) findRequiredView(R.id.feedback_finish_button);
    animView = (FeedbackAnimView) findRequiredView(R.id.feedback_finish_anim);
  }
}
