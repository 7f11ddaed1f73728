package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.tortebex.game.car.online.R;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Player-coin contact: a visible coin of the current or next region within EAT_DISTANCE of the
 * player (across and along the road) is collected. handleCollision hides the coin, plays the
 * small or big coin sound and sends MSG_COLLISION_GOLD with the coin. Answers query 121 with
 * itself.
 */
public class GoldCollisionSystem extends RaceGameSystem implements Race.QueryListener {

	private static final float EAT_DISTANCE_X = 60;
	private static final float EAT_DISTANCE_Z = 60;

	private final Race mRace;
	private final ComModel3D mPlayerModel;
	private GoldGenSystem mGoldGenSystem;

	public GoldCollisionSystem(GoldRace race) {
		super(race.getGameContext());
		mRace = race;
		mPlayerModel = (ComModel3D) race.getRaceData().playerCar.getComponent(Component.ComponentType.MODEL3D);
		race.registerQueryListener(121, this);
	}

	@Override
	public Object onQuery(int queryId, Object[] data) {
		switch (queryId) {
		case 121:
			return this;
		default:
			throw new RuntimeException("错误的查询id: " + queryId);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mGoldGenSystem = (GoldGenSystem) mRace.query(122, null);
		Debug.assertNotNull(mGoldGenSystem);
	}

	@Override
	public void update(long delta) {
		SimpleVector pos = mPlayerModel.position();
		check(mGoldGenSystem.getCurrentGoldRegion(), pos);
		check(mGoldGenSystem.getNextGoldRegion(), pos);
	}

	/** Collects the coin: hidden, sound, MSG_COLLISION_GOLD (GoldPrizeSystem pays it). */
	public void handleCollision(Object3D coin) {
		coin.setVisibility(false);
		int value = ((Integer) coin.getUserObject()).intValue();
		SoundPlayer.getSingleton().playSound(
				value >= GoldGenSystem.BIG_GOLD_VALUE ? R.raw.eat_big_gold : R.raw.eat_small_gold);
		mRace.handleMessage(MessageHead.MSG_COLLISION_GOLD, new Object[] { coin });
	}

	private void check(GoldRegion region, SimpleVector pos) {
		for (Gold gold : region.getGoldLine().getGolds()) {
			check(gold, pos);
		}
		for (Gold gold : region.getSmallGolds()) {
			check(gold, pos);
		}
		Gold big = region.getBigGold();
		if (big != null) {
			check(big, pos);
		}
	}

	private void check(Gold gold, SimpleVector pos) {
		Object3D obj = gold.getObject3d();
		if (obj.getVisibility()) {
			SimpleVector c = obj.getTransformedCenter();
			if (Math.abs(c.x - pos.x) < EAT_DISTANCE_X && Math.abs(c.z - pos.z) < EAT_DISTANCE_Z) {
				handleCollision(obj);
			}
		}
	}
}
