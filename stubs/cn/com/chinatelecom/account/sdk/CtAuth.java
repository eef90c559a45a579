package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtSetting;

/**
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, a vendor library not
 * served by any registry): only what the app calls.
 * No operator service can be reached here, so pre-login and the auth page answer at once with a
 * failure result and no data.
 */
public final class CtAuth {
    private static final String UNAVAILABLE = "{\"result\":80000,\"msg\":\"one-click login is not available\"}";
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
        listener.onResult(UNAVAILABLE);
    }

    public void openAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig, ResultListener listener) {
        listener.onResult(UNAVAILABLE);
    }

    public void finishAuthActivity() {
    }
}
