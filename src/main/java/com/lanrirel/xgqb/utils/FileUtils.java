/*
 * Returns the absolute path of a tmp folder in the app cache, creating it when absent; it relies
 * on AppUtils.init having run.
 */
package com.lanrirel.xgqb.utils;

import java.io.File;

public class FileUtils {

    /**
     * 图片下载、拍照和压缩用的临时目录
     */
    public static String getTmpPath() {
        File dir = new File(AppUtils.getApp().getCacheDir(), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
