package com.talvirio.center.sdk.listener;

/**
 * Tells the game that the pay page was closed.
 */
public interface IpurchaseListener {
    void onPurchaseEnd();
}
