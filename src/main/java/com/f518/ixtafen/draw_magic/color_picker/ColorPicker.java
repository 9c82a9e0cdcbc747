/*
 * Combines a saturation/brightness spectrum, a hue slider with a separate thumb image, a two-tone
 * preview and a reset button into one color picker. Color state lives in hsv: setPrevColor and
 * setCurrentColor convert an ARGB color into it, and syncHue pushes it to the slider, its
 * gradient, the thumb tint and the spectrum. The spectrum then samples its bitmap and calls back
 * onValueChanged, which records the chosen color, updates the preview and forwards it to the
 * listener. Dragging the hue slider rewrites only hsv[0] and re-renders the spectrum, so the
 * sampled color follows the new hue.
 */
package com.f518.ixtafen.draw_magic.color_picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.f518.ixtafen.draw_magic.R;

import java.util.Arrays;

public class ColorPicker extends LinearLayout
        implements SeekBar.OnSeekBarChangeListener,
        ColorChangeListener, View.OnClickListener {
    private ColorSpectrumView spectrumView;
    private ColorPickPreView previewView;

    ColorSlider slider;

    /** 绘制拖动把手的视图 */
    private ImageView thumbView;

    private float density;

    /**
     * Current hue, saturation and value; the slider changes only index 0, the other two come from
     * the last color set.
     */
    private final float[] hsv = new float[3];
    private final float[] thumbHsv = new float[3];

    /**
     * ARGB built from hsv; getColor returns color instead, which changes only in onValueChanged
     * and setPrevColor.
     */
    private int currentColor;
    /**
     * Set on the first window focus so the thumb is positioned there only once.
     */
    private boolean focusHandled;
    private ColorChangeListener listener;
    private int defaultColor;

    /** 颜色条拖块位移X的最小值 */
    private int thumbMinX;

    /** 颜色条拖块位移X的最大值 */
    private int thumbMaxX;
    private int color;

    public ColorPicker(Context context) {
        super(context);
        initViews();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        density = getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.VERTICAL);

        View.inflate(getContext(), R.layout.color_picker, this);

        spectrumView = findViewById(R.id.colorSpectrum);
        previewView = findViewById(R.id.pre_color);
        findViewById(R.id.color_reset).setOnClickListener(this);
        int thumbSize = (int) (density * 8);
        // Slider range 0..360, one step per degree of hue; thumb size 8dp.
        slider = new ColorSlider(findViewById(R.id.hue), 360, this, thumbSize);
        thumbView = findViewById(R.id.color_thumb);

        spectrumView.setOnColorChangeListener(this);

        // Thumb travel is fixed in dp, not read from the slider's width: at density 2 it runs from
        // 6 px to 494 px.
        thumbMinX = (int) (3 * density);
        thumbMaxX = (int) (density * 250) - thumbMinX;
    }

    /**
     * 刷新颜色条
     */
    private void syncHue() {
        int s = Math.max(Math.min(Math.round(hsv[1] * 100), 100), 0);
        int v = Math.max(Math.min(Math.round(hsv[2] * 100), 100), 0);
        // Hue is stored inverted on the slider: progress = (max - hue) % max, so with max 360 hue
        // 120 gives 240 and hue 0 gives 0 rather than 360.
        slider.setProgress((slider.getMax() - hsv[0]) % slider.getMax());
        buildHueGradient();
        updateThumbColor();
    }

    /**
     * 更新色谱和拖块颜色
     */
    private void updateThumbColor() {
        // Re-renders the spectrum for the new hue; the spectrum resamples its touch point and
        // reports back through onValueChanged.
        spectrumView.setColor(hsv);
        // Thumb tint is the current hue at full saturation and value, whatever point is chosen on
        // the spectrum.
        Arrays.fill(thumbHsv, 1);
        thumbHsv[0] = hsv[0];
        thumbView.setColorFilter(Color.HSVToColor(thumbHsv));
    }

    /**
     * 更新颜色条拖动标签位置
     */
    private void updateThumbPosition() {
        thumbView.setTranslationX((float) ColorPickerUtils.remap(slider.getProgress(), 0, slider.getMax(), thumbMinX, thumbMaxX));
    }

    /**
     * 初始化基础色渐变效果
     */
    private void buildHueGradient() {
        float[] hueGradientHsv = new float[3];
        Arrays.fill(hueGradientHsv, 1f);

        int[] cols = new int[7];
        // Seven stops at 0, 60, ..., 360 degrees; the last equals the first (red), so the gradient
        // closes the hue circle.
        for (int i = 0; i < 7; i++) {
            hueGradientHsv[0] = i * 60f;
            cols[i] = Color.HSVToColor(hueGradientHsv);
        }
        slider.setColors(cols);
    }

    @Override
    public void onValueChanged(int color) {
        // Records the sampled color and shows it as the current half of the preview before
        // notifying the listener.
        previewView.setCurColor(this.color = color);
        if (listener != null) {
            listener.onValueChanged(color);
        }
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.color_reset) {
            setCurrentColor(defaultColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach the last chosen color becomes the preview's previous color, and setPreColor
        // resets the current half to it as well.
        previewView.setPreColor(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from syncHue arrive with fromUser false and are ignored, so only user
        // drags rewrite hsv here.
        if (fromUser) {
            // when the hue slider moves, update the spectrumView saturation/brightness
            // also update the selected color
            hsv[0] = 360 - slider.getProgress();
            // Hue is the inverse of progress, e.g. progress 240 gives hue 120, and progress 0
            // gives 360, the same point on the hue circle as 0. The listener learns of the change
            // only after updateThumbColor re-renders the spectrum and it resamples.
            currentColor = Color.HSVToColor(hsv);
            thumbView.setTranslationX((float) ColorPickerUtils.remap(progress, 0, slider.getMax(), thumbMinX, thumbMaxX));
            updateThumbColor();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // we need to know the real dimensions
        if (hasWindowFocus && !focusHandled) {
            focusHandled = true;
            // refresh the picker position
            updateThumbPosition();
        }
    }

    /**
     * The spectrum touch point is moved from hsv before syncHue re-renders the spectrum, so the
     * sample taken there matches c up to pixel rounding. With no width yet, thumb positioning
     * waits for the first layout that has a positive width.
     */
    public void setCurrentColor(int c) {
        previewView.setCurColor(c);
        currentColor = c;

        Color.colorToHSV(c, hsv);

        // update the color spectrumView
        spectrumView.setPointFromHsv(hsv);
        // update the slider position and color (also rebuild spectrum)
        syncHue();

        // we need to know the real dimensions
        if (getWidth() > 0) {
            updateThumbPosition();
        } else {
            // Stays registered through layouts with zero width and removes itself after its one
            // successful use.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (getWidth() > 0) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // refresh the picker position
                        refreshThumb(ColorPicker.this);
                    }
                }
            });
        }
    }

    /**
     * Used by the anonymous layout listeners to position the thumb once a width is known.
     */
    static void refreshThumb(ColorPicker colorPicker) {
        colorPicker.updateThumbPosition();
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setIndicatorCircleOnly(boolean enable) {
        spectrumView.setIndicatorCircleOnly(enable);
    }

    public void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike setCurrentColor, this sets color directly and leaves the spectrum touch point where
     * it was.
     */
    public void setPrevColor(int preColor) {
        previewView.setPreColor(preColor);
        // 0 is fully transparent; opaque red is used for the current half instead, while the
        // previous half keeps 0, so the slider starts at hue 0.
        if (preColor == 0) {
            preColor = 0xffff0000;
        }
        previewView.setCurColor(preColor);
        currentColor = preColor;
        color = preColor;

        Color.colorToHSV(preColor, hsv);

        // update the slider position and color (also rebuild spectrum)
        syncHue();

        // we need to know the real dimensions
        if (getWidth() > 0) {
            updateThumbPosition();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (getWidth() > 0) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // refresh the picker position
                        ColorPicker.refreshThumb(ColorPicker.this);
                    }
                }
            });
        }
    }
}
