/*
 * Reads the device's MAC address and model. getMac first asks WifiManager for the address. When it
 * gets the placeholder address, or no context is given, it falls back to getLocalMacAddressFromIp.
 * That method tries the wlan0 interface through getNewMac and then the interface that holds the
 * first non-loopback IPv4 address. Errors are logged rather than thrown, and getMac returns ""
 * when an exception reaches it.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class EncryptUtils {

	private static final String NULL = "";
	private static final String NIF_NAME = "wlan0";
	/** 无法获取真实MAC时系统返回的占位地址 */
	private static final String FALSE_MAC = "02:00:00:00:00:00";

	public static String getMac(Context context) {
		try {
			if (context != null) {
				WifiManager wifiManager = (WifiManager) context
						.getApplicationContext().getSystemService(
								Context.WIFI_SERVICE);
				WifiInfo wi = wifiManager.getConnectionInfo();
				// The system reports the placeholder when the real address is hidden, so only the
				// interface lookups can then find a value.
				if (FALSE_MAC.equals(wi.getMacAddress())) {
					return getLocalMacAddressFromIp();
				} else {
					return wi.getMacAddress();
				}
			} else {
				return getLocalMacAddressFromIp();
			}

		} catch (Exception e) {
			Logger.e("==getMAC err : " + e.toString());
		}

		return NULL;
	}

	/** 根据IP地址获取MAC地址 */
	public static String getLocalMacAddressFromIp() {
		// getNewMac's result overwrites this initial value. If the fallback then throws
		// SocketException, the method returns the null from getNewMac.
		String strMacAddr = "02:00:00:00:00:00";
		try {
			strMacAddr = getNewMac();
			if (strMacAddr == null) {
				// No wlan0 MAC: the interface-by-IP lookup below runs instead.
				throw new SocketException(NIF_NAME);
			}
		} catch (Exception e) {
			// The interface-by-IP lookup runs when getNewMac finds no MAC or throws.
			try {
				// 获取本机IP地址
				InetAddress ip = getLocalInetAddress();
				// 获得网络接口对象
				byte[] macAddr = NetworkInterface.getByInetAddress(ip)
						.getHardwareAddress();
				// 将MAC地址拼装成字符串
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < macAddr.length; i++) {
					if (i != 0) {
						buf.append(':');
					}
					// mac[i] & 0xFF 是为了把byte转化为正整数
					String s = Integer.toHexString(macAddr[i] & 0xFF);
					// Adding 0 to a string prefixes "0", so byte 0x0A gives "a", then "0a", which
					// is uppercased to "0A" below.
					buf.append(s.length() == 1 ? 0 + s : s);
				}
				// 转换为大写并返回
				strMacAddr = buf.toString().toUpperCase();
			} catch (SocketException socketException) {
				Logger.e("getLocalMacAddressFromIp==e:" + e.toString());
			}
		}
		return strMacAddr;
	}

	private static String getNewMac() {
		String strMac = null;
		try {
			List<NetworkInterface> all = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			if (all == null) {
				return null;
			}
			for (NetworkInterface nif : all) {
				// Only the interface named wlan0 is read, and the loop returns at the first match.
				if (!nif.getName().equalsIgnoreCase(NIF_NAME))
					continue;
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return null;
				}
				StringBuilder mac = new StringBuilder();
				for (byte b : macBytes) {
					// %02X on a Byte prints its unsigned value, so -1 becomes "FF:". The trailing
					// colon is removed afterwards.
					mac.append(String.format("%02X:", b));
				}
				if (mac.length() > 0) {
					mac.deleteCharAt(mac.length() - 1);
				}
				return mac.toString();
			}
		} catch (Exception e) {
			Logger.e("==getNewMac:" + e.getMessage());
		}
		return strMac;
	}

	/**
	 * 获取移动设备本地IP
	 */
	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			// 列举
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface
					.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {// 是否还有元素
				NetworkInterface ni = en_netInterface.nextElement();// 得到下一个元素
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到一个ip地址的列举
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					// The first address that is not loopback and has no ':' (an IPv4 address) is
					// kept. Any other address is reset to null, so a rejected last address is not
					// returned.
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
						break;
					else
						ip = null;
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			Logger.e("==getLocalInetAddress:" + e.toString());
		}
		return ip;
	}

	public static String getPhoneModel() {
		String phoneModel = NULL;
		try {
			// This is the model name the system reports for the device.
			phoneModel = Build.MODEL;
			Logger.i("==getPhoneModel:" + phoneModel);
		} catch (Exception e) {
			Logger.e("==getPhoneModel " + e.toString());
		}
		return phoneModel;
	}

}
