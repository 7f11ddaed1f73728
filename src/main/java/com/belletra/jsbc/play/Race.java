package com.belletra.jsbc.play;

import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.constant.MessageHead;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One race: its data (cars, track), its clock (RaceContext) and the ordered systems built by a
 * RaceSystemFactory. SceneRoad drives it on the 3D thread: update per frame, handleMessage for
 * the messages from the UI, onPostDraw after the render, dispatchTouchEvent for touches.
 * <p>
 * Subclasses pass everything to the constructor: {@code NormalRace(RaceType, GameContext,
 * NormalRaceData, RaceSystemFactory)} and {@code GoldRace(GameContext, RaceData,
 * RaceSystemFactory)}, as RaceManager calls them. The race data must be initialised
 * (RaceData.init) before, because the systems read the cars in their constructors.
 */
public abstract class Race {

	public enum RaceType {
		NORMAL, ELIMINATE, TIMING, GOLD
	}

	/**
	 * READY until MSG_START_RACE, RACING while the clock runs, PAUSE while paused, FINISH at the end.
	 */
	public enum State {
		READY, RACING, PAUSE, FINISH
	}

	public interface MessageListener {
		void handleMessage(int msgId, Object[] msgData);
	}

	public interface QueryListener {
		Object onQuery(int queryId, Object[] data);
	}

	public interface PostDrawListener {
		void onPostDraw(World world, FrameBuffer fb, long dt);
	}

	private final RaceType mType;
	private final GameContext mGameContext;
	private final RaceData mRaceData;
	private final RaceContext mRaceContext = new RaceContext();
	private final Map<Integer, List<MessageListener>> mMessageListeners = new HashMap<Integer, List<MessageListener>>();
	private final Map<Integer, QueryListener> mQueryListeners = new HashMap<Integer, QueryListener>();
	private final List<PostDrawListener> mPostDrawListeners = new ArrayList<PostDrawListener>();
	private final List<RaceGameSystem> mSystems;
	private State mState = State.READY;
	private State mStateBeforePause = State.READY;

	protected Race(RaceType type, GameContext gameContext, RaceData raceData, RaceSystemFactory factory) {
		mType = type;
		mGameContext = gameContext;
		mRaceData = raceData;
		mSystems = factory.createSystems(this, gameContext.getContext());
		for (RaceGameSystem system : mSystems) {
			system.onCreate();
		}
	}

	public RaceType getType() {
		return mType;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public RaceContext getRaceContext() {
		return mRaceContext;
	}

	public RaceData getRaceData() {
		return mRaceData;
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		mState = state;
	}

	/** The systems in update order (read-only use). */
	public List<RaceGameSystem> getSystems() {
		return mSystems;
	}

	public void registerMessageListener(int msgId, MessageListener listener) {
		List<MessageListener> listeners = mMessageListeners.get(msgId);
		if (listeners == null) {
			listeners = new ArrayList<MessageListener>();
			mMessageListeners.put(msgId, listeners);
		}
		listeners.add(listener);
	}

	public void registerQueryListener(int queryId, QueryListener listener) {
		mQueryListeners.put(queryId, listener);
	}

	public void registerPostDrawListener(PostDrawListener listener) {
		mPostDrawListeners.add(listener);
	}

	/**
	 * Runs on the 3D thread. MSG_RESTART_GAME and MSG_START_RACE are handled here first; then
	 * every listener registered for the id gets the message.
	 */
	public void handleMessage(int msgId, Object[] msgData) {
		if (msgId == MessageHead.MSG_RESTART_GAME) {
			restart();
		} else if (msgId == MessageHead.MSG_START_RACE) {
			startRace();
		}
		List<MessageListener> listeners = mMessageListeners.get(msgId);
		if (listeners != null) {
			for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
				listener.handleMessage(msgId, msgData);
			}
		}
	}

	/** The answer of the listener registered for queryId, or null when there is none. */
	public Object query(int queryId, Object[] data) {
		QueryListener listener = mQueryListeners.get(queryId);
		return listener != null ? listener.onQuery(queryId, data) : null;
	}

	/** Advances the race clock while racing and ticks the enabled systems in order. */
	public void update(long dt) {
		if (mState == State.RACING) {
			mRaceContext.addRaceTime(dt);
		}
		for (RaceGameSystem system : mSystems) {
			if (system.isEnable()) {
				system.update(dt);
			}
		}
	}

	public void onPostDraw(World world, FrameBuffer fb, long dt) {
		for (PostDrawListener listener : mPostDrawListeners) {
			listener.onPostDraw(world, fb, dt);
		}
	}

	public void onPause() {
		if (mState != State.PAUSE) {
			mStateBeforePause = mState;
			mState = State.PAUSE;
		}
	}

	public void onResume() {
		if (mState == State.PAUSE) {
			mState = mStateBeforePause;
		}
	}

	public void onDestroy() {
		for (RaceGameSystem system : mSystems) {
			system.onDestroy();
		}
		mMessageListeners.clear();
		mQueryListeners.clear();
		mPostDrawListeners.clear();
	}

	/** Touches go to the control system. */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (RaceGameSystem system : mSystems) {
			if (system instanceof ControlSystem) {
				return ((ControlSystem) system).onTouchEvent(ev);
			}
		}
		return false;
	}

	private void startRace() {
		WLog.d("race start");
		mState = State.RACING;
		for (RaceGameSystem system : mSystems) {
			system.start();
		}
	}

	/**
	 * Puts cars, components, clock and systems back to the start, then wakes the UI thread that
	 * sent MSG_RESTART_GAME and waits on Race.class.
	 */
	private void restart() {
		WLog.d("race restart");
		try {
			mState = State.READY;
			mStateBeforePause = State.READY;
			mRaceContext.reset();
			mRaceData.reset();
			for (RaceGameSystem system : mSystems) {
				system.reset();
			}
		} finally {
			synchronized (Race.class) {
				Race.class.notifyAll();
			}
		}
	}
}
