/*
 * Shows a gift-pack purchase dialog. The constructor inflates the layout and wires a close button
 * and a buy button, and setType picks which pack the buy button sells. Buying sends an SMS billing
 * request through Item.sendSMS, using a code chosen per pack type. The billing result comes back
 * to an internal callback, which grants money, items or cars, saves player data and refreshes the
 * screen. Each result is also passed to the optional outer callback from setCallBack. The
 * test-drive type skips billing entirely.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tortebex.game.car.online.R;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import mhn.sdk.minterface.SMSCallback;

public class MydialogGift extends MyDialog{
	Context context;
	MainControl mControl;
	MainActivity mactivity;
	SMSCallback callback;
	/**
	 * Set when a billing request starts and cleared in each of the three billing callbacks, so buy
	 * taps made while a request is pending are ignored.
	 */
	private  boolean isSending =false;
	/**
	 * 超值礼包
	 */
	public static final byte GTYPE_CZ=0;//超值礼包
	/**
	 * 豪车礼包
	 */
	public static final byte GTYPE_HC=1;//豪车礼包
	/**
	 * 至尊礼包
	 */
	public static final byte GTYPE_ZX=2;//至尊礼包
	/**
	 * 赛车礼包 7
	 */
	public static final byte GTYPE_SC_7=3;//赛车礼包
	/**
	 * 赛车礼包 8
	 */
	public static final byte GTYPE_SC_8=4;//赛车礼包
	/**
	 * 限购礼包
	 */
	public static final byte GTYPE_XS=5;//限购礼包
	/**
	 * 体验新车
	 */
	public static final byte GTYPE_TESTDRIVE=6;//体验新车
	/**
	 * Holds one of the GTYPE constants and selects both the SMS code and the rewards; it stays 0,
	 * GTYPE_CZ, until setType is called.
	 */
	private byte giftType;
	@Override
	protected void onSetContent(LayoutInflater inflate) {
		
	}
	public MydialogGift(Context context) {
		super(context);
		this.context =context;
		// The layout is set here, and onSetContent is left empty; initView must run after this
		// because it looks up views from this layout.
		setContentView(R.layout.dialog_gift);
		initView();
	}
	public void setMControl(MainControl control) {
		this.mControl = control;
	}
	public void setMActivity(MainActivity activity) {
		this.mactivity = activity;
	}
	public void setCallBack(SMSCallback callback) {
		this.callback =callback;
	}
	//初始化组件
	private void initView() {
		TextView2 tv_scp = (TextView2) findViewById(R.id.gift_cphonetip);
		// The layout text holds an "xxx" placeholder that is replaced by the service phone; when
		// GameNet returns an empty number, the whole tip is blanked instead.
		String text =(String) tv_scp.getText();
		String csphone = GameNet.getInstance().getSCPhone();
		if(csphone.equals("")) {
			text ="";
		}else{
			text =text.replace("xxx", csphone);
		}
		tv_scp.setText(text);
		ImageButton2 btn_close = (ImageButton2) findViewById(R.id.gift_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if(callback !=null) {
					// Closing the dialog counts as a cancel for the outer callback, with an empty
					// message.
					callback.onUserOperCancel("");
				}
			}
		});
		ImageButton2 btn_gift = (ImageButton2) findViewById(R.id.gift_type);
		btn_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
	}
	/**
	 * 点击购买按钮调用  发送短信
	 */
	private void sendMessage() {
		if(isSending) {
			return ;
		}
		isSending=true;
		SMSCallback smsCallback = new SMSCallback() {

			@Override
			public void onUserOperCancel(String arg0) {
				isSending =false;
				if(callback !=null) {
					callback.onUserOperCancel(arg0);
				}
			}
			
			@Override
			public void onBillingSuccess(String arg0, String arg1) {
				// The outer callback hears of success first, and then the rewards for the current
				// giftType are granted.
				if(callback !=null) {
					callback.onBillingSuccess(arg0, arg1);
				}
				isSending =false;
				switch (giftType) {//赠送的东西
				case GTYPE_CZ:
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+5880000);//赠送钱
					DialogTools.addItem(1, 2);//赠送道具
					DialogTools.addItem(2, 2);
					DialogTools.addItem(3, 2);
					DialogTools.addItem(4, 2);
					DialogTools.addItem(5, 1);
					break;
				case GTYPE_HC:					
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+9000000);//赠送钱
					for (int i = 3; i <= 5; i++) {//赠送赛车
						Util.carOpened(i);
					}
					break;
				case GTYPE_ZX:
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+20000000);//赠送钱
					DialogTools.addItem(1, 5);//赠送道具
					DialogTools.addItem(2, 5);
					DialogTools.addItem(3, 5);
					DialogTools.addItem(4, 5);
					DialogTools.addItem(5, 3);	
					break;	
				case GTYPE_SC_7:
					Util.carOpened(6);//赠送赛车
					break;
				case GTYPE_SC_8:
					Util.carOpened(7);//赠送赛车
					break;
				case GTYPE_XS:
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+50000);//赠送钱
					DialogTools.addItem(1, 1);//赠送道具
					DialogTools.addItem(2, 1);
					DialogTools.addItem(3, 1);
					DialogTools.addItem(4, 1);//赠送道具
					// Records the new-player gift purchase and lets the activity refresh it; this
					// case has no break and continues into default, which does nothing.
					PlayerInfo.getInstance().setBuyNewPlayerGift(2);
					if(mactivity !=null) {
						mactivity.updateNewPlayerGift();
					}
				default:
					break;
				}
				// Player data is saved after every successful billing, whichever reward case ran,
				// before the toast and money refresh.
				Init.save(context);
				Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
				if(mControl != null) {
					mControl.updateMoney();
					mControl.setStrengormodifyVisi();
				}
				dismiss();
			}
			
			@Override
			public void onBillingFail(String arg0, int arg1, String arg2) {
				if(callback !=null) {
					callback.onBillingFail(arg0, arg1, arg2);
				}
				isSending =false;
			}
		};
		// Stays -1 for any type not listed below, and then no SMS request is made.
		int smsType=-1;
		switch (giftType) {
		// Test drive starts the game step and reports success with empty strings, returning before
		// billing, so no rewards are granted and smsCallback is never used.
		case GTYPE_TESTDRIVE:
			if(mControl != null) {
				mControl.entryGame_step2();
			}
			if(callback !=null) {
				callback.onBillingSuccess("", "");
			}
			return ;

		case GTYPE_CZ:
			smsType=10;
			break;
		case GTYPE_HC:
			smsType=14;
			break;
		case GTYPE_ZX:
			smsType=11;
			break;
		case GTYPE_SC_7:
			smsType=15;
			break;
		case GTYPE_SC_8:
			smsType=16;
			break;
		case GTYPE_XS:
			smsType=0;
			break;
		}
		if(smsType>=0) {
			Item.sendSMS(null, smsType, smsCallback);
		}
	}
	public void setType(byte type) {
		giftType =type;
		ImageButton2 button = (ImageButton2) findViewById(R.id.gift_type);
		switch (giftType) {
		case GTYPE_TESTDRIVE:
			// For the test-drive dialog, the close button is hidden, leaving the buy button as the
			// only way out; INVISIBLE keeps its layout space.
			findViewById(R.id.gift_close).setVisibility(View.INVISIBLE);				
			break;
		}
	}

	
}
