package com.belletra.jsbc.view2d.challenge;

/**
 * Data of the PK result animation: who raced whom, who won, and the player's ranking before and
 * after.
 */
public class AnimationData {
    public ChallengerInfo mPlayer;
    public ChallengerInfo mTarget;
    public boolean mWin;
    public int mOldRanking;
    public int mNewRanking;
}
