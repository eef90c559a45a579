package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk, a vendor library not served
 * by any registry): only what the app calls.
 * No operator service can be reached here: loginAuth shows no page and answers at once as if the
 * user had tapped the login button, with a token made fresh for each call. The back end's second
 * step resolves that token to a number.
 */
public class AuthnHelper {
    private static AuthnHelper instance;
    private LoginPageInListener pageInListener;
    private AuthThemeConfig themeConfig;
    private boolean userCancels;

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

    /** For tests: the user closes the next pages instead of tapping the login button. */
    public void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        JSONObject data = new JSONObject();
        try {
            if (userCancels) {
                data.put("resultCode", "200020");
                data.put("desc", "user cancelled");
            } else {
                data.put("resultCode", "103000");
                data.put("desc", "success");
                data.put("token", UUID.randomUUID().toString().replace("-", ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(requestCode, data);
    }

    public void quitAuthActivity() {
    }
}
