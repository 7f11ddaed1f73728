// Stand-in for Google Play services com.google.android.gms.common.internal.zzq (client settings
// handed to an API client when it connects). Only used as a parameter type.
package com.google.android.gms.common.internal;

public class zzq {
}
