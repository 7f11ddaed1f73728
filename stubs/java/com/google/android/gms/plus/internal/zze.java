// Stand-in for Google Play services com.google.android.gms.plus.internal.zze (the Plus API client).
// There is no Plus service here: the client never connects, and each call is only recorded (its
// name and arguments, the calling holder first) so that the handed-over values can be read back.
package com.google.android.gms.plus.internal;

import android.net.Uri;

import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.common.internal.zzq;
import com.google.android.gms.internal.zztp$zza;
import com.google.android.gms.internal.zztp$zzc;
import com.google.android.gms.internal.zztq$zza;
import com.google.android.gms.plus.model.moments.Moment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class zze implements Api$zza {

    private final List<List<Object>> calls = new ArrayList<List<Object>>();

    private synchronized void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    /** Every call so far, each as its method name followed by its arguments. */
    public synchronized List<List<Object>> getCalls() {
        return new ArrayList<List<Object>>(calls);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(zzq clientsettings) {
    }

    @Override
    public void b() {
    }

    @Override
    public void b(zzq clientsettings) {
    }

    @Override
    public boolean c() {
        return false;
    }

    public void a(zztp$zza holder) {
        record("a", holder);
    }

    public void a(zztp$zza holder, int maxResults, String pageToken, Uri targetUrl, String type, String userId) {
        record("a", holder, maxResults, pageToken, targetUrl, type, userId);
    }

    public void a(zztp$zzc holder, Moment moment) {
        record("a", holder, moment);
    }

    public void a(String momentId) {
        record("a", momentId);
    }

    public ICancelToken a(zztq$zza holder, int collection, String pageToken) {
        record("a", holder, collection, pageToken);
        return new ICancelToken();
    }

    public ICancelToken a(zztq$zza holder, String pageToken) {
        record("a", holder, pageToken);
        return new ICancelToken();
    }

    public void b(zztq$zza holder) {
        record("b", holder);
    }

    public void a(zztq$zza holder, Collection personIds) {
        record("a", holder, personIds);
    }

    public void a(zztq$zza holder, String[] personIds) {
        record("a", holder, personIds);
    }
}
