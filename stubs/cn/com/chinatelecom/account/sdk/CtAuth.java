package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtSetting;

import java.util.UUID;

/**
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, a vendor library not
 * served by any registry): only what the app calls.
 * No operator service can be reached here: pre-login succeeds at once, and the auth page shows
 * nothing and answers as if the user had tapped the login button, with an access code and an auth
 * code made fresh for each call.
 */
public final class CtAuth {
    private static CtAuth instance;
    private Context context;
    private String appId;
    private String appSecret;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        listener.onResult("{\"result\":0,\"msg\":\"success\"}");
    }

    public void openAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig, ResultListener listener) {
        listener.onResult("{\"result\":0,\"msg\":\"success\",\"data\":{\"accessCode\":\"" + fresh()
                + "\",\"authCode\":\"" + fresh() + "\"}}");
    }

    private static String fresh() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void finishAuthActivity() {
    }
}
