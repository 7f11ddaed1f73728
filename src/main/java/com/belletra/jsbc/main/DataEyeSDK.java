/*
 * Thin wrapper over TalkingData game analytics: init must run before the other calls, and the
 * lifecycle methods report sessions. Game actions become short event codes made of a letter prefix
 * plus a number. Charge requests and successes are tied together by the same order id.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.content.Context;

import com.belletra.jsbc.net.GameNet;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import mhn.sdk.charge.FeeInterface;

public class DataEyeSDK
{
	static int feeType;
	public static void init(Context context)
	{
		TalkingDataGA.init(context,"YOUR_TALKINGDATA_APP_ID",FeeInterface.getChannle());
		feeType = FeeInterface.getOperators(context);
	}
	
	public static void setAccount()
	{
		TDGAAccount.setAccount(GameNet.getInstance().getUserId());
	}
	
	public static void onResume(Activity context)
	{
		TalkingDataGA.onResume(context);
	}
	
	public static void onPause(Activity context)
	{
		TalkingDataGA.onPause(context);
	}
	
	public static void exit()
	{
	}
	
	public static void onUseItem(String name,int count)
	{
		// Each of the nine known item names maps to a code from 0 to 8; any other name keeps -1
		// and is sent as event u-1.
		int type = -1;
		if(name.equals("追踪飞弹"))
			type = 0;
		else if(name.equals("炸弹陷阱"))
			type = 1;
		else if(name.equals("黄金盾牌"))
			type = 2;
		else if(name.equals("加速器"))
			type = 3;
		else if(name.equals("雷霆之力"))
			type = 4;
		else if(name.equals("黄金赛道具：加速"))
			type = 5;
		else if(name.equals("黄金赛道具：加时"))
			type = 6;
		else if(name.equals("黄金赛道具：双倍"))
			type = 7;
		else if(name.equals("黄金赛道具：吸金"))
			type = 8;
		onEvent("u"+type);
	}
	
	public static void entryMartch(int martid)
	{
		// For example, match id 3 gives event a3; entryGame uses prefix e in the same way.
		onEvent("a"+martid);
	}
	
	public static void entryGame(int sceneId)
	{
		onEvent("e"+sceneId);
	}
	
	public static void onEvent(String event)
	{
		// Events carry no parameters; the map is always empty.
		Map<String,Object> map = new HashMap<String, Object>();
		TalkingDataGA.onEvent(event, map);
	}
	
	public static void gameOver(int mapid,int raceType,boolean win)
	{
		
	}
	
	public static void onEventFp(String fpsId)
	{

	}
	
	public static void onCompleted(String MissionId)
	{

	}
	
	public static void onChargeRequest(String orderId,String name,float price)
	{
		// The price is reported in CNY with a fixed virtual currency amount of 100.0 and payment
		// type SDK, whatever the item.
		TDGAVirtualCurrency.onChargeRequest(orderId, name, price, "CNY", 100.0, "SDK");
	}
	

	public static void buyItem(String orderId)
	{
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
}
