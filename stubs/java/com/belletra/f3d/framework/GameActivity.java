// Stand-in for the engine's GameActivity: an Activity that hosts one headless game. onCreate makes the GameContext
// (World, GameController, GameView) and WooUtils.mainThreadHandler; startGame configures the game, registers its
// GameHandler, attaches the view, makes the FrameBuffer and starts the 3D thread; lifecycle calls reach the game hooks.
package com.belletra.f3d.framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.WooUtils;
import com.threed.jpct.FrameBuffer;

public abstract class GameActivity extends Activity {
	private GameContext mGameContext;
	private Game mGame;
	private Handler mMainHandler;
	private GameHandler mGameHandler;
	private boolean mStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFullScreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mGameContext = new GameContext(this);
		mGame = new Game(mGameContext.getGameView());
		mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				GameActivity.this.handleMessage(msg);
				return true;
			}
		});
		WooUtils.mainThreadHandler = mMainHandler;
	}

	/** Starts the game once: see the file comment. */
	protected void startGame() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		Res.init(this);
		GameConfig config = getGameConfig();
		config.config(this);
		mGameHandler = new GameHandler(mGameContext.getGameController());
		GameFactory.register(getGameName(), mGameHandler);
		onAttachGameView(mGameContext.getGameView());
		mGameContext.setFrameBuffer(new FrameBuffer(null, 0, 0));
		mGameContext.getGameController().start(getSceneFactory(), config.getFirstSceneId(), new Runnable() {
			@Override
			public void run() {
				onDrawFirstFrame();
			}
		});
		Log.d("GameActivity", "game " + getGameName() + " started");
	}

	/** Non-null from onCreate on, also before startGame. */
	public GameContext getGameContext() {
		return mGameContext;
	}

	public Game getGame() {
		return mGame;
	}

	/** Called once on the 3D thread after the first frame. */
	public void onDrawFirstFrame() {
	}

	protected abstract GameConfig getGameConfig();

	protected abstract String getGameName();

	protected abstract SceneFactory getSceneFactory();

	/** Messages sent to WooUtils.mainThreadHandler, on the main thread. */
	protected void handleMessage(Message msg) {
	}

	protected boolean isFullScreen() {
		return false;
	}

	protected void onAttachGameView(GLSurfaceView gameView) {
		setContentView(gameView);
	}

	protected void onGameDestroy() {
	}

	protected void onGamePause() {
	}

	protected void onGameResume() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		onGamePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onGameDestroy();
		mGameContext.getGameController().destroyInMainThread(null);
		if (WooUtils.mainThreadHandler == mMainHandler) {
			WooUtils.mainThreadHandler = null;
		}
		if (mGameHandler != null) {
			GameFactory.unregister(getGameName(), mGameHandler);
		}
	}
}
