package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.util.Rand;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Random;

/**
 * Lays the coins out ahead of the player: REGION_NUM regions of REGION_LENGTH along the road
 * (+z from the start), each with a line of ordinary coins in one lane, scattered small coins and
 * possibly a big coin. A region the player has left behind is moved to the front with a new
 * layout. A big coin is put in the first region when GoldRace.GIVE_BIG_GOLD is set, and in the
 * next region on request (gold items). Answers query 122 with itself.
 */
public class GoldGenSystem extends RaceGameSystem implements Race.QueryListener {

	private static final int REGION_NUM = 3;
	private static final float REGION_LENGTH = 3000;
	private static final float FIRST_REGION_OFFSET = 600;
	private static final int LINE_GOLD_NUM = 10;
	private static final int SMALL_GOLD_NUM = 6;
	private static final float[] LANES = { -150, 0, 150 };
	/** Coins float this far above the road (jPCT: -y is up). */
	private static final float GOLD_HEIGHT = 30;
	private static final float GOLD_RADIUS = 12;
	private static final float SMALL_GOLD_RADIUS = 8;
	private static final float BIG_GOLD_RADIUS = 30;
	/** Values as GoldPrizeSystem reads them (it pays value / 5; 200000 and more counts as big). */
	private static final int GOLD_VALUE = 1000;
	private static final int SMALL_GOLD_VALUE = 500;
	static final int BIG_GOLD_VALUE = 1000000;

	private final SimpleVector mStartPos;
	private final ComModel3D mPlayerModel;
	private final GoldRegion[] mRegions = new GoldRegion[REGION_NUM];
	private final Random mRandom = Rand.getInstance().random;
	/** Index in mRegions of the region nearest the start. */
	private int mFirst;

	public GoldGenSystem(GoldRace race) {
		super(race.getGameContext());
		GoldRaceData raceData = race.getRaceData();
		mStartPos = raceData.getStartPos();
		mPlayerModel = (ComModel3D) raceData.playerCar.getComponent(Component.ComponentType.MODEL3D);
		World world = getGameContext().getWorld();
		for (int r = 0; r < REGION_NUM; r++) {
			Gold[] line = new Gold[LINE_GOLD_NUM];
			for (int i = 0; i < line.length; i++) {
				line[i] = createGold(world, GOLD_RADIUS, GOLD_VALUE);
			}
			Gold[] small = new Gold[SMALL_GOLD_NUM];
			for (int i = 0; i < small.length; i++) {
				small[i] = createGold(world, SMALL_GOLD_RADIUS, SMALL_GOLD_VALUE);
			}
			Gold big = createGold(world, BIG_GOLD_RADIUS, BIG_GOLD_VALUE);
			mRegions[r] = new GoldRegion(new GoldLine(line), small, big);
		}
		layoutAll();
		race.registerQueryListener(122, this);
	}

	@Override
	public Object onQuery(int queryId, Object[] data) {
		switch (queryId) {
		case 122:
			return this;
		default:
			throw new RuntimeException("错误的查询id: " + queryId);
		}
	}

	/** The region the player is in (the first one before the player reaches it). */
	public GoldRegion getCurrentGoldRegion() {
		float z = mPlayerModel.position().z;
		for (int i = 0; i < REGION_NUM; i++) {
			GoldRegion region = mRegions[(mFirst + i) % REGION_NUM];
			if (z < region.getEndZ()) {
				return region;
			}
		}
		return mRegions[(mFirst + REGION_NUM - 1) % REGION_NUM];
	}

	/** The region after the current one. */
	public GoldRegion getNextGoldRegion() {
		GoldRegion current = getCurrentGoldRegion();
		for (int i = 0; i < REGION_NUM; i++) {
			if (mRegions[i] == current) {
				return mRegions[(i + 1) % REGION_NUM];
			}
		}
		return current;
	}

	/** Puts a big coin in the next region; bigOne doubles its value. */
	public void genBigGoldInNextRegion(boolean bigOne) {
		GoldRegion region = getNextGoldRegion();
		region.getBigGoldSlot().setValue(bigOne ? BIG_GOLD_VALUE * 2 : BIG_GOLD_VALUE);
		region.setHasBigGold(true);
	}

	@Override
	public void update(long delta) {
		float z = mPlayerModel.position().z;
		GoldRegion first = mRegions[mFirst];
		// a region wholly behind the player moves to the front
		if (z >= first.getEndZ() + REGION_LENGTH / 2) {
			GoldRegion last = mRegions[(mFirst + REGION_NUM - 1) % REGION_NUM];
			layout(first, last.getEndZ(), false);
			mFirst = (mFirst + 1) % REGION_NUM;
		}
	}

	@Override
	public void reset() {
		super.reset();
		layoutAll();
	}

	private void layoutAll() {
		mFirst = 0;
		float z = mStartPos.z + FIRST_REGION_OFFSET;
		for (int r = 0; r < REGION_NUM; r++) {
			layout(mRegions[r], z, r == 0 && GoldRace.GIVE_BIG_GOLD);
			z += REGION_LENGTH;
		}
	}

	/** New coins for a region starting at startZ. */
	private void layout(GoldRegion region, float startZ, boolean withBigGold) {
		region.setEndZ(startZ + REGION_LENGTH);
		float y = mStartPos.y - GOLD_HEIGHT;
		float lane = mStartPos.x + LANES[mRandom.nextInt(LANES.length)];
		Gold[] line = region.getGoldLine().getGolds();
		float step = REGION_LENGTH / 2 / line.length;
		for (int i = 0; i < line.length; i++) {
			place(line[i].getObject3d(), lane, y, startZ + i * step);
		}
		Gold[] small = region.getSmallGolds();
		for (int i = 0; i < small.length; i++) {
			float x = mStartPos.x + LANES[mRandom.nextInt(LANES.length)];
			float z = startZ + REGION_LENGTH / 2 + mRandom.nextFloat() * REGION_LENGTH / 2;
			place(small[i].getObject3d(), x, y, z);
		}
		Gold big = region.getBigGoldSlot();
		big.setValue(BIG_GOLD_VALUE);
		place(big.getObject3d(), mStartPos.x + LANES[mRandom.nextInt(LANES.length)], y,
				startZ + REGION_LENGTH * 0.75f);
		region.setHasBigGold(withBigGold);
	}

	private static void place(Object3D obj, float x, float y, float z) {
		obj.clearTranslation();
		obj.translate(x, y, z);
		obj.setVisibility(true);
	}

	private static Gold createGold(World world, float radius, int value) {
		Object3D obj = Primitives.getSphere(radius);
		world.addObject(obj);
		return new Gold(obj, value);
	}
}
