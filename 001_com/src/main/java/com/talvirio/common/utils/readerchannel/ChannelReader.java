/*
 * Reads channel data stored as a UTF-8 JSON string under a fixed ID in an APK's signing block. The
 * JSON is turned into a string map, and the "xyxhchannel" entry is split out as the channel. Any
 * read or parse failure produces null.
 */
package com.talvirio.common.utils.readerchannel;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
  public static final String CHANNEL_KEY = "xyxhchannel";

  private ChannelReader() {
  }

  public static ChannelInfo get(final File apkFile) {
    final Map<String, String> info = getMap(apkFile);

    if (info == null) {
      return null;
    }

    final String channel = info.get(CHANNEL_KEY);
    // The channel key is removed, so the map handed to ChannelInfo holds only the other entries. A
    // missing key gives a null channel.
    info.remove(CHANNEL_KEY);
    return new ChannelInfo(channel, info);
  }

  /**
   * 读取渠道信息键值对
   * @param apkFile
   * @return
   */
  public static Map<String, String> getMap(final File apkFile) {
    try {
      final String json = getRaw(apkFile);

      if (json == null) {
        return null;
      }

      final JSONObject object = new JSONObject(json);
      final Iterator<?> iter = object.keys();
      final Map<String, String> map = new HashMap<String, String>();

      while (iter.hasNext()) {
        final String key = iter.next().toString();
        // Values are read with getString. A JSONException on any entry discards the whole map and
        // returns null.
        map.put(key, object.getString(key));
      }

      return map;
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String getRaw(final File apkFile) {
    // 渠道信息在 APK 签名块中的 ID
    return PayloadReader.getString(apkFile, 1903654775);
  }
}
