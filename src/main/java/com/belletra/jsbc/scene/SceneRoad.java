/*
 * Runs one race inside the 3D scene framework. initWorld loads the preload resource group,
 * placeholder textures, a sphere object and sounds. It then builds the race from the descriptor in
 * RuntimeGameInfo and creates the sky box from that race's environment tag. Finally it compiles
 * all objects and prewarms textures. After that, messages, touch, update, post-draw and
 * pause/resume/destroy callbacks are forwarded to mCurrentRace while it is non-null, and
 * beforeRender updates the sky each frame.
 */
package com.belletra.jsbc.scene;

import android.opengl.ETC1Util;
import android.view.MotionEvent;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 * 游戏界面,继承Scene3D
 * 
 */
public final class SceneRoad extends Scene3D 
{

	private World mWorld;
	private FrameBuffer mFrameBuffer;
	private Race mCurrentRace;
	private Sky mSky ;
	

	/**
	 * 
	 * 3D界面构造函数
	 * 
	 * @param sceneId
	 *            场景id
	 * @param context
	 *            GameContext
	 */
	public SceneRoad(int sceneId, GameContext context) {
		super(sceneId, context);
		mWorld = context.getWorld();
		mFrameBuffer = context.getFrameBuffer();
		enableAnimation(false);
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
	}
	
	@Override
	public void beforeRender() 
	{
		// mSky stays null until initSkyBox runs, so frames drawn before world init skip the sky
		// update.
		if (null != mSky)
		{
			mSky.update(mWorld, mFrameBuffer);
		}
	}
	
	@Override
	public void handleMsg(int msgId, Object[] msgData, World world, FrameBuffer fb) 
	{
		// The base scene handles the message first, then the race sees it.
		super.handleMsg(msgId, msgData, world, fb);
		if (mCurrentRace != null)
		{
			mCurrentRace.handleMessage(msgId, msgData);
		}
	}
	
	@Override
	public void onDestroy() 
	{
		if (mCurrentRace != null)
		{
			mCurrentRace.onDestroy();
			// Nulling the race makes later touch, update and message callbacks no-ops.
			mCurrentRace = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() 
	{
		// Pause runs super first and then the race; onResume uses the reverse order.
		super.onPause();
		if (mCurrentRace != null)
		{
			mCurrentRace.onPause();
		}
	}
	
	@Override
	public void onPostDraw(World world, FrameBuffer fb, long elapsedTime) 
	{
		if (mCurrentRace != null)
		{
			mCurrentRace.onPostDraw(world, fb, elapsedTime);
		}
	}
	
	@Override
	public void onResume() 
	{
		if (mCurrentRace != null)
		{
			mCurrentRace.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void clearOthers() 
	{
		super.clearOthers();
		// The Sky singleton is destroyed here, so a later initSkyBox creates a new one.
		Sky.getSingleton().destroy();
	}
	
	@Override
	protected void initCamera(World world) 
	{
		// do nothing
	}

	@Override
	protected void initLights(World world) 
	{
		// Full-white ambient light, with no directional lights added.
		world.setAmbientLight(255, 255, 255);
	}

	@Override
	protected void initWorld(World world) 
	{
		WLog.d("etc1 supported: " + ETC1Util.isETC1Supported());
		// preload runs before initRace, and initRace must run before initSkyBox, which reads
		// env.skyTag from mCurrentRace.
		preload();
		initRace();
		initSkyBox();
		// Compiled only after the race and sky have added their objects.
		world.compileAllObjects();
		// Uploads the registered textures after compiling, before the first frame draws.
		TextureManager.getInstance().preWarm(mFrameBuffer);
		WLog.d("finish init world!");
	}

	@Override
	protected boolean onTouch(MotionEvent ev, World world, FrameBuffer fb) 
	{
		// Returns false when there is no race, so the event is not consumed.
		return mCurrentRace != null ? mCurrentRace.dispatchTouchEvent(ev) : false;
	}

	@Override
	protected void update(World world, FrameBuffer fb, long elapsedTime) 
	{
		if (mCurrentRace != null)
		{
			mCurrentRace.update(elapsedTime);
		}
	}
	
	
	private String getPreloadResourceFile()
	{
		// Builds the path "preload/preload.xml".
		return "preload" + "/" + "preload" + ".xml";
	}

	private void initRace() 
	{
		RaceDescriptor raceDesc = RuntimeGameInfo.getInstance().getRaceInfo().getRaceDescriptor();
		mCurrentRace = RaceManager.buildRace(this, raceDesc);
	}
	
	private void initSkyBox()
	{
		Sky.createSingleton(mCurrentRace.getRaceData().env.skyTag, Sky.SkyType.SKY_BOX);
		mSky = Sky.getSingleton();
	}
	
	private void preload()
	{
		// Writes only the stored progress value (3, then 5), not the visible bar.
		Loading.getSingleton().setProgess(3);
		Res.group.load(getPreloadResourceFile());
		// Four 8x8 solid-colour textures with alpha, for example opaque-black RGB with alpha 100
		// under the name "black".
		TextureManager.getInstance().addTexture("black", new Texture(8, 8, new RGBColor(0, 0, 0, 100)));
		TextureManager.getInstance().addTexture("defense", new Texture(8,8,new RGBColor(246,249,4,150)));
		TextureManager.getInstance().addTexture("missiletexture", new Texture(8,8,new RGBColor(255,36,0,100)));
		TextureManager.getInstance().addTexture("bigitem", new Texture(8,8,new RGBColor(88,14,123,100)));
		Loading.getSingleton().setProgess(5);
		// Registers a radius-10 sphere under the name "baozha".
		Res.object3d.add("baozha", Primitives.getSphere(10f));
		// R.raw.one serves as a marker for the whole set, so the sounds are added once per
		// SoundPlayer lifetime and skipped on later scene builds.
		if(!SoundPlayer.getSingleton().hasSound(R.raw.one))
		{
			SoundPlayer.getSingleton().addSound(R.raw.one);
			SoundPlayer.getSingleton().addSound(R.raw.two);
			SoundPlayer.getSingleton().addSound(R.raw.three);
			SoundPlayer.getSingleton().addSound(R.raw.go);
			SoundPlayer.getSingleton().addSound(R.raw.win);
			SoundPlayer.getSingleton().addSound(R.raw.lost);
			SoundPlayer.getSingleton().addSound(R.raw.motor);
			SoundPlayer.getSingleton().addSound(R.raw.speed_up);
			SoundPlayer.getSingleton().addSound(R.raw.eat_big_gold);
			SoundPlayer.getSingleton().addSound(R.raw.eat_small_gold);
			SoundPlayer.getSingleton().addSound(R.raw.last_group);
			SoundPlayer.getSingleton().addSound(R.raw.collision);
			SoundPlayer.getSingleton().addSound(R.raw.missible);
			SoundPlayer.getSingleton().addSound(R.raw.mine);
			SoundPlayer.getSingleton().addSound(R.raw.minehitted);
			SoundPlayer.getSingleton().addSound(R.raw.item_big);
			SoundPlayer.getSingleton().addSound(R.raw.item_defense);
			SoundPlayer.getSingleton().addSound(R.raw.item_get_prize);
			
			SoundPlayer.getSingleton().addSound(R.raw.task_successful);
			SoundPlayer.getSingleton().addSound(R.raw.finish_ranking_anim_voice);
			SoundPlayer.getSingleton().addSound(R.raw.finish_prize_anim_voice);
			SoundPlayer.getSingleton().addSound(R.raw.finish_star_anim_voice);
			SoundPlayer.getSingleton().addSound(R.raw.finish_task_anim);
			SoundPlayer.getSingleton().addSound(R.raw.collision_nail_voice);
			SoundPlayer.getSingleton().addSound(R.raw.collision_barrier_voice);
		}			

	}
}
