package com.dalralor.sdk.framework.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Resource lookup by name in the app package, screen orientation and asset images.
 */
public class CommonUtil {

    /**
     * @return the id of a resource by name and type, or 0 when it does not exist
     */
    public static int getResourcesID(String name, String type, Context ctx) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static boolean isScreenLandscape(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOriatationPortrait(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @return the decoded image of an asset, or null when it cannot be read
     */
    public static Bitmap getImageFromAssetsFile(Context ctx, String assetPath) {
        try (InputStream in = ctx.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringByName(String name, Context ctx) {
        return ctx.getString(getResourcesID(name, "string", ctx));
    }
}
