package com.belletra.jsbc.scene;

import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.Scene3D;

/**
 * Creates the engine scene for a scene id. The game has one 3D scene, the race road.
 */
public class AppSceneFactory implements SceneFactory {

    @Override
    public Scene3D createScene(int sceneId, GameContext context) {
        return new SceneRoad(sceneId, context);
    }
}
