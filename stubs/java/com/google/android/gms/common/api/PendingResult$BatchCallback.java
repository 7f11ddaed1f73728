// Stand-in for Google Play services PendingResult.BatchCallback (compiled name
// PendingResult$BatchCallback): told the status of one member of a Batch.
package com.google.android.gms.common.api;

public interface PendingResult$BatchCallback {

    void a(Status status);
}
