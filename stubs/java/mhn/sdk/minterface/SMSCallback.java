// Stand-in for the pay SDK's mhn.sdk.minterface.SMSCallback: told how a purchase of an item
// (given by its key) ended.
package mhn.sdk.minterface;

public interface SMSCallback {

    void onBillingSuccess(String key, String msg);

    void onBillingFail(String key, int code, String msg);

    void onUserOperCancel(String key);
}
