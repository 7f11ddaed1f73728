package com.belletra.jsbc.view2d.about;

import android.os.Bundle;
import android.view.View;

import com.tortebex.game.car.online.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * The static "About" page (layout about), opened from the main menu.
 */
public class About extends BaseActivity {
	public void back(View v) {
		// The button and the back key both end here, so the music keeps playing on return.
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
		setContentView(R.layout.about);
	}
}
