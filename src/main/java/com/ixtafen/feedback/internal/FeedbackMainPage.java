/*
 * Main feedback page view with two scrollable sub-layouts: one for picking a scene and subtype,
 * and one for the feedback text, contact and up to four screenshots. Each constructor creates a
 * presenter bound to this page. onFinishInflate looks up the views, builds both holders and only
 * then asks the presenter to load feedback. As the user types, ContentPanel writes the description
 * into the active dialog's store and the contact onto the shared FeedbackManager, and isValid
 * reads both back from there. ShotCard switches one screenshot slot between hidden, "add"
 * placeholder and image states.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackIndicator;

import java.util.Objects;

import holder.ScrollViewHolder;

public class FeedbackMainPage extends RelativeLayout implements FeedbackPage {

  /**
   * Built in the constructor, before inflation, so getController works at any time, unlike the
   * view getters below.
   */
  private final FeedbackMainPresenter controller;
  private ContentPanel customSubmitLayout;
  private SelectLayout selectLayout;
  private FeedbackIndicator indicator;
  private TextView titleView;

  public FeedbackMainPage(@NonNull Context context) {
    super(context);
    controller = new FeedbackMainPresenter(this);
  }

  public FeedbackMainPage(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    controller = new FeedbackMainPresenter(this);
  }

  public FeedbackMainPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    controller = new FeedbackMainPresenter(this);
  }

  /**
   * Throws a NullPointerException when the id is absent, so a layout that lacks a required view
   * fails during inflation.
   */
  private View findRequiredView(@IdRes int id) {
    View v = findViewById(id);
    return Objects.requireNonNull(v, "View is null");
  }

  static int getLayout() {
    return R.layout.feedback_page_main;
  }

  @Override
  public void reset() {

  }

  @Override
  public FeedbackMainPage getView() {
    return this;
  }

  @NonNull
  public FeedbackMainPresenter getController() {
    return controller;
  }

  @NonNull
  public ContentPanel getCustomSubmitLayout() {
    return Objects.requireNonNull(customSubmitLayout, "Call must be after onFinishInflate.");
  }

  @NonNull
  public FeedbackIndicator getIndicator() {
    return Objects.requireNonNull(indicator, "Call must be after onFinishInflate.");
  }

  @Override
  public int getLayoutId() {
    return getLayout();
  }

  @NonNull
  public SelectLayout getSelectLayout() {
    return Objects.requireNonNull(selectLayout, "Call must be after onFinishInflate.");
  }

  @NonNull
  public TextView getTitle() {
    return Objects.requireNonNull(titleView, "Call must be after onFinishInflate.");
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    titleView = (TextView) findRequiredView(R.id.feedback_title);
    indicator = (FeedbackIndicator) findRequiredView(R.id.feedback_indicator);
    // In the layout editor the holders and the load are skipped, because ContentPanel needs an
    // active dialog from FeedbackManager; there the holder getters throw.
    if (!isInEditMode()) {
      // The flags make the previous button and divider part of the panel and leave screenshots
      // optional.
      customSubmitLayout = new ContentPanel((NestedScrollView) findRequiredView(R.id.feedback_custom_layout), true, false);
      selectLayout = new SelectLayout((NestedScrollView) findRequiredView(R.id.feedback_select_layout));
      // Runs last, so the getters above already return views when the presenter loads.
      controller.loadFeedback();
    }
  }

  /**
   * Scene and subtype selection layout.
   */
  public static final class SelectLayout extends ScrollViewHolder {

    /**
     * Lists for the scene and subtype choices, each paired with a button view and an indicator
     * view.
     */
    public final LinearLayout sceneList;
    public final LinearLayout subtypeList;
    public final View sceneIndicator;
    public final View subtypeIndicator;
    public final View sceneButton;
    public final View subtypeButton;

    public SelectLayout(NestedScrollView scrollView) {
      super(scrollView);
      sceneList = (LinearLayout) findView(R.id.feedback_scene);
      subtypeList = (LinearLayout) findView(R.id.feedback_subtype);
      sceneButton = findView(R.id.feedback_scene_button);
      sceneIndicator = findView(R.id.feedback_scene_indicator);
      subtypeIndicator = findView(R.id.feedback_subtype_indicator);
      subtypeButton = findView(R.id.feedback_subtype_button);
    }
  }

  /**
   * Custom feedback layout with text, contact and screenshot inputs.
   */
  public static final class ContentPanel extends ScrollViewHolder implements View.OnFocusChangeListener {

    /**
     * Non-null only when the panel is built with unlinked true, in step with prevButton.
     */
    @Nullable
    public final View divisionView;
    public final TextView userInputLabel;
    public final TextView contactLabel;
    public final TextView shotCardText;
    public final EditText userInput;
    public final EditText contactInput;
    public final Button submitButton;
    public final ShotCard[] shotCards;
    @Nullable
    public final Button prevButton;
    /**
     * Theme colors, both falling back to opaque white when the attribute is undefined. Primary
     * marks focused input and valid labels; secondary is used for input text without focus.
     */
    public final int primaryColor;
    public final int secondaryColor;
    public final boolean shotRequired;

    /**
     * Throws a NullPointerException if FeedbackManager has no active page. Both inputs start from
     * the stored description and contact, so a rebuilt panel shows what was typed before.
     */
    ContentPanel(NestedScrollView scrollView, boolean unlinked, boolean required) {
      super(scrollView);
      // unlinked decides whether the previous button and divider are looked up at all; otherwise
      // both stay null.
      prevButton = unlinked ? (Button) findView(R.id.feedback_prev) : null;
      divisionView = unlinked ? findView(R.id.feedback_division) : null;
      shotCardText = (TextView) findView(R.id.feedback_shot_card_text);
      shotRequired = required;
      // Four fixed slots, in layout order.
      shotCards = new ShotCard[] {
          new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_1)),
          new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_2)),
          new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_3)),
          new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_4))
      };
      userInputLabel = (TextView) findView(R.id.feedback_user_input_text);
      contactLabel = (TextView) findView(R.id.feedback_contact_input_text);
      userInput = (EditText) findView(R.id.feedback_user_input);
      contactInput = (EditText) findView(R.id.feedback_contact);
      submitButton = (Button) findView(R.id.feedback_submit);
      primaryColor = Helper.resolveColor(scrollView.getContext(), R.attr.feedbackTextPrimaryColor, 0xFFFFFFFF);
      secondaryColor = Helper.resolveColor(scrollView.getContext(), R.attr.feedbackTextSecondaryColor, 0xFFFFFFFF);
      final FeedbackManager manager = FeedbackManager.getInstance();
      final FeedbackDialogController activePage = Objects.requireNonNull(manager.getActivePage());
      userInput.setText(activePage.submitter.store.getDescription());
      contactInput.setText(manager.contact);
      userInput.setOnFocusChangeListener(this);
      contactInput.setOnFocusChangeListener(this);
      // Text and contact are always checked by isValid, so both labels get an asterisk; the
      // screenshot label gets one only when shots are required.
      userInputLabel.setText(userInputLabel.getText() + "*");
      contactLabel.setText(contactLabel.getText() + "*");
      if (required) {
        shotCardText.setText(shotCardText.getText() + "*");
      }
      userInput.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
          // Every edit goes into the active page's store, so isValid sees the latest description
          // without reading the EditText.
          activePage.submitter.store.withDescription(s.toString());
          userInputLabel.setTextColor(s.toString().isEmpty() ? 0xFFFF0000 : primaryColor);
        }
      });
      contactInput.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
          // The contact is kept on the shared manager, not in the page store.
          manager.contact = s.toString();
          // An empty field turns its label red; any text puts it back to the primary color.
          contactLabel.setTextColor(s.toString().isEmpty() ? 0xFFFF0000 : primaryColor);
        }
      });
    }

    /**
     * Checks every rule without stopping at the first failure, so each label gets recolored: red
     * when its value is empty, primary otherwise. Example: description "crash", empty contact and
     * shots not required make invalid true, so it returns false and only the contact label turns
     * red.
     */
    public boolean isValid() {
      FeedbackManager manager = FeedbackManager.getInstance();
      FeedbackDialogController activePage = Objects.requireNonNull(manager.getActivePage());
      boolean invalid = false;
      final boolean user = TextUtils.isEmpty(activePage.submitter.store.getDescription());
      userInputLabel.setTextColor(user ? 0xFFFF0000 : primaryColor);
      invalid |= user;
      final boolean contact = TextUtils.isEmpty(manager.contact);
      invalid |= contact;
      contactLabel.setTextColor(contact ? 0xFFFF0000 : primaryColor);
      if (shotRequired) {
        // The attachment check runs only when shots are required; otherwise the screenshot label
        // keeps its current color.
        final boolean shot = activePage.submitter.store.getAttachments().isEmpty();
        invalid |= shot;
        shotCardText.setTextColor(shot ? 0xFFFF0000 : primaryColor);
      }
      return !invalid;
    }

    /**
     * prevButton and divisionView are set together from the same flag, so a non-null button means
     * the divider exists too.
     */
    public void hidePrev() {
      if (prevButton == null) {
        return;
      }
      // GONE, so the hidden pair takes up no layout space.
      prevButton.setVisibility(GONE);
      divisionView.setVisibility(GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      // Registered on both inputs; any other view is ignored.
      if (!(v instanceof EditText)) {
        return;
      }
      EditText editText = (EditText) v;
      // Input text is bright while focused and dimmed once focus leaves.
      editText.setTextColor(hasFocus ? primaryColor : secondaryColor);
      // A focus change also recomputes the label's red-if-empty color, so an untouched empty field
      // is flagged as soon as the user moves off it.
      if (editText == userInput) {
        userInputLabel.setTextColor(editText.getText().length() == 0 ? 0xFFFF0000 : primaryColor);
      } else if (editText == contactInput) {
        contactLabel.setTextColor(editText.getText().length() == 0 ? 0xFFFF0000 : primaryColor);
      }
    }
  }

  /**
   * One screenshot slot: a container with an image and a close button. In the placeholder state
   * only the container takes clicks; in the image state only the close button does.
   */
  public static final class ShotCard {

        public final ViewGroup container;
    public final ImageView image;
    public final ImageView closeButton;

    public ShotCard(ViewGroup container) {
      this.container = container;
      this.image = container.findViewById(R.id.feedback_shot_image);
      this.closeButton = container.findViewById(R.id.feedback_shot_close);
    }

    public void hide() {
      // INVISIBLE keeps the slot's space, so the other cards do not shift; the close listener is
      // also dropped.
      container.setVisibility(View.INVISIBLE);
      closeButton.setOnClickListener(null);
    }

    /**
     * Shows the add icon centered and tinted with the theme's primary color (white when
     * undefined), with the close button hidden and not clickable.
     */
    public void showAddPlaceholder() {
      container.setVisibility(View.VISIBLE);
      container.setClickable(true);
      closeButton.setClickable(false);
      closeButton.setVisibility(View.INVISIBLE);
      closeButton.setOnClickListener(null);
      image.setScaleType(ImageView.ScaleType.CENTER);
      image.setImageResource(R.drawable.feedback_add);
      ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(
          Helper.resolveColor(image.getContext(), R.attr.feedbackPrimaryColor, 0xFFFFFFFF)));
    }

    public void showImage(Bitmap bitmap, View.OnClickListener listener) {
      // A null or recycled bitmap leaves the card in whatever state it was in.
      if (bitmap == null || bitmap.isRecycled()) {
        return;
      }
      // The container's visibility is not touched here, so a hidden card stays hidden until
      // showAddPlaceholder runs.
      container.setClickable(false);
      closeButton.setClickable(true);
      closeButton.setVisibility(View.VISIBLE);
      closeButton.setOnClickListener(listener);
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Clears the placeholder tint so the screenshot shows in its own colors, cropped to fill the
      // slot.
      ImageViewCompat.setImageTintList(image, null);
      image.setImageBitmap(bitmap);
    }
  }
}
