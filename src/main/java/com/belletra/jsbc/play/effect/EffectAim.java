/*
 * Each car's body, AI and score components are cached at construction. update then scans the NPCs
 * each frame and keeps the closest one that qualifies. It moves a marker sphere, created on first
 * need, above that NPC, or hides the marker when none qualifies. onReset only hides the marker.
 */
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
 */
public class EffectAim {

	private static final float MARKER_SIZE = 10;
	private static final float MARKER_HEIGHT = 60;

	private final World mWorld;
	private final Object3D mCarBody;
	private final Object3D[] mNpcBodies;
	private final ComAI[] mNpcAI;
	private final ComScore mScore;
	private final ComScore[] mNpcScores;
	private final float mRange;
	private Object3D mMarker;

	public EffectAim(World world, GameEntity car, GameEntity[] npcs) {
		mWorld = world;
		mCarBody = ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		int npcNum = npcs != null ? npcs.length : 0;
		mNpcBodies = new Object3D[npcNum];
		mNpcAI = new ComAI[npcNum];
		mScore = (ComScore) car.getComponent(Component.ComponentType.SCORE);
		mNpcScores = new ComScore[npcNum];
		for (int i = 0; i < npcNum; i++) {
			mNpcBodies[i] = ((ComModel3D) npcs[i].getComponent(Component.ComponentType.MODEL3D)).getObject3d();
			mNpcAI[i] = (ComAI) npcs[i].getComponent(Component.ComponentType.AI);
			mNpcScores[i] = (ComScore) npcs[i].getComponent(Component.ComponentType.SCORE);
		}
		mRange = ((ItemAttributeMissile) Item.getInstance().getAttribute(Item.MISSILE)).range;
	}

	public void update(long dt) {
		SimpleVector pos = mCarBody.getTransformedCenter();
		SimpleVector forward = mCarBody.getZAxis();
		int best = -1;
		// Starting at the range makes it the cut-off: with a range of 250, an NPC 300 away is
		// never picked. Because of <=, an equal distance goes to the later index.
		float bestDistance = mRange;
		for (int i = 0; i < mNpcBodies.length; i++) {
			// An NPC without an AI component is never treated as deactivated, so only its
			// visibility can exclude it.
			if ((mNpcAI[i] != null && mNpcAI[i].isDeactivate()) || !mNpcBodies[i].getVisibility()) {
				continue;
			}
			SimpleVector to = mNpcBodies[i].getTransformedCenter();
			to.sub(pos);
			float distance = to.length();
			// Race score decides "ahead" when both cars have a score. Otherwise it falls back to
			// the sign of the offset projected on the player's z axis, so an NPC level with or
			// behind the nose is not ahead.
			boolean ahead = (mScore != null && mNpcScores[i] != null) ? mNpcScores[i].getScore() > mScore.getScore()
					: to.calcDot(forward) > 0;
			if (distance <= bestDistance && ahead) {
				best = i;
				bestDistance = distance;
			}
		}
		if (best >= 0) {
			// The marker is created on the first lock and added to the world once; later frames
			// only move, show or hide it.
			if (mMarker == null) {
				mMarker = Primitives.getSphere(MARKER_SIZE);
				mMarker.setTexture("missiletexture");
				mWorld.addObject(mMarker);
			}
			SimpleVector at = mNpcBodies[best].getTransformedCenter();
			// Subtracting lifts the marker above the NPC, since -y is up in jPCT.
			at.y -= MARKER_HEIGHT;
			mMarker.clearTranslation();
			mMarker.translate(at);
			mMarker.setVisibility(true);
		} else if (mMarker != null) {
			mMarker.setVisibility(false);
		}
	}

	public void onReset() {
		if (mMarker != null) {
			mMarker.setVisibility(false);
		}
	}
}
