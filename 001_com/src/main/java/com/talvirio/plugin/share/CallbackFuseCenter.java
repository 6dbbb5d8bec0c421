/*
 * Forwards SDK requests for web, customer-service and identity pages to the host's listener stored
 * by AllocationCenter; each call does nothing until initSDK has set it.
 */
package com.talvirio.plugin.share;

public class CallbackFuseCenter {

    public void showH5WebView(String url, String title) {
        if (AllocationCenter.mISDKTotalListenter != null) {
            // Arguments go out as (title, url), the reverse of this method's parameter order.
            AllocationCenter.mISDKTotalListenter.showH5WebView(title, url);
        }
    }

    public void showCustomerCenter() {
        if (AllocationCenter.mISDKTotalListenter != null) {
            AllocationCenter.mISDKTotalListenter.showCustomerCenter();
        }
    }


    public void showVerified() {
        if (AllocationCenter.mISDKTotalListenter != null) {
            AllocationCenter.mISDKTotalListenter.showVerifyIdentity();
        }
    }

}
