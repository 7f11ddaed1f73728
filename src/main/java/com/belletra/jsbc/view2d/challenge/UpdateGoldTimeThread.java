/*
 * A worker thread that, once per second while mRunning holds, refreshes the countdown of the map
 * set through setCurrentMapId when Util counts that map as a gold race. updateGoldTime takes the
 * map's stored ModelSave time plus six hours as the end time, converts what is left to whole
 * seconds and passes it to showGoldTime. showGoldTime posts the drawing onto the UI thread through
 * gold_two, and that runnable re-reads mMapId and PlayerInfo's map list when it draws. destroy
 * only clears the flag, so the loop stops at its next check, at most one sleep later.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.gui.customview.LinearLayout2;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

class UpdateGoldTimeThread extends Thread {

    public volatile boolean mRunning;
    private ImageView gold_two;
    private ImageView gold_three;
    private ImageView gold_four;
    private ImageView gold_five;
    private ImageView gold_six;
    LinearLayout2 glodtimeView;
    private volatile int mMapId;
    
    // 金币赛倒计时结束的时间（毫秒）
    private long mEntryTime = 0;

    public UpdateGoldTimeThread(Activity activity) {

        gold_two = (ImageView) activity.findViewById(R.id.map_gold_two);
        gold_three = (ImageView) activity.findViewById(R.id.map_gold_three);
        gold_four = (ImageView) activity.findViewById(R.id.map_gold_four);
        gold_five = (ImageView) activity.findViewById(R.id.map_gold_five);
        gold_six = (ImageView) activity.findViewById(R.id.map_gold_six);
        glodtimeView = (LinearLayout2) activity.findViewById(R.id.map_glod_time);
        setName("updateGoldTimeThread");
        mRunning = true;
    }

    public void setVisiality(int visi) {
        glodtimeView.setVisibility(visi);
    }

    public void destroy() {
        mRunning = false;
    }

    public void run() {
        while (mRunning) {
            int mapId = mMapId;
            if (Util.isGoldRace(mapId)) {
                // 是否为金币赛
                updateGoldTime();
            }
            ThreadUtils.sleep(1000);
        }
    }
    
    public void setCurrentMapId(int mapId) {
        mMapId = mapId;
    }

    /**
     * 更新金币倒计时
     */
    public synchronized void updateGoldTime() {
        calcEntryTime(mMapId);
        long leftTime = calcLeftTime();
        // hours > 5 means at least 21600 s are left. Because the end time is the stored time plus
        // six hours, that happens only when the stored time lies in the future.
        long hours = leftTime / 3600;
        if (leftTime <= 0 || hours > 5) {
            // 小于零时设置为0，超过5小时不显示（预防时间不正确，超过5小时）
            showGoldTime(0);
            Util.updateMapTime(mMapId, 1, 0);
        } else {
            // 显示金币倒计时
            showGoldTime(leftTime);
        }
    }
    
    /**
     * 计算倒计时结束时间（地图记录的时间加6小时）。
     * @param mapId
     */
    private void calcEntryTime(int mapId) {
        // 检查模式是否打开
        if (goldRaceOpened(mapId)) {
            // This runs only when the map id is in PlayerInfo's list, so it does not reach the
            // exception in getLeftTimeOfGoldRace. When the map is absent, mEntryTime keeps its
            // previous value.
            long nowTime = getLeftTimeOfGoldRace(mapId);
            mEntryTime = nowTime + 21600000L;
            
        }
    }
    
    public long calcLeftTime() {
        long nowTime = System.currentTimeMillis();
        // Integer division truncates toward zero: 4500500 ms left gives 4500 s, and -999 ms gives
        // 0, which updateGoldTime treats as finished.
        return (mEntryTime - nowTime) / 1000;
    }
    
    private long getLeftTimeOfGoldRace(int mapID) {

        for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
            if (PlayerInfo.getInstance().map.get(i).getMapid() == mapID) {
                // The first entry of the matching map's model list must be a ModelSave; an empty
                // list or another type throws.
                return ((ModelSave) PlayerInfo.getInstance().map.get(i).getModelList().get(0)).getTime();                
            }
        }
        throw new RuntimeException("错误的地图id: " + mapID);
        
    }
    
    private boolean goldRaceOpened(int mapID) {

        boolean opened = false;;
        for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
            if (PlayerInfo.getInstance().map.get(i).getMapid() == mapID) {
                opened = true;
                break;
            }
        }
        return opened;
        
    }
    
    /**
     * 在UI线程中显示倒计时
     * @param time
     */
    private void showGoldTime(final long time) {
            if (gold_two != null) {
            gold_two.post(new Runnable() {

                @Override
                public void run() {
                    updateGoldTimeInUIThread(time);
                }
            });
        }
    }

    private void updateGoldTimeInUIThread(long time) {
        // Drawing happens only when all five digit views exist. For an open gold race, the
        // countdown is shown for a positive time and hidden at zero or below, but the digits are
        // drawn in both cases; for any other map the countdown is hidden.
        if (gold_two != null && gold_three != null && gold_four != null && gold_five != null && gold_six != null) {
            // 是否为金币赛
            if (Util.isGoldRace(mMapId) && goldRaceOpened(mMapId)) {
                // 显示倒计时组件
                if (glodtimeView.getVisibility() != View.VISIBLE && time > 0) {
                    glodtimeView.setVisibility(View.VISIBLE);
                    
                } else if (time <= 0 && glodtimeView.getVisibility() != View.INVISIBLE) {
                    glodtimeView.setVisibility(View.INVISIBLE);
                }
                // 时分秒
                gold_two.setBackgroundResource(Util.numToImg25((int) (time / 3600)));
                gold_three.setBackgroundResource(Util.numToImg25((int) (time % 3600 / 60 / 10)));
                gold_four.setBackgroundResource(Util.numToImg25((int) (time % 3600 % 600 / 60)));
                gold_five.setBackgroundResource(Util.numToImg25((int) (time % 3600 % 600 % 60 / 10)));
                gold_six.setBackgroundResource(Util.numToImg25((int) (time % 3600 % 600 % 60 % 10)));                
            } else if (glodtimeView.getVisibility() != View.INVISIBLE) {
                glodtimeView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
