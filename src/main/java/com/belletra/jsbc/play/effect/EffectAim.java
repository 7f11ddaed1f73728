package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.ItemAttributeMissile;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * The missile lock-on: every frame the target is the nearest racing, visible NPC ahead of the
 * player (by race score, as ItemSystem aims) within the missile range, and a marker with the "missiletexture" floats over it.
 * getTarget() gives the item system the car a missile would hit (null when none).
 */
public class EffectAim {

	private static final float MARKER_SIZE = 10;
	private static final float MARKER_HEIGHT = 60;

	private final World mWorld;
	private final Object3D mCarBody;
	private final GameEntity[] mNpcs;
	private final Object3D[] mNpcBodies;
	private final ComAI[] mNpcAI;
	private final ComScore mScore;
	private final ComScore[] mNpcScores;
	private final float mRange;
	private Object3D mMarker;
	private GameEntity mTarget;

	public EffectAim(World world, GameEntity car, GameEntity[] npcs) {
		mWorld = world;
		mCarBody = ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		mNpcs = npcs != null ? npcs : new GameEntity[0];
		mNpcBodies = new Object3D[mNpcs.length];
		mNpcAI = new ComAI[mNpcs.length];
		mScore = (ComScore) car.getComponent(Component.ComponentType.SCORE);
		mNpcScores = new ComScore[mNpcs.length];
		for (int i = 0; i < mNpcs.length; i++) {
			mNpcBodies[i] = ((ComModel3D) mNpcs[i].getComponent(Component.ComponentType.MODEL3D)).getObject3d();
			mNpcAI[i] = (ComAI) mNpcs[i].getComponent(Component.ComponentType.AI);
			mNpcScores[i] = (ComScore) mNpcs[i].getComponent(Component.ComponentType.SCORE);
		}
		mRange = ((ItemAttributeMissile) Item.getInstance().getAttribute(Item.MISSILE)).range;
	}

	/** The NPC a missile fired now would hit, or null. */
	public GameEntity getTarget() {
		return mTarget;
	}

	public void update(long dt) {
		SimpleVector pos = mCarBody.getTransformedCenter();
		SimpleVector forward = mCarBody.getZAxis();
		int best = -1;
		float bestDistance = mRange;
		for (int i = 0; i < mNpcs.length; i++) {
			if ((mNpcAI[i] != null && mNpcAI[i].isDeactivate()) || !mNpcBodies[i].getVisibility()) {
				continue;
			}
			SimpleVector to = mNpcBodies[i].getTransformedCenter();
			to.sub(pos);
			float distance = to.length();
			boolean ahead = (mScore != null && mNpcScores[i] != null) ? mNpcScores[i].getScore() > mScore.getScore()
					: to.calcDot(forward) > 0;
			if (distance <= bestDistance && ahead) {
				best = i;
				bestDistance = distance;
			}
		}
		mTarget = best >= 0 ? mNpcs[best] : null;
		if (mTarget != null) {
			if (mMarker == null) {
				mMarker = Primitives.getSphere(MARKER_SIZE);
				mMarker.setTexture("missiletexture");
				mWorld.addObject(mMarker);
			}
			SimpleVector at = mNpcBodies[best].getTransformedCenter();
			at.y -= MARKER_HEIGHT;
			mMarker.clearTranslation();
			mMarker.translate(at);
			mMarker.setVisibility(true);
		} else if (mMarker != null) {
			mMarker.setVisibility(false);
		}
	}

	public void onReset() {
		mTarget = null;
		if (mMarker != null) {
			mMarker.setVisibility(false);
		}
	}
}
