/*
 * Row data for the info lists, created through Builder. Only status can be changed after creation,
 * so a list can mark a row as read or claimed once it is shown.
 */
package com.dalralor.sdk.confuse.entity;

/**
 * A row of the news, notice, gift or customer-service lists. status: 1 = unread (news), 1 = already
 * claimed (gifts).
 */
public class InfoItem {
    private String title;
    private String content;
    private String url;
    /**
     * Defaults to 0, which is neither unread nor claimed.
     */
    private int status;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets only title and url, so content and status keep their defaults. build returns the same
     * instance every time, so setters called after build change the item already returned.
     */
    public static class Builder {
        private final InfoItem item = new InfoItem();

        public Builder setTitle(String title) {
            item.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            item.url = url;
            return this;
        }

        public InfoItem build() {
            return item;
        }
    }
}
