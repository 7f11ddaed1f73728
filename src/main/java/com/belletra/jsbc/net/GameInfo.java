/*
 * Keeps process-wide static game state: flags, notices, version counters, cached activities and
 * territory entries, and a helper that picks the highest opened car index.
 */
package com.belletra.jsbc.net;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.util.Util;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 存储游戏所有的属性
 * 
 */
public class GameInfo {

    public static boolean needUodateAllNum = false;

    public static boolean actISGetted = false;//活跃度是否获取完毕

    public static boolean getMatchOver = false;
    
    public static ArrayList<String> publicNotice = new ArrayList<String>();

    public static int version = 4;//数据更新版本

    public static int noticeVersion = 0;//公告更新版本

    /**
     * Scans car indices from the last in Init.ALL_CAR downward and returns the first that
     * Util.checkOpened accepts; with 5 cars and 0 to 2 opened, it returns 2. It returns 0 when
     * none is opened or the list is empty.
     */
    public static int getGoodestCar() {
        int length = Init.ALL_CAR.size() - 1;
        for (int i = length; i >= 0; i--) {
            if (Util.checkOpened(i)) {
                return i;
            }
        }
        return 0;
    }

    public static ArrayList<ActInfo> activites = new ArrayList<ActInfo>();

    // 占领权信息缓存,mapid-》占领权信息
    public static Hashtable terrtorys = new Hashtable();

    public static int weightForGlodRace = 0;
}
