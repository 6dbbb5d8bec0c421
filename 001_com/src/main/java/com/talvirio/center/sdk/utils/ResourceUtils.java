/*
 * Turns a resource type and name into a resource id at runtime, from one of two sources chosen by
 * whether DataCenter holds Resources. When it does, lookups use those Resources with the fixed
 * package "com.talvirio.plugin.share"; otherwise they use the context's own resources and package.
 * Most getters go through getShareId and Resources.getIdentifier, while styleable lookups reflect
 * over the nested classes of that package's generated R class.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

import com.talvirio.center.sdk.DataCenter;

import java.lang.reflect.Field;

public class ResourceUtils {

    /**
     * Serves both as the getIdentifier package and as the prefix of the R class name whenever
     * DataCenter supplies Resources.
     */
    private static final String PACKAGE_NAME = "com.talvirio.plugin.share";

    /**
     * 获取layout资源
     */
    public static int getLayoutId(Context context, String layoutname) {
        return getShareId(context, "layout", layoutname);
    }

    /**
     * 获取string资源
     */
    public static int getStringId(Context context, String stringname) {
        return getShareId(context, "string", stringname);
    }

    /**
     * 获取drawable资源
     */
    public static int getDrawableId(Context context, String drawablename) {
        return getShareId(context, "drawable", drawablename);
    }

    /**
     * 获取style资源
     */
    public static int getStyleId(Context mContext, String stylename) {
        return getShareId(mContext, "style", stylename);

    }

    /**
     * 获取styleable资源
     */
    public static int getStyleableId(Context mContext, String stylename) {
        return getShareId(mContext, "styleable", stylename);

    }

    /**
     * 获取styleable资源数组
     */
    public static int[] getStyleableArrayId(Context mContext, String stylename) {
        // getIdentifier returns only an int, so an int[] has to come from the R class by
        // reflection.
        return getStyleableArray(mContext, stylename);

    }

    /**
     * 获取anim资源
     */

    public static int getAnimId(Context mContext, String animname) {
        return getShareId(mContext, "anim", animname);

    }

    /**
     * 获取id资源
     */
    public static int getId(Context mContext, String idname) {
        return getShareId(mContext, "id", idname);
    }

    /**
     * 获取Color资源
     */
    public static int getColorId(Context mContext, String colorId) {
        return getShareId(mContext, "color", colorId);
    }

    /**
     * Finds the nested class of R whose simple name equals type, for example "styleable" for
     * R.styleable, then a public field named name. It returns the boxed field value, or null when
     * the class or field is missing or the lookup throws; with neither DataCenter resources nor a
     * context, Class.forName fails and null is returned.
     */
    private static Object getResourceId(Context mContext, String name, String type) {
        String className = "";
        if (DataCenter.getInstance().getResources() != null) {
            className = PACKAGE_NAME + ".R";
        } else if (mContext != null) {
            className = mContext.getPackageName() + ".R";
        }

        try {
            Class clz = Class.forName(className);
            Class[] classes = clz.getClasses();
            for (Class clazz : classes) {
                if (clazz.getSimpleName().equals(type)) {
                    for (Field field : clazz.getFields()) {
                        if (field.getName().equals(name)) {
                            // Null receiver, because R fields are static.
                            return field.get(null);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getStyleable(Context mContext, String name) {
        // A null result from getResourceId makes this unboxing throw NullPointerException.
        return (int) getResourceId(mContext, name, "styleable");
    }

    public static int[] getStyleableArray(Context mContext, String name) {
        // Null passes through the cast when nothing is found.
        return (int[]) getResourceId(mContext, name, "styleable");
    }

    public static String getValueStringByResId(Context context, String resName) {
        // An unknown name gives id 0, which makes getString throw.
        return context.getString(getStringId(context, resName));
    }
    /**
     * 获取资源id
     */
    public static int getShareId(Context context, String type, String stylename) {
        Resources resources = DataCenter.getInstance().getResources();
        int id = 0;
        try {
            String packageName = "";
            // Example: with no DataCenter resources, getStringId(ctx, "a") looks up string "a" in
            // ctx's own package.
            if (resources == null && context != null) {
                resources = context.getResources();
                packageName = context.getPackageName();
            } else {
                if (context != null)
                    packageName = PACKAGE_NAME;
            }
            // If both the resources and the context are null, this call throws
            // NullPointerException, which is caught, and 0 is returned.
            id = resources.getIdentifier(stylename, type, packageName);
        }catch (Exception e){
            e.printStackTrace();
        }

        return id;
    }
}
