/*
 * Renders a saturation/brightness square for one hue into an offscreen bitmap and lets the user
 * pick a color by touching it. setColor rebuilds the bitmap from a horizontal white-to-hue
 * gradient multiplied by a vertical white-to-black one, then samples the pixel under touchPoint;
 * touches move touchPoint and sample again. Each sample is stored in pickColor, reported to
 * colorListener (all but the one a resize takes) and drawn inside an indicator, either a
 * teardrop bubble above the point or a small circle on it. The bitmap exists only after
 * onSizeChanged sees a nonzero size, and buildShadow prebuilds the indicator's shadow for the
 * current style.
 */
package com.f518.ixtafen.draw_magic.color_picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSpectrumView extends View {

    static final int HALO_COLOR = Color.parseColor("#88ffffff");
    /**
     * Radii use the system density, so they are 32dp and 20dp whatever this view's context is.
     */
    static final float INDICATOR_RADIUS = Resources.getSystem().getDisplayMetrics().density * 32;
    static final float INDICATOR_RADIUS_SMALL = Resources.getSystem().getDisplayMetrics().density * 20;

    /**
     * Saturation and value stay 1 and only the hue is changed, giving the pure hue for the
     * spectrum's right edge.
     */
    final float[] baseHsv = new float[]{1, 1, 1};
    /**
     * Last HSV given to setColor, kept so onSizeChanged can redraw it once a size is known.
     */
    float[] hsv = new float[3];
    PointF touchPoint = new PointF();
    Path circlePath = new Path();
    Bitmap spectrumBitmap;
    Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap shadowBitmap;
    int pickColor;
    Matrix rotateMatrix = new Matrix();
    Canvas bitmapCanvas = new Canvas();
    Paint gradientPaint = new Paint();
    ColorChangeListener colorListener;
    private boolean indicatorCircleOnly;

    public ColorSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildShadow();
    }

    /**
     * Draws the indicator's shadow once into shadowBitmap so onDraw only copies it.
     */
    private void buildShadow() {
        if (indicatorCircleOnly) {
            // Square of twice the small radius plus the 6 px blur on each side, so the blurred
            // edge fits.
            int bottom = (int) ((INDICATOR_RADIUS_SMALL + 6) * 2);
            shadowBitmap = ColorPickerUtils.createBitmapSafe(bottom, bottom, Bitmap.Config.ARGB_8888);
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setAlpha(53);
            setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
            shadowPaint.setShadowLayer(6, 0, 2, 0xff000000);
            Canvas c = new Canvas(shadowBitmap);

            // Radius width / 2.2 leaves a margin inside the bitmap for the blur.
            float r = shadowBitmap.getWidth() / 2.2f;
            float y = bottom / 2f;
            c.drawCircle(y, y, r, shadowPaint);

            shadowPaint.setAlpha(0xff);
            shadowPaint.setXfermode(null);
            setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);
        } else {
            // Width holds the large radius plus the 11 px blur per side; the extra 28% of height
            // holds the pointer below the circle.
            int wh = (int) ((INDICATOR_RADIUS + 11) * 2);
            shadowBitmap = ColorPickerUtils.createBitmapSafe(wh, (int) (wh * 1.28f), Bitmap.Config.ARGB_8888);

            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setAlpha(53);
            setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
            shadowPaint.setShadowLayer(11, 0, 2, 0xff000000);

            Canvas c = new Canvas(shadowBitmap);
            float r = shadowBitmap.getWidth() / 2.2f;
            float y = wh / 2f;
            c.drawCircle(y, y, r, shadowPaint);

            Path tri = new Path();
            float outSet = r * 1.4f;
            float circleCenterY = shadowBitmap.getHeight() - outSet * 1.2f;
            tri.moveTo(y, circleCenterY + outSet);
            // Half-width and drop of the points where lines from the tip, outSet below the center,
            // touch the circle: hw = r·sqrt(d² − r²)/d and hh = r²/d. With d = 1.4r these are
            // about 0.70r and 0.71r.
            float hw = (float) Math.sqrt(outSet * outSet - r * r) * r / outSet;
            float hh = (float) Math.sqrt(r * r - hw * hw);
            tri.lineTo(wh / 2 + hw, circleCenterY + hh);
            tri.lineTo(wh / 2 - hw, circleCenterY + hh);
            tri.close();

            // SRC makes the triangle replace the pixels under it instead of blending over the
            // circle's shadow.
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            c.drawPath(tri, shadowPaint);
            shadowPaint.setAlpha(0xff);
            shadowPaint.setXfermode(null);
            setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);
        }
    }

    private void drawCircleIndicator(Canvas c) {
        float r = INDICATOR_RADIUS;
        float outSet = r * 1.4f;
        // Bubble center sits 1.2 × outSet = 1.68r above the touch point, and its tip 0.28r above
        // it.
        float circleCenterY = touchPoint.y - outSet * 1.2f;

        boolean isLeft = touchPoint.x < r;
        // The top test uses the bubble center within r/2 of the top; left, right and bottom test
        // the touch point within r of that edge.
        boolean isTop = circleCenterY < r / 2;
        boolean isRight = getWidth() - touchPoint.x < r;
        boolean isBottom = getHeight() - touchPoint.y < r;

        // Rotation about the touch point moves the bubble off a near edge: 90 near the left puts
        // it to the right, -90 near the right to the left, 180 at the top below, and corners use
        // diagonals, e.g. top-left 135 points it down and right.
        float angel = 0;
        if (isLeft) {
            if (isTop) {
                angel = 135;
            } else if (isBottom) {
                angel = 45;
            } else {
                angel = 90;
            }
        } else if (isRight) {
            if (isTop) {
                angel = -135;
            } else if (isBottom) {
                angel = -45;
            } else {
                angel = -90;
            }
        } else if (isTop) {
            angel = 180;
        }

        boolean isRotate = angel != 0;
        if (isRotate) {
            rotateMatrix.reset();
            // Translate to the origin, rotate, translate back: the net effect is a rotation around
            // the touch point.
            rotateMatrix.preTranslate(-touchPoint.x, -touchPoint.y);
            rotateMatrix.postRotate(angel);
            rotateMatrix.postTranslate(touchPoint.x, touchPoint.y);

            c.save();
            c.concat(rotateMatrix);
        }

        // Both offsets use the width because the shadow circle is centered at wh / 2 on both axes
        // of the bitmap.
        c.drawBitmap(shadowBitmap, touchPoint.x - shadowBitmap.getWidth() / 2f, circleCenterY - shadowBitmap.getWidth() / 2f, null);

        circlePath.reset();
        indicatorPaint.setColor(HALO_COLOR);
        circlePath.addCircle(touchPoint.x, circleCenterY, r, Path.Direction.CCW);
        circlePath.moveTo(touchPoint.x, circleCenterY + outSet);
        // Same tangent geometry as the shadow, so the white outline lines up with it.
        float hw = (float) Math.sqrt(outSet * outSet - r * r) * r / outSet;
        float hh = (float) Math.sqrt(r * r - hw * hw);
        circlePath.lineTo(touchPoint.x + hw, circleCenterY + hh);
        circlePath.lineTo(touchPoint.x - hw, circleCenterY + hh);
        circlePath.close();

        indicatorPaint.setColor(Color.WHITE);
        c.drawPath(circlePath, indicatorPaint);

        indicatorPaint.setColor(pickColor);
        // Fill at 0.9r leaves a white rim of 0.1r around the picked color.
        c.drawCircle(touchPoint.x, circleCenterY, r * 0.9f, indicatorPaint);

        if (isRotate) {
            c.restore();
        }
    }

    private void drawSquareIndicator(Canvas canvas) {
        // Clamped to the canvas so the marker stays on the spectrum even when touchPoint lies
        // outside it.
        float x = Math.max(0, Math.min(canvas.getWidth(), touchPoint.x));
        float y = Math.max(0, Math.min(canvas.getHeight(), touchPoint.y));
        float left = x - shadowBitmap.getWidth() / 2f;
        float top = y - shadowBitmap.getHeight() / 2f;
        canvas.drawBitmap(shadowBitmap, left, top, null);

        indicatorPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, INDICATOR_RADIUS_SMALL, indicatorPaint);
        indicatorPaint.setColor(pickColor);
        canvas.drawCircle(x, y, INDICATOR_RADIUS_SMALL * 0.8f, indicatorPaint);
    }

    private void pickColorAtTouch() {
        int px = Math.round(touchPoint.x);
        int py = Math.round(touchPoint.y);
        // Rounded and clamped to the bitmap, so a drag past an edge samples the nearest edge
        // pixel; spectrumBitmap must already exist.
        px = ColorPickerUtils.clamp(px, 0, spectrumBitmap.getWidth() - 1);
        py = ColorPickerUtils.clamp(py, 0, spectrumBitmap.getHeight() - 1);
        int pixel = pickColor = spectrumBitmap.getPixel(px, py);
        if (colorListener != null) {
            colorListener.onValueChanged(pixel);
        }
        invalidate();
    }

    public void setPointFromHsv(float[] hsv) {
        // Saturation maps to x left to right and value to y bottom to top; with height 400, value
        // 0.25 gives y = 300. Before layout both sizes are 0, and onSizeChanged later recomputes
        // the point from hsv.
        touchPoint.set((float) ColorPickerUtils.remap(hsv[1], 0, 1, 0, getWidth()),
                (float) ColorPickerUtils.remap(hsv[2], 0, 1, getHeight(), 0));
    }

    public int getPickColor() {
        return pickColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(spectrumBitmap, 0, 0, null);

        if (indicatorCircleOnly) {
            drawSquareIndicator(canvas);
        } else {
            drawCircleIndicator(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would give an empty bitmap, so the previous state is kept until a real size
        // arrives.
        if (w == 0 || h == 0) {
            return;
        }

        // Same size reuses the bitmap and clears it instead of allocating a new one.
        if (spectrumBitmap == null || spectrumBitmap.getWidth() != w || spectrumBitmap.getHeight() != h) {
            spectrumBitmap = ColorPickerUtils.createBitmapSafe(w, h, Bitmap.Config.ARGB_8888);
        } else {
            spectrumBitmap.eraseColor(Color.TRANSPARENT);
        }
        bitmapCanvas.setBitmap(spectrumBitmap);

        touchPoint.set((float) ColorPickerUtils.remap(hsv[1], 0, 1, 0, w),
                (float) ColorPickerUtils.remap(hsv[2], 0, 1, h, 0));

        // Re-renders for the saved hsv, which also samples at the new touch point. That sample
        // only approximates the colour set (the gradient is read at pixel centres) and is no
        // choice of the user's, so it is not reported.
        ColorChangeListener listener = colorListener;
        colorListener = null;
        setColor(hsv);
        colorListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            touchPoint.set(event.getX(), event.getY());
            pickColorAtTouch();
        }
        // Returning true for every event keeps the gesture's move events arriving after the down.
        return true;
    }

    /**
     * called programmatically from the ColorPicker when hue changed
     */
    void setColor(float[] curHsv) {
        // Copied before the size check, so a call made before layout is remembered and applied
        // later by onSizeChanged.
        System.arraycopy(curHsv, 0, hsv, 0, this.hsv.length);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }

        // the color at the touch point
        pickColor = Color.HSVToColor(curHsv);

        // Multiplying the two gradients makes the top-left white, the top-right the pure hue and
        // the whole bottom row black; for hue 0 the pixel at (w, 0) is red and any pixel at y = h
        // is black.
        baseHsv[0] = curHsv[0];
        LinearGradient vertical = new LinearGradient(0, 0, 0, h, 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
        LinearGradient horizontal = new LinearGradient(0, 0, w, 0, 0xffffffff, Color.HSVToColor(baseHsv), Shader.TileMode.CLAMP);

        ComposeShader chromaShadeCompose = new ComposeShader(vertical, horizontal, PorterDuff.Mode.MULTIPLY);

        gradientPaint.setShader(chromaShadeCompose);

        // Fills all of spectrumBitmap through bitmapCanvas, replacing the previous hue's pixels.
        bitmapCanvas.drawPaint(gradientPaint);

        if (spectrumBitmap != null) {
            // update the color at the touch point
            pickColorAtTouch();
        }
    }

    public void setIndicatorCircleOnly(boolean indicatorCircleOnly) {
        // The shadow is rebuilt only when the style actually changes.
        if (this.indicatorCircleOnly != indicatorCircleOnly) {
            this.indicatorCircleOnly = indicatorCircleOnly;
            buildShadow();
        }
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.colorListener = listener;
    }
}
