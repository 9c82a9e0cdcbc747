/*
 * Shows a promoted app's image and reports an exposure when it is attached to a window and a click
 * when onAdClick is called, each first through NativeAdManager tracking and then through the
 * Callback. Both reports are latched by flags that detaching resets, so each attach cycle yields
 * at most one exposure and one click. Exposures also need more than 1000 ms since the last one.
 * Nothing is reported until a callback is set.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AdImageView extends AppCompatImageView {
    private AdConfig.AppEntry promptApp;
    private boolean clickEnabled = true;
    private boolean attachEnabled = true;
    /**
     * Holds the elapsedRealtime of the last reported exposure; it starts at zero, so the first
     * attach passes the gap check once the device has been up for over a second.
     */
    private long lastAttachTime;
    private Callback callback;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPromptApp(AdConfig.AppEntry promptApp) {
        this.promptApp = promptApp;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachEnabled && callback != null) {
            // report an exposure at most once per second
            if (SystemClock.elapsedRealtime() - lastAttachTime > 1000) {
                attachEnabled = false;
                lastAttachTime = SystemClock.elapsedRealtime();
                NativeAdManager.trackShow(promptApp);
                callback.onExposed(promptApp);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Re-arms both reports so that a view reused in a list reports again on its next attach.
        clickEnabled = true;
        attachEnabled = true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onAdClick() {
        if (clickEnabled && callback != null) {
            clickEnabled = false;
            NativeAdManager.trackClick(promptApp);
            callback.onClicked(promptApp);
        }
    }

    interface Callback {
        void onExposed(AdConfig.AppEntry promptApp);
        void onClicked(AdConfig.AppEntry promptApp);
    }
}
