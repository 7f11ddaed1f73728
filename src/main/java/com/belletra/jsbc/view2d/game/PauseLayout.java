/*
 * Wires the in-race pause button: pressing it opens the pause dialog through GameViewManager and
 * pauses the 3D game without its own menu. The listener returns false, so the touch is still
 * passed on to other handlers.
 */
package com.belletra.jsbc.view2d.game;

import android.view.MotionEvent;
import android.view.View;

import com.tortebex.game.car.online.R;
import com.belletra.jsbc.util.Handler3D;

public class PauseLayout {
 
    private View mPause;
	
	PauseLayout(View rootView) {
		mPause = rootView.findViewById(R.id.game_pause);
		mPause.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, android.view.MotionEvent event) {
            	boolean b = false;
            	if(event.getAction() == MotionEvent.ACTION_DOWN){
            		GameViewManager.getInstance().showPauseDialog();
                    Handler3D.pauseGameWithoutMenu();
            	}
                return b;
            }
        });
	}
	
	/**
	 * Both flags are changed together so the button ignores taps while input is locked.
	 */
	public void disableButton(){
    	mPause.setEnabled(false);
    	mPause.setClickable(false);
    }

	public void enableButton(){
    	mPause.setEnabled(true);
    	mPause.setClickable(true);
    }
}
