/*
 * Frame layout that is always measured square by passing one dimension's measure spec for both
 * width and height. Which side is used comes from the biasHeight attribute, or, with autoBias,
 * from comparing the sizes the parent offers on every measure pass.
 */
package com.f518.ixtafen.draw_magic.color_picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.f518.ixtafen.draw_magic.R;

public class SquareFrameLayout extends FrameLayout {
    /** 为true时以高度为边长,否则以宽度为边长. */
    private boolean biasHeight;

    /** 视测量结果自动设置偏移方向. */
    private boolean autoBias;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout, 0, 0);
        try {
            biasHeight = a.getBoolean(R.styleable.SquareFrameLayout_biasHeight, false);
            autoBias = a.getBoolean(R.styleable.SquareFrameLayout_autoBias, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoBias) {
            // The smaller offered side wins: width 1080 and height 600 make biasHeight true, so
            // both dimensions get the 600 spec.
            biasHeight = MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec);
        }
        // The whole spec is reused, mode included, so an EXACTLY height yields an EXACTLY square.
        int size = biasHeight ? heightMeasureSpec : widthMeasureSpec;
        super.onMeasure(size, size);
    }

}
