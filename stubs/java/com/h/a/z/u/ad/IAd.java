// Stand-in for the ad SDK's com.h.a.z.u.ad.IAd: where an ad goes and how big a banner is.
package com.h.a.z.u.ad;

public interface IAd {

    enum AD_POS {
        MIDDLE_TOP,
        GAME_PAUSE,
        GAME_PASSLEVEL,
        GAME_CUSTOM
    }

    enum BANNER_SIZE {
        FULL_BANNER
    }
}
