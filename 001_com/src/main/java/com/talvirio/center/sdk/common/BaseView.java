package com.talvirio.center.sdk.common;

/**
 * Marker for the views that a BasePresenter drives.
 */
public interface BaseView {
}
