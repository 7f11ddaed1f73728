/*
 * A single-button tip dialog on the dialog_3button_text layout. The constructor hides the left and
 * right buttons, shows the center button that MyDialog3Button hid, writes the tip into msg and
 * makes the center button dismiss the dialog. The class declares its own Button enum and button
 * fields, which find the same views by the same ids as the parent's.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortebex.game.car.online.R;

public class MyDialogForTip extends MyDialog3Button {

	/**
	 * This enum is a separate type from MyDialog3Button.Button, so the methods taking it overload
	 * rather than override the parent's. The enum type the caller passes decides which version
	 * runs.
	 */
	public enum Button {
		LEFT, RIGHT, CENTER
	}

	private ImageView mLeftButton;
	private ImageView mCenterButton;
	private ImageView mRightButton;

	public MyDialogForTip(Context context, String tip) {
		super(context);

		mLeftButton = (ImageView) findViewById(R.id.dialog_left_button);
		mCenterButton = (ImageView) findViewById(R.id.dialog_center_button);
		mRightButton = (ImageView) findViewById(R.id.dialog_right_button);

		// The left button still has the parent's dismiss listener; it is only hidden.
		mLeftButton.setVisibility(View.GONE);
		mRightButton.setVisibility(View.GONE);
		mCenterButton.setVisibility(View.VISIBLE);
		
		TextView text = (TextView) findViewById(R.id.msg);
		text.setText(tip);
		
		setOnClickListener(Button.CENTER, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyDialogForTip.this.dismiss();
			}
		});
	}

	public ImageView getButton(Button button) {
		ImageView ret;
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

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		this.setContentView(R.layout.dialog_3button_text);
	}

}
