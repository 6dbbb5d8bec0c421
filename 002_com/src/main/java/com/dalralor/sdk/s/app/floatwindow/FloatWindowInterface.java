package com.dalralor.sdk.s.app.floatwindow;

/**
 * Lets the float window's pages clear its red points.
 */
public interface FloatWindowInterface {
    void hideNewsRedPoint();

    void hideNoitceRedPoint();
}
