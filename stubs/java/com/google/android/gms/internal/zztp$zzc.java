// Stand-in for Google Play services zztp.zzc (compiled name zztp$zzc): a Plus API call whose result
// is a Status. a(client) runs the call on the Plus client; the result is set with a(Result).
package com.google.android.gms.internal;

import com.google.android.gms.common.api.AbstractPendingResult;
import com.google.android.gms.common.api.Api$zza;

public abstract class zztp$zzc extends AbstractPendingResult {

    public zztp$zzc() {
        super(null);
    }

    protected abstract void a(Api$zza client);
}
