// Stand-in for the jPCT renderer's SimpleVector: a 3D float vector with real math (in-place and returning ops).
package com.threed.jpct;

public class SimpleVector {
	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public SimpleVector(SimpleVector v) {
		this(v.x, v.y, v.z);
	}

	public static SimpleVector create() {
		return new SimpleVector();
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void add(SimpleVector v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void sub(SimpleVector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public void scalarMul(float f) {
		x *= f;
		y *= f;
		z *= f;
	}

	public float calcDot(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public float distance(SimpleVector v) {
		float dx = x - v.x, dy = y - v.y, dz = z - v.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleVector)) {
			return false;
		}
		SimpleVector v = (SimpleVector) o;
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode() {
		return (Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(z);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
