/*
 * Declares an abstract interface with two no-argument methods, two methods taking a zzq, and one
 * boolean query c().
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.internal.zzq;

public abstract interface Api$zza
{

    public abstract void a();

    public abstract void a(zzq clientsettings);

    public abstract void b();

    public abstract void b(zzq clientsettings);

    public abstract boolean c();
}
