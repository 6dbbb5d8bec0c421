/*
 * Looks up Android resource ids by type and name, either through Resources.getIdentifier or by
 * reflecting over the app's generated R class. Each typed getter passes a type string such as
 * "layout" or "color" to one of the two getShareId overloads. The Context overload picks the
 * package to search from the Context's class. The Resources overload always searches the fixed
 * plugin package. Failed lookups return 0 from getShareId and null from getResourceId.
 */
package com.talvirio.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * 反射获取资源id
 */
public class ResourceUtils {
    /**
     * Package searched when a Resources object is given, or when the Context is the proxy activity
     * named below.
     */
    private static final String PACKAGE_NAME = "com.talvirio.plugin.share";
    // 当前Context为此代理Activity时，从插件包名下查找资源
    private static final String CONTEXT_CLASS = "com.talvirio.gamesdk.plugin.loader.ProxyActivity";

    /**
     * Each getter pair differs only in where the package comes from: the Context overload resolves
     * it per call, while the Resources overload always uses PACKAGE_NAME.
     */
    public static int getLayoutId(Context context, String layoutName) {
        return getShareId(context, "layout", layoutName);
    }

    public static int getLayoutId(Resources resources, String layoutName) {
        return getShareId(resources, "layout", layoutName);
    }

    public static int getStringId(Context context, String stringName) {
        return getShareId(context, "string", stringName);
    }

    public static int getStringId(Resources resources, String stringName) {
        return getShareId(resources, "string", stringName);
    }

    public static int getDrawableId(Context context, String drawableName) {
        return getShareId(context, "drawable", drawableName);
    }

    public static int getDrawableId(Resources resources, String drawableName) {
        return getShareId(resources, "drawable", drawableName);
    }

    public static int getStyleId(Context context, String styleName) {
        return getShareId(context, "style", styleName);
    }

    public static int getStyleId(Resources resources, String styleName) {
        return getShareId(resources, "style", styleName);
    }

    /**
     * Returns the int id of one styleable entry via getIdentifier; the int[] attribute group is
     * reached through getStyleableArrayId, which uses reflection instead.
     */
    public static int getStyleableId(Context context, String styleableName) {
        return getShareId(context, "styleable", styleableName);
    }

    public static int getStyleableId(Resources resources, String styleableName) {
        return getShareId(resources, "styleable", styleableName);
    }

    /**
     * Searches the R class of context's own package, even when context is the proxy activity.
     */
    public static int[] getStyleableArrayId(Context context, String stylesName) {
        return getStyleableArray(context, stylesName);
    }

    public static int getAnimId(Context context, String animName) {
        return getShareId(context, "anim", animName);
    }

    public static int getAnimId(Resources resources, String animName) {
        return getShareId(resources, "anim", animName);
    }

    public static int getId(Context context, String idName) {
        return getShareId(context, "id", idName);
    }

    public static int getId(Resources resources, String idName) {
        return getShareId(resources, "id", idName);
    }

    public static int getColorId(Context context, String colorName) {
        return getShareId(context, "color", colorName);
    }

    public static int getColorId(Resources resources, String colorName) {
        return getShareId(resources, "color", colorName);
    }

    /**
     * 通过反射读取应用R类中指定类型的资源值
     */
    private static Object getResourceId(Context context, String valueName, String valueType) {
        // Builds the class name from the package. For example, package com.example gives
        // com.example.R. It then finds the nested class whose simple name equals valueType, such
        // as R.styleable, and reads the public field named valueName.
        Object value = null;
        String name = context.getPackageName() + ".R";
        try {
            Class<?>[] classes = Class.forName(name).getClasses();
            for (Class<?> clazz : classes) {
                // The loop stops after the first nested class with a matching name even when no
                // field matched, leaving value null.
                if (clazz.getSimpleName().equals(valueType)) {
                    for (Field field : clazz.getFields()) {
                        if (field.getName().equals(valueName)) {
                            // The R fields are static, so no instance is passed to get.
                            value = field.get(null);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getStyleable(Context context, String name) {
        // Unboxing throws NullPointerException when the R class or name is not found, and
        // ClassCastException if the field is an int[]; the array variant below returns null in the
        // first case.
        return (int) getResourceId(context, name, "styleable");
    }

    public static int[] getStyleableArray(Context context, String name) {
        return (int[]) getResourceId(context, name, "styleable");
    }

    /**
     * 返回res/value/values.xml中的字符串内容
     */
    public static String getValueStringByResId(Context context, String resId) {
        int id = ResourceUtils.getStringId(context, resId);
        // An id of 0 from a failed lookup makes getString throw Resources.NotFoundException.
        return context.getString(id);
    }

    /**
     * 返回res/value/values.xml中的字符串内容
     */
    public static String getValueStringByResId(Context context, Resources resources, String resId) {
        int id = ResourceUtils.getStringId(resources, resId);
        // The id is looked up in PACKAGE_NAME through resources but read through context, so
        // context must be able to resolve ids from that package.
        return context.getString(id);
    }

    public static int getShareId(Context context, String type, String resourceName) {
        int resId = 0;
        // A null Context returns 0, the same value getIdentifier gives when nothing matches.
        if (context != null) {
            try {
                // Compares the exact runtime class name, so a subclass of the proxy activity falls
                // back to its own package name.
                String packName = TextUtils.equals(CONTEXT_CLASS, context.getClass().getName()) ? PACKAGE_NAME : context.getPackageName();
                Resources resources = context.getResources();
                resId = resources.getIdentifier(resourceName, type, packName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    public static int getShareId(Resources resources, String type, String resourceName) {
        int resId = 0;
        try {
            // resources is not checked for null; a null argument throws inside the try, is
            // printed, and 0 is returned.
            resId = resources.getIdentifier(resourceName, type, PACKAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
