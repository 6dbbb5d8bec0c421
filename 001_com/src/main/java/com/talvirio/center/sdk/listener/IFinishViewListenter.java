/*
 * Callback interface that hands an implementer the current stack of Activity instances.
 */
package com.talvirio.center.sdk.listener;

import android.app.Activity;

import java.util.Stack;

public interface IFinishViewListenter {
    void onViewNumber(Stack<Activity> activityStack);
}
