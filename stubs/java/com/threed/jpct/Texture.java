// Stand-in for the jPCT renderer's Texture: nothing is uploaded, and headless nothing reads a texture back.
package com.threed.jpct;

public class Texture {
	public Texture(int width, int height, RGBColor color) {
	}

	public static void defaultToKeepPixels(boolean keep) {
	}

	public static void defaultTo4bpp(boolean b) {
	}

	public static void defaultToMipmapping(boolean b) {
	}
}
