/*
 * Builds index tables from a BitSource, a set of integer positions listed by valueAt and tested by
 * isSet. Each table spans from 0 to the largest listed value. An empty source yields the shared
 * one-element array {0}.
 */
package com.ixtafen.nativead;

class BitmapIndexMapper {

    private static final int[] EMPTY_ARRAY = new int[]{0};

    private BitSource bitSource;

    BitmapIndexMapper(BitSource bitSource) {
        this.bitSource = bitSource;
    }

    private int runLength(int idx) {
        int len = 0;
        while (bitSource.isSet(idx)) {
            idx++;
            len++;
        }
        return len;
    }

    private int maxIdx() {
        int maxIdx = -1;
        for (int i = 0; i < bitSource.size(); i++) {
            maxIdx = Math.max(bitSource.valueAt(i), maxIdx);
        }
        return maxIdx;
    }

    // For each unset position in order, the number of set positions before it.
    int[] sourceIndices() {
        // With distinct values {1, 3}, sz = 3 - 2 + 2 = 3 slots, for the unset positions 0, 2 and
        // 4, giving [0, 1, 2]. The loop runs past maxIdx to fill the last slot.
        int maxIdx = maxIdx();
        if (maxIdx == -1) {
            return EMPTY_ARRAY;
        }

        int sz = maxIdx - bitSource.size() + 2;
        int[] sourceIndices = new int[sz];
        int curIdx = 0;

        for (int nextIdx = 0, sourceIdx = 0; curIdx < sz; sourceIdx++) {
            if (!bitSource.isSet(sourceIdx)) {
                sourceIndices[curIdx++] = nextIdx;
            } else {
                nextIdx++;
            }
        }

        return sourceIndices;
    }

    // Number of set positions up to and including each index.
    int[] prefixCounts() {
        int maxIdx = maxIdx();
        if (maxIdx == -1) {
            return EMPTY_ARRAY;
        }

        // For values {1, 3}, the four counts are [0, 1, 1, 2].
        int[] counts = new int[maxIdx + 1];

        int total = 0;
        for (int source = 0; source < counts.length; source++) {
            total += bitSource.isSet(source) ? 1 : 0;
            counts[source] = total;
        }

        return counts;
    }

    // Like prefixCounts, but every index of a run of set positions gets the count at the end of the run.
    int[] expandedPrefix() {
        int maxIdx = maxIdx();
        if (maxIdx == -1) {
            return EMPTY_ARRAY;
        }

        int[] counts = new int[maxIdx + 1];
        int total = 0;
        // A run of set positions is consumed at once through runLength: for values {1, 2} the
        // result is [0, 2, 2], where prefixCounts gives [0, 1, 2].
        for (int i = 0; i < counts.length; ) {
            if (!bitSource.isSet(i)) {
                counts[i] = total;
                i++;
            } else {
                int originalIdx = i;
                int len = runLength(i);
                total += len;
                i += len;

                for (int j = originalIdx; j < originalIdx + len; j++) {
                    counts[j] = total;
                }
            }
        }
        return counts;
    }

    interface BitSource {
        int size();

        int valueAt(int index);

        boolean isSet(int value);
    }
}
