package com.zalbera.reader.utils;

import android.content.Context;
import android.os.Environment;

import com.zalbera.reader.KuJiangApp;

import java.io.File;
import java.io.IOException;

/**
 * Files under the app's cache folder.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The app cache folder: external when storage is mounted, else internal.
     */
    public static String getCachePath() {
        Context context = KuJiangApp.getInstance();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file at path, with its parent folders created so it can be written. The file itself
     * is not created: callers test exists() to know whether it is cached.
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     *
     * @return true when nothing is left at that path
     */
    public static boolean deleteFile(File file) throws IOException {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("cannot delete " + file.getAbsolutePath());
        }
        return true;
    }

    /**
     * Total size in bytes of the files under path (0 when it does not exist).
     */
    public static long getFolderSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
