// Stand-in for the jPCT renderer's Texture: a data holder (size and colour); nothing is uploaded.
package com.threed.jpct;

public class Texture implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	static boolean keepPixels = true;
	static boolean use4bpp = false;
	static boolean mipmapping = false;

	private final int width, height;
	private final RGBColor color;

	public Texture(int width, int height, RGBColor color) {
		this.width = width;
		this.height = height;
		this.color = color;
	}

	public static void defaultToKeepPixels(boolean keep) {
		keepPixels = keep;
	}

	public static void defaultTo4bpp(boolean b) {
		use4bpp = b;
	}

	public static void defaultToMipmapping(boolean b) {
		mipmapping = b;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public RGBColor getColor() {
		return color;
	}
}
