/*
 * Shop dialog offering three gold packs and one gift pack, paid through the SMS billing SDK. The
 * constructor sets the layout and then calls initView, which fills in the customer-service tip and
 * inflates one shop_item row per offer, using drawables looked up by name. It wires each row to
 * Item.sendSMS with a pay code and one of two callbacks. On billing success a callback adds money
 * to PlayerInfo, plus items for gift packs. It then saves with Init.save and refreshes the
 * MainControl money display if one has been set.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortebex.game.car.online.R;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.ImageButton3;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Random;

import mhn.sdk.minterface.SMSCallback;

public class MyDialogShop extends MyDialog {
	MainControl mcontrol;
	/**
	 * 0 or 1, picked at random in initView, choosing which of the two gift packs is shown and
	 * bought.
	 */
	private int giftType = 0;
	private Context context;

	public MyDialogShop(Context context) {
		super(context);
		// The layout must be in place before initView, which reads and fills its views.
		this.setContentView(R.layout.dialog_shop);
		this.context = context;
		initView();
	}

	public void close(View v) {
		dismiss();
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
        
	}

	/**
	 * 获得资源id
	 * 
	 * @param name
	 * @return
	 */
	private int getId(String name) {
		// Resolves a drawable by name at runtime. getIdentifier returns 0 for a name that does not
		// exist.
		Resources res = context.getResources();
		int resid = res.getIdentifier(name,
				"drawable", context.getPackageName());
		return resid;
	}

	/**
	 * 设置主界面
	 * 
	 * @param mc
	 */
	public void setMainControl(MainControl mc) {
		// Set after construction, so the billing callbacks check it for null before updating the
		// money display.
		this.mcontrol = mc;
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		TextView2 tv_scp = (TextView2) findViewById(R.id.shop_cphonetip);
		String text = (String) tv_scp.getText();
		String csphone = GameNet.getInstance().getSCPhone();
		// With no customer-service number the tip is blanked. Otherwise every xxx in the layout's
		// text is replaced with the number.
		if (csphone.equals("")) {
			text = "";
		} else {
			text = text.replace("xxx", csphone);
		}
		tv_scp.setText(text);
		SMSCallback callback_gold = new SMSCallback() {

			@Override
			public void onUserOperCancel(String result) {

			}

			@Override
			public void onBillingSuccess(String orderID, String pid) {
				// The amount is chosen by order id; for example, gold2 adds 3,880,000. An
				// unrecognised id adds 0 but the money is still saved and the display refreshed.
				int cmoney = 0;

				if (orderID.equals("gold1"))
					cmoney = 1680000;
				else if (orderID.equals("gold2"))
					cmoney = 3880000;
				else
					if (orderID.equals("gold3"))
					cmoney = 8880000;
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + cmoney);
				Init.save(context);
				if (mcontrol != null)
					mcontrol.updateMoney();
			}

			@Override
			public void onBillingFail(String orderID, int res, String msg) {

			}

		};

		SMSCallback callback_gift = new SMSCallback() {

			@Override
			public void onUserOperCancel(String result) {

			}

			@Override
			public void onBillingSuccess(String orderID, String pid) {
				int cmoney = 0;
				// czgift adds 5,880,000 and calls DialogTools.addItem for ids 1 to 5 with counts
				// 2, 2, 2, 2, 1. zxgift adds 20,000,000 with counts 5, 5, 5, 5, 3. Any other id
				// adds nothing.
				if (orderID.equals("czgift")) {
					cmoney = 5880000;
					DialogTools.addItem(1, 2);
					DialogTools.addItem(2, 2);
					DialogTools.addItem(3, 2);
					DialogTools.addItem(4, 2);
					DialogTools.addItem(5, 1);
				} else if (orderID.equals("zxgift")) {
					cmoney = 20000000;
					DialogTools.addItem(1, 5);
					DialogTools.addItem(2, 5);
					DialogTools.addItem(3, 5);
					DialogTools.addItem(4, 5);
					DialogTools.addItem(5, 3);
				}
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + cmoney);
				Init.save(context);
				if (mcontrol != null)
					mcontrol.updateMoney();
			}

			@Override
			public void onBillingFail(String orderID, int res, String msg) {

			}

		};

		ViewGroup vgroup = (ViewGroup) findViewById(R.id.shop_items);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Three gold rows. Row i uses the title shop_item_(i+1) and its own price and flag
		// drawables, and sends pay code i+1 when tapped.
		for (int i = 0; i < 3; i++) {
			View item = inflater.inflate(R.layout.shop_item, null);
			item.findViewById(R.id.shop_item_title).setBackgroundResource(getId("shop_item_" + (i + 1)));
			String price = "";
			String flagPng = "";
			if (i == 0) {
				price = "rmb0";
				flagPng = "store_buy_gold1";
			} else if (i == 1) {
				price = "rmb1";
				flagPng = "store_buy_gold2";
			} else if (i == 2) {
				price = "rmb3";
				flagPng = "store_buy_gold3";
			}
			item.findViewById(R.id.shop_item_price).setBackgroundResource(getId(price));
			item.findViewById(R.id.shop_item).setBackgroundResource(getId(flagPng));
			// A captured copy of i for the listener, because the click happens after the loop has
			// ended.
			final int iRet = i;
			ImageButton3 bgBtn = (ImageButton3) item
					.findViewById(R.id.shop_item_bg);
			bgBtn.setBG(R.drawable.shop_item_bg, R.drawable.shop_item_bg_p);
			bgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (iRet) {
					case 0:
						Item.sendSMS(null, 1, callback_gold);
						break;
					case 1:
						Item.sendSMS(null, 2, callback_gold);
						break;
					case 2:
						Item.sendSMS(null, 3, callback_gold);
						break;
					}
				}
			});
			vgroup.addView(item);
		}

		Random r = new Random();
		int tf = r.nextInt(10000);
		// nextInt(10000) is already non-negative, so this gives 0 or 1 with equal odds; for
		// example, 4373 gives 1.
		giftType = Math.abs(tf) % 2;
		String title, flagPng, price;
		if (giftType == 0) {
			title = "shop_item_4";
			price = "rmb4";
			flagPng = "shop_gift0";
		} else {
			title = "shop_item_5";
			flagPng = "shop_gift1";
			price = "rmb6";
		}
		View item_gift = inflater.inflate(R.layout.shop_item, null);

		item_gift.findViewById(R.id.shop_item_title)
				.setBackgroundResource(getId(title));
		item_gift.findViewById(R.id.shop_item)
				.setBackgroundResource(getId(flagPng));
		item_gift.findViewById(R.id.shop_item_price)
				.setBackgroundResource(getId(price));
		vgroup.addView(item_gift);

		ImageButton3 bgBtn_gft = (ImageButton3) item_gift
				.findViewById(R.id.shop_item_bg);
		bgBtn_gft.setBG(R.drawable.shop_item_bg, R.drawable.shop_item_bg_p);
		bgBtn_gft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field at click time. Gift type 0 sends pay code 10 and type 1 sends
				// 11, both with callback_gift.
				switch (giftType) {
				case 0:
					Item.sendSMS(null, 10, callback_gift);
					break;
				case 1:
					Item.sendSMS(null, 11, callback_gift);
					break;
				}
			}
		});

		// The exit button only dismisses the dialog. Purchases already credited were saved inside
		// their callbacks.
		ImageButton2 btn_close = (ImageButton2) findViewById(R.id.shop_exit);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
