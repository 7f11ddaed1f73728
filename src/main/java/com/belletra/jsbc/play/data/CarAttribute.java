package com.belletra.jsbc.play.data;

import com.threed.jpct.SimpleVector;

/**
 * Driving attributes and start slot of one car. Speeds are in km/h as the HUD shows them;
 * acc is km/h gained per second.
 */
public class CarAttribute {
	/** Name of the car model in Res.object3d, e.g. "car_3". */
	public String model;
	public float maxSpeed;
	public float acc;
	/** Steering strength; the car.xml "control" bar (0..10) plus the upgrade bonus. */
	public float control;
	/** Start position on the track. */
	public SimpleVector position = new SimpleVector();
	/** Start heading, radians around Y; 0 drives towards +z. */
	public float direction;
}
