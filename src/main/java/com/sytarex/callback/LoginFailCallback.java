package com.sytarex.callback;

/**
 * Told when the user leaves the operator page for another way of logging in.
 */
public interface LoginFailCallback {
    /**
     * Carries no code or message, unlike the other login callbacks.
     */
    void onFail();
}
