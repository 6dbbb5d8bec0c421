/*
 * Holds one recommended game for the exit dialog as four strings set once in the constructor.
 * There are no setters, so each instance keeps these values unchanged and exposes them only
 * through the getters.
 */
package com.dalralor.sdk.confuse.model;

/**
 * A recommended game of the exit dialog.
 */
public class GameInfo {
    private final String iconUrl;
    private final String name;
    private final String type;
    private final String linkUrl;

    public GameInfo(String iconUrl, String name, String type, String linkUrl) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.type = type;
        this.linkUrl = linkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
