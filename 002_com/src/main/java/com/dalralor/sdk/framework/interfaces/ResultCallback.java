package com.dalralor.sdk.framework.interfaces;

/**
 * Outcome of a user choice or an SDK step.
 */
public interface ResultCallback {
    void onSuccess();

    void onFail(String msg);
}
