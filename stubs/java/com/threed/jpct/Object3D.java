// Stand-in for the jPCT renderer's Object3D: real transform state (origin, translation, 3x3 rotation, scale, center,
// parent), visibility, user object, texture name and collision listeners; no geometry.
package com.threed.jpct;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Object3D {
	public static final int COLLISION_CHECK_OTHERS = 1;

	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final int id = NEXT_ID.getAndIncrement();
	private final SimpleVector origin = new SimpleVector();
	private final SimpleVector translation = new SimpleVector();
	/** Row-major 3x3; a point p is rotated as rotation * p. */
	private final float[] rotation = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	private float scale = 1f;
	private final SimpleVector center = new SimpleVector();
	private Object3D parent;
	private boolean visible = true;
	private Object userObject;
	private String textureName;
	private OcTree ocTree;
	private Mesh mesh;
	private final CopyOnWriteArrayList<CollisionListener> listeners = new CopyOnWriteArrayList<>();

	public Object3D(int maxTriangles) {
		mesh = new Mesh(0, 0);
	}

	/** A copy of obj's state; the mesh is shared when reuseMesh is set. */
	public Object3D(Object3D obj, boolean reuseMesh) {
		origin.set(obj.origin);
		translation.set(obj.translation);
		System.arraycopy(obj.rotation, 0, rotation, 0, 9);
		scale = obj.scale;
		center.set(obj.center);
		visible = obj.visible;
		textureName = obj.textureName;
		mesh = reuseMesh ? obj.mesh : new Mesh(obj.mesh.getTriangleCount(), obj.mesh.getVertexCount());
	}

	public int getID() {
		return id;
	}

	// ---- transform ----

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void translate(SimpleVector v) {
		translation.add(v);
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	public void clearTranslation() {
		translation.set(0, 0, 0);
	}

	public void setOrigin(SimpleVector v) {
		origin.set(v);
	}

	public void setCenter(SimpleVector v) {
		center.set(v);
	}

	public void rotateX(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		preMultiply(new float[] { 1, 0, 0, 0, c, -s, 0, s, c });
	}

	public void rotateY(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		preMultiply(new float[] { c, 0, s, 0, 1, 0, -s, 0, c });
	}

	public void rotateZ(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		preMultiply(new float[] { c, -s, 0, s, c, 0, 0, 0, 1 });
	}

	public void clearRotation() {
		float[] id3 = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
		System.arraycopy(id3, 0, rotation, 0, 9);
	}

	private void preMultiply(float[] m) {
		float[] r = new float[9];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				r[i * 3 + j] = m[i * 3] * rotation[j] + m[i * 3 + 1] * rotation[3 + j] + m[i * 3 + 2] * rotation[6 + j];
			}
		}
		System.arraycopy(r, 0, rotation, 0, 9);
	}

	/** The rotated x axis (a new vector). */
	public SimpleVector getXAxis() {
		return new SimpleVector(rotation[0], rotation[3], rotation[6]);
	}

	public SimpleVector getZAxis() {
		return new SimpleVector(rotation[2], rotation[5], rotation[8]);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void addParent(Object3D parent) {
		this.parent = parent;
	}

	/** The center in world space (a new vector): origin + translation + rotation * (scale * center), then the parent's transform. */
	public SimpleVector getTransformedCenter() {
		return transform(center);
	}

	private SimpleVector transform(SimpleVector p) {
		float px = p.x * scale, py = p.y * scale, pz = p.z * scale;
		SimpleVector r = new SimpleVector(
				rotation[0] * px + rotation[1] * py + rotation[2] * pz + origin.x + translation.x,
				rotation[3] * px + rotation[4] * py + rotation[5] * pz + origin.y + translation.y,
				rotation[6] * px + rotation[7] * py + rotation[8] * pz + origin.z + translation.z);
		return parent == null ? r : parent.transform(r);
	}

	// ---- appearance ----

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setUserObject(Object o) {
		userObject = o;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setTexture(String name) {
		textureName = name;
	}

	public String getTextureName() {
		return textureName;
	}

	public void setTransparency(int t) {
	}

	public void setCulling(boolean culling) {
	}

	public Mesh getMesh() {
		return mesh;
	}

	public OcTree getOcTree() {
		return ocTree;
	}

	public void setOcTree(OcTree tree) {
		ocTree = tree;
	}

	public void strip() {
	}

	// ---- collision ----

	public void setCollisionMode(int mode) {
	}

	public void addCollisionListener(CollisionListener l) {
		listeners.add(l);
	}

	public void removeCollisionListener(CollisionListener l) {
		listeners.remove(l);
	}

	/** Test hook: delivers a collision to this object's listeners (a listener may remove itself meanwhile). */
	public void notifyCollision(CollisionEvent ce) {
		for (CollisionListener l : listeners) {
			l.collision(ce);
		}
	}
}
