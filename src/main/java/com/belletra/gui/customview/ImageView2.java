package com.belletra.gui.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that sizes itself to its image scaled from the design screen (see ViewMeasureUtils).
 * Its statics do the same for any ImageView, e.g. ImageButton3.
 */
public class ImageView2 extends ImageView {

    public ImageView2(Context context) {
        super(context);
    }

    public ImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getScaledWidth(this), getScaledHeight(this));
    }

    /**
     * Width of the view's image (its drawable, else its background) scaled to the screen. Without
     * an image of known size the measured width is kept.
     */
    public static int getScaledWidth(ImageView view) {
        Drawable d = getImage(view);
        if (d == null || d.getIntrinsicWidth() <= 0) {
            return view.getMeasuredWidth();
        }
        return ViewMeasureUtils.pxWithDpToPxWithScale_X(view.getContext(), d.getIntrinsicWidth());
    }

    /** Same as getScaledWidth for the height. */
    public static int getScaledHeight(ImageView view) {
        Drawable d = getImage(view);
        if (d == null || d.getIntrinsicHeight() <= 0) {
            return view.getMeasuredHeight();
        }
        return ViewMeasureUtils.pxWithDpToPxWithScale_Y(view.getContext(), d.getIntrinsicHeight());
    }

    /**
     * Fits the view's drawable into width x height with the given scale type. For MATRIX the
     * drawable is stretched to that size by the image matrix.
     */
    public static void scaleImage(ImageView view, int width, int height, ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return;
        }
        view.setScaleType(scaleType);
        Drawable d = view.getDrawable();
        if (scaleType == ImageView.ScaleType.MATRIX && d != null && d.getIntrinsicWidth() > 0
                && d.getIntrinsicHeight() > 0) {
            Matrix matrix = new Matrix();
            matrix.setScale(width / (float) d.getIntrinsicWidth(), height / (float) d.getIntrinsicHeight());
            view.setImageMatrix(matrix);
        }
    }

    private static Drawable getImage(ImageView view) {
        Drawable d = view.getDrawable();
        return d != null ? d : view.getBackground();
    }
}
