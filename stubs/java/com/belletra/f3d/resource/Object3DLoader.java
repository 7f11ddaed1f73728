// Stand-in for the engine's Object3DLoader: loads a model through Res (a placeholder headless).
package com.belletra.f3d.resource;

import android.content.Context;

import com.threed.jpct.Object3D;

public class Object3DLoader {
	public Object3DLoader(Context context) {
	}

	public Object3D load(String path) {
		return Res.object3d.load(path);
	}
}
