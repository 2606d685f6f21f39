/*
 * Starts the camera or the image picker for a result, and turns a picked image into a local file
 * path. A camera launch makes a timestamped file in the tmp folder and stores its content URI in
 * the static imageUriFromCamera. It then asks the camera to write there, so the caller reads that
 * field when CAMERA_REQUEST_CODE comes back; the next launch overwrites it. getFilePath copies a
 * picked content URI into the tmp folder.
 */
package com.lanrirel.xgqb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoUtils {

    public static final int CAMERA_REQUEST_CODE = 5001;
    public static final int ALBUM_REQUEST_CODE = 5002;

    /**
     * 拍照保存的位置
     */
    public static Uri imageUriFromCamera;

    public static void openCameraImage(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), CAMERA_REQUEST_CODE);
    }

    public static void openCameraImage(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(fragment.getContext()), CAMERA_REQUEST_CODE);
    }

    public static void openLocalImage(Activity activity) {
        activity.startActivityForResult(albumIntent(), ALBUM_REQUEST_CODE);
    }

    public static void openLocalImage(Fragment fragment) {
        fragment.startActivityForResult(albumIntent(), ALBUM_REQUEST_CODE);
    }

    private static Intent cameraIntent(Context context) {
        File photo = new File(FileUtils.getTmpPath(), "camera_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws IllegalArgumentException when no FileProvider with this authority
        // covers the tmp folder.
        imageUriFromCamera = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static Intent albumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    /**
     * 图片的本地路径：file 地址直接返回，content 地址先复制到临时目录；失败返回 null
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy always gets a .jpg name, whatever the source type.
        File copy = new File(FileUtils.getTmpPath(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }
}
