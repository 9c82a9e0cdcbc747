/*
 * Floating icon ad view, 60 dp square until showAd resizes it. It loads its content through an
 * IconAdapter and positions itself by translation. While attached and focused it runs a repeating
 * timer: the first tick comes 5 seconds after start, and later ticks wait the ICON gap from
 * AdConfig. Detaching or losing focus cancels the timer. Load results go to the caller's
 * AdListener, and the static helpers delegate icon availability and click reporting to the
 * adapter.
 */
package com.ew.sdk.adboost;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.IconAdapter;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DeviceUtil;
import com.ew.sdk.utils.ViewHelper;

public class IconAdView extends RelativeLayout implements Ad {

    private final IconAdapter iconAdapter;
    private AdListener adListener;
    private boolean isReady;

    public IconAdView(Context context) {
        super(context);
        int width = DeviceUtil.dip2px(context, 60);
        int height = DeviceUtil.dip2px(context, 60);
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        iconAdapter = new IconAdapter();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * x and y of -1 mean centre; otherwise x shifts right and y shifts up, because y is negated.
     * Example: screen height 1920, icon height 180, y = -1 gives (180 - 1920) / 2 = -870, which in
     * a bottom-aligned parent puts the icon's centre at 960.
     */
    public void showAd(int width, int height, int x, int y) {
        int screenWidth = DeviceUtil.getWidthPixels(AppStart.mApp);
        int screenHeight = DeviceUtil.getHeightPixels(AppStart.mApp);
        int translationY;
        if (y == -1) {
            translationY = (int) ((height - screenHeight) / 2.0F);
        } else {
            translationY = -y;
        }
        int translationX;
        // Example: screen width 1080, width 180, x = -1 gives (1080 - 180) / 2 = 450, centring the
        // icon when it starts at the left edge.
        if (x == -1) {
            translationX = (int) ((screenWidth - width) / 2.0F);
        } else {
            translationX = x;
        }
        ViewHelper.setTranslationX(this, translationX);
        ViewHelper.setTranslationY(this, translationY);
        // Reuses the existing params, which the constructor guarantees are set, and writes them
        // back so the new size takes effect.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);
    }


    public static boolean hasIcon() {
       return IconAdapter.hasIcon();
    }

    public static void adClick() {
        IconAdapter.adIconClick(); 
    }

    private final Handler handler = new Handler();
    // Repeats every configured icon gap while the view is attached and focused
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            PinkiePie.DianePie();
            // The configured gap is treated as seconds and converted to milliseconds; 30 becomes
            // 30000.
            int gap = AdConfig.getInstance().getGapByType(AdType.ICON) * 1000;
            handler.postDelayed(this, gap);
        }
    };

    private void start() {
        // Removes any pending run first so repeated attach and focus events never stack two
        // timers.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5 * 1000);
    }

    private void stop() {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public String getPlacementId() {
        return AdType.ICON;
    }

    @Override
    public void loadAd(){
        // Reset so isReady reflects only the newest load.
        isReady = false;
        iconAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter adAdapter, View view) {
                // Clears the previous icon so a reload shows a single view.
                removeAllViews();
                addView(view);
                isReady = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError error) {
                // Null errors are dropped instead of reaching the listener.
                if (adListener != null && error != null) {
                    adListener.onAdError(error.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        iconAdapter.loadIconAd(getContext());
    }

    @Override
    public void destroy() {
    }
}
