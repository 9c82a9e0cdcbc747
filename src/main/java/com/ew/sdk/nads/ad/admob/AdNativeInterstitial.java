/*
 * Shows a Google unified native ad as a full-screen interstitial inside a dialog. loadAd
 * configures an AdLoader with muted-start video options, the native-ad load listener and an ad
 * listener, and the load listener stores the delivered ad, attaches video callbacks, sets ready
 * and reports success. show then builds the view tree in updateAdView, wires touch and close
 * handling in refreshAction, places the container into an ADDialog on the current activity and
 * clears ready. The close button and the back key both lead to closeAd, which tears down the views
 * and dialog, destroys the stored ad and reports the close.
 */
package com.ew.sdk.nads.ad.admob;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdNativeInterstitial extends InterstitialAdAdapter {

    /**
     * Created anew on each show that passes the ready check; finish dismisses it only while it is
     * showing.
     */
    private ADDialog dialog;


    /**
     * A new RelativeLayout is made by every updateAdView that gets past the null-ad check, and
     * show opens the dialog only when this is non-null.
     */
    private ViewGroup containerLayout;
    private UnifiedNativeAdView nativeAdView;
    private TextView closeText;
    private ImageView iconView;
    private MediaView mediaView;
    private View buttonLayout;
    /**
     * Holds the last ad from the load listener; updateAdView clears ready and returns while this
     * is null, and closeAd destroys it.
     */
    private UnifiedNativeAd nativeAd;
    private long showStartTime;
    /**
     * Set by the touch listeners on the media, icon and button views; the root layout's listener
     * reads and resets it on the next ACTION_DOWN.
     */
    private boolean userTouched = false;
    private View closeButton;

    /**
     * A load failure clears both ready and loading and forwards the numeric error code as a
     * string, e.g. 3 becomes "3"; onAdOpened is reported to adsListener as a click.
     */
    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }

            @Override
            public void onAdOpened() {
                adsListener.onAdClicked(adData);
            }
        };
    }

    /**
     * Views and dialog go first, then the ad is destroyed, then adsListener hears onAdClosed; both
     * the close button and ADDialog's back key end here.
     */
    private void closeAd() {
        finish();

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        adsListener.onAdClosed(adData);
    }

    /**
     * Every step checks for null, a parent or a showing dialog first, so a call with nothing on
     * screen does nothing; an exception from dismiss is logged, not thrown.
     */
    public void finish() {
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DLog.e("finish error", e);
        }
    }

    @Override
    public String getName() {
        return "adnative";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * onAdInit comes before the loader is built and onAdStartLoad after; an exception anywhere
     * inside is logged and onAdStartLoad is then skipped. ready and loading change only later, in
     * the listeners.
     */
    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            // The ad unit id is read from adData cast to AdBase; any other adData type throws
            // ClassCastException, which the catch below logs.
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, ((AdBase) adData).adId);
            builder.forUnifiedNativeAd(nativeAdLoadedListener);
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(createAdListener());

            builder.build();
            AdRequestHelper.getAdRequest();
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Unlike closeAd, this only removes the view and dismisses the dialog; nativeAd and
     * adsListener are left untouched.
     */
    @Override
    public void onDestroy() {
        try {
            finish();
        } catch (Exception e) {
            DLog.e("onDestroy error", e);
        }
    }

    /**
     * Stores the ad and registers videoCallbacks with its video controller even when there is no
     * video content, which is only logged, then marks the adapter ready and not loading.
     */
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeAd = unifiedNativeAd;
            VideoController videoController = nativeAd.getVideoController();
            boolean hasInterstitialVideoContent = videoController.hasVideoContent();

            if(!hasInterstitialVideoContent) {
                DLog.d("adnative_Interstitial_loadAd:  AdnativeInterstitial video no ad!!! hasInterstitialVideoContent:"+hasInterstitialVideoContent);
            }

            videoController.setVideoLifecycleCallbacks(videoCallbacks);
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

    };

    /**
     * Each override only calls the superclass, so no video event reaches adsListener.
     */
    private VideoController.VideoLifecycleCallbacks videoCallbacks = new VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoStart() {
            super.onVideoStart();
        }

        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }

        @Override
        public void onVideoMute(boolean b) {
            super.onVideoMute(b);
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }
    };

    /**
     * Relies on the fields assigned by updateAdView (nativeAdView, mediaView, iconView,
     * buttonLayout, closeButton), so it must run after it; show calls it only once containerLayout
     * exists.
     */
    public void refreshAction() {
        View mainAdLayout = nativeAdView.findViewById(R.id.ew_rootLayout);
        mainAdLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The root listener consumes every event except an ACTION_DOWN that follows a
                // touch flagged by the media, icon or button view; that one passes through and the
                // flag is reset. The three child listeners return false so their own handling goes
                // on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (userTouched) {
                        userTouched = false;
                        return false;
                    }
                }
                return true;
            }
        });

        mediaView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                return false;
            }
        });

        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                return false;
            }
        });

        buttonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                return false;
            }
        });

        // Shows the close button, hides the close text, and routes clicks on the button to
        // closeAd.
        closeButton.setVisibility(View.VISIBLE);
        closeText.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

    }

    /**
     * The page is saved and the view rebuilt first; the dialog opens only if the adapter is still
     * ready and a container exists. With no stored ad, updateAdView clears ready, so nothing shows
     * and onAdShow is not fired.
     */
    @Override
    public void show(String page) {
        ((AdBase) adData).page = page;
        showStartTime = System.currentTimeMillis();


        //设置广告item
        updateAdView();

        if (isReady() && containerLayout != null) {
            refreshAction();
            dialog = new ADDialog(BaseAgent.currentActivity, R.style.ew_dialog);
            dialog.setContentView(containerLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
            // Clearing ready here means a second show without a new successful load rebuilds the
            // view but opens no dialog.
            ready = false;
            adsListener.onAdShow(adData);
        }
    }

    /**
     * Picks the layout from AdSize.getOrientation: landscape uses the landscape layout, portrait
     * chooses the pad or phone layout and then calls setImageWidth on it.
     */
    public void updateAdView() {
        if (nativeAd == null) {
            ready = false;
            return;
        }



        //显示内容
        containerLayout = new RelativeLayout(AppStart.mApp);
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }


        int orientation = AdSize.getOrientation();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_interstitial_l_admob, null);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(SystemUtils.isPad()) {
                nativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_interstitial_p_admob_4, null);
            } else {
                nativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_interstitial_p_admob_2, null);
            }
            setImageWidth(nativeAdView);
        }




        // The close button gets wrap-content size pinned to the parent's left edge, replacing the
        // layout params it had from the XML.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeButton = nativeAdView.findViewById(R.id.ew_closeBtn);
        closeButton.setLayoutParams(lp);
        closeText = (TextView) nativeAdView.findViewById(R.id.ew_nativeAdClose);

        iconView = (ImageView) nativeAdView.findViewById(R.id.ew_nativeAdIcon);

        TextView titleView = (TextView) nativeAdView.findViewById(R.id.ew_nativeAdTitle);
        TextView descView = (TextView) nativeAdView.findViewById(R.id.ew_nativeAdDesc);
        mediaView = (MediaView) nativeAdView.findViewById(R.id.ew_nativeAdMedia);

        TextView ctaView = (TextView) nativeAdView.findViewById(R.id.ew_nativeAdCallToAction);
        buttonLayout = nativeAdView.findViewById(R.id.ew_buttonLayout);


        // Text, icon and asset binding are guarded together; an exception is logged, and if it
        // comes before the addView below, the container stays without the ad view.
        try {
            String call = nativeAd.getCallToAction();
            String headLine = nativeAd.getHeadline();
            String body = nativeAd.getBody();

            //标题
            titleView.setText(headLine);
            // The icon is optional; when the ad has none, the icon view keeps what its layout gave
            // it.
            NativeAd.Image iconImage = nativeAd.getIcon();
            DLog.d("adnative_interstitial_iconImage is null: " + (iconImage == null));
            if (iconImage != null) {
                DLog.d("adnative_interstitial_iconImage uri: " + iconImage.getUri());
                iconView.setImageDrawable(iconImage.getDrawable());
            }
            descView.setText(body);
            ctaView.setText(call);

            nativeAdView.setHeadlineView(titleView);
            nativeAdView.setIconView(iconView);
            nativeAdView.setBodyView(descView);
            // The whole ew_adLayout view, not ctaView, is registered as the call-to-action, so a
            // tap anywhere in that layout counts as one.
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ew_adLayout));
            nativeAdView.setMediaView(mediaView);
            // The ad is bound only after every asset view has been registered on the ad view.
            nativeAdView.setNativeAd(nativeAd);


            containerLayout.removeAllViews();
            containerLayout.addView(nativeAdView);

            // Stretches each direct ImageView child of the media view with FIT_XY; the child count
            // is read once before the loop.
            for (int j = 0, n = mediaView.getChildCount(); j < n; j++) {
                View child = mediaView.getChildAt(j);
                if (child instanceof ImageView) {
                    ((ImageView) child).setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }
    }

    /**
     * Inner and non-static so that the back key can call the enclosing adapter's closeAd in place
     * of the default dismissal.
     */
    public class ADDialog extends Dialog {

        public ADDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            closeAd();
        }
    }
}
