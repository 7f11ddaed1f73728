/*
 * Casts the Api$zza argument to plus.internal.zze and calls its a method with this object and the
 * string array field a.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zza;

class zztq$5 extends zztq$zza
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

    String a[];

    zztq$5()
    {
    }
}
