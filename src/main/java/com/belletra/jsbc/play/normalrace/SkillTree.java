package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;

import java.io.Serializable;

/**
 * The player's item skill levels, by skill id. It lives inside PlayerInfo.Info and follows its
 * masking: in memory every level is stored XORed with Info.sMagicNumber (getSkillLV/setSkillLv
 * unmask/mask), and transfer() flips the stored form, plain in the saved copy.
 * <p>
 * Ids: 11 missile speed, 12 missile stun, 13 missile range, 14 missile cool down; 21 mine stun,
 * 22 mine earn, 23 mine cool down; 31 shield stun, 32 shield absorb, 33 shield cool down;
 * 41 speed-up duration, 42 speed-up cool down (one per R.array.time_* table).
 */
public class SkillTree implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int[] ALL_SKILL_INDEX = { Skill.MISSILE_SPEED, Skill.MISSILE_WAIT, Skill.MISSILE_RANGE,
			Skill.MISSILE_COOL, Skill.MINE_WAIT, Skill.MINE_EARN, Skill.MINE_COOL, Skill.SHIELD_WAIT, Skill.SHIELD_ABSORB,
			Skill.SHIELD_COOL, Skill.SPEEDUP_LONG, Skill.SPEEDUP_COOL };

	/** Masked levels in the same order as ALL_SKILL_INDEX. */
	private int[] mSkillLv;

	/** Every level starts at 0 (stored masked). */
	public SkillTree() {
		mSkillLv = new int[ALL_SKILL_INDEX.length];
		for (int i = 0; i < mSkillLv.length; i++) {
			mSkillLv[i] = PlayerInfo.Info.sMagicNumber;
		}
	}

	public SkillTree(SkillTree tree) {
		mSkillLv = tree.mSkillLv.clone();
	}

	public int[] getAllSkillIndex() {
		return ALL_SKILL_INDEX.clone();
	}

	public int getSkillLV(int id) {
		return PlayerInfo.Info.sMagicNumber ^ mSkillLv[indexOf(id)];
	}

	public void setSkillLv(int id, int lv) {
		mSkillLv[indexOf(id)] = PlayerInfo.Info.sMagicNumber ^ lv;
	}

	/**
	 * XORs every stored level with PlayerInfo.Info.sMagicNumber, as Info.transfer() does for its
	 * own fields. Two calls restore the original form.
	 */
	public void transfer() {
		for (int i = 0; i < mSkillLv.length; i++) {
			mSkillLv[i] = PlayerInfo.Info.sMagicNumber ^ mSkillLv[i];
		}
	}

	private static int indexOf(int id) {
		for (int i = 0; i < ALL_SKILL_INDEX.length; i++) {
			if (ALL_SKILL_INDEX[i] == id) {
				return i;
			}
		}
		throw new IllegalArgumentException("unknown skill id: " + id);
	}
}
