// Stand-in for the engine's ComModel3D: the component holding an entity's Object3D and its named extra objects.
package com.belletra.f3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;
import java.util.Map;

public class ComModel3D extends Component {
	private Object3D object3d;
	private final Map<String, Object3D> extras = new HashMap<>();

	@Override
	public ComponentType getType() {
		return ComponentType.MODEL3D;
	}

	public void init(Object3D object3d) {
		this.object3d = object3d;
	}

	public Object3D getObject3d() {
		return object3d;
	}

	public void addExtraObject3d(String name, Object3D o) {
		extras.put(name, o);
	}

	/** The extra object with that name (e.g. "shadow", "weiyi"), or null. */
	public Object3D getExtraObject3d(String name) {
		return extras.get(name);
	}

	/** The model's transformed center (a new vector). */
	public SimpleVector position() {
		return object3d.getTransformedCenter();
	}

	public void clearTranslation() {
		object3d.clearTranslation();
	}

	public void translate(SimpleVector v) {
		object3d.translate(v);
	}
}
