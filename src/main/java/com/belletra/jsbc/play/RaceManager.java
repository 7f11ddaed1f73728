package com.belletra.jsbc.play;

import android.content.Context;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.resource.XmlParser;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.EliminateRace.EliminateRaceData;
import com.belletra.jsbc.play.EliminateRace.EliminateRaceSystemFactory;
import com.belletra.jsbc.play.TimingRace.TimingRaceData;
import com.belletra.jsbc.play.TimingRace.TimingRaceSystemFactory;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.goldrace.GoldRaceData;
import com.belletra.jsbc.play.goldrace.GoldRaceSystemFactory;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;
import com.belletra.jsbc.view2d.init2d.Car;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.SimpleVector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

/**
 * Builds a race from its descriptor and the race XML files (read with Res and XmlParser):
 * <ul>
 * <li>{@value #CARS_XML}: root {@code <race circles sky halfWidth>} with per race type
 * {@code <type name="NORMAL|ELIMINATE|TIMING|GOLD" npc time intervals>} and per map
 * {@code <map id circles sky halfWidth npc time intervals>} overrides (map over type over root),
 * and the NPC drivers {@code <npc model maxSpeed acc control/>} (km/h, km/h per s).</li>
 * <li>{@value #POS_XML}: root {@code <track>} with the start slots {@code <start x y z direction/>}
 * (the first is the player's, then one per NPC), the closed way point loop
 * {@code <waypoint x y z/>} (point 0 just after the start line, which is the "start" object)
 * and the timing race obstacles {@code <obstacle type x y z rx ry rz/>}.</li>
 * </ul>
 * The race type follows the map (Util.getMapType): NORMAL, ELIMINATE and TIMING give a
 * NormalRace with NormalRaceData, EliminateRaceData or TimingRaceData and their factory; GOLD a
 * GoldRace with GoldRaceData.
 */
public class RaceManager {

	private static final String CARS_XML = "mainmenu/cars.xml";
	private static final String POS_XML = "mainmenu/pos.xml";

	/** The race type of a map. */
	public static Race.RaceType getRaceType(int mapId) {
		switch (Util.getMapType(mapId)) {
		case Util.RACE_HJS:
			return Race.RaceType.GOLD;
		case Util.RACE_TTS:
			return Race.RaceType.ELIMINATE;
		case Util.RACE_XSS:
			return Race.RaceType.TIMING;
		default:
			return Race.RaceType.NORMAL;
		}
	}

	/**
	 * Builds the race of the descriptor for the scene: race data (cars created by its init),
	 * way points and lap count on every car, then the race and its systems.
	 */
	public static Race buildRace(Scene3D scene, RaceDescriptor desc) {
		Context context = scene.getGameContext().getContext();
		XmlParser carsXml = load(context, CARS_XML);
		XmlParser posXml = load(context, POS_XML);
		RaceEnv env = initEnv(desc, carsXml);
		CarAttribute player = initPlayer(posXml);
		CarAttribute[] allNpcs = initNpc(carsXml, posXml);
		CarAttribute[] npcs = new CarAttribute[Math.min(env.npcNum, allNpcs.length)];
		System.arraycopy(allNpcs, 0, npcs, 0, npcs.length);
		WayPoint[] wayPoints = readWayPoints(posXml);

		Race race;
		switch (env.raceType) {
		case GOLD: {
			GoldRaceData data = new GoldRaceData(env, player);
			((RaceData) data).init(scene);
			race = new GoldRace(scene.getGameContext(), data, new GoldRaceSystemFactory());
			break;
		}
		case ELIMINATE: {
			NormalRaceData data = new EliminateRaceData(env, player, npcs, env.intervals, wayPoints);
			initNormalRaceData(data, scene);
			race = new NormalRace(env.raceType, scene.getGameContext(), data, new EliminateRaceSystemFactory());
			break;
		}
		case TIMING: {
			NormalRaceData data = new TimingRaceData(env, env.timeTotal, wayPoints, player, npcs, readObstacles(posXml));
			initNormalRaceData(data, scene);
			race = new NormalRace(env.raceType, scene.getGameContext(), data, new TimingRaceSystemFactory());
			break;
		}
		default: {
			NormalRaceData data = new NormalRaceData(env, player, npcs, wayPoints);
			initNormalRaceData(data, scene);
			race = new NormalRace(env.raceType, scene.getGameContext(), data, new NormalRaceSystemFactory());
			break;
		}
		}
		return race;
	}

	/** The parameters of the descriptor's race from {@value #CARS_XML}. */
	public static RaceEnv initEnv(RaceDescriptor desc, XmlParser xml) {
		RaceEnv env = new RaceEnv();
		env.mapId = desc.mapId;
		env.modelIndex = desc.mapIndex;
		env.raceType = getRaceType(desc.mapId);
		Element root = xml.getRoot();
		Element type = findChild(root, "type", "name", env.raceType.name());
		Element map = findChild(root, "map", "id", String.valueOf(desc.mapId));
		Element[] levels = { map, type, root };
		env.maxCircles = Integer.parseInt(attr(levels, "circles", String.valueOf(env.maxCircles)));
		env.skyTag = attr(levels, "sky", env.skyTag);
		env.trackHalfWidth = Float.parseFloat(attr(levels, "halfWidth", String.valueOf(env.trackHalfWidth)));
		env.npcNum = Integer.parseInt(attr(levels, "npc", String.valueOf(root.getElementsByTagName("npc").getLength())));
		env.timeTotal = Long.parseLong(attr(levels, "time", "0"));
		String intervals = attr(levels, "intervals", "");
		if (intervals.length() > 0) {
			String[] parts = intervals.split(",");
			env.intervals = new long[parts.length];
			for (int i = 0; i < parts.length; i++) {
				env.intervals[i] = Long.parseLong(parts[i].trim());
			}
		}
		return env;
	}

	/**
	 * The NPC drivers of {@value #CARS_XML}, in order, each on the start slot after the player's
	 * (slot i + 1 of {@value #POS_XML}).
	 */
	public static CarAttribute[] initNpc(XmlParser cars, XmlParser positions) {
		NodeList npcs = cars.getRoot().getElementsByTagName("npc");
		NodeList starts = positions.getRoot().getElementsByTagName("start");
		CarAttribute[] ret = new CarAttribute[npcs.getLength()];
		for (int i = 0; i < ret.length; i++) {
			Element e = (Element) npcs.item(i);
			CarAttribute a = new CarAttribute();
			a.model = e.getAttribute("model");
			a.maxSpeed = Float.parseFloat(e.getAttribute("maxSpeed"));
			a.acc = Float.parseFloat(e.getAttribute("acc"));
			a.control = floatAttr(e, "control", 5f);
			if (i + 1 < starts.getLength()) {
				setStart(a, (Element) starts.item(i + 1));
			}
			ret[i] = a;
		}
		return ret;
	}

	/**
	 * The player's car (RuntimeGameInfo car index, else PlayerInfo.CAR_ID) on start slot 0. The
	 * car.xml bars (0..10, plus the upgrade bonus) give top speed 150 + 15 per bar km/h and
	 * acceleration 20 + 6 per bar km/h per s.
	 */
	private static CarAttribute initPlayer(XmlParser positions) {
		RuntimeGameInfo info = RuntimeGameInfo.getInstance();
		int carIndex = info != null ? info.getPlayerData().getEquipCarInfo().getCarIndex()
				: PlayerInfo.getInstance().CAR_ID;
		float speedBar = 5;
		float accBar = 5;
		float controlBar = 5;
		if (Init.ALL_CAR != null && carIndex >= 0 && carIndex < Init.ALL_CAR.size()) {
			Car car = Init.ALL_CAR.get(carIndex);
			speedBar = car.getMax_speed() + Util.getSpeedStreng(carIndex);
			accBar = car.getAcceleration() + Util.getAccelerateStreng(carIndex);
			controlBar = car.getControl() + Util.getControlStreng(carIndex);
		}
		CarAttribute a = new CarAttribute();
		a.model = "car_" + (carIndex + 1);
		a.maxSpeed = 150 + 15 * speedBar;
		a.acc = 20 + 6 * accBar;
		a.control = controlBar;
		NodeList starts = positions.getRoot().getElementsByTagName("start");
		if (starts.getLength() > 0) {
			setStart(a, (Element) starts.item(0));
		}
		return a;
	}

	/** Creates the cars, then gives each its way points and lap count. */
	private static void initNormalRaceData(NormalRaceData data, Scene3D scene) {
		((RaceData) data).init(scene);
		for (GameEntity car : data.getCars()) {
			((ComWayPoint) car.getComponent(Component.ComponentType.WAYPOINT)).init(data.wayPoints);
			((ComScore) car.getComponent(Component.ComponentType.SCORE)).init(data.totalCircles);
		}
	}

	private static WayPoint[] readWayPoints(XmlParser positions) {
		NodeList nodes = positions.getRoot().getElementsByTagName("waypoint");
		WayPoint[] points = new WayPoint[nodes.getLength()];
		for (int i = 0; i < points.length; i++) {
			points[i] = new WayPoint(readVector((Element) nodes.item(i)));
		}
		WayPoint.link(points);
		return points;
	}

	private static TimingRaceData.Obstacle[] readObstacles(XmlParser positions) {
		NodeList nodes = positions.getRoot().getElementsByTagName("obstacle");
		TimingRaceData.Obstacle[] obstacles = new TimingRaceData.Obstacle[nodes.getLength()];
		for (int i = 0; i < obstacles.length; i++) {
			Element e = (Element) nodes.item(i);
			TimingRaceData.Obstacle o = new TimingRaceData.Obstacle();
			o.type = e.getAttribute("type");
			o.x = floatAttr(e, "x", 0);
			o.y = floatAttr(e, "y", 0);
			o.z = floatAttr(e, "z", 0);
			o.rx = floatAttr(e, "rx", 0);
			o.ry = floatAttr(e, "ry", 0);
			o.rz = floatAttr(e, "rz", 0);
			obstacles[i] = o;
		}
		return obstacles;
	}

	private static XmlParser load(Context context, String path) {
		Res.LoadInfo loadInfo = Res.getLoadInfo(path);
		InputStream in = Res.loadFile(context, loadInfo.loadFile, loadInfo.loadType);
		return new XmlParser(in);
	}

	private static void setStart(CarAttribute a, Element start) {
		a.position = readVector(start);
		a.direction = floatAttr(start, "direction", 0);
	}

	private static SimpleVector readVector(Element e) {
		return new SimpleVector(floatAttr(e, "x", 0), floatAttr(e, "y", 0), floatAttr(e, "z", 0));
	}

	private static float floatAttr(Element e, String name, float def) {
		return e.hasAttribute(name) ? Float.parseFloat(e.getAttribute(name)) : def;
	}

	/** The first of the elements (null ones skipped) that has the attribute gives its value. */
	private static String attr(Element[] levels, String name, String def) {
		for (Element e : levels) {
			if (e != null && e.hasAttribute(name)) {
				return e.getAttribute(name);
			}
		}
		return def;
	}

	private static Element findChild(Element root, String tag, String key, String value) {
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (value.equals(e.getAttribute(key))) {
				return e;
			}
		}
		return null;
	}
}
