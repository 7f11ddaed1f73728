package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.GameEntity;

/**
 * Rank labels over the NPC cars (AppConfig.showCarRankingOnCar). The renderer here draws nothing
 * into the frame buffer, so there are no labels to keep up to date.
 */
public class EffectCarRanking {

	public EffectCarRanking(GameEntity[] npcs) {
	}

	public void onFirstUpdae() {
	}

	public void update(long dt) {
	}

	public void onReset() {
	}
}
