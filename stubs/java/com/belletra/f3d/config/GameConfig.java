// Stand-in for the engine's GameConfig: what a game tells the engine at start.
package com.belletra.f3d.config;

import android.content.Context;

public interface GameConfig {
	void config(Context context);

	int getFirstSceneId();

	int getMaxFps();

	boolean canWindowScale();

	boolean canWindowMove();
}
