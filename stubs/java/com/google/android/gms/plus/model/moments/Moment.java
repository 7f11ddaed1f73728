// Stand-in for Google Play services com.google.android.gms.plus.model.moments.Moment (a Plus app
// activity). Only used as a field type.
package com.google.android.gms.plus.model.moments;

public interface Moment {
}
