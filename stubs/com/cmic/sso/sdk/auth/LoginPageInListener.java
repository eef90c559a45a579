package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk, a vendor library not served
 * by any registry): only what the app calls.
 */
public interface LoginPageInListener {
    void onLoginPageInComplete(String code, JSONObject object);
}
