package com.belletra.jsbc.play;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.buff.BuffDefense;
import com.belletra.jsbc.play.buff.BuffSpeed;
import com.belletra.jsbc.play.buff.BuffType;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.ItemAttribute;
import com.belletra.jsbc.play.item.data.ItemAttributeBigBomb;
import com.belletra.jsbc.play.item.data.ItemAttributeBuffSpeedUp;
import com.belletra.jsbc.play.item.data.ItemAttributeDefense;
import com.belletra.jsbc.play.item.data.ItemAttributeMine;
import com.belletra.jsbc.play.item.data.ItemAttributeMissile;
import com.belletra.jsbc.util.Handler2D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Uses the race items 1-5 (MSG_USE_ITEM, ItemUsageInfo; a null who is the player): 1 missile
 * at the nearest car ahead within range, hitting it after the flight time; 2 mine left on the
 * track, hitting the first other car that drives over it; 3 shield (BuffDefense); 4 speed-up
 * (BuffSpeed); 5 big bomb, hitting every other car. A hit stops the car
 * (ComCollision.hit) unless its shield absorbs it. An item still cooling down is ignored;
 * otherwise its cool-down starts. Ticks the cool-downs of all cars.
 */
public class ItemSystem extends RaceGameSystem implements Race.MessageListener {

	/** A car this close to a mine sets it off. */
	private static final float MINE_RADIUS = 80f;

	private static class Missile {
		GameEntity owner;
		GameEntity target;
		long flyTime;
		long hidWait;
	}

	private static class Mine {
		GameEntity owner;
		SimpleVector position;
		long lifeTime;
		long hidWait;
	}

	protected final Race mRace;
	private final GameEntity[] mCars;
	private final List<Missile> mMissiles = new ArrayList<Missile>();
	private final List<Mine> mMines = new ArrayList<Mine>();

	public ItemSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		mCars = race.getRaceData().getCars();
		race.registerMessageListener(MessageHead.MSG_USE_ITEM, this);
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_USE_ITEM:
			useItem((ItemUsageInfo) msgData[0]);
			break;
		default:
			throw new RuntimeException("this is error msgId=" + msgId);
		}
	}

	@Override
	public void update(long dt) {
		for (GameEntity car : mCars) {
			((ComItem) car.getComponent(Component.ComponentType.ITEM)).getColdTimeHandler().update(dt);
		}
		Iterator<Missile> missiles = mMissiles.iterator();
		while (missiles.hasNext()) {
			Missile missile = missiles.next();
			missile.flyTime -= dt;
			if (missile.flyTime <= 0) {
				missiles.remove();
				hitCar(missile.owner, missile.target, missile.hidWait, Item.MISSILE);
			}
		}
		Iterator<Mine> mines = mMines.iterator();
		while (mines.hasNext()) {
			Mine mine = mines.next();
			mine.lifeTime -= dt;
			GameEntity victim = findCarNear(mine.position, mine.owner);
			if (victim != null) {
				hitCar(mine.owner, victim, mine.hidWait, Item.MINE);
			}
			if (victim != null || mine.lifeTime <= 0) {
				mines.remove();
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		mMissiles.clear();
		mMines.clear();
	}

	private void useItem(ItemUsageInfo info) {
		GameEntity who = info.who != null ? info.who : mRace.getRaceData().playerCar;
		ComItem comItem = (ComItem) who.getComponent(Component.ComponentType.ITEM);
		if (!comItem.getColdTimeHandler().isReady(info.type)) {
			WLog.d("item " + info.type + " is cooling down");
			return;
		}
		ItemAttribute attribute = (ItemAttribute) Item.getInstance().getAttribute(info.type);
		switch (info.type) {
		case Item.MISSILE:
			fireMissile(who, info.toWho, (ItemAttributeMissile) attribute);
			break;
		case Item.MINE:
			layMine(who, (ItemAttributeMine) attribute);
			break;
		case Item.DEFENSE: {
			ItemAttributeDefense defense = (ItemAttributeDefense) attribute;
			getBuff(who).addBuff(new BuffDefense(defense.time, defense.absorbCount));
			break;
		}
		case Item.SPEED_UP:
			getBuff(who).addBuff(new BuffSpeed(((ItemAttributeBuffSpeedUp) attribute).time, mRace.getRaceContext()));
			break;
		case Item.BIG_BOMB:
			fireBigBomb(who, (ItemAttributeBigBomb) attribute);
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + info.type);
		}
		comItem.getColdTimeHandler().startCD(info.type, attribute.coldTime);
	}

	/** The missile flies to toWho, or else to the nearest car ahead within range. */
	protected void fireMissile(GameEntity who, GameEntity toWho, ItemAttributeMissile attribute) {
		GameEntity target = toWho;
		if (target == null) {
			float best = Float.MAX_VALUE;
			for (GameEntity car : mCars) {
				if (car != who && isAhead(car, who) && isActive(car)) {
					float d = distance(car, who);
					if (d <= attribute.range && d < best) {
						best = d;
						target = car;
					}
				}
			}
		}
		if (target == null) {
			return;
		}
		Missile missile = new Missile();
		missile.owner = who;
		missile.target = target;
		missile.flyTime = (long) (distance(target, who) / attribute.speed * 1000);
		missile.hidWait = attribute.hidWait;
		mMissiles.add(missile);
		if (target == mRace.getRaceData().playerCar) {
			Handler2D.showAimedByMissile();
		}
	}

	private void layMine(GameEntity who, ItemAttributeMine attribute) {
		Mine mine = new Mine();
		mine.owner = who;
		mine.position = position(who);
		mine.lifeTime = attribute.lifeTime;
		mine.hidWait = attribute.hidWait;
		mMines.add(mine);
	}

	/** Hits every other racing car ("all opponents stop", CustomAnimation.showItemNoticeBigAllStop). */
	protected void fireBigBomb(GameEntity who, ItemAttributeBigBomb attribute) {
		for (GameEntity car : mCars) {
			if (car != who && isActive(car)) {
				hitCar(who, car, attribute.hidWait, Item.BIG_BOMB);
			}
		}
	}

	/**
	 * An item hit: the shield takes it if it can, otherwise the car stops for hidWait ms. The
	 * player sees a notice when hit, and when their missile or mine hits.
	 */
	private void hitCar(GameEntity by, GameEntity car, long hidWait, int type) {
		BuffDefense defense = (BuffDefense) getBuff(car).getBuff(BuffType.DEFENSE);
		if (defense != null && defense.canAbsorbDamage()) {
			defense.absorbDamage();
			return;
		}
		((ComCollision) car.getComponent(Component.ComponentType.COLLISION)).hit(hidWait);
		GameEntity player = mRace.getRaceData().playerCar;
		if (car == player) {
			if (type == Item.MISSILE) {
				Handler2D.showGotHitByMissle();
			} else if (type == Item.MINE) {
				Handler2D.showGotHitByMine();
			} else {
				Handler2D.showGotHitByBig();
			}
		} else if (by == player && type == Item.MISSILE) {
			Handler2D.showMissileHit();
		} else if (by == player && type == Item.MINE) {
			Handler2D.showMineHit();
		}
	}

	private GameEntity findCarNear(SimpleVector point, GameEntity except) {
		for (GameEntity car : mCars) {
			if (car != except && isActive(car) && position(car).distance(point) < MINE_RADIUS) {
				return car;
			}
		}
		return null;
	}

	/** Ahead by race score, or by z where there is no score. */
	private static boolean isAhead(GameEntity car, GameEntity than) {
		ComScore a = (ComScore) car.getComponent(Component.ComponentType.SCORE);
		ComScore b = (ComScore) than.getComponent(Component.ComponentType.SCORE);
		if (a != null && b != null) {
			return a.getScore() > b.getScore();
		}
		return position(car).z > position(than).z;
	}

	private static boolean isActive(GameEntity car) {
		ComAI ai = (ComAI) car.getComponent(Component.ComponentType.AI);
		return ai == null || !ai.isDeactivate();
	}

	private static float distance(GameEntity a, GameEntity b) {
		return position(a).distance(position(b));
	}

	private static SimpleVector position(GameEntity car) {
		return ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d().getTransformedCenter();
	}

	private static ComBuff getBuff(GameEntity car) {
		return (ComBuff) car.getComponent(Component.ComponentType.BUFF);
	}
}
