/*
 * Keeps one loading overlay per process, tied to an Activity. createSingleton stores the activity.
 * start posts to the decor view's queue so the dialog is built and shown on the UI thread, and
 * setProgressToBar posts updates to the progress bar found in that dialog's layout. progress is a
 * separate stored number, written by setProgess and read by getProgress, and it never moves the
 * bar. exit stops audio, dismisses the dialog and clears the instance.
 */
package com.belletra.jsbc.scene;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.view2d.dialog.DialogLoading;

/**
 * 打开3D界面时，遮盖上loading界面
 * 
 */
public class Loading 
{

	private static Loading mInstance = null;
	private Activity mActivity;
	private DialogLoading dialog;
	private ProgressBar bar;
	private int progress;
	
	public static void createSingleton(Activity activity)
	{
		// Later calls are ignored while an instance exists, so a new activity is only stored after
		// exit() has cleared it.
		if (mInstance == null)
		{
			mInstance = new Loading(activity);
		}
	}
	
	public static Loading getSingleton()
	{
		if (mInstance == null)
		{
			// Throws rather than returning null, so callers can use the result directly.
			throw new RuntimeException("should call Loading.createSingleton() first!");
		}
		
		return mInstance;
	}
	
	private Loading(Activity activity)
	{
		mActivity = activity;
	}
	
	public void exit()
	{
		AudioPlayer.getSingleton().stop();
		if (dialog != null)
		{
			dialog.dismiss();
		}
		bar = null;
		dialog = null;
		mActivity = null;
		// Clearing the instance lets createSingleton build a new one; this object's methods that
		// use mActivity must not run after this point.
		mInstance = null;
		ZLog.d("view2d", "close loading view");
	}
	
	public int getProgress() 
	{
		return progress;
	}

	/**
	 * Call only after start(): both runnables go to the same UI-thread queue in order, so
	 * showLoadingView() has assigned bar before this runs, unless exit() has cleared it since.
	 */
	public void setProgressToBar (final int progress) 
	{
		mActivity.getWindow().getDecorView().post(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (bar != null) {
					bar.setProgress(progress);
				}
			}
		});
	}
	
	public void setProgess (int progress) 
	{
		// Stores the value only; the visible bar is updated through setProgressToBar.
		this.progress = progress;
	}

	public void start () 
	{
		mActivity.getWindow().getDecorView().post(new Runnable() 
		{
			@Override
			public void run() 
			{
				showLoadingView();
			}
		});
	}
	
	//显示加载界面
	private void showLoadingView() 
	{
		int width = Constant.screenWidthPx;
		int height = Constant.screenHeightPx;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = width;
		lp.height = height;
		// Plain assignment, so FLAG_KEEP_SCREEN_ON is the only window flag in these params.
		lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

		DialogLoading.Builder builder = new DialogLoading.Builder(mActivity);
		dialog = builder.create();

		Window window = dialog.getWindow();
		window.setAttributes(lp);
		dialog.show();
		// The bar is looked up only after the dialog is shown, and setProgressToBar skips updates
		// until then.
		bar = (ProgressBar) builder.getLayout().findViewById(R.id.progressBar);
		ZLog.d("view2d", "show loading view");
	}
}
