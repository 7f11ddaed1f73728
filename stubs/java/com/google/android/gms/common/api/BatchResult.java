// Stand-in for Google Play services com.google.android.gms.common.api.BatchResult: the status of a
// whole Batch (its member results are not read).
package com.google.android.gms.common.api;

public final class BatchResult implements Result {

    private final Status status;

    public BatchResult(Status status, PendingResult[] results) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
