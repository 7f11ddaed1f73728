// Stand-in for the engine's SoundPlayer: sound effects as state only (registered ids, plays); thread-safe singleton.
package com.belletra.f3d.audio;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoundPlayer {
	private static SoundPlayer sInstance;

	private final Set<Integer> loaded = new HashSet<>();
	private final List<Integer> played = new ArrayList<>();
	private boolean enabled = true;

	public static synchronized void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new SoundPlayer();
		}
	}

	/** Never null: created on first use if createSingleton was not called. */
	public static synchronized SoundPlayer getSingleton() {
		if (sInstance == null) {
			sInstance = new SoundPlayer();
		}
		return sInstance;
	}

	public synchronized boolean hasSound(int id) {
		return loaded.contains(id);
	}

	public synchronized void addSound(int id) {
		loaded.add(id);
	}

	public void playSound(int id) {
		playSound(id, false);
	}

	public synchronized void playSound(int id, boolean loop) {
		if (enabled) {
			played.add(id);
		}
	}

	public void stopSound(int id) {
	}

	public void stopAllSound() {
	}

	public synchronized void enableSound() {
		enabled = true;
	}

	public synchronized void disableSound() {
		enabled = false;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	/** Every id played so far, in order (a copy). */
	public synchronized List<Integer> getPlayedSounds() {
		return new ArrayList<>(played);
	}
}
