/*
 * Reads device identifiers and network state from Android system services. getImei, getIpAddress
 * and getNetType catch failures and return "" or "none" instead. getDeviceId chains the identifier
 * getters, and getMac and getPhoneModel forward to EncryptUtils. The install's UUID is kept in the
 * xianyugame_device preferences under the key udid.
 */
package com.talvirio.common.utils.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvirio.center.sdk.utils.EncryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identifiers and network state.
 */
public class DeviceUtils {
    private static final String PREFS = "xianyugame_device";
    /**
     * Static and shared across the process; only initOaid writes it, and only with the empty
     * string.
     */
    private static String oaid = "";

    /**
     * No OAID provider ships with the SDK, so the OAID stays empty and getDeviceId falls back to
     * the other identifiers.
     */
    public static void initOaid(Context context) {
        oaid = "";
    }

    /**
     * OAID, else IMEI, else Android id, else the UDID of this install.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String id = getImei(context);
        // TextUtils.isEmpty treats null and "" the same. This matters because getImei returns ""
        // when no IMEI is available, while getAndroidId can return null.
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }
        // The stored UUID ends the chain. For example, with no phone-state permission and a null
        // Android id, the result is the UUID from getUDID.
        return TextUtils.isEmpty(id) ? getUDID(context) : id;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return EncryptUtils.getMac(context);
    }

    /**
     * A random id made on the first call and kept in the preferences.
     */
    public static String getUDID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String udid = sp.getString("udid", null);
        // Null, not an empty string, marks the first call. The UUID is then saved with apply,
        // which writes in the background while this call returns it at once. Clearing app data
        // removes the file, so a new UUID is made.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            sp.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    /**
     * @return the IMEI, or "" without the phone-state permission
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this call throws SecurityException, which the
            // catch below turns into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIpAddress(Context context) {
        try {
            // Walks every interface and address in the order the system lists them, and returns
            // the first non-loopback address that is 4 bytes long, i.e. IPv4. IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface has an IPv4 address, or when the lookup throws, for example
        // when getNetworkInterfaces fails.
        return "";
    }

    /**
     * @return "wifi", "2g", "3g", "4g", "5g", "mobile" or "none"
     */
    @SuppressLint("MissingPermission")
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, is reported as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Wi-Fi is matched by type first. Every other type, Ethernet included, goes to the
            // subtype switch, and an unknown subtype ends as "mobile".
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Only the listed subtypes map to a generation. Others, such as HSPA or EVDO_A, fall
            // through to "mobile".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "mobile";
            }
        } catch (Exception e) {
            // Any failure, such as a missing network-state permission, is also reported as "none".
            return "none";
        }
    }

    public static String getPhoneModel() {
        return EncryptUtils.getPhoneModel();
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
