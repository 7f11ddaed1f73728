/*
 * Casts the generic Api$zza argument to plus.internal.zze and calls that object's a method,
 * passing this object as the only argument.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zza;

class zztp$1 extends zztp$zza
{

    @Override
    protected void a(Api$zza apicallbacks)
    {
        a((com.google.android.gms.plus.internal.zze)apicallbacks);
    }

    protected void a(com.google.android.gms.plus.internal.zze pluscallbacks)
    {
        pluscallbacks.a(this);
    }

    zztp$1()
    {
    }
}
