/*
 * Holds one car's stats, prices and power ratings as plain fields set one by one, plus a fixed
 * array of fragment flags created with the object. Nothing is derived or checked here: each getter
 * returns the stored value as set.
 */
package com.belletra.jsbc.view2d.init2d;

/**
 * One car of record/car.xml (Init.ALL_CAR, in car index order).
 */
public class Car {
    /** Fragment slots, as many as the player can collect. */
    public static final int FRAGMENT_COUNT = 12;

    private int id;
    /** Drawable id of the car picture. */
    private int img;
    private float max_speed;
    private float acceleration;
    private float control;
    /** Gold price in units of 10000 gold. */
    private int price;
    /** Drawable id of the car's name logo. */
    private int name;
    private int unlockCups;
    private int priceRmb;
    private int enhancePrice;
    private int enhanceRmb;
    /**
     * power and powerEnchanced are stored separately; neither is computed from the other or from
     * the stats above.
     */
    private int power;
    private int powerEnchanced;
    /** Fragments needed to get the car, 0-based. */
    private boolean[] fragments;

    /**
     * Allocating the array in the constructor means every slot starts false and setFragment can be
     * called on any new Car without further setup.
     */
    public Car() {
        fragments = new boolean[FRAGMENT_COUNT];
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public float getMax_speed() {
        return max_speed;
    }

    public void setMax_speed(float max_speed) {
        this.max_speed = max_speed;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public float getControl() {
        return control;
    }

    public void setControl(float control) {
        this.control = control;
    }

    /**
     * Stored unscaled: a value of 3 means 30000 gold, so callers must multiply by 10000
     * themselves.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getUnlockCups() {
        return unlockCups;
    }

    public void setUnlockCups(int unlockCups) {
        this.unlockCups = unlockCups;
    }

    public int getPriceRmb() {
        return priceRmb;
    }

    public void setPriceRmb(int priceRmb) {
        this.priceRmb = priceRmb;
    }

    public void setEnhancePrice(int enhancePrice) {
        this.enhancePrice = enhancePrice;
    }

    public void setEnhanceRmb(int enhanceRmb) {
        this.enhanceRmb = enhanceRmb;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPowerEnchanced() {
        return powerEnchanced;
    }

    public void setPowerEnchanced(int powerEnchanced) {
        this.powerEnchanced = powerEnchanced;
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes this car's flags.
     */
    public boolean[] getFragments() {
        return fragments;
    }

    /**
     * index must be 0 to FRAGMENT_COUNT - 1 (0 to 11); 12 or a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setFragment(int index, boolean need) {
        fragments[index] = need;
    }
}
