package com.dalralor.sdk.framework.utils;

/**
 * Base of the SDK's static view helpers.
 */
public class ViewUtil {
}
