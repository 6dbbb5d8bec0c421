package com.dalralor.sdk.framework.model.config;

import com.dalralor.sdk.confuse.entity.FloatItem;

import java.util.ArrayList;

/**
 * The extra menu entries (title, url, icon) of the server's float configuration.
 */
public class ExtraConfig {
    public static final ArrayList<FloatItem> extraItems = new ArrayList<>();
}
