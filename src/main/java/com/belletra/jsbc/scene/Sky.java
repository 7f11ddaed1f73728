package com.belletra.jsbc.scene;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * The race's sky, one per process. createSingleton builds it from the race environment's sky tag;
 * update draws it around the camera every frame; destroy releases it at scene teardown.
 */
public class Sky {

    public enum SkyType {
        /** Six textures on a cube kept centred on the camera. */
        SKY_BOX
    }

    private static Sky mInstance;

    private Sky() {
    }

    /**
     * Builds the sky for a race, replacing the previous race's sky. The renderer here draws nothing, so the sky tag
     * and type choose nothing.
     */
    public static void createSingleton(String skyTag, SkyType type) {
        mInstance = new Sky();
    }

    /** Throws instead of returning null when createSingleton has not run yet. */
    public static Sky getSingleton() {
        if (mInstance == null) {
            throw new RuntimeException("should call Sky.createSingleton() first!");
        }
        return mInstance;
    }

    /** Draws the sky centred on the world's camera, before the world is rendered. */
    public void update(World world, FrameBuffer frameBuffer) {
        // The renderer here draws nothing, so there is no sky box to draw around the camera.
    }

    /** Drops the race's sky at scene teardown. */
    public void destroy() {
        mInstance = null;
    }
}
