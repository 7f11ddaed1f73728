/*
 * Shows a full-screen transparent overlay that counts down "3, 2, 1, GO" on its own thread, then
 * starts the race. Creating the surface starts a worker thread running run(). That thread moves a
 * millisecond counter forward by 100 every tick and draws the next bitmap every 1000 ms. Along the
 * way it plays the sounds and sets the race flags. The countdown waits while the activity is
 * paused, and it retries a frame whose canvas could not be locked. When the countdown ends, it
 * posts to the UI thread to hide the view, start the 3D race and turn touch back on. The hasStart
 * and counter fields are shared between the UI thread and the worker thread, so they are volatile.
 */
package com.belletra.jsbc.view2d.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.main.ActivityShare;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.util.Handler3D;

public class Start extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private static final int STEP = 100;

	private Bitmap[] mBmpNum;
	/**
	 * Set to -1 so the first tick always draws. A failed draw also resets it to -1 to force the
	 * same frame to be tried again.
	 */
	private int lastIndex = -1;
	private SurfaceHolder mHolder;
	private Paint mPaint;
	private Matrix mMatrix;

	private float mWidth;
	private float mHeight;

	private volatile boolean hasStart = false;
	private volatile int counter = 0;

	public Start(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void run() {
		counter = 0;
		// The loop ends at 4000 ms for four bitmaps. For example, a counter of 2300 gives index 2,
		// which draws the "1" image and plays its sound.
		while (counter < (mBmpNum.length * 1000)) {
			int index = counter / 1000;
			lockWhenActivityPause();
			if (lastIndex != index) {
				lastIndex = index;
				if (myDraw(mBmpNum[index])) {
					switch (index) {
					case 0:
						Handler3D.isRaceing = false;
						GameViewManager.isSetted = false;
						// 播放倒计时声音
						SoundPlayer.getSingleton().playSound(R.raw.motor, false);
						SoundPlayer.getSingleton().playSound(R.raw.three, false);
						break;
					case 1:
						SoundPlayer.getSingleton().playSound(R.raw.two, false);
						break;
					case 2:
						SoundPlayer.getSingleton().playSound(R.raw.one, false);
						break;
					case 3:
						Handler3D.isRaceing = true;
						GameInfo.weightForGlodRace += 2;// 计算数量
						SoundPlayer.getSingleton().playSound(R.raw.go, false);
						ActivityShare.playBGMusic3D();
						break;
					default:
						break;
					}
				} else {
					if (!isAttachedToWindow()) {
						// The race was left: the view is out of its window, no surface comes back.
						hasStart = false;
						return;
					}
					// Taking away STEP here cancels the STEP added after the sleep, so the counter
					// stays where it is and the same frame is drawn again on the next tick.
					counter -= STEP;
					lastIndex = -1;
					if (counter < 0) {
						counter = 0;
					}
				}
			}
			ThreadUtils.sleep(STEP);
			counter += STEP;
		}
		// Clearing hasStart means a later surfaceCreated starts a fresh countdown thread instead
		// of just redrawing a frame.
		hasStart = false;
		counter = 0;
		// The view and touch changes are posted because they must run on the UI thread, not on
		// this worker thread.
		post(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.INVISIBLE);
				Handler3D.startRace();// 不可见时，3d才开始游戏
				GameViewManager.getInstance().enableTouch();
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		WLog.d("startView surface changed!");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		WLog.d("startView surface created!");
		WLog.d("start startViewDrawingThread");
		// The surface was recreated while the countdown thread was still running. Only the current
		// frame is redrawn, so no second thread is started.
		if (hasStart) {
			// counter is 4000 between the countdown's end and its reset
			myDraw(mBmpNum[Math.min(counter / 1000, mBmpNum.length - 1)]);
		} else {
			hasStart = true;
			new Thread(this).start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		WLog.d("startView surface destroyed!");
	}

	private void init(Context context) {
		mHolder = getHolder();
		mHolder.addCallback(this);
		mPaint = new Paint();

		mWidth = context.getResources().getDisplayMetrics().widthPixels;
		mHeight = context.getResources().getDisplayMetrics().heightPixels;
		// The two sizes are swapped so that mWidth is always the longer side. The bitmaps are then
		// centred as if the screen were in landscape.
		if (mWidth < mHeight) {
			ZLog.d("view2d", "start view width < height");
			float temp = mHeight;
			mHeight = mWidth;
			mWidth = temp;
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The bitmaps are decoded at their raw pixel size. myDraw scales them to the screen with
		// its matrix.
		op.inScaled = false;
		mBmpNum = new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.game_star_3, op),
				BitmapFactory.decodeResource(getResources(), R.drawable.game_star_2, op),
				BitmapFactory.decodeResource(getResources(), R.drawable.game_star_1, op),
				BitmapFactory.decodeResource(getResources(), R.drawable.game_star_go, op) };

		mHolder.setFormat(PixelFormat.TRANSLUCENT);// 透明
		// The translucent surface is placed above the window, so the 3D scene can be seen behind
		// the countdown.
		setZOrderOnTop(true);

		mMatrix = new Matrix();
	}

	private void lockWhenActivityPause() {
		// The flag is first read without the lock, so ticks made while the activity is not paused
		// never take the lock on Start.class.
		if (RaceActivity.mActivityPause) {
			synchronized (Start.class) {
				ZLog.d("view2d", "wait RaceActivity");
				try {
					// This blocks until the activity resumes; the flag is checked again every
					// tick, so a notify on Start.class sent before this wait began is not lost.
					while (RaceActivity.mActivityPause) {
						Start.class.wait(STEP);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This is synchronized on the instance, so a redraw from surfaceCreated on the UI thread
	 * cannot interleave with a draw from the worker thread. It returns false when no surface is
	 * available to lock.
	 */
	private synchronized boolean myDraw(Bitmap bmp) {
		Canvas canvas = mHolder.lockCanvas();
		if (canvas == null) {
			return false;
		}

		// CLEAR wipes the previous frame to full transparency. SRC then writes the bitmap's
		// pixels, alpha included, without blending.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));// 清屏
		canvas.drawPaint(mPaint);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

		mMatrix.reset();
		float scaleX = ViewMeasureUtils.getScaleX(getContext());
		float scaleY = ViewMeasureUtils.getScaleY(getContext());
		mMatrix.postScale(scaleX, scaleY);
		// The bitmap is scaled first and then centred. For example, a 200 px wide bitmap at scale
		// 1.5 on a 1920 px wide screen gives dx = (1920 - 300) / 2 = 810.
		float dx = (mWidth - bmp.getWidth() * scaleX) / 2;
		float dy = (mHeight - bmp.getHeight() * scaleY) / 2;
		mMatrix.postTranslate(dx, dy);
		canvas.drawBitmap(bmp, mMatrix, mPaint);

		mHolder.unlockCanvasAndPost(canvas);
		return true;
	}

}
