/*
 * Tips page with four radio-button reasons, a text input, a submit button and an animation view.
 * All are looked up in onFinishInflate and left package-private. Inflation and each reset clear
 * the shared FeedbackManager's request. The animation shows loading while the manager has no files
 * and the loaded state otherwise.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

public class FeedbackTipsPage extends RelativeLayout implements FeedbackPage {

  /**
   * Null until onFinishInflate, and still null after inflation in the layout editor.
   */
  AppCompatRadioButton[] reasonButtons;
  FeedbackAnimView animView;
  EditText userInput;
  Button submitButton;

  public FeedbackTipsPage(Context context) {
    super(context);
  }

  public FeedbackTipsPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FeedbackTipsPage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Fails inflation with an IllegalArgumentException when a required id is absent.
   */
  private View findRequiredView(@IdRes int id) {
    View v = findViewById(id);
    if (v == null) {
      throw new IllegalArgumentException("ID does not reference a View inside this View");
    }
    return v;
  }

  static int getLayout() {
    return R.layout.feedback_page_tips;
  }

  private void prepareTips() {
    FeedbackManager manager = FeedbackManager.getInstance();
    manager.clearRequest();
  }

  @Override
  public void reset() {
    prepareTips();
  }

  @Override
  public FeedbackTipsPage getView() {
    return this;
  }

  @Override
  public int getLayoutId() {
    return getLayout();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    if (isInEditMode()) {
      return;
    }
    reasonButtons = new AppCompatRadioButton[] {
        (AppCompatRadioButton) findRequiredView(R.id.feedback_reason_1),
        (AppCompatRadioButton) findRequiredView(R.id.feedback_reason_2),
        (AppCompatRadioButton) findRequiredView(R.id.feedback_reason_3),
        (AppCompatRadioButton) findRequiredView(R.id.feedback_reason_4),
    };
    animView = (FeedbackAnimView) findRequiredView(R.id.feedback_tips_anim);
    userInput = (EditText) findRequiredView(R.id.feedback_tips_user_input);
    submitButton = (Button) findRequiredView(R.id.feedback_submit);
    // Chosen once at inflation; reset does not update the animation.
    if (FeedbackManager.getInstance().getFiles().isEmpty()) {
      animView.showLoading();
    } else {
      animView.showLoaded();
    }
    // Clears the request last, after every view lookup has succeeded.
    prepareTips();
  }
}
