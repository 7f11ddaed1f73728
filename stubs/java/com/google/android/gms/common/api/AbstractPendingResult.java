// Stand-in for Google Play services com.google.android.gms.common.api.AbstractPendingResult: holds
// the one result of a call. a(Result) sets it, b() cancels (a canceled call gets no result),
// c() tells whether it was canceled, await() waits for either.
package com.google.android.gms.common.api;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public abstract class AbstractPendingResult implements PendingResult {

    private final Object lock = new Object();
    private final CountDownLatch done = new CountDownLatch(1);
    private Result result;
    private boolean canceled;

    /** The looper is where callbacks would be delivered; this stand-in has no callbacks. */
    protected AbstractPendingResult(Looper looper) {
    }

    /** Makes the result that stands for a failed call with the given status: the status itself. */
    protected Result b(Status status) {
        return status;
    }

    /** Cancels the call unless its result is already in. */
    @Override
    public void b() {
        synchronized (lock) {
            if (result != null || canceled) {
                return;
            }
            canceled = true;
        }
        done.countDown();
    }

    public final boolean c() {
        synchronized (lock) {
            return canceled;
        }
    }

    /** Sets the result; the first one counts, and a canceled call keeps none. */
    public final void a(Result r) {
        synchronized (lock) {
            if (result != null || canceled) {
                return;
            }
            result = r;
        }
        done.countDown();
    }

    /** Waits until the result is set or the call is canceled; a canceled call gives null. */
    public final Result await() throws InterruptedException {
        done.await();
        synchronized (lock) {
            return result;
        }
    }
}
