/*
 * Mutable holder for one login channel entry, with its display name, an integer background id and
 * a hot flag, all set through setters.
 */
package com.talvirio.center.sdk.bean;

public class LoginChannelBean {
    private String channelName;
    /**
     * Reads 0 until setBgId is called.
     */
    private int bgId;
    private boolean isHot;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
