/*
 * Fills each call's fields, runs the call against one shared zze client, then compares the
 * client's list of recorded calls with the expected entries in order. Each entry starts with a
 * name string, usually followed by the call object itself and then its fields in the order they
 * are set. The list accumulates across calls within a test, so the order of execution is part of
 * what is checked.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.internal.zze;
import com.google.android.gms.plus.model.moments.Moment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Plus calls zztp$1..4 (moments) and zztq$1..5 (people) hand their fields to the Plus client. */
@RunWith(RobolectricTestRunner.class)
public class PlusCallsTest {

    /**
     * JUnit creates a fresh instance for each test method, so the two tests never see each other's
     * recorded calls.
     */
    private final zze client = new zze();

    @Test
    public void momentCallsHandTheirFieldsToTheClient() throws Exception {
        zztp$1 load = new zztp$1();
        load.a((Api$zza) client);
        zztp$2 query = new zztp$2();
        query.a = 20;
        query.b = "page";
        query.c = Uri.parse("http://example.com/target");
        query.d = "type";
        query.e = "me";
        query.a((Api$zza) client);
        zztp$3 write = new zztp$3();
        // An empty anonymous Moment is enough, because the assertion compares it through write.a
        // by equality with the same instance.
        write.a = new Moment() {
        };
        write.a((Api$zza) client);
        zztp$4 remove = new zztp$4();
        remove.a = "moment-1";
        remove.a((Api$zza) client);

        // The remove entry holds only the id and not the call object, unlike the other three
        // moment entries.
        assertEquals(Arrays.asList(
                Arrays.asList("a", load),
                Arrays.asList("a", query, 20, "page", query.c, "type", "me"),
                Arrays.asList("a", write, write.a),
                Arrays.asList("a", "moment-1")), client.getCalls());
        // await on the remove call is expected to return the Status.a instance itself.
        assertSame(Status.a, remove.await());
    }

    @Test
    public void peopleCallsHandTheirFieldsToTheClient() {
        zztq$1 visible = new zztq$1();
        visible.a = 1;
        visible.b = "page";
        visible.a((Api$zza) client);
        zztq$2 visiblePage = new zztq$2();
        visiblePage.a = "page2";
        visiblePage.a((Api$zza) client);
        zztq$3 connected = new zztq$3();
        connected.a((Api$zza) client);
        zztq$4 byIds = new zztq$4();
        byIds.a = Arrays.asList("id1", "id2");
        byIds.a((Api$zza) client);
        zztq$5 byIdArray = new zztq$5();
        byIdArray.a = new String[] {"id3"};
        byIdArray.a((Api$zza) client);

        // The zztq$3 call is expected to be recorded under b rather than a and to carry no fields;
        // the list and array calls pass their collection objects unchanged.
        assertEquals(Arrays.<List<Object>>asList(
                Arrays.asList("a", visible, 1, "page"),
                Arrays.asList("a", visiblePage, "page2"),
                Arrays.asList("b", connected),
                Arrays.asList("a", byIds, byIds.a),
                Arrays.asList("a", byIdArray, byIdArray.a)), client.getCalls());
        // Only the two visible-people calls are checked for a cancel token.
        assertNotNull(visible.getCancelToken());
        assertNotNull(visiblePage.getCancelToken());
    }
}
