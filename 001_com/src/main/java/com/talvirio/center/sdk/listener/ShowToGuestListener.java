package com.talvirio.center.sdk.listener;

/**
 * Shows the prompt for a guest account.
 */
public interface ShowToGuestListener {
    void show();
}
