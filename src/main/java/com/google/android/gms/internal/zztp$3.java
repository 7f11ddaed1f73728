/*
 * Extends zztp$zzc. Its a(Api$zza) casts the argument to plus.internal.zze and passes both this
 * object and the Moment field a to that object's a method.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.plus.model.moments.Moment;

class zztp$3 extends zztp$zzc
{

    @Override
    protected void a(Api$zza apicallbacks)
    {
        a((com.google.android.gms.plus.internal.zze)apicallbacks);
    }

    protected void a(com.google.android.gms.plus.internal.zze pluscallbacks)
    {
        pluscallbacks.a(this, a);
    }

    Moment a;

    zztp$3()
    {
    }
}
