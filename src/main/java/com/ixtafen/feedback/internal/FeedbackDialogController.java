/*
 * Drives the feedback dialog's page flow. The constructor registers this controller with the
 * shared FeedbackManager and reuses the request an earlier dialog left there, or creates one. It
 * starts a background category fetch when the shared list is empty, then opens either the main
 * page for a previously chosen reason or the start page. Pages are swapped only through
 * switchPage, which keeps currentPage in step with what pageContainer shows. Fetched categories
 * reach the UI through replaceItems posted to the main thread, and the disposed flag set by
 * release keeps late results off the pages.
 */
package com.ixtafen.feedback.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.core.util.Consumer;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackConfig;
import com.ixtafen.feedback.FeedbackDialog;
import com.ixtafen.feedback.FeedbackLifecycleFragment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FeedbackDialogController implements
        View.OnClickListener {
    final FeedbackLifecycleFragment fragment;
    final List items;
    final FeedbackSubmitter submitter;
    private final FeedbackDialog dialog;
    private final FrameLayout pageContainer;
    private final boolean fullScreen;
    /**
     * Passed to submitter.dismiss when the controller is released.
     */
    boolean autoClose = true;
    private FeedbackPage currentPage;
    /**
     * Volatile because release writes it while loadItems reads it on the submitter's worker task.
     */
    private volatile boolean disposed;
    /**
     * Keyed by page layout id; only showMainPage stores an entry, an Object[] of reason,
     * allowCustomize and isCustom.
     */
    private final Map pageArguments = new ArrayMap();

    public FeedbackDialogController(
            FeedbackDialog dialog, String appVersion, String appId, String appKey,
            FeedbackLifecycleFragment fragment,
            FeedbackConfig.FeedbackCallbacks callbacks,
            FeedbackConfig.FeedbackEventListener listener,
            boolean fullScreen) {
        currentPage = null;
        this.dialog = dialog;
        this.fragment = fragment;
        this.fullScreen = fullScreen;
        // Holds Helper's language codes for the dialog context, not the feedback categories kept
        // in FeedbackManager.
        items = Helper.getLanguageCodes(this.dialog.getContext());
        // findRequiredView throws NullPointerException when the dialog layout lacks this id, so a
        // broken layout fails here, during construction.
        pageContainer = (FrameLayout) findRequiredView(R.id.feedback_page_parent);
        FeedbackManager manager = FeedbackManager.getInstance();
        // Deletes the feedback directory only on the first dialog of the process; clearStaleCache
        // sets a flag on the singleton.
        manager.clearStaleCache(this.dialog.getContext());
        manager.setActivePage(this);
        // savedRequest keeps whatever an earlier dialog left, and the restore check below needs
        // it; only a freshly built request has no type id.
        FeedbackRequestBuilder savedRequest = manager.getRequest();
        FeedbackRequestBuilder request = savedRequest;
        if (request == null) {
            request = new FeedbackRequestBuilder(this.dialog.getContext(), appId, appKey, appVersion, null);
        }
        manager.setRequest(request);
        submitter = new FeedbackSubmitter(listener, callbacks, appId, request);
        findRequiredView(R.id.feedback_close).setOnClickListener(this);
        // The fetch is queued on the submitter's task handler after cancelPending, and its future
        // is kept in pendingFuture.
        if (manager.getItems().isEmpty()) {
            submitter.cancelPending();
            final FeedbackDialogController self = this;
            submitter.pendingFuture = submitter.taskHandler.submit(self::loadItems);
        }
        // Reopen the main page for a feedback type chosen in an earlier session
        String feedbackTypeId;
        // Restoring needs a saved request, at least four cached categories and a saved type id;
        // with only three cached items the start page opens even when a type id was saved.
        if (savedRequest != null && manager.getItems().size() >= 4 &&
                (feedbackTypeId = savedRequest.getFeedbackTypeId()) != null) {
            final boolean[] found = {false};
            final List items = manager.getItems();
            for (Object element : items) {
                FeedbackReason item = (FeedbackReason) element;
                if (feedbackTypeId.equals(item.getReasonId())) {
                    showMainPage(item, true, item.isCustom());
                    found[0] = true;
                    break;
                }
            }
            // A saved type id that matches no cached reason falls through to the start page.
            if (found[0]) {
                return;
            }
        }
        showStartPage();
    }

    private View findRequiredView(int id) {
        return Objects.requireNonNull(this.dialog.findViewById(id), "View is null");
    }

    /**
     * Runs on the main thread; the shared list is refilled even after disposal so the next dialog
     * finds the categories, but only a live controller resets its page.
     */
    private void replaceItems(List items) {
        FeedbackManager.getInstance().getItems().clear();
        FeedbackManager.getInstance().getItems().addAll(items);
        if (disposed) {
            return;
        }
        FeedbackPage page = currentPage;
        if (page == null) {
            return;
        }
        page.reset();
    }

    /**
     * Called as the switchPage initializer, so currentPage is still the outgoing page here. A
     * start page 400 px tall gives a 540 px finish page (400 × 1.35); any other outgoing page
     * keeps its own layout height unless the dialog is full screen.
     */
    private void adjustFinishPageLayout(FeedbackFinishPage finishPage) {
        finishPage.getFinishButton().setOnClickListener(this);
        if (fullScreen) {
            ViewGroup.LayoutParams params = finishPage.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            finishPage.setLayoutParams(params);
        } else if (currentPage instanceof FeedbackMainPage) {
            ViewGroup.LayoutParams params = finishPage.getLayoutParams();
            params.height = ((FeedbackMainPage) currentPage).getHeight();
            finishPage.setLayoutParams(params);
        } else if (currentPage instanceof FeedbackStartPage) {
            ViewGroup.LayoutParams params = finishPage.getLayoutParams();
            params.height = (int) (((FeedbackStartPage) currentPage).getHeight()
                    * 1.35f);
            finishPage.setLayoutParams(params);
        }
    }

    /**
     * Runs on the submitter's worker, checking disposed before and after the network call. On
     * IOException the shared list stays empty, so the next controller built will fetch again.
     */
    private void loadItems() {
        List items;
        try {
            if (disposed) {
                return;
            }
            items = FeedbackApi.fetchCategories(
                    submitter.httpClient, submitter.appKey);
            submitter.pendingFuture = null;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (disposed) {
            return;
        }
        final FeedbackDialogController self = this;
        final List finalItems = items;
        submitter.taskHandler.runOnMain(() -> self.replaceItems(finalItems));
    }

    /**
     * Clicks are ignored unless the finish page is showing; dismissDialog is handed to startSubmit
     * as its callback.
     */
    private void onFinishClicked() {
        if (!(currentPage instanceof FeedbackFinishPage)) {
            return;
        }
        FeedbackFinishPage finishPage = (FeedbackFinishPage) currentPage;
        submitter.startSubmit(
                finishPage.getFinishButton(),
                finishPage.getAnimView(),
                this::dismissDialog, false);
    }

    /**
     * Asking for the layout already shown does nothing and keeps the existing page. The
     * initializer runs before currentPage changes, and only the start layout gets the true flag
     * from inflatePage.
     */
    private void switchPage(int layoutId, Consumer initializer) {
        if (currentPage != null && currentPage.getLayoutId() == layoutId) {
            return;
        }
        FeedbackPage newPage = Helper.inflatePage(
                dialog.getLayoutInflater(), pageContainer, layoutId,
                layoutId == R.layout.feedback_page_start);
        if (initializer != null) {
            initializer.accept(newPage);
        }
        FeedbackPage oldPage = currentPage;
        currentPage = newPage;
        // oldPage is null on the first switch, made from the constructor.
        Helper.switchPage(oldPage, newPage, pageContainer);
    }

    void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Returns null for any layout without a stored argument.
     */
    Object getPageArgument(int layoutId) {
        return pageArguments.get(layoutId);
    }

    void hideDialog() {
        dialog.hide();
    }

    /**
     * disposed is set before dismissing so a fetch still in flight stops at its next check.
     */
    public void release() {
        disposed = true;
        submitter.dismiss(autoClose);
    }

    void showDialog() {
        dialog.show();
    }

    void showFinishPage() {
        // The cast lets the method reference, which needs a FeedbackFinishPage, pass as
        // switchPage's Consumer.
        this.switchPage(FeedbackFinishPage.getLayout(),
                (Consumer<FeedbackFinishPage>) this::adjustFinishPageLayout);
    }

    @Override
    public void onClick(View view) {
        // Only the close button and the finish button have this listener: the first is set in the
        // constructor, the second in adjustFinishPageLayout.
        int id = view.getId();
        if (id == R.id.feedback_close) {
            dismissDialog();
        } else if (id == R.id.feedback_finish_button) {
            onFinishClicked();
        }
    }

    void showMainPage(FeedbackReason reason, boolean allowCustomize, boolean isCustom) {
        // Stored before the switch so the argument is already in place when the main page is
        // inflated.
        pageArguments.put(
                FeedbackMainPage.getLayout(),
                new Object[]{reason, allowCustomize, isCustom});
        this.switchPage(FeedbackMainPage.getLayout(), null);
    }

    void showStartPage() {
        this.switchPage(FeedbackStartPage.getLayout(), null);
    }
}
