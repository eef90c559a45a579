package com.cmic.sso.sdk.auth;

/**
 * Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk, a vendor library not served
 * by any registry): only what the app calls.
 */
public interface BackPressedListener {
    void onBackPressed();
}
