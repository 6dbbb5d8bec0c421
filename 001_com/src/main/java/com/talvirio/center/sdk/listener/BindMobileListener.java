package com.talvirio.center.sdk.listener;

/**
 * Asks the UI to offer phone binding after a login without a bound phone.
 */
public interface BindMobileListener {
    void onBindMobile();
}
