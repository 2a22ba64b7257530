/*
 * Static helpers that hold no state, except isFastClick, which keeps the time of its last call in
 * a static field shared by every caller. getTotalCacheSize and clearAllCache cover the same two
 * places: the internal cache folder, plus the external one only while external storage is mounted.
 * They walk folders recursively through getFolderSize and deleteDir. Byte counts become text
 * through getFormatSize and format.
 */
package com.elritia.cloud.product.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Small static helpers: string and input checks, dates, screen and version data, files and the
 * cache.
 */
public class Tools {

    /**
     * One timestamp for the whole process, so a call from any screen counts toward the next call
     * from any other.
     */
    private static long lastClickTime;

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(String s) {
        // Only null and "" are empty; a string of spaces is not.
        return s == null || s.length() == 0;
    }

    /**
     * A new formatter on each call, using the device's default locale and time zone.
     */
    public static String getNowadayDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** True when the previous call was less than a second ago. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The timestamp is updated even when the call is too fast. Calls at 0, 800 and 1600 ms
        // therefore return false, true, true, because each is measured from the one just before
        // it.
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Splits a comma-separated list. */
    public static String[] str2StrArray(String str) {
        // String.split drops trailing empty items: "a,,b," gives ["a", "", "b"]. A null argument
        // throws.
        return str.split(",");
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Creates the folder if needed and returns its path. */
    public static String checkDirPath(String dirPath) {
        // The path is returned whether or not the folders could be created.
        new File(dirPath).mkdirs();
        return dirPath;
    }

    /** The file path of a file: or content: Uri, or null when it has none. */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated like a file Uri, and its path is returned as it
        // stands.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for its DATA column. Providers without that column leave index at
            // -1, and the method returns null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return path;
    }

    public static boolean checkMobileNumber(String mobile) {
        // Eleven digits, the first 1 and the second 3 to 9.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** An 18-character (17 digits and a digit or X) or a 15-digit ID card number. */
    public static boolean checkCardId(String cardId) {
        // A lower-case x is accepted in the last place as well as X.
        return cardId != null && cardId.matches("^\\d{17}[\\dXx]$|^\\d{15}$");
    }

    /** 6 to 16 letters and digits, with at least one of each. */
    public static boolean checkPwd(String pwd) {
        // The two lookaheads require a digit and a letter somewhere. The character class then
        // allows only letters and digits, 6 to 16 of them.
        return pwd != null && pwd.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");
    }

    /** A random string of letters and digits of the given length. */
    public static String generate(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Size of the internal and external cache, e.g. "0K", "12.5K", "3.02M". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Sizes from both folders are added before formatting, so the text shows one total.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static String getResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to 0 when the package cannot be found.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to an empty name when the package cannot be found.
            return "";
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are counted by recursion, files by their byte length. A null or
                // unreadable folder adds 0.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /** Deletes the folder's contents, keeping the folder itself. */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete fails on a folder that still has
                // contents.
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        // 3170000 bytes gives 3095.70 KB, which is at least 1024, so it is divided again to 3.0231
        // MB and shown as "3.02M".
        double kb = size / 1024.0;
        if (kb < 1024) {
            return format(kb) + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "M";
        }
        return format(mb / 1024) + "G";
    }

    private static String format(double value) {
        // Rounds half up to two places. stripTrailingZeros turns 1.50 into 1.5. toPlainString
        // keeps a value such as 100, which stripping turns into 1E+2, written as "100".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
