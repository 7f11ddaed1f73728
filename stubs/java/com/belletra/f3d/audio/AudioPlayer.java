// Stand-in for the engine's AudioPlayer: background music as state only (no MediaPlayer); thread-safe singleton.
package com.belletra.f3d.audio;

import android.content.Context;

public class AudioPlayer {
	private static AudioPlayer sInstance;

	private boolean enabled = true;
	private boolean created;
	private boolean playing;

	public static synchronized void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new AudioPlayer();
		}
	}

	/** Never null: created on first use if createSingleton was not called. */
	public static synchronized AudioPlayer getSingleton() {
		if (sInstance == null) {
			sInstance = new AudioPlayer();
		}
		return sInstance;
	}

	public synchronized void play(int resId, boolean loop) {
		if (enabled) {
			created = true;
			playing = true;
		}
	}

	public synchronized void start() {
		if (enabled && created) {
			playing = true;
		}
	}

	public synchronized void pause() {
		playing = false;
	}

	public synchronized void stop() {
		playing = false;
	}

	public synchronized void destory() {
		created = false;
		playing = false;
	}

	public synchronized void enable() {
		enabled = true;
	}

	public synchronized void disable() {
		enabled = false;
		playing = false;
	}

	public synchronized boolean hasCreated() {
		return created;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}
}
