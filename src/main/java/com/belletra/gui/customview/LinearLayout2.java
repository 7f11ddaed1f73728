package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout at least as large as its background image scaled from the design screen.
 */
public class LinearLayout2 extends LinearLayout {

    public LinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int width = ViewMeasureUtils.calcMinWidth(this);
        return width < 0 ? super.getSuggestedMinimumWidth() : width;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int height = ViewMeasureUtils.calcMinHeight(this);
        return height < 0 ? super.getSuggestedMinimumHeight() : height;
    }
}
