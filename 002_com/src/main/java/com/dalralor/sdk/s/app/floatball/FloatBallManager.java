package com.dalralor.sdk.s.app.floatball;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalralor.sdk.confuse.core.SdkCore;
import com.dalralor.sdk.framework.interfaces.ResultCallback;
import com.dalralor.sdk.framework.interfaces.SdkResultCallback;
import com.dalralor.sdk.framework.utils.LogUtil;

/**
 * Puts the float ball's menu on the game's page and looks after it: while the float window is
 * open the menu is folded away, and it shows again when the window closes.
 */
public class FloatBallManager {
    private static FloatBallManager instance;
    private Activity activity;
    private FloatMenuView menu;

    public static synchronized FloatBallManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatBallManager();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * The game's one call for the float ball: the SDK core loads the float configuration and keeps
     * the switch-account callback, then one menu goes on the game's page.
     */
    public void showFloatBall(SdkResultCallback switchUserCallback) {
        final Activity page = activity;
        SdkCore.getInstance().loadFloatConfig(page, switchUserCallback, new ResultCallback() {
            @Override
            public void onSuccess() {
                if (menu != null && menu.getParent() != null) {
                    ((ViewGroup) menu.getParent()).removeView(menu);
                }
                menu = new FloatMenuView(page);
                page.addContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("float configuration not loaded: " + msg);
            }
        });
    }

    public void onFloatWindowOpened() {
        fold(activity.getWindow().getDecorView());
    }

    /** Shows the menu folded by the float window again. */
    public static synchronized void onFloatWindowClosed() {
        if (instance != null && instance.menu != null) {
            instance.menu.setVisibility(View.VISIBLE);
        }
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
