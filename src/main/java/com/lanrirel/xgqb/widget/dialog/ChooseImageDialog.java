/*
 * Shows a picker with camera, gallery and cancel buttons that starts image capture or image
 * selection for either an Activity or a Fragment. Each constructor passes its host to one of two
 * initView overloads. These inflate the shared layout, keep the three TextViews in fields, and
 * wire their clicks to PermissionUtils and PhotoUtils using that same host. The camera path
 * dismisses the dialog first and opens the camera only when the permission callback reports a
 * grant. The gallery path opens the picker and then dismisses. Getters expose the views so callers
 * can restyle them.
 */
package com.lanrirel.xgqb.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.utils.PermissionUtils;
import com.lanrirel.xgqb.utils.PhotoUtils;

public class ChooseImageDialog extends BaseDialog {

    private TextView mTvCancel;
    private TextView mTvPhoto;
    private TextView mTvCamera;

    public ChooseImageDialog(@NonNull Activity activity) {
        super(activity);
        initView(activity);
    }

    /**
     * The fragment must already be attached, because Fragment.getContext() returns null otherwise
     * and the dialog is built on that context.
     */
    public ChooseImageDialog(@NonNull Fragment fragment) {
        super(fragment.getContext());
        initView(fragment);
    }

    public ChooseImageDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        initView(activity);
    }

    public ChooseImageDialog(@NonNull Fragment fragment, int themeResId) {
        super(fragment.getContext(), themeResId);
        initView(fragment);
    }

    public ChooseImageDialog(@NonNull Activity activity, float massRatio, int themeResId) {
        super(activity, massRatio, themeResId);
        initView(activity);
    }

    public ChooseImageDialog(@NonNull Fragment fragment, float massRatio, int themeResId) {
        super(fragment.getContext(), massRatio, themeResId);
        initView(fragment);
    }

    /**
     * Calling setOnClickListener on a returned view replaces the listener installed in initView,
     * which drops its built-in dismiss and camera or gallery behaviour.
     */
    public TextView getFromCameraView() {
        return mTvCamera;
    }

    public TextView getFromPhotoView() {
        return mTvPhoto;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    /**
     * 私有化初始化方法
     */
    private void initView(Activity activity) {

        // 获取布局视图对象
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picker_pictrue, null);
        // 获取并初始化视图中的控件
        mTvCamera = view.findViewById(R.id.tv_camera);
        mTvPhoto = view.findViewById(R.id.tv_photo);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        // 直接将点击事件cancel的步骤写在内部
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // This runs after cancel(), so a refused permission leaves the dialog closed with
                // nothing further happening, because onRequestReject is empty.
                PermissionUtils.CameraPermission(activity, new PermissionUtils.onRequestPermissionsListener() {
                    @Override
                    public void onRequestGranted() {
                        PhotoUtils.openCameraImage(activity);
                    }

                    @Override
                    public void onRequestReject() {

                    }
                });
            }
        });
        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens before the dialog is dismissed, the reverse of the camera
                // button's order, and no permission is requested on this path.
                PhotoUtils.openLocalImage(activity);
                cancel();
            }
        });

        setContentView(view);// 将视图对象填充到Dialog
        mLayoutParams.gravity = Gravity.BOTTOM;// 将窗口出现位置为底部
    }

    /**
     * 私有化初始化方法
     */
    private void initView(Fragment fragment) {

        // 获取布局视图对象
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picker_pictrue, null);
        // 获取并初始化视图中的控件
        mTvCamera = view.findViewById(R.id.tv_camera);
        // The fields are filled here during construction, so the getters return these views from
        // the moment the constructor finishes.
        mTvPhoto = view.findViewById(R.id.tv_photo);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        // 直接将点击事件cancel的步骤写在内部
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cancel();
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // The fragment itself, rather than its host activity, goes to the permission and
                // photo helpers, and this is the only difference from the Activity overload.
                PermissionUtils.CameraPermission(fragment, new PermissionUtils.onRequestPermissionsListener() {
                    @Override
                    public void onRequestGranted() {
                        PhotoUtils.openCameraImage(fragment);
                    }

                    @Override
                    public void onRequestReject() {

                    }
                });
            }
        });
        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtils.openLocalImage(fragment);
                cancel();
            }
        });

        setContentView(view);// 将视图对象填充到Dialog
        mLayoutParams.gravity = Gravity.BOTTOM;// 将窗口出现位置为底部
    }
}
