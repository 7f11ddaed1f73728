package com.belletra.jsbc.play.item.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.h.a.z.u.Facade;
import com.belletra.jsbc.main.DataEyeSDK;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import mhn.sdk.charge.FeeInterface;
import mhn.sdk.minterface.SMSCallback;

public final class Item
{
	/** 无 */
	public static final int NONE = -1;

	public static final int GOLD = 0;

	// =======================游戏中的道具=======================
	/** 视野内自动追踪的导弹 */
	public static final int MISSILE = 1;
	/** 扔到后面，可以炸上面车辆 */
	public static final int MINE = 2;
	/** 轮子周围的防护罩 */
	public static final int DEFENSE = 3;
	/** 使用后，汽车会得到一点车速加速 */
	public static final int SPEED_UP = 4;
	/** 炸弹 */
	public static final int BIG_BOMB = 5;
	// =======================购买=======================
	/** 赛车券 */
	public static final int GOLD_RACE_TICKET = 6; 			// 赛车券
	
	/** 增加时间 */
	public static final int GOLD_ADD_TIME = 7; 				// 增加时间
	/** 自动吃东西 */
	public static final int GOLD_AUTO_EAT = 8; 				// 自动吃东西
	/** 加速 */
	public static final int GOLD_SPEED_UP = 9; 				// 加速
	/** 金币双倍 */
	public static final int GOLD_DOUBLE_PRIZE = 10; 		// 金币双倍

	/** 新手礼包 (大礼包) */
	public static final int NEW_PLAYER_GIFT = 405;

	
	
	/** 金钱1化 */
	public static final int GOLD_1 = 303;
	/** 金钱2化 */
	public static final int GOLD_2 = 304;
	/** 金钱3化 */
	public static final int GOLD_3 = 305;
	/** 金钱4化 */
	public static final int GOLD_4 = 306;
	/** 金钱5化 */
	public static final int GOLD_5 = 307;
	/** 金钱6化 */
	public static final int GOLD_6 = 308;

	
	
	/** 车1 */
	public static final int CAR_1 = 101;
	/** 车2 */
	public static final int CAR_2 = 102;
	/** 车3 */
	public static final int CAR_3 = 103;
	/** 车4 */
	public static final int CAR_4 = 104;
	/** 车5 */
	public static final int CAR_5 = 105;
	
	/** 车6 */
	public static final int CAR_6 = 106;
	
	/** 车6 */
	public static final int CAR_6_CHEAP = 403;
	
	/** 车7 */
	public static final int CAR_7 = 107;
	
	/** 车8 */
	public static final int CAR_8 = 108;
	
	/** 车1培养 */
	public static final int CAR_1_ENHANCE = 201;
	/** 车2培养 */
	public static final int CAR_2_ENHANCE = 202;
	/** 车3培养 */
	public static final int CAR_3_ENHANCE = 203;
	/** 车4培养 */
	public static final int CAR_4_ENHANCE = 204;
	/** 车5培养 */
	public static final int CAR_5_ENHANCE = 205;
	/** 车6培养 */
	public static final int CAR_6_ENHANCE = 206;
	/** 车7培养 */
	public static final int CAR_7_ENHANCE = 207;
	/** 车8培养 */
	public static final int CAR_8_ENHANCE = 208;
	
	/** 车1试驾 */
	public static final int CAR_1_TEST_DRIVE = 111;
	/** 车2试驾 */
	public static final int CAR_2_TEST_DRIVE = 112;
	/** 车3试驾 */
	public static final int CAR_3_TEST_DRIVE = 113;
	/** 车4试驾 */
	public static final int CAR_4_TEST_DRIVE = 114;
	/** 车5试驾 */
	public static final int CAR_5_TEST_DRIVE = 115;
	/** 车6试驾 */
	public static final int CAR_6_TEST_DRIVE = 116;
	/** 车7试驾 */
	public static final int CAR_7_TEST_DRIVE = 117;
	/** 车8试驾 */
	public static final int CAR_8_TEST_DRIVE = 118;
	
	/** 赛车4位插槽 */
	public static final int ADD_SLOT_4 = 301;
	/** 赛车5位插槽 */
	public static final int ADD_SLOT_5 = 302;
	
	/** 奖杯 */
	public static final int CUP = 401;
	/** 地图 */
	public static final int MAP = 402;
	/** 油 */
	public static final int OIL = 404;

	/** 碎片1 */
	public static final int FRAGMENT_1 = 309;
	/** 碎片2 */
	public static final int FRAGMENT_2 = 310;
	/** 碎片3 */
	public static final int FRAGMENT_3 = 311;
	/** 碎片4 */
	public static final int FRAGMENT_4 = 312;
	/** 碎片5 */
	public static final int FRAGMENT_5 = 313;
	/** 碎片6 */
	public static final int FRAGMENT_6 = 314;
	/** 碎片7 */
	public static final int FRAGMENT_7 = 315;
	/** 碎片8 */
	public static final int FRAGMENT_8 = 316;
	/** 碎片9 */
	public static final int FRAGMENT_9 = 317;
	/** 碎片10 */
	public static final int FRAGMENT_10 = 318;
	/** 碎片11 */
	public static final int FRAGMENT_11 = 319;
	/** 碎片12 */
	public static final int FRAGMENT_12 = 320;

	// 支付条目
	public ItemPayInfo_Free mPayInfo;

	// 属性集合
	private ItemAttributes mItemAttributes;

	/** 购买条目列表 */
	private SparseArray<PayItem> mPayItems;

	private static Item mInstance;

	public static Item getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new Item();
		}
		return mInstance;
	}

	// SMS Key
	/** GOLD 1680000 */
	public static final String  SMSKEY_GOLD1 = "gold1";
	/** GOLD 3880000 */
	public static final String  SMSKEY_GOLD2 = "gold2";
	/** GOLD 8880000 */
	public static final String  SMSKEY_GOLD3 = "gold3";

	/** 导弹 */
	public static final String SMSKEY_ITEM_MISSILE = "MISSILE";
	/** 地雷 */
	public static final String SMSKEY_ITEM_MINE    = "MINE";
	/** 护盾 */
	public static final String SMSKEY_ITEM_DEFENSE = "DEFENSE";
	/** 加速 */
	public static final String SMSKEY_ITEM_SPEED_UP = "SPEED_UP";

	/** 赛车1 */
	public static final String  SMSKEY_CAR_1 = "car1";
	/** 赛车2 */
	public static final String  SMSKEY_CAR_2 = "car2";
	/** 赛车3 */
	public static final String  SMSKEY_CAR_3 = "car3";
	/** 赛车4 */
	public static final String  SMSKEY_CAR_4 = "car4";
	/** 赛车5 */
	public static final String  SMSKEY_CAR_5 = "car5";
	/** 赛车6 */
	public static final String  SMSKEY_CAR_6 = "car6";
	/** 赛车7 */
	public static final String  SMSKEY_CAR_7 = "car7";
	/** 收费赛车7 */
	public static final String  SMSKEY_SC_7  = "sc7";
	/** 赛车8 */
	public static final String  SMSKEY_CAR_8 = "car8";
	/** 收费赛车8 */
	public static final String  SMSKEY_SC_8 = "sc8";
	/** 地图 */
    public static final String  SMSKEY_MAP="buymap";
	/** 超大炸弹 */
    public static final String  SMSKEY_BIG_BOMB="bigbomb";
	/** 增加时间 */
	public static final String  SMSKEY_ADDTIME="addtime";
	/** 双倍奖励大赛 */
	public static final String  SMSKEY_DOUBLE="DoublePrize";
	/** 加速器 */
	public static final String  SMSKEY_SPEEDUP="speedup";
	/** 自动获取金币 */
	public static final String  SMSKEY_AUTOGETMONDY="autogetmondy";
	/** 自动驾驶 */
	public static final String  SMSKEY_AUTOMOVE="automove";
	/** 双倍礼包 */
	public static final String  SMSKEY_DOEBLEIFT="doublegift";
	/** 新手礼包  */
	public static final String  SMSKEY_NEWGIFT="newgift";
	/** 礼包  */
	public static final String  SMSKEY_GIFT_ZX="zxgift";
	/** 充值礼包 */
	public static final String  SMSKEY_GIFT_CZ="czgift";
	/** 超值礼包 */
	public static final String  SMSKEY_GIFT_HC="hcgift";
	
	// SMS TYPE
	public static final int     SMSTYPE_NEWGIFT     = 0;
	public static final int     SMSTYPE_GOLD1       = 1;
	public static final int     SMSTYPE_GOLD2       = 2;
	public static final int     SMSTYPE_GOLD3       = 3;
	public static final int 	SMSTYPE_ADDTIME		= 4;
	public static final int 	SMSTYPE_DOUBLE		= 5;
	public static final int 	SMSTYPE_SPEEDUP		= 6;
	public static final int 	SMSTYPE_AUTOGETMONDY= 7;
	public static final int 	SMSTYPE_BIG_BOMB	= 8;
	public static final int 	SMSTYPE_BuyMap  	= 9;
	public static final int 	SMSTYPE_GIFT_CZ  	= 10;
	public static final int 	SMSTYPE_GIFT_ZX  	= 11;
	public static final int 	SMSTYPE_DOEBLEGIFT  = 12;
	public static final int 	SMSTYPE_AUTOMOVE  	= 13;
	public static final int 	SMSTYPE_GIFT_HC  	= 14;
	public static final int 	SMSTYPE_SC_7  		= 15;
	public static final int 	SMSTYPE_SC_8  		= 16;
	
	public static final int 	SMSTYPE_ITEM_MISSILE  	= 17;
	public static final int 	SMSTYPE_ITEM_MINE  	= 18;
	public static final int 	SMSTYPE_ITEM_DEFENSE  	= 19;
	public static final int 	SMSTYPE_ITEM_SPEED_UP  	= 20;
	
	//订单ID，形式：时间戳
	public static String corderid;
	public Item()
	{
		initAttributes();
	}

	protected final void add(int index, PayItem info)
	{
		if (mPayItems == null)
		{
			mPayItems = new SparseArray<PayItem>();
		}
		info.index = index;
		mPayItems.put(index, info);
	}

	public static String itemTypeToName(int type)
	{
		String name = null;
		switch (type)
		{
		case Item.MISSILE:
			name = "missile";
			break;
		case Item.MINE:
			name = "mine";
			break;
		case Item.DEFENSE:
			name = "defense";
			break;
		case Item.SPEED_UP:
			name = "speed";
			break;
		case Item.BIG_BOMB:
			name = "big_bomb";
			break;
		default:
			throw new RuntimeException("错误的道具类型： " + type);
		}
		return name;
	}

	public final Object getAttribute(int item)
	{
		return mItemAttributes.get(item);
	}

	public final PayItem getPayItem(int item)
	{
		return mPayItems == null ? null : mPayItems.get(item);
	}

	private void initAttributes()
	{
		mItemAttributes = new ItemAttributesDefault();
	}

	public void initPayInfo()
	{
		mPayInfo = new ItemPayInfo_Free();
		mPayInfo.initPayInfo();
	}

	// 用金币购买，金币不足时提示免费获取
	public static void sendSMS(final Context context, int moneyCode, final SMSCallback billingcallback)
	{
		corderid = System.currentTimeMillis()+"";
		int glod = PlayerInfo.getInstance().getMoney();
		String itemId = "";
		int xiaofei = 0;
		switch (moneyCode)
		{
		case SMSTYPE_SC_7:
        	itemId = SMSKEY_SC_7;
        	break;
		case SMSTYPE_SC_8:
        	itemId = SMSKEY_SC_8;
        	break;
		case SMSTYPE_NEWGIFT:
        	itemId = SMSKEY_NEWGIFT;
        	break;
		case SMSTYPE_GOLD1:
        	itemId = SMSKEY_GOLD1;
        	break;
		case SMSTYPE_GOLD2:
        	itemId = SMSKEY_GOLD2;
        	break;
		case SMSTYPE_GOLD3:
        	itemId = SMSKEY_GOLD3;
        	break;
		
        case SMSTYPE_ADDTIME:
        	itemId = SMSKEY_ADDTIME;
        	xiaofei = 100000;
        	break;
        case SMSTYPE_DOUBLE:
        	itemId = SMSKEY_DOUBLE;
        	xiaofei = 50000;
        	break;
        case SMSTYPE_SPEEDUP:
        	itemId = SMSKEY_SPEEDUP;
        	xiaofei = 20000;
        	break;
        case SMSTYPE_AUTOGETMONDY:
        	itemId = SMSKEY_AUTOGETMONDY;
        	xiaofei = 200000;
        	break;
        case SMSTYPE_ITEM_MISSILE:
        	itemId = SMSKEY_ITEM_MISSILE;
        	xiaofei = 30000;
        	break;
        case SMSTYPE_ITEM_MINE:
        	itemId = SMSKEY_ITEM_MINE;
        	xiaofei = 30000;
        	break;
        case SMSTYPE_ITEM_DEFENSE:
        	itemId = SMSKEY_ITEM_DEFENSE;
        	xiaofei = 30000;
        	break;
        case SMSTYPE_ITEM_SPEED_UP:
        	itemId = SMSKEY_ITEM_SPEED_UP;
        	xiaofei = 30000;
        	break;
        case SMSTYPE_BIG_BOMB:
        	itemId = SMSKEY_BIG_BOMB;
        	xiaofei = 30000;
        	break;
        case SMSTYPE_BuyMap:
        	itemId = SMSKEY_MAP;
        	xiaofei = 100000;
        	break;
        case SMSTYPE_AUTOMOVE:
        	itemId = SMSKEY_AUTOMOVE;
        	xiaofei = 1000000;
        	break;
        
        case SMSTYPE_GIFT_CZ:
        	itemId = SMSKEY_GIFT_CZ;
        	break;
		case SMSTYPE_GIFT_ZX:
			itemId = SMSKEY_GIFT_ZX;
        	break;
		case SMSTYPE_GIFT_HC:
			itemId = SMSKEY_GIFT_HC;
        	break;
		case SMSTYPE_DOEBLEGIFT:
			itemId = SMSKEY_DOEBLEIFT;
        	break;
		}

		try
		{
			float price = Float.parseFloat(FeeInterface.getPrice(itemId));
			DataEyeSDK.onChargeRequest(corderid, moneyCode+"",price);
		}
		catch (Exception e)
		{
		}
		DataEyeSDK.onEvent(moneyCode+"");
		
		
		final String	mItemId = itemId;
		
		SMSCallback bc = new SMSCallback()
		{
			@Override
			public void onUserOperCancel(String orderId)
			{
				billingcallback.onUserOperCancel(orderId);
			}

			@Override
			public void onBillingSuccess(String orderId, String toast)
			{
				if(FeeInterface.isRT())
				{
					billingcallback.onBillingSuccess(orderId, toast);
					DataEyeSDK.buyItem(corderid);
					
				}else
				{
					billingcallback.onBillingFail(orderId, -1, "");
				}
			}

			@Override
			public void onBillingFail(String orderId, int errorCode, String errorMsg)
			{
				billingcallback.onBillingFail(orderId, errorCode, errorMsg);
			}
		};
		
		if(glod >= xiaofei)//采用金币购买了
		{
			glod -= xiaofei;
			PlayerInfo.getInstance().setMoney(glod);
			bc.onBillingSuccess(mItemId, "Buy success, consume "+xiaofei+" gold coins");
		}else
		{
			bc.onBillingFail(mItemId, 0, "Gold shortage");
			if(context != null)
				getGlod(context);
		}
		

	}
	private static void getGlod(Context context)
	{
		Handler3D.pauseGameWithoutMenu();
		
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Gold shortage, whether free access");
		builder.setTitle("Free access");
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Facade.Instance().showFreeCoin();
				Handler3D.resumeGame();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Handler3D.resumeGame();
			}
		});
		builder.show();
	}
	public static int getMoney(int m)
	{
		int m2 = 0;
		switch (m)
		{
		case Item.SMSTYPE_GOLD1:
			m2 = 1680000;
			break;
		case Item.SMSTYPE_GOLD2:
			m2 = 3880000;
			break;
		case Item.SMSTYPE_GOLD3:
			m2 = 8880000;
			break;
		}
		return m2;
	}
}
