/*
 * Build-wide switches read from across the game, mostly compile-time constants; the three
 * non-final fields (showCarRankingOnCar, popWin, changeType) are shared state that any code may
 * change at run time. Because the final booleans are constants, code using them is fixed when it
 * is compiled, so changing one needs a rebuild of its users.
 */
package com.belletra.jsbc.config;

import com.belletra.jsbc.save.PersisitenceHelper;

/**
 * 总体配置项
 * 
 */
public class AppConfig {
    //是否是debug版本
    public static final boolean debug = false;
    //是否统一将NPC换为PVP的玩家
    public static final boolean PK_ANY = false;
    //显示PVP的排名列表
    public static final boolean DEBUG_PK = true;
    public static final boolean USE_OUR_SHADER = false;
    public static final boolean DYNAMIC_CONFIG = true;
    public static final boolean DISCOUNT = false;
    public static final boolean HANDLE_UNCAUGHT_EXCEPTION = true;
    public static final boolean USE_STRICT_MODE = false;
    public static final boolean ENABLE_CURVE_WAYPOINT = true;
    public static final boolean ENABLE_SWING_CAMERA = false;
    /**
     * Held as a byte, so values above 127 would need a cast and would wrap negative.
     */
    public static final byte CAR_COUNT = 8;

    public static final boolean ENABLE_NPC_WEAPON = true;
    public static final boolean EXCHANGE_CODE = true;

    /**
     * 地图是否免费
     */
    public static final boolean FREE_MAP = true;

    /**
     * 是否要给玩家开放地图。
     */
    public static final boolean GIVE_YOU_MAP = false;

    public static final boolean TALKING_DATA_DEBUG = false;

    /**
     * 是否开启了辅助操控
     */
    public static final boolean ENABLE_ASSIST_DRIVE = false;

    /**
     * 最大帧率配置，-1表示不限制
     */
    public static final int MAX_FPS = -1;

    /**
     * 是否启动虚拟化mesh
     **/
    public static final boolean ENABLE_VIRTUALIZE_MESH = true;

    /**
     * 是否需要显示车辆头顶上的排名
     */
    public static boolean showCarRankingOnCar = false;

    /**
     * 是否需要展现弹框获取奖励
     */
    public static boolean popWin = true;

    /**
     * 用来存玩家换车的时候状态
     */
    public static byte changeType = -1;

    /***
     * 数据持久化保存类型，DATABASE: 保存游戏数据到数据库
     */
    public static final PersisitenceHelper.PersisitenceType PERSISTENC_TYPE = PersisitenceHelper.PersisitenceType.DATABASE;

    /**
     * 隐藏游戏中的所有2d界面
     */
    public static final boolean HIDE_2D_VIEW = debug && false;

}
