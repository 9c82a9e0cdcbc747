/*
 * Wires the in-app feedback dialog: it looks up views in the dialog, handles every click through
 * one onClick switch, and drives the FeedbackSubmitter it takes from the FeedbackDialogController.
 * Pressing continue reveals the in-app panel and rebuilds the four screenshot cards from the
 * stored attachments. Picking an image hashes its Uri into a file key, loads or scales the bitmap
 * on the submitter's task handler, then adds the attachment and updates the cards on the main
 * thread. Submit checks the description, writes contact and description into the request store and
 * starts the upload, which dismisses the dialog after success.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.IdRes;
import androidx.core.widget.NestedScrollView;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.internal.FeedbackMainPage.ContentPanel;
import com.ixtafen.feedback.internal.FeedbackMainPage.ShotCard;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public final class FeedbackPageController implements View.OnClickListener{
    private final FeedbackInAppDialog dialog;
    private final FeedbackDialogController flow;
    private final FeedbackSubmitter submitter;
    /**
     * Built from the dialog's four card views and used as click targets and as arguments to
     * pickScreenshot, while display updates go through mainPanel.shotCards.
     */
    private final ShotCard[] shotCards;
    private final ContentPanel mainPanel;
    /**
     * Set once continue is pressed; onDismissPage passes it to submitter.dismiss, which only then
     * shuts down the task handler and decides whether the saved request is kept.
     */
    private boolean continued = false;

    /**
     * Every findView call throws IllegalArgumentException if the id is absent, so the dialog's
     * content must already be set when this runs.
     */
    public FeedbackPageController(FeedbackInAppDialog dialog, FeedbackDialogController flow) {
        this.dialog = dialog;
        this.flow = flow;
        this.submitter = flow.submitter;
      
        findView(R.id.feedback_continue).setOnClickListener(this);
        findView(R.id.feedback_close).setOnClickListener(this);
        findView(R.id.feedback_submit).setOnClickListener(this);

        shotCards = new ShotCard[]{
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_1)),
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_2)),
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_3)),
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_4)),
        };
        mainPanel = new ContentPanel((NestedScrollView) findView(R.id.feedback_in_app), false, true);
        for (ShotCard shotCard : shotCards) {
            shotCard.container.setOnClickListener(this);

        }

        TextView orderView = (TextView) findView(R.id.feedback_query_order);
        // setFlags replaces all paint flags, which is why anti-aliasing is switched back on in the
        // next line.
        orderView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderView.getPaint().setAntiAlias(true);
        orderView.setOnClickListener(this);

        TextView orderView2 = (TextView) findView(R.id.feedback_query_order_2);
        orderView2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderView2.getPaint().setAntiAlias(true);
        orderView2.setOnClickListener(this);
    }
  
    private View findView(@IdRes final int id) {
        final View view = dialog.findViewById(id);
        if (view == null)
            throw new IllegalArgumentException("ID does not reference a View inside this Dialog");
        return view;
    }
    /**
     * Cancels any running upload and, if continue was pressed, lets the submitter finish its
     * cleanup.
     */
    public void onDismissPage() {
        submitter.dismiss(continued);
    }
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Continue turns off the flow's auto-close, closes the flow's own dialog, swaps the hint
        // for the in-app panel and then fills the screenshot cards.
        if (id == R.id.feedback_continue) {
            flow.autoClose = false;
            continued = true;
            flow.dismissDialog();
            findView(R.id.feedback_in_app_hint).setVisibility(View.GONE);
            findView(R.id.feedback_in_app).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.feedback_title)).setText(R.string.feedback_in_app);
            refreshShots();
        } else if (id == R.id.feedback_close) {
            dialog.dismiss();
            flow.showDialog();
        } else if (id == R.id.feedback_submit) {
            // The empty check runs before isValid is acted on, so an empty description gets the
            // toast; when isValid is false the click simply returns here.
            final String description = mainPanel.userInput.getText().toString();
            final boolean valid = mainPanel.isValid();
            if (description.isEmpty()) {
                Toast.makeText(mainPanel.scrollView.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!valid) return;

            final String contact = mainPanel.contactInput.getText().toString();
            submitter.store.withContact(contact);
            submitter.store.withDescription(description);
            // dialog::dismiss is run by the submitter after the success animation; true asks for
            // attachments to be included in the request body.
            submitter.startSubmit(mainPanel.scrollView.findViewById(R.id.feedback_submit), mainPanel.scrollView.findViewById(R.id.feedback_finish_anim), dialog::dismiss, true);
        } else if (id == R.id.feedback_shot_card_1) {
            pickScreenshot(shotCards[0], 0);
        } else if (id == R.id.feedback_shot_card_2) {
            pickScreenshot(shotCards[1], 1);
        } else if (id == R.id.feedback_shot_card_3) {
            pickScreenshot(shotCards[2], 2);
        } else if (id == R.id.feedback_shot_card_4) {
            pickScreenshot(shotCards[3], 3);
        } else if (id == R.id.feedback_query_order || id == R.id.feedback_query_order_2) {
            Uri uri = Uri.parse("https://support.google.com/googleplay/answer/2850369");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            v.getContext().startActivity(intent);
        }
    }
  
    /**
     * The second lambda shows a toast when permission is denied; a cancelled pick arrives as a
     * null Uri and is ignored.
     */
    private void pickScreenshot(ShotCard shotCard, int i) {
        Context context = mainPanel.scrollView.getContext();
        flow.fragment.pickImage((ActivityResultCallback<Uri>) uri -> {
            if (uri == null) return;
            // The key is the Helper.md5 digest of the Uri text plus ".png", so picking the same
            // Uri twice gives the same key and the loop below drops the repeat.
            final String fileKey = Helper.md5(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
            // Skip an image that is already attached
            for (FeedbackRequestBuilder.Attachment serialize : (List<FeedbackRequestBuilder.Attachment>) submitter.store.getAttachments()) {
                if (serialize.fileName.equals(fileKey)) return;
            }

            // Loading runs off the main thread; addShot checks for the key again because another
            // pick of the same image may finish first.
            submitter.taskHandler.execute(() -> loadScreenshot(fileKey, context, shotCard, i, uri));
        }, () -> {
            Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
        });
    }
  
    /**
     * Tries the memory cache, then a file saved earlier under the key; only when both miss, or
     * reading fails, is the Uri decoded, scaled and saved to a new file. A failure there shows a
     * toast on the main thread, while a null bitmap from saveScaledBitmap is dropped without
     * notice.
     */
    private void loadScreenshot(String fileKey, Context context, ShotCard shotCard, int i, Uri uri) {
        Bitmap bitmap = (Bitmap) submitter.bitmapCache.get(fileKey);
        try {
            if (bitmap == null) bitmap = Helper.loadImage(context, fileKey);
            if (bitmap != null) {
                // Passing null as the file makes addShot look up the existing image file for the
                // key.
                addShot(shotCard, bitmap, fileKey, i, null);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            final File file = Helper.getImageFile(context, fileKey, true);
            bitmap = Helper.saveScaledBitmap(context, uri, file);
            if (bitmap != null) addShot(shotCard, bitmap, fileKey, i, file);
        } catch (IOException e) {
            e.printStackTrace();
            submitter.taskHandler.runOnMain(() ->
                    Toast.makeText(context, "Failed to load image", Toast.LENGTH_SHORT).show());
        }
    }
  
    /**
     * With 2 attachments, cards 0 and 1 show images, card 2 (index equal to the size) shows the
     * add placeholder, and card 3 is hidden. A bitmap missing from the cache is reloaded from disk
     * on the calling thread; if that fails, the card is given a null bitmap.
     */
    private void refreshShots() {
        List serializeArr = submitter.store.getAttachments();
        int i = -1;
        int size = serializeArr.size();
        for (final ShotCard shotCard : mainPanel.shotCards) {
            i++;
            if (size > i) {
                final String fileKey = ((FeedbackRequestBuilder.Attachment) serializeArr.get(i)).fileName;
                Bitmap bitmap = (Bitmap) submitter.bitmapCache.get(fileKey);
                if (bitmap == null) {
                    try {
                        Context context = mainPanel.scrollView.getContext();
                        bitmap = Helper.loadImage(context, fileKey);
                        if (bitmap != null) {
                            final Bitmap bitmap_ = bitmap;
                            submitter.bitmapCache.put(fileKey, bitmap_);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                shotCard.showImage(bitmap, view -> {
                    removeShot(fileKey);
                });
            } else if (size == i) {
                shotCard.showAddPlaceholder();
            } else {
                shotCard.hide();
            }
        }
    }

    /**
     * Replaces the cached bitmap for the key, builds the attachment and defers the list update and
     * card changes to the main thread, where an already present key is ignored. The card after
     * index i gets the add placeholder; index 3 is the last card, so it has no next card.
     */
    private void addShot(final ShotCard shotCard, final Bitmap bitmap, final String fileKey, final int i, File file) {
        submitter.bitmapCache.remove(fileKey);
        submitter.bitmapCache.put(fileKey, bitmap);

        final ShotCard nextCard = i < 3 ? mainPanel.shotCards[i + 1] : null;

        if (file != null) {
            // A freshly saved file is scheduled for deletion when the VM exits normally.
            file.deleteOnExit();
        } else {
            file = Helper.getImageFile(shotCard.image.getContext(), fileKey, false);
        }

        final FeedbackRequestBuilder.Attachment attachment = new FeedbackRequestBuilder.Attachment(fileKey, file);
        submitter.taskHandler.runOnMain(() -> {
            for (FeedbackRequestBuilder.Attachment existing : (List<FeedbackRequestBuilder.Attachment>) submitter.store.getAttachments()) {
                if (existing.fileName.equals(fileKey)) return;
            }
            submitter.store.getAttachments().add(attachment);
            shotCard.showImage(bitmap, view -> {
                removeShot(fileKey);
            });
            if (nextCard != null) {
                nextCard.showAddPlaceholder();
            }
        });
    }

    /**
     * Removes only the first attachment with the key, then redraws every card so the remaining
     * images move forward.
     */
    private void removeShot(String key) {
        Iterator<FeedbackRequestBuilder.Attachment> it = submitter.store.getAttachments().iterator();
        while (it.hasNext()) {
            if (it.next().fileName.equals(key)) {
                it.remove();
                break;
            }
        }
        refreshShots();
    }
}
