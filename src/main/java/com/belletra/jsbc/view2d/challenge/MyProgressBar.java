/*
 * A progress bar on ProgressBar2 with a maximum of 100. start fills the bar when PlayerInfo
 * reports an oil date of 0; otherwise it sets mFlag and hides the fail tag until setCanShowFailTag
 * enables it. end clears mFlag. updateRevengeRemainDate writes the remaining time as mm:ss and
 * schedules updateRevengeTag one second later on the window's decor view.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belletra.gui.customview.ProgressBar2;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Locale;

public class MyProgressBar extends ProgressBar2 {
	
	private TextView mCountDown;
	private long mNowTime;
	private Context mContext;
	private boolean mFlag;
	private boolean mCanShowFailTag;
	private float mRate;
	final long mDuration = 600;
	private RelativeLayout rlRevengeFailTag;
    private TextView txtRevengeRemainTime;
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setMax(100);
		mRate = 10.0f / 60;
	}
	
	public MyProgressBar(Context context) {
		super(context);
		mContext = context;
		setMax(100);
		mRate = 10.0f / 60;
	}
	
	public void end() {
		mFlag = false;
	}
	
	public void updateRevengeTag() {
    }
	
	/**
	 * 显示复仇失败条、时间
	 * @param b 是否显示复仇失败条、时间
	 */
	public void setCanShowFailTag(boolean b) {
		mCanShowFailTag = b;
	}
	
	public void start() {
		if (PlayerInfo.getInstance().getOilDate() == 0) { //如果没有限制，进度条显示满
			setProgress(100);
		} else {
			mFlag = true;
			mCanShowFailTag = false;
		}
		updateRevengeTag();
	}
	
	/**
	 * 显示剩余时间
	 * @param remainRevengeDate 剩余时间(单位：毫秒)
	 */
	private void updateRevengeRemainDate(long remainRevengeDate) {
	    // Whole seconds come from truncation: 125000 ms gives 125 s and the text "02:05". Minutes
	    // do not roll over into hours, so 3700000 ms shows "61:40".
	    long remainRevengeDateSecond = remainRevengeDate / 1000;
	    String timeRemain = String.format(Locale.ENGLISH, "%02d:%02d", 
	            remainRevengeDateSecond / 60, remainRevengeDateSecond % 60);
        // The repost below casts mContext to Activity, so any other Context throws
        // ClassCastException.
        txtRevengeRemainTime.setText(timeRemain);
        
        ((Activity) mContext).getWindow().getDecorView().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                updateRevengeTag();
            }
        }, 1000);
	}

}
