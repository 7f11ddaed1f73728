// Stand-in for the jPCT renderer's Config: the global static settings the game writes (nothing reads them headless).
package com.threed.jpct;

public final class Config {
	public static boolean skipDefaultShaders = false;
	public static float glTransparencyMul = 0.06f;
	public static float glTransparencyOffset = 0.1f;
	public static float farPlane = 1000f;
	public static boolean unloadImmediately = false;
	public static boolean internalMipmapCreation = false;
	public static int maxPolysVisible = 4096;
	public static boolean useVBO = true;

	private Config() {
	}
}
