// Stand-in for the jPCT renderer's TextureManager: a thread-safe name -> Texture map; re-adding a name replaces it.
package com.threed.jpct;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	private final ConcurrentHashMap<String, Texture> textures = new ConcurrentHashMap<>();

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public void addTexture(String name, Texture texture) {
		if (textures.put(name, texture) != null) {
			Log.w("jPCT", "texture " + name + " was already added; replaced");
		}
	}

	public void removeTexture(String name) {
		textures.remove(name);
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public Texture getTexture(String name) {
		return textures.get(name);
	}

	public void preWarm(FrameBuffer fb) {
		// nothing to upload headless
	}

	public void flush() {
		// nothing to release headless
	}
}
