package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view whose text size is scaled from the design screen, like TextView3.
 */
public class TextView2 extends TextView {

    /** Text size from XML before scaling, so repeated measures don't compound. */
    private float mSrcSize;

    public TextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSrcSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float xScale = ViewMeasureUtils.getScaleX(getContext());
        float yScale = ViewMeasureUtils.getScaleY(getContext());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mSrcSize * (xScale + yScale) / 2);
    }
}
