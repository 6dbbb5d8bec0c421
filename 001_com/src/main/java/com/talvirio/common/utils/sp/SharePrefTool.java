/*
 * Stores and reads string nodes in a named SharedPreferences file, where every write also stamps
 * the file with a version id under the key SharePrefConfig.VERS_ID. Reads return a node only when
 * that stamped id equals the requested one, so one write under a new id hides everything written
 * under an older id. Missing nodes and nodes holding the DEF_VAR marker both come back as null.
 */
package com.talvirio.common.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.common.utils.StringUtil;

/**
 * sp配置工具
 *
 */
class SharePrefTool {

	/**
	 * 新增node至sp文件中
	 * 
	 * @param context
	 * @param preName
	 * @param nodeName
	 * @param nodeValue
	 * @param id
	 */
	static void putNodeToPre(Context context, String preName, String nodeName, String nodeValue, String id) {
		if ((context == null) || (StringUtil.isStringEmpty(preName)) || (StringUtil.isStringEmpty(nodeName)) || (nodeValue == null)) {
			return;
		}
		// The version stamp and the node are written in one commit, so the stamp always matches
		// the last write.
		SharedPreferences pre = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putString(SharePrefConfig.VERS_ID, id);
		edit.putString(nodeName, nodeValue);
		edit.commit();
	}

	/**
	 * 从sp文件中获取指定数据
	 * 
	 * @param context
	 * @param preName
	 * @param nodeName
	 * @param id
	 * @return
	 */
	static String getString(Context context, String preName, String nodeName, int id) {
		String rlt = null;
		if ((context == null) || (StringUtil.isStringEmpty(preName)) || (StringUtil.isStringEmpty(nodeName))) {
			return rlt;
		}
		SharedPreferences pre = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
		try {
			// A file never written has no stamp and reads as "0"; with SP_VERSION 1 that gives 0
			// != 1, so the result is null.
			int vid = Integer.parseInt(pre.getString(SharePrefConfig.VERS_ID, "0"));
			if (vid == id) { // 版本相同时取值
				rlt = pre.getString(nodeName, SharePrefConfig.DEF_VAR);
				if (SharePrefConfig.DEF_VAR.equals(rlt)) {
					rlt = null;
				}
			}
		} catch (NumberFormatException nfe) {
		} catch (ClassCastException cce) {
		}
		return rlt;
	}
}
