/*
 * A three-button dialog that shows a message in the msg TextView of the dialog_3button_text
 * layout, centered by default.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tortebex.game.car.online.R;

public class MyDialog3ButtonText extends MyDialog3Button {

	public MyDialog3ButtonText(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		this.setContentView(R.layout.dialog_3button_text);
		// This must follow setContentView, or findViewById would not find msg. It runs inside the
		// base constructor, before this class's own constructor body.
		setTextGravity(Gravity.CENTER);
	}
	
	public void setTextResource(int resId) {
		setText(getContext().getResources().getString(resId));
	}
	
	public void setText(String str) {
		TextView text = (TextView) findViewById(R.id.msg);
		text.setText(str);
	}
	
	public void setTextGravity(int gravity) {
		TextView text = (TextView) findViewById(R.id.msg);
		text.setGravity(gravity);
	}
}
