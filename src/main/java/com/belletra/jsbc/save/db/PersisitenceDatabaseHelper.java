/*
 * Stores game save data in the SQLite database behind CarDBHelper: behavior cycles, single races,
 * recharges and an asset ledger, each through its own DAO. The constructor creates the shared
 * helper before building the DAOs, then resolves today's behavior cycle id, which login updates
 * refresh later. Assets live as signed flow rows, where flowTo "1" adds and "-1" subtracts, and
 * the merge methods total these rows and collapse them into one summary row. mMarkTodayDate and
 * formatDate come from the parent class and decide which cycle counts as today.
 */
package com.belletra.jsbc.save.db;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.db.dao.AssetsDao;
import com.belletra.jsbc.save.db.dao.AssetsFlowDao;
import com.belletra.jsbc.save.db.dao.RechargeDao;
import com.belletra.jsbc.save.db.dao.UserBehaviorCycleDao;
import com.belletra.jsbc.save.db.dao.UserBehaviorSingleDao;
import com.belletra.jsbc.save.model.Assets;
import com.belletra.jsbc.save.model.AssetsFlow;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.UserBehaviorCycle;
import com.belletra.jsbc.save.model.UserBehaviorSingle;

import java.util.Date;
import java.util.List;

public class PersisitenceDatabaseHelper extends PersisitenceHelper {

    /**
     * Static, so every instance shares the last resolved cycle id; the constructor and each login
     * update overwrite it.
     */
    private static long mUserBehaviorTodayId;

    private AssetsDao mAssetsDao;

    private AssetsFlowDao mAssetsFlowDao;

    private RechargeDao mRechargeDao;

    private UserBehaviorCycleDao mUserBehaviorCycleDao;

    private UserBehaviorSingleDao mUserBehaviorSingleDao;

    public PersisitenceDatabaseHelper(Context context) {
        super(context);
        // Runs before any DAO is built, and a second PersisitenceDatabaseHelper reuses the helper
        // already created.
        CarDBHelper.createSingleton(mContext);
        mAssetsDao = new AssetsDao(mContext, Assets.class);
        mAssetsFlowDao = new AssetsFlowDao(mContext, AssetsFlow.class);
        mRechargeDao = new RechargeDao(mContext, Recharge.class);
        mUserBehaviorCycleDao = new UserBehaviorCycleDao(mContext, UserBehaviorCycle.class);
        mUserBehaviorSingleDao = new UserBehaviorSingleDao(mContext, UserBehaviorSingle.class);
        // Comes last because getUserBehaviorCycleId reads through mUserBehaviorCycleDao, which is
        // only assigned on the line above.
        mUserBehaviorTodayId = getUserBehaviorCycleId(mMarkTodayDate);
    }

    @Override
    public String getLastTaskDate() {

        return null;
    }

    @Override
    public long getUserBehaviorTodayId() {
        return mUserBehaviorTodayId;
    }

    /**
     * Returns the first stored cycle whose end time formats through formatDate to the same string
     * as endTime, so two times in the same formatted unit match. If none matches, it inserts a
     * cycle with today as time and start and endTime as end, and the insert result becomes the id.
     * For example, with cycles 4 and 5 ending yesterday and today, asking for today returns 5.
     */
    @Override
    public long getUserBehaviorCycleId(Date endTime) {
        long id = 0;
        List<UserBehaviorCycle> behaviorCycles = findUserBehaviorCycle();
        if (behaviorCycles != null && behaviorCycles.size() > 0) {
            for (int i = 0; i < behaviorCycles.size(); ++i) {
                if (behaviorCycles.get(i).getEndTime() != null && formatDate.format(endTime).equals(formatDate.format(behaviorCycles.get(i).getEndTime()))) {
                    id = behaviorCycles.get(i).getId().intValue();
                    break;
                }
            }
        } else {
            saveUserBehaviorCycle(null, null, null, null, null, null, mMarkTodayDate, mMarkTodayDate, null);
        }
        if (id == 0) {
            id = saveUserBehaviorCycle(null, null, null, null, null, null, mMarkTodayDate, mMarkTodayDate, endTime);
        }
        // The DAO insert result is used as the row id, so a value of 0 or below is treated as a
        // failed write.
        if (id <= 0) {
            throw new RuntimeException("持久化失败！");
        }
        return id;
    }

    @Override
    public UserBehaviorCycle getUserBehaviorCycle(int id) {
        return mUserBehaviorCycleDao.get(id);
    }

    @Override
    public List<UserBehaviorCycle> findUserBehaviorCycle() {
        return mUserBehaviorCycleDao.find();
    }

    /**
     * 更新指定属性到当前周期，属性名为 login 表示登录
     */
    @Override
    public void updateUserBehaviorCycleByProperty(Integer id, String propertyName, Integer propertyId,
            Object addValue) {
        ZLog.d("PersisitenceHelper", "updateUserBehaviorCycleByProperty propertyName = " + propertyName);
        // A login ignores the caller's id and targets today's cycle. For example, if the caller
        // passes 3 from yesterday and today's cycle is 5, the update goes to row 5, and a new day
        // gets its own cycle first.
        if ("login".equals(propertyName)) {
            mUserBehaviorTodayId = getUserBehaviorCycleId(mMarkTodayDate);
            if ((int) mUserBehaviorTodayId != id) {
                id = (int) mUserBehaviorTodayId;
            }
        }
        // Loaded only after the login remap, so the write lands on the current cycle's row.
        UserBehaviorCycle userBehaviorCycle = getUserBehaviorCycle(id);
        if ("login".equals(propertyName)) {
            // 登录只更新时间
        } else if ("race".equals(propertyName)) {// 参加竞赛次数,
            String race = userBehaviorCycle.getRace();
            // Here addValue must be an Integer or the cast throws ClassCastException, and a null
            // propertyId throws NullPointerException when unboxed to int.
            race = updatePropertyUtil(race, propertyId, (Integer) addValue);
            userBehaviorCycle.setRace(race);
        } else if ("victory".equals(propertyName)) {// 竞赛胜利
            String victory = userBehaviorCycle.getVictory();
            victory = updatePropertyUtil(victory, propertyId, (Integer) addValue);
            userBehaviorCycle.setVictory(victory);
        } else if ("use_prop".equals(propertyName)) {// 使用道具
            String useProp = userBehaviorCycle.getUseProp();// 属性id-次数形式
            useProp = updatePropertyUtil(useProp, propertyId, (Integer) addValue);
            userBehaviorCycle.setUseProp(useProp);
        } else if ("highest_ranking".equals(propertyName)) {// 竞赛最高名次
            // Overwrites instead of accumulating, storing the value as a decimal string, so 2
            // becomes "2".
            userBehaviorCycle.setHighestRanking("" + ((Integer) addValue).intValue());

        } else if ("victory_all".equals(propertyName)) {// 竞技胜利次数
            String victoryAll = userBehaviorCycle.getVictoryAll();
            victoryAll = updatePropertyUtil(victoryAll, propertyId, (Integer) addValue);
            userBehaviorCycle.setVictoryAll(victoryAll);

        }
        // Every branch stamps today's time, including login and any unrecognized property name,
        // which then only touch the time column.
        userBehaviorCycle.setTime(mMarkTodayDate);
        mUserBehaviorCycleDao.update(userBehaviorCycle);

    }

    @Override
    public void updateUserBehaviorCycleUseProp(Integer id, String useProp) {
        // Uses the same load, modify, stamp and write-back order as
        // updateUserBehaviorCycleByProperty, but changes only the useProp column.
        UserBehaviorCycle userBehaviorCycle = getUserBehaviorCycle(id);
        String savedUseProp = userBehaviorCycle.getUseProp();
        savedUseProp = updatePropertyGroupUtil(savedUseProp, useProp);
        userBehaviorCycle.setUseProp(savedUseProp);
        userBehaviorCycle.setTime(mMarkTodayDate);
        mUserBehaviorCycleDao.update(userBehaviorCycle);
    }

    @Override
    public void updateUserBehaviorCycle(UserBehaviorCycle userBehaviorCycle) {
        mUserBehaviorCycleDao.update(userBehaviorCycle);

    }

    @Override
    public void saveRecharge(Recharge recharge) {
        mRechargeDao.insert(recharge);

    }

    @Override
    public void saveRecharge(String moneyAmount, Integer assetId, String assetNum, String assetDesc, Date time) {
        Recharge recharge = new Recharge(moneyAmount, assetId, assetNum, assetDesc, time);
        mRechargeDao.insert(recharge);

    }

    @Override
    public List<Recharge> findRecharge() {
        return mRechargeDao.find();
    }

    @Override
    public long saveUserBehaviorCycle(String login, String race, String victory, String useProp, String highestRanking, String victoryAll, Date time,
            Date startTime, Date endTime) {
        UserBehaviorCycle userBehaviorCycle = new UserBehaviorCycle(login, race, victory, useProp, highestRanking, victoryAll, time, startTime, endTime);
        // The returned insert result is what getUserBehaviorCycleId takes as the new cycle's id.
        return mUserBehaviorCycleDao.insert(userBehaviorCycle);
    }

    @Override
    public void updateUserBehaviorCycle(Integer id, String login, String race, String victory, String useProp, String highestRanking,
                                 String victoryAll, Date time, Date startTime, Date endTime) {
        // Builds a new object instead of loading the row, so every column is replaced, including
        // those passed as null.
        UserBehaviorCycle userBehaviorCycle = new UserBehaviorCycle(login, race, victory, useProp, highestRanking, victoryAll, time, startTime, endTime);
        userBehaviorCycle.setId(id);
        mUserBehaviorCycleDao.update(userBehaviorCycle);
    }

    @Override
    public void mergeUserBehaviorCycle(Date mergeTime) {

    }

    @Override
    public void deleteUserBehaviorSingle(Date deleteTime) {

        List<UserBehaviorSingle> behaviorSingle = mUserBehaviorSingleDao.find();
        if (behaviorSingle != null) {
            int count = behaviorSingle.size();
        }
    }

    @Override
    public List<UserBehaviorSingle> findUserBehaviorSingle() {
        return mUserBehaviorSingleDao.find();
    }

    @Override
    public void saveUserBehaviorSingle(Integer raceId, String raceDscr, String useProp, String score, Date startTime, Date endTime) {
        UserBehaviorSingle single = new UserBehaviorSingle(raceId, raceDscr, useProp, score, startTime, endTime);
        mUserBehaviorSingleDao.insert(single);
    }

    @Override
    public void increaseUserAssets(Integer assetId, String assetDesc, String assetNum, Integer eventId, String eventDesc) {
        // The balance is never stored directly; each change is appended as a flow row dated today,
        // and the merge methods derive the total.
        AssetsFlow assetsFlow = new AssetsFlow(assetId, assetDesc, assetNum, "1", eventId, eventDesc, mMarkTodayDate);
        mAssetsFlowDao.insert(assetsFlow);
    }

    @Override
    public void decreaseUserAssets(Integer assetId, String assetDesc, String assetNum, Integer eventId, String eventDesc) {
        AssetsFlow assetsFlow = new AssetsFlow(assetId, assetDesc, assetNum, "-1", eventId, eventDesc, mMarkTodayDate);
        mAssetsFlowDao.insert(assetsFlow);
    }

    /**
     * Rows with flowTo 1 add their amount, rows with -1 subtract it, and any other flowTo is
     * skipped. For example, rows ("10","1"), ("3","-1") and ("abc","1") give 10 - 3 + 0 = 7. The
     * table is then cleared and one row ("7","1") is inserted, and the method returns "7". A total
     * of -4 is stored as ("4","-1") and returned as "-4".
     */
    @Override
    public String mergeAllUserAssets(Integer assetId, String assetDesc, Integer eventId, String eventDesc) {
        long value = 0;

        List<AssetsFlow> assetsFlows = mAssetsFlowDao.find();
        if (assetsFlows != null && assetsFlows.size() > 0) {
            for (int i = 0; i < assetsFlows.size(); ++i) {
                if (parseLongOrZero(assetsFlows.get(i).getFlowTo()) == 1) {
                    value += parseLongOrZero(assetsFlows.get(i).getAssetNum());
                } else if (parseLongOrZero(assetsFlows.get(i).getFlowTo()) == -1) {
                    value -= parseLongOrZero(assetsFlows.get(i).getAssetNum());
                }
            }
        }
        // Clearing comes after the sum is taken, since the rows are already held in memory, and
        // before the summary insert, so the summary becomes the only row left.
        emptyUserAssets();
        AssetsFlow assetsFlow = new AssetsFlow(assetId, assetDesc, value < 0 ? "" + Math.abs(value) : value + "", value < 0 ? "-1"
                                                                                                                    : "1",
                eventId, eventDesc, mMarkTodayDate);
        mAssetsFlowDao.insert(assetsFlow);
        return value + "";
    }

    @Override
    public String mergeIncreaseUserAssets(Integer assetId, String assetDesc, Integer eventId, String eventDesc) {
        long value = 0;

        List<AssetsFlow> assetsFlows = mAssetsFlowDao.find();
        if (assetsFlows != null && assetsFlows.size() > 0) {
            for (int i = 0; i < assetsFlows.size(); ++i) {
                if (parseLongOrZero(assetsFlows.get(i).getFlowTo()) == 1) {
                    value += parseLongOrZero(assetsFlows.get(i).getAssetNum());
                    mAssetsFlowDao.delete(assetsFlows.get(i).getId().intValue());
                }
            }
        }

        AssetsFlow assetsFlow = new AssetsFlow(assetId, assetDesc, value + "", "1", eventId, eventDesc, mMarkTodayDate);
        mAssetsFlowDao.insert(assetsFlow);
        return value + "";
    }

    /**
     * Mirrors mergeIncreaseUserAssets for rows with flowTo -1. The stored amount stays a positive
     * magnitude with flowTo "-1", and only the returned string carries the sign, so amounts 4 and
     * 6 return "-10" and zero returns "-0".
     */
    @Override
    public String mergeDecreaseUserAssets(Integer assetId, String assetDesc, Integer eventId, String eventDesc) {
        long value = 0;

        List<AssetsFlow> assetsFlows = mAssetsFlowDao.find();

        if (assetsFlows != null && assetsFlows.size() > 0) {
            for (int i = 0; i < assetsFlows.size(); ++i) {
                if (parseLongOrZero(assetsFlows.get(i).getFlowTo()) == -1) {
                    value += parseLongOrZero(assetsFlows.get(i).getAssetNum());
                    mAssetsFlowDao.delete(assetsFlows.get(i).getId().intValue());
                }
            }

        }

        AssetsFlow assetsFlow = new AssetsFlow(assetId, assetDesc, value + "", "-1", eventId, eventDesc, mMarkTodayDate);
        mAssetsFlowDao.insert(assetsFlow);

        return "-" + value;
    }

    @Override
    public void emptyUserAssets() {

        // 清空表
        mAssetsFlowDao.execSql("delete from 'assets_flow'", null);
        // 压缩数据库
        mAssetsFlowDao.execSql("vacuum", null);
        // 初始化自增ID
        mAssetsFlowDao.execSql("update sqlite_sequence set seq=0 where name='assets_flow'", null);
    }

    @Override
    public void saveTasks(Integer taskId, String title, String firstType, String secondType, String thirdType, String num, String desc, String rewardType, String rewardDesc,
                          String rewardNum, String tipsType, String isRandom, String status, String startTime, String endTime) {


    }

    @Override
    public void updateTasksStatus(int id, int status) {

    }

    @Override
    public void updateTasksRewardNum(int id, int times) {

    }

    @Override
    public void updateTasks(Integer id, Integer taskId, String title, String firstType, String secondType, String thirdType, String num, String desc, String rewardType,
                            String rewardDesc, String rewardNum, String tipsType, String isRandom, String status, String startTime, String endTime) {

    }

    @Override
    public void deleteTasks(int id) {

    }

    @Override
    public void emptyTasks() {

    }

    private String updatePropertyUtil(String propertyValue, int propertyId, int addValue) {
        ZLog.d("PersisitenceHelper", "updatePropertyUtil propertyValue = " + propertyValue);
        boolean hasProperty = false;
        String[] userBhv_items = "".split(";");
        String userBhv_result = "";
        if (userBhv_items != null) {
            int len = userBhv_items.length;
        }
        if (!hasProperty) {
            userBhv_result += ";" + propertyId + "-" + addValue;
        }
        return userBhv_result;

    }

    // 解析数字字符串，无法解析时返回0
    private static long parseLongOrZero(String value) {
        // Long.parseLong throws NumberFormatException for null, empty, non-integer text such as
        // "1.5" and values outside the long range, so all of these count as 0 in the asset sums.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public String updatePropertyGroupUtil(String propertyValue, String addValue) {

        return "";
    }
}
