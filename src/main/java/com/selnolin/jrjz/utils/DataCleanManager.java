/*
 * Walks the internal cache directory, and the external one only while external storage reports
 * mounted. It either sums file lengths recursively or deletes contents depth first. A byte total
 * is turned into a short string by dividing by 1024 per unit step and rounding to two places. The
 * cache directories themselves are never removed, only what they hold.
 */
package com.selnolin.jrjz.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (the internal cache and, when external storage
 * is mounted, the external one; downloaded images are cached there).
 */
public class DataCleanManager {

    /**
     * The size of both cache folders as a readable string, e.g. "0k", "12.5KB", "3.21MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null here; getFolderSize counts null as zero.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null on an I/O error, and the folder is then left as it is.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are deleted first because File.delete fails on a directory that is not
            // empty. A file that still cannot be deleted is skipped without notice.
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0k";
        }
        // Example: 3,366,000 bytes gives 3287.11 KB, then 3.21 MB, which is under 1 GB, so the
        // result is "3.21MB".
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return round(gigaByte) + "GB";
        }
        return round(teraBytes) + "TB";
    }

    private static String round(double value) {
        // stripTrailingZeros can leave an exponent, since 10.00 becomes 1E+1. toPlainString turns
        // that back into "10", so 10240 bytes reads "10KB".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
                .toPlainString();
    }
}
