/*
 * Base for the SDK's plugin activities that ties each one's lifecycle to ActivityManager's stack
 * and to DataCenter's proxy slot. On create an activity records its proxy and registers itself. On
 * destroy it unregisters and clears the proxy slot only if the slot still holds its own proxy.
 * Pausing fades the window's decor view out and then hides it, and resuming shows it again before
 * the superclass resume runs.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.activity.BasePluginActivity;
import com.talvirio.plugin_framework.IPluginActivity;

public abstract class BaseSdkActivity extends BasePluginActivity implements IPluginActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The most recently created activity becomes the proxy. A destroy resets it to null only
        // while this activity is still the proxy.
        DataCenter.getInstance().setProxyActivity(mProxyActivity);

        ActivityManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        setActivityGone();
    }

    @Override
    public void onResume() {
        // Visibility is restored before super.onResume, undoing the GONE set at the end of the
        // pause fade.
        setActivityVisible();

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ActivityManager.getInstance().deleteActivity(getActivity());

        // This is a reference comparison, so a proxy recorded by a newer activity since this one's
        // create is left in place.
        if (DataCenter.getInstance().getProxyActivity() == mProxyActivity) {
            DataCenter.getInstance().setProxyActivity(null);
        }
    }

    /**
     * Finishes every tracked SDK activity, not only this one.
     */
    protected void closeAllActivity() {
        ActivityManager.getInstance().deleteAllActivity();
    }

    /**
     * Fades out the activity window and hides it once the animation ends.
     */
    private void setActivityGone() {
        Logger.d("BBBB topActivity : " + getActivity());

        final View decorView = getActivity().getWindow().getDecorView();
        final ViewPropertyAnimator animate = decorView.animate();
        animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                decorView.setVisibility(View.GONE);

                // Alpha is reset to 1 while the view is already GONE, so it is fully opaque the
                // next time it is made visible.
                animate.alpha(1);
                decorView.setAnimation(null);

                // Clearing the listener stops this end callback from hiding the view again after
                // later animations on the same decor view.
                animate.setListener(null);
            }
        });

        // A 100 ms fade to full transparency; onAnimationEnd then hides the view.
        animate.setDuration(100);
        animate.alpha(0);
    }

    /**
     * Makes the activity window visible again.
     */
    public void setActivityVisible() {
        Activity topActivity = getActivity();
        Logger.d("AAAA getActivity : " + topActivity);
        topActivity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

}
