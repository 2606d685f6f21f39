/*
 * Checks the camera permission and either calls onRequestGranted at once or asks the user through
 * the activity or fragment under REQUEST_CAMERA. This class calls the listener only on the
 * already-granted path. The answer to a request arrives in the caller's onRequestPermissionsResult
 * under that code, and the caller has to handle it there.
 */
package com.lanrirel.xgqb.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static final int REQUEST_CAMERA = 1001;
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    public interface onRequestPermissionsListener {
        void onRequestGranted();

        void onRequestReject();
    }

    /**
     * 已有相机权限时直接回调 onRequestGranted，否则向用户申请
     */
    public static void CameraPermission(Activity activity, onRequestPermissionsListener listener) {
        if (granted(activity)) {
            listener.onRequestGranted();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA, REQUEST_CAMERA);
        }
    }

    public static void CameraPermission(Fragment fragment, onRequestPermissionsListener listener) {
        if (granted(fragment.getContext())) {
            listener.onRequestGranted();
        } else {
            // Asking through the fragment's own requestPermissions sends the result to the
            // fragment's callback.
            fragment.requestPermissions(CAMERA, REQUEST_CAMERA);
        }
    }

    private static boolean granted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
