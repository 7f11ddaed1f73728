/*
 * Holds timing race data: the total time and a description of each obstacle. init runs the normal
 * race setup first and then createObstacle. createObstacle loads the cone and nail models and
 * textures once, gives each Obstacle a cloned model chosen by its type string, counts each type
 * and places each model at the obstacle's x, y, z. createNpc builds NPCs with the timing-race car
 * type and hides their shadow objects.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.WayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * 计时赛用到的数据封装
 */
public class TimingRaceData extends NormalRaceData {

	

	
	
	public TimingRaceData(RaceEnv gameEnv, long timeTotal,WayPoint wayPoints[],CarAttribute player, CarAttribute npcAttributes[], Obstacle obstacles[]) {
		super(gameEnv,player,npcAttributes,wayPoints);
		// The system factory reads timeTotal to build the timing result system.
		this.timeTotal = timeTotal;
		mObstacles = obstacles;
	}

	public long timeTotal;

	
	
	private int carCount;//障碍车的数量
	
	
	private int coneCount;//障碍物 锥桶的数量
	
	
	private int barricadeCount;//障碍物 钉刺
	
	
	/**
	 * Stored as given. createObstacle fills in each entry's object field.
	 */
	private Obstacle[] mObstacles;//障碍物的信息，位置等信息
	
	
	
	
	


	/*障碍物数据结构*/
	public static class Obstacle {
		/**
		 * createObstacle matches the type string exactly and is case sensitive.
		 */
		public String type;//障碍物类型 ， 有"barricade",钉刺, "cone"锥桶，"car"障碍车
		public float x, y, z;
		public float rx, ry, rz;
		
		public Object3D object;
	}




	public int getBarricadeCount() {
		return barricadeCount;
	}




	public int getCarCount() {
		return carCount;
	}




	public int getConeCount() {
		return coneCount;
	}




	public int getNpcCount() {
		return npcNum;
	}




	public Obstacle[] getObstacles() {
		return mObstacles;
	}




	@Override
	protected void createNpc(Scene3D scene3d) {
		// The NPC array is sized from the attributes, and npcNum is set to match.
		npcCars = new GameEntity[mNpcattributes.length];
		npcNum = npcCars.length;
		for (int i=0; i<npcNum; i++) {
			npcCars[i] = CarFactory.build(CarFactory.CarType.NPC_OF_TIMING_RACE, mNpcattributes[i], scene3d.getGameContext());
			npcCars[i].setName("npc" + i);
			ComModel3D com = (ComModel3D) npcCars[i].getComponent(Component.ComponentType.MODEL3D);
			// 关闭阴影
			Object3D shadow = com.getExtraObject3d("shadow");
			shadow.setVisibility(false);
			Object3D weiyi = com.getExtraObject3d("weiyi");
		    if (weiyi != null) {
		    	weiyi.setVisibility(false);
		    }
		}
	}
	
	@Override
	protected void init(Scene3D scene) {
		// The base setup must run before the obstacles are created.
		super.init(scene);
		createObstacle(scene);
	}
	
	/**
	 * 创建障碍物
	 */
	private void createObstacle(Scene3D scene3d) {
		Object3D cone = Res.object3d.load("obstacle/cone/cone.ser");
		
	    Texture texture = Res.texture.load("obstacle/cone/cone.jpg",false);
	    // Textures are registered by name in the global TextureManager, and setTexture looks them
	    // up by that name.
	    TextureManager.getInstance().addTexture("cone", texture);
	    cone.setTexture("cone");
	    cone.setCulling(false);
	    
	    Object3D nail = Res.object3d.load("obstacle/nail/nail.ser");
	    Texture textureNail = Res.texture.load("obstacle/nail/nail.jpg",false);
	    TextureManager.getInstance().addTexture("nail", textureNail);
	    nail.setTexture("nail");
	    nail.setCulling(false);
	    
	    // The counters are zeroed first so that a repeated init does not keep adding to them.
	    coneCount = 0;
	    barricadeCount = 0;
	    carCount = 0;
		//设置障碍物
		for (int i=0; i<mObstacles.length; i++) {
			if (mObstacles[i].type.equals("cone")) {
				// Each cone and nail gets its own clone, so each can be placed and removed
				// independently of the loaded template.
				mObstacles[i].object = Util3D.clone(cone, true, true);
				coneCount++;
			} else if (mObstacles[i].type.equals("barricade")) {
				mObstacles[i].object = Util3D.clone(nail, true, true);
				barricadeCount++;
			}  else if (mObstacles[i].type.equals("car")) {
				// nextInt(5) gives 0 to 4, which picks from v. For example, r = 2 gives "car_4".
				// These models are fetched with get, so they must already be loaded.
				int r = Rand.getInstance().random.nextInt(5);//随机取一个障碍车车体
				int[] v = {1, 3, 4, 5, 6};
				int n = v[r];
				String name = "car_" + n;
				Object3D object3d = Util3D.clone(Res.object3d.get(name), false, true);
				mObstacles[i].object = object3d;
				carCount++;
			}
			// Only position is applied here; rx, ry and rz are not read in this method.
			mObstacles[i].object.setOrigin(new SimpleVector(mObstacles[i].x,
					mObstacles[i].y, mObstacles[i].z));
		}
	}
	




	
	
}
