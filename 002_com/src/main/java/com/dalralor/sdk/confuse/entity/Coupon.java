package com.dalralor.sdk.confuse.entity;

/**
 * A cash coupon: types 1 and 2 show the money as given, others as "¥money, 满minAmount可用";
 * receiveState 1 = received, validState 0 = expired.
 */
public class Coupon {
    private String id;
    private int type;
    private String money;
    private String minAmount;
    private String time;
    private String gameName;
    private int receiveState;
    private int validState = 1;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getTime() {
        return time;
    }

    public String getGameName() {
        return gameName;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public int getValidState() {
        return validState;
    }
}
