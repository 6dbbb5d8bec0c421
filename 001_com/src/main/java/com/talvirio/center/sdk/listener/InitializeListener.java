package com.talvirio.center.sdk.listener;

/**
 * Init result for the host; 0 means the SDK is ready.
 */
public interface InitializeListener {
    void initback(int code);
}
