// Stand-in for TalkingData Game Analytics com.tendcloud.tenddata.TDGAVirtualCurrency: purchase
// reports; nothing is reported.
package com.tendcloud.tenddata;

public final class TDGAVirtualCurrency {

    private TDGAVirtualCurrency() {
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
    }

    public static void onChargeSuccess(String orderId) {
    }
}
