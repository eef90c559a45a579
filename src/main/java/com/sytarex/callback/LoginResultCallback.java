package com.sytarex.callback;

/**
 * Result of a one-click login step: code "000" with the token, or a failure code with a message.
 */
public interface LoginResultCallback {
    /**
     * On failure the second argument holds the message, not a token.
     */
    void onResult(String code, String token);
}
