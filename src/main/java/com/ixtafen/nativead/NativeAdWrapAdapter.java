package com.ixtafen.nativead;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shows the items of a wrapped adapter with the native ads that NativeAdManager hands it mixed in
 * at the positions of the ad group. Positions of this adapter include the ad rows; the wrapped
 * adapter's own positions are mapped with getOriginalPosition / getWrapPosition. Without ads (no
 * config, no network) it shows the wrapped items as they are.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NativeAdWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final RecyclerView.Adapter adapter;
    private final int layoutId;
    private final int spanCount;
    private final NativeAdManager manager;
    /**
     * View type of the ad rows: the ad layout's id, which the wrapped adapter does not use.
     */
    private final int adViewType;

    /**
     * Key of the app flag that admits an ad to this list (see AdConfig.parse).
     */
    public String placement = "listAd";
    /**
     * Compact lists use the banner group and only ads that support it.
     */
    public boolean compact;
    /**
     * Called after an ad was clicked and opened.
     */
    public View.OnClickListener onAdClickListener;
    /**
     * Whether the ads' own colors are applied to the ad rows.
     */
    public boolean hasColor = true;

    /**
     * After a click: the ad position and the overflow ad that replaces it once the user is back.
     */
    Pair<Integer, AdItem> pendingUpdate;

    private List<AdConfig.AppEntry> ads = Collections.emptyList();
    private AdConfig.Group group;
    /**
     * Positions of the ad rows in this adapter, ascending; slot i shows ads[i % ads.size()].
     */
    private int[] adPositions = new int[0];
    private int[] prefixCounts;
    private int[] sourceIndices;

    private NativeAdWrapAdapter(Builder builder) {
        this.activity = builder.activity;
        this.adapter = builder.adapter;
        this.layoutId = builder.layoutId;
        this.spanCount = builder.spanCount;
        this.adViewType = builder.layoutId;
        this.manager = NativeAdManager.getInstance(builder.activity);
        updatePositions();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updatePositions();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onItemRangeChanged(positionStart, itemCount, null);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    notifyItemChanged(getWrapPosition(i), payload);
                }
            }

            // inserts, removals and moves shift the ad slots: lay them out again
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    /**
     * Requests the ads again (e.g. after the list was reloaded).
     */
    public void reload() {
        manager.requestAd(activity, this);
    }

    /**
     * The wrapped adapter's position of the item at position, or RecyclerView.NO_POSITION for an
     * ad row.
     */
    public int getOriginalPosition(int position) {
        if (isAd(position)) {
            return RecyclerView.NO_POSITION;
        }
        if (position < prefixCounts.length) {
            return position - prefixCounts[position];
        }
        return position - adPositions.length;
    }

    /**
     * The position in this adapter of the wrapped adapter's item at originalPosition.
     */
    public int getWrapPosition(int originalPosition) {
        if (originalPosition < sourceIndices.length) {
            return originalPosition + sourceIndices[originalPosition];
        }
        return originalPosition + adPositions.length;
    }

    public boolean isAd(int position) {
        return Arrays.binarySearch(adPositions, position) >= 0;
    }

    /**
     * Called by NativeAdManager with the sorted ads (at most group.limit) and their group.
     */
    void setAds(List<AdConfig.AppEntry> ads, AdConfig.Group group) {
        this.ads = new ArrayList<>(ads);
        this.group = group;
        updatePositions();
        notifyDataSetChanged();
    }

    /**
     * An ad image finished downloading: rebind the rows that show it, and a pending replacement
     * that waited for it can now take place.
     */
    void onImageDownloaded(String url) {
        for (int slot = 0; slot < adPositions.length; slot++) {
            if (url.equals(ads.get(slot % ads.size()).imageUrl)) {
                notifyItemChanged(adPositions[slot]);
            }
        }
        if (pendingUpdate != null && url.equals(pendingUpdate.second.imageUrl)) {
            manager.setPendingAdapter(this);
        }
    }

    /**
     * The user came back after opening an ad: the clicked ad is replaced by the pending one.
     */
    void onActivityReturned() {
        Pair<Integer, AdItem> update = pendingUpdate;
        pendingUpdate = null;
        if (update == null || ads.isEmpty()) {
            return;
        }
        int slot = Arrays.binarySearch(adPositions, update.first);
        if (slot < 0) {
            return;
        }
        int index = slot % ads.size();
        ads.set(index, (AdConfig.AppEntry) update.second);
        for (int i = index; i < adPositions.length; i += ads.size()) {
            notifyItemChanged(adPositions[i]);
        }
    }

    /**
     * Lays out the ad slots over the wrapped items: the first after group.offset items, then
     * group.interval items apart until every ad is placed, then (repeat) every group.interval2
     * items. A slot may follow the last item but never stands in an empty list.
     */
    private void updatePositions() {
        int itemCount = adapter.getItemCount();
        List<Integer> positions = new ArrayList<>();
        int n = ads.size();
        if (n > 0 && group != null && itemCount > 0) {
            int before = Math.max(group.offset, 0);
            int slot = 0;
            while (before <= itemCount && (slot < n || group.repeat)) {
                positions.add(before + slot);
                slot++;
                int step = slot < n ? group.interval : group.interval2;
                if (step <= 0 && slot >= n) {
                    break;
                }
                before += Math.max(step, 0);
            }
        }
        adPositions = new int[positions.size()];
        for (int i = 0; i < adPositions.length; i++) {
            adPositions[i] = positions.get(i);
        }
        BitmapIndexMapper mapper = new BitmapIndexMapper(new BitmapIndexMapper.BitSource() {
            @Override
            public int size() {
                return adPositions.length;
            }

            @Override
            public int valueAt(int index) {
                return adPositions[index];
            }

            @Override
            public boolean isSet(int value) {
                return isAd(value);
            }
        });
        prefixCounts = mapper.prefixCounts();
        sourceIndices = mapper.sourceIndices();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + adPositions.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAd(position)) {
            return adViewType;
        }
        return adapter.getItemViewType(getOriginalPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != adViewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && parent instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(
                        spanCount >= ((StaggeredGridLayoutManager) layoutManager).getSpanCount());
            }
        }
        return new AdViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            int slot = Arrays.binarySearch(adPositions, position);
            ((AdViewHolder) holder).bind(this, ads.get(slot % ads.size()), manager, hasColor);
        } else {
            adapter.onBindViewHolder(holder, getOriginalPosition(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof AdViewHolder) {
            onBindViewHolder(holder, position);
        } else {
            adapter.onBindViewHolder(holder, getOriginalPosition(position), payloads);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            return adapter.onFailedToRecycleView(holder);
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * In a GridLayoutManager an ad row takes spanCount columns (at most the grid's).
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isAd(position)) {
                        return Math.min(spanCount, gridLayoutManager.getSpanCount());
                    }
                    return lookup.getSpanSize(getOriginalPosition(position));
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    public static class Builder {
        private final Activity activity;
        private final RecyclerView.Adapter adapter;
        private final int layoutId;
        private int spanCount = 1;

        /**
         * @param layoutId layout of an ad row; it holds the views AdViewHolder looks up
         *                 (native_ad_image, and optionally native_ad_title, native_ad_brief,
         *                 native_ad_button, native_ad_background)
         */
        public Builder(Activity activity, RecyclerView.Adapter<?> adapter, int layoutId) {
            this.activity = activity;
            this.adapter = adapter;
            this.layoutId = layoutId;
        }

        /**
         * Number of grid columns an ad row spans; as many as the grid has makes it full width.
         */
        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        /**
         * Builds the adapter and requests its ads.
         */
        public NativeAdWrapAdapter build() {
            NativeAdWrapAdapter wrapAdapter = new NativeAdWrapAdapter(this);
            wrapAdapter.reload();
            return wrapAdapter;
        }
    }
}
