package com.unicom.xiaowo.account.shield;

/**
 * Stand-in for the China Unicom account shield SDK, UI variant (com.unicom.xiaowo.account.shield, a
 * vendor library not served by any registry): only what the app calls.
 */
public interface ResultListener {
    void onResult(String json);
}
