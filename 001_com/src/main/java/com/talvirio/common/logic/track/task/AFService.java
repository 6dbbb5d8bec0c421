/*
 * Wraps the AppsFlyer SDK behind three static calls: one-time start-up, event logging and reading
 * the AppsFlyer user id. initAF must run before the others for events to be sent; logEvent only
 * reports the send outcome to the log and returns nothing to the caller.
 */
package com.talvirio.common.logic.track.task;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Map;

public class AFService {

    public static void initAF(Application application, String afDevKey) {
        // Both checks return without throwing, so a bad setup only leaves AppsFlyer unstarted and
        // shows up as an error log.
        if (application == null) {
            XHHDLogger.getInstance().e("application为空，AppsFlyer无法初始化");
            return;
        }
        if (StringUtil.isStringEmpty(afDevKey)) {
            XHHDLogger.getInstance().e("AF_DEV_KEY为空，AppsFlyer无法初始化");
            return;
        }
        try {
            XHHDLogger.getInstance().e("====initAF=======");
            // The key is trimmed, so a key pasted with a trailing space or newline still works;
            // null is passed as the conversion listener.
            AppsFlyerLib.getInstance().init(afDevKey.trim(), null, application);
            AppsFlyerLib.getInstance().start(application);
            // AppsFlyer debug output is on only when XHHDLogger logging is open, so one switch
            // controls both.
            AppsFlyerLib.getInstance().setDebugLog(XHHDLogger.getInstance().isOpenLog());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends asynchronously; the listener only logs, success with the values as JSON and failure
     * with AppsFlyer's code and text.
     */
    public static void logEvent(Context context, final String eventName, final Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                XHHDLogger.getInstance().i("logEvent onSuccess," +
                        " eventName : " + eventName + "; " +
                        "eventValues : " + GsonUtil.mapToJson(eventValues));
            }

            @Override
            public void onError(int i, String s) {
                XHHDLogger.getInstance().i("logEvent failed to be sent," +
                        " eventName : " + eventName + "; " +
                        "Error code: " + i + "; "
                        + "Error description: " + s);
            }
        });
    }

    public static String getDeviceId(Context context) {
        // Returns the AppsFlyer-assigned user id, not a hardware identifier.
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        XHHDLogger.getInstance().d("appsFlyerId : " + appsFlyerId);
        return appsFlyerId;
    }
}
