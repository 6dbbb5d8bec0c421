package com.talvirio.center.sdk.widget;

import android.content.Context;

public class FloatViewManager {

    /**
     * volatile keeps getInstance's double-checked locking from handing another thread a partly
     * constructed instance.
     */
    private static volatile FloatViewManager mFloatViewManager;

    private ConfigurableFloatView floatView;

    private boolean isShowing = false;

    private FloatViewManager() {
    }

    public static FloatViewManager getInstance() {
        if (mFloatViewManager == null) {
            synchronized (FloatViewManager.class) {
                // This second check stops two threads that both saw null from each creating an
                // instance.
                if (mFloatViewManager == null) {
                    mFloatViewManager = new FloatViewManager();
                }
            }
        }

        return mFloatViewManager;
    }

    /**
     * Builds the ball for this activity, hidden until showFloatingView. A ball from an earlier
     * init is destroyed first.
     */
    public void init(final Context context){
        destroy();
        floatView = new ConfigurableFloatView(context);
    }

    /**
     * Loads the menu and shows the ball.
     */
    public void showFloatingView(){
        if (floatView != null) {
            floatView.openFloat();
            isShowing = true;
        }
    }

    public void hideFloatingView(){
        if (floatView != null) {
            floatView.hide();
            isShowing = false;
        }
    }

    public void destroy(){
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
            isShowing = false;
        }
    }

    /**
     * Refreshes the coupon red dot of a showing ball.
     */
    public void onCashCouponCount(){
        if (floatView != null && isShowing) {
            floatView.getCashCouponCount(false);
        }
    }
}
