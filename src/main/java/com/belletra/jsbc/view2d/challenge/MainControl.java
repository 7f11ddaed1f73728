/*
 * Runs the pre-race hub where the player picks a car and a map, pays for unlocks, upgrades and
 * oil, and then starts a race through Handler3D.entryGame. Eight car models are drawn as a sliding
 * carousel by the inner jPCT renderer on a translucent GLSurfaceView laid over the layout. The UI
 * thread writes mCarIndex, carMoveSpeed, carMoveFp, doMoveing and rotateYSP, and the renderer's GL
 * thread reads them on every frame. Network login runs on worker threads and reports back by
 * posting message codes to the static mHandler, which dispatches them in processMessage. The scene
 * is built in onCreate, torn down in each onPause and rebuilt in each later onResume.
 */
package com.belletra.jsbc.view2d.challenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h.a.z.u.Facade;
import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.free.IFreeResultListener;
import com.tortebex.game.car.online.R;
import com.belletra.f3d.camera.CameraController;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.resource.Object3DLoader;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.resource.XmlParser;
import com.belletra.f3d.util.WooUtils;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.ImageButton3;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.ListView2;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.DataEyeSDK;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.net.ActInfo;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.net.NetCallback;
import com.belletra.jsbc.net.TerrtoryInfo;
import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.PayItem;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonEditText;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MyDialogItemActivity;
import com.belletra.jsbc.view2d.dialog.MyDialogItemNotice;
import com.belletra.jsbc.view2d.dialog.MyDialogSet;
import com.belletra.jsbc.view2d.dialog.MyDialogSetNickname;
import com.belletra.jsbc.view2d.dialog.MydialogGift;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import mhn.sdk.minterface.SMSCallback;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车神争霸主界面
 * 
 */
public class MainControl extends BaseActivity {

	/**
	 * Picks the branch in loadData (0 loads challenge data, any other value loads revenge data),
	 * and is sent as the "type" field of the pk request.
	 */
	public static int pkType = 0;
	/**
	 * Set true in onCreate and false in destory, so other code can tell whether this hub is live.
	 */
	public static boolean isInMainControl = false;
	// 有关车的变量
	private int[] location;
	/**
	 * Radians added to the selected car's Y rotation on each frame while no slide is running.
	 * gc_clickRight sets +0.01 and gc_clickLeft sets -0.01, so the spin direction follows the last
	 * step.
	 */
	private float rotateYSP = 0.01f;

	public static final int MAX_CHARGE = 5;

	/**
	 * A message with this code is shown as a short toast of msg.obj.toString(). Any other code
	 * goes to processMessage.
	 */
	static int MSG_TOAST = 88;
	/**
	 * Message codes that network callbacks post to mHandler. processMessage handles them on the UI
	 * thread.
	 */
	private static final int MSG_SETMAP = 0;
	private static final int MSG_SETNICKNAME = 1;
	private static final int MSG_SHOWNOTICE = 2;
	private static final int MSG_SHOWLOGINREWARD = 3;
	private static final int MSG_SETREWARDTIP = 4;
	private static final int MSG_SETPHONE = 5;
	private static final String LOG_TAG = "Challenge";
	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	private static final String CHANGE_NAME = "change_name";

	/**
	 * preCarIndex keeps the index from before the last step. mCarIndex is the selection used for
	 * prices, stats, unlocks and the car sent into the race.
	 */
	public int preCarIndex = 0;
	public int mCarIndex = 0;
	/**
	 * carMoveSpeed is the x distance that all cars move per frame during a slide. Its sign picks
	 * the stop test in onDrawFrame. carMoveFp starts a slide when set above 0.
	 */
	public int carMoveSpeed = 0;
	public int carMoveFp = 0;
	public boolean doMoveing = false;

	private ListView2 mPkRevLV;

	private ChallengeListParser mChallengeListParser;

	private View mNoticeRL;
	private RelativeLayout linearLayoutTop;
	private Dialog mDialog;

	/**
	 * Set true when a server request object is prepared in getData, revenge or changeName.
	 */
	private boolean isWaitingServer = false;
	private boolean isNoticeShow = false;
	private int mNewNoticeNum = 0;

	/**
	 * Static so that the static showPKLoading and cancelPKLoading can reach the same dialog.
	 * cancelPKLoading nulls it after dismissing.
	 */
	private static ProgressDialog mPkLoadingDialog;
	private boolean isProcessing = false;

	/**
	 * Started in initView. setMapInfo gives it the current map id and sets its visibility, and it
	 * is destroyed before a gold race starts and in destory.
	 */
	public UpdateGoldTimeThread mUpdateGoldTimeThread;


	/** 缓存 */
	private JSONArray mCachedTopArray;
	/**
	 * Kept so that cache() can put them back into a server reply whose "top" or "before" list is
	 * empty.
	 */
	private JSONArray mCachedBeforeArray;


	/**
	 * Set when the network-settings prompt is shown. mReceiver reacts to connectivity changes only
	 * while it is true, and clears it once a usable network appears.
	 */
	private static boolean netWorkEnabledRefreshFlag = false;

	/**
	 * Two one-shot flags. setNewPlayerNotice raises them and updateFlash hands them to
	 * setItemFlash and then clears them.
	 */
	private static boolean[] newPlayerNotice = new boolean[2];

	private MyDialog3ButtonText mPkGiftDialog;
	private MyDialogItemNotice mMyDialogItemNotice;
	private MyDialog3ButtonText mAllPartsGotDialog;
	private boolean mPkGiftAvailable = false;
	private boolean mWasCar6Got = false;

	/**
	 * Each row holds a minimum ranking in column 0, followed by weights out of 1,000,000 for
	 * fragments 1 to 6. Rows are scanned top-down and the first row whose threshold is at or below
	 * the ranking wins. Ranking 1200 skips 100000 and 10000 and picks the 1000 row, whose weights
	 * add up to 340,100, so about 66% of draws give no fragment.
	 */
	private final int[][] mFragmentChance = {
			{ 100000, 100000, 50000, 30000, 10000, 10000, 1 },
			{ 10000, 50000, 100000, 70000, 40000, 20000, 10 },
			{ 1000, 100000, 50000, 100000, 70000, 20000, 100 },
			{ 100, 100000, 50000, 50000, 100000, 100000, 1000 },
			{ 5, 100000, 150000, 150000, 150000, 100000, 10000 },
			{ 1, 20000, 20000, 20000, 20000, 20000, 800000 } };

	/**
	 * Used instead of mFragmentChance when Console reports the high rate. Its single row matches
	 * every ranking of 1 or more. The six weights of 160,000 add up to 960,000, so 4% of draws
	 * give nothing.
	 */
	private final int[][] mFragmentChanceHigh = { { 1, 160000, 160000, 160000, 160000, 160000, 160000 } };

	/**
	 * Built by initMsgHandler on the thread that runs onCreate and set to null in destory. The
	 * notice timer checks it for null before sending.
	 */
	private static Handler mHandler;

	// 金币赛及挑战赛，奖励等的提示
	ImageView iv_rewardTip;

	private View.OnClickListener clickListener;

	private AdapterView.OnItemClickListener mItemClickListener;

	private ArrayList<ChallengerInfo> mListData;


	private ImageView arraw_left;
	private ImageView arraw_right;



	/**
	 * Both are set in getPkInfo once the network check passes, and cleared in destory.
	 */
	private static ChallengerInfo mPlayerChallengerInfo;
	private static ChallengerInfo mNpcChallengerInfo;

	/**
	 * One model per car index, 0 to 7, filled by initCars. mObj3dsweiyi is a parallel array whose
	 * entries may be null, so each use checks both the array and the entry.
	 */
	private Object3D[] mObj3ds;
	private Object3D[] mObj3dsweiyi;

	// 提示提升汽车属性.
	private ImageButton2 strengbtn;

	private ScreenBroadcastReceiver mScreenReceiver;
	Animation psb_animation;
	ProgressBar psb_map_loading;
	private ImageView selMap;
	private ImageView selMap_arraw_left;
	private ImageView selMap_arraw_right;
	private ImageView selMap_lock;
	/**
	 * Index into Init.ALL_MAP of the map shown in the picker. The map index stored in PlayerInfo
	 * is this value plus one. onCreate starts it at the highest opened map.
	 */
	public static int curSceneID;

	/**
	 * True while the server login sequence is running. While it is true, setMapInfo does not
	 * request map or territory info from GameNet.
	 */
	private boolean loadingMapInfo = false;



	/**
	 * mTimer polls for a connection once per second. mTimer_publicnotice drives the notice ticks.
	 * Both are cancelled and nulled in destory.
	 */
	private Timer mTimer;
	private Timer mTimer_publicnotice;
	/**
	 * Time in milliseconds at which the last MSG_SHOWNOTICE was sent. The notice timer spaces
	 * notices at least 5 seconds apart from it.
	 */
	private long pre_ptime;

	/**
	 * Resets the oil refill date to 0 and saves once the player holds 5 or more oil. Below 5 it
	 * does nothing, so the refill timer keeps running.
	 */
	public static void clearOliTime(Context context) {
		if (PlayerInfo.getInstance().getOil() >= 5) {
			PlayerInfo.getInstance().setOilDate(0);
			Init.save(context);
		}
	}

	/**
	 * 准备挑战请求信息
	 * 
	 * @param player
	 *            玩家信息
	 * @param npc
	 *            与之PK的NPC
	 * @throws JSONException
	 */
	public void getPkInfo(final Activity activity,
			final ChallengerInfo player, final ChallengerInfo npc)
			throws JSONException {
		ZLog.d(LOG_TAG, "get pk info...");

		// With no connection, only the settings prompt is shown and no request fields are touched.
		boolean flag = Util.checkConnState(activity);
		if (!flag) {
			showNewWorkSetup(activity);
		} else {
			showPKLoading(activity);

			mPlayerChallengerInfo = player;
			mNpcChallengerInfo = npc;

			// The request is command "2" and carries the player id, the opponent id, the
			// opponent's rank and the current pkType.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("cmd", "2");
			jsonObject.put("who", player.mId);
			jsonObject.put("target", npc.mId);
			jsonObject.put("targetrank", npc.mRanking);

			jsonObject.put("type", pkType);
		}
	}

	private static void cancelPKLoading() {
		if (mPkLoadingDialog != null) {
			mPkLoadingDialog.dismiss();
			mPkLoadingDialog = null;
		}
	}

	/**
	 * Raises netWorkEnabledRefreshFlag before showing the dialog, so that a later connectivity
	 * broadcast refreshes the view.
	 */
	private static void showNewWorkSetup(final Activity activity) {
		netWorkEnabledRefreshFlag = true;
		new AlertDialog.Builder(activity).setTitle("网络设置提示")
				.setMessage("网络连接不可用,是否进行设置?")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// From API level 11 the public wireless-settings action is used. Older
						// devices get an explicit settings component started with the VIEW action.
						if (Build.VERSION.SDK_INT > 10) {
							intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(component);
							intent.setAction("android.intent.action.VIEW");
						}
						activity.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private Context context;

	/**
	 * The prompt title comes from the server's phone tip, or a default text when that tip is
	 * empty. The dialog can't be dismissed by back, only through its buttons. The confirm button
	 * hands the raw text to setPhoneNum(String).
	 */
	void setPhoneNum() {

		final EditText phoneInput = new EditText(context);
		phoneInput.setFocusable(true);
		Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(GameNet.getInstance().getSetPhoneTip().equals("") ? "请输入电话号码"
				: GameNet.getInstance().getSetPhoneTip()).setView(phoneInput)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				setPhoneNum(phoneInput.getText().toString());
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	public void setPhoneNum(final String phoneNum) {
		// Accepts 6 to 11 characters and nothing else. A 5-character entry gets the error toast,
		// and an 11-character entry goes to the server.
		if (phoneNum.length() > 5 && phoneNum.length() <= 11) {
			Message msg = new Message();
			msg.what = MSG_TOAST;
			msg.obj = "请稍后";
			mHandler.sendMessage(msg);
			// The callbacks report only by posting MSG_TOAST through mHandler, so the toast is
			// shown on the handler's thread whichever thread the callback runs on.
			final NetCallback nbc = new NetCallback() {

				@Override
				public void onUserOperFailed() {
					Message msg = new Message();
					msg.what = MSG_TOAST;
					msg.obj = "设置失败，请确认输入的电话号码是否正确，或者网络没开启";
					mHandler.sendMessage(msg);
				}

				@Override
				public void onBillingSuccess(String[] data) {
					// On success the tip and the needSetPhone flag are cleared and saved, so that
					// login does not post MSG_SETPHONE again.
					GameNet.getInstance().setPhoneTip = "";
					GameNet.getInstance().needSetPhone = false;
					GameNet.getInstance().saveNetInfo(context);
					Message msg = new Message();
					msg.what = MSG_TOAST;
					msg.obj = "上传成功，请保持您的联系方式畅通以便我们尽快联系您";
					mHandler.sendMessage(msg);
				}
			};
			// The upload runs on a new worker thread so the dialog's click handler returns right
			// away.
			new Thread() {
				public void run() {
					GameNet.getInstance().setPhoneNum(phoneNum, nbc);
				}
			}.start();
		} else {
			Message msg = new Message();
			msg.what = MSG_TOAST;
			msg.obj = "错误的电话号码";
			mHandler.sendMessage(msg);
		}
	}

	private static void showPKLoading(final Activity activity) {
		mPkLoadingDialog = new ProgressDialog(activity);
		mPkLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mPkLoadingDialog.setMessage("正在获取对手信息.....");
		mPkLoadingDialog.setIndeterminate(false);
		mPkLoadingDialog.setCancelable(true);
		mPkLoadingDialog.show();
	}

	/**
	 * Tears down the scene and state, finishes, sets the flag that keeps the background music
	 * playing, and opens MainActivity.
	 */
	public void back(final View view) {

		destory();
		finish();
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Removes the GL view from its layout before the world is disposed, then drops every scene
	 * reference, stops both timers and the gold-time thread, and clears the static handler and PK
	 * state. It uses world, mGLView and mObj3ds without null checks, so the scene from initWorld
	 * must still exist. The last loop removes the "car_1" to "car_8" textures registered in
	 * initCars.
	 */
	public void destory() {
		ViewGroup layout_car = (ViewGroup) findViewById(R.id.layoutForCar);
		layout_car.removeView(mGLView);

		Res.object3d.unloadAll();
		world.removeAll();

		for (int i = 0; i < mObj3ds.length; i++) {
			mObj3ds[i] = null;
		}
		mGLView.destroyDrawingCache();
		world.dispose();
		Res.clear();

		world = null;
		mRenderer = null;
		mGLView = null;

		mObj3ds = null;
		mUpdateGoldTimeThread.destroy();
		mPkLoadingDialog = null;
		mPlayerChallengerInfo = null;

		mNpcChallengerInfo = null;
		mHandler = null;
		if (mTimer_publicnotice != null) {
			mTimer_publicnotice.cancel();
			mTimer_publicnotice = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		finish();

		if (mUpdateGoldTimeThread.mRunning) {
			mUpdateGoldTimeThread.destroy();
		}
		isInMainControl = false;
		System.gc();

		for (int i = 0; i < 8; i++)
			TextureManager.getInstance().removeTexture("car_" + (i + 1));

	}

	/**
	 * Does the same scene teardown as destory, but guarded by world != null, so a second call does
	 * nothing. Timers, the handler and the gold-time thread are left running so that onResume can
	 * rebuild the scene with initWorld.
	 */
	private void destoryWord() {
		if (world != null) {
			ViewGroup layout_car = (ViewGroup) findViewById(R.id.layoutForCar);
			layout_car.removeView(mGLView);
			Res.object3d.unloadAll();
			world.removeAll();

			for (int i = 0; i < mObj3ds.length; i++) {
				mObj3ds[i] = null;
			}
			mGLView.destroyDrawingCache();
			world.dispose();
			Res.clear();

			world = null;
			mRenderer = null;
			mGLView = null;

			mObj3ds = null;

			for (int i = 0; i < 8; i++)
				TextureManager.getInstance().removeTexture("car_" + (i + 1));
		}
	}

	/**
	 * Guard that stops purchase dialogs or SMS requests from stacking up. Each purchase flow sets
	 * it, and each callback outcome or dialog button clears it.
	 */
	private boolean smsIsSending = false;

	private void buyGoldRaceTicket(final int mapId) {
		// Fee code 9. On success it marks the race as entered from a purchase, calls
		// Util.updateMapTime(mapId, 0, 0) and runs entryGame again.
		Item.sendSMS(MainControl.this, 9,
				new SMSCallback() {

					@Override
					public void onUserOperCancel(String arg0) {
						smsIsSending = false;
					}

					@Override
					public void onBillingSuccess(String arg0, String toast) {
						Handler3D.entryGlodRaceFromBuy = true;
						Util.updateMapTime(mapId, 0, 0);
						entryGame();
						smsIsSending = false;

					}

					@Override
					public void onBillingFail(String arg0, int arg1, String arg2) {
						smsIsSending = false;
					}
				});
	}

	/**
	 * Returns at once while another purchase is in flight. Both buttons clear the guard, and the
	 * confirm button starts the ticket purchase.
	 */
	private void noticeDialogGoldTimeDisEntry(final int mapId) {
		if (smsIsSending) {
			return;
		}
		smsIsSending = true;
		Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Only one million gold coins with extreme ease, you can enter the yuan. Whether to continue?");
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						buyGoldRaceTicket(mapId);
						smsIsSending = false;
					}
				});

		builder.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						smsIsSending = false;
					}
				});

		builder.show();

	}

	private void entryTaskAndTool() {
	}

	/**
	 * Unlocks the current map, saves, and redraws the map panel so the lock icon hides.
	 */
	private void openMap() {
		Util.unLockMap(curSceneID);
		Init.save(getApplicationContext());
		setMapInfo();
	}

	/**
	 * Buys the current map through fee code 9 and opens it on success. The guard is cleared on
	 * every callback outcome.
	 */
	private void buyMap() {
		if (smsIsSending) {
			return;
		}
		smsIsSending = true;
		Item.sendSMS(MainControl.this, 9,
				new SMSCallback() {

					@Override
					public void onUserOperCancel(String arg0) {
						smsIsSending = false;
					}

					@Override
					public void onBillingSuccess(String arg0, String toast) {
						openMap();
						smsIsSending = false;
					}

					@Override
					public void onBillingFail(String arg0, int arg1, String arg2) {
						smsIsSending = false;
					}
				});

	}

	private void buyCar(final int carIndex) {
		final int glodFeeType;
		int checkf;
		// Price is index × 500,000. Index 3 costs 1,500,000. needGlod is the absolute gap between
		// balance and price, and it is the shortfall only when the balance is lower.
		final int carPrice = carIndex * 50 * 10000;
		int needGlod = Math.abs(PlayerInfo.getInstance().getMoney() - carPrice);

		mPkGiftDialog = new MyDialog3ButtonText(MainControl.this);
		ImageView rightButton = (ImageView) mPkGiftDialog
				.findViewById(R.id.dialog_right_button);
		ImageView leftButton = (ImageView) mPkGiftDialog
				.findViewById(R.id.dialog_left_button);

		rightButton.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);

		if (PlayerInfo.getInstance().getMoney() >= carPrice) {
			mPkGiftDialog.setText("The car is not open, only " + carPrice
					+ " gold coins can be cool with the car, turned on?");
			glodFeeType = 2;
		} else {
			// The top-up pack is picked by shortfall in units of 10,000, using integer division.
			// Balance 200,000 for car 7 (price 3,500,000) gives a shortfall of 3,300,000, which is
			// 330 units, below 388, so fee code 2 is used. A shortfall of 3,880,000 or more picks
			// fee code 3.
			if (needGlod / 10000 < 388) {
				glodFeeType = 2;
				checkf = 388;
			} else {
				glodFeeType = 3;
				checkf = 888;
			}
			mPkGiftDialog.setText("The car is not open, only " + carPrice
					+ " gold coins can be in possession of the cool car, you have "
					+ needGlod + " gold coins, whether to buy " + checkf
					* 10000 + " gold coins?");
		}

		mPkGiftDialog.setOnClickListener(Button.RIGHT, new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Money is checked again at click time, because a finished top-up may have raised
				// the balance since the dialog opened. When it is enough, mCarIndex is unlocked,
				// paid for and saved.
				if (PlayerInfo.getInstance().getMoney() >= carPrice) {
					PlayerInfo.getInstance().setMoney(
							PlayerInfo.getInstance().getMoney() - carPrice);
					Util.carOpened(mCarIndex);
					Init.save(context);
					setStrengormodifyVisi();
					mPkGiftDialog.dismiss();
					updateMoney();
				} else {
					SMSCallback bc = new SMSCallback() {

						@Override
						public void onUserOperCancel(String arg0) {
						}

						@Override
						public void onBillingSuccess(String arg0, String toast) {
							// Fee code 2 adds 3,880,000 and fee code 3 adds 8,880,000. The dialog
							// stays open with new text, so the next right click takes the gold
							// branch above.
							if (glodFeeType == 2) {
								PlayerInfo.getInstance().setMoney(
										PlayerInfo.getInstance().getMoney() + 3880000);
							} else if (glodFeeType == 3) {
								PlayerInfo.getInstance().setMoney(
										PlayerInfo.getInstance().getMoney() + 8880000);
							}
							updateMoney();
							Init.save(context);
							mPkGiftDialog.setText("Only " + carPrice
									+ " gold coins to have the cool car, whether to open?");
						}

						@Override
						public void onBillingFail(String arg0, int arg1, String arg2) {
						}
					};
					Item.sendSMS(MainControl.this, glodFeeType, bc);
				}

			}
		});

		mPkGiftDialog.setOnClickListener(Button.LEFT,
				new OnClickListener() {

					@Override
					public void onClick(View view) {
						mPkGiftDialog.dismiss();
					}
				});

		mPkGiftDialog.show();
	}

	/**
	 * actIndex indexes GameInfo.activites. The entry price is charged and saved before anything
	 * else, the best owned car is forced in, and the map comes from the activity rather than from
	 * the picker.
	 */
	public void entryMatchGame(int actIndex) {

		ActInfo act = GameInfo.activites.get(actIndex);
		DataEyeSDK.entryMartch(act.id);
		PlayerInfo.getInstance().setMoney(
				PlayerInfo.getInstance().getMoney() - act.price);
		Init.save(context);
		updateMoney();
		Handler3D.actIndex = actIndex;
		Handler3D.isMatch = true;

		curSceneID = act.mapIndex;
		Map map = Init.ALL_MAP.get(act.mapIndex);
		MapModel model = map.getMapModels().get(0);
		PlayerInfo.getInstance().CAR_ID = mCarIndex = GameInfo
				.getGoodestCar();
		PlayerInfo.getInstance().MAP_ID = map.getId();
		PlayerInfo.getInstance().MAP_ID_INDEX = act.mapIndex + 1;
		PlayerInfo.getInstance().MAP_ID_TYPE = model.getType();
		GameData gameData = GameData.create(RaceMode.SINGLE);

		if (!Util.isGoldRace(act.mapIndex + 1)) {

			int equipItems[] = { Item.MISSILE, Item.MINE, Item.DEFENSE, Item.SPEED_UP, Item.BIG_BOMB };
			EquipItem items[] = new EquipItem[equipItems.length];
			// bangoods is a comma-separated list of slot indexes into equipItems. With "0,3", the
			// missile and speed-up slots stay null. Entries that aren't numbers parse as -1 and
			// ban nothing.
			String bangoods[] = act.bangoods.split(",");

			for (int i = 0; i < items.length; i++) {
				boolean canTack = true;
				if (bangoods != null) {
					for (int j = 0; j < bangoods.length; j++) {
						int goodsIndex = -1;
						try {
							goodsIndex = Integer.parseInt(bangoods[j]);
						} catch (Exception e) {
						}
						if (goodsIndex == i) {
							canTack = false;
							break;
						}
					}
				}
				if (canTack) {
					int type = equipItems[i];
					int num = Util.getPlayerItemNum(type);
					items[i] = new EquipItem(type, num, true);
				}
			}
			RuntimeGameInfo info = RuntimeGameInfo.getInstance();
			info.getPlayerData().setEquipItemInfo(new EquipItemInfo(items));
			gameData.getPlayerData().setEquipItemInfo(
					new EquipItemInfo(items));
			info.getPlayerData().getEquipCarInfo().setCarIndex(mCarIndex);
			// The hub is torn down and finished before the race activity is entered.
			destory();
			finish();
			Handler3D.entryGame(this, gameData);
		} else {
			RuntimeGameInfo.getInstance().getPlayerData().getEquipCarInfo()
					.setCarIndex(mCarIndex);
			// 赛金币赛时，不需要道具
			mUpdateGoldTimeThread.destroy();
			destory();
			finish();
			Handler3D.entryGame(this, gameData);
		}
	}

	/**
	 * Set by entryGame_step2 and nulled at the start of entryGame, so an earlier race setup is
	 * never reused.
	 */
	GameData gameData;

	private void entryGame() {
		Handler3D.isMatch = false;
		RuntimeGameInfo.destory();
		gameData = null;
		// The gates run in order: map opened, then car opened, then entryGame_step2. A locked map
		// shows a dialog whose OK button clears the guard first, because buyMap returns early
		// while the guard is set.
		if (!PlayerInfo.sceneOpened(curSceneID)) {
			if (smsIsSending)
				return;
			smsIsSending = true;
			Builder builder = new AlertDialog.Builder(MainControl.this);
			builder.setCancelable(false);
			builder.setMessage("Map is not yet open");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							smsIsSending = false;
							buyMap();
							dialog.dismiss();
						}
					});
			builder.show();
		} else if (!Util.checkOpened(mCarIndex)) {
			buyCar(mCarIndex);
		} else {
			entryGame_step2();
		}
	}

	/**
	 * Writes the chosen car and map into PlayerInfo and saves. A gold map with model time still
	 * above 0 offers a ticket purchase and returns without starting. Every other case creates
	 * single-race game data.
	 */
	public void entryGame_step2() {
		Map map = Init.ALL_MAP.get(curSceneID);
		MapModel model = map.getMapModels().get(0);
		PlayerInfo.getInstance().CAR_ID = mCarIndex;
		PlayerInfo.getInstance().MAP_ID = map.getId();
		PlayerInfo.getInstance().MAP_ID_INDEX = curSceneID + 1;
		PlayerInfo.getInstance().MAP_ID_TYPE = model.getType();
		Init.save(getApplicationContext());

		if (Util.isGoldRace(map.getId())) {
			if (Util.getModelTime(map.getId(), 0) > 0) {
				noticeDialogGoldTimeDisEntry(map.getId());
				return;
			} else {

				gameData = GameData.create(RaceMode.SINGLE);
			}
		} else {
			gameData = GameData.create(RaceMode.SINGLE);
		}

		// Both branches above assign gameData, so this block runs whenever the method does not
		// return early.
		if (gameData != null) {
			DataEyeSDK.entryGame(curSceneID);

			// Normal races carry the five race item types with the player's current counts.
			if (!Util.isGoldRace(curSceneID + 1)) {
				int equipItems[] = { Item.MISSILE, Item.MINE, Item.DEFENSE, Item.SPEED_UP, Item.BIG_BOMB };
				EquipItem items[] = new EquipItem[equipItems.length];
				for (int i = 0; i < items.length; i++) {

					int type = equipItems[i];
					int num = Util.getPlayerItemNum(type);
					items[i] = new EquipItem(type, num, true);
				}

				gameData.getPlayerData().setEquipItemInfo(
						new EquipItemInfo(items));

				destory();
				finish();
				Handler3D.entryGame(this, gameData);
			} else {

				// 赛金币赛时，不需要道具
				mUpdateGoldTimeThread.destroy();
				destory();
				finish();
				Handler3D.entryGame(this, gameData);

			}
		}
	}

	public void onLuckDrawPressed(View argu0) {
	}

	private void goToStore() {
	}



	private ImageButton2 imgBtnPk;
	private ImageButton2 imgBtnRevenge;
	private ImageButton2 imgBtnNotice;
	private View noticeNumRL;

	private View noticeNumTV;

	/**
	 * Back goes through the same teardown and return path as the back button.
	 */
	@Override
	public void onBackPressed() {
		back(null);
	}

	public void singleGame(final View view) {
	}

	public void startEnhanceAni(final View v) {
	}

	void buyOil() {

		// Oil is capped: at 99 or more only an info dialog is shown.
		if (PlayerInfo.getInstance().getOil() >= 99) {
			Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("油箱太多啦，先用掉在说吧。");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			return;
		} else {

			final int tmoney = PlayerInfo.getInstance().getMoney();
			// Pay item 404 sets both the gold price and the amount of oil added. When affordable,
			// gold is spent, oil is added and clearOliTime may reset the refill timer.
			PayItem oil = Item.getInstance().getPayItem(404);
			if (tmoney >= oil.priceGold) {
				PlayerInfo.getInstance().setMoney(tmoney - oil.priceGold);
				int oil_num = PlayerInfo.getInstance().getOil();
				oil_num += Item.getInstance().getPayItem(404).buyNum;
				PlayerInfo.getInstance().setOil(oil_num);
				clearOliTime(MainControl.this);

				// The success toast and the money refresh are posted through mHandler.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(MainControl.this, "购买成功！", 0).show();
						MainControl.this.updateMoney();

					}
				});

			} else {
				SMSCallback billingcallback = new SMSCallback() {

					@Override
					public void onUserOperCancel(String arg0) {
					}

					@Override
					public void onBillingSuccess(String arg0, String toast) {
						// The SMS top-up sets money to the balance read at the start of buyOil
						// plus 7,180,000, then refreshes the display and saves.
						PlayerInfo.getInstance().setMoney(tmoney + 7180000);
						updateMoney();
						Init.save(getApplicationContext());
					}

					@Override
					public void onBillingFail(String arg0, int arg1, String arg2) {
					}
				};

				Item.sendSMS(MainControl.this, 2,
						billingcallback);
			}
		}
	}

	MyRenderer mRenderer;
	GLSurfaceView mGLView;
	private ImageView money_view;

	/**
	 * The call order matters. The layout is set before initView looks up views, adjustCarId runs
	 * before the scene is built, initCars creates the location array before initLocation fills it,
	 * and mRenderer must exist before runFirst is set.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		isInMainControl = true;

		// Keeps the screen on while the hub is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PlayerInfo.createSingleton(this);
		initMsgHandler();
		Init.ReadMap(this);
		Init.ReadCar(this);
		GameNet.loadNetInfo(this);
		GameNet.getInstance().setImsi(context);
		GameViewManager.t_mTotalGroup = 0;



		// Clears race flags that a previous race may have left set.
		Handler3D.entryGlodRaceFromBuy = false;
		Handler3D.testDriveCar8 = false;
		Handler3D.isRaceing = false;
		mCarIndex = 0;
		preCarIndex = 0;
		rotateYSP = 0.01f;
		PNoticeTimes = 0;
		// The best owned car replaces the 0 set above as the starting selection.
		mCarIndex = GameInfo.getGoodestCar();

		screenMatching();

		initView();
		adjustCarId();
		initWorld();
		updateAttribute();

		GameInfo.weightForGlodRace = 0;

		// Scans from the last map downwards and stops at the first opened one, so the picker opens
		// on the highest unlocked map.
		for (int i = Init.ALL_MAP.size() - 1; i >= 0; i--) {
			if (PlayerInfo.sceneOpened(i)) {
				curSceneID = i;
				break;
			}
		}
		initLocation();

		// Tells the renderer to build the world and set the camera and lights on its first surface
		// change.
		mRenderer.runFirst = true;

		// When the start car isn't the first, a slide to the left is started, just as a right step
		// would start one, and only the cars next to the selection are shown.
		if (mCarIndex > 0) {

			preCarIndex = mCarIndex;
			carMoveSpeed = -8;
			carMoveFp = 100;
			doMoveing = true;
			rotateYSP = 0.01f;
			mObj3ds[mCarIndex].setVisibility(true);
			adujstCarLocation();
		}

		setStrengormodifyVisi();
		setMapInfo();
		setArrawVisible();

		Facade.Instance().showBanner(IAd.BANNER_SIZE.FULL_BANNER, IAd.AD_POS.MIDDLE_TOP, null);
	}

	/**
	 * Shows a gift dialog only when the player is past map index 2 or the user asked for it (view
	 * true). While new-player gifts remain, a draw r in 0 to 99 picks type 4 when r is 70 or more
	 * and car 7 is locked, type 0 when r is below 50, and type 2 otherwise. So r = 80 with car 7
	 * open gives type 2. With no gifts left, type 5 is shown.
	 */
	private void popGift(boolean view) {
		int type;

		if ((curSceneID > 2 || view)
				&& PlayerInfo.getInstance().getBuyNewPlayerGift() > 0) {

			int rate = Math.abs(new Random().nextInt(100));
			if (rate >= 70 && !Util.checkOpened(7)) {
				type = 4;
			} else if (rate < 50) {
				type = 0;
			} else {
				type = 2;
			}
			MydialogGift dg = new MydialogGift(context);
			dg.setType((byte) type);
			dg.setMControl(this);
			dg.show();
		} else if (curSceneID > 2 || view) {
			MydialogGift dg = new MydialogGift(context);
			dg.setType((byte) 5);
			dg.setMControl(this);
			dg.show();
		}
	}

	private void setNicknameIFNotName() {
		// Returns when a nickname already exists, or when there is no server tip and the player
		// has fewer than 3 maps.
		if ((GameNet.ShowSetNickTip.equals("") && PlayerInfo.getInstance()
				.map.size() < 3)
				|| !GameNet.getInstance().getNickName().equals(""))
			return;
		NetCallback callback = new NetCallback() {
			@Override
			public void onUserOperFailed() {
			}

			// On success MSG_SETNICKNAME is posted. That updates the label and calls this method
			// again, which now returns because the nickname is set.
			@Override
			public void onBillingSuccess(String[] data) {
				mHandler.sendEmptyMessage(MSG_SETNICKNAME);
			}
		};

		MyDialogSetNickname dsn = new MyDialogSetNickname(context);
		if (!GameNet.ShowSetNickTip.equals("")) {
			dsn.setTip(GameNet.ShowSetNickTip);
		} else if (PlayerInfo.getInstance().map.size() >= 3)
			dsn.setTip("排名PK，夺取领地，享受更多精彩，请输入您的大名让更多人认识您");
		dsn.setCallBack(callback);
		dsn.show();
	}

	/**
	 * True when any reported network is in the CONNECTED state, not only the active one.
	 */
	private boolean goodNet() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
		for (int i = 0; i < networkInfo.length; i++) {
			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	private int PNoticeIndex = 0;
	private int PNoticeTimes = 0;

	private void setpublicNotice() {
	}

	/**
	 * Ticks once a second on the timer thread. When 5 seconds have passed since the last notice
	 * and the reward tip isn't showing, it stamps pre_ptime and posts MSG_SHOWNOTICE.
	 */
	private void startpNoticeListen() {
		mTimer_publicnotice = new Timer();
		mTimer_publicnotice.schedule(new TimerTask() {
			@Override
			public void run() {
				if (System.currentTimeMillis() - pre_ptime >= 5000
						&& iv_rewardTip.getVisibility() != View.VISIBLE) {
					pre_ptime = System.currentTimeMillis();
					if (mHandler != null) {
						mHandler.sendEmptyMessage(MSG_SHOWNOTICE);
					}
				} else if (iv_rewardTip.getVisibility() != View.VISIBLE
						&& System.currentTimeMillis() - pre_ptime >= 10000) {
					iv_rewardTip.setVisibility(View.INVISIBLE);
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Polls once a second and cancels itself at the first connection, then starts the server load.
	 */
	private void startNetListen() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (goodNet()) {
					mTimer.cancel();
					loadingInfoFromServer();
				}
			}
		}, 1000, 1000);

	}

	/**
	 * Marks map info as loading, then on a worker thread either waits for a network, fetches the
	 * server address when none is stored, or logs in straight away.
	 */
	private void loadingInfoFromServer() {
		this.loadingMapInfo = true;
		new Thread() {
			public void run() {
				if (!goodNet()) {
					startNetListen();
				} else {

					if (GameNet.getInstance().getSeerverAdd().equals("")) {
						load_getServer();
					} else {
						login();
					}
				}
			}
		}.start();
	}

	/**
	 * After the server address is saved, a missing user id leads to regist and an existing one
	 * leads to login. The failure callback does nothing.
	 */
	private void load_getServer() {
		NetCallback nbc = new NetCallback() {

			@Override
			public void onUserOperFailed() {
			}

			@Override
			public void onBillingSuccess(String[] data) {
				GameNet.getInstance().saveNetInfo(context);
				if (GameNet.getInstance().getUserId().equals(""))
					regist();
				else {
					login();
				}
			}
		};

		GameNet.getInstance().getServer(nbc);

	}

	/**
	 * On success the account is saved, the loading flag is cleared, the map, nickname and
	 * reward-tip refreshes are queued, notices are fetched and the notice timer starts. The
	 * login-reward and phone prompts are queued only when GameNet asks for them.
	 */
	private void regist() {
		NetCallback nbc = new NetCallback() {

			@Override
			public void onUserOperFailed() {
			}

			@Override
			public void onBillingSuccess(String[] data) {
				GameNet.getInstance().saveNetInfo(context);
				loadingMapInfo = false;
				mHandler.sendEmptyMessage(MSG_SETMAP);
				mHandler.sendEmptyMessage(MSG_SETNICKNAME);
				mHandler.sendEmptyMessage(MSG_SETREWARDTIP);
				GameNet.getInstance().getNotice(context);
				startpNoticeListen();
				if (GameNet.getInstance().showLoginDialog) {
					mHandler.sendEmptyMessage(MSG_SHOWLOGINREWARD);
				}
				if (GameNet.getInstance().needSetPhone) {
					mHandler.sendEmptyMessage(MSG_SETPHONE);
				}
			}
		};
		GameNet.getInstance().regist(nbc);

	}

	/**
	 * Same success path as regist, except that notices are not fetched here.
	 */
	private void login() {
		NetCallback nbc = new NetCallback() {

			@Override
			public void onUserOperFailed() {
			}

			@Override
			public void onBillingSuccess(String[] data) {
				GameNet.getInstance().saveNetInfo(context);

				loadingMapInfo = false;
				mHandler.sendEmptyMessage(MSG_SETMAP);
				mHandler.sendEmptyMessage(MSG_SETNICKNAME);
				mHandler.sendEmptyMessage(MSG_SETREWARDTIP);
				if (GameNet.getInstance().showLoginDialog) {
					mHandler.sendEmptyMessage(MSG_SHOWLOGINREWARD);
				}
				startpNoticeListen();
				if (GameNet.getInstance().needSetPhone) {
					mHandler.sendEmptyMessage(MSG_SETPHONE);
				}

			}
		};
		GameNet.getInstance().login(nbc);

	}

	/**
	 * Hides the right arrow on the last car and the left arrow on the first. Each branch changes
	 * only views in the opposite state, so an arrow set to GONE is never touched.
	 */
	private void setArrawVisible() {
		if (mCarIndex == mObj3ds.length - 1 && arraw_right != null
				&& arraw_right.getVisibility() == View.VISIBLE)
			arraw_right.setVisibility(View.INVISIBLE);
		else if (arraw_right != null
				&& arraw_right.getVisibility() == View.INVISIBLE)
			arraw_right.setVisibility(View.VISIBLE);

		if (mCarIndex == 0 && arraw_left != null
				&& arraw_left.getVisibility() == View.VISIBLE)
			arraw_left.setVisibility(View.INVISIBLE);
		else if (arraw_left != null
				&& arraw_left.getVisibility() == View.INVISIBLE)
			arraw_left.setVisibility(View.VISIBLE);
	}

	public void setNickName(final View view) {
	}

	public void next(final View view) {
		entryGame();
	}

	public void gc_clickTerritify(final View view) {
	}

	public void gc_clickback(final View view) {
		back(null);
	}

	/**
	 * Opening the mail clears the reward tip. The notice dialog opens only when personal notices
	 * exist, and otherwise a toast says there are none.
	 */
	public void gc_clickMail(final View view) {
		iv_rewardTip.setBackgroundDrawable(null);
		iv_rewardTip.setVisibility(View.INVISIBLE);
		if (GameNet.getInstance().personNotice.size() > 0) {
			MyDialogItemNotice builder = new MyDialogItemNotice(this,
					R.style.popup, 0);
			builder.setMainControl(this);
			builder.show();
		} else
			Toast.makeText(context, "当前没有信息", Toast.LENGTH_SHORT).show();
	}

	public void gc_clickActivity(final View view) {
		MyDialogItemActivity builder = new MyDialogItemActivity(this);
		builder.setMainControl(this);
		builder.show();

	}

	public void gc_clickTop(final View view) {
	}

	public void gc_clickSetting(final View view) {
		MyDialogSet builder = new MyDialogSet(this);
		builder.show();
	}

	public void gc_clickShop(View view) {
		Facade.Instance().showFreeCoin();
	}

	public void getGift(final View view) {
		popGift(true);
	}

	public void getMoney(final View view) {

		gc_clickShop(null);
	}



	/**
	 * The map image is looked up by name as "scene" plus the index, for example scene3 for index
	 * 3. The gold-time display is shown only for gold-race maps.
	 */
	private void setMapInfo() {
		Map map = Init.ALL_MAP.get(curSceneID);

		String imgname = "scene" + curSceneID;
		int imgid = this.getResources().getIdentifier(imgname, "drawable",
				getPackageName());
		selMap.setBackgroundResource(imgid);
		mUpdateGoldTimeThread.setCurrentMapId(map.getId());
		if (Util.isGoldRace(map.getId())) {
			mUpdateGoldTimeThread.setVisiality(View.VISIBLE);

		} else {
			mUpdateGoldTimeThread.setVisiality(View.INVISIBLE);
		}

		// A locked map, other than the first, is unlocked and saved when the map before it is
		// opened, is a gold race and still has time left.
		if (curSceneID >= 1 && !PlayerInfo.sceneOpened(curSceneID)) {
			Map map_check = Init.ALL_MAP.get((curSceneID - 1));

			if (Util.isGoldRace(map_check.getId())
					&& Util.getSecond(Util.getLeftTimeOfGoldRace(map_check
							.getId())) > 0
					&& PlayerInfo.sceneOpened((curSceneID - 1))) {// 上个场景，是金币赛，并且还有剩余时间，则不锁此地图
				Util.unLockMap(curSceneID);
				Init.save(getApplicationContext());
			}
		}

		if (!PlayerInfo.sceneOpened(curSceneID)) {
			selMap_lock.setVisibility(View.VISIBLE);
		} else {
			selMap_lock.setVisibility(View.INVISIBLE);
		}

		if (curSceneID == 0)
			selMap_arraw_left.setVisibility(View.INVISIBLE);
		else
			selMap_arraw_left.setVisibility(View.VISIBLE);
		if (curSceneID == Init.ALL_MAP.size() - 1)
			selMap_arraw_right.setVisibility(View.INVISIBLE);

		else
			selMap_arraw_right.setVisibility(View.VISIBLE);


		// The server is queried only after login has finished.
		if (!loadingMapInfo) {

			GameNet.getInstance().getMapInfo(map.getId());

			TerrtoryInfo tinfo = GameNet.getInstance().getTerrtory(map.getId());

			if (tinfo != null) {
				byte mapType = Util.getMapType(map.getId());

				switch (mapType) {
					// Types 1 and 3 read make as milliseconds. For example, 83500 gives 1 minute,
					// 23 seconds and 500 ms. Type 2 reads it as a float divided by 1000. parseInt
					// throws NumberFormatException when make isn't an integer string.
					case 1: {
						int make = Integer.parseInt(tinfo.make);
						int minutes = make / 1000 / 60;
						int seconds = (make / 1000) % 60;
						int milliseconds = make % 1000;
						break;
					}
					case 2:

						float value = Float.parseFloat(tinfo.make) / 1000;
						break;
					case 3:

						int make = Integer.parseInt(tinfo.make);
						int minutes = make / 1000 / 60;
						int seconds = (make / 1000) % 60;
						int milliseconds = make % 1000;
						break;
				}
				if (tinfo.begettedtimes > 0) {
					String text = "本轮第 " + tinfo.begettedtimes + "代领主";
				}

			}

		}

	}

	/**
	 * Both map steps stop at the ends of Init.ALL_MAP and redraw the panel only when the index
	 * changes.
	 */
	public void gc_clickMapleft(final View view) {
		if (curSceneID > 0) {
			curSceneID--;
			setMapInfo();
		}

	}

	public void gc_clickMapRight(final View view) {
		if (curSceneID < Init.ALL_MAP.size() - 1) {
			curSceneID++;
			setMapInfo();
		}

	}

	/**
	 * Only the selected car and its two neighbours stay visible. With index 4, cars 3, 4 and 5
	 * show and the rest are hidden, along with any matching mObj3dsweiyi entries.
	 */
	private void adujstCarLocation() {
		for (int i = 0; i < mObj3ds.length; i++) {
			if (i >= mCarIndex - 1 && i <= mCarIndex + 1) {
				mObj3ds[i].setVisibility(true);
				if (mObj3dsweiyi != null && mObj3dsweiyi[i] != null)
					mObj3dsweiyi[i].setVisibility(true);
			} else {
				mObj3ds[i].setVisibility(false);
				if (mObj3dsweiyi != null && mObj3dsweiyi[i] != null)
					mObj3dsweiyi[i].setVisibility(false);
			}
		}
	}

	/**
	 * 切换到左边的车
	 *
	 * @param view
	 */
	public void gc_clickLeft(final View view) {

		// Stepping left sets speed to +8, so the renderer moves every car right until the new
		// selection reaches x = 0. The spin is reversed. The arrows and the enhance button are
		// refreshed even at the first car.
		if (mCarIndex > 0) {
			
			preCarIndex = mCarIndex;
			mCarIndex--;
			carMoveSpeed = 8;
			carMoveFp = 100;
			doMoveing = true;
			rotateYSP = -0.01f;
			mObj3ds[mCarIndex].setVisibility(true);
			adujstCarLocation();

			updateAttribute();

		}
		setArrawVisible();
		setStrengormodifyVisi();

	}

	/**
	 * 切换到右边的车，并更新属性
	 *
	 */
	public void gc_clickRight(final View view) {
		// Mirror of the left step: speed -8 moves the cars left until the next car reaches the
		// centre.
		if (mCarIndex < mObj3ds.length - 1) {

			preCarIndex = mCarIndex;
			mCarIndex++;
			carMoveSpeed = -8;
			carMoveFp = 100;
			doMoveing = true;
			rotateYSP = 0.01f;
			mObj3ds[mCarIndex].setVisibility(true);
			adujstCarLocation();
			updateAttribute();

		}
		setArrawVisible();
		setStrengormodifyVisi();

	}

	/**
	 * The guard blocks repeats. OK clears it and opens the free-coin offer through Facade, and
	 * Cancel only clears it.
	 */
	private void notEnoughMondy() {
		if (smsIsSending) {
			return;
		}
		smsIsSending = true;

		SMSCallback bc = new SMSCallback() {

			@Override
			public void onUserOperCancel(String arg0) {
				smsIsSending = false;
			}

			@Override
			public void onBillingSuccess(String arg0, String toast) {
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 10880000);
				Init.save(context);
				updateMoney();

			}

			@Override
			public void onBillingFail(String arg0, int arg1, String arg2) {
				smsIsSending = false;
			}
		};

		Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Gold shortage, whether free access");
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						smsIsSending = false;
						Facade.Instance().showFreeCoin();
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						smsIsSending = false;
					}
				});

		builder.show();
	}

	/**
	 * The enhance button shows only for an opened car that isn't enhanced yet.
	 */
	public void setStrengormodifyVisi() {
		ImageButton2 ibtn = (ImageButton2) findViewById(R.id.strengormodify);
		if (!Util.checkOpened(mCarIndex) || Util.checkStreng(mCarIndex)) {
			ibtn.setVisibility(View.INVISIBLE);
		} else {
			ibtn.setVisibility(View.VISIBLE);
		}

	}

	public void gc_clickstrengormodify(final View view) {
		if (!Util.checkOpened(mCarIndex) || Util.checkStreng(mCarIndex))
			return;
		int strengPrice;
		// Price depends on the index band. Indexes 0 to 2 cost (i+1)×50,000, so index 2 costs
		// 150,000. Indexes 3 to 5 cost (i+1)×100,000, so index 4 costs 500,000. Indexes 6 and up
		// cost (i+1)×500,000, so index 7 costs 4,000,000.
		if (mCarIndex < 3) {
			strengPrice = (mCarIndex + 1) * 5 * 10000;
		} else if (mCarIndex >= 3 && mCarIndex <= 5) {
			strengPrice = (mCarIndex + 1) * 10 * 10000;
		} else {
			strengPrice = (mCarIndex + 1) * 50 * 10000;
		}
		final int needMondy = strengPrice;
		int curMondy = PlayerInfo.getInstance().getMoney();
		if (curMondy < needMondy) {
			notEnoughMondy();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("As long as " + needMondy
					+ " gold coins can be perfect for your car, do you want to continue?");
			builder.setCancelable(false);
			builder.setPositiveButton("continue",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming spends the gold and adds the car to the streng list.
							// updateAttribute then draws 2 extra cells per bar, and the button
							// hides.
							PlayerInfo.getInstance().setMoney(
									PlayerInfo.getInstance().getMoney()
											- needMondy);
							PlayerInfo.getInstance().streng.add(mCarIndex);

							Toast.makeText(context, "Enhanced success", Toast.LENGTH_SHORT)
									.show();
							updateMoney();
							updateAttribute();
							Init.save(context);
							setStrengormodifyVisi();
							dialog.dismiss();
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.show();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();


	}

	/**
	 * The GL scene is released on every pause. onResume rebuilds it on every resume after the
	 * first.
	 */
	@Override
	protected void onPause() {
		super.onPause();
        destoryWord();

	}

	/**
	 * The first onResume follows onCreate, which has already built the scene, so it starts the
	 * server load instead of rebuilding.
	 */
	boolean isFirstRun = true;

    boolean isGetted7Day = false;

	@Override
	protected void onResume() {
		super.onResume();
		GameNet.loadNetInfo(this);


        if (!isFirstRun) {
            // Rebuilds the scene and positions. firstSet makes the renderer apply the location
            // offsets once, and runFirst rebuilds objects, camera and lights on the next surface
            // change.
            initWorld();
            initLocation();
            adujstCarLocation();

            mRenderer.firstSet = true;
            mRenderer.runFirst = true;

        } else {
            // The hub logs in when it opens, once loadNetInfo above has replaced GameNet.
            loadingInfoFromServer();
        }
        isFirstRun = false;

		// Free coins reported by the listener are added to the balance and saved.
		Facade.Instance().onResume(this, new IFreeResultListener() {

			@Override
			public void onResult(int freeCoins) {
				int money = PlayerInfo.getInstance().getMoney() + freeCoins;
				PlayerInfo.getInstance().setMoney(money);
				Init.save(MainControl.this);
			}
		});
	}


    Object3D chedeng = null;

    CarAttribute[] npcs = null;

	/**
	 * Indexes outside 0 and 1 are ignored.
	 */
	public static void setNewPlayerNotice(int idx) {
		if ((idx >= 0) && (idx < newPlayerNotice.length)) {
			newPlayerNotice[idx] = true;
		}
	}

	private void updateFlash() {
		setItemFlash(newPlayerNotice);

		for (int i = 0; i < newPlayerNotice.length; i++) {
			newPlayerNotice[i] = false;
		}
	}

	private void setItemFlash(boolean[] bFlash) {
	}

	/**
	 * When the server's "top" or "before" list is empty, the cached array is put back in its
	 * place. Otherwise the raw JSON text is written to the private file of the same name. With
	 * org.json, putting a null cached array removes the key, and a missing key makes new
	 * JSONArray("") throw JSONException.
	 */
	private JSONObject cache(JSONObject json) throws JSONException,
	IOException {

		JSONArray topListArray = new JSONArray(json.optString("top"));
		JSONArray beforeListArray = new JSONArray(json.optString("before"));

		if (topListArray.length() == 0) {
			if (mCachedTopArray != null) { 
				ZLog.d(LOG_TAG,
						"put old  topArray size:" + mCachedTopArray.length());
			}
			json.put("top", mCachedTopArray);
		} else {
			writeFile("top", json.optString("top"));
		}

		if (beforeListArray.length() == 0) {
			if (mCachedBeforeArray != null) { 
				ZLog.d(LOG_TAG,
						"put old  beforeArray size:"
								+ mCachedBeforeArray.length());
			}
			json.put("before", mCachedBeforeArray);
		} else {
			writeFile("before", json.optString("before"));
		}
		return json;
	}

	/**
	 * Same rule as cache, for the "top" list only, and it is stored in the "revenge" file.
	 */
	private JSONObject cacheRevenge(JSONObject json) throws JSONException,
	IOException {

		JSONArray topListArray = new JSONArray(json.optString("top"));

		if (topListArray.length() == 0) {
			if (mCachedTopArray != null) {
				ZLog.d(LOG_TAG,
						"put old  topArray size:" + mCachedTopArray.length());
			}
			json.put("top", mCachedTopArray);
		} else {
			writeFile("revenge", json.optString("top"));
		}
		return json;
	}

	/**
	 * Base power is the enhanced or normal value of CAR_ID. The mPower of each skill in the skill
	 * tree at its current level is added to it.
	 */
	private int calcPower() {
		int carIndex = PlayerInfo.getInstance().CAR_ID;
		int power = 0;
		if (Util.checkStreng(carIndex)) {
			power = Init.ALL_CAR.get(carIndex).getPowerEnchanced();
		} else {
			power = Init.ALL_CAR.get(carIndex).getPower();

		}
		SkillTree tree = PlayerInfo.getInstance().skillTree;
		int[] skills = tree.getAllSkillIndex();
		for (int i = 0; i < skills.length; i++) {
			int index = skills[i];
			power += Skill.getSkillInfo(index, tree.getSkillLV(index)).mPower;
		}
		return power;
	}


	/**
	 * Names longer than 32 characters are refused with a toast and false. Otherwise a command "4"
	 * request is built with the account name and the new name, isWaitingServer is set, and the
	 * method returns true.
	 */
	private boolean changeName(String name) throws JSONException {
		ZLog.d(LOG_TAG, "change name...");
		if (name.length() > 32) {
			Toast.makeText(this, "你输入的名字太长了！", Toast.LENGTH_SHORT).show();
			return false;
		}

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", "4");
		jsonObject.put("username", Constant.getUserName());
		jsonObject.put("name", name);

		isWaitingServer = true;
		ZLog.d(LOG_TAG, "change name,isWaitingServer:"
				+ isWaitingServer);
		return true;
	}

	private void updateLuckDrawEntry() {
	}

	/**
	 * A blank trimmed name shows a toast and leaves the dialog open. The first-rename bonus of 5
	 * missiles is given only when changeName returns true and bFirstTime is set. After any
	 * non-blank entry the dialog closes, including when a JSONException occurs.
	 */
	private void clickChangeName(String hint, final boolean bFirstTime) {
		final MyDialog3ButtonEditText dialog = new MyDialog3ButtonEditText(
				MainControl.this);
		EditText editText = (EditText) dialog.findViewById(R.id.challenge_name);
		editText.setHint(hint);
		dialog.setOnClickListener(Button.RIGHT, new OnClickListener() {

			@Override
			public void onClick(View view) {
				String name = dialog.getName().trim();
				if (name.equals("")) {
					Toast.makeText(MainControl.this, "请输入昵称", Toast.LENGTH_SHORT)
					.show();
				} else {
					try {
						if (changeName(name) && bFirstTime) {
							PlayerInfo.getInstance().setItemMissile(
									PlayerInfo.getInstance().getItemMissile() + 5);
							Init.save(MainControl.this);
							Toast.makeText(MainControl.this, "获得飞弹5个",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(MainControl.this, "改名失败。。。",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			}
		});

		dialog.show();
	}

	private void connServer() {

	}

	/**
	 * Reads the "pkresult" file and logs it. The AnimationData returned is the newly made object.
	 */
	private AnimationData createAnimationData() throws JSONException,
	IOException {
		ZLog.d(LOG_TAG, "createAnimationData...");
		AnimationData animationData = new AnimationData();
		String pkDataBuffer = readFile("pkresult");
		ZLog.d(LOG_TAG, "pkDataBuffer:" + pkDataBuffer);
		return animationData;
	}

	private void enhance() {
	}

	private void entrySelectCar(JSONObject json) throws JSONException {
	}

	/**
	 * 获取本地数据或者从服务器上获取数据
	 *
	 * @throws JSONException
	 * @throws IOException
	 */
	private void getData() throws JSONException, IOException {
	
		ZLog.d(LOG_TAG, "get data...");

		JSONObject jsonObject = new JSONObject();

		// Command "0" with the account name. getDataFromCache returns false in every case, so
		// "check" 0 is added each time.
		jsonObject.put("cmd", "0");
		jsonObject.put("username", Constant.getUserName());

		if (!this.getDataFromCache(jsonObject)) {
			ZLog.d(LOG_TAG, "客户端没有缓存，从服务器上获取!");
			jsonObject.put("check", 0);
		}
		isWaitingServer = true;
		ZLog.d(LOG_TAG, "getData,isWaitingServer:"
				+ isWaitingServer);
	}

	private void loadData() throws JSONException, IOException {

		// A notice that is showing takes precedence over both list loads.
		if (this.isNoticeShow) { 
			this.notice();

		} else if (pkType == 0) { // 加载挑战数据
			this.loadChallenge();
		} else { // 加载复仇数据
			this.loadRevenge();
		}
	}

	/**
	 * Any failure is logged and rethrown as a RuntimeException.
	 */
	private void loadRevenge() {
		try {
			this.revenge();
			this.getTasksNum();
		} catch (Exception e) {
			e.printStackTrace();
			ZLog.e(LOG_TAG, "loadRevenge failed:" + e);
			throw new RuntimeException(e);
		}
	}

	private void loadChallenge() throws JSONException, IOException {
		this.getData();
		this.getTasksNum();
	}

	/**
	 * 获取复仇数据
	 *
	 * @throws JSONException
	 * @throws IOException
	 */
	private void revenge() throws JSONException, IOException {
		
		ZLog.d(LOG_TAG, "revenge..");
	
		// Resets the player's neededrevenge count before the request is built. The cmd here is the
		// number 6, while other commands use strings.
		PlayerInfo.getInstance().neededrevenge = 0;

		JSONObject jsonObject = new JSONObject();

		jsonObject.put("cmd", 6);
		jsonObject.put("username", Constant.getUserName());

		if (!this.getRevengeDataFromCache(jsonObject)) {
			ZLog.d(LOG_TAG, "客户端没有缓存，从服务器上获取!");
			jsonObject.put("check", 0);
		}

		isWaitingServer = true;
		ZLog.d(LOG_TAG, "getData,isWaitingServer:"
				+ isWaitingServer);
	}

	private void notice() throws JSONException, IOException {
	}

	private void getTasksNum() throws JSONException, IOException {
	}

	/**
	 * readFile returns "" for a missing file, so both buffers may be empty. Only logging happens
	 * before false is returned.
	 */
	private boolean getDataFromCache(JSONObject jsonObject)
			throws IOException, JSONException {

		String topBuffer = readFile("top");
		String beforeBuffer = readFile("before");
		ZLog.d(LOG_TAG, "beforeBuffer:" + beforeBuffer);
		ZLog.d(LOG_TAG, "topBuffer:" + topBuffer);


		return false;
	}

	private boolean getRevengeDataFromCache(JSONObject jsonObject)
			throws IOException, JSONException {
		String topBuffer = readFile("revenge");
		ZLog.d(LOG_TAG, "topBuffer:" + topBuffer);

		return false;
	}

	/**
	 * 根据服务器端返回的数据获取JSONObject数据对象
	 *
	 * @param object
	 *            服务器端返回的数据对象
	 * @return
	 * @throws JSONException
	 */
	private JSONObject getJson(Object object) throws JSONException {
		// Returns null for null input. Otherwise it parses the text of toString() and throws
		// JSONException when that text isn't a JSON object.
		return null == object ? null : new JSONObject(object.toString());
	}

	/**
	 * 获取玩家自己
	 */
	private ChallengerInfo getPlayerInfo(List<ChallengerInfo> list) {
		// Returns the first entry with mType 1, the player's own row, or null after logging when
		// there is none.
		ChallengerInfo playChallengerInfo = null;
		for (int i = 0; i < list.size(); ++i) {
			if (list.get(i).mType == 1) { // 自己
				playChallengerInfo = list.get(i);
				ZLog.d(LOG_TAG,
						"获取到玩家.... name:" + playChallengerInfo.mName);
				break;
			}
		}
		if (playChallengerInfo == null) {
			ZLog.e(LOG_TAG, "获取不到玩家...");
		}
		return playChallengerInfo;
	}

	private void updateTopView() {
		mPkRevLV.setVisibility(View.VISIBLE);
		mNoticeRL.setVisibility(View.GONE);

		switch (pkType) {

		}
	}

	private void initClickListener() {
		// Only the player's own row reacts to a click. While that row's name still equals the
		// account username, the rename offers the first-time bonus.
		mItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChallengerInfo info = mListData.get(position);
				if (info.mType == 1) { // 玩家自己
					if (info.mName.equals(Constant.getUserName())) {
						clickChangeName("请输入昵称，首次改名得飞弹*5", true);
					} else {
						clickChangeName("请输入昵称", false);
					}
				}
			}
		};

		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				singleGame(v);

			}
		});
		findViewById(R.id.mm_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back(v);
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private void initMsgHandler() {
		// The handler attaches to the looper of the thread running onCreate, so the messages that
		// worker threads post are handled there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_TOAST)
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				else {
					processMessage(msg);
				}
			}
		};
	}

	private void initYouTong() {

	}

	private boolean isServerOK(JSONObject json) throws NumberFormatException,
	JSONException {
		boolean isOK = false;
		// Any non-null JSON with at least one key counts as OK. Anything else resets isProcessing
		// through processConnectionFail.
		if (json != null && 0 != json.length()) {

			isOK = true;
		} else {
			ZLog.d(LOG_TAG, "无法从服务器获取数据");
			processConnectionFail();
			isOK = false;
		}
		return isOK;
	}

	private void letPlayerChangeName() {
		ChallengerInfo player = getPlayerInfo(mListData);
		// The rename prompt appears only after a race (intent extra backFromRace), only while the
		// name is the default, and only once. Writing the change_name key afterwards blocks later
		// prompts.
		if (player != null && player.mName.equals(Constant.getUserName())
				&& getIntent().getBooleanExtra("backFromRace", false)) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"client_preferences", 0);
			if (sharedPreferences != null
					&& !sharedPreferences.contains(CHANGE_NAME)) {
				clickChangeName("请输入昵称，首次改名得飞弹*5", true);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(CHANGE_NAME, "1");
				ZLog.d(LOG_TAG, "user have change name...");
				editor.commit();
			}
		}
	}

	private void processConnectionFail() {
		isProcessing = false;
	}

	@SuppressLint("SimpleDateFormat")
	private void processMessage(Message msg) {
		switch (msg.what) { 

		// After login has loaded the map data, the map panel is redrawn and the loading spinner is
		// stopped and removed.
		case MSG_SETMAP:
			setMapInfo();
			psb_map_loading.clearAnimation();
			psb_map_loading.setBackgroundDrawable(null);
			psb_map_loading.setVisibility(View.GONE);
			break;

		// Records the account, shows the nickname and prompts for one when it is missing.
		case MSG_SETNICKNAME:
			DataEyeSDK.setAccount();
			setNickName();
			setNicknameIFNotName();
			break;

		case MSG_SHOWNOTICE:
			setpublicNotice();
			break;
		case MSG_SETPHONE:
			setPhoneNum();

			break;
		case MSG_SETREWARDTIP:
			setRewardTipVisi();

			break;
		}
	}

	/**
	 * Reads the whole file in a single read sized by available(), then decodes it as UTF-8. Any
	 * exception, including a missing file, is logged and "" is returned.
	 */
	private String readFile(String fileName) throws IOException {
		String res = "";

		try {
			FileInputStream fin = openFileInput(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			ZLog.d(LOG_TAG, "读取文件失败： " + fileName);

		}
		return res;
	}

	private void registerDateTransReceiver() {
		ZLog.d(LOG_TAG,
				"register receiver android.net.conn.CONNECTIVITY_CHANGE");
		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_CHANGE_ACTION);
		// Priority 1000 places this receiver early among ordered-broadcast receivers.
		filter.setPriority(1000);
		this.registerReceiver(mReceiver, filter);
	}

	private void reportSkillEnhance() {
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only while the settings prompt flag is raised, and clears the flag once an
			// active, available network is found.
			if (netWorkEnabledRefreshFlag && intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION)) {
				ZLog.d(LOG_TAG, "网络状态已经改变");

				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					String name = activeNetInfo.getTypeName();
					ZLog.d(LOG_TAG, "当前网络名称：" + name);
					updateTopView();
					connServer();
					netWorkEnabledRefreshFlag = false;
				} else {
					ZLog.d(LOG_TAG, "没有可用网络");
				}
			}
		}
	};


	/**竞速地图车手*/
	public static XmlParser parseRaceData(RaceDescriptor raceDescriptor, Context context) {
		// Resolves the asset through Res.getLoadInfo and wraps its stream in an XmlParser.
		// initCars passes the result both to the race environment and to the NPC setup.
		String path = "mainmenu/cars.xml";
        Res.LoadInfo loadInfo = Res.getLoadInfo(path);
        InputStream in = Res.loadFile(context, loadInfo.loadFile, loadInfo.loadType);
        XmlParser xml = new XmlParser(in);
        return xml;
	}

	public static XmlParser getStartPositionXmlParser(Context context, RaceEnv env) {
		// Loads the start-position XML in the same way for RaceManager.initNpc.
		String path = "mainmenu/pos.xml";
        Res.LoadInfo loadInfo = Res.getLoadInfo(path);
        InputStream in = Res.loadFile(context, loadInfo.loadFile, loadInfo.loadType);
        XmlParser xml = new XmlParser(in);
        return xml;
	}

	World world;

	/**
	 * Recreates the PlayerInfo singleton, the runtime game info, the world and the GLSurfaceView,
	 * then loads the cars before the view joins the layout.
	 */
	private void initWorld() {
		PlayerInfo.createSingleton(this);
		GameData gameData = GameData.create(RaceMode.SINGLE);
		RuntimeGameInfo.createInstance(this, gameData);
		world = new World();
		mGLView = new GLSurfaceView(getApplication());
		// This chooser is replaced by the RGBA8888 chooser set below. Both are set before
		// setRenderer, so the later one is used.
		mGLView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
			@Override
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
				int[] attributes = new int[] { EGL10.EGL_DEPTH_SIZE, 16,
						EGL10.EGL_NONE };
				EGLConfig[] configs = new EGLConfig[1];
				int[] result = new int[1];
				egl.eglChooseConfig(display, attributes, configs, 1, result);
				return configs[0];
			}
		});
		Res.init(this);
		this.initCars();
		ViewGroup layout_car = (ViewGroup) findViewById(R.id.layoutForCar);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
		.getMetrics(mDisplayMetrics);

		layout_car.addView(mGLView);
		// Z-order on top, a translucent surface format and the zero-alpha clear colour in
		// onDrawFrame let the layout show wherever no car is drawn.
		mGLView.setZOrderOnTop(true);
		mGLView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		mGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		mRenderer = new MyRenderer();
		mGLView.setRenderer(mRenderer);

	}

	/**
	 * Indexes 1, 3, 5, 6 and 7 use PNG textures, and the others use JPG. Index 0 gives car_1.jpg
	 * and index 3 gives car_4.png.
	 */
	private String getCarTextureName(int carindex) {
		String testureName = "car/textures/car_" + (carindex + 1) + ".jpg";
		if (carindex == 1 || carindex == 3 || carindex == 5 || carindex == 6
				|| carindex == 7) {
			testureName = "car/textures/car_" + (carindex + 1) + ".png";
		}
		return testureName;
	}

	/**
	 * Places every other car 400 units apart around the selection, which keeps its entry of 0 in a
	 * fresh array. With index 2 the offsets are -800, -400, 0, 400, 800 and so on. onDrawFrame
	 * applies them once when firstSet is set.
	 */
	private void initLocation() {
		// 其余的车以当前车为中心，按400的间隔左右排开
		for (int i = 0; i < location.length; i++) {

			if (i < mCarIndex) {
				location[i] = -(mCarIndex - i) * 400;
			} else if (i > mCarIndex) {
				location[i] = (i - mCarIndex) * 400;
			}
		}

	}

	/**
	 * Sets up single-race data, the menu NPCs and the shared main camera before building eight car
	 * models.
	 */
	private void initCars() {
        GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
        RuntimeGameInfo.createInstance(this, gameData);

        RaceDescriptor raceDescriptor = new RaceDescriptor();
        XmlParser xml = MainControl.parseRaceData(raceDescriptor, this);
        RaceEnv env = RaceManager.initEnv(raceDescriptor, xml);
        XmlParser startPositionXml = getStartPositionXmlParser(this, env);
        npcs = RaceManager.initNpc(xml, startPositionXml);

        CameraController cameraController = new CameraController(new Camera(), new SimpleVector(), new SimpleVector());
        WooUtils.mainCamera = cameraController;

        mObj3ds = new Object3D[8];
		location = new int[8];
        final Object3DLoader loader = new Object3DLoader(this);

        for (int i = 0; i < mObj3ds.length; i++) {
            String testureName = getCarTextureName(i);

            // Each texture is registered under "car_N" before the model refers to it by that name.
            // destory and destoryWord remove the same names.
            Texture texturecar2 = Res.texture.load(testureName, true);

            TextureManager.getInstance().addTexture("car_" + (i + 1),
                    texturecar2);

            String car = "car/models/car_" + (i + 1) + ".ser";
            mObj3ds[i] = loader.load(car);
            // The mesh is locked and the model stripped, scaled by 2.3 and turned half a turn
            // about X before it joins the world.
            mObj3ds[i].getMesh().setLocked(true);
            mObj3ds[i].strip();

            mObj3ds[i].setTexture("car_" + (i + 1));
            Res.object3d.add("car_" + (i + 1), mObj3ds[i]);

            // The pivot of car i sits at x = i × 100. The slide logic in onDrawFrame tests the
            // transformed centre's x.
            SimpleVector center = new SimpleVector(i * 100, 0, 0);

            mObj3ds[i].setVisibility(true);
             mObj3ds[i].setCenter(center);

            mObj3ds[i].setScale(2.3f);
            mObj3ds[i].rotateX((float) Math.PI);

            world.addObject(mObj3ds[i]);

        }
    }

	/**
	 * 显示汽车属性
	 *
	 */
	private void updateAttribute() {

		ViewGroup layoutsBar1 = (ViewGroup) findViewById(R.id.select_car_bar1);
		ViewGroup layoutsBar2 = (ViewGroup) findViewById(R.id.select_car_bar2);
		ViewGroup layoutsBar3 = (ViewGroup) findViewById(R.id.select_car_bar3);

		// Speed, acceleration and control are cut to whole numbers and used as the filled-cell
		// counts of the three bars.
		int bar1 = (int) Init.ALL_CAR.get(mCarIndex).getMax_speed();
		int bar2 = (int) Init.ALL_CAR.get(mCarIndex).getAcceleration();
		int bar3 = (int) Init.ALL_CAR.get(mCarIndex).getControl();

		setBar(bar1, 1);
		setBar(bar2, 2);
		setBar(bar3, 3);

		// 在此添加汽车logo的显示
		ImageView logoImg = (ImageView) findViewById(R.id.car_name_logo);

	
		// Eight logos, one per car, so mCarIndex must be in the range 0 to 7.
		int[] rid = new int[] { R.drawable.carname_1,// 汽车logo
				R.drawable.carname_2,
				R.drawable.carname_3,
				R.drawable.carname_4,
				R.drawable.carname_5,
				R.drawable.carname_6,
				R.drawable.carname_7, R.drawable.carname_8 };
		logoImg.setBackgroundResource(rid[mCarIndex]);


	}




	/**
	 * type must be 1, 2 or 3 to select a bar; any other value leaves both layouts null. Ten
	 * background cells are always drawn. The filled cells are level normal cells plus 2 extra cells
	 * when the car is enhanced. Example: level 6 on an enhanced car gives 6 bottom cells and 2 top2
	 * cells.
	 */
	private void setBar(int level, int type) {

		LinearLayout bg = null;
		LinearLayout car = null;

		switch (type) {
		case 1:
			bg = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
			car = (LinearLayout) findViewById(R.id.select_car_bar1);
			break;
		case 2:
			bg = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
			car = (LinearLayout) findViewById(R.id.select_car_bar2);
			break;
		case 3:
			bg = (LinearLayout) findViewById(R.id.select_car_bar_bg3);
			car = (LinearLayout) findViewById(R.id.select_car_bar3);
			break;
		}

		bg.removeAllViews();
		car.removeAllViews();

		for (int i = 0; i < 10; i++) {
			ImageView iv = new ImageView2(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_top1);
			bg.addView(iv);
		}
		int streng = 0;
		if (Util.checkStreng(mCarIndex)) {
			streng = 2;
		}
		for (int i = 0; i < level + streng; i++) {
			if (i < level) {
				ImageView iv = new ImageView2(getApplicationContext());
				iv.setBackgroundResource(R.drawable.custom_progress_bottom);
				car.addView(iv);
			} else {
				ImageView iv = new ImageView2(getApplicationContext());
				iv.setBackgroundResource(R.drawable.custom_progress_top2);
				car.addView(iv);
			}
		}
	}

	/**
	 * Must run after setContentView. It also starts the gold-time thread that setMapInfo later
	 * configures.
	 */
	private void initView() {

		strengbtn = (ImageButton2) this.findViewById(R.id.strengormodify);

		this.arraw_left = (ImageView) findViewById(R.id.gc_select_car_left);
		this.arraw_right = (ImageView) findViewById(R.id.gc_select_car_right);
		this.selMap_arraw_left = (ImageView) findViewById(R.id.gc_select_map_left);
		this.selMap_arraw_right = (ImageView) findViewById(R.id.gc_select_map_right);
		selMap_lock = (ImageView) findViewById(R.id.locked);
		selMap = (ImageView) findViewById(R.id.territory);

		mUpdateGoldTimeThread = new UpdateGoldTimeThread(this);
		mUpdateGoldTimeThread.start();
		updateMoney();

		updateCup();

		((ImageButton3) findViewById(R.id.mm_back)).setBG(
				R.drawable.mm_btn_back, R.drawable.mm_btn_back_p);
		((ImageButton3) findViewById(R.id.next)).setBG(R.drawable.startgame,
				R.drawable.startgame_p);

		iv_rewardTip = (ImageView) findViewById(R.id.reward_tip);
		iv_rewardTip.setVisibility(View.INVISIBLE);
		psb_map_loading = (ProgressBar) findViewById(R.id.loading);
	}

	/**
	 * Shows the animated reward tip when any personal notice decodes to a non-empty reward, and
	 * hides it otherwise.
	 */
	private void setRewardTipVisi() {

		boolean needShow = false;
		if (GameNet.getInstance().personNotice.size() > 0) {
			int i = 0;
			for (; i < GameNet.getInstance().personNotice.size(); i++) {
				String notice = GameNet.getInstance().personNotice
						.get(i);
				if (GameNet.getInstance().getRewardByBase64(notice).equals("")) {
					continue;
				} else {
					needShow = true;
					break;
				}
			}
		}
		if (needShow) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.tip_reward_anim);
			iv_rewardTip.setVisibility(View.VISIBLE);
			iv_rewardTip.setAnimation(animation);
			animation.start();
		} else {

			iv_rewardTip.setVisibility(View.INVISIBLE);
		}

	}

	private void setNickName() {
		TextView tv = (TextView) this.findViewById(R.id.nickname);
		String name = GameNet.getInstance().getNickName();
		// An empty nickname leaves the label as it is.
		if (!name.equals("")) {
			tv.setText(name);
		}
	}

	private void buyMoney() {
	}




	private void screenMatching() {
		setContentView(R.layout.game_ui_control);
	}



	private void showEnhanceAni() {
	}



	private void showPower() {
	}

	private void updateCarImg() {
	}

	/**
	 * 调整车辆Id：如果当前车辆没有，则取最高级的一个车为其车辆
	 */
	private void adjustCarId() {
		// When the player lacks CAR_ID, the search starts from car 0 and keeps the best car by
		// isBetterCar. The loop starts at list position 1, so the first owned entry is compared
		// only through that starting 0.
		int carIndex = PlayerInfo.getInstance().CAR_ID;
		if (!Util.hasCar(carIndex)) {
			carIndex = 0;
			for (int i = 1; i < PlayerInfo.getInstance().car.size(); i++) {
				int index = PlayerInfo.getInstance().car.get(i);
				if (Util.isBetterCar(index, carIndex)) {
					carIndex = index;
				}
			}
		}
		PlayerInfo.getInstance().CAR_ID = carIndex;
	}

	/**
	 * 更新金币数目
	 */
	public void updateMoney() {
		// Redraws the balance as digit images from Util.PUBLIC_NUM_IMG.
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(), PlayerInfo
				.getInstance().getMoney(), Util.PUBLIC_NUM_IMG, null);
	}

	private void updateCup() {
	}

	/**
	 * Overwrites the private file. Errors are printed and never thrown.
	 */
	private void writeFile(String fileName, String writestr)
			throws IOException {
		try {
			FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
			byte[] bytes = writestr.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendGetTasksMsg() {
	}




	private void updateNoticeTips() {


	}

	/**
	 * The counter shows only when isShow is set and there is at least one new notice.
	 */
	private void setNoticeTips(boolean isShow) {
		if (isShow) {
			if (mNewNoticeNum == 0) {
				noticeNumRL.setVisibility(View.INVISIBLE);
				noticeNumTV.setVisibility(View.INVISIBLE);
			} else {
				noticeNumRL.setVisibility(View.VISIBLE);
				noticeNumTV.setVisibility(View.VISIBLE);
				((TextView) noticeNumTV).setText("" + mNewNoticeNum);
			}
		} else {
			noticeNumRL.setVisibility(View.INVISIBLE);
			noticeNumTV.setVisibility(View.INVISIBLE);
		}
	}

	private void givePkGift() {
		if (mListData == null) {
			return;
		}

		// The ranking comes from the player's own row. A missing row, or a ranking of 0 or less,
		// gives no gift.
		int playerRanking = 0;
		for (int i = 0; i < mListData.size(); i++) {
			if (mListData.get(i).mType == 1) {
				playerRanking = mListData.get(i).mRanking;
				break;
			}
		}

		if (playerRanking <= 0) {
			return;
		}

		int fragment = getRandomFragment(playerRanking);

		// A roll of no fragment adds to a loss counter. Once the counter reaches 3, a roll of no
		// fragment becomes fragment 1. This method does not reset the counter.
		if (fragment == 0) {
			if (PlayerInfo.getInstance().pkGiftLostCount >= 3) { 
				fragment = 1;
			} else {
				PlayerInfo.getInstance().pkGiftLostCount++;
			}
		}

		if (fragment > 0) {
			// mWasCar6Got is worked out before the new fragment is granted. It stays true only
			// when the player already owned every fragment that car 6 needs.
			mWasCar6Got = true;
			boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
			boolean[] needFragments = Init.ALL_CAR.get(6)
					.getFragments(); // car6Frag
			for (int i = 0; i < haveFragments.length; i++) {
				if (needFragments[i] && (!haveFragments[i])) {
					mWasCar6Got = false;
					break;
				}
			}

			// Fragment numbers 1 to 6 map to item ids 309 to 314. Slot 0 is never used because
			// fragment is above 0 here.
			int[] itemId = { 0, 309, 310, 311, 312, 313, 314 };

			PlayerInfo.setPlayerInfoByItemId(this, itemId[fragment], 1);
		}
	}

	private int getRandomFragment(int ranking) {
		int[] targetChance = null;
		int targetFragment = 0;

		if (!Console.getInstance().isPkGiftHighRate()) {
			for (int i = 0; i < mFragmentChance.length; i++) {
				if (ranking >= mFragmentChance[i][0]) {
					targetChance = mFragmentChance[i];
					break;
				}
			}
		} else {
			for (int i = 0; i < mFragmentChanceHigh.length; i++) {
				if (ranking >= mFragmentChanceHigh[i][0]) {
					targetChance = mFragmentChanceHigh[i];
					break;
				}
			}
		}

		if (targetChance != null) {
			// Draws a number from 0 to 999,999 and walks the weights, subtracting each one it
			// passes. With weights 100000, 50000, 50000, a draw of 160000 becomes 60000, then
			// 10000, and stops at fragment 3. When no row matches or the draw passes every weight,
			// 0 is returned.
			int chance = new Random().nextInt(1000000);
			for (int i = 1; i < targetChance.length; i++) {
				if (chance < targetChance[i]) {
					targetFragment = i;
					return targetFragment;
				} else {
					chance -= targetChance[i];
				}
			}
		}

		return targetFragment;
	}

	private void showAllPartsGotDialog() {
		
	}

	/**
	 * Forwards ACTION_USER_PRESENT broadcasts to the hub's onUserPresent.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private MainControl mListener;

		public ScreenBroadcastReceiver(MainControl listener) {
			mListener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mListener.onUserPresent();
			}
		}
	}

	public void onUserPresent() {
	
	}

	private void getNoticeContent() {

		// Does nothing while the notice dialog is showing.
		if (null != mMyDialogItemNotice && mMyDialogItemNotice.isShowing()) {
			return;
		}

		Util.checkConnState(this);

	}

	/**
	 * Runs on the GL thread. It reads mObj3ds, location and the slide fields that the UI thread
	 * writes.
	 */
	class MyRenderer implements GLSurfaceView.Renderer {
		private int fps = 0;
		private int lfps = 0;
		private long time = System.currentTimeMillis();
		private FrameBuffer fb = null;
		private boolean stop = false;
		private SimpleVector sunRot = new SimpleVector(0, 0.05f, 0);
		private boolean runFirst = false;

		public boolean firstSet = true;

		public MyRenderer() {

			// Sets jPCT's global Config and texture defaults before any FrameBuffer is made.
			// stop() turns VBO, mipmapping and 4bpp back off.
			Config.maxPolysVisible = 500;
			Config.farPlane = 1500;
			Config.glTransparencyMul = 0.1f;
			Config.glTransparencyOffset = 0.1f;
			Config.useVBO = true;

			Texture.defaultToMipmapping(true);
			Texture.defaultTo4bpp(true);
		}

		public void stop() {
			stop = true;
			Config.useVBO = false;
			Texture.defaultToMipmapping(false);
			Texture.defaultTo4bpp(false);
		}

		/**
		 * 初始化光照
		 *
		 * @param gl
		 */
		void SetupRC(GL10 gl) {
			// Sets the global ambient light and light 0's diffuse, specular, position and a
			// 50-degree spot cutoff. Colour material is enabled so vertex colours drive the
			// material.
			FloatBuffer lightPos = getFBuffer(new float[] { 0, 0, 75.0f, 1.0f });
			FloatBuffer ambientLight = getFBuffer(new float[] { 0.5f, 0.5f,
					0.5f, 1.0f });
			FloatBuffer specular = getFBuffer(new float[] { 1.0f, 1.0f, 1.0f,
					1.0f });
			FloatBuffer specref = getFBuffer(new float[] { 1.0f, 1.0f, 1.0f,
					1.0f });
			getFBuffer(new float[] { 0.0f, 0.0f, -1.0f });
			// 开启光照
			gl.glEnable(GL10.GL_LIGHTING);
			// 全局环境光强度(0.5,0.5,0.5,1.0)
			gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, ambientLight);
			// 光源0的漫射光
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, ambientLight);
			// 光源0的镜面光
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, specular);
			// 光源0的位置（上述定义）
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPos);
			// 聚集角半角
			gl.glLightf(GL10.GL_LIGHT0, GL10.GL_SPOT_CUTOFF, 50.0f);
			// 开启光源0
			gl.glEnable(GL10.GL_LIGHT0);
			gl.glEnable(GL10.GL_COLOR_MATERIAL);
			// 材质的镜面反射
			gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SPECULAR, specref);

		}

		public void initScene(GL10 gl) {

			SimpleVector sv = new SimpleVector();
			sv.z += 200;
			sv.y += 250;

			// A position with w = 0 makes light 0 directional in OpenGL.
			FloatBuffer light_position = getFBuffer(new float[] { 0f, 0f, 0.0f,
					0.0f });
			FloatBuffer mat_diffuse = getFBuffer(new float[] { 0.5f, 0.4f,
					0.1f, 1.0f });
			FloatBuffer mat_shininess = getFBuffer(new float[] { 150.0f });

			gl.glShadeModel(GL10.GL_SMOOTH);

			// 设置此灯的位置
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, light_position);

			gl.glMaterialfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, mat_diffuse);
			gl.glMaterialfv(GL10.GL_LIGHT0, GL10.GL_SHININESS, mat_shininess);


			gl.glEnable(GL10.GL_LIGHTING);
			gl.glEnable(GL10.GL_LIGHT0);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {

			// Makes a new FrameBuffer for each surface size and disposes the old one first.
			if (this.fb != null) {
				this.fb.dispose();
			}
			this.fb = new FrameBuffer(gl, w, h);

			// Only on the first change after runFirst is set: builds all objects, places the
			// camera and aims it at car 0, then sets up light 1.
			if (this.runFirst) {
				this.runFirst = false;
				world.buildAllObjects();

				Camera cam = world.getCamera();
				cam.moveCamera(2, 180);
				cam.moveCamera(4, 10);
				cam.lookAt(mObj3ds[0].getTransformedCenter());

				FloatBuffer lightAmbient = getFBuffer(new float[] { 0.5f, 0.5f,
						0.5f, 1.0f });

				// 漫射光值
				FloatBuffer lightDiffuse = getFBuffer(new float[] { 1.0f, 1.0f,
						1.0f, 1.0f });

				// 光源位置
				FloatBuffer lightPosition = getFBuffer(new float[] { 0.0f,
						0.0f, 2.0f, 1.0f });
				FloatBuffer mat_shininess = getFBuffer(new float[] { 150.0f });

				// 设置材质的反射率和材质的颜色
				gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS,
						mat_shininess);
				gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_AMBIENT, lightAmbient);
				gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_DIFFUSE, lightDiffuse);
				gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_POSITION, lightPosition);

				// 启用第2道光源
				gl.glEnable(GL10.GL_LIGHT1);
			}

		}

		private FloatBuffer getFBuffer(float[] data) {
			// Uses 4 bytes per float in native byte order. The position is reset to 0 so that GL
			// reads from the first value.
			ByteBuffer mbb = ByteBuffer.allocateDirect(data.length * 4);
			mbb.order(ByteOrder.nativeOrder());
			FloatBuffer floatBuffer = mbb.asFloatBuffer();
			floatBuffer.put(data);
			floatBuffer.position(0);
			return floatBuffer;
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			Logger.log("onSurfaceCreated");
		}

		@Override
		public void onDrawFrame(GL10 gl) {

			// A zero alpha keeps the uncovered area transparent over the layout.
			gl.glClearColor(0, 0, 0, 0);

			try {
				if (!stop) {

					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

					// Applies each car's location offset once, lifted 40 units on y, after each
					// scene build.
					if (this.firstSet) {
						this.firstSet = false;
						for (int i = 0; i < mObj3ds.length; i++) {
							mObj3ds[i].translate(location[i], 40, 0);
						}
					}

					// carMoveFp acts only as an on/off switch here, set to 100 to start and 0 to
					// stop. While it is on, every car moves by carMoveSpeed each frame. When the
					// selection's centre passes x = 0 in the direction of travel, the slide stops
					// and the car snaps back by -x. With speed -8 and a centre at 3, the next x is
					// -5, so the car snaps by +5 to 0.
					if (carMoveFp > 0) {
						for (int i = 0; i < mObj3ds.length; i++) {
							mObj3ds[i].translate(carMoveSpeed, 0, 0);
						}

						if (carMoveSpeed > 0) {
							SimpleVector sv = mObj3ds[mCarIndex]
									.getTransformedCenter();// 获取车手坐标
							if (sv.x > 0) {
								carMoveFp = 0;
								doMoveing = false;
								mObj3ds[mCarIndex].translate(-sv.x, 0, 0);

							}
						} else if (carMoveSpeed < 0) {
							SimpleVector sv = mObj3ds[mCarIndex]
									.getTransformedCenter();
							if (sv.x < 0) {
								carMoveFp = 0;
								doMoveing = false;
								mObj3ds[mCarIndex].translate(-sv.x, 0, 0);

							}

						}

					}
					// Once no slide is running, the selected car spins by rotateYSP each frame.
					if (!doMoveing) {

						mObj3ds[mCarIndex].rotateY(rotateYSP);

					}

					fb.clear();
					world.renderScene(fb);

					world.draw(fb);
					fb.display();

				} else if (fb != null) {
					fb.dispose();
					fb = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("Drawing thread terminated!", 2);
			}
		}
	}

}
