/*
 * Holds a builder that keeps a context, a String-to-Integer map of gift contents and a get-button
 * listener. create constructs a MyDialogGiftNotice and passes it to setContentView before
 * returning it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import java.util.HashMap;

public class MyDialogGiftNotice extends MyDialog {

	public MyDialogGiftNotice(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {

	}

	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener giftGetButton;
		private HashMap<String, Integer> mHashMap;

		/**
		 * 礼包内容 hashmap
		 * 
		 * @param context
		 * @param hashMap
		 */
		public Builder(Context context, HashMap<String, Integer> hashMap) {
			this.context = context;
			this.mHashMap = hashMap;
		}

		public MyDialogGiftNotice create() {
			MyDialogGiftNotice dialog = new MyDialogGiftNotice(context);
			setContentView(dialog);

			return dialog;
		}

		private void setContentView(Dialog dialog) {

		}

		/**
		 * Returns the builder so setters can be chained before create.
		 */
		public Builder setGiftGetButton(DialogInterface.OnClickListener listener) {
			this.giftGetButton = listener;
			return this;
		}

	}

}
