// Stand-in for Google Play services com.google.android.gms.common.api.BatchResult: the status of a
// whole Batch with its member results.
package com.google.android.gms.common.api;

public final class BatchResult implements Result {

    private final Status status;
    private final PendingResult[] results;

    public BatchResult(Status status, PendingResult[] results) {
        this.status = status;
        this.results = results;
    }

    public Status getStatus() {
        return status;
    }
}
