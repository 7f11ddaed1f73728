// Stand-in for the ad SDK's com.h.a.z.u.free.IFreeResultListener: told the gold a free-coin offer
// earned.
package com.h.a.z.u.free;

public interface IFreeResultListener {

    void onResult(int gold);
}
