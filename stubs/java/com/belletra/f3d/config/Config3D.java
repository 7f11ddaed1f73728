// Stand-in for the engine's Config3D: global engine settings the game writes; headless only debug, loadType and sdDir
// are read.
package com.belletra.f3d.config;

import com.belletra.f3d.resource.Res;

public final class Config3D {
	public static boolean showFps = false;
	public static boolean MSAA = false;
	public static boolean debug = false;
	public static boolean ETC1 = false;
	public static boolean enableObjAutoClick = false;
	public static boolean clearDepthBufferOnly = false;
	public static int texturesPreWarmLimit = 0;
	public static int fixedScreenWidth = 0;
	public static int fixedScreenHeight = 0;
	public static int COLOR_FORMAT = 0;
	public static Res.LoadType loadType = Res.LoadType.ASSETS;
	public static String sdDir = "";

	private Config3D() {
	}
}
