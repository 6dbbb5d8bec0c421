package com.talvirio.center.sdk.listener;

/**
 * Splash callback slot of the host; no member is called yet.
 */
public interface SplashListener {
}
