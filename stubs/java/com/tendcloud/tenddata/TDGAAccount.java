// Stand-in for TalkingData Game Analytics com.tendcloud.tenddata.TDGAAccount: the player account
// events are reported under; nothing is reported.
package com.tendcloud.tenddata;

public final class TDGAAccount {

    private TDGAAccount() {
    }

    public static void setAccount(String accountId) {
    }
}
