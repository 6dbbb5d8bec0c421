/*
 * Converts screen size and lengths between pixels and dp using the context's display metrics,
 * which are read anew on each call.
 */
package com.selromex.shanyan;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in px or dp, for the one-key login page layout.
 */
public class AbScreenUtils {

    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates, so 1080 px at density 2.75 is 392.7 and comes back as 392 dp.
        return isDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    public static int getScreenHeight(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isDp ? (int) (metrics.heightPixels / metrics.density) : metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
