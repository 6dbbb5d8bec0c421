/*
 * Static checks on files and external storage; getStorageDirectory just forwards to
 * getExStoragePath.
 */
package com.talvirio.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * File and external-storage helpers.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        // A null path returns false instead of throwing.
        return path != null && new File(path).exists();
    }

    public static boolean isExistSdCard() {
        // Only the fully mounted state counts, so a card mounted read-only is reported as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getStorageDirectory() {
        return getExStoragePath();
    }
}
