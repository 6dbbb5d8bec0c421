package com.talvirio.common.utils.sp;

import android.content.Context;

import com.talvirio.common.utils.StringUtil;

/**
 * 往sp 中存储数据
 *
 */
public class SharePrefSet {

	/**
	 * 设置 int类型 数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setIntParam(Context context, String name, String key, int value, int id) {
		setParam(context, name, key, String.valueOf(value), id);
	}

	/**
	 * 设置 double 数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setDoubleParam(Context context, String name, String key, double value ,int id) {
		setParam(context, name, key, String.valueOf(value), id);
	}

	/**
	 * 设置 String 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setStringParam(Context context, String name, String key, String value, int id) {
		setParam(context, name, key, value, id);
	}

	/**
	 * 设置 Boolean 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setBoolParam(Context context, String name, String key, boolean value, int id) {
		// Stored as "true" or "false", which the boolean getter reads back.
		setParam(context, name, key, String.valueOf(value), id);
	}

	/**
	 * 设置 Float 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setFloatParam(Context context, String name, String key, float value, int id) {
		setParam(context, name, key, String.valueOf(value), id);
	}

	/**
	 * 设置 Char 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setCharParam(Context context, String name, String key, char value, int id) {
		setParam(context, name, key, String.valueOf(value), id);
	}

	/**
	 * 设置 Long 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param value
	 * @param id
	 */
	public static void setLongParam(Context context, String name, String key, long value, int id) {
		setParam(context, name, key, String.valueOf(value), id);
	}

	/**
	 * 清空指定 key 的值
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param id
	 */
	public static void clearNode(Context context, String name, String key, int id) {
		// Clearing writes the "--" marker instead of removing the key. Reads treat it as absent,
		// so a real value of "--" cannot be stored and read back.
		setParam(context, name, key, SharePrefConfig.DEF_VAR, id);
	}

	/**
	 * 设置 值至sp 文件中
	 * 
	 * @param context
	 * @param preName
	 * @param nodeName
	 * @param nodeValue
	 * @param id
	 */
	private synchronized static void setParam(Context context, String preName, String nodeName, String nodeValue, int id) {
		// A null value or empty name is dropped silently; an empty string is still written.
		if ((context == null) || (StringUtil.isStringEmpty(preName)) || (StringUtil.isStringEmpty(nodeName)) || (nodeValue == null)) {
			return;
		}
		try {
			// The id is stored as text and read back with Integer.parseInt, so only int ids
			// round-trip. Write failures are swallowed.
			SharePrefTool.putNodeToPre(context, preName, nodeName, nodeValue, id + "");
		} catch (Exception localException) {
		}
	}
}
