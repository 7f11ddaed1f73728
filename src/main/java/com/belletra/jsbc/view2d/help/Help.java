/*
 * Shows the help layout, and on either the on-screen back view or the system back key sets
 * Init.DontPauseBGMusic to true before closing the activity.
 */
package com.belletra.jsbc.view2d.help;

import android.os.Bundle;
import android.view.View;

import com.tortebex.game.car.online.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;

public class Help extends BaseActivity {
	public void back(View v) {
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
	}

}
