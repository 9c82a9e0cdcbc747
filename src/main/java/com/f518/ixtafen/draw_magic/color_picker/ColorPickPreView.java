/*
 * Draws a pill-shaped swatch split down the middle: the left half with its rounded cap shows the
 * previous color and the right half the current one. setPreColor sets both halves to one color and
 * setCurColor changes only the right, each forcing a redraw. Either half gets a thin gray outline
 * when its color's weighted brightness is high.
 */
package com.f518.ixtafen.draw_magic.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ColorPickPreView extends View {
    private int preColor;
    private int curColor;

    private Paint paint;
    /**
     * Outline thickness in whole pixels, the density truncated to int: 1.5 gives 1, and anything
     * below 1.0 gives 0, so no outline shows.
     */
    private int densityPx;

    public ColorPickPreView(Context context) {
        this(context, null);
    }

    public ColorPickPreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        densityPx = (int) dm.density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cap radius is half the height, so the shape is a pill only when the width is at least
        // the height.
        float radius = getHeight() / 2f;
        // Brightness threshold on a 0..255 scale above which the outline is drawn.
        int strokeLevel = 217;

        // 颜色过浅时加一圈灰色描边
        int halfCircleColor = preColor;
        // Weighted brightness 0.30R + 0.59G + 0.11B, rounded by adding 50 before the integer
        // divide. White gives (7650 + 15045 + 2805 + 50) / 100 = 255 and yellow 227, both over 217
        // and outlined; pure red gives 77 and is drawn plain.
        if (((Color.red(halfCircleColor) * 30 + Color.green(halfCircleColor) * 59 + Color.blue(halfCircleColor) * 11 + 50) / 100 > strokeLevel)) {
            // Gray shape first at full size, then the color inset by densityPx on top, leaving a
            // gray ring of that width.
            paint.setColor(0xffd9d9d9);
            canvas.drawCircle(radius, radius, radius, paint);
            // The rectangle runs from the cap's center to the midline, joining the cap to the
            // middle.
            canvas.drawRect(radius, 0, getWidth() / 2f, getHeight(), paint);
            paint.setColor(halfCircleColor);
            canvas.drawCircle(radius, radius, radius - densityPx, paint);
            canvas.drawRect(radius, densityPx, getWidth() / 2f, getHeight() - densityPx, paint);
        } else {
            paint.setColor(halfCircleColor);
            canvas.drawCircle(radius, radius, radius, paint);
            canvas.drawRect(radius, 0, getWidth() / 2f, getHeight(), paint);
        }

        halfCircleColor = curColor;
        if (((Color.red(halfCircleColor) * 30 + Color.green(halfCircleColor) * 59 + Color.blue(halfCircleColor) * 11 + 50) / 100 > strokeLevel)) {
            paint.setColor(0xffd9d9d9);
            // Mirror of the left half: the cap is centered radius in from the right edge and the
            // rectangle spans from the midline to that center.
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
            canvas.drawRect(getWidth() / 2f, 0, getWidth() - radius, getHeight(), paint);
            paint.setColor(halfCircleColor);
            canvas.drawCircle(getWidth() - radius, radius, radius - densityPx, paint);
            canvas.drawRect(getWidth() / 2f, densityPx, getWidth() - radius, getHeight() - densityPx, paint);
        } else {
            paint.setColor(halfCircleColor);
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
            canvas.drawRect(getWidth() / 2f, 0, getWidth() - radius, getHeight(), paint);
        }
    }

    public void setCurColor(int curColor) {
        this.curColor = curColor;
        invalidate();
    }

    public void setPreColor(int preColor) {
        // Sets both halves, so a new previous color is also the current one until setCurColor
        // changes it.
        this.preColor = this.curColor = preColor;
        invalidate();
    }
}
