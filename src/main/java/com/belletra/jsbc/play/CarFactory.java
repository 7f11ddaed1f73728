package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * Builds a car entity: its model (a copy of Res.object3d model, with the extra objects "shadow"
 * and, for the player, "weiyi", the exhaust trail) and its components, in this order: MODEL3D,
 * MOVE, COLLISION, WAYPOINT, SCORE, ITEM, BUFF, EFFECT, then AI for NPCs and PRIZE for the
 * gold-race player (no WAYPOINT/SCORE there). ComWayPoint and ComScore get their track and lap
 * count from RaceManager once the race data exists. The car is put on its start slot.
 */
public class CarFactory {

	public enum CarType {
		PLAYER_OF_NORMAL_RACE, NPC_OF_NORMAL_RACE, NPC_OF_TIMING_RACE, PLAYER_OF_GOLD_RACE
	}

	public static GameEntity build(CarType type, CarAttribute attribute, GameContext gameContext) {
		boolean player = type == CarType.PLAYER_OF_NORMAL_RACE || type == CarType.PLAYER_OF_GOLD_RACE;
		World world = gameContext.getWorld();
		GameEntity car = GameEntity.create(player ? "player" : "npc", gameContext);

		Object3D body = Util3D.clone(Res.object3d.get(attribute.model), false, true);
		world.addObject(body);
		ComModel3D model = new ComModel3D();
		model.init(body);
		model.addExtraObject3d("shadow", createChild(world, body, "shadow"));
		if (player) {
			model.addExtraObject3d("weiyi", createChild(world, body, "weiyi"));
		}
		car.addComponent(model);
		car.addComponent(new ComMove());
		car.addComponent(new ComCollision());
		if (type != CarType.PLAYER_OF_GOLD_RACE) {
			car.addComponent(new ComWayPoint());
			car.addComponent(new ComScore());
		}
		car.addComponent(new ComItem());
		car.addComponent(new ComBuff());
		car.addComponent(new ComEffect());
		if (!player) {
			car.addComponent(new ComAI(attribute));
		}
		if (type == CarType.PLAYER_OF_GOLD_RACE) {
			car.addComponent(new ComPrize());
		}
		placeAtStart(car, attribute);
		return car;
	}

	/** Puts the car on its start slot, facing its start direction, standing. */
	public static void placeAtStart(GameEntity car, CarAttribute attribute) {
		Object3D obj = ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		obj.clearTranslation();
		obj.setOrigin(new SimpleVector(attribute.position));
		obj.clearRotation();
		obj.rotateY(attribute.direction);
		ComMove move = (ComMove) car.getComponent(Component.ComponentType.MOVE);
		move.currentSpeed = 0;
		move.acc = attribute.acc;
	}

	/** A copy of a Res model, attached to the car body so it follows it. */
	private static Object3D createChild(World world, Object3D body, String name) {
		Object3D child = Util3D.clone(Res.object3d.get(name), true, true);
		child.addParent(body);
		world.addObject(child);
		return child;
	}
}
