/*
 * A non-cancelable base dialog with the mydialog style; subclasses supply the content in
 * onSetContent.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.tortebex.game.car.online.R;

public abstract class MyDialog extends Dialog {
	public MyDialog(Context context) {
		super(context, R.style.mydialog);
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		// This call runs before the subclass constructor body, so subclass fields are still unset
		// while onSetContent executes.
		onSetContent((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE));
	}

	protected abstract void onSetContent(LayoutInflater inflater);

}
