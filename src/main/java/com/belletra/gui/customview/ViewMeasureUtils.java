package com.belletra.gui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.belletra.jsbc.constant.Constant;

/**
 * Scales sizes from the design screen to the real screen. The layouts and images were made for a
 * landscape screen of DESIGN_WIDTH_PX x DESIGN_HEIGHT_PX pixels, one image pixel per screen pixel;
 * on another screen every size is multiplied by the screen size over the design size, per axis.
 */
public final class ViewMeasureUtils {
    /** Design screen, landscape: 800x480 (WVGA). */
    public static final int DESIGN_WIDTH_PX = 800;
    public static final int DESIGN_HEIGHT_PX = 480;

    private ViewMeasureUtils() {
    }

    /** Screen width over design width, e.g. 1.6 on a 1280x720 screen. */
    public static float getScaleX(Context context) {
        return getScreenWidth(context) / (float) DESIGN_WIDTH_PX;
    }

    /** Screen height over design height, e.g. 1.5 on a 1280x720 screen. */
    public static float getScaleY(Context context) {
        return getScreenHeight(context) / (float) DESIGN_HEIGHT_PX;
    }

    /**
     * Minimum width of a view from its background image scaled to the screen, or -1 when the view
     * has no background with a size (then the platform minimum applies).
     */
    public static int calcMinWidth(View view) {
        Drawable bg = view.getBackground();
        if (bg == null || bg.getIntrinsicWidth() <= 0) {
            return -1;
        }
        return pxWithDpToPxWithScale_X(view.getContext(), bg.getIntrinsicWidth());
    }

    /** Same as calcMinWidth for the height. */
    public static int calcMinHeight(View view) {
        Drawable bg = view.getBackground();
        if (bg == null || bg.getIntrinsicHeight() <= 0) {
            return -1;
        }
        return pxWithDpToPxWithScale_Y(view.getContext(), bg.getIntrinsicHeight());
    }

    /**
     * Converts a resource size that Android has already scaled by the screen density (for example
     * a drawable's intrinsic width) back to image pixels, then scales it to the screen width.
     */
    public static int pxWithDpToPxWithScale_X(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density * getScaleX(context));
    }

    /** Same as pxWithDpToPxWithScale_X for the height. */
    public static int pxWithDpToPxWithScale_Y(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density * getScaleY(context));
    }

    // Constant holds the screen size once Constant.init has run; before that the display is read.
    private static int getScreenWidth(Context context) {
        if (Constant.screenWidthPx > 0) {
            return Constant.screenWidthPx;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    private static int getScreenHeight(Context context) {
        if (Constant.screenHeightPx > 0) {
            return Constant.screenHeightPx;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
