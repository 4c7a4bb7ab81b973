/*
 * Deletes and measures the app's storage and formats byte counts as K/M/G/T strings. It covers the
 * internal and external cache, the files, databases and shared_prefs directories, and any paths
 * the caller passes. Clearing mostly goes through deleteFilesIn, which removes only the direct
 * entries of a directory, while deleteRecursively and deletePath descend into subdirectories.
 * External-storage work runs only when Environment reports the medium as mounted. getCacheSize
 * adds the internal and external cache with getFileSize and passes the total to formatSize.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 类描述：缓存管理<br>
 */
public class CacheUtils {

    public static final String PREFIX = "fx";

    // 递归删除文件或者文件夹
    public static boolean deleteRecursively(File f) {
        // A null file counts as success. The walk stops at the first child that fails to delete
        // and returns false, which leaves later siblings and the parent in place.
        if (f == null) return true;
        if (f.isDirectory()) {
            for (String child : f.list()) {
                boolean response = deleteRecursively(new File(f, child));
                if (!response) {
                    return false;
                }
            }
        }
        // This runs after the children are gone, because File.delete removes a directory only when
        // it is empty.
        return f.delete();
    }

    /**
     * 清除APP外部cache
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    /**
     * 清除APP内部files目录
     */
    public static void clearFilesDir(Context context) {
        deleteFilesIn(context.getFilesDir());
    }

    /**
     * 清除APP内部cache
     */
    public static void clearCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * 清除SharedPreferences
     */
    public static void clearSharedPrefs(Context context) {
        // Builds the shared_prefs path from the package name. If that directory does not exist,
        // deleteFilesIn does nothing.
        File f = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        deleteFilesIn(f);
    }

    /**
     * 清除APP所有缓存
     */
    public static void clearAllCache(Context context) {
        //删除app内部缓存
        deleteRecursively(context.getCacheDir());
        //删除app外部缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Unlike clearCache, this removes the cache directories themselves, not just their
            // contents.
            deleteRecursively(context.getExternalCacheDir());
        }

    }

    /**
     * 获取App本地缓存大小
     */
    public static String getCacheSize(Context context) {
        return formatSize(getTotalCacheSize(context));
    }

    /**
     * 获取App缓存大小（字节）
     */
    public static long getTotalCacheSize(Context context) {
        long cacheSize = getFileSize(context.getCacheDir());
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The external cache is added only when it is mounted. An exception here is logged
                // and the internal total is still returned.
                cacheSize += getFileSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    public static String getFormattedSize(File f) throws Exception {
        return formatSize(getFileSize(f));
    }

    public static long getFileSize(File dir) {
        long size = 0;
        try {
            // Subdirectories are summed recursively. A null dir or a failing listing ends in the
            // catch, and the method returns whatever it had summed, which is 0 for null.
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getFileSize(file);

                } else {
                    size += file.length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }

    public static void deleteFilesIn(File dir) {
        // Null, missing or non-directory targets are ignored. Only direct entries are deleted;
        // File.delete does not remove a non-empty subdirectory, and its result is not checked.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File item : dir.listFiles()) {
                item.delete();
            }
        }
    }

    public static void clearDatabases(Context context) {
        File f = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteFilesIn(f);
    }

    public static void deleteDatabase(Context context, String databaseName) {
        context.deleteDatabase(databaseName);
    }

    public static void deleteFilePath(String path) {
        File f = new File(path);
        deleteFilesIn(f);
    }

    /**
     * Runs the five fixed clears in this order, then clears each extra path through deleteFilesIn.
     * A null varargs array stops after the fixed clears.
     */
    public static void clearAppData(Context context, String... deletePaths) {
        // 清除cache下的内容
        clearCache(context);
        // 清除外部cache下的内容
        clearExternalCache(context);
        // 清除数据库
        clearDatabases(context);
        // 清除/data/data/com.xxx.xxx/shared_prefs下的内容
        clearSharedPrefs(context);
        // 清除/data/data/com.xxx.xxx/files下的内容
        clearFilesDir(context);
        // 清除自己添加的目录
        if (null == deletePaths) return;
        for (String path : deletePaths) {
            deleteFilePath(path);
        }
    }


    /**
     * 递归删除文件夹目录
     *
     * @param path      文件夹路径
     * @param deleteDir 是否删除顶级目录（或文件）本身
     */
    public static void deletePath(String path, boolean deleteDir) {
        // A null or empty path returns at once. Children are always deleted with deleteDir true,
        // so deleteDir only decides the top entry, and a directory is removed only if it ended up
        // empty.
        if (TextUtils.isEmpty(path)) return;
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File file2 : files) {
                    String p = file2.getAbsolutePath();
                    deletePath(p, true);
                }
            }
            if (deleteDir) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    File files[] = file.listFiles();
                    if (files.length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit below 1024 of the next one.
        // setScale(2, 4) rounds half-up to two places. For example, 1536 bytes is 1.5 KB, which
        // gives "1.50K", and 5242880 bytes gives "5.00M".
        double kiloByte = size / 1024;

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, 4).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, 4).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, 4).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, 4).toPlainString() + "T";
    }
}
