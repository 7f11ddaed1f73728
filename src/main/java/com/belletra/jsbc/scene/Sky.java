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

    private final String mSkyTag;
    private final SkyType mType;

    private Sky(String skyTag, SkyType type) {
        mSkyTag = skyTag;
        mType = type;
    }

    /** Builds the sky for a race, replacing the previous race's sky. */
    public static void createSingleton(String skyTag, SkyType type) {
        // gap: build a jPCT SkyBox from the six textures named after skyTag (as preloaded for the
        // race) once the renderer stand-in provides a sky box.
        mInstance = new Sky(skyTag, type);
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
        // gap: render the sky box around world.getCamera() into frameBuffer (jPCT SkyBox.render).
    }

    /** Releases the sky's objects and textures. */
    public void destroy() {
        // gap: dispose the sky box built in createSingleton.
    }
}
