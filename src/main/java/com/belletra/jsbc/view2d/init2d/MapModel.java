/*
 * Holds one event entry of a stage as plain data: id, image id, type code, the score target for a
 * PK entry, three pass flags for its rounds and a cup count, each with a getter and setter.
 */
package com.belletra.jsbc.view2d.init2d;

/**赛场信息
 */
public class MapModel {
	/** 赛事对象ID */
	private int id;
	/** 图片ID */
	private int modelImg;
	/** 类型，0为赛道 1为竞技场 2为PK场 3有天荒场 */
	private int type;
	/** pk场要得的分数 */
	private int pos;
	/** 是否通过第一场 */
	private int one;
	/** 是否通过第二场 */
	private int two;
	/** 是否通过第三场 */
	private int three;
	/** 奖杯 */
	private int cup;
	
	public int getCup() {
		return cup;
	}
	public int getId() {
		return id;
	}
	public int getModelImg() {
		return modelImg;
	}
	public int getOne() {
		return one;
	}
	
	public int getPos() {
		return pos;
	}
	
	public int getThree() {
		return three;
	}
	public int getTwo() {
		return two;
	}

	/**
	 * Map.getMapType reads this only from the first entry of a stage's list, so that entry decides
	 * the type reported for the whole stage.
	 */
	public int getType() {
		return type;
	}
	
	public void setCup(int cup) {
		this.cup = cup;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setModelImg(int modelImg) {
		this.modelImg = modelImg;
	}
	
	public void setOne(int one) {
		this.one = one;
	}
	
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	public void setThree(int three) {
		this.three = three;
	}
	
	public void setTwo(int two) {
		this.two = two;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
