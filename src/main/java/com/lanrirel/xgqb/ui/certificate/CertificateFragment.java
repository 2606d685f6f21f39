/*
 * Drives a step-by-step identity and credit check and shows the status of each step. rzinfo asks
 * the server which of four checks are done, updates their rows and sets the certify_* flags; it
 * runs when the fragment becomes visible while logged in and on an "update" local broadcast. The
 * certify button reads those flags and opens only the first unfinished step. For the ID step, a
 * face-auth SDK returns three image URLs. Each image is downloaded, encoded to base64 and uploaded
 * in turn, with the shared index field tracking which image is in flight. postSFRZ then submits
 * the result and moves on to the bank-card step.
 */
package com.lanrirel.xgqb.ui.certificate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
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
import com.lanrirel.xgqb.bean.CreditBean;
import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.BasicInfoRequest;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.net.request.SFRZRequest;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.web.WebViewFragment;
import com.lanrirel.xgqb.utils.AesCBCUtils;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.BitmapUtils;
import com.lanrirel.xgqb.utils.FileUtils;
import com.lanrirel.xgqb.utils.SPUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.dialog.ConfirmCancelDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateFragment extends BaseFragment {
    @BindView(R.id.tv_ocr)
    SuperTextView tvOcr;
    @BindView(R.id.tv_bank)
    SuperTextView tvBank;
    @BindView(R.id.tv_zhima)
    SuperTextView tvZhima;
    @BindView(R.id.tv_yys)
    SuperTextView tvYys;
    /**
     * Kept as fields so onDestroyView unregisters the same receiver instance that viewCreate
     * registered.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;

    public static CertificateFragment newInstance() {
        Bundle args = new Bundle();
        CertificateFragment fragment = new CertificateFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate;
    }
    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        filter.addAction("bank");
        broadcastManager = LocalBroadcastManager.getInstance(_mActivity);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    // Only "update" does work here: it re-queries the status so the rows reflect a
                    // step finished on another screen.
                    switch (action) {
                        case "update":
                            rzinfo();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in viewCreate, so no receiver outlives the view it updates.
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * The loading dialog is inherited. The download and upload chain shows it and hides it on
     * every failure path and at the end.
     */
    @Override
    public void showLoadingDialog() {
        dialog.setTextView("正在认证...");
        dialog.show();
    }
    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }


    /**
     * Fetches the user's check records and maps each record id to one row and one flag. Ids 102,
     * 202, 207 and 206 map to the OCR, bank, Zhima and carrier rows. Any other id is ignored. An
     * id absent from the response leaves its row and flag at their last values. The request is
     * bound to the fragment lifecycle, so no callback runs after the view is gone.
     */
    void rzinfo() {
        BasicInfoRequest basicInfoRequest = new BasicInfoRequest(GlobalConfig.getUser().mobile);
        RetrofitHelper.getApiService().rz_info(basicInfoRequest.encode())
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<List<CreditBean>>() {
                    @Override
                    public void onSuccess(List<CreditBean> creditBeans) {
                        for (CreditBean creditBean : creditBeans) {
                            switch (creditBean.id) {
                                case "102":
                                    // Only status 3 counts as done. Any other status value clears
                                    // the flag and marks the row as not done.
                                    if (creditBean.status == 3) {
                                        tvOcr.setRightString("已认证");
                                        certify_ocr = true;
                                    } else {
                                        tvOcr.setRightString("未认证");
                                        certify_ocr = false;
                                    }
                                    break;
                                case "202":
                                    if (creditBean.status == 3) {
                                        tvBank.setRightString("已认证");
                                        certify_bank = true;
                                    } else {
                                        tvBank.setRightString("未认证");
                                        certify_bank = false;
                                    }
                                    break;
                                case "207":
                                    if (creditBean.status == 3) {
                                        tvZhima.setRightString("已认证");
                                        certify_zhima = true;
                                    } else {
                                        tvZhima.setRightString("未认证");
                                        certify_zhima = false;
                                    }
                                    break;
                                case "206":
                                    if (creditBean.status == 3) {
                                        tvYys.setRightString("已认证");
                                        certify_yys = true;
                                    } else {
                                        tvYys.setRightString("未认证");
                                        certify_yys = false;
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showShort(error);
                    }
                });
    }
    /**
     * Hides the dialog and sends a "home" local broadcast whether the request succeeds or fails,
     * so listeners get the signal either way.
     */
    private void recheck() {
        LoginRequest loginRequest = new LoginRequest(GlobalConfig.getUserInfo().mobile);
        RetrofitHelper.getApiService().recheck(loginRequest.encode())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingDialog();
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("home"));
                    }

                    @Override
                    public void onFailure(String error) {
                        hideLoadingDialog();
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("home"));
                    }
                });
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The status request needs the logged-in user's mobile number, so it is skipped for
        // guests.
        if(GlobalConfig.isLogin()){
            rzinfo();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }
    /**
     * Sent with each upload as the image type.
     */
    private String imgType = "jpg";
    String sessionId;
    /**
     * These first hold the image URLs from the face-auth SDK result. uploadImage then replaces
     * each one with the URL the server returns, and postSFRZ sends those replacements.
     */
    String mFrontUrl;
    String mBackUrl;
    String mFaceUrl;
    String id_number;
    String id_name;
    String id_address;
    /**
     * Which image is in the download and upload chain: 0 is the front card, 1 the back card, 2 the
     * live photo.
     */
    private int index = 0;
    /**
     * Filled by rzinfo. They start false, so before the first status reply the button starts the
     * ID step.
     */
    boolean certify_ocr = false;
    boolean certify_bank = false;
    boolean certify_zhima = false;
    boolean certify_yys = false;
    /**
     * Not logged in opens login. All four flags true shows a toast. Otherwise the nested checks
     * run the steps in a fixed order (OCR, bank card, Zhima, carrier) and open only the first one
     * not yet done. For example, with OCR true and bank false, the bank-card page opens even if
     * Zhima is already done.
     */
    @OnClick(R.id.btn_certify)
    public void onViewClicked() {
        if (!GlobalConfig.isLogin()) {
            AppUtils.LaunchActivity(_mActivity, LoginActivity.class);
            return;
        }
        if (certify_ocr && certify_bank && certify_zhima && certify_yys)
            ToastUtils.showShort("已经认证过了，无需再认证！");
        else {
            if (certify_ocr) {
                if (certify_bank) {
                    if (certify_zhima) {
                        if (!certify_yys) {
                            String url = "https://api.lending.example/v3/api/carriers?mobile=" + GlobalConfig.getUser().mobile;
                            Bundle bundle = new Bundle();
                            bundle.putString("weburl", url);
                            bundle.putString("type", "carriers");
                            ((MainFragment) getParentFragment()).startBrotherFragment(WebViewFragment.newInstance(bundle));
                        }
                    } else {
                        String url = "https://api.lending.example/v2/auth2/zmauth?mobile=" + GlobalConfig.getUser().mobile;
                        Logger.e("H5地址", url);
                        Bundle bundle = new Bundle();
                        bundle.putString("weburl", url);
                        bundle.putString("type", "zmauth");
                        ((MainFragment) getParentFragment()).startBrotherFragment(WebViewFragment.newInstance(bundle));
                    }
                } else {
                    // The bank-card step reuses the name and ID number saved by the face-auth
                    // callback, since this path does not run that callback again.
                    Bundle bundle = new Bundle();
                    bundle.putString("id_name", SPUtils.getInstance().getString("id_name"));
                    bundle.putString("id_number", SPUtils.getInstance().getString("id_number"));
                    ((MainFragment) getParentFragment()).startBrotherFragment(CertificateBankCardFragment.newInstance(bundle));
                }
            } else {
                // The order id is "android_" followed by the 14 digits of the current time in
                // yyyyMMddHHmmss form, so a new id is made on each attempt.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                String sessionId = "android_" + df.format(new Date());
                Logger.e("签名:" + AesCBCUtils.encryptMD5ToString("pub_key=" + Constant.PUB_KEY
                        + "|partner_order_id=" + sessionId
                        + "|sign_time=" + df.format(new Date())
                        + "|security_key=YOUR_SECURITY_KEY"));
                // The SDK delivers its result as a JSON string. A missing key throws
                // JSONException, which shows the failure toast instead of starting the upload
                // chain.
                AuthBuilder authBuilder = new AuthBuilder(sessionId, Constant.PUB_KEY, null, (s) -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        mFrontUrl = jsonObject.getString("url_frontcard");
                        mBackUrl = jsonObject.getString("url_backcard");
                        mFaceUrl = jsonObject.getString("url_photoliving");
                        id_number = jsonObject.getString("id_no");
                        id_name = jsonObject.getString("id_name");
                        id_address = jsonObject.getString("addr_card");
                        // Persisted before the pass/fail check, so a later bank-card attempt can
                        // read them from SPUtils.
                        SPUtils.getInstance().put("id_name", id_name);
                        SPUtils.getInstance().put("id_number", id_number);
                        // A result_auth of "F" stops here with a dialog, and nothing is
                        // downloaded.
                        if (jsonObject.getString("result_auth").equals("F")) {
                            ConfirmCancelDialog baseDialog = new ConfirmCancelDialog(_mActivity, false);
                            baseDialog.setContent("认证失败请重新认证");
                            baseDialog.getTvConfirm().setOnClickListener(v -> baseDialog.dismiss());
                            baseDialog.show();
                            return;
                        }
                        showLoadingDialog();
                        // The index is reset on every successful auth, so the chain always starts
                        // at the front image, even after an earlier chain failed partway.
                        index = 0;
                        downLoad(mFrontUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("认证失败请重新认证");
                    }
                });
                authBuilder.faceAuth(_mActivity);
            }
        }
    }
    /**
     * Downloads one image into the temp directory and, on completion, passes its base64 text to
     * uploadImage. Each completed upload calls this method again for the next image. All listener
     * callbacks except taskEnd are left empty.
     */
    private void downLoad(String url) {
        Uri uri = Uri.parse(url);
//获取参数
        String name = fileNameOnly(uri.getQueryParameter("name"));
        DownloadTask task = new DownloadTask.Builder(url, FileUtils.getTmpPath(), name)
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
                // Any end cause other than COMPLETED stops the chain, and the dialog is hidden so
                // the user can start over.
                if (cause != EndCause.COMPLETED) {
                    hideLoadingDialog();
                    ToastUtils.showShort("图片下载失败，请重新认证");
                    return;
                }
                // Shows the dialog only if it is not already up, so each later image in the chain
                // does not reopen it.
                if (!dialog.isShowing()) {
                    showLoadingDialog();
                }
                String aPath = task.getFile().getAbsolutePath();
                String base64 = BitmapUtils.base64File(aPath);
                Logger.e("图片base64:" + base64);
                uploadImage(base64, imgType);
            }
        });

    }
    /**
     * Keeps only the final segment of a path-like name, so the file stays inside the temp
     * directory. For example, "a/b/front.jpg" becomes "front.jpg". Null, an empty result, "." and
     * ".." all return null.
     */
    private static String fileNameOnly(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }
    String photoBase64;
    /**
     * Uploads one image. On success it records the returned URL for the current index and starts
     * the next step. The parameter shadows the unused photoBase64 field.
     */
    private void uploadImage(String photoBase64, String imgType) {
        RetrofitHelper.getApiService().uploadImage(photoBase64, imgType)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // The untyped response is serialised and parsed again as a JsonObject so
                        // that its "imgurl" value can be read.
                        String json = GlobalApp.mGson.toJson(o);
                        JsonObject jsonObject = GlobalApp.mGson.fromJson(json, JsonObject.class);
                        Logger.json(GlobalApp.mGson.toJson(o));
                        // Trace: with index 0, the front URL is replaced, index becomes 1 and the
                        // back image is downloaded. At 1 the same happens for the face image. At 2
                        // all three URLs are server URLs and postSFRZ runs. The back and face URLs
                        // are still the SDK's own when they are downloaded.
                        switch (index) {
                            case 0:
                                mFrontUrl = jsonObject.get("imgurl").getAsString();
                                index = 1;
                                downLoad(mBackUrl);
                                break;
                            case 1:
                                mBackUrl = jsonObject.get("imgurl").getAsString();
                                index = 2;
                                downLoad(mFaceUrl);
                                break;
                            case 2:
                                mFaceUrl = jsonObject.get("imgurl").getAsString();
                                postSFRZ();
                                break;
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        hideLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }
    /**
     * Submits the name, ID number, address and the three uploaded image URLs for the logged-in
     * mobile number. Success is the end of the chain, so the dialog is hidden here. The bank-card
     * step then opens with the name and number just received.
     */
    private void postSFRZ() {
        SFRZRequest sfrzRequest = new SFRZRequest(GlobalConfig.getUser().mobile, id_name, id_number, id_address, mFrontUrl, mBackUrl, mFaceUrl);
        RetrofitHelper.getApiService()
                .base_info(sfrzRequest.encode())
                .compose(RxSchedulers.applyScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("id_name", id_name);
                        bundle.putString("id_number", id_number);
                        ((MainFragment) getParentFragment()).startBrotherFragment(CertificateBankCardFragment.newInstance(bundle));
                    }
                    @Override
                    public void onFailure(String msg) {
                        hideLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
