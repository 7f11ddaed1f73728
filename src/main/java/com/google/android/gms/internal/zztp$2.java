/*
 * Casts the Api$zza argument to plus.internal.zze and calls its a method with this object and the
 * fields a, b, c, d and e, in declaration order.
 */
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.api.Api$zza;

class zztp$2 extends zztp$zza
{

    @Override
    protected void a(Api$zza apicallbacks)
    {
        a((com.google.android.gms.plus.internal.zze)apicallbacks);
    }

    protected void a(com.google.android.gms.plus.internal.zze pluscallbacks)
    {
        pluscallbacks.a(this, a, b, c, d, e);
    }

    int a;
    String b;
    Uri c;
    String d;
    String e;

    zztp$2()
    {
    }
}
