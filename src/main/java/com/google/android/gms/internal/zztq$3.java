/*
 * Casts the Api$zza argument to plus.internal.zze and calls its b method with only this object. No
 * field is passed, and no returned value is used.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zza;

class zztq$3 extends zztq$zza
{

    @Override
    protected void a(Api$zza apicallbacks)
    {
        a((com.google.android.gms.plus.internal.zze)apicallbacks);
    }

    protected void a(com.google.android.gms.plus.internal.zze pluscallbacks)
    {
        pluscallbacks.b(this);
    }

    zztq$3()
    {
    }
}
