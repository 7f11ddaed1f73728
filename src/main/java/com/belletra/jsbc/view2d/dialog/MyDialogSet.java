/*
 * Settings dialog with three two-way choices: steering by sensor or by touch, sound on or off, and
 * vibration on or off. Each choice has a pair of click methods. Each method swaps the highlighted
 * drawable and the visible state marker of the two buttons, writes the value into the PlayerInfo
 * singleton and persists it with Init.save. onCreate sets the layout and then runs the three init
 * methods. Each init method looks up its views, calls the click method that matches the stored
 * value so the screen starts in sync, and attaches listeners.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.ActivityShare;
import com.belletra.jsbc.play.ControlSystem;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 系统设置类
 */
public class MyDialogSet extends MyDialog {
	private View power_text, touch_text;// 操控button
	private View power_state, touch_state;// 操控状态显示

	private View voice_on_text, voice_off_text;// 声音开关button
	private View voice_on_state, voice_off_state;// 声音开关状态

	private View vib_on_text, vib_off_text;// 震动开关button
	private View vib_on_state, vib_off_state;// 震动开关状态

	private View btn_close;// 关闭button
	
	Context context;
	public MyDialogSet(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Sets Init.DontPauseBGMusic before dismissing. Both the exit button and the back key reach
	 * this method, and since v is never read they pass null.
	 */
	public void back(View v){
		Init.DontPauseBGMusic = true;
		dismiss();
	}
	@Override
	public void onBackPressed() {
		back(null);
	}
	@Override
	protected void onSetContent(LayoutInflater inflater) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this dialog's window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before the init methods run, because each of them calls
		// findViewById and uses the results straight away.
		setContentView(R.layout.dialog_set);
		
		//声音
		this.initVoice();
		//操控
		this.initControl();
		// 震动
		this.initVib();
		
	}
	
	
	/**
	 * Highlights the sensor button, shows its marker and resets the touch button. clickTouch does
	 * the mirror image.
	 */
	@SuppressWarnings("deprecation")
	private void clickPower() {
		power_text.setBackgroundResource(R.drawable.set_power_ed);
		power_state.setVisibility(View.VISIBLE);

		touch_text.setBackgroundResource(R.drawable.set_touch);
		touch_state.setVisibility(View.INVISIBLE);
		// The choice is saved at once, so it survives even if the dialog is never closed through
		// back().
		PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_SENSOR;
		Init.save(context);
	}

	@SuppressWarnings("deprecation")
	private void clickTouch() {
		power_text.setBackgroundResource(R.drawable.set_power);
		power_state.setVisibility(View.INVISIBLE);

		touch_text.setBackgroundResource(R.drawable.set_touch_ed);
		touch_state.setVisibility(View.VISIBLE);
		PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_TOUCH;
		Init.save(context);
	}

	@SuppressWarnings("deprecation")
	private void clickVibOFF() {
		vib_on_text.setBackgroundResource(R.drawable.set_on);
		vib_on_state.setVisibility(View.INVISIBLE);

		vib_off_text.setBackgroundResource(R.drawable.set_off_ed);
		vib_off_state.setVisibility(View.VISIBLE);
		PlayerInfo.getInstance().isVibEnable = false;// 关闭震动效果
		Init.save(context);
	}

	@SuppressWarnings("deprecation")
	private void clickVibON() {
		vib_on_text.setBackgroundResource(R.drawable.set_on_ed);
		vib_on_state.setVisibility(View.VISIBLE);

		vib_off_text.setBackgroundResource(R.drawable.set_off);
		vib_off_state.setVisibility(View.INVISIBLE);
		// 震动效果
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				// Queued on the decor view and vibrates for 500 ms as a sample of the new setting.
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
			}
		});
		PlayerInfo.getInstance().isVibEnable = true;// 打开震动效果
		Init.save(context);
	}
	/**
	 * Same as clickVibON but without the sample vibration. initVib uses it so that opening the
	 * dialog does not buzz the device.
	 */
	@SuppressWarnings("deprecation")
	private void clickVibONSilence() {
		vib_on_text.setBackgroundResource(R.drawable.set_on_ed);
		vib_on_state.setVisibility(View.VISIBLE);

		vib_off_text.setBackgroundResource(R.drawable.set_off);
		vib_off_state.setVisibility(View.INVISIBLE);
		PlayerInfo.getInstance().isVibEnable = true;// 打开震动效果
		Init.save(context);
	}

	@SuppressWarnings("deprecation")
	private void clickVoiceOFF() {
		voice_on_text.setBackgroundResource(R.drawable.set_on);
		voice_on_state.setVisibility(View.INVISIBLE);

		voice_off_text.setBackgroundResource(R.drawable.set_off_ed);
		voice_off_state.setVisibility(View.VISIBLE);
		SoundPlayer.getSingleton().disableSound();// 停止播放静态音乐
		AudioPlayer.getSingleton().stop();
		AudioPlayer.getSingleton().disable();
		PlayerInfo.getInstance().isVoiceEnable = false;// 关闭音效和背景音乐
		Init.save(context);
	}

	@SuppressWarnings("deprecation")
	private void clickVoiceON() {
		 
		voice_on_text.setBackgroundResource(R.drawable.set_on_ed);
		voice_on_state.setVisibility(View.VISIBLE);

		voice_off_text.setBackgroundResource(R.drawable.set_off);
		voice_off_state.setVisibility(View.INVISIBLE);
		// 打开音效
		SoundPlayer.getSingleton().enableSound();
		
		// enable() runs before playBGMusic2D, reversing the disable() done in clickVoiceOFF.
		AudioPlayer.getSingleton().enable();
		// This also runs whenever the dialog opens with sound enabled, because initVoice calls
		// clickVoiceON.
		ActivityShare.playBGMusic2D();
		PlayerInfo.getInstance().isVoiceEnable = true;
		Init.save(context);
	}

	/**初始化操控
	 */
	private void initControl() {
		// 操控
		power_text = findViewById(R.id.set_poter_text);
		power_state = findViewById(R.id.set_poter_state);
		touch_text = findViewById(R.id.set_touch_text);
		touch_state = findViewById(R.id.set_touch_state);
		// 返回
		btn_close = findViewById(R.id.set_exit);

		// Any mode other than sensor is shown as touch. The click method also saves the current
		// value again.
		if (PlayerInfo.getInstance().OperationMode == ControlSystem.OPERATION_MODE_SENSOR)
			clickPower();
		else
			clickTouch();

		power_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPower();
			}
		});
		touch_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickTouch();
			}
		});
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(null);
			}
		});
	}

	/**初始化震动
	 * 
	 */
	private void initVib() {
		// 震动
		vib_on_text = findViewById(R.id.set_vib_on_text);
		vib_off_text = findViewById(R.id.set_vib_off_text);
		vib_on_state = findViewById(R.id.set_vib_on_state);
		vib_off_state = findViewById(R.id.set_vib_off_state);
		// Uses the silent variant so that showing the stored setting does not trigger the 500 ms
		// test vibration.
		if (PlayerInfo.getInstance().isVibEnable)
			clickVibONSilence();
		else
			clickVibOFF();

		vib_on_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickVibON();
			}
		});
		vib_off_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickVibOFF();
			}
		});
	}

	/**
	 * 初始化声音
	 */
	private void initVoice() {
		// 声音
		voice_on_text = findViewById(R.id.set_voice_on_text);
		voice_off_text = findViewById(R.id.set_voice_off_text);
		voice_on_state = findViewById(R.id.set_voice_on_state);
		voice_off_state = findViewById(R.id.set_voice_off_state);
		// Restores the voice buttons from PlayerInfo. The ON path also re-enables both players and
		// starts the 2D background music.
		if (PlayerInfo.getInstance().isVoiceEnable)
			clickVoiceON();
		else
			clickVoiceOFF();

		voice_on_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickVoiceON();
			}
		});
		voice_off_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickVoiceOFF();
			}
		});
	}

	
}
