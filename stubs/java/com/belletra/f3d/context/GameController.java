// Stand-in for the engine's GameController: owns the headless 3D thread. The thread creates the scene, then loops:
// it drains queued messages/events/touches (also while paused), runs scene.update at a fixed step while RUNNING, then
// beforeRender and onPostDraw, and reports the first frame once. Tests may step the loop by hand (setManualStepping).
package com.belletra.f3d.context;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.f3d.util.ThreadUtils;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GameController {
	private static final String TAG = "GameController";
	/** The fixed logic step in ms; it is also the elapsedTime passed to update and onPostDraw. */
	public static final long FRAME_MS = 33;
	/** The first-frame callback waits this long (real time) after the first frame, then for the main looper. */
	private static final long FIRST_FRAME_DELAY_MS = 100;
	private static final long STEP_TIMEOUT_MS = 30000;

	private static volatile boolean sManualStepping;

	public enum GameState {
		RUNNING, PAUSE, DESTROYED
	}

	private final GameContext context;
	private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object stepLock = new Object();
	private volatile GameState state = GameState.RUNNING;
	private volatile boolean stopRequested;
	private volatile Thread thread;
	private volatile Scene3D scene;
	private volatile int fps;
	private volatile boolean mainLooperReached;
	// 3D thread only
	private Runnable firstFrameCallback;
	private boolean hadFrame;
	private long firstFrameAt;
	private boolean barrierPosted;
	private long fpsWindowStart;
	private int fpsFrames;
	// guarded by stepLock
	private int stepsPending;
	private long stepsDone;

	public GameController(GameContext context) {
		this.context = context;
	}

	// ---- test hook ----

	/** Manual mode: frames run only on step(n); messages and events are still drained by the 3D thread. */
	public static void setManualStepping(boolean manual) {
		sManualStepping = manual;
	}

	/**
	 * Manual mode only: runs n more frames on the 3D thread (waiting for the scene to be created first) and
	 * returns true when they are done; false if not in manual mode, the game stopped, or 30 s passed.
	 */
	public boolean step(int n) {
		if (!sManualStepping || Thread.currentThread() == thread) {
			Log.w(TAG, "step() needs manual stepping and a caller off the 3D thread");
			return false;
		}
		long deadline = System.nanoTime() / 1000000L + STEP_TIMEOUT_MS;
		synchronized (stepLock) {
			long target = stepsDone + stepsPending + n;
			stepsPending += n;
			stepLock.notifyAll();
			while (stepsDone < target) {
				long left = deadline - System.nanoTime() / 1000000L;
				if (state == GameState.DESTROYED || stopRequested || left <= 0) {
					Log.w(TAG, "step(" + n + ") did not complete");
					return false;
				}
				try {
					stepLock.wait(Math.min(left, 50));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			return true;
		}
	}

	// ---- lifecycle ----

	/** Starts the 3D thread (once); onFirstFrame runs on it after the first frame (see checkFirstFrame). */
	public synchronized void start(final SceneFactory factory, final int sceneId, Runnable onFirstFrame) {
		if (thread != null || stopRequested) {
			Log.w(TAG, "start ignored: already started or destroyed");
			return;
		}
		firstFrameCallback = onFirstFrame;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				loop(factory, sceneId);
			}
		}, "F3D-GLThread");
		t.setDaemon(true);
		thread = t;
		t.start();
	}

	public GameState getGameState() {
		return state;
	}

	public int getFps() {
		return fps;
	}

	public void pauseGameInMainThread() {
		if (changeState(GameState.RUNNING, GameState.PAUSE)) {
			enqueue(new Runnable() {
				@Override
				public void run() {
					scenePause();
				}
			});
		}
	}

	/** Called on the 3D thread: pauses at once. */
	public void pauseGameInGLThread() {
		if (changeState(GameState.RUNNING, GameState.PAUSE)) {
			scenePause();
		}
	}

	public void resumeGameInMainThread() {
		if (changeState(GameState.PAUSE, GameState.RUNNING)) {
			enqueue(new Runnable() {
				@Override
				public void run() {
					Scene3D s = scene;
					if (s != null) {
						s.onResume();
					}
				}
			});
		}
	}

	/** Rendering is a no-op headless; logic stays as it is. */
	public void resumeGameRender() {
		Log.d(TAG, "resume render");
	}

	/**
	 * Stops the 3D loop, lets the 3D thread run scene.onDestroy(), waits for it (up to 10 s), then runs callback
	 * (if not null). Safe to call more than once.
	 */
	public void destroyInMainThread(Runnable callback) {
		Thread t;
		synchronized (this) {
			t = thread;
			stopRequested = true;
			if (t == null) {
				state = GameState.DESTROYED;
			}
		}
		synchronized (stepLock) {
			stepLock.notifyAll();
		}
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(10000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (t.isAlive()) {
				Log.w(TAG, "3D thread did not stop within 10 s");
			}
		}
		if (callback != null) {
			callback.run();
		}
	}

	// ---- queues (any thread) ----

	/** Delivered as scene.handleMsg(what, data, world, fb) on a later 3D-loop iteration. */
	public void postMessage(final int what, final Object[] data) {
		if (!enqueue(new Runnable() {
			@Override
			public void run() {
				Scene3D s = scene;
				if (s == null) {
					Log.w(TAG, "no scene; message " + what + " dropped");
				} else {
					s.handleMsg(what, data, context.getWorld(), context.getFrameBuffer());
				}
			}
		})) {
			Log.w(TAG, "game stopped; message " + what + " dropped");
		}
	}

	/** Runs r on the 3D thread (also while paused). */
	public void queueEvent(Runnable r) {
		if (!enqueue(r)) {
			Log.w(TAG, "game stopped; event dropped");
		}
	}

	/** Hands ev (owned by the callee, recycled after use) to scene.onTouch on the 3D thread. */
	public void queueTouch(final MotionEvent ev) {
		enqueue(new Runnable() {
			@Override
			public void run() {
				Scene3D s = scene;
				if (s != null) {
					s.performTouch(ev, context.getWorld(), context.getFrameBuffer());
				}
				ev.recycle();
			}
		});
	}

	private boolean enqueue(Runnable r) {
		if (stopRequested || state == GameState.DESTROYED) {
			return false;
		}
		queue.add(r);
		return true;
	}

	private synchronized boolean changeState(GameState from, GameState to) {
		if (state != from) {
			return false;
		}
		state = to;
		return true;
	}

	private void scenePause() {
		Scene3D s = scene;
		if (s != null) {
			s.onPause();
		}
	}

	// ---- the 3D thread ----

	private void loop(SceneFactory factory, int sceneId) {
		try {
			Scene3D s = factory.createScene(sceneId, context);
			scene = s;
			s.performCreate();
		} catch (Throwable t) {
			Log.e(TAG, "scene " + sceneId + " creation failed", t);
		}
		while (!stopRequested) {
			boolean frame = waitForFrame();
			drainQueue();
			if (stopRequested) {
				break;
			}
			if (frame) {
				runFrame();
				if (sManualStepping) {
					synchronized (stepLock) {
						if (stepsPending > 0) {
							stepsPending--;
							stepsDone++;
						}
						stepLock.notifyAll();
					}
				}
			}
			checkFirstFrame();
		}
		Scene3D s = scene;
		if (s != null) {
			try {
				s.onDestroy();
			} catch (Throwable t) {
				Log.e(TAG, "scene onDestroy failed", t);
			}
		}
		queue.clear();
		state = GameState.DESTROYED;
		synchronized (stepLock) {
			stepLock.notifyAll();
		}
	}

	private boolean waitForFrame() {
		if (!sManualStepping) {
			ThreadUtils.sleep(FRAME_MS);
			return true;
		}
		synchronized (stepLock) {
			if (stepsPending == 0 && !stopRequested) {
				try {
					stepLock.wait(5);
				} catch (InterruptedException e) {
					// keep looping; destroy is signalled by stopRequested
				}
			}
			return stepsPending > 0;
		}
	}

	/** Runs what is queued now; what the handlers queue meanwhile waits for the next iteration. */
	private void drainQueue() {
		for (int n = queue.size(); n > 0 && !stopRequested; n--) {
			Runnable r = queue.poll();
			if (r == null) {
				break;
			}
			try {
				r.run();
			} catch (Throwable t) {
				Log.e(TAG, "queued event failed", t);
			}
		}
	}

	private void runFrame() {
		Scene3D s = scene;
		if (s == null) {
			return;
		}
		World world = context.getWorld();
		FrameBuffer fb = context.getFrameBuffer();
		try {
			if (state == GameState.RUNNING) {
				s.performUpdate(world, fb, FRAME_MS);
			}
			s.beforeRender();
			s.onPostDraw(world, fb, FRAME_MS);
		} catch (Throwable t) {
			Log.e(TAG, "frame failed", t);
		}
		long now = System.nanoTime() / 1000000L;
		if (!hadFrame) {
			hadFrame = true;
			firstFrameAt = now;
			fpsWindowStart = now;
		}
		fpsFrames++;
		if (now - fpsWindowStart >= 1000) {
			fps = (int) (fpsFrames * 1000L / (now - fpsWindowStart));
			fpsFrames = 0;
			fpsWindowStart = now;
		}
	}

	/**
	 * The first-frame callback runs once, on this thread, at least 100 ms (real time) after the first frame and
	 * after the main looper has handled a message posted then: the activity's 50 ms progress timer has by then been
	 * seen by the main thread with the loading progress the scene set.
	 */
	private void checkFirstFrame() {
		if (firstFrameCallback == null || !hadFrame) {
			return;
		}
		if (!barrierPosted) {
			if (System.nanoTime() / 1000000L - firstFrameAt >= FIRST_FRAME_DELAY_MS) {
				barrierPosted = true;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						mainLooperReached = true;
					}
				});
			}
			return;
		}
		if (mainLooperReached) {
			Runnable cb = firstFrameCallback;
			firstFrameCallback = null;
			try {
				cb.run();
			} catch (Throwable t) {
				Log.e(TAG, "first-frame callback failed", t);
			}
		}
	}
}
