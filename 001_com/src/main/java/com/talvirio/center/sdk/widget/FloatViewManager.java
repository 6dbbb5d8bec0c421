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

    public void init(final Context context){

    }

    public void showFloatingView(){

    }

    public void hideFloatingView(){
    }

    public void destroy(){

    }

    public void onCashCouponCount(){

    }
}
