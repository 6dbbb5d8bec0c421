/*
 * Reads configuration for the SDK: text and properties files from assets, manifest meta-data, the
 * clipboard, and channel names stored in the APK. Most readers catch their own exceptions, log
 * them through XHHDLogger, and return null or an empty string, so callers test for those values
 * instead of handling exceptions. Both clipboard methods run their work through
 * Activity.runOnUiThread. getSystemKeyboard also blocks its caller until the UI thread has
 * produced the text.
 */
package com.talvirio.common.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.common.utils.readerchannel.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取配置文件、meta-data、剪切板及渠道信息的工具类，读取失败时返回null
 */
public class SdkTools {

    /**
     * 获取assets目录下的配置文件(JSON) --直接传入文件名
     *
     * @param assetsFile 配置文件名，比如"config.json" --必须带上后缀名
     */
    public static String getAssetConfigs(Context context, String assetsFile) {
        String jsonString = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(assetsFile), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators and none are added back. For example, the lines
            // "{", "\"a\":1" and "}" are joined into {"a":1}.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            jsonString = stringBuilder.toString();
        } catch (Exception e) {
            // On failure jsonString stays null; a file that exists but is empty yields an empty
            // string instead.
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } finally {
            // Closing the BufferedReader also closes the wrapped reader, so the second close has
            // no effect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
        return jsonString;
    }

    /**
     * 获取assets目录下的配置文件(properties) --只需要传入文件名
     *
     * @param assetsPropertiesFile 配置文件名，比如"config.properties" --必须带上后缀名
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
        Map<String, String> assetPropConfig = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(assetsPropertiesFile), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);

            Properties properties = new Properties();
            // Loading from a UTF-8 Reader lets the file hold non-ASCII text directly, without
            // escapes.
            properties.load(bufferedReader);

            assetPropConfig = new HashMap<String, String>();
            Set<String> objects = properties.stringPropertyNames();
            for (Object object : objects) {
                // The value is looked up with the trimmed and replaced key. If that processing
                // changes a key, getProperty returns null, trim throws, and the whole result
                // becomes null.
                String key = ReplaceUnicodeUtils.replaceAll(object.toString().trim());
                String value = ReplaceUnicodeUtils.replaceAll(properties.getProperty(key).trim());
                // Only the first value seen for a processed key is kept; iteration order over the
                // name set is unspecified.
                if (!assetPropConfig.containsKey(key)) {
                    assetPropConfig.put(key, value);
                }
            }
        } catch (Exception e) {
            // Any failure discards the partly filled map, so callers get either a complete map or
            // null.
            assetPropConfig = null;
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
        return assetPropConfig;
    }

    /**
     * 获取metadata内的值
     */
    public static String getMetaData(Context ctx, String key) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null && ai.metaData.containsKey(key)) {
                // Concatenating with "" turns any stored type into text. For example, an integer
                // meta-data value 100 becomes "100".
                return ai.metaData.get(key) + "";
            } else {
                // A missing key is logged and then reaches the null return below, just like an
                // exception.
                XHHDLogger.getInstance().setTesting(4086, 2, "The meta-data key is not exists." + key);
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        }

        return null;
    }

    /**
     * 复制内容到剪切板
     */
    public static void copyToClipBoard(final Activity activity, final String copyStr) {
        // The clipboard is written on the UI thread, and this method returns before the copy has
        // happened.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                systemService.setText(copyStr);
            }
        });
    }

    /**
     * 获取剪切板存储的内容
     */
    public static String getSystemKeyboard(final Activity activity) {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (Build.VERSION.SDK_INT >= 11) {
                    ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // An empty clipboard yields "" rather than null.
                    if (systemService.hasText()) {
                        return systemService.getText().toString();
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        });
        // task.get blocks the calling thread until the UI thread runs the task. When called on the
        // UI thread itself, runOnUiThread runs the task at once, so get does not wait.
        activity.runOnUiThread(task);

        try {
            return task.get();
        } catch (InterruptedException e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } catch (ExecutionException e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        }
        // Both interruption and an exception thrown inside call end here with an empty string.
        return "";
    }

    /**
     * 从APK的META-INF目录中以channelName开头的文件名解析打包渠道
     */
    public static String getLogicChannel(Context context, String channelName) {

        // sourceDir is the installed APK path, which is opened as a zip so its entry names can be
        // scanned.
        String filePath = context.getApplicationInfo().sourceDir;
        String key = "META-INF/" + channelName;
        String channel = null;

        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(filePath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name starts with META-INF/ plus channelName is used, in
                // the zip's entry order.
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(channel)) {
                // Everything up to the first underscore is dropped. With channelName "chan", the
                // entry META-INF/chan_abc_1 gives "abc_1". An entry with no underscore, or only a
                // trailing one, leaves fewer than two parts and returns null.
                String[] split = channel.split("_");
                if (split != null && split.length >= 2) {
                    channel = channel.substring(split[0].length() + 1);
                    return channel;
                }
            }


        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                    zipfile = null;
                } catch (Exception e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
        return null;
    }

    /**
     * 返回渠道号
     */
    public static String getChannelStr(Context context) {
        String channel = "";
        try {
            // The channel is the map value under the key xyxhchannel; a missing key returns null
            // rather than the empty default, while a null map keeps "".
            Map<String, String> wlChannel = WalleChannelReader.getChannelInfoMap(context);
            if (wlChannel != null) {
                channel = wlChannel.get("xyxhchannel");
            }
            XHHDLogger.getInstance().e("getChannelS channel : " + channel);
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "getChannelS-------------------->>>>>>>>" + e.toString());
        }
        return channel;
    }

}
