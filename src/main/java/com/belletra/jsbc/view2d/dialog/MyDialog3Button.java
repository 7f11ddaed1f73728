/*
 * A dialog with left, center and right image buttons, looked up by id after onSetContent has set
 * the subclass layout, so that layout must contain all three ids. The center button starts hidden,
 * and the left button dismisses the dialog until another listener replaces it. The other methods
 * reach views through getButton or by id.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tortebex.game.car.online.R;

public abstract class MyDialog3Button extends MyDialog {

	public enum Button {
		LEFT, RIGHT, CENTER
	}

	private ImageView mLeftButton;
	private ImageView mCenterButton;
	private ImageView mRightButton;

	public MyDialog3Button(Context context) {
		super(context);

		mLeftButton = (ImageView) findViewById(R.id.dialog_left_button);
		mCenterButton = (ImageView) findViewById(R.id.dialog_center_button);
		mRightButton = (ImageView) findViewById(R.id.dialog_right_button);

		mCenterButton.setVisibility(View.GONE);

		setOnClickListener(Button.LEFT, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyDialog3Button.this.dismiss();
			}
		});
	}

	public ImageView getButton(Button button) {
		ImageView ret;
		// A null button throws NullPointerException at the switch. Each of the three constants has
		// a case, so none of them reaches the default.
		switch (button) {
		case LEFT:
			ret = mLeftButton;
			break;
		case RIGHT:
			ret = mRightButton;
			break;
		case CENTER:
			ret = mCenterButton;
			break;
		default:
			throw new RuntimeException("错误的button 类型： " + button);
		}
		return ret;
	}

	public void setBackground(int resId) {
		findViewById(R.id.dialog_bg).setBackgroundResource(resId);
	}

	public void setButtonVisible(Button button, int visibility) {
		getButton(button).setVisibility(visibility);
	}

	public void setTitleResouce(int resId) {
		ImageView tilte = (ImageView) findViewById(R.id.dialog_title);
		tilte.setBackgroundResource(resId);
	}

	public void setOnClickListener(Button button, View.OnClickListener listener) {
		getButton(button).setOnClickListener(listener);
	}

}
