/*
 * Presents the three-button text dialog with the left and right buttons hidden and only the center
 * button visible.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;

/**
 * 道具引导界面
 */
public class MyDialogItemGuide extends MyDialog3ButtonText {
	public MyDialogItemGuide(Context context) {
		super(context);

		setButtonVisible(MyDialog3Button.Button.LEFT, View.GONE);
		setButtonVisible(MyDialog3Button.Button.RIGHT, View.GONE);
		setButtonVisible(MyDialog3Button.Button.CENTER, View.VISIBLE);
	}
}
