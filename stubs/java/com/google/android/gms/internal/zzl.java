// Stand-in for Google Play services com.google.android.gms.internal.zzl (Mobile Ads): thrown when
// the click signals cannot be added to a url.
package com.google.android.gms.internal;

public class zzl extends Exception {

    public zzl(String message) {
        super(message);
    }
}
