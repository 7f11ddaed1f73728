// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdRequest (shrunk names): a request
// for an ad, made with new AdRequest.Builder().a() (build).
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
