/*
 * Stores and reads string preferences in a private file, tagging each file with one "id" entry
 * that a read must match.
 */
package com.talvirio.center.sdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.common.utils.StringUtil;

class SharePrefTool {

    /**
     * Writes the id and the value in one commit. Because the id is kept per file, writing with a
     * new id makes every earlier key in that file unreadable under the old id.
     */
    static void putNodeToPre(Context context, String name, String key, String value, String id) {

        if (context == null || StringUtil.isStringEmpty(name) || StringUtil.isStringEmpty(key) || value == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString("id", id);
        editor.putString(key, value);
        editor.commit();
    }

    static String getString(Context context, String name, String key, int id) {
        String result = null;
        if (context != null && !StringUtil.isStringEmpty(name) && !StringUtil.isStringEmpty(key)) {
            SharedPreferences pre = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            try {
                // A file with no id reads as "0". A non-numeric or non-string id is caught, and
                // the method returns null.
                if (Integer.parseInt(pre.getString("id", "0")) == id) {
                    result = pre.getString(key, null);
                }
            } catch (NumberFormatException e) {
            } catch (ClassCastException e) {
            }

        }
        return result;
    }
}
