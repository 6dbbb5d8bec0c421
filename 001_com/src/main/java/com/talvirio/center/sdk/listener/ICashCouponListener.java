package com.talvirio.center.sdk.listener;

/**
 * Number of the user's usable cash coupons.
 */
public interface ICashCouponListener {
    void onCashCouponCount(int number);
}
