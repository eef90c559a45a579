package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk, a vendor library not served
 * by any registry): only what the app calls.
 * No operator service can be reached here, so loginAuth shows no page and answers at once with a
 * failure that carries no token.
 */
public class AuthnHelper {
    private static AuthnHelper instance;
    private LoginPageInListener pageInListener;
    private AuthThemeConfig themeConfig;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setPageInListener(LoginPageInListener listener) {
        pageInListener = listener;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("resultCode", "200010");
            data.put("desc", "one-click login is not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(requestCode, data);
    }

    public void quitAuthActivity() {
    }
}
