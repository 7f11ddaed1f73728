/*
 * Shows a non-cancellable list of game activities from GameInfo.activites. The constructor loads
 * the layout, starts a loading animation and then a one-second Timer. The timer requests the
 * activity list while the network is good and the list is empty. Once activities arrive or the
 * match flag is set, it fetches missing images, posts to the handler and stops. The handler builds
 * one text or image row per activity. Tapping a row either offers an SMS coin purchase when money
 * is below the price, or enters the match through MainControl.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tortebex.game.car.online.R;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.net.ActInfo;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Timer;
import java.util.TimerTask;

import mhn.sdk.minterface.SMSCallback;

public class MyDialogItemActivity extends MyDialog {
	Context context;
	Animation psb_animation;
	ProgressBar psb_loading;
	MainControl mcontrol;

	public MyDialogItemActivity(Context context) {
		super(context);

		this.context = context;

		// The dialog closes only through its exit button or entryGame, and entryGame is reachable
		// only after the timer has cancelled itself.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		setContentView(R.layout.dialog_activity);

		initView();

		// Runs after initView so psb_loading exists before the timer's message reaches
		// initActivites.
		startNetListen();
	}

	public void setMainControl(MainControl mcontrol) {
		this.mcontrol = mcontrol;
	}

	private void initView() {
		findViewById(R.id.activity_noacttip).setVisibility(View.GONE);

		// 动画
		psb_animation = AnimationUtils.loadAnimation(context,
				R.anim.anim_linkserver_process);

		psb_loading = (ProgressBar) findViewById(R.id.activity_progress);

		// 设置动画
		psb_loading.startAnimation(psb_animation);
		// The spinner stays visible only while no activities are cached yet.
		psb_loading.setVisibility(GameInfo.activites.size() > 0 ? View.GONE : View.VISIBLE);

		View exitButton = findViewById(R.id.activity_exit);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the polling timer first, so no later tick posts a message for a dismissed
				// dialog.
				mTimer.cancel();
				MyDialogItemActivity.this.dismiss();
			}
		});
	}

	private Timer mTimer;

	private void startNetListen() {
		// 启动网络监听
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread each second after a one-second delay. A bad network
				// with an empty list and no match flag does nothing, so polling continues.
				if (GameNet.getInstance().isGoodNet(context)&& GameInfo.activites.size() == 0 && !GameInfo.getMatchOver) {
					GameNet.getInstance().getActivity();
				} else if(GameInfo.activites.size() > 0    || GameInfo.getMatchOver){
					// 下载活动图片
					for (int i = 0; i < GameInfo.activites.size(); i++) {
						ActInfo act = GameInfo.activites.get(i);
						// The image download blocks this timer thread. Activities with an empty
						// address keep a null bitmap and later get a text row.
						if (act.actBitmap == null && !act.bitAdd.equals("")) {
							act.actBitmap = GameNet.getInstance().getBitmapFromNet(act.bitAdd);
						}
					}
					handler.sendEmptyMessage(0);
					mTimer.cancel();
				}
				
				
			}
		}, 1000, 1000);
	}

	/**
	 * Created without a Looper, so it binds to the thread that constructs the dialog, and the row
	 * building in handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initActivites();
			if(GameInfo.activites.size() == 0){
				findViewById(R.id.activity_noacttip).setVisibility(View.VISIBLE);
			}
		}
	};

	private void initActivites() {
		ViewGroup vgroup = (ViewGroup) findViewById(R.id.activity_content);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < GameInfo.activites.size(); i++) {

			// Copied to a final local so the click listeners capture this row's index.
			final int actIndex = i;

			ActInfo act = GameInfo.activites.get(i);

			// 没有图片
			if (act.actBitmap == null) {
				View view = inflater.inflate(R.layout.item_notice_text, null);
				TextView2 tipTV = (TextView2) view.findViewById(R.id.notice_item_tip);
				tipTV.setText(act.getContent());
				vgroup.addView(view);
				tipTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						entryGame(actIndex);
					}
				});
			}
			// 有图片
			else {
				View view = inflater.inflate(R.layout.item_notice_image, null);
				vgroup.addView(view);
				ImageView actItem = (ImageView) view.findViewById(R.id.notice_item_bg);
				actItem.setBackgroundDrawable(null);
				Drawable drawable = new BitmapDrawable(act.actBitmap);
				actItem.setBackgroundDrawable(drawable);
				actItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						entryGame(actIndex);
					}
				});
			}
		}

		psb_loading.clearAnimation();
		psb_loading.setBackgroundDrawable(null);
		psb_loading.setVisibility(View.GONE);
	}

	/**
	 * Stops a second purchase prompt from stacking on the first. Every outcome clears it: cancel,
	 * success, failure or the negative button.
	 */
	boolean isSending = false;

	private void notEnoughMondy() {
		if (isSending)
			return;
		isSending = true;

		final SMSCallback bc = new SMSCallback() {
			@Override
			public void onUserOperCancel(String arg0) {
				isSending = false;
			}

			@Override
			public void onBillingSuccess(String arg0, String arg1) {
				// For example, 500,000 money becomes 11,380,000. mcontrol must have been set
				// through setMainControl, or the refresh call fails.
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 10880000);
				Init.save(context);
				mcontrol.updateMoney();
				isSending = false;
			}

			@Override
			public void onBillingFail(String arg0, int arg1, String arg2) {
				isSending = false;
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("金币不足是否立即购买888万金币，只要8元现在购买还送200万金币，超级划算点击确定即可拥有");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Item.sendSMS(null, 3, bc);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isSending = false;
			}
		});
		builder.show();
	}

	private void entryGame(int actIndex) {
		// An out-of-range index returns without closing the dialog. Every other path dismisses it,
		// including when only the purchase prompt is shown.
		if (actIndex < 0 || actIndex >= GameInfo.activites.size()) {
			return;
		}
		ActInfo act = GameInfo.activites.get(actIndex);
		if (PlayerInfo.getInstance().getMoney() < act.price) {
			notEnoughMondy();
		} else if (act.mapIndex >= 0 && act.mapIndex < Init.ALL_MAP.size()) {
			mcontrol.entryMatchGame(actIndex);
		}
		dismiss();
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {

	}
}
