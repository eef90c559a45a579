package com.unicom.xiaowo.account.shield;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the China Unicom account shield SDK, UI variant (com.unicom.xiaowo.account.shield, a
 * vendor library not served by any registry): only what the app calls.
 * No operator service can be reached here: pre-fetching the number succeeds at once, and
 * requesting a token answers as if the user had tapped the login button, with an access token
 * made fresh for each call.
 */
public class UniAccountHelper {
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
        listener.onResult("{\"resultCode\":\"0\",\"resultMsg\":\"success\"}");
    }

    public void requestToken(LoginPageConfig config, ResultListener listener) {
        String token = UUID.randomUUID().toString().replace("-", "");
        listener.onResult("{\"resultCode\":\"0\",\"resultMsg\":\"success\",\"resultData\":{\"access_token\":\"" + token + "\"}}");
    }

    public void quitAuthActivity() {
    }
}
