package cn.com.chinatelecom.account.sdk;

/**
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, a vendor library not
 * served by any registry): only what the app calls.
 */
public interface ResultListener {
    void onResult(String json);
}
