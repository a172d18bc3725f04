/*
 * Holds the app's root storage path in a mutable static that initPath can move to a fallback
 * directory, together with the image subfolder name used under it.
 */
package com.alneno.cplayedu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件路径
 */
public class FileUtils {

    /**
     * 应用目录所在的根路径，以 "/" 结尾；起初是外部存储根目录
     */
    public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * 图片目录，相对于应用目录（如 .../cplayedu/image/）
     */
    public static final String SDPATH_IMAGE = "image/";

    /**
     * 根路径下建不了目录时调用：先换到应用的外部私有目录，已经是它（或没有外部存储）时换到内部 files 目录；
     * 已经是内部 files 目录时不再换，返回 false
     */
    public static boolean initPath(Context context) {
        // Each call moves one step along the chain external storage root, then
        // getExternalFilesDir, then getFilesDir; once at the last one, nothing is left to try.
        if (SDPATH.equals(context.getFilesDir().getPath() + "/")) {
            return false;
        }
        File dir = context.getExternalFilesDir(null);
        // With no external storage, a call made from the root jumps straight to the internal
        // directory.
        if (dir == null || SDPATH.equals(dir.getPath() + "/")) {
            dir = context.getFilesDir();
        }
        SDPATH = dir.getPath() + "/";
        return true;
    }
}
