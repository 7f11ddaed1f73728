package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComScore;

/**
 * Rank labels over the NPC cars (AppConfig.showCarRankingOnCar): each NPC's label shows its
 * current ranking while the car is visible; 0 means no label.
 */
public class EffectCarRanking {

	private final ComScore[] mScores;
	private final ComModel3D[] mModels;
	private final int[] mLabels;

	public EffectCarRanking(GameEntity[] npcs) {
		mScores = new ComScore[npcs.length];
		mModels = new ComModel3D[npcs.length];
		mLabels = new int[npcs.length];
		for (int i = 0; i < npcs.length; i++) {
			mScores[i] = (ComScore) npcs[i].getComponent(Component.ComponentType.SCORE);
			mModels[i] = (ComModel3D) npcs[i].getComponent(Component.ComponentType.MODEL3D);
		}
	}

	/** The first frame of the race: every label starts from the current rankings. */
	public void onFirstUpdae() {
		update(0);
	}

	public void update(long dt) {
		for (int i = 0; i < mLabels.length; i++) {
			boolean visible = mScores[i] != null && mModels[i].getObject3d().getVisibility();
			mLabels[i] = visible ? mScores[i].ranking : 0;
		}
	}

	/** The ranking shown over NPC i, 0 for none. */
	public int getLabel(int i) {
		return mLabels[i];
	}

	public void onReset() {
		for (int i = 0; i < mLabels.length; i++) {
			mLabels[i] = 0;
		}
	}
}
