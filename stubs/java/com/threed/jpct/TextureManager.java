// Stand-in for the jPCT renderer's TextureManager: the one instance takes the game's textures; nothing is uploaded,
// and headless nothing reads a texture back.
package com.threed.jpct;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public void addTexture(String name, Texture texture) {
	}

	public void removeTexture(String name) {
	}

	public void preWarm(FrameBuffer fb) {
	}
}
