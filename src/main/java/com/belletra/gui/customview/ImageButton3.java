/*
 * Keeps an image button's background in step with the finger: the pressed resource on down, the
 * normal resource on up or cancel, each only when set through setBG. The click listener is held
 * here and called from onTouchEvent when the finger lifts inside the view. onMeasure resizes the
 * view through ImageView2 helpers, using the scale type read at construction.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Image button that swaps its background between a normal and a pressed resource, and fires its
 * click listener itself when the touch is released on it.
 */
public class ImageButton3 extends ImageButton {
    /** 释放时的背景资源 **/
    private int norBgId = -1;
    /** 按下时的背景资源 **/
    private int pressedBGId = -1;
    private ImageView.ScaleType mScaleType;

    public ImageButton3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleType = getScaleType();
    }

    /** 设置按钮的背景状态 **/
    public void setBG(int normalId, int pressId) {
        // Either id may be -1 to leave that state's background untouched by touch events.
        norBgId = normalId;
        pressedBGId = pressId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // 在图片上按下
            if (pressedBGId != -1) {
                setBackgroundResource(pressedBGId);
            }
            break;
        // The listener fires only when the up point lies in [0, width) by [0, height); on a
        // 100-pixel-wide button, x = 99.5 clicks and x = 100 does not.
        case MotionEvent.ACTION_UP:
            // 在图片上释放
            if (myListener != null && event.getX() >= 0 && event.getX() < getWidth()
                    && event.getY() >= 0 && event.getY() < getHeight()) {
                myListener.onClick(this);
            }

            if (norBgId != -1) {
                setBackgroundResource(norBgId);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (norBgId != -1) {
                setBackgroundResource(norBgId);
            }
            break;

        default:
            break;
        }

        // setOnClickListener never hands the listener to the superclass, so the click comes only
        // from the ACTION_UP branch above.
        return super.onTouchEvent(event);
    }

    public void playAni() {
    }

    private OnClickListener myListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        myListener = l;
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
