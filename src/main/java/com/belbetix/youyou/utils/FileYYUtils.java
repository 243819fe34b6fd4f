/*
 * Returns the app's external files directory path, or the internal files directory when
 * getExternalFilesDir gives null. The path always ends in a separator, so callers can append file
 * names directly.
 */
package com.belbetix.youyou.utils;

import android.content.Context;

import com.belbetix.youyou.core.base.MyYYApplication;

import java.io.File;

/**
 * @Description: 文件路径工具
 */
public class FileYYUtils {

    /**
     * 应用的外部文件目录（无外部存储时用内部文件目录），以分隔符结尾
     */
    public static String getSdPath() {
        Context context = MyYYApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
