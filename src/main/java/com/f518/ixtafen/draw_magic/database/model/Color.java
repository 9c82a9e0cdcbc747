/*
 * Holds a color value with an optional database id and a state word of bit flags. The STATE_
 * constants are single bits that setSelected, hasFlag and colorFulColor set or test, while
 * setState replaces the whole word.
 */
package com.f518.ixtafen.draw_magic.database.model;

public class Color {
    public static final int STATE_FORE = 1 << 0;
    public static final int STATE_SELECTED = 1 << 1;
    public static final int STATE_CUSTOM = 1 << 2;
    public static final int STATE_COLORFUL = 1 << 3;

    private Long id;

    private int state;
    private int color;

    public Color(int color) {
        this.color = color;
    }

    public static Color colorFulColor() {
        Color color = new Color();
        color.state |= STATE_COLORFUL;
        return color;
    }

    public Color(Long id, int state, int color) {
        this.id = id;
        this.state = state;
        this.color = color;
    }

    public Color() {
    }

    public int getColor() {
        return this.color;
    }

    public Long getId() {
        return this.id;
    }

    public int getState() {
        return this.state;
    }

    /**
     * True only when every bit of flag is set in state. Passing 0 always gives true, and a
     * combined mask such as STATE_FORE | STATE_CUSTOM (5) needs both bits.
     */
    public boolean hasFlag(int flag) {
        return (this.state & flag) == flag;
    }

    public boolean isSelected() {
        return (this.state & STATE_SELECTED) == STATE_SELECTED;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        if (selected) state |= STATE_SELECTED;
        else state &= ~STATE_SELECTED;
    }

    public void setState(int state) {
        this.state = state;
    }
}
