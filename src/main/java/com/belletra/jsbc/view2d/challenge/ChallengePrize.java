package com.belletra.jsbc.view2d.challenge;

/**
 * One prize of a challenge race: its item type (MyDialogGamePause reads only the type; type 0 ends a prize list).
 */
public class ChallengePrize {
    public int type;
}
