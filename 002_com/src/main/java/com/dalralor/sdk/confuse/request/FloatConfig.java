package com.dalralor.sdk.confuse.request;

/**
 * The community page of the landscape float window; empty opens the circle list instead.
 */
public class FloatConfig {
    public static String circleUrl = "";
}
