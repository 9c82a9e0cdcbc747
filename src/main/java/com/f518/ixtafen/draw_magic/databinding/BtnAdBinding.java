/*
 * Wraps a LinearLayout that holds a video_icon ImageView and a video_text TextView. No inflate
 * method is declared, so the caller inflates or includes the view and passes its root to bind.
 * bind looks up both ids and returns the holder, or throws naming the missing id.
 */
package com.f518.ixtafen.draw_magic.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.f518.ixtafen.draw_magic.R;

public final class BtnAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final TextView videoText;

    /**
     * Private; only bind calls it, after both lookups have succeeded.
     */
    private BtnAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView videoIcon,
            @NonNull TextView videoText) {
        this.rootView = rootView;
        this.videoIcon = videoIcon;
        this.videoText = videoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BtnAdBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId:
        {
            // video_icon is checked before video_text, so if both are absent the message names
            // video_icon.
            id = R.id.video_icon;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            id = R.id.video_text;
            TextView videoText = ViewBindings.findChildViewById(rootView, id);
            if (videoText == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new BtnAdBinding((LinearLayout) rootView, videoIcon, videoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
