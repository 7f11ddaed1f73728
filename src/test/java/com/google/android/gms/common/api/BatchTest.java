/*
 * Builds a Batch by setting its fields directly, feeds member statuses through a Batch$1 callback
 * bound to it, and checks either the result await() returns or how often the members were invoked.
 * The only shared state is the membersCanceled counter that every member lambda of one test
 * increments.
 */
package com.google.android.gms.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Batch and its member callback Batch$1: the batch status follows what its members report. */
@RunWith(RobolectricTestRunner.class)
public class BatchTest {

    /**
     * JUnit creates a new test instance for each method, so this counter starts at 0 in every
     * test.
     */
    private int membersCanceled;

    private Batch batch(int members) {
        Batch batch = new Batch();
        batch.a = members;
        batch.d = new PendingResult[members];
        for (int i = 0; i < members; i++) {
            // Each member is a lambda that only counts its invocations, so a count of 3 means a
            // call reached all three members of batch(3).
            batch.d[i] = () -> membersCanceled++;
        }
        batch.e = new Object();
        return batch;
    }

    /**
     * A single Batch$1 receives every status in the order given, so two statuses here match the
     * two members that batch(2) creates.
     */
    private static void report(Batch batch, Status... statuses) {
        Batch$1 callback = new Batch$1();
        callback.a = batch;
        for (Status status : statuses) {
            callback.a(status);
        }
    }

    @Test
    public void successOnlyWhenEveryMemberSucceededElseStatus13() throws Exception {
        Batch batch = batch(2);
        report(batch, Status.a, Status.a);
        assertSame(Status.a, ((BatchResult) batch.await()).getStatus());

        batch = batch(2);
        // A status built with code 8 from one of two members is expected to give the batch a
        // result with code 13, which is neither member's code.
        report(batch, new Status(8), Status.a);
        assertEquals(13, ((BatchResult) batch.await()).getStatus().getStatusCode());
    }

    @Test
    public void oneCanceledMemberCancelsTheBatchWithoutResult() throws Exception {
        Batch batch = batch(2);
        report(batch, Status.a, new Status(16));
        assertTrue(batch.c());
        assertNull(batch.await());
        // A member reporting code 16 is expected to make c() true while invoking no member lambda,
        // so the counter stays at 0.
        assertEquals(0, membersCanceled);
    }

    @Test
    public void cancelingTheBatchCancelsEveryMember() {
        Batch batch = batch(3);
        batch.b();
        assertTrue(batch.c());
        assertEquals(3, membersCanceled);
    }
}
