/*
 * Base screen that forwards each lifecycle callback to ActivityShare and keeps background music
 * running across screen switches using Init.DontPauseBGMusic.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.view2d.init2d.Init;

public abstract class BaseActivity extends Activity
{
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );    
		// On regaining focus, music is started fresh if the player was never created and resumed
		// otherwise. The keep-playing flag is then cleared so the next ordinary pause stops music
		// again.
		if(hasFocus)
		{
			if (!AudioPlayer.getSingleton().hasCreated())
			{
				ActivityShare.playBGMusic2D();
			}
			else
			{
				AudioPlayer.getSingleton().start();
			}
			Init.DontPauseBGMusic = false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityShare.onCreate(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		msg.getAction();
		//返回父类处理
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityShare.onDestroy(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		ActivityShare.onPause(this);
		// Screens set this flag before opening another screen, so the pause caused by that switch
		// leaves music running.
		if(!Init.DontPauseBGMusic)
		{
			AudioPlayer.getSingleton().pause();
		}
		DataEyeSDK.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityShare.onResume(this);
		DataEyeSDK.onResume(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		ActivityShare.onStop(this);
	}
	
}
