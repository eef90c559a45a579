package com.sytarex.callback;

/**
 * Result of init2: code "000" when an operator SDK was registered, otherwise a failure code and
 * its message.
 */
public interface ResultCallback {
    /**
     * Same convention as LoginResultCallback: only "000" means success.
     */
    void onResult(String code, String msg);
}
