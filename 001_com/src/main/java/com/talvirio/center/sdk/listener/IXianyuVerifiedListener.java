package com.talvirio.center.sdk.listener;

/**
 * Result of the real-name check: verified now, cancelled, or already verified before.
 */
public interface IXianyuVerifiedListener {
    void onSuccess();

    void onCancel();

    void isVerified();
}
