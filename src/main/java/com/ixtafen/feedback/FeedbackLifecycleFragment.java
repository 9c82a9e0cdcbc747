/*
 * Headless fragment that owns the activity-result launchers used to pick an image, optionally
 * behind a runtime permission. The launchers are registered in onCreate, since the Activity Result
 * API requires registration before the fragment starts, and they are unregistered in onDestroy.
 * Between those two points the public methods delegate to PermissionLauncher and return true;
 * outside them they return false and launch nothing. Picker results come back through the fragment
 * and go to the callback supplied most recently.
 */
package com.ixtafen.feedback;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class FeedbackLifecycleFragment extends Fragment {

    static FeedbackLifecycleFragment newInstance() {
        FeedbackLifecycleFragment fragment = new FeedbackLifecycleFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Null before onCreate and after onDestroy; the boolean results of the methods below tell
     * callers whether anything was launched.
     */
    private PermissionLauncher resultHelper;

    /**
     * Opens the system document picker for one MIME type, with no permission request.
     */
    public boolean openDocument(String mimeType, @NonNull ActivityResultCallback<Uri> callback, Runnable onFailureCallback) {
        if (resultHelper != null) {
            resultHelper.openDocument(mimeType, callback, onFailureCallback);
            return true;
        }
        return false;
    }

    /**
     * The permission is requested first. The picker opens only if it is granted; otherwise
     * onPermissionFailure runs, when it is not null.
     */
    public boolean pickWithPermission(String permission, String pickerType, @NonNull ActivityResultCallback<Uri> callback, Runnable onPermissionFailure) {
        if (resultHelper != null) {
            resultHelper.requestPermissionThenPick(permission, pickerType, callback, onPermissionFailure);
            return true;
        }
        return false;
    }

    // API 33+ asks for READ_MEDIA_IMAGES, API 29-32 uses the document picker, older versions ask for READ_EXTERNAL_STORAGE.
    public boolean pickImage(@NonNull ActivityResultCallback<Uri> callback, Runnable onPermissionFailure) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return pickWithPermission(Manifest.permission.READ_MEDIA_IMAGES, "image/*", callback, onPermissionFailure);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return openDocument("image/*", callback, onPermissionFailure);
            } else {
                return pickWithPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "image/*", callback, onPermissionFailure);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any previous helper's launchers are unregistered before a fresh set is registered, so
        // one instance never holds two sets.
        if (resultHelper != null) {
            resultHelper.unregisterAll();
            resultHelper = null;
        }
        resultHelper = new PermissionLauncher(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering releases the launchers' registry entries. Nulling the helper makes later
        // pick calls return false.
        if (resultHelper != null) {
            resultHelper.unregisterAll();
        }
        resultHelper = null;
        super.onDestroy();
    }

    /**
     * Wraps three launchers: a permission request, a GetContent picker and an OpenDocument picker.
     * Both pickers report to this object, which forwards the Uri to the stored callback.
     */
    private static class PermissionLauncher implements ActivityResultCallback<Uri> {

        private final ActivityResultLauncher<String> permissionLauncher;
        private final ActivityResultLauncher<String> contentLauncher;
        private final ActivityResultLauncher<String[]> documentLauncher;

        /**
         * Each field holds only the latest request. Starting a new pick replaces it, so an earlier
         * callback no longer receives results.
         */
        ActivityResultCallback<Uri> callback;
        Consumer<Boolean> permissionConsumer;

        public PermissionLauncher(Fragment fragment) {
            this.permissionLauncher = fragment.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    this::onPermissionResult);
            this.contentLauncher = fragment.registerForActivityResult(new ActivityResultContracts.GetContent(), this);
            this.documentLauncher = fragment.registerForActivityResult(new ActivityResultContracts.OpenDocument(), this);
        }

        private void launchPickerOrRun(String pickerType, Runnable onFailureCallback, Boolean result) {
            if (result) {
                contentLauncher.launch(pickerType);
            } else {
                if (onFailureCallback == null) return;
                onFailureCallback.run();
            }
        }

        private void onPermissionResult(Boolean result) {
            // Permission results that arrive with no consumer set are ignored.
            if (permissionConsumer == null) return;
            permissionConsumer.accept(result);
        }

        private void unregisterAll() {
            permissionLauncher.unregister();
            contentLauncher.unregister();
            documentLauncher.unregister();
        }

        public void openDocument(String mimeType, @NonNull ActivityResultCallback<Uri> callback, Runnable onFailureCallback) {
            this.callback = Objects.requireNonNull(callback);
            // OpenDocument takes an array of MIME types, so the single type is wrapped in one.
            documentLauncher.launch(new String[]{mimeType});
        }

        public void requestPermissionThenPick(String permission, String pickerType, @NonNull ActivityResultCallback<Uri> callback, Runnable onPermissionFailure) {
            Objects.requireNonNull(permission);
            Objects.requireNonNull(pickerType);
            this.callback = Objects.requireNonNull(callback);
            // The lambda captures this request's picker type and failure runnable and replaces any
            // earlier consumer.
            permissionConsumer = (result) -> launchPickerOrRun(pickerType, onPermissionFailure, result);
            permissionLauncher.launch(permission);
        }

        /**
         * The Uri is null when the user backs out of the picker. A result that arrives after the
         * host was recreated finds no callback and is dropped.
         */
        public void deliverUri(@Nullable Uri result) {
            if (callback == null) return;
            callback.onActivityResult(result);
        }

        @Override
        public void onActivityResult(Uri result) {
            deliverUri(result);
        }
    }
}
