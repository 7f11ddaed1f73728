// Stand-in for the jPCT renderer's RGBColor: a plain colour holder.
package com.threed.jpct;

public class RGBColor implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final int r, g, b, a;

	public RGBColor(int r, int g, int b) {
		this(r, g, b, 255);
	}

	public RGBColor(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public int getRed() {
		return r;
	}

	public int getGreen() {
		return g;
	}

	public int getBlue() {
		return b;
	}

	public int getAlpha() {
		return a;
	}
}
