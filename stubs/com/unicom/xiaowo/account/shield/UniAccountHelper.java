package com.unicom.xiaowo.account.shield;

import android.content.Context;

/**
 * Stand-in for the China Unicom account shield SDK, UI variant (com.unicom.xiaowo.account.shield, a
 * vendor library not served by any registry): only what the app calls.
 * No operator service can be reached here, so pre-fetching the number and requesting a token
 * answer at once with a failure result code and no data.
 */
public class UniAccountHelper {
    private static final String UNAVAILABLE = "{\"resultCode\":\"1\",\"resultMsg\":\"one-click login is not available\",\"resultData\":\"\"}";
    private static UniAccountHelper instance;
    private Context context;
    private String appId;
    private String appKey;

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) {
            instance = new UniAccountHelper();
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setLogEnable(boolean enable) {
    }

    public void preGetToken(int timeoutMs, ResultListener listener) {
        listener.onResult(UNAVAILABLE);
    }

    public void requestToken(LoginPageConfig config, ResultListener listener) {
        listener.onResult(UNAVAILABLE);
    }

    public void quitAuthActivity() {
    }
}
