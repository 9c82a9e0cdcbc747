/*
 * Drives the feedback dialog's main page. loadFeedback takes the active controller and its page
 * arguments, then bindReasons fills the scene list with ReasonButtons and routes the page's clicks
 * to onClick. Picking a scene either opens the custom-submit panel (multi-select scenes) or fills
 * the subtype list with SubtypeButtons, and ExpandAnimator animates between the two lists.
 * Screenshot cards load images on the submitter's task handler, cache bitmaps by file name and add
 * Attachments on the main thread; refreshShots redraws every card from the attachment list. Submit
 * writes the contact and description into the shared request builder before the controller shows
 * the finish page.
 */
package com.ixtafen.feedback.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.internal.FeedbackMainPage.ContentPanel;
import com.ixtafen.feedback.internal.FeedbackMainPage.SelectLayout;
import com.ixtafen.feedback.internal.FeedbackMainPage.ShotCard;
import com.ixtafen.feedback.internal.FeedbackRequestBuilder.Attachment;
import com.ixtafen.feedback.view.CheckedButton;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FeedbackMainPresenter implements View.OnClickListener {
  final FeedbackMainPage page;
  /**
   * ReasonButtons for the current reason's scenes, rebuilt by bindReasons and scanned so only one
   * stays checked.
   */
  private final List subtypeButtons = new ArrayList<>();
  private FeedbackReason reason;
  private FeedbackDialogController controller;
  private FeedbackSubmitter submitter;
  private List dataList;
  /**
   * The running ExpandAnimator, or null; its own end and cancel callbacks reset it, so switchPanel
   * can cancel a switch that is still running.
   */
  private ExpandAnimator animator;

  public FeedbackMainPresenter(FeedbackMainPage page) {
    this.page = page;
  }

  /**
   * Moves from the select panel to the custom-submit panel: sets indicator state 2, animates the
   * select layout with mode 3 and the submit layout with mode 1, each over 200 ms.
   */
  private void showCustomSubmit() {
    page.getIndicator().setCurrentState(2);

    ContentPanel customSubmitLayout = page.getCustomSubmitLayout();
    SelectLayout selectLayout = page.getSelectLayout();

    LayoutAnimator.animateTo(selectLayout.scrollView, (short) 3, 200);
    LayoutAnimator.animateTo(customSubmitLayout.scrollView, (short) 1, 200);
  }

  /**
   * Runs on the task handler thread. It first tries the cached bitmap, then a file already saved
   * under fileName; if either yields a bitmap, it is applied with no new file. Otherwise the image
   * at uri is scaled into a newly created file, which applyBitmap marks for deletion on exit. An
   * IOException in the first step falls through to re-saving; one in the second step posts a toast
   * on the main thread.
   */
  private void loadImage(String fileName, Context context, ShotCard card, int index, Uri uri) {
    Bitmap bitmap = (Bitmap) submitter.bitmapCache.get(fileName);
    try {
      if (bitmap == null) {
        bitmap = Helper.loadImage(context, fileName);
      }
      if (bitmap != null) {
        applyBitmap(card, bitmap, fileName, index, null);
        return;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      File file = Helper.getImageFile(context, fileName, true);
      bitmap = Helper.saveScaledBitmap(context, uri, file);
      if (bitmap != null) {
        applyBitmap(card, bitmap, fileName, index, file);
      }
    } catch (IOException e) {
      e.printStackTrace();
      submitter.taskHandler.runOnMain(() ->
          Toast.makeText(context, "Failed to load image", Toast.LENGTH_SHORT).show());
    }
  }

  /**
   * A null uri is ignored. The file name is the md5 of the uri string plus ".png", so picking the
   * same uri twice yields the same name and the check below returns early.
   */
  private void saveShot(final Context context, final ShotCard card, final int index, Uri uri) {
    if (uri == null) {
      return;
    }

    final String digest = Helper.md5(uri.toString().getBytes(StandardCharsets.UTF_8));
    final String fileName = digest + ".png";
    List<Attachment> attachments = submitter.store.getAttachments();

    // The same image is attached only once
    boolean exists = false;
    for (Attachment attachment : attachments) {
      if (attachment.fileName.equals(fileName)) {
        exists = true;
        break;
      }
    }
    if (exists) {
      return;
    }

    // Decoding and scaling run off the main thread; loadImage and applyBitmap post the UI work
    // back through runOnMain.
    submitter.taskHandler.execute(() -> loadImage(fileName, context, card, index, uri));
  }

  private static void showPermissionDenied(Context context) {
    Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
  }

  private void removeShotFromClick(String fileName, View view) {
    removeShot(fileName);
  }

  private void removeShotFromCard(String fileName, View view) {
    removeShot(fileName);
  }

  /**
   * Shows the bitmap with a remove handler and turns the following card into the add placeholder,
   * so the next slot can be picked.
   */
  private void bindShot(ShotCard card, Bitmap bitmap, String fileName, ShotCard nextCard) {
    card.showImage(bitmap, view -> removeShotFromCard(fileName, view));
    if (nextCard != null) {
      nextCard.showAddPlaceholder();
    }
  }

  /**
   * Asks the hosting fragment for an image; a result goes to saveShot, and a permission denial
   * shows a toast.
   */
  private void pickShot(final ShotCard card, final int index) {
    final Context context = page.getContext();

    controller.fragment.pickImage((ActivityResultCallback<Uri>) uri -> saveShot(context, card, index, uri), () -> showPermissionDenied(context));
  }

  /**
   * Card i shows attachment i if there is one, the card right after the last attachment shows the
   * add placeholder, and later cards are hidden. Example: with 2 attachments and 4 cards, cards 0
   * and 1 show images, card 2 shows the placeholder and card 3 is hidden. Bitmaps missing from the
   * cache are read from disk on the calling thread and then cached.
   */
  private void refreshShots() {
    List<Attachment> attachments = submitter.store.getAttachments();
    int index = -1;
    for (ShotCard card : page.getCustomSubmitLayout().shotCards) {
      ++index;
      int count = attachments.size();
      if (count > index) {
        Attachment attachment = attachments.get(index);
        final String fileName = attachment.fileName;
        Bitmap bitmap = (Bitmap) submitter.bitmapCache.get(fileName);
        if (bitmap == null) {
          try {
            bitmap = Helper.loadImage(page.getContext(), fileName);
            if (bitmap != null) {
              submitter.bitmapCache.put(fileName, bitmap);
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        card.showImage(bitmap, view -> removeShotFromClick(fileName, view));
      } else if (count == index) {
        card.showAddPlaceholder();
      } else {
        card.hide();
      }
    }
  }

  /**
   * Reverse of showCustomSubmit: sets indicator state 1 and animates both panels back over 200 ms.
   */
  private void showSelectPanel() {
    page.getIndicator().setCurrentState(1);

    ContentPanel customSubmitLayout = page.getCustomSubmitLayout();
    SelectLayout selectLayout = page.getSelectLayout();

    LayoutAnimator.animateBack(customSubmitLayout.scrollView, (short) 2, 200);
    LayoutAnimator.animateBack(selectLayout.scrollView, (short) 1, 200);
  }

  /**
   * Called from the task handler thread. It caches the bitmap and picks the following card, with
   * none when index is 3. A freshly written file is marked deleteOnExit; otherwise the existing
   * file is looked up without creating it.
   */
  private void applyBitmap(ShotCard card, Bitmap bitmap, String fileName, int index, File file) {
    submitter.bitmapCache.remove(fileName);
    submitter.bitmapCache.put(fileName, bitmap);

    ShotCard nextCard = null;
    if (index < 3) {
      nextCard = page.getCustomSubmitLayout().shotCards[index + 1];
    }
    final ShotCard next = nextCard;

    if (file != null) {
      file.deleteOnExit();
    } else {
      file = Helper.getImageFile(card.container.getContext(), fileName, false);
    }

    final Attachment attachment = new Attachment(fileName, file);
    // The list change and card binding run on the main thread. The duplicate check is repeated
    // here because saveShot checks before the asynchronous load, so two loads of one image can
    // both get this far.
    submitter.taskHandler.runOnMain(() -> {
      List<Attachment> attachments = submitter.store.getAttachments();
      for (Attachment existing : attachments) {
        if (existing.fileName.equals(fileName)) {
          return;
        }
      }
      attachments.add(attachment);
      bindShot(card, bitmap, fileName, next);
    });
  }

  /**
   * Removes only the first attachment with this name, then redraws all cards so later images move
   * down one slot.
   */
  private void removeShot(String fileName) {
    List<Attachment> attachments = submitter.store.getAttachments();
    for (Iterator<Attachment> it = attachments.iterator(); it.hasNext(); ) {
      Attachment attachment = it.next();
      if (attachment.fileName.equals(fileName)) {
        it.remove();
        break;
      }
    }

    refreshShots();
  }

  /**
   * Cancels any running expand first; its cancel callback collapses the old hidden list. true
   * expands the scene list and false the subtype list; the indicator under the tab of the expanded
   * list is shown and the subtype tab is made visible.
   */
  public void switchPanel(boolean toCategory) {
    if (animator != null) {
      animator.cancel();
    }
    SelectLayout selectLayout = page.getSelectLayout();
    animator = new ExpandAnimator(toCategory);
    animator.start();

    if (selectLayout.subtypeButton.getVisibility() == View.INVISIBLE) {
      selectLayout.subtypeButton.setVisibility(View.VISIBLE);
    }
    if (toCategory) {
      selectLayout.subtypeIndicator.setVisibility(View.INVISIBLE);
      selectLayout.sceneIndicator.setVisibility(View.VISIBLE);
    } else {
      selectLayout.subtypeIndicator.setVisibility(View.VISIBLE);
      selectLayout.sceneIndicator.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // The scene tab only expands the scene list when it is collapsed (GONE).
    if (id == R.id.feedback_scene_button) {
      if (page.getSelectLayout().sceneList.getVisibility() == View.GONE) {
        switchPanel(true);
      }
      return;
    }
    if (id == R.id.feedback_subtype_button) {
      // The subtype tab only acts while the scene list is showing and some scene is checked, since
      // the subtype list is filled only after a scene is picked.
      if (page.getSelectLayout().sceneList.getVisibility() == View.VISIBLE) {
        for (ReasonButton button : (List<ReasonButton>) subtypeButtons) {
          if (button.checkedButton.isChecked()) {
            switchPanel(false);
          }
        }
      }
      return;
    }
    if (id == R.id.feedback_submit) {
      ContentPanel submitLayout = page.getCustomSubmitLayout();

      String text = submitLayout.userInput.getText().toString();
      // An empty description shows a toast; a false isValid result stops submission with no
      // message from this method.
      boolean needContact = submitLayout.isValid();

      if (text.isEmpty()) {
        Toast.makeText(page.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (!needContact) {
        return;
      }

      String contact = submitLayout.contactInput.getText().toString();
      // An empty contact is stored as null.
      if (contact.isEmpty()) {
        contact = null;
      }
      submitter.store.withContact(contact);
      submitter.store.withDescription(text);

      controller.showFinishPage();
      return;
    }
    if (id == R.id.feedback_prev) {
      showSelectPanel();
      return;
    }
    // Each card id maps to a fixed slot in shotCards, from 0 to 3.
    if (id == R.id.feedback_shot_card_1) {
      pickShot(page.getCustomSubmitLayout().shotCards[0], 0);
      return;
    }
    if (id == R.id.feedback_shot_card_2) {
      pickShot(page.getCustomSubmitLayout().shotCards[1], 1);
      return;
    }
    if (id == R.id.feedback_shot_card_3) {
      pickShot(page.getCustomSubmitLayout().shotCards[2], 2);
      return;
    }
    if (id == R.id.feedback_shot_card_4) {
      pickShot(page.getCustomSubmitLayout().shotCards[3], 3);
    }
  }

  /**
   * Must run before any click, because it sets the controller and submitter that the other methods
   * use. It returns early, leaving the page unbound, when there is no active controller, no page
   * argument or no reason. args[0] is the reason; args[1] says whether to open straight on the
   * custom-submit panel; an optional true args[2] hides the step indicator and the previous
   * button.
   */
  public void loadFeedback() {
    FeedbackDialogController controller = FeedbackManager.getInstance().getActivePage();
    this.controller = controller;
    if (controller == null) {
      return;
    }
    this.submitter = controller.submitter;
    Object[] args = (Object[]) controller.getPageArgument(FeedbackMainPage.getLayout());
    if (args == null) {
      return;
    }
    reason = (FeedbackReason) args[0];
    if (reason == null) {
      return;
    }
    dataList = this.controller.items;

    bindReasons((Boolean) args[1]);
    if (args.length > 2 && (Boolean) args[2]) {
      page.getIndicator().setVisibility(View.GONE);
      page.getCustomSubmitLayout().hidePrev();
    }
  }

  /**
   * Records the reason in the request builder and clears both lists. It then creates one
   * ReasonButton per scene (each adds itself to the scene list), sets this presenter as the click
   * listener for the tabs, previous, submit and cards, and draws the cards from existing
   * attachments.
   */
  void bindReasons(boolean showCustomSubmit) {
    FeedbackRequestBuilder feedbackRequest = submitter.store;
    feedbackRequest.withFeedbackType(reason.getReasonId(), reason.isCustom());

    SelectLayout selectLayout = page.getSelectLayout();

    ViewGroup sceneContainer = selectLayout.sceneList;
    ViewGroup subtypeContainer = selectLayout.subtypeList;

    sceneContainer.removeAllViews();
    subtypeContainer.removeAllViews();

    if (reason == null) {
      return;
    }

    subtypeButtons.clear();
    LayoutInflater inflater = LayoutInflater.from(page.getContext());

    for (FeedbackReason.Scene scene : (List<FeedbackReason.Scene>) reason.getScenes()) {
      ReasonButton button = new ReasonButton(scene, inflater);
      subtypeButtons.add(button);
    }
    selectLayout.sceneButton.setOnClickListener(this);
    selectLayout.subtypeButton.setOnClickListener(this);

    ContentPanel customSubmitLayout = page.getCustomSubmitLayout();
    customSubmitLayout.prevButton.setOnClickListener(this);
    customSubmitLayout.submitButton.setOnClickListener(this);

    for (ShotCard card : customSubmitLayout.shotCards) {
      card.container.setOnClickListener(this);
    }

    refreshShots();
    if (showCustomSubmit) {
      showCustomSubmit();
    }
  }

  /**
   * One entry in the scene list; it keeps its CheckedButton so the presenter and its siblings can
   * read and clear its checked state.
   */
  private final class ReasonButton implements View.OnClickListener {
    private final FeedbackReason.Scene scene;
    private final LayoutInflater inflater;
    private final CheckedButton checkedButton;

    ReasonButton(FeedbackReason.Scene scene, LayoutInflater inflater) {
      this.scene = scene;
      this.inflater = inflater;

      this.checkedButton = (CheckedButton) inflater
          .inflate(R.layout.feedback_check_button, page.getSelectLayout().sceneList, false);
      page.getSelectLayout().sceneList.addView(checkedButton);
      checkedButton.setOnClickListener(this);
      // The label is chosen by Helper.findFirstMatch from dataList and the scene's descriptions.
      checkedButton.setText(Helper.findFirstMatch(dataList, scene.getDescriptions()));
    }

    private void collapse() {
      switchPanel(false);
    }

    @Override
    public void onClick(View view) {
      // Checks this button, unchecks every sibling, then records the scene in the request builder.
      boolean wasChecked = checkedButton.isChecked();
      checkedButton.setChecked(true);

      for (ReasonButton child : (List<ReasonButton>) subtypeButtons) {
        if (child != this) {
          child.checkedButton.setChecked(false);
        }
      }

      submitter.store.withFeedbackType(scene.getSceneId(), scene.isMultiSelect());
      // Multi-select scenes skip subtypes: the check is cleared again and the custom-submit panel
      // opens.
      if (scene.isMultiSelect()) {
        checkedButton.setChecked(false);
        showCustomSubmit();
        return;
      }

      LinearLayout subtypeContainer = page.getSelectLayout().subtypeList;

      // A newly picked scene rebuilds the subtype list and posts the switch to run after this
      // click, once the new buttons are in the container; clicking the already checked scene only
      // switches to the subtype list.
      if (!wasChecked) {
        subtypeContainer.removeAllViews();

        for (FeedbackReason.Subtype subtype : (List<FeedbackReason.Subtype>) scene.getSubtypes()) {
          // The constructor adds its own button to the subtype list.
          new SubtypeButton(scene, subtype, inflater);
        }

        subtypeContainer.post(this::collapse);
      } else {
        switchPanel(false);
      }
    }
  }

  /**
   * One entry in the subtype list; its constructor inflates its button and adds it to the subtype
   * list.
   */
  private final class SubtypeButton implements View.OnClickListener {
    private final FeedbackReason.Subtype subtype;
    private final FeedbackReason.Scene scene;

    SubtypeButton(FeedbackReason.Scene scene, FeedbackReason.Subtype subtype, LayoutInflater inflater) {
      this.subtype = subtype;
      this.scene = scene;

      CheckedButton checkedButton = (CheckedButton) inflater.inflate(R.layout.feedback_check_button,
          page.getSelectLayout().subtypeList, false);
      page.getSelectLayout().subtypeList.addView(checkedButton);
      checkedButton.setOnClickListener(this);
      checkedButton.setText(Helper.findFirstMatch(dataList, subtype.getDescriptions()));
    }

    @Override
    public void onClick(View view) {
      // The subtype is recorded in the request builder before the next step is chosen.
      submitter.store.withFeedbackType(subtype.getSubtypeId(), subtype.isOther());
      // This subtype opens the dialog instead of continuing the flow
      if ("xd45kd8jfn661jqa".equals(subtype.getSubtypeId())) {
        // The controller's dialog is hidden before the in-app dialog opens with the same
        // controller and settings.
        controller.hideDialog();
        new FeedbackInAppDialog(page.getContext(), controller, submitter.settings).show();
        return;
      }
      // An ordinary subtype in an ordinary scene finishes at once; an other subtype or the other
      // scene needs the free-text panel.
      if (!subtype.isOther() && !scene.isOtherScene()) {
        controller.showFinishPage();
      } else {
        showCustomSubmit();
      }
    }
  }

  /**
   * Grows shownView from 0 to its measured height while shrinking hiddenView from its measured
   * height to 0, over 200 ms. Both heights are measured once, up front, at the scroll view's exact
   * width with unbounded height.
   */
  private final class ExpandAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private final float shownHeight;
    private final float hiddenHeight;
    private final View shownView;
    private final View hiddenView;

    public ExpandAnimator(boolean scene) {
      SelectLayout selectLayout = page.getSelectLayout();
      shownView = scene ? selectLayout.sceneList : selectLayout.subtypeList;
      hiddenView = scene ? selectLayout.subtypeList : selectLayout.sceneList;

      // The shown list is made visible first so its growing height is drawn during the animation.
      shownView.setVisibility(View.VISIBLE);
      int widthMeasure = View.MeasureSpec.makeMeasureSpec(selectLayout.scrollView.getWidth(), View.MeasureSpec.EXACTLY);
      int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      shownView.measure(widthMeasure, heightMeasure);
      shownHeight = shownView.getMeasuredHeight();
      hiddenView.measure(widthMeasure, heightMeasure);
      hiddenHeight = hiddenView.getMeasuredHeight();

      addUpdateListener(this);
      addListener(this);
      setDuration(200);
      setFloatValues(0, 1);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      float value = (float) animation.getAnimatedValue();
      ViewGroup.LayoutParams params = shownView.getLayoutParams();
      // Example: with heights of 300 and 200 px at value 0.5, the shown list is 150 px and the
      // hidden list 100 px.
      params.height = (int) (shownHeight * value);
      shownView.setLayoutParams(params);

      params = hiddenView.getLayoutParams();
      params.height = (int) (hiddenHeight * (1 - value));
      hiddenView.setLayoutParams(params);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      animator = null;

      hiddenView.setVisibility(View.GONE);
      ViewGroup.LayoutParams params = hiddenView.getLayoutParams();
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      hiddenView.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      animator = null;
      hiddenView.setVisibility(View.GONE);
      ViewGroup.LayoutParams params = hiddenView.getLayoutParams();
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      hiddenView.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  }
}
