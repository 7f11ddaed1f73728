package com.belletra.jsbc.view2d.skill;

import android.util.SparseArray;

/**
 * Static skill tables. A skill index is item group * 10 + attribute: 1x missile, 2x mine,
 * 3x shield, 4x speed-up; the tag names follow the R.array.time_* lists. Levels run from 0 (not
 * learnt) to MAX_LEVEL. init() takes no Context, so the tables are built in code.
 */
public class Skill {

    public static final int MAX_LEVEL = 5;

    public static final int MISSILE_SPEED = 11;
    public static final int MISSILE_WAIT = 12;
    public static final int MISSILE_RANGE = 13;
    public static final int MISSILE_COOL = 14;
    public static final int MINE_WAIT = 21;
    public static final int MINE_EARN = 22;
    public static final int MINE_COOL = 23;
    public static final int SHIELD_WAIT = 31;
    public static final int SHIELD_ABSORB = 32;
    public static final int SHIELD_COOL = 33;
    public static final int SPEEDUP_LONG = 41;
    public static final int SPEEDUP_COOL = 42;

    /** Every skill index, in table order. */
    public static final int[] ALL_SKILL_INDEX = { MISSILE_SPEED, MISSILE_WAIT, MISSILE_RANGE, MISSILE_COOL,
            MINE_WAIT, MINE_EARN, MINE_COOL, SHIELD_WAIT, SHIELD_ABSORB, SHIELD_COOL, SPEEDUP_LONG, SPEEDUP_COOL };

    /** Tag names in record/player.xml, same order as ALL_SKILL_INDEX. */
    private static final String[] SKILL_NAMES = { "missle_acc", "missle_double", "missle_range", "missle_cool",
            "mine_stop", "mine_earn", "mine_cool", "shield_stop", "shield_absorb", "shield_cool", "acc_long",
            "acc_cool" };

    /** Power (car rating) a skill adds per level. */
    private static final int POWER_PER_LEVEL = 10;

    /** One level of one skill. */
    public static class SkillInfo {
        /** Added to the car's power rating (MainControl.calcPower). */
        public final int mPower;

        SkillInfo(int power) {
            mPower = power;
        }
    }

    /** Per-level time table in ms; index 0 is level 0 (not learnt). */
    public static class TimeTable {
        private final long[] mTimes;

        TimeTable(long[] times) {
            mTimes = times;
        }

        /** How long a car hit by this weapon stays stopped at this level (clamped to 0..MAX_LEVEL), in ms. */
        public long getHidWait(int level) {
            return mTimes[clampLevel(level)];
        }
    }

    /** Stop time of a car hit by a missile (skill 12). */
    public static TimeTable missilePower;

    private static SparseArray<SkillInfo[]> sSkillInfos;

    /** Builds the tables; idempotent. */
    public static void init() {
        if (sSkillInfos != null) {
            return;
        }
        missilePower = new TimeTable(new long[] { 0, 1000, 1500, 2000, 2500, 3000 });

        SparseArray<SkillInfo[]> infos = new SparseArray<SkillInfo[]>();
        for (int index : ALL_SKILL_INDEX) {
            SkillInfo[] levels = new SkillInfo[MAX_LEVEL + 1];
            for (int lv = 0; lv <= MAX_LEVEL; lv++) {
                levels[lv] = new SkillInfo(lv * POWER_PER_LEVEL);
            }
            infos.put(index, levels);
        }
        sSkillInfos = infos;
    }

    /** The XML tag of this skill's level in record/player.xml. */
    public static String getSkillName(int skillIndex) {
        for (int i = 0; i < ALL_SKILL_INDEX.length; i++) {
            if (ALL_SKILL_INDEX[i] == skillIndex) {
                return SKILL_NAMES[i];
            }
        }
        throw new RuntimeException("unknown skill index: " + skillIndex);
    }

    /** The skill at a level (clamped to 0..MAX_LEVEL). */
    public static SkillInfo getSkillInfo(int skillIndex, int level) {
        init();
        SkillInfo[] levels = sSkillInfos.get(skillIndex);
        if (levels == null) {
            throw new RuntimeException("unknown skill index: " + skillIndex);
        }
        return levels[clampLevel(level)];
    }

    private static int clampLevel(int level) {
        return Math.max(0, Math.min(MAX_LEVEL, level));
    }
}
