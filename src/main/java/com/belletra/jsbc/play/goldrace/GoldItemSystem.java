/*
 * Turns each MSG_USE_ITEM into an effect and records a per-type use count, which query 140
 * returns. useItem first counts the use, then asks the gen system for a big coin in the next
 * region, then runs the item's own effect. The effects are a speed buff, an add-time message, a
 * rise in the shared prize multiplier, or a timed auto-collect window. The collision and gen
 * systems are fetched through queries 121 and 122 in onCreate. They must exist before any item is
 * used or update ticks, since useItem and autoEatGold call them.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.buff.BuffSpeed;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.ItemAttributeBuff;
import com.belletra.jsbc.play.item.data.ItemAttributeBuffSpeedUp;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

import java.util.Arrays;

/**
 * Applies gold-race items that arrive as MSG_USE_ITEM and answers query 140 with per-type use
 * counts. While auto-collect is active, it also sweeps nearby coins every frame and animates the
 * effect sphere.
 */
public class GoldItemSystem extends RaceGameSystem implements
		Race.MessageListener, Race.QueryListener {
	/**
	 * True while auto-collect is running. Set by useItemAutoEatGold and cleared by update when the
	 * timer runs out, or by reset.
	 */
	private boolean mEanbleAutoEatGold;
	/**
	 * Remaining auto-collect time in the same units as update's delta. A use adds to it, so a
	 * second use during an active window extends it.
	 */
	private long mTimeOfAutoEatGold = 0;
	/**
	 * Created on the first showEffect call and reused after that; stays null until the
	 * auto-collect item is first used.
	 */
	private Object3D mEffectBall;
	private Race mRace;
	private GameEntity mPlayer;
	private ComModel3D mPlayerModel;
	private GoldCollisionSystem mGoldCollisionSystem;
	private GoldGenSystem mGoldGenSystem;
	/**
	 * Only the z distance is compared, so a coin at any lateral position within 300 units ahead of
	 * or behind the car counts as in reach.
	 */
	private static final float MIN_EAT_DISTANCE = 300;
	/**
	 * Five slots of type and count. A slot with type 0 is free, and slots stay null until
	 * getUsageItem first reaches them.
	 */
	private EquipItemInfo.EquipItem mUsageItem[];

	public GoldItemSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		mPlayer = race.getRaceData().playerCar;
		mPlayerModel = (ComModel3D) mPlayer
				.getComponent(Component.ComponentType.MODEL3D);
		race.registerMessageListener(MessageHead.MSG_USE_ITEM, this);
		mUsageItem = new EquipItemInfo.EquipItem[5];
		race.registerQueryListener(140, this);
	}

	public boolean enableAutoEatGold() {
		return mEanbleAutoEatGold;
	}

	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_USE_ITEM: {
			ItemUsageInfo usageInfo = (ItemUsageInfo) msgData[0];
			Debug.assertNotNull(usageInfo);
			useItem(usageInfo);
			break;
		}
		default:
			throw new RuntimeException("错误的消息id: " + msgId);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mGoldCollisionSystem = (GoldCollisionSystem) mRace.query(
				121, null);
		Debug.assertNotNull(mGoldCollisionSystem);
		mGoldGenSystem = (GoldGenSystem) mRace.query(122, null);
		Debug.assertNotNull(mGoldGenSystem);
	}

	@Override
	public void onDestroy() {
		reset();
		super.onDestroy();
	}

	@Override
	public void reset() {
		super.reset();
		enable();
		// Nothing used in the race before carries over: collecting ends and no use is counted.
		mEanbleAutoEatGold = false;
		mTimeOfAutoEatGold = 0;
		// The null check matters because showEffect builds the sphere when none exists, and reset
		// must not create one just to hide it.
		if (mEffectBall != null) {
			showEffect(false);
		}
		// Clears the counts in place, so the array that query 140 hands out is the same object
		// before and after reset.
		Arrays.fill(mUsageItem, null);
	}

	@Override
	public void update(long delta) {
		if (!this.isEnable())
			return;
		if (mEanbleAutoEatGold) {
			autoEatGold();
			// The sphere grows by 0.1 per 40 time units, e.g. delta 40 adds 0.1. Starting from
			// scale 1 it passes 4 after about 31 such frames, then stops growing and only has its
			// rotation cleared each frame.
			if (mEffectBall.getScale() > 4f) {
				mEffectBall.clearRotation();
			} else {
				mEffectBall.setScale(mEffectBall.getScale() + 0.1f * delta / 40f);
			}
			// Example: 10000 left and delta 16 leave 9984. When it reaches 0 or below, it is
			// clamped to 0, collecting stops and the sphere is hidden.
			mTimeOfAutoEatGold -= delta;
			if (mTimeOfAutoEatGold <= 0) {
				mTimeOfAutoEatGold = 0;
				mEanbleAutoEatGold = false;
				showEffect(false);
			}
		}
	}

	/**
	 * Adds a BuffSpeed lasting the configured GOLD_SPEED_UP time to the given entity's buff
	 * component. That component must be present.
	 */
	void useItemSpeedUp(GameEntity who) {
		ComBuff buff = (ComBuff) who.getComponent(Component.ComponentType.BUFF);
		ItemAttributeBuffSpeedUp attri = (ItemAttributeBuffSpeedUp) Item
				.getInstance().getAttribute(Item.GOLD_SPEED_UP);
		buff.addBuff(new BuffSpeed(attri.time, mRace.getRaceContext()));
	}

	/**
	 * Sweeps both the current and the next region, so coins just past a region boundary within
	 * reach are collected too.
	 */
	private void autoEatGold() {
		GoldRegion goldRegion = mGoldGenSystem.getCurrentGoldRegion();
		eatGold(goldRegion);
		goldRegion = mGoldGenSystem.getNextGoldRegion();
		eatGold(goldRegion);
	}

	private void eatGold(GoldRegion goldRegion) {
		// Checks the coin line, the small coins and the optional big coin the same way. Only
		// visible coins within MIN_EAT_DISTANCE in z are passed to handleCollision.
		final Gold[] golds = goldRegion.getGoldLine().getGolds();
		SimpleVector playerPos = mPlayerModel.position();
		Object3D obj;
		for (Gold gold : golds) {
			obj = gold.getObject3d();
			if (obj.getVisibility()
					&& Math.abs(obj.getTransformedCenter().z - playerPos.z) < MIN_EAT_DISTANCE) {
				mGoldCollisionSystem.handleCollision(obj);
			}
		}
		// 小金币
		final Gold[] smallGolds = goldRegion.getSmallGolds();
		for (Gold gold : smallGolds) {
			obj = gold.getObject3d();
			if (obj.getVisibility()
					&& Math.abs(obj.getTransformedCenter().z - playerPos.z) < MIN_EAT_DISTANCE) {
				mGoldCollisionSystem.handleCollision(obj);
			}
		}
		// 大金币
		final Gold bigGold = goldRegion.getBigGold();
		// Regions without a big coin return null here.
		if (bigGold != null) {
			obj = goldRegion.getBigGold().getObject3d();
			if (obj.getVisibility()
					&& Math.abs(obj.getTransformedCenter().z - playerPos.z) < MIN_EAT_DISTANCE) {
				mGoldCollisionSystem.handleCollision(obj);
			}
		}
	}

	private void showEffect(boolean visible) {
		WLog.d("show effect ball:  " + visible);
		if (mEffectBall != null) {
			mEffectBall.setVisibility(visible);
		} else {
			WLog.d("create effect ball");
			mEffectBall = Primitives.getSphere(20);
			mEffectBall.setTransparency(125);
			getGameContext().getWorld().addObject(mEffectBall);

			// Parenting the sphere to the car model makes it follow the car. The car's translation
			// is saved and cleared, the sphere is moved by the model's position() at that moment,
			// and then the car is moved back by the saved vector.
			mEffectBall.addParent(mPlayerModel.getObject3d());
			SimpleVector translation = mPlayerModel.getObject3d()
					.getTranslation();
			mPlayerModel.clearTranslation();
			mEffectBall.translate(mPlayerModel.position());
			mPlayerModel.translate(translation);
			mEffectBall.setVisibility(visible);
		}
	}

	private void useItem(ItemUsageInfo info) {
		// The use is counted before the type is checked, so an unknown type is still counted
		// before the exception is thrown.
		addItemNum(info.type, 1);
		switch (info.type) {
		case Item.GOLD_ADD_TIME:
			// Every known item asks for a big coin in the next region. Only the double-prize item
			// passes true.
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemAddTime();
			break;
		case Item.GOLD_AUTO_EAT:
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemAutoEatGold();
			break;
		case Item.GOLD_SPEED_UP:
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemSpeedUp(mPlayer);
			break;
		case Item.GOLD_DOUBLE_PRIZE:
			mGoldGenSystem.genBigGoldInNextRegion(true);
			useItemDoublePrize();
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + info.type);
		}
	}

	/**
	 * Sends the add-time duration as MSG_GOLD_ADD_RACE_TIME, which GoldPrizeSystem handles.
	 */
	private void useItemAddTime() {
		Handler3D.sendMessage(MessageHead.MSG_GOLD_ADD_RACE_TIME,
				((ItemAttributeBuff) Item.getInstance().getAttribute(
						Item.GOLD_ADD_TIME)).time);
		Util3D.showToastInGLThread(getGameContext().getContext(),
				"Game time increased by 40 seconds!");
	}

	private void useItemAutoEatGold() {
		showEffect(true);
		ItemAttributeBuff attri = (ItemAttributeBuff) Item.getInstance()
				.getAttribute(Item.GOLD_AUTO_EAT);
		mEanbleAutoEatGold = true;
		// Time is added rather than set, e.g. 8000 left plus a 10000 item gives 18000.
		mTimeOfAutoEatGold += attri.time;
	}

	private void useItemDoublePrize() {
		// PRIZE_MULIT is static and shared. GoldResultSystem multiplies the uploaded prize by it,
		// so two uses in one race raise it by 2.
		GoldRace.PRIZE_MULIT += 1;
		Util3D.showToastInGLThread(getGameContext().getContext(),
				"The current gold award " + GoldRace.PRIZE_MULIT + " times!");
	}

	public Object onQuery(int queryId, Object[] data) {
		switch (queryId) {
		case 140: {
			return queryItemUsageNums();
		}
		default:
			throw new RuntimeException("错误的查询id: " + queryId);
		}
	}

	private EquipItemInfo.EquipItem[] queryItemUsageNums() {
		// Returns the live array, null and type-0 slots included, so callers must skip null
		// entries.
		return mUsageItem;
	}

	/**
	 * Linear search that fills null slots as it goes. Example: with an empty array, type 7 creates
	 * slot 0 and claims it. Type 9 then skips slot 0, creates slot 1 and claims it. Returns null
	 * when all five slots hold other types.
	 */
	private EquipItemInfo.EquipItem getUsageItem(int type) {
		for (int i = 0; i < mUsageItem.length; ++i) {
			if (mUsageItem[i] == null) {
				mUsageItem[i] = new EquipItemInfo.EquipItem(0, 0, true);
			}
			if (mUsageItem[i].type == type) {
				return mUsageItem[i];
			} else if (mUsageItem[i].type == 0) {
				mUsageItem[i].type = type;
				return mUsageItem[i];
			}
		}
		return null;
	}

	private void addItemNum(int type, int num) {
		getUsageItem(type).num += num;
	}
}
