/*
 * Reads a whole file into memory and returns it as one unbroken Base64 line, or an empty string if
 * opening or reading fails.
 */
package com.lanrirel.xgqb.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 文件内容转 Base64（不换行），读取失败返回空串
     */
    public static String base64File(String path) {
        File file = new File(path);
        // The array is sized from the file length up front; a missing file has length 0, fails to
        // open, and so gives "".
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
