package com.dalralor.sdk.s.app.floatball;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Looks after the float ball's menu on the game's page: while the float window is open the menu
 * is folded away.
 */
public class FloatBallManager {
    private static FloatBallManager instance;
    private Activity activity;

    public static synchronized FloatBallManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatBallManager();
        }
        instance.activity = activity;
        return instance;
    }

    public void onFloatWindowOpened() {
        fold(activity.getWindow().getDecorView());
    }

    private static void fold(View view) {
        if (view instanceof FloatMenuView) {
            view.setVisibility(View.GONE);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fold(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
