// Stand-in for the jPCT renderer's World: a thread-safe list of Object3Ds and one Camera; rendering does nothing.
package com.threed.jpct;

import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.CopyOnWriteArrayList;

public class World {
	private final CopyOnWriteArrayList<Object3D> objects = new CopyOnWriteArrayList<>();
	private final Camera camera = new Camera();

	public int addObject(Object3D obj) {
		objects.addIfAbsent(obj);
		return obj.getID();
	}

	public void removeObject(Object3D obj) {
		objects.remove(obj);
	}

	public void removeAll() {
		objects.clear();
	}

	public int getSize() {
		return objects.size();
	}

	/** An enumeration over a snapshot of the objects (safe to read from any thread). */
	public Enumeration<Object3D> getObjects() {
		return Collections.enumeration(objects);
	}

	public Camera getCamera() {
		return camera;
	}

	public void setAmbientLight(int r, int g, int b) {
	}

	public void compileAllObjects() {
	}

	public void buildAllObjects() {
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}

	public void dispose() {
	}
}
