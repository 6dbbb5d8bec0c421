/*
 * Stand-in for the AppsFlyer attribution SDK (an ad-attribution service that is not rebuilt here).
 * It keeps the events it is given, in order, and sends nothing.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    private String devKey;
    private boolean debugLog;
    private String uid;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The conversion listener and context are ignored here, so no attribution callback ever comes,
     * unlike AppsFlyer, which delivers conversion data to that listener.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    /**
     * This does nothing in the stub; in AppsFlyer, start begins the SDK's session and sends
     * events.
     */
    public void start(Context context) {
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        synchronized (events) {
            events.add(new java.util.AbstractMap.SimpleImmutableEntry<String, Map<String, Object>>(eventName,
                    eventValues == null ? Collections.<String, Object>emptyMap() : new LinkedHashMap<>(eventValues)));
        }
        if (debugLog) {
            Log.d("AppsFlyer", eventName + " " + eventValues);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return uid;
    }

    /** The events kept so far, oldest first. */
    public List<Map.Entry<String, Map<String, Object>>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
