package com.belletra.jsbc.view2d.challenge;

/**
 * One prize of a challenge race: an item type and a count. Type 0 ends a prize list.
 */
public class ChallengePrize {
    public int type;
    public int num;
}
