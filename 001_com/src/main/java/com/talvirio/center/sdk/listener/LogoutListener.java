package com.talvirio.center.sdk.listener;

/**
 * Called after the SDK logged the user out.
 */
public interface LogoutListener {
    void onLogout();
}
