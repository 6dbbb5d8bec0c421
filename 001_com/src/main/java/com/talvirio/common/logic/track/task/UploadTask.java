/*
 * Turns a tracking event into a key/value map and sends it through AFService.logEvent. The bean
 * overload merges the caller's bean into one static cached bean, fills it with per-call network
 * and time data, and serializes it. The JSON overload sends its map as parsed, with none of that
 * enrichment.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.TimeUtils;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UploadTask {

    /**
     * Skips the cached bean entirely: no IP, network, time or device fields are added.
     */
    public static void logEvent(Context context, String eventName, String uploadBeanJson) {
        AFService.logEvent(context, eventName, GsonUtil.jsonToMap(uploadBeanJson));
    }

    /**
     * Shared by every call and built lazily; device fields are set once, while all other fields
     * are overwritten on each call.
     */
    private static UploadBean mUploadBean;

    public static void logEvent(Context context, String eventName, UploadBean uploadBean) {
        // The first call builds the bean, and later calls reuse it without reading the device id,
        // model, OS version or user agent again.
        if (null == mUploadBean) {
            initUploadBean(context);
        }

        // IP, network and time are refreshed on every event because they can change between
        // events.
        mUploadBean.setIp(DeviceUtils.getIpAddress(context));
        mUploadBean.setNetwork(DeviceUtils.getNetType(context));
        mUploadBean.setTime(String.valueOf(TimeUtils.getCurrentTimeInLong()));

        // The caller's bean must be non-null: its getters are read here without a check.
        mUploadBean.setGameId(uploadBean.getGameId());
        mUploadBean.setCid(uploadBean.getCid());
        mUploadBean.setChannel(uploadBean.getChannel());
        mUploadBean.setRoleId(uploadBean.getRoleId());
        mUploadBean.setXyid(uploadBean.getXyid());
        mUploadBean.setServerId(uploadBean.getServerId());
        mUploadBean.setSdkVersion(uploadBean.getSdkVersion());
        mUploadBean.setVersion(uploadBean.getVersion());

        String desc;
        try {
            // UTF-8 is always available on Java platforms, so the fallback text is not expected in
            // practice.
            desc = URLEncoder.encode(uploadBean.getDesc(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            desc = "UnsupportedEncoding";
        }
        mUploadBean.setDesc(desc);

        AFService.logEvent(context, eventName, makeEventMap(mUploadBean));
    }

    private static Map<String, Object> makeEventMap(UploadBean uploadBean) {
        // fallback map, kept only if the conversion below fails
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("defalut", "0");
        try {
            eventValue = GsonUtil.toMap(uploadBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventValue;
    }

    private static void initUploadBean(Context context) {
        mUploadBean = new UploadBean();


        // type is fixed at "0", and the OS version gets an "Android " prefix, for example "Android
        // 13".
        mUploadBean.setType("0");
        mUploadBean.setDeviceNo(DeviceUtils.getDeviceId(context));
        mUploadBean.setModel(DeviceUtils.getPhoneModel());
        mUploadBean.setOsVersion("Android " + DeviceUtils.getOsVersion(context));
        mUploadBean.setUserAgent(Ut.getUserAgent());
    }

}
