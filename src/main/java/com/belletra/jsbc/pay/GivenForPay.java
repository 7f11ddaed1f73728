/*
 * Singleton that keeps the current Activity for payment handling. createSingleton must run before
 * getSingleton, and setContext swaps the Activity and fires the onActivityChanged hook.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;

public class GivenForPay {

	private Activity mActivity;
	private static GivenForPay mInstance;

	protected void onActivityChanged(Activity context) {
	};

	public void setContext(Activity context) {
		mActivity = context;
		onActivityChanged(context);
	}

	private GivenForPay(Activity context) {
		mActivity = context;
	}

	/**
	 * Later calls return the existing instance and ignore the passed Activity; setContext is the
	 * way to change it.
	 */
	public static GivenForPay createSingleton(Activity context) {
		if (mInstance == null) {
			mInstance = new GivenForPay(context);
		}

		return mInstance;
	}

	public static GivenForPay getSingleton() {
		if (mInstance == null) {
			throw new RuntimeException(
					"should call GivenForPay.createSingleton() first!");
		}

		return mInstance;
	}

	public void handlePaySuccess(String goodsId) {

	}
}
