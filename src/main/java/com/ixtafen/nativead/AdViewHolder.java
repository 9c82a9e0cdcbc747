/*
 * Holds the views of one native ad item in a RecyclerView. The constructor finds the ad views by
 * id, swapping a plain image view for an AdImageView in the same slot and layout so that tracking
 * works, and bind fills the views from an AdConfig.AppEntry. A click opens the entry's URL or a
 * market intent and reports through the image view. When the manager holds overflow ads for the
 * wrap adapter, the click also queues the next one in rotation as the adapter's pendingUpdate,
 * then flags the adapter at once if that image is ready or otherwise enqueues its download. When
 * hasColor is true, the entry's colors tint the background, text and button.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static and shared by all holders; when it is false, isCardView stays false and backgrounds
     * are tinted through tintBackground instead of colored as cards.
     */
    static boolean cardCheckEnabled = true;
    public AdImageView adImageView;
    public TextView titleView;
    public TextView briefView;
    public boolean isCardView;
    public View buttonView;
    public View backgroundView;

    AdViewHolder(View itemView) {
        super(itemView);
        // The layout must contain native_ad_image as an ImageView; the title, brief, background
        // and button views are optional and stay null when absent.
        ImageView imageView = (ImageView) itemView.findViewById(R.id.native_ad_image);
        if (imageView instanceof AdImageView) {
            adImageView = (AdImageView) imageView;
        } else {
            // replace the plain ImageView with an AdImageView in the same slot
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            // The child index and the original layout params keep the replacement in the same
            // position, with the same size, inside the parent.
            int index = viewGroup.indexOfChild(imageView);
            viewGroup.removeView(imageView);
            adImageView = new AdImageView(imageView.getContext());
            adImageView.setId(R.id.native_ad_image);
            adImageView.setScaleType(imageView.getScaleType());
            adImageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom());
            adImageView.setBackground(imageView.getBackground());
            viewGroup.addView(adImageView, index, imageView.getLayoutParams());
        }
        if (adImageView == null) {
            throw new RuntimeException("miss native_ad_image");
        }
        titleView = itemView.findViewById(R.id.native_ad_title);
        briefView = itemView.findViewById(R.id.native_ad_brief);
        backgroundView = itemView.findViewById(R.id.native_ad_background);
        buttonView = itemView.findViewById(R.id.native_ad_button);
        if (cardCheckEnabled && backgroundView != null) {
            isCardView = backgroundView instanceof CardView;
        }
    }

    void bind(final NativeAdWrapAdapter wrapAdapter, final AdConfig.AppEntry item, final NativeAdManager manager, boolean hasColor) {
        adImageView.setPromptApp(item);
        adImageView.setCallback(manager.dataStore);
        View.OnClickListener listener = new View.OnClickListener() {
            // This per-listener flag ignores a nested click while one is being handled, and it is
            // cleared at the end.
            boolean locked = false;
            @Override
            public void onClick(View v) {
                if (locked) return;
                locked = true;
                Context context = v.getContext();
                // A positive weight is zeroed on the first click, and the manager is told to reset
                // the weight for this package.
                if (item.weight > 0) {
                    item.weight = 0;
                    manager.resetWeight(item.packageName);
                }
                adImageView.onAdClick();
                Intent intent;
                // Entries without a url open the store listing for the package; the intent
                // launches only if some activity resolves it, otherwise nothing opens.
                if (TextUtils.isEmpty(item.url)) {
                    intent = AdUtils.marketIntent(context, item.packageName, item.imageUrl);
                } else {
                    intent = AdUtils.viewIntent(context, item.url);
                }
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                // rotate to the next overflow ad for this adapter
                List<AdConfig.AppEntry> overflowList = manager.overflowAds.get(wrapAdapter);
                if (overflowList != null && !overflowList.isEmpty()) {
                    // adapterIndex must already hold an entry for this adapter because the value
                    // is unboxed. Example: with three overflow ads and a stored index of 4, the
                    // index becomes 5 and entry 4 % 3 = 1 is chosen.
                    int index = manager.adapterIndex.get(wrapAdapter);
                    manager.adapterIndex.put(wrapAdapter, index + 1);
                    int position = getAdapterPosition();
                    AdItem target = overflowList.get(index % overflowList.size());
                    AdLog.d("pending update " + target.packageName);
                    // The pending pair links this holder's current adapter position with the
                    // chosen replacement entry.
                    wrapAdapter.pendingUpdate = Pair.create(position, target);
                    if (manager.isImageReady(target.imageUrl)) {
                        manager.setPendingAdapter(wrapAdapter);
                    } else {
                        manager.enqueueDownload(target.imageUrl);
                    }
                }
                // The adapter's own listener runs last, after tracking, the launch and the
                // rotation, and receives the clicked view.
                View.OnClickListener clickListener = wrapAdapter.onAdClickListener;
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                locked = false;
            }
        };
        itemView.setOnClickListener(listener);
        if (buttonView != null) {
            buttonView.setOnClickListener(listener);
        }
        // Image loading is handed to the manager, keyed by the entry's imageUrl.
        manager.loadImage(adImageView, item.imageUrl);
        if (titleView != null) {
            titleView.setText(item.title);
        }
        if (briefView != null) {
            briefView.setText(item.brief);
        }
        if (hasColor) {
            if (backgroundView != null) {
                if (isCardView) {
                    ((CardView) backgroundView).setCardBackgroundColor(item.backgroundColor);
                } else {
                    tintBackground(backgroundView, item.backgroundColor);
                }
            }
            if (titleView != null) {
                titleView.setTextColor(item.titleColor);
            }
            if (briefView != null) {
                briefView.setTextColor(item.briefColor);
            }
            if (buttonView != null) {
                tintBackground(buttonView, item.buttonColor);
            }
        }
    }

    /**
     * SRC_IN recolors an existing background drawable while keeping its shape; a view with no
     * background gets the plain color.
     */
    void tintBackground(View view, int color) {
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            view.setBackground(drawable);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
