/*
 * Single-method callback telling an implementer to refresh its UI.
 */
package com.talvirio.center.sdk.listener;

public interface UCRefreshListener {
    void onRefreshUi();

    default void onFailure(String errorMsg) {
    }
}
