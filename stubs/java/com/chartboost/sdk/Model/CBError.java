// Stand-in for Chartboost com.chartboost.sdk.Model.CBError: the reasons an impression or a click
// failed.
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {
    }

    public enum CBImpressionError {
        NO_AD_FOUND,
        IMPRESSION_ALREADY_VISIBLE
    }

    public enum CBClickError {
    }
}
