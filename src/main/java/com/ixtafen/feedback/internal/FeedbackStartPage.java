/*
 * Start page that lists up to four feedback reasons as buttons. onFinishInflate shows a loading or
 * loaded animation, depending on whether FeedbackManager has items yet, then binds them. reset
 * binds again, so a later call can fill the buttons once items exist. Depending on the reason, a
 * click opens the in-app dialog, records the type and shows the finish page, or moves on to the
 * main page.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.List;

public final class FeedbackStartPage extends RelativeLayout implements FeedbackPage {

  private FeedbackAnimView animView;
  private Button[] reasonButtons;

  public FeedbackStartPage(Context context) {
    super(context);
  }

  public FeedbackStartPage(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FeedbackStartPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Equals {@link View#requireViewById(int)} of api level 28+
   *
   * @param id The id to search for.
   * @return The view with the given id if found.
   * @throws IllegalArgumentException if the ID does not exist in the hierarchy or if it references
   * a {@link View#NO_ID}.
   */
  private View findRequiredView(int id) {
    View v = findViewById(id);
    if (v == null) {
      throw new IllegalArgumentException("ID does not reference a View inside this View");
    }
    return v;
  }

  /**
   * Other reasons are checked before terminal ones, so a reason marked as both opens the in-app
   * dialog. The first two branches save the reason id and custom flag in the store; the third
   * passes the reason to the main page with isCustom for both flags.
   */
  private static void onReasonClicked(FeedbackReason r, FeedbackDialogController controller, View view) {
    if (r.isOtherReason()) {
      controller.hideDialog();
      controller.submitter.store.withFeedbackType(r.getReasonId(), r.isCustom());
      new FeedbackInAppDialog(view.getContext(), controller, controller.submitter.settings).show();
    } else if (r.isTerminal()) {
      controller.submitter.store.withFeedbackType(r.getReasonId(), r.isCustom());
      controller.showFinishPage();
    } else {
      controller.showMainPage(r, r.isCustom(), r.isCustom());
    }
  }

  static int getLayout() {
    return R.layout.feedback_page_start;
  }

  private void bindReasons() {
    FeedbackManager manager = FeedbackManager.getInstance();
    // With no active dialog nothing is bound and the animation stays as it was.
    FeedbackDialogController controller = manager.getActivePage();
    if (controller == null) {
      return;
    }
    int i = 0;
    for (FeedbackReason r : (List<FeedbackReason>) manager.getItems()) {
      // Buttons beyond the item count keep the visibility set by the layout.
      Button rb = reasonButtons[i];
      rb.setVisibility(VISIBLE);
      // Uses the first key in controller.items that has a description; findFirstMatch gives null
      // when none does.
      rb.setText(Helper.findFirstMatch(controller.items, r.getDescriptions()));
      rb.setOnClickListener(v -> onReasonClicked(r, controller, v));
      // Stops after four, the number of buttons, so extra items are never shown and the index
      // stays within 0 to 3.
      if (++i >= 4) {
        break;
      }
    }
    if (!manager.getItems().isEmpty()) {
      animView.showLoaded();
    }
  }

  @Override
  public void reset() {
    bindReasons();
  }

  @Override
  public FeedbackStartPage getView() {
    return this;
  }

  @Override
  public int getLayoutId() {
    return getLayout();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // In the layout editor the lookups and binding are skipped, leaving reasonButtons and animView
    // null.
    if (isInEditMode()) {
      return;
    }
    reasonButtons = new Button[] {
        (Button) findRequiredView(R.id.feedback_reason_1),
        (Button) findRequiredView(R.id.feedback_reason_2),
        (Button) findRequiredView(R.id.feedback_reason_3),
        (Button) findRequiredView(R.id.feedback_reason_4),
    };
    animView = (FeedbackAnimView) findRequiredView(R.id.feedback_start_anim);
    if (FeedbackManager.getInstance().getItems().isEmpty()) {
      animView.showLoading();
    } else {
      animView.showLoaded();
    }
    bindReasons();
  }
}
