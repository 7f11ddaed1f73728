/*
 * Integer message codes for the game's main-thread handler, as in AssistDriveDialog posting
 * MSG_RESUME_GAME through WooUtils.mainThreadHandler.sendEmptyMessage. Codes fall in hundreds
 * blocks: 3400s for game flow, 3500s for race phases, 4300s for camera and tips. A new code should
 * not reuse a listed value, or a receiver switching on it could not tell them apart.
 */
package com.belletra.jsbc.constant;

public class MessageHead {
    /** 自检、显示赛道、 切换摄像头、速度模式 **/
    public final static int MSG_SWITCH_OPERATION_MODE = 3500;
    public final static int MSG_START_RACE = 3501;
    public final static int MSG_FINISHING_RACE = 3502;
    public final static int MSG_FINISH_RACE = 3503;

    public final static int MSG_PAUSE_CAMERA = 4300;
    public final static int MSG_RESUME_CAMERA = 4301;
    public final static int MSG_SHOWACTRANK = 4302;

    public final static int MSG_SHOWNETTIP = 4303;
    public final static int MSG_REENTRY_RACE = 4304;
    public final static int MSG_TIP_GETGLOD = 4305;

    public final static int MSG_PAUSE_GAME = 3400;
    public final static int MSG_RESUME_GAME = 3401;
    public final static int MSG_RESTART_GAME = 3402;
    public final static int MSG_RETURN_TO_SECLECT_MAP = 3403;
    public final static int MSG_RETURN_TO_ENCHANCE_CAR = 3404;
    public final static int MSG_RETURN_TO_SECLECT_CAR = 3405;

    public final static int MSG_ENTRY_RACE = 3406;
    public final static int MSG_RETURN_TO_ENCHANCE_SKILL = 3407;
    public final static int MSG_RETURN_TO_CHALLENGE = 3408;
    public final static int MSG_RETURN_TO_RENVENGE = 3409;
    /**
     * These two are 0 and 1, well below every message code here, so they cannot collide with one.
     */
    public static final int MSG_ARG_SHOW_PAUSE_MENU = 1;
    public static final int MSG_ARG_DONT_SHOW_PAUSE_MENU = 0;

    public final static int MSG_FILL_ITEM_CD = 3600;

    public final static int MSG_BUYMAP = 3800;

    public final static int MSG_TASK_SUCCESS = 3700;

    /** 暂停需要处理玩家车 **/
    public static final int MSG_PAUSE_PLAYER_CAR = 3802;
    /**
     * 3801 sits between MSG_BUYMAP at 3800 and MSG_PAUSE_PLAYER_CAR at 3802.
     */
    public static final int MSG_GOLDRACE = 3801;

    /*************************** 行为消息 ***************************/
    /** 使用道具 **/
    public final static int MSG_USE_ITEM = 4000;
    /** 游戏中购买道具 **/
    public final static int MSG_BUY_ITEM_IN_RACE = 4200;

    public final static int MSG_COLLISION_GOLD = 4104;

    public final static int MSG_GOLD_ADD_RACE_TIME = 4105;
}
