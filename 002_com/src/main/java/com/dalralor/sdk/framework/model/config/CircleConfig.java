package com.dalralor.sdk.framework.model.config;

import com.dalralor.sdk.confuse.entity.FloatItem;

import java.util.ArrayList;

/**
 * The community ("circle") entries of the server's float configuration.
 */
public class CircleConfig {
    public static final ArrayList<FloatItem> circleItems = new ArrayList<>();
}
