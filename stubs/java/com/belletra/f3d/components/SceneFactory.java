// Stand-in for the engine's SceneFactory: the game creates its scenes by id (the 3D thread calls it once at start).
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.Scene3D;

public interface SceneFactory {
	Scene3D createScene(int sceneId, GameContext context);
}
