package com.belletra.jsbc.view2d.game;

import static com.belletra.jsbc.TestGame.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceTests;
import com.belletra.jsbc.play.ControlSystem;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.buff.BuffDefense;
import com.belletra.jsbc.play.buff.BuffType;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.tortebex.game.car.online.R;

import mhn.sdk.charge.PaidForTests;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Race items used from ItemLayout (taps on the item buttons) and the race's own extra controls (control mode,
 * auto-drive trial); see RaceTests for how a race runs. A new player has 3 missiles, mines, shields and
 * speed-ups and 1 big bomb (record/player.xml).
 */
public class RaceItemsTest extends RaceTests {

	/** A missile: the count drops and is saved, the cooldown overlay fills and empties again (10 s). */
	@Test
	public void usingAnItemLowersTheSavedCountAndShowsTheCooldown() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		assertEquals("3", text(race, R.id.missile_num));
		race.findViewById(R.id.click_missile).performClick();
		step(race, 1);
		assertEquals("2", text(race, R.id.missile_num));
		PlayerInfo.destroy();
		PlayerInfo.createSingleton(race);
		assertEquals(2, PlayerInfo.getInstance().getItemMissile());
		ClipDrawable cd = (ClipDrawable) ((ImageView) race.findViewById(R.id.click_missile)).getDrawable();
		assertTrue(cd.getLevel() > 9000);
		step(race, 150);
		int half = cd.getLevel();
		assertTrue(half > 0 && half < 9000);
		step(race, 160);
		assertEquals(0, cd.getLevel());
	}

	/**
	 * The attacks land: a slow player's missile stops the car ahead (hit notice); the big bomb stops every
	 * opponent for 5 s (the player drives on).
	 */
	@Test
	public void missileAndBigBombStopTheOpponents() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		Race r = race(race);
		GameEntity[] npcs = r.getRaceData().npcCars;
		PlayerMovementSystem.setStamping(0.1f);
		step(race, 100);
		race.findViewById(R.id.click_missile).performClick();
		GameEntity hit = null;
		for (int i = 0; i < 60 && hit == null; i++) {
			step(race, 1);
			hit = firstHit(npcs);
		}
		assertNotNull("no car hit by the missile", hit);
		step(race, 1);
		assertEquals(0f, move(hit).currentSpeed, 0f);
		View notice = race.findViewById(R.id.game_hit_img);
		assertEquals(R.drawable.game_missile_hit, shadowOf(notice.getBackground()).getCreatedFromResId());
		step(race, 60);

		race.findViewById(R.id.click_big).performClick();
		step(race, 140);
		for (GameEntity car : npcs) {
			assertEquals(0f, move(car).currentSpeed, 0f);
		}
		assertTrue(move(r.getRaceData().playerCar).currentSpeed > 0);
		step(race, 20);
		assertTrue(move(npcs[0]).currentSpeed > 0);
	}

	/**
	 * The player's own items: a mine left in front of the opponents stops the one that drives over it; speed-up
	 * takes the player over the car's top speed; the shield takes an opponent's missile, the next one stops the
	 * player.
	 */
	@Test
	public void mineSpeedUpAndShield() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		PlayerInfo.getInstance().setAutoMoveTest(1);
		Race r = race(race);
		GameEntity player = r.getRaceData().playerCar;
		step(race, 20);
		race.findViewById(R.id.click_mine).performClick();
		GameEntity hit = null;
		for (int i = 0; i < 300 && hit == null; i++) {
			step(race, 1);
			hit = firstHit(r.getRaceData().npcCars);
		}
		assertNotNull("no car hit by the mine", hit);
		step(race, 200);

		float max = r.getRaceData().getPlayerAttribute().maxSpeed;
		race.findViewById(R.id.click_speed).performClick();
		step(race, 60);
		assertTrue(move(player).currentSpeed > max);

		race.findViewById(R.id.click_defense).performClick();
		step(race, 1);
		BuffDefense shield = (BuffDefense) ((ComBuff) player.getComponent(Component.ComponentType.BUFF))
				.getBuff(BuffType.DEFENSE);
		fire(r.getRaceData().npcCars[0], player);
		for (int i = 0; i < 200 && shield.canAbsorbDamage(); i++) {
			step(race, 1);
		}
		assertFalse(shield.canAbsorbDamage());
		assertFalse(collision(player).isHitted());
		fire(r.getRaceData().npcCars[1], player); // another one: the first one's missile cools down
		for (int i = 0; i < 200 && !collision(player).isHitted(); i++) {
			step(race, 1);
		}
		assertTrue(collision(player).isHitted());
	}

	/** With none left, a tap buys five for 30 000 gold: unpaid gives none, paid gives five. */
	@Test
	public void noItemsLeftOffersFiveForGold() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.setItemMine(0);
		info.setMoney(100000);
		race.findViewById(R.id.click_mine).performClick();
		step(race, 1);
		assertEquals(0, info.getItemMine());
		assertEquals(GameController.GameState.RUNNING, race.getGameContext().getGameController().getGameState());

		PaidForTests.set(true);
		race.findViewById(R.id.click_mine).performClick();
		step(race, 1);
		assertEquals(5, info.getItemMine());
		assertEquals("5", text(race, R.id.mine_num));
		assertEquals(GameController.GameState.RUNNING, race.getGameContext().getGameController().getGameState());
	}

	/** The control button switches touch (new player) and tilt in the race, shows the arrows for touch, saves it. */
	@Test
	public void controlModeButtonSwitchesTouchAndTilt() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		ControlSystem control = system(race(race), ControlSystem.class);
		assertEquals(ControlSystem.OPERATION_MODE_TOUCH, control.getOperationMode());
		touch(race.findViewById(R.id.game_gravity));
		step(race, 1);
		assertEquals(ControlSystem.OPERATION_MODE_SENSOR, control.getOperationMode());
		assertEquals(View.GONE, race.findViewById(R.id.control_left).getVisibility());
		PlayerInfo.destroy();
		PlayerInfo.createSingleton(race);
		assertEquals(0, PlayerInfo.getInstance().OperationMode);

		touch(race.findViewById(R.id.game_gravity));
		step(race, 1);
		assertEquals(ControlSystem.OPERATION_MODE_TOUCH, control.getOperationMode());
		assertEquals(View.VISIBLE, race.findViewById(R.id.control_left).getVisibility());
		assertEquals(1, PlayerInfo.getInstance().OperationMode);
	}

	/** Map 4 offers a free auto-drive trial: the car drives itself to lap 2, then the purchase is offered. */
	@Test
	public void autoDriveTrialEndsAtLapTwoWithTheOffer() {
		RaceActivity race = enterRace(3, RaceActivity.class);
		AlertDialog trial = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(trial.isShowing() && shadowOf(trial).getMessage().toString().contains("automatic driving"));
		trial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PlayerInfo.getInstance().isAutoMoveTest());
		for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == trial; i++) {
			step(race, 50);
		}
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer != trial && offer.isShowing() && shadowOf(offer).getMessage().toString().contains("1000000"));
		assertEquals("Circle:2/", text(race, R.id.game_circle).substring(0, 9));
		assertFalse(PlayerInfo.getInstance().isAutoMoveTest());
		assertEquals(GameController.GameState.PAUSE, race.getGameContext().getGameController().getGameState());
	}

	/** An opponent's missile at a car, as an item use arrives (MSG_USE_ITEM). */
	private static void fire(GameEntity who, GameEntity at) {
		ItemUsageInfo info = new ItemUsageInfo();
		info.type = Item.MISSILE;
		info.who = who;
		info.toWho = at;
		Handler3D.useItem(info);
	}

	private static GameEntity firstHit(GameEntity[] cars) {
		for (GameEntity car : cars) {
			if (collision(car).isHitted()) {
				return car;
			}
		}
		return null;
	}

	private static ComCollision collision(GameEntity car) {
		return (ComCollision) car.getComponent(Component.ComponentType.COLLISION);
	}

	private static ComMove move(GameEntity car) {
		return (ComMove) car.getComponent(Component.ComponentType.MOVE);
	}

	private static <T> T system(Race race, Class<T> type) {
		for (RaceGameSystem s : race.getSystems()) {
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		return null;
	}
}
