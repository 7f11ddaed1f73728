/*
 * Applies render settings to jPCT's Config and Texture defaults and the engine's Config3D when
 * config is called. It shrinks the render resolution by the graphics quality read from Console,
 * and switches resource loading to an external-storage directory when Console allows it. The other
 * overrides give fixed answers, and the two static hasWeiyi overloads test a car by type number or
 * model name.
 */
package com.belletra.jsbc.config;

import android.content.Context;
import android.os.Build;

import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.resource.Res;
import com.threed.jpct.Config;
import com.threed.jpct.Texture;

public class Game3DConfig implements GameConfig {
    private static final String SD_DIR = "sdcard/shjc/jsbc/assets/";

    @Override
    public void config(Context context) {
        Config.skipDefaultShaders = false;
        
        // Maps a 0-255 transparency level linearly onto 0-1 with no offset, so level 255 gives 1.0
        // and 51 gives 0.2.
        Config.glTransparencyMul = 1.0f / 255;
        Config.glTransparencyOffset = 0f;
        Config.farPlane = 7000f;// 影响雾化程度

        Config.unloadImmediately = true;

        Config.internalMipmapCreation = true;// jpct自带的mipmap逻辑
        Texture.defaultToKeepPixels(false);

        Texture.defaultTo4bpp(true);
        Texture.defaultToMipmapping(true);

        Config3D.showFps = false;
        Config3D.MSAA = true;
        Config3D.debug = false;
        Config3D.ETC1 = false;
        Config3D.enableObjAutoClick = false;
        Config3D.texturesPreWarmLimit = 1;
        Config3D.clearDepthBufferOnly = false;

        // 图像质量设置，按比例缩小渲染分辨率
        switch (Console.getInstance().getGraphicQuality()) {
        // Quality -3, -2 and -1 render at 25%, 50% and 75% of the screen in each axis, so 1280x720
        // at -2 becomes 640x360; any other value leaves fixedScreenWidth and fixedScreenHeight as
        // they were.
        case -3:
            Config3D.fixedScreenWidth = (int) (com.belletra.jsbc.constant.Constant.screenWidthPx * 0.25f);
            Config3D.fixedScreenHeight = (int) (com.belletra.jsbc.constant.Constant.screenHeightPx * 0.25f);
            break;
        case -2:
            Config3D.fixedScreenWidth = (int) (com.belletra.jsbc.constant.Constant.screenWidthPx * 0.5f);
            Config3D.fixedScreenHeight = (int) (com.belletra.jsbc.constant.Constant.screenHeightPx * 0.5f);
            break;
        case -1:
            Config3D.fixedScreenWidth = (int) (com.belletra.jsbc.constant.Constant.screenWidthPx * 0.75f);
            Config3D.fixedScreenHeight = (int) (com.belletra.jsbc.constant.Constant.screenHeightPx * 0.75f);
            break;
        default:
            break;
        }
        if (Build.DEVICE.startsWith("mione")) {
            Config3D.COLOR_FORMAT = 3;
        }

        if (Console.getInstance().canLoadFromSD()) {
            Config3D.loadType = Res.LoadType.SD;
            Config3D.sdDir = SD_DIR;
        }
    }

    @Override
    public int getFirstSceneId() {
        return 1;
    }

    @Override
    public int getMaxFps() {
        return AppConfig.MAX_FPS;
    }

    @Override
    public boolean canWindowScale() {
        return false;
    }

    @Override
    public boolean canWindowMove() {
        return false;
    }

    public static boolean hasWeiyi(int carType) {
        return carType == 2 || carType == 3;
    }

    /**
     * Throws NullPointerException for a null model; nothing ties these three names to the two
     * types in the int overload.
     */
    public static boolean hasWeiyi(String carModel) {
        return carModel.equals("car_3") || carModel.equals("car_4")
                || carModel.equals("car_5");
    }
}
