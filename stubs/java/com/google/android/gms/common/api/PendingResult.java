// Stand-in for Google Play services com.google.android.gms.common.api.PendingResult: a result that
// is still coming; b() cancels it.
package com.google.android.gms.common.api;

public interface PendingResult {

    void b();
}
