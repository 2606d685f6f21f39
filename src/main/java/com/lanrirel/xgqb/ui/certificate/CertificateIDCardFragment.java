/*
 * Runs the identity-card verification step. On view creation it starts a face-authentication flow
 * through AuthBuilder. The JSON callback fills in the card-image URLs and the holder's number,
 * name and address, and on a non-failing result moves straight on to the bank-card step. The three
 * image views and the save button share one click handler, and the shared index field records
 * which image (0 front, 1 back, 2 handheld) the next result belongs to. Camera or album photos are
 * compressed and Base64-encoded into photoBase64. A separate chain downloads each URL, re-uploads
 * it and advances index from 0 to 2, then submits everything with postSFRZ; the loading dialog
 * stays up across the chain until a step fails or the submission ends.
 */
package com.lanrirel.xgqb.ui.certificate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.authreal.api.AuthBuilder;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.app.GlobalApp;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.BasicInfoRequest;
import com.lanrirel.xgqb.net.request.SFRZRequest;
import com.lanrirel.xgqb.ui.web.WebViewFragment;
import com.lanrirel.xgqb.utils.AesCBCUtils;
import com.lanrirel.xgqb.utils.BitmapUtils;
import com.lanrirel.xgqb.utils.FileUtils;
import com.lanrirel.xgqb.utils.PermissionUtils;
import com.lanrirel.xgqb.utils.PhotoUtils;
import com.lanrirel.xgqb.utils.SPUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.dialog.ChooseImageDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CertificateIDCardFragment extends BaseFragment {
    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_self)
    ImageView ivSelf;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Type label sent with every re-upload from downLoad; it is never reassigned here, so each
     * downloaded image is labelled jpg whatever its real format.
     */
    private String imgType = "jpg";
    /**
     * Current image slot: 0 front card, 1 back card, 2 handheld photo. Clicks set it and
     * uploadImage advances it to pick which URL to overwrite and what to fetch next; nothing
     * resets it after the chain ends.
     */
    private int index = 0;

    /**
     * The arguments bundle is empty; all identity data arrives later from the authentication
     * callback.
     */
    public static CertificateIDCardFragment newInstance() {
        Bundle args = new Bundle();

        CertificateIDCardFragment fragment = new CertificateIDCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holder details copied from the authentication result; they stay null until that callback
     * runs, and the submit methods send whatever they hold.
     */
    String id_number;
    String id_name;
    String id_address;
    String sessionId;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_certificate_idcard;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(v -> {
            pop();
        });
        // Built once and shared by both card-image clicks; back presses and outside taps cannot
        // dismiss it, so the user has to choose an option.
        chooseImageDialog = new ChooseImageDialog(this);
        chooseImageDialog.setCancelable(false);
        chooseImageDialog.setCanceledOnTouchOutside(false);

        // The same pattern serves the order id and the sign time, so the id is "android_" followed
        // by 14 digits of local time down to the second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String orderId = "android_" + simpleDateFormat.format(new Date());

        // Joins four key=value pairs with '|' in a fixed order. Its MD5 goes only to the log;
        // AuthBuilder itself receives just the order id and public key.
        StringBuffer sb = new StringBuffer();
        sb.append("pub_key=").append(Constant.PUB_KEY);
        sb.append("|partner_order_id=").append(orderId);
        sb.append("|sign_time=").append(simpleDateFormat.format(new Date()));
        sb.append("|security_key=").append("YOUR_SECURITY_KEY");
        Logger.e("签名:"+ AesCBCUtils.encryptMD5ToString(sb.toString()));
        // The result arrives as a JSON string. getString throws JSONException for any missing key,
        // so one absent field sends the whole result to the failure toast and leaves the fields
        // after it unset.
        new AuthBuilder(orderId,Constant.PUB_KEY,null, result -> {
            try {
                JSONObject obj = new JSONObject(result);
                mFrontUrl = obj.getString("url_frontcard");
                mBackUrl = obj.getString("url_backcard");
                mFaceUrl = obj .getString("url_photoget");
                id_number = obj.getString("id_no");
                id_name = obj.getString("id_name");
                id_address = obj.getString("addr_card");
                // Any value other than "F", including an empty one, counts as success.
                if (obj.getString("result_auth").equals("F")){
                    //认证失败
                }else{
                    //认证成功
                    SPUtils.getInstance().put("id_number",id_number);
                    Bundle bundle = new Bundle();
                    bundle.putString("id_name",id_name);
                    bundle.putString("id_number",id_number);
                    start(CertificateBankCardFragment.newInstance(bundle));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort("认证失败请重新认证");
            }
        }).faceAuth(_mActivity);
    }

    ChooseImageDialog chooseImageDialog;
    @Override
    public void showLoadingDialog() {
        // Relabels the base dialog for uploading each time it is shown.
        dialog.setTextView("正在上传中...");
        dialog.show();

    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    /**
     * Card clicks first set index so later results land in the right slot, then show the chooser
     * only once camera permission is granted; a rejection does nothing. The handheld photo skips
     * the permission helper and the chooser and opens the camera directly.
     */
    @OnClick({R.id.iv_front, R.id.iv_back, R.id.iv_self, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                index = 0;
                PermissionUtils.CameraPermission(this, new PermissionUtils.onRequestPermissionsListener() {
                    @Override
                    public void onRequestGranted() {
                        chooseImageDialog.show();
                    }

                    @Override
                    public void onRequestReject() {

                    }
                });
                break;
            case R.id.iv_back:
                index = 1;
                PermissionUtils.CameraPermission(this, new PermissionUtils.onRequestPermissionsListener() {
                    @Override
                    public void onRequestGranted() {
                        chooseImageDialog.show();
                    }

                    @Override
                    public void onRequestReject() {

                    }
                });
                break;
            case R.id.iv_self:
                index = 2;
                PhotoUtils.openCameraImage(this);
                break;
            case R.id.btn_save:
                // Both card URLs are checked before the face URL, and each gap gets its own toast.
                // These URLs come from authentication or the upload chain, not from the locally
                // compressed photo.
                if(TextUtils.isEmpty(mFrontUrl)||TextUtils.isEmpty(mBackUrl)){
                    ToastUtils.showShort("请先上传身份证证件照");
                    return;
                }
                if(TextUtils.isEmpty(mFaceUrl)){
                    ToastUtils.showShort("请先上传身份证手持照");
                    return;
                }
                // The loading dialog is shown before the request, and postSFRZ closes it in both
                // outcomes.
                showLoadingDialog();
                postSFRZ();
                break;
        }
    }

    /**
     * Sends the user's mobile number, the holder's details and the three image URLs, encoded by
     * the request class, to base_info. On success it opens a web page whose address carries the
     * mobile number, tagged with type zmauth. On failure it shows the server message. Both
     * branches close the loading dialog.
     */
    private void postBaseInfo() {
        BasicInfoRequest request = new BasicInfoRequest(GlobalConfig.getUser().mobile,id_name, id_number, id_address,mFrontUrl,mBackUrl,mFaceUrl);
        // The scheduler switch comes first, then the lifecycle binding, so the subscription is
        // dropped when the fragment's lifecycle ends.
        RetrofitHelper.getApiService()
                .base_info(request.encode()).compose(RxSchedulers.applyScheduler())
                .compose(bindToLifecycle()).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                String str = "https://api.lender.example/v2/auth2/zmauth?mobile="+ GlobalConfig.getUser().mobile;
                Logger.e("H5地址",str);
                Bundle bundle = new Bundle();
                bundle.putString("weburl",str);
                bundle.putString("type","zmauth");
                start(WebViewFragment.newInstance(bundle));
            }

            @Override
            public void onFailure(String message) {
                hideLoadingDialog();
                ToastUtils.showShort(message);
            }
        });
    }


    /**
     * Uses the same base_info endpoint as postBaseInfo but builds the body with SFRZRequest.
     * Success opens the bank-card step with name and number, just as a successful authentication
     * callback does.
     */
    private void postSFRZ() {
        SFRZRequest request = new SFRZRequest(GlobalConfig.getUser().mobile,id_name, id_number, id_address,mFrontUrl,mBackUrl,mFaceUrl);
        RetrofitHelper.getApiService()
                .base_info(request.encode()).compose(RxSchedulers.applyScheduler())
                .compose(bindToLifecycle()).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("id_name",id_name);
                bundle.putString("id_number",id_number);
                start(CertificateBankCardFragment.newInstance(bundle));
            }

            @Override
            public void onFailure(String message) {
                hideLoadingDialog();
                ToastUtils.showShort(message);
            }
        });
    }
    /**
     * The saved file name is the URL's name query parameter, so a URL ending in ?name=a.jpg is
     * saved as a.jpg in the temp directory. Only taskEnd does any work; every other listener hook
     * is empty.
     */
    private void downLoad(String url){
        String filename = Uri.parse(url).getQueryParameter("name");
        DownloadTask task = new DownloadTask.Builder(url, FileUtils.getTmpPath(), filename)
                .build();
        task.enqueue(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Any end other than COMPLETED (error, cancel or busy) stops the chain here with
                // the dialog closed and a toast asking the user to authenticate again.
                if (cause != EndCause.COMPLETED) {
                    hideLoadingDialog();
                    ToastUtils.showShort("图片下载失败，请重新认证");
                    return;
                }
                // The dialog is shown only if it is not already up, so the whole chain keeps a
                // single dialog instead of re-showing it at each step.
                if(!dialog.isShowing()) {
                    showLoadingDialog();
                }
                // Whole-file Base64 of the downloaded image; uploadImage then uses index to decide
                // which URL the server's reply replaces.
                String base64 = BitmapUtils.base64File(task.getFile().getAbsolutePath());
                Logger.e("图片base64:" + base64);
                uploadImage(base64,imgType);
            }
        });
    }
    /**
     * These start as the URLs from authentication, and uploadImage overwrites each with the imgurl
     * the server returns. photoBase64 holds the most recently compressed photo.
     */
    String mFrontUrl;
    String mBackUrl;
    String mFaceUrl;
    String photoBase64;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);

        switch (requestCode) {
            case PhotoUtils.CAMERA_REQUEST_CODE://拍照
                if (resultCode == Activity.RESULT_OK) {
                    String local_img_path = PhotoUtils.getFilePath(_mActivity, PhotoUtils.imageUriFromCamera);
                    Logger.e("拍照图片地址:" + local_img_path);
                    compressionPhoto(local_img_path);
                }
                break;
            case PhotoUtils.ALBUM_REQUEST_CODE://打开相册
                if (resultCode == Activity.RESULT_OK && mData.getData() != null) {
                    String local_img_path = PhotoUtils.getFilePath(_mActivity, mData.getData());
                    Logger.e("图片地址:" + local_img_path);
                    compressionPhoto(local_img_path);
                }
                break;
        }


    }

    /**
     * Luban leaves images under 100 KB uncompressed and writes its output to the temp directory,
     * and the filter keeps empty paths and GIFs out of compression. The result is only
     * Base64-encoded into photoBase64; nothing is uploaded here, and an error is just logged.
     */
    private void compressionPhoto(String local_img_path) {
        Luban.with(_mActivity)
                .load(local_img_path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getTmpPath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Logger.e("压缩图片地址" + file.getAbsolutePath());
                        photoBase64 = BitmapUtils.base64File(file.getAbsolutePath());
                        Logger.e("图片base64:" + photoBase64);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                    }
                }).launch();
    }

    /**
     * The response object is round-tripped through Gson into a JsonObject so imgurl can be read.
     * Each success stores the returned URL for the current index and downloads the next image, so
     * a run started at index 0 walks front, back and handheld and then calls postSFRZ. Any failure
     * closes the dialog and ends the chain.
     */
    private void uploadImage(String base64,String type) {
        RetrofitHelper.getApiService()
                .uploadImage(base64, type)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        String str = GlobalApp.mGson.toJson(response);
                        JsonObject object = GlobalApp.mGson.fromJson(str, JsonObject.class);
                        Logger.json(GlobalApp.mGson.toJson(response));
                        // There is no default branch, so an index outside 0 to 2 drops the
                        // response without storing it or closing the dialog.
                        switch (index){
                            case 0:
                                mFrontUrl = object.get("imgurl").getAsString();
                                index = 1;
                                downLoad(mBackUrl);
                                break;
                            case 1:
                                mBackUrl = object.get("imgurl").getAsString();
                                index = 2;
                                downLoad(mFaceUrl);
                                break;
                            case 2:
                                mFaceUrl = object.get("imgurl").getAsString();
                                postSFRZ();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoadingDialog();
                        ToastUtils.showShort(message);
                    }
                });
    }
}
