/*
 * Measures two durations with static millisecond timestamps: beginLoadData and endLoadData bracket
 * loading the challenge list, and beginPK and endPK bracket the PK wait. Each end call passes its
 * start, its end and a label to addLoadDataEvent. The begin call must come first, or the end call
 * pairs with 0 or with a start left over from an earlier round.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChallengeEventRecord {

	private static final String LOG_TAG="ChallengeEventRecord";
	private static long beginLoadTime = 0;
	private static long endLoadTime = 0;
	
	private static long entryPKBeginTime = 0;
	private static long entryPKEndTime = 0;
	
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static void beginLoadData(){
		beginLoadTime = new Date().getTime(); 
	}
	
	public static void endLoadData(Context context){
		endLoadTime = new Date().getTime();
		addLoadDataEvent(context, beginLoadTime, endLoadTime, "加载挑战列表时间");
	}
	
	private static void addLoadDataEvent(Context context, long beginTime, long endTime, String describe){
	}
	
	public static void beginPK(){
		entryPKBeginTime = new Date().getTime();
	}
	
	public static void endPK(Context context){
		entryPKEndTime = new Date().getTime();
		addLoadDataEvent(context, entryPKBeginTime, entryPKEndTime, "PK等待时间");
	}
}
