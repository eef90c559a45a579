package com.sytarex.util;

import com.pelvatix.base.utils.HttpPostUtil;

/**
 * Posts a JSON body through HttpPostUtil; the callback runs on OkHttp's thread. A transport or
 * HTTP failure is reported with code "001" and the error text.
 */
public class HttpClient {

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(String code, String message);
    }

    /**
     * Every failure, whatever its cause, reaches the callback as code "001" with the error text.
     * The url that HttpPostUtil hands back is dropped.
     */
    public void post(String url, String body, final HttpCallback callback) {
        new HttpPostUtil().post(url, body, new HttpPostUtil.Callback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String url, String error) {
                callback.onFailure("001", error);
            }
        });
    }
}
