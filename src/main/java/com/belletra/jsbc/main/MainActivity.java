/*
 * Main menu screen whose View-taking methods handle the menu buttons, each playing a click sound
 * and setting Init.DontPauseBGMusic before opening another screen so music survives the switch.
 * onCreate performs network, payment and one-time player setup and shows the ad banner. It also
 * starts a one-second timer that waits for the static loadedAD flag, then hands off to a
 * main-thread handler that shows an ad dialog once. Quitting goes through the Facade SDK, and a
 * returning result with request code 1 ends the process.
 */
package com.belletra.jsbc.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.d.flurryanalytics.FlurryHelper;
import com.dis.gpdisclaimer.ReliefActivity;
import com.flurry.android.FlurryAgent;
import com.h.a.z.u.Facade;
import com.tortebex.game.car.online.R;
import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.free.IFreeResultListener;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.debug.DebugMenu;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.dialog.MyDialogAD;
import com.belletra.jsbc.view2d.dialog.MyDialogSet;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.f3d.debug.ZLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import mhn.sdk.charge.FeeInterface;

public class MainActivity extends BaseActivity
{
	private Timer mTimerAD;
	/**
	 * Static, so initOnlyOnce and the login update run once per process, not once per instance of
	 * this screen.
	 */
	private static boolean mHasInited = false;
	
	/**
	 * Set in onCreate; the ad handler and the reward listener use it, so they must not run before
	 * onCreate.
	 */
	Context context;
	private DebugMenu mDebugMenu;
	
	public void about( View view )
	{
		SoundPlayer.getSingleton()
				.playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, About.class);
	}
	
	public void beginGame( View view )
	{
		SoundPlayer.getSingleton()
				.playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		// Disabling the button stops a second tap from launching the race screen twice before this
		// one finishes.
		view.setEnabled(false);
		finish();
		Intent intent = new Intent(getApplicationContext(),
				MainControl.class);
		startActivity(intent);
		// The ad timer is cancelled so it cannot raise a dialog for a finishing screen.
		if ( mTimerAD != null )
		{
			mTimerAD.cancel();
		}
	}
	
	public void exchange( View v )
	{
		
	}
	
	public void exit( View view )
	{
		SoundPlayer.getSingleton()
				.playSound(R.raw.btn_voice);
		exit();
	}
	
	public void help( View view )
	{
		SoundPlayer.getSingleton()
				.playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, Help.class);
	}
	
	public void mainVoice( View view )
	{
		ImageButton btn = (ImageButton) view;
		// Turning sound off stops and disables both music and effects; turning it on re-enables
		// them and restarts music. Either way the choice is saved through Init.save.
		if ( PlayerInfo.getInstance().isVoiceEnable )
		{
			PlayerInfo.getInstance().isVoiceEnable = false;
			AudioPlayer.getSingleton().stop();
			AudioPlayer.getSingleton().disable();
			SoundPlayer.getSingleton().stopAllSound();
			SoundPlayer.getSingleton().disableSound();
			
			btn.setImageResource(R.drawable.main_voice_off);
		}
		else
		{
			PlayerInfo.getInstance().isVoiceEnable = true;
			
			AudioPlayer.getSingleton().enable();
			ActivityShare.playBGMusic2D();
			SoundPlayer.getSingleton().enableSound();
			btn.setImageResource(R.drawable.main_voice_on);
		}
		Init.save(this);
	}
	
	@Override
	public void onBackPressed()
	{
		exit();
	}
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		return false;
	}
	
	@Override
	public void openOptionsMenu()
	{
		super.openOptionsMenu();
	}
	
	public void set( View view )
	{
		SoundPlayer.getSingleton()
				.playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		MyDialogSet builder = new MyDialogSet( this );
		builder.show();
	}
	
	public void skill( View view )
	{
		
	}
	
	public void store( View view )
	{
		
	}
	
	@Override
	protected void onActivityResult( final int requestCode, int resultCode, Intent data )
	{
		// A result with request code 1 ends the process in doExit, so only other results reach the
		// Facade SDK.
		if ( requestCode == 1 )
		{
			doExit();
		}
		Facade.Instance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		Config3D.debug = false;
		Debug.startProfiling("MainActivity onCreate");
		
		// super.onCreate runs ActivityShare.onCreate, which initializes the fee SDK and analytics
		// before the network and pay calls below.
		super.onCreate(savedInstanceState);
		
		context = this;
		
		GameNet.loadNetInfo(this);
		
		Item.getInstance().initPayInfo();
		GameNet.getInstance().setImsi(this);
		
		if ( !mHasInited )
		{
			initOnlyOnce();
			mHasInited = true;
			
			PersisitenceHelper.getSingleton().updateLogin(
					(int) PersisitenceHelper.getSingleton()
							.getUserBehaviorTodayId());
			
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.main_activity);
		ZLog.d("ledou", "give7DayGift onCreate");
		
		Debug.endProfiling("MainActivity onCreate");
		updateNewPlayerGift();
		
		//定时看广告
		if (!loadedAD)
		{
			GameNet.getInstance().loadGameAD();
			startADListener();
		}
		
		GameNet.getInstance().setVersion(this);
		Facade.Instance().onCreate(this);
		Facade.Instance().showBanner(IAd.BANNER_SIZE.FULL_BANNER, IAd.AD_POS.MIDDLE_TOP, null);
		ReliefActivity.showDialog(this);

		FlurryHelper.flurryInit(this);

	}
	public void updateNewPlayerGift()
	{
		
	}
	
	public static boolean loadedAD = false;
	private void startADListener(){
		mTimerAD = new Timer();
		// Polls on the timer thread every 1000 ms after a 1000 ms delay. Once loadedAD is true it
		// posts message 0 and stops, so the dialog is built on the main thread.
		mTimerAD.schedule(new TimerTask(){

			@Override
			public void run()
			{
				if (loadedAD)
				{
					
					mhandler.sendEmptyMessage(0);
					mTimerAD.cancel();
				}
			}
		}, 1000, 1000);
	}
	/**
	 * Created when the activity is constructed, so it delivers to the main thread's looper.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				// Shows the dialog only when both image and address are non-empty, then clears the
				// image so a later message will not show it again.
				if (!GameNet.getInstance().ad_image.equals("") && !GameNet.getInstance().ad_address.equals("")){
					MyDialogAD ad = new MyDialogAD(context);
					ad.setAd(GameNet.getInstance().ad_image, GameNet.getInstance().ad_address);
					GameNet.getInstance().ad_image = "";
					ad.show();
				}
			}
		}
	};
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Facade.Instance().onDestroy();
		// Cancels polling so the timer thread does not outlive this screen.
		if ( mTimerAD != null )
		{
			mTimerAD.cancel();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		Facade.Instance().onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if(isNewPlayer())
		{
			ReportHelper.reportMemoryLimit(this);
		}
		
		updateMainVoice();
		updateNewPlayerGift();
		// Free-reward callback: the granted gold is added to the current money and saved at once,
		// e.g. 500 money plus 30 gold becomes 530.
		Facade.Instance().onResume(this, new IFreeResultListener() {
			
			@Override
			public void onResult(int gold) {
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + gold);
				Init.save(context);
			}
		});
	}
	
	private void doExit()
	{
		// Releases audio and finishes before System.exit(0) ends the whole process.
		AudioPlayer.getSingleton().destory();
		finish();
		System.exit( 0 );
	}
	/**
	 * Back press and the exit button both lead here, handing the quit to the Facade SDK.
	 */
	private void exit( )
	{
		DataEyeSDK.exit();
		Facade.Instance().onQuit();
	}
	
	private void exitNotice()
	{
		long lastLoginDate = PlayerInfo.getInstance().mLastLoginDate;
		long nowDate = new Date().getTime();
		// Minutes since the last login; a stored 0 means no login is recorded and counts as 0
		// minutes. For example, a login 45 minutes ago makes the message show 60 - 45 = 15.
		long iret = ( nowDate - lastLoginDate ) / 1000 / 60;//Min
		if ( lastLoginDate == 0 )
		{
			iret = 0;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this );
		builder.setMessage( ( 60 - iret )
				+ "分钟后再次登录即可获得一份神秘礼物哦！" );
		builder.setPositiveButton( "确定",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog,
							int which )
					{
						dialog.dismiss();
						DataEyeSDK.onPause(MainActivity.this);
						Init.save(getApplicationContext());
						DataEyeSDK.exit();
						FeeInterface.exitGame(context);
					}
				} );
		Dialog d = builder.create();
		// Not cancelable, so the only way out is the confirm button, which saves progress and
		// calls the fee SDK's exitGame.
		d.setCancelable( false );
		d.show();
	}
	
	private void initOnlyOnce()
	{
		if ( isNewPlayer() )
		{
			WLog.d( "new player" );
		}
	}
	
	private boolean isNewPlayer()
	{

		// mNewPlayerGift serves as the new-player test; onResume reports the memory limit only
		// while it is set.
		return PlayerInfo.getInstance().mNewPlayerGift;
	}
	
	private void showDebugButton()
	{
		Button btnDebug = (Button) findViewById( R.id.btnDebug );
		btnDebug.setVisibility( View.VISIBLE );
		btnDebug.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View arg0 )
			{
				openOptionsMenu();
			}
		} );
	}
	
	private void updateMainVoice()
	{
		ImageButton btn = (ImageButton) findViewById( R.id.main_voice );
		if ( PlayerInfo.getInstance().isVoiceEnable )
		{
			btn.setImageResource( R.drawable.main_voice_on );
		}
		else
		{
			btn.setImageResource( R.drawable.main_voice_off  );
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		FlurryAgent.onStartSession(this);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
