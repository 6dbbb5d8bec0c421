package com.talvirio.common.utils.sp;

import android.content.Context;
import android.text.TextUtils;

/**
 * 往sp中取数据
 *
 */
public class SharePrefGet {

	/**
	 * 获取int类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static int getIntParam(Context context, String name, String key, int defvalue, int id) {
		// Missing, cleared or other-version values come back as null and keep defvalue. A stored
		// value that is not a valid int, such as "1.5", is swallowed by the catch and also yields
		// defvalue.
		int rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				rlt = Integer.parseInt(tmp);
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 获取long类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static long getLongParam(Context context, String name, String key, long defvalue, int id) {
		long rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				rlt = Long.parseLong(tmp);
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 获取char类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static char getCharParam(Context context, String name, String key, char defvalue, int id) {
		char rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				// An empty stored string makes charAt throw, so defvalue is returned; longer
				// strings give only their first char.
				rlt = tmp.charAt(0);
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 获取float类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static float getFloatParam(Context context, String name, String key, float defvalue, int id) {
		float rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				rlt = Float.parseFloat(tmp);
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 获取 Double 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static double getDoubleParam(Context context, String name, String key, double defvalue, int id) {
		double rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				rlt = Double.parseDouble(tmp);
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 获取boolean类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static boolean getBoolParam(Context context, String name, String key, boolean defvalue, int id) {
		boolean rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				// Only "true" or "1" give true. Any other stored text, including "TRUE", gives
				// false rather than defvalue.
				rlt = (("true".equals(tmp)) || ("1".equals(tmp)));
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 获取 String 类型数据
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param defvalue
	 * @param id
	 * @return
	 */
	public static String getStringParam(Context context, String name, String key, String defvalue, int id) {
		String rlt = defvalue;
		try {
			String tmp = getParam(context, name, key, id);
			if (tmp != null) {
				// A stored "--" never reaches here, since it is the cleared marker and reads as
				// null.
				rlt = tmp;
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * 根据版本号从 Sp 获取值
	 * 
	 * @param context
	 * @param name
	 * @param key
	 * @param id
	 * @return
	 */
	private synchronized static String getParam(Context context, String name, String key, int id) {
		// An empty name or key counts as absent, so every typed getter falls back to its default.
		if ((context == null) || (TextUtils.isEmpty(name)) || (TextUtils.isEmpty(key))) {
			return null;
		}
		return SharePrefTool.getString(context, name, key, id);
	}
}
