package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Image button that sizes itself to its image scaled from the design screen, like ImageButton3
 * but with the platform's own touch and click handling.
 */
public class ImageButton2 extends ImageButton {
    /** Scale type from XML, kept so every rescale uses the declared type. */
    private ImageView.ScaleType mScaleType;

    public ImageButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleType = getScaleType();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = ImageView2.getScaledWidth(this);
        int height = ImageView2.getScaledHeight(this);
        ImageView2.scaleImage(this, width, height, mScaleType);

        setMeasuredDimension(width, height);
    }
}
