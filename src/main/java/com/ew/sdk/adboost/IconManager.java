/*
 * Singleton that places one shared icon ad over any activity. For each activity it adds a
 * transparent full-screen RelativeLayout to the window's decor view, keyed in a SparseArray by the
 * activity's hashCode. showIcon moves the single IconAdView into the given activity's layout.
 * onDestroy detaches an activity's layout and drops its entry, while hideIcon only removes the
 * icon from wherever it sits. The caller's IconClickListener receives clicks through an internal
 * AdListener.
 */
package com.ew.sdk.adboost;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.listener.IconClickListener;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;

public final class IconManager {
    /**
     * Keys are activity hash codes; an entry exists from onCreate, or the first showIcon, until
     * onDestroy.
     */
    private final SparseArray<RelativeLayout> iconLayoutMap = new SparseArray<>();
    /**
     * Created on the first showIcon with the application context and reused across activities.
     */
    private IconAdView adIcon;
    private IconClickListener adListener;

    private IconManager() {
    }

    public static IconManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final IconManager instance = new IconManager();
    }

    public void onCreate(Activity mActivity) {
        int hash = mActivity.hashCode();
        // Repeat calls for the same activity are ignored, so each activity gets only one overlay.
        if (iconLayoutMap.indexOfKey(hash) < 0) {
            RelativeLayout layout = new RelativeLayout(mActivity);
            layout.setBackgroundColor(Color.TRANSPARENT);
            // Bottom gravity starts the icon at the bottom edge, which is where IconAdView's y
            // translation measures from.
            layout.setGravity(Gravity.BOTTOM);

            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup layoutRoot = (ViewGroup) mActivity.getWindow().getDecorView();
            layoutRoot.addView(layout, p);

            iconLayoutMap.put(hash, layout);
        }
    }

    public void onDestroy(Activity mActivity) {
        int hash = mActivity.hashCode();
        // Activities with no overlay are a no-op.
        if (iconLayoutMap.indexOfKey(hash) > -1) {
            RelativeLayout layout = iconLayoutMap.get(hash);
            layout.removeAllViews();
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            iconLayoutMap.remove(hash);
        }
    }

    private void clearIcon() {
        // A view can have only one parent, so the icon must leave its old layout before joining
        // another.
        if (adIcon != null && adIcon.getParent() != null) {
            ViewGroup parent = (ViewGroup) adIcon.getParent();
            if (parent != null) {
                parent.removeView(adIcon);
            }
        }
    }

    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdError(String error) {
            }

            @Override
            public void onAdClicked() {
                if (adListener != null) {
                    adListener.onIconClick();
                }
            }
        };
    }

    public void hideIcon() {
        clearIcon();
    }

    public void showIcon(Activity mActivity, int x, int y, int width, int height, IconClickListener adListener) {
        try {
            DLog.d("adboost", "icon", null, "showIcon");
            // Stored before the null-activity check, so even a call that returns early replaces
            // the previous listener.
            this.adListener = adListener;
            if (mActivity == null) {
                return;
            }

            if (adIcon == null) {
                adIcon = new IconAdView(AppStart.mApp);
                adIcon.setAdListener(createListener());
            }
            PinkiePie.DianePie();
            // Detaching first avoids the IllegalStateException that ViewGroup.addView throws for a
            // child that already has a parent.
            clearIcon();
            // Builds the overlay on demand when onCreate was not called for this activity.
            if (iconLayoutMap.get(mActivity.hashCode()) == null) {
                onCreate(mActivity);
            }
            RelativeLayout layout = iconLayoutMap.get(mActivity.hashCode());
            layout.addView(adIcon);
            PinkiePie.DianePie();
        } catch (Exception e) {
            DLog.e("showIcon e", e);
        }
    }

    /**
     * Reports false if the adapter check throws.
     */
    public boolean hasIcon() {
        try {
            return IconAdView.hasIcon();
        } catch (Exception e) {
            DLog.e("hasIcon error", e);
        }
        return false;
    }
}
