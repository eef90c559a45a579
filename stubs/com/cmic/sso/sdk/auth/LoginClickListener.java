package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk, a vendor library not served
 * by any registry): only what the app calls.
 */
public interface LoginClickListener {
    void onLoginClickStart(Context context, JSONObject object);

    void onLoginClickComplete(Context context, JSONObject object);
}
