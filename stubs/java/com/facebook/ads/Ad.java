// Stand-in for Facebook Audience Network com.facebook.ads.Ad: an ad, passed to the listener calls.
package com.facebook.ads;

public interface Ad {
}
