/*
 * Measures as ProgressBar does, then replaces the result with the background image size scaled by
 * ViewMeasureUtils, but only when both axes have one.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar sized to its background image scaled from the design screen, when it has one.
 */
public class ProgressBar2 extends ProgressBar {

    public ProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar2(Context context) {
        super(context);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = ViewMeasureUtils.calcMinWidth(this);
        int height = ViewMeasureUtils.calcMinHeight(this);
        // Either value is -1 without a sized background; resolveSize lets an exact spec win and
        // caps the size at an at-most limit.
        if (width >= 0 && height >= 0) {
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }
    }
}
