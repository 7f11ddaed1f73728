// Stand-in for the jPCT renderer's RGBColor: a colour for a Texture (headless nothing reads it).
package com.threed.jpct;

public class RGBColor {
	public RGBColor(int r, int g, int b, int a) {
	}
}
