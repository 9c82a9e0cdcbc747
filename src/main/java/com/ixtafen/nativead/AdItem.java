package com.ixtafen.nativead;

import java.util.HashSet;
import java.util.Set;

/**
 * One promoted app as the manager sorts, filters and tracks it. Ads sort by weight, highest first.
 */
class AdItem implements Comparable<AdItem> {
    String adId = "";
    String adType = "";
    String groupId = "";
    String materialId = "";
    String materialType = "";
    String packageName = "";
    String imageUrl = "";
    int weight;
    /**
     * Lower-case country codes the ad is limited to; empty means every country.
     */
    Set<String> countries = new HashSet<>();
    /**
     * Whether the ad may also show in compact (banner) placements.
     */
    boolean compactSupported;

    @Override
    public int compareTo(AdItem other) {
        return Integer.compare(other.weight, weight);
    }
}
