// Stand-in for Google Play services zztq.zza (compiled name zztq$zza): a Plus people call.
// a(client) runs the call on the Plus client, which answers with a cancel token, kept with
// a(ICancelToken).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.AbstractPendingResult;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.internal.ICancelToken;

public abstract class zztq$zza extends AbstractPendingResult {

    private volatile ICancelToken cancelToken;

    public zztq$zza() {
        super(null);
    }

    protected abstract void a(Api$zza client);

    protected final void a(ICancelToken token) {
        cancelToken = token;
    }

    public final ICancelToken getCancelToken() {
        return cancelToken;
    }
}
