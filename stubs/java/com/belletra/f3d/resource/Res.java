// Stand-in for the engine's Res: the static resource registry (file loading, and caches of objects, object groups and
// textures). The game ships no models, so a cache miss synthesizes a plain placeholder (logged), never null.
package com.belletra.f3d.resource;

import android.content.Context;
import android.util.Log;

import com.belletra.f3d.config.Config3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public final class Res {
	private static final String TAG = "Res";

	public enum LoadType {
		ASSETS, SD
	}

	public static class LoadInfo {
		public String loadFile;
		public LoadType loadType;

		public LoadInfo(String loadFile, LoadType loadType) {
			this.loadFile = loadFile;
			this.loadType = loadType;
		}
	}

	public static final GroupRes group = new GroupRes();
	public static final Object3DRes object3d = new Object3DRes();
	public static final Object3DGroupRes object3dGroup = new Object3DGroupRes();
	public static final TextureRes texture = new TextureRes();

	private static volatile Context sContext;

	private Res() {
	}

	public static void init(Context context) {
		Context app = context.getApplicationContext();
		sContext = app != null ? app : context;
	}

	/** The context given to init, or null. */
	public static Context getContext() {
		return sContext;
	}

	/** Empties every cache; the containers stay. */
	public static void clear() {
		object3d.unloadAll();
		object3dGroup.unloadAll();
		texture.unloadAll();
	}

	public static LoadInfo getLoadInfo(String path) {
		return new LoadInfo(path, Config3D.loadType);
	}

	/** Opens file from the assets or from Config3D.sdDir; a missing file throws a RuntimeException naming it. */
	public static InputStream loadFile(Context context, String file, LoadType type) {
		try {
			if (type == LoadType.SD) {
				return new FileInputStream(Config3D.sdDir + file);
			}
			return context.getAssets().open(file);
		} catch (IOException e) {
			throw new RuntimeException("cannot open resource " + file + " (" + type + ")", e);
		}
	}

	private static boolean exists(String file) {
		Context ctx = sContext;
		if (ctx == null) {
			return false;
		}
		try {
			loadFile(ctx, file, Config3D.loadType).close();
			return true;
		} catch (RuntimeException | IOException e) {
			return false;
		}
	}

	/** Preload lists (XML). */
	public static class GroupRes {
		/** Reads the list if it exists (each &lt;object name=".."/&gt; / &lt;group name=".."/&gt; is made ready); else logs. */
		public void load(String xmlPath) {
			if (!exists(xmlPath)) {
				Log.w(TAG, "preload list " + xmlPath + " not found; nothing preloaded");
				return;
			}
			XmlParser xml = new XmlParser(loadFile(sContext, xmlPath, Config3D.loadType));
			org.w3c.dom.NodeList nodes = xml.getDocument().getElementsByTagName("*");
			for (int i = 0; i < nodes.getLength(); i++) {
				org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);
				String name = e.getAttribute("name");
				if (name.isEmpty()) {
					continue;
				}
				if ("object".equals(e.getTagName())) {
					object3d.get(name);
				} else if ("group".equals(e.getTagName())) {
					object3dGroup.get(name);
				}
			}
		}
	}

	/** Named Object3Ds. */
	public static class Object3DRes {
		private final ConcurrentHashMap<String, Object3D> objects = new ConcurrentHashMap<>();

		/** The object of that name; a miss caches and returns a placeholder. */
		public Object3D get(String name) {
			return objects.computeIfAbsent(name, n -> {
				Log.w(TAG, "object " + n + " not loaded; using a placeholder");
				return new Object3D(0);
			});
		}

		public void add(String name, Object3D o) {
			objects.put(name, o);
		}

		/** A model file: no model format is read headless, so this is a placeholder. */
		public Object3D load(String path) {
			Log.w(TAG, "model " + path + " is not read headless; using a placeholder");
			return new Object3D(0);
		}

		public void unloadAll() {
			objects.clear();
		}
	}

	/** Named arrays of Object3Ds. */
	public static class Object3DGroupRes {
		private final ConcurrentHashMap<String, Object3D[]> groups = new ConcurrentHashMap<>();

		/** The group of that name; a miss caches and returns two placeholders. */
		public Object3D[] get(String name) {
			return groups.computeIfAbsent(name, n -> {
				Log.w(TAG, "object group " + n + " not loaded; using 2 placeholders");
				return new Object3D[] { new Object3D(0), new Object3D(0) };
			});
		}

		public void unloadAll() {
			groups.clear();
		}
	}

	/** Textures by path. */
	public static class TextureRes {
		private final ConcurrentHashMap<String, Texture> textures = new ConcurrentHashMap<>();

		/** An 8x8 white texture per path (no image is decoded headless); a missing file is logged. */
		public Texture load(String path, boolean keep) {
			return textures.computeIfAbsent(path, p -> {
				if (!exists(p)) {
					Log.w(TAG, "texture " + p + " not found; using a placeholder");
				}
				return new Texture(8, 8, new RGBColor(255, 255, 255, 255));
			});
		}

		public void unloadAll() {
			textures.clear();
		}
	}
}
