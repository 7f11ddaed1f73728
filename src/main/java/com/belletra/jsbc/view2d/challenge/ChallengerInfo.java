package com.belletra.jsbc.view2d.challenge;

/**
 * One row of a PK (challenge) list.
 */
public class ChallengerInfo {
    /** Server id of the player; sent as "who" / "target". */
    public String mId;
    /** PK ranking; 0 or less means none. */
    public int mRanking;
    /** 1 = the player himself, 0 = another player. */
    public int mType;
    /** Account name (compared with Constant.getUserName()). */
    public String mName;
}
