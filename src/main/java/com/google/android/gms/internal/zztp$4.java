/*
 * Casts the Api$zza argument to plus.internal.zze and passes it the string field a. Only if that
 * call returns normally does it call a(Status.a) on itself.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.Status;

class zztp$4 extends zztp$zzb
{

    @Override
    protected void a(Api$zza apicallbacks)
    {
        a((com.google.android.gms.plus.internal.zze)apicallbacks);
    }

    protected void a(com.google.android.gms.plus.internal.zze pluscallbacks)
    {
        pluscallbacks.a(a);
        a(Status.a);
    }

    String a;

    zztp$4()
    {
    }
}
