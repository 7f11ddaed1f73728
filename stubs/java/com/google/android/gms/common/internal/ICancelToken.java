// Stand-in for Google Play services com.google.android.gms.common.internal.ICancelToken: cancels a
// request the Plus client has sent.
package com.google.android.gms.common.internal;

public class ICancelToken {

    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
