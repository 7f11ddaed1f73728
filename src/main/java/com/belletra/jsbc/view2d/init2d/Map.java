/*
 * Describes one stage as plain data: its id, icon, name, description text, time, distance, the
 * amount of each reward item handed out on it, and its list of MapModel entries. Each field is set
 * and read through a matching setter and getter, with no checks and no derived state. The one
 * exception is getMapType, which takes the stage's type from the first MapModel in the list.
 */
package com.belletra.jsbc.view2d.init2d;

import java.util.List;

/**赛场信息
 */
public class Map {

	private int door;
	
	/** 关卡ID */
	private int id;
	/** 赛事对象系列 */
	private List<MapModel> mapModels;
	/** 关卡图标 */
	private int nameImg;
	/** 关卡名称 */
	private String name;
	/** 地图描述信息， 用于显示 */
	private String des;
	/** 比赛时间 */
	private long time;
	/** 当前关卡随机赠送的金钱 */
	private int rewordGold;
	/** 当前关卡随机赠送的碎片 */
	private int rewordFrag;
	/** 当前关卡随机赠送的导弹 */
	private int rewordMissile;
	/** 当前关卡随机赠送的地雷 */
	private int rewordMine;
	/** 当前关卡随机赠送的防御 */
	private int rewordDefense;
	/** 当前关卡随机赠送的加速 */
	private int rewordSpeedup;
	/** 当前关卡随机赠送的大炸弹 */
	private int rewordBigBomb;
	/** 当前关卡随机赠送的油 */
	private int rewordOil;
	/** 距离 */
	private int distance;

	public int getDoor() {
		return door;
	}

	public int getId() {
		return id;
	}
	
	public List<MapModel> getMapModels() {
		return mapModels;
	}
	
	public int getNameImg() {
		return nameImg;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDes() {
		return des;
	}

	public long getTime() {
		return time;
	}

	public int getRewordGold() {
		return rewordGold;
	}

	public int getRewordFrag() {
		return rewordFrag;
	}

	public int getRewordMissile() {
		return rewordMissile;
	}

	public int getRewordMine() {
		return rewordMine;
	}

	public int getRewordDefense() {
		return rewordDefense;
	}

	public int getRewordSpeedup() {
		return rewordSpeedup;
	}

	public int getRewordBigBomb() {
		return rewordBigBomb;
	}
	
	public int getRewordOil() {
		return rewordOil;
	}

	public void setDoor(int door) {
		this.door = door;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getMapModels and
	 * getMapType.
	 */
	public void setMapModels(List<MapModel> mapModels) {
		this.mapModels = mapModels;
	}

	public void setNameImg(int nameImg) {
		this.nameImg = nameImg;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setRewordGold(int rewordGold) {
		this.rewordGold = rewordGold;
	}

	public void setRewordFrag(int rewordFrag) {
		this.rewordFrag = rewordFrag;
	}

	public void setRewordMissile(int rewordMissile) {
		this.rewordMissile = rewordMissile;
	}

	public void setRewordMine(int rewordMine) {
		this.rewordMine = rewordMine;
	}

	public void setRewordDefense(int rewordDefense) {
		this.rewordDefense = rewordDefense;
	}

	public void setRewordSpeedup(int rewordSpeedup) {
		this.rewordSpeedup = rewordSpeedup;
	}

	public void setRewordBigBomb(int rewordBigBomb) {
		this.rewordBigBomb = rewordBigBomb;
	}

	public void setRewordOil(int rewordOil) {
		this.rewordOil = rewordOil;
	}


	/**
	 * 设置距离
	 */
	public void setDistance(int dis) {
		distance = dis;
	}
	
	/**
	 * 获得距离
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * Falls back to 0 when the list is null or empty, which reads the same as a first entry of
	 * type 0. Only index 0 is checked, so models of types [2, 0] give 2.
	 */
	public int getMapType() {
		if (null != mapModels && mapModels.size() > 0) {
			return mapModels.get(0).getType();
		}
		return 0;
	}
	
}
