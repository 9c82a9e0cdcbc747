/*
 * Process-wide singleton that holds feedback state across dialog sessions: the cached category
 * list, a files list, the pending request builder and the active controller.
 * FeedbackDialogController reads and writes it while it is built. The cached categories and the
 * request stay across dialogs until clearRequest or list changes remove them. getInstance relies
 * on the holder class so the instance is created on first use.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackManager {
    private final List items = new ArrayList();
    private final List files = new ArrayList();
    /**
     * Weak so the singleton does not keep a dismissed dialog's controller alive; getActivePage
     * then yields null.
     */
    private WeakReference<FeedbackDialogController> activePageRef;
    private WeakReference<FormInputListener> animationRef;
    private FeedbackRequestBuilder pendingRequest;
    /**
     * Set by the first clearStaleCache call, so the feedback directory is wiped once per process.
     */
    private boolean initialized;
    String contact;

    private FeedbackManager() {
    }

    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory;
     * failed deletes are ignored. For a plain file listFiles returns null and only the file is
     * deleted.
     */
    private static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * The JVM initializes InstanceHolder once, on the first call here, which creates the single
     * instance.
     */
    public static FeedbackManager getInstance() {
        return InstanceHolder.instance;
    }

    public void clearRequest() {
        setRequest(null);
    }

    void clearStaleCache(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        deleteRecursively(Helper.getFeedbackDir(context));
    }

    FeedbackRequestBuilder getRequest() {
        return pendingRequest;
    }

    FeedbackDialogController getActivePage() {
        if (activePageRef == null) {
            return null;
        }
        return activePageRef.get();
    }

    FormInputListener clearAnimation() {
        if (animationRef == null) {
            return null;
        }
        animationRef.get();
        return null;
    }

    /**
     * True only when categories are cached and a request is kept.
     */
    public boolean hasPendingRequest() {
        return !items.isEmpty() && pendingRequest != null;
    }

    /**
     * Returns the live list; replaceItems clears and refills it in place.
     */
    public List getItems() {
        return items;
    }

    public List getFiles() {
        return files;
    }

    void setRequest(FeedbackRequestBuilder request) {
        pendingRequest = request;
    }

    void setActivePage(FeedbackDialogController page) {
        if (page == null) {
            activePageRef = null;
            return;
        }
        activePageRef = new WeakReference(page);
    }

    private static final class InstanceHolder {
        static final FeedbackManager instance = new FeedbackManager();

        private InstanceHolder() {
        }
    }
}
