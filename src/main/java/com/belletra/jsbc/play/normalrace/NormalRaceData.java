/*
 * Holds the setup for a lap-based race: the lap total, the NPC car attributes, the waypoint list,
 * the start position and the acceleration trigger objects. init builds the scene state in a fixed
 * order and raises the loading progress from 45 to 99 along the way. The order is the parent init,
 * the start position, the acceleration triggers, the player car, the NPC cars, and then a
 * collision octree on the track barrier. The barrier and trigger objects are looked up by name in
 * the shared Res tables.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.RaceData;
import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.WayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.scene.Loading;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.OcTree;
import com.threed.jpct.SimpleVector;

/**
 * 普通赛道的比赛数据
 *
 */
public class NormalRaceData extends RaceData {

	/**
	 * Copied from raceEnv.maxCircles. The result and 2D systems compare a car's circle count with
	 * this value to decide whether that car has finished.
	 */
	public final int totalCircles;
	
	/**
	 * One entry per NPC car. Its length fixes npcNum when createNpc runs.
	 */
	protected CarAttribute[] mNpcattributes;
	public WayPoint[] wayPoints;
	public SimpleVector mStartPos;

    public Object3D[] accTriggers;

	public NormalRaceData(RaceEnv raceEnv, CarAttribute player, CarAttribute[] npc, WayPoint[] wayPoints) {
		super(raceEnv, player);
		this.totalCircles = raceEnv.maxCircles;
		mNpcattributes = npc;
		this.wayPoints = wayPoints;
	}

	@Override
	public Object3D[] getBar() {
		Object3D obj = Res.object3d.get("bar");
		// A new one-element array is built on each call. createOctree only reads element 0.
		return new Object3D[]{obj};
	}

    /**
     * 获取路径点
     */
	public WayPoint[] getWayPoints() {
		return wayPoints;
	}
	
	@Override
	public boolean isFirstPlay() {
		// First play is read from the player's Guide flag. The result system uses it to build a
		// first-time mission id.
		return PlayerInfo.getInstance().Guide;
	}

	protected void createNpc(Scene3D scene) {
		npcCars = new GameEntity[mNpcattributes.length];
		// npcNum is taken from the attribute count. Other systems loop up to npcNum over npcCars
		// and their components.
		npcNum = npcCars.length;
		for (int i = 0; i < npcNum; i++) {
			WLog.d("----------------------------------------");
			WLog.d("create npc, car: " + mNpcattributes[i].model);
			WLog.d("create npc, maxSpeed: " + mNpcattributes[i].maxSpeed);
			WLog.d("create npc, acc: " + mNpcattributes[i].acc);
			WLog.d("create npc, position: " + mNpcattributes[i].position);
			npcCars[i] = CarFactory.build(CarFactory.CarType.NPC_OF_NORMAL_RACE, mNpcattributes[i], scene.getGameContext());
			// Cars are named by index, for example npc0 and npc1.
			npcCars[i].setName("npc" + i);
			Debug.assertNotNull(npcCars[i]);
		}
	}
	
	
	/**
	 * 初始化
	 */
	protected void init(Scene3D scene) {
		super.init(scene);
		Object3D start = Res.object3d.get("start");
		// The start position is the world-space centre of the "start" object, not its local
		// origin.
		mStartPos = start.getTransformedCenter();

        Loading.getSingleton().setProgess(45);
        Debug.startProfiling("create accPoints");
        createAccPoints();
        Debug.endProfiling("create accPoints");
		Loading.getSingleton().setProgess(50);
		Debug.startProfiling("create player");
		// createPlayer asserts that playerCar is still null, so this step expects no player car to
		// exist yet.
		createPlayer(scene.getGameContext());
		Debug.endProfiling("create player");
		Loading.getSingleton().setProgess(55);
		Debug.startProfiling("create npc");
		createNpc(scene);
		Debug.endProfiling("create npc");
		Loading.getSingleton().setProgess(60);
		Debug.startProfiling("create octree");
		// The octree is built after the cars have been created.
		createOctree();
		Debug.endProfiling("create octree");
		Debug.startProfiling("strip objects");
		Debug.endProfiling("strip objects");
		Loading.getSingleton().setProgess(99);
	}

    private void createAccPoints() {
        accTriggers = getTriggers();
    }

	private void createOctree() {
		Object3D bar = getBar()[0];
		// The barrier becomes something that other objects' collision checks test against.
		bar.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		// An octree already attached to the barrier is kept, so a repeated init does not rebuild
		// it.
		if (bar.getOcTree() == null) {
			OcTree oc = new OcTree(bar, 500, -1, 1);
			// The octree only speeds up collision tests; rendering does not use it.
			oc.setRenderingUse(false);
			oc.setCollisionUse(true);
			bar.setOcTree(oc);
			WLog.d("bar tris: " + bar.getMesh().getTriangleCount());
		}
	}
	
	private void createPlayer(GameContext gameContext) {
		Debug.assertTrue(playerCar == null);
		playerCar = CarFactory.build(CarFactory.CarType.PLAYER_OF_NORMAL_RACE, getPlayerAttribute(), gameContext);
	}

    private Object3D[] getTriggers() {
        Object3D[] ret = Res.object3dGroup.get("accTrigger_1");
        Debug.assertNotNull(ret);
        // The trigger group must hold more than one object.
        Debug.assertTrue(ret.length > 1);
        return ret;
    }
}
