/*
 * A TextView whose minimum size comes from ViewMeasureUtils, which reports focus at all times and
 * rescales its text on every measure pass.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TextView3 extends TextView {

    /**
     * Size read from the layout at construction; each measure scales from it, so repeated passes
     * never compound.
     */
    private float mSrcSize;

    public TextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSrcSize = getTextSize();

    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int width = ViewMeasureUtils.calcMinWidth(this);
        if (width < 0) {
            width = super.getSuggestedMinimumWidth();
        }
        return width;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int height = ViewMeasureUtils.calcMinHeight(this);
        if (height < 0) {
            height = super.getSuggestedMinimumHeight();
        }
        return height;
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float xScale = ViewMeasureUtils.getScaleX(this.getContext());
        float yScale = ViewMeasureUtils.getScaleY(this.getContext());
        // Uses the mean of the two scales: a 20px base with x scale 2.0 and y scale 1.0 becomes
        // 30px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mSrcSize * (xScale + yScale)
                / 2);

    }
}
