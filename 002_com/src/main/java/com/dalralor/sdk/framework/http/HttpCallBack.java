package com.dalralor.sdk.framework.http;

/**
 * Outcome of an HTTP request: the body, or the status code and an error text.
 */
public interface HttpCallBack {
    void onSuccess(String responseStr);

    void onFail(int code, String errorMsg);
}
