// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize (shrunk names): a = the
// 320x50 banner.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize a = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
