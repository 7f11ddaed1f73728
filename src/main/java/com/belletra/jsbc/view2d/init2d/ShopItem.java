/*
 * Holds one shop bundle's name, five item counts and its gold cost. Each is set independently
 * through its own setter with no checks, so zero or negative counts are stored as given.
 */
package com.belletra.jsbc.view2d.init2d;

/**
 * One entry of record/shop.xml: a bundle of item counts sold for a gold price.
 */
public class ShopItem {
    private String name;
    private int missle;
    private int mine;
    private int speedup;
    private int defense;
    private int big;
    private int costGold;

    public void setName(String name) {
        this.name = name;
    }

    public void setMissle(int missle) {
        this.missle = missle;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setSpeedup(int speedup) {
        this.speedup = speedup;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public void setBig(int big) {
        this.big = big;
    }

    public void setCostGold(int costGold) {
        this.costGold = costGold;
    }
}
