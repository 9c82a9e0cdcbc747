// Stand-in for DTBAdSize of Amazon Publisher Services (com.amazon.android:aps-sdk). Holds a slot's size
// and id; nothing reads them, since no bid is ever requested.
package com.amazon.device.ads;

public class DTBAdSize {
    /** The size of a video slot. */
    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }

    private final int width;
    private final int height;
    private final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }
}
