/*
 * Wraps an array of pending results d as one result. b() first runs the superclass b() and then
 * calls b() on every member in array order, while cancelWithoutMembers runs only the superclass
 * part. b(Status) builds a BatchResult holding the given status and the whole member array.
 */
package com.google.android.gms.common.api;

public final class Batch extends AbstractPendingResult {

    int a;
    boolean b;
    boolean c;
    PendingResult[] d;
    Object e;

    // Lets the batch callback run the superclass b() without touching the member results.
    static void cancelWithoutMembers(Batch batch) {
        batch.superCancel();
    }

    public BatchResult a(Status status) {
        return new BatchResult(status, d);
    }

    @Override
    public Result b(Status status) {
        return a(status);
    }

    @Override
    public void b() {
        super.b();
        for (PendingResult result : d) {
            result.b();
        }
    }
    protected Batch() {
        super(null);
    }

    private void superCancel() {
        super.b();
    }
}
