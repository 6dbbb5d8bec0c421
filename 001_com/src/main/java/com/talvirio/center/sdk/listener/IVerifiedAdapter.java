/*
 * Empty onCancel and onSuccess let subclasses override only the callbacks they need.
 */
package com.talvirio.center.sdk.listener;

public abstract class IVerifiedAdapter implements IXianyuVerifiedListener {

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {

    }
}
