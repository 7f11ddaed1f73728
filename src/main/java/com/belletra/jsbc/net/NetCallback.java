/*
 * Callback for billing outcomes: success passes the goods info array, and failure carries no data.
 */
package com.belletra.jsbc.net;

/**
 * 
 * @description  支付结果回调
 */
public interface NetCallback {
    public void onBillingSuccess(String[] goodInfo);
    public void onUserOperFailed();
}
