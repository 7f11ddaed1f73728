package com.belletra.jsbc.save;

import android.content.Context;

import com.belletra.jsbc.save.db.PersisitenceDatabaseHelper;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.UserBehaviorCycle;
import com.belletra.jsbc.save.model.UserBehaviorSingle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Persistence of play statistics (per-day behaviour cycles, single races, recharges, the asset
 * ledger), one instance per process. The storage is chosen by PersisitenceType.
 */
public abstract class PersisitenceHelper {

    public enum PersisitenceType {
        /** SQLite database game_data.db (PersisitenceDatabaseHelper). */
        DATABASE
    }

    private static PersisitenceHelper mSingleton;

    protected Context mContext;

    /** "Now" of this process: the day key of today's behaviour cycle. */
    protected Date mMarkTodayDate;

    /** Day pattern; two dates are the same day when they format equally. */
    protected SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    protected PersisitenceHelper(Context context) {
        mContext = context;
        mMarkTodayDate = new Date();
    }

    /** Only the first call creates the helper; later calls are ignored. */
    public static void createSingleton(Context context, PersisitenceType type) {
        if (mSingleton == null) {
            switch (type) {
            case DATABASE:
                mSingleton = new PersisitenceDatabaseHelper(context);
                break;
            default:
                throw new RuntimeException("unknown persistence type: " + type);
            }
        }
    }

    /** Throws instead of returning null when createSingleton has not run yet. */
    public static PersisitenceHelper getSingleton() {
        if (mSingleton == null) {
            throw new RuntimeException("should call PersisitenceHelper.createSingleton() first!");
        }
        return mSingleton;
    }

    /** Records a login in the given cycle (today's cycle is resolved again). */
    public void updateLogin(int cycleId) {
        updateUserBehaviorCycleByProperty(cycleId, "login", null, null);
    }

    /** Counts one race of the given race type in the cycle. */
    public void updateRace(int cycleId, int raceType) {
        updateUserBehaviorCycleByProperty(cycleId, "race", raceType, 1);
    }

    /**
     * Records one race that ended now and lasted time ms. useProp lists the items used as
     * ";type-count" entries.
     */
    public void saveUserBehaviorSingle(int raceId, String useProp, String score, long time) {
        Date endTime = new Date();
        Date startTime = new Date(endTime.getTime() - time);
        saveUserBehaviorSingle(raceId, null, useProp, score, startTime, endTime);
    }

    public abstract String getLastTaskDate();

    public abstract long getUserBehaviorTodayId();

    public abstract long getUserBehaviorCycleId(Date endTime);

    public abstract UserBehaviorCycle getUserBehaviorCycle(int id);

    public abstract List<UserBehaviorCycle> findUserBehaviorCycle();

    public abstract void updateUserBehaviorCycleByProperty(Integer id, String propertyName, Integer propertyId,
            Object addValue);

    public abstract void updateUserBehaviorCycleUseProp(Integer id, String useProp);

    public abstract void updateUserBehaviorCycle(UserBehaviorCycle userBehaviorCycle);

    public abstract void updateUserBehaviorCycle(Integer id, String login, String race, String victory, String useProp,
            String highestRanking, String victoryAll, Date time, Date startTime, Date endTime);

    public abstract void saveRecharge(Recharge recharge);

    public abstract void saveRecharge(String moneyAmount, Integer assetId, String assetNum, String assetDesc, Date time);

    public abstract List<Recharge> findRecharge();

    public abstract long saveUserBehaviorCycle(String login, String race, String victory, String useProp,
            String highestRanking, String victoryAll, Date time, Date startTime, Date endTime);

    public abstract void mergeUserBehaviorCycle(Date mergeTime);

    public abstract void deleteUserBehaviorSingle(Date deleteTime);

    public abstract List<UserBehaviorSingle> findUserBehaviorSingle();

    public abstract void saveUserBehaviorSingle(Integer raceId, String raceDscr, String useProp, String score,
            Date startTime, Date endTime);

    public abstract void increaseUserAssets(Integer assetId, String assetDesc, String assetNum, Integer eventId,
            String eventDesc);

    public abstract void decreaseUserAssets(Integer assetId, String assetDesc, String assetNum, Integer eventId,
            String eventDesc);

    public abstract String mergeAllUserAssets(Integer assetId, String assetDesc, Integer eventId, String eventDesc);

    public abstract String mergeIncreaseUserAssets(Integer assetId, String assetDesc, Integer eventId, String eventDesc);

    public abstract String mergeDecreaseUserAssets(Integer assetId, String assetDesc, Integer eventId, String eventDesc);

    public abstract void emptyUserAssets();

    public abstract void saveTasks(Integer taskId, String title, String firstType, String secondType, String thirdType,
            String num, String desc, String rewardType, String rewardDesc, String rewardNum, String tipsType,
            String isRandom, String status, String startTime, String endTime);

    public abstract void updateTasksStatus(int id, int status);

    public abstract void updateTasksRewardNum(int id, int times);

    public abstract void updateTasks(Integer id, Integer taskId, String title, String firstType, String secondType,
            String thirdType, String num, String desc, String rewardType, String rewardDesc, String rewardNum,
            String tipsType, String isRandom, String status, String startTime, String endTime);

    public abstract void deleteTasks(int id);

    public abstract void emptyTasks();

    public abstract String updatePropertyGroupUtil(String propertyValue, String addValue);
}
