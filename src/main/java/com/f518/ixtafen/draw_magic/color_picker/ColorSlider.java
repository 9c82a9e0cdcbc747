package com.f518.ixtafen.draw_magic.color_picker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

/**
 * The hue bar of the picker: a SeekBar showing a colour gradient as its track. The handle is drawn
 * by a separate view, so the SeekBar's own thumb is an invisible square of thumbSize.
 */
public class ColorSlider {
    private final SeekBar seekBar;
    private final int thumbSize;

    public ColorSlider(SeekBar seekBar, int max, SeekBar.OnSeekBarChangeListener listener, int thumbSize) {
        this.seekBar = seekBar;
        this.thumbSize = thumbSize;
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(listener);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setColor(Color.TRANSPARENT);
        thumb.setSize(thumbSize, thumbSize);
        seekBar.setThumb(thumb);
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress));
    }

    /**
     * Progress runs against the hue (progress = max - hue), so the gradient is laid from right to
     * left: colors[0] sits at the right end.
     */
    public void setColors(int[] colors) {
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        track.setCornerRadius(thumbSize / 2f);
        seekBar.setProgressDrawable(track);
    }
}
