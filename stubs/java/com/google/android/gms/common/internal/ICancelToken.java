// Stand-in for Google Play services com.google.android.gms.common.internal.ICancelToken: the token
// the Plus client answers a people call with (the Plus client here sends nothing to cancel).
package com.google.android.gms.common.internal;

public class ICancelToken {
}
