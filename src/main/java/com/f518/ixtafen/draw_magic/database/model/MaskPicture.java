/*
 * Plain data holder for one mask picture: a long code, an order value, a long state of bit flags,
 * pixel width and height, the mask and preview strings, a nullable workId and an opaque extra byte
 * payload. It has no logic of its own. Every field is read and written through a getter and setter
 * pair, or set all at once by the full constructor.
 */
package com.f518.ixtafen.draw_magic.database.model;

public class MaskPicture {
    /**
     * Single-bit masks for state. Nothing in this class tests them, so callers combine them with |
     * and check them with &.
     */
    public static final long FLAG_LOCKED = 1L << 0;
    public static final long FLAG_DRAWED = 1L << 2;
    public static final long FLAG_LOCK_TAG = 1L << 3;
    public static final long FLAG_LOCK_STATE = 1L << 4;
    private long code;
    private int order;
    private long state;
    private int width;
    private int height;
    /**
     * 蒙版图片
     */
    private String mask;
    /**
     * 预览图片
     */
    private String preview;
    private Long workId;
    /**
     * 额外数据
     */
    private byte[] extraData;

    public MaskPicture(long code, int order, long state, int width, int height, String mask, String preview, Long workId, byte[] extraData) {
        this.code = code;
        this.order = order;
        this.state = state;
        this.width = width;
        this.height = height;
        this.mask = mask;
        this.preview = preview;
        this.workId = workId;
        this.extraData = extraData;
    }

    public MaskPicture() {
    }

    public long getCode() {
        return this.code;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it change this object's data.
     * setExtraData likewise keeps the caller's array.
     */
    public byte[] getExtraData() {
        return this.extraData;
    }

    public int getHeight() {
        return this.height;
    }

    public String getMask() {
        return this.mask;
    }

    public int getOrder() {
        return this.order;
    }

    public String getPreview() {
        return this.preview;
    }

    public long getState() {
        return this.state;
    }

    public int getWidth() {
        return this.width;
    }

    public Long getWorkId() {
        return this.workId;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setState(long state) {
        this.state = state;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }
}
