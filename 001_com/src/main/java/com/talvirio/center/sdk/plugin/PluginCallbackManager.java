/*
 * Bridges to an optional plugin class that is loaded by name through reflection. initCallback must
 * run first: it loads the class and creates one instance through its public no-arg constructor.
 * Each show method then looks up the same-named method on that class and invokes it on the stored
 * instance. When loading failed, pluginClass is null and every show method returns without doing
 * anything.
 */
package com.talvirio.center.sdk.plugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PluginCallbackManager {

    /**
     * Resolved at runtime by Class.forName, so it must match the plugin class's fully qualified
     * name exactly.
     */
    private final String pluginName="com.talvirio.plugin.share.CallbackFuseCenter";
    private Class<?> pluginClass;
    private Object object;

    /**
     * Holder idiom: INSTANCE is created only when the nested class is first touched, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    public static PluginCallbackManager getInstance() {
        return PluginCallbackManagerInstance.INSTANCE;
    }

    private static class PluginCallbackManagerInstance {
        private static final PluginCallbackManager INSTANCE = new PluginCallbackManager();
    }

    private PluginCallbackManager() {
    }

    public void initCallback() {
        try {
            this.pluginClass = Class.forName(pluginName);
            Constructor<?> constructor = pluginClass.getConstructor();
            object = constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing pluginClass is what turns the show methods into no-ops after a failed load
            // or construction.
            this.pluginClass = null;
        }
    }

    public void showH5WebView(String url, String title) {
        if (this.pluginClass == null) {
            return;
        }

        try {
            // getDeclaredMethod plus setAccessible lets a non-public plugin method be called. The
            // lookup is repeated on every call, and any failure is only printed.
            Method method = this.pluginClass.getDeclaredMethod("showH5WebView", String.class, String.class);
            method.setAccessible(true);
            method.invoke(object, url, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCustomerCenter() {
        if (this.pluginClass == null) {
            return;
        }

        try {
            Method method = this.pluginClass.getDeclaredMethod("showCustomerCenter");
            method.setAccessible(true);
            method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showVerified() {
        if (this.pluginClass == null) {
            return;
        }

        try {
            Method method = this.pluginClass.getDeclaredMethod("showVerified");
            method.setAccessible(true);
            method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
