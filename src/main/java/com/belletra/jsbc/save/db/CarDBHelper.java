/*
 * Keeps one process-wide database helper for game_data.db, built with version 1 and the five model
 * classes whose tables it manages. createSingleton must run before getSingleton, and the private
 * constructor leaves createSingleton as the only way to build it.
 */
package com.belletra.jsbc.save.db;

import android.content.Context;

import com.belletra.jsbc.save.db.util.DBHelper;
import com.belletra.jsbc.save.model.Assets;
import com.belletra.jsbc.save.model.AssetsFlow;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.UserBehaviorCycle;
import com.belletra.jsbc.save.model.UserBehaviorSingle;

public class CarDBHelper extends DBHelper {

    // 数据库版本号
    private final static int DBVERSION = 1;

    // 数据库名称
    private final static String DBNAME = "game_data.db";

    /**
     * Set by the first createSingleton call only; later calls, even with another Context, keep the
     * existing helper.
     */
    private static CarDBHelper mInstance;

    /**
     * 添加所有的表需要放入到clazz中
     */
    private final static Class<?>[] clazz = { Assets.class, AssetsFlow.class, Recharge.class, UserBehaviorCycle.class,
            UserBehaviorSingle.class };

    private CarDBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }

    public static void createSingleton(Context context) {
        if (mInstance == null) {
            mInstance = new CarDBHelper(context);
        }
    }

    /**
     * Throws rather than building lazily, because no Context is available here to construct the
     * helper.
     */
    public static CarDBHelper getSingleton() {
        if (mInstance == null) {
            throw new RuntimeException("should call DBHelper.createSingleton()first!");
        }
        return mInstance;
    }

}
