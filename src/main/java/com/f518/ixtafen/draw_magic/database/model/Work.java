/*
 * Describes one drawing work: its state flags, brush state, thumbnail and preview strings,
 * background color, size, density, last update time and its painting actions as one byte array.
 * setPaintingData(ArrayList) encodes a list of BaseAction into that array as consecutive records.
 * Each record is a 4-byte action number, a 4-byte length and the ActionCodec bytes.
 * getPaintingDataObj walks the same records back into actions, so the two must agree on that
 * layout.
 */
package com.f518.ixtafen.draw_magic.database.model;

import com.f518.ixtafen.draw_magic.brush.databean.BaseAction;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.util.ActionCodec;

public class Work {
    public static final int STATE_CUSTOM_COLOR = 1 << 0;
    public static final int STATE_DEMO = 1 << 1;
    public static final int STATE_MULTI_CANVAS = 1 << 2;
    public static final int STATE_SUPPORT_NEW_PAINT = 1 << 3;
    public static final int STATE_DEMO_PREVIEW = 1 << 4;
    public static final int STATE_MASK_WORK = 1 << 5;

    private Long id;
    private int state;
    private long brushState;
    private String thumbnail;
    private String preview;
    private int bgColor;
    private int width;
    private int height;
    private float density;
    private long updateTime;

    private byte[] paintingData;

    public Work(Long id, int state, long brushState, String thumbnail,
                String preview, int bgColor, int width, int height, float density,
                long updateTime, byte[] paintingData) {
        this.id = id;
        this.state = state;
        this.brushState = brushState;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.bgColor = bgColor;
        this.width = width;
        this.height = height;
        this.density = density;
        this.updateTime = updateTime;
        this.paintingData = paintingData;
    }

    public Work() {
    }

    public Long getId() {
        return this.id;
    }

    public int getState() {
        return this.state;
    }

    public boolean isCanCustomColor() {
        return (this.state & STATE_CUSTOM_COLOR) == STATE_CUSTOM_COLOR;
    }

    public boolean isDemo() {
        return (this.state & STATE_DEMO) == STATE_DEMO;

    }

    public boolean isMultiCanvas() {
        return (this.state & STATE_MULTI_CANVAS) == STATE_MULTI_CANVAS;
    }

    public long getBrushState() {
        return this.brushState;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setCanCustomColor() {
        this.state |= STATE_CUSTOM_COLOR;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMultiCanvas(boolean state) {
        if (state) this.state |= STATE_MULTI_CANVAS;
        else this.state &= ~STATE_MULTI_CANVAS;
    }

    public void setBrushState(long brushState) {
        this.brushState = brushState;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public float getDensity() {
        return this.density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public String getPreview() {
        return this.preview;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public byte[] getPaintingData() {
        return this.paintingData;
    }

    public void setPaintingData(byte[] paintingData) {
        this.paintingData = paintingData;
    }

    public boolean isSupportNewPaint() {
        return (this.state & STATE_SUPPORT_NEW_PAINT) == STATE_SUPPORT_NEW_PAINT;
    }

    /**
     * A work counts as empty while updateTime is still 0, as it is after the no-arg constructor.
     */
    public boolean isEmpty() {
        return this.updateTime == 0;
    }

    /**
     * False only when STATE_DEMO is set and STATE_DEMO_PREVIEW is not. State 2 masks to 2 and
     * gives false, state 18 (2 | 16) masks to 18 and gives true, and state 0 gives true.
     */
    public boolean isPreviewEnable() {
        return ((state & (STATE_DEMO | STATE_DEMO_PREVIEW)) != STATE_DEMO);
    }

    public boolean isMaskWork() {
        return (state & STATE_MASK_WORK) == STATE_MASK_WORK;
    }

    /**
     * The first pass serializes every action, drops any for which ActionCodec returns null, and
     * sums 8 header bytes plus the payload for each kept record. Two actions of 10 and 20 bytes
     * give 18 + 28 = 46 bytes. The buffer is sized exactly to that sum, so array() returns a full
     * array with no slack. An empty list stores a zero-length array.
     */
    public void setPaintingData(ArrayList<BaseAction> paintingData) {
        List<byte[]> bytesList = new ArrayList<>();
        List<Integer> numberList = new ArrayList<>();
        int size = 0;
        for (int i = 0; i < paintingData.size(); i++) {
            final BaseAction baseAction = paintingData.get(i);
            final int number = baseAction.getNumber();
            final byte[] actionData = ActionCodec.serialize(baseAction);
            if (actionData != null) {
                numberList.add(number);
                bytesList.add(actionData);
                size += (8 + actionData.length);
            }
        }
        final ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        for (int i = 0; i < numberList.size(); i++) {
            final byte[] paintingData_ = bytesList.get(i);
            // ByteBuffer writes big-endian by default, and getPaintingDataObj reads with the same
            // default order.
            byteBuffer.putInt(numberList.get(i));
            byteBuffer.putInt(paintingData_.length);
            byteBuffer.put(paintingData_);
        }
        setPaintingData(byteBuffer.array());
    }

    /**
     * Requires paintingData to be non-null, since the loop reads its length. Each step moves index
     * past the 4-byte number and the 4-byte length, hands the payload range to ActionCodec, then
     * jumps to the end of that payload. The buffer position is reset from index each time because
     * deserialize reads the array directly rather than through the buffer.
     */
    public ArrayList<BaseAction> getPaintingDataObj() {
        ArrayList<BaseAction> dataList = new ArrayList<>();
        final ByteBuffer byteBuffer = ByteBuffer.wrap(this.paintingData);
        for (int index = 0; byteBuffer.hasRemaining() && index < paintingData.length; ) {
            byteBuffer.position(index);
            // action number, skipped
            byteBuffer.getInt();
            index += 4;
            byteBuffer.position(index);
            int length = byteBuffer.getInt();
            index += 4;
            int end = length + index;
            final BaseAction baseAction = (BaseAction) ActionCodec.deserialize(paintingData, index, length);
            dataList.add(baseAction);
            index = end;
        }
        return dataList;
    }
}
