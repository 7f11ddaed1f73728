// Stand-in for Google Play services com.google.android.gms.common.api.Status: a status code
// (0 success, 13 error, 16 canceled), itself a Result.
package com.google.android.gms.common.api;

public final class Status implements Result {

    /** Success. */
    public static final Status a = new Status(0);

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    /** Whether the call succeeded (codes of 0 and below are successes). */
    public boolean e() {
        return code <= 0;
    }

    /** Whether the call was canceled (code 16). */
    public boolean f() {
        return code == 16;
    }

    public int getStatusCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + "}";
    }
}
