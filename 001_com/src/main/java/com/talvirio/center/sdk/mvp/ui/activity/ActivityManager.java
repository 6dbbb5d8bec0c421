/*
 * Keeps a process-wide stack of the SDK's open activities, reached through a lazily created
 * singleton. BaseSdkActivity pushes each activity on create and removes it on destroy; removal can
 * also go by class name, and deleteAllActivity pops and finishes every tracked one. After each
 * change, the stack object itself is passed to the finish-view listener held by DataCenter, if one
 * is set. When the stack is empty, getTopActivity falls back to DataCenter's proxy activity and
 * then to its stored activity.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.listener.IFinishViewListenter;
import com.talvirio.common.utils.StringUtil;

import java.util.Stack;

public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activitys = new Stack<>();

    private ActivityManager() {
    }

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public synchronized static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Duplicate adds are ignored, so an activity is on the stack at most once, but the
        // listener is still notified.
        if (!activitys.contains(activity)) {
            activitys.push(activity);
        }
        IFinishViewListenter iFinishViewListenter = DataCenter.getInstance().getIFinishViewListenter();
        if (iFinishViewListenter != null) {
            iFinishViewListenter.onViewNumber(activitys);
        }
    }

    public void deleteActivity(Activity act) {
        if (act == null) {
            return;
        }
        if (activitys.size() > 0) {
            for (int i = 0; i < activitys.size(); i++) {
                Activity temp = activitys.get(i);
                // Only the first match is removed, then the loop stops.
                if (temp.equals(act)) {
                    activitys.remove(i);
                    break;
                }
            }
        }
        IFinishViewListenter iFinishViewListenter = DataCenter.getInstance().getIFinishViewListenter();
        if (iFinishViewListenter != null) {
            iFinishViewListenter.onViewNumber(activitys);
        }
    }

    public void deleteActivity(String actClass) {
        if (StringUtil.isStringEmpty(actClass)) {
            return;
        }
        if (activitys.size() > 0) {
            for (int i = 0; i < activitys.size(); i++) {
                Activity temp = activitys.get(i);
                // Matches the fully qualified class name as given by getClass().getName(). Only
                // the lowest-index match is removed, which is the oldest pushed instance of that
                // class.
                if (temp.getClass().getName().equals(actClass)) {
                    activitys.remove(i);
                    break;
                }
            }
        }
        IFinishViewListenter iFinishViewListenter = DataCenter.getInstance().getIFinishViewListenter();
        if (iFinishViewListenter != null) {
            iFinishViewListenter.onViewNumber(activitys);
        }
    }

    public void deleteAllActivity() {
        if (activitys.size() > 0) {
            while (activitys.size() > 0) {
                // Pops from the top, so the newest activity is finished first; the stack is empty
                // when the loop ends.
                Activity act = activitys.pop();
                act.finish();
            }
        }
        IFinishViewListenter iFinishViewListenter = DataCenter.getInstance().getIFinishViewListenter();
        if (iFinishViewListenter != null) {
            iFinishViewListenter.onViewNumber(activitys);
        }
    }

    public Activity getTopActivity() {
        // Fallback order is newest tracked activity, then the proxy activity, then DataCenter's
        // own activity.
        if (activitys.size() > 0) {
            return activitys.peek();
        }
        if (DataCenter.getInstance().getProxyActivity() != null) {
            return DataCenter.getInstance().getProxyActivity();
        }
        return DataCenter.getInstance().getActivity();
    }
}
