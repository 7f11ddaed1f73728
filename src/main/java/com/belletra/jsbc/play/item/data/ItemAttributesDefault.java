/*
 * get() builds a new attribute object on each call, so no two callers share one. The four race
 * items with cool-downs mix base constants with skill levels, the big bomb and the three gold
 * items use constants only, and any other type gives null.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;

/**
 * The built-in item attributes. The race items 1-5 are scaled by the player's skill levels
 * (SkillTree ids, see there), read on every call so a skill bought between races counts.
 */
public class ItemAttributesDefault extends ItemAttributes {

	// 导弹
	private static final long MISSILE_COLD_TIME = 10000;
	private static final float MISSILE_SPEED = 2500;
	private static final float MISSILE_RANGE = 3000;
	private static final long MISSILE_HID_WAIT = 1500;
	// 地雷
	private static final long MINE_COLD_TIME = 8000;
	private static final long MINE_HID_WAIT = 1500;
	private static final long MINE_LIFE_TIME = 30000;
	// 护盾
	private static final long DEFENSE_COLD_TIME = 12000;
	private static final long DEFENSE_TIME = 8000;
	private static final int DEFENSE_ABSORB = 1;
	// 加速
	private static final long SPEED_UP_COLD_TIME = 8000;
	private static final long SPEED_UP_TIME = 3000;
	// 大招
	private static final float BIG_BOMB_RANGE = 5000;
	private static final long BIG_BOMB_HID_WAIT = 5000;
	// 金币赛道具
	private static final long GOLD_ADD_TIME = 40000;
	private static final long GOLD_AUTO_EAT_TIME = 10000;
	private static final long GOLD_SPEED_UP_TIME = 5000;

	/** Each skill level adds 10% (speed, range, duration) or takes 10% off a cool-down. */
	private static final float SKILL_STEP = 0.1f;
	private static final long MINE_HID_WAIT_STEP = 500;

	@Override
	public Object get(int itemType) {
		switch (itemType) {
		case Item.MISSILE: {
			ItemAttributeMissile a = new ItemAttributeMissile();
			// Example at level 2: 10000 * 0.8 = 8000 ms cool-down; speed at level 3 is 2500 * 1.3,
			// about 3250.
			a.coldTime = cool(MISSILE_COLD_TIME, lv(Skill.MISSILE_COOL));
			a.speed = MISSILE_SPEED * (1 + SKILL_STEP * lv(Skill.MISSILE_SPEED));
			a.range = MISSILE_RANGE * (1 + SKILL_STEP * lv(Skill.MISSILE_RANGE));
			int stunLv = lv(Skill.MISSILE_WAIT);
			// At stun level 0 the base 1500 ms applies; at any higher level the value comes from
			// Skill.missilePower rather than from the 10% step.
			a.hidWait = stunLv > 0 ? Skill.missilePower.getHidWait(stunLv) : MISSILE_HID_WAIT;
			return a;
		}
		case Item.MINE: {
			ItemAttributeMine a = new ItemAttributeMine();
			a.coldTime = cool(MINE_COLD_TIME, lv(Skill.MINE_COOL));
			// Mine stun grows by a fixed 500 ms per level: level 2 gives 1500 + 2 * 500 = 2500 ms.
			a.hidWait = MINE_HID_WAIT + MINE_HID_WAIT_STEP * lv(Skill.MINE_WAIT);
			a.lifeTime = (long) (MINE_LIFE_TIME * (1 + SKILL_STEP * lv(Skill.MINE_EARN)));
			return a;
		}
		case Item.DEFENSE: {
			ItemAttributeDefense a = new ItemAttributeDefense();
			a.coldTime = cool(DEFENSE_COLD_TIME, lv(Skill.SHIELD_COOL));
			a.time = (long) (DEFENSE_TIME * (1 + SKILL_STEP * lv(Skill.SHIELD_WAIT)));
			// The shield absorbs one hit plus one per absorb level.
			a.absorbCount = DEFENSE_ABSORB + lv(Skill.SHIELD_ABSORB);
			return a;
		}
		case Item.SPEED_UP: {
			ItemAttributeBuffSpeedUp a = new ItemAttributeBuffSpeedUp();
			a.coldTime = cool(SPEED_UP_COLD_TIME, lv(Skill.SPEEDUP_COOL));
			a.time = (long) (SPEED_UP_TIME * (1 + SKILL_STEP * lv(Skill.SPEEDUP_LONG)));
			return a;
		}
		case Item.BIG_BOMB: {
			ItemAttributeBigBomb a = new ItemAttributeBigBomb();
			// coldTime stays 0 and no skill scales the big bomb.
			a.range = BIG_BOMB_RANGE;
			a.hidWait = BIG_BOMB_HID_WAIT;
			return a;
		}
		case Item.GOLD_ADD_TIME: {
			ItemAttributeBuff a = new ItemAttributeBuff();
			// The gold-race items are never scaled by skills and keep coldTime 0.
			a.time = GOLD_ADD_TIME;
			return a;
		}
		case Item.GOLD_AUTO_EAT: {
			ItemAttributeBuff a = new ItemAttributeBuff();
			a.time = GOLD_AUTO_EAT_TIME;
			return a;
		}
		case Item.GOLD_SPEED_UP: {
			ItemAttributeBuffSpeedUp a = new ItemAttributeBuffSpeedUp();
			a.time = GOLD_SPEED_UP_TIME;
			return a;
		}
		default:
			return null;
		}
	}

	private static int lv(int skillId) {
		SkillTree tree = PlayerInfo.getInstance().skillTree;
		// With no skill tree, every level reads as 0, so the base values apply.
		return tree == null ? 0 : tree.getSkillLV(skillId);
	}

	/** Cool-down shortened by the skill level, never below 30% of the base. */
	private static long cool(long base, int lv) {
		// From level 7 on, the factor is held at 0.3; e.g. the 12000 ms shield cool-down never
		// drops below about 3600 ms. The cast to long truncates.
		float f = Math.max(0.3f, 1 - SKILL_STEP * lv);
		return (long) (base * f);
	}
}
