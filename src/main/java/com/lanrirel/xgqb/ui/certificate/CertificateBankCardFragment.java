package com.lanrirel.xgqb.ui.certificate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.app.GlobalApp;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.BankRequest;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.net.request.VerifyCodeRequest;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.web.WebViewFragment;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.dialog.ConfirmCancelDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加银行卡
 */
public class CertificateBankCardFragment extends BaseFragment {

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.id_holder)
    SuperTextView idHolder;
    @BindView(R.id.id_number)
    SuperTextView idNumber;
    @BindView(R.id.bank_number)
    EditText bankNumer;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.reserve_mobile)
    SuperTextView reserveMobile;
    @BindView(R.id.bank_name)
    SuperTextView bankName;
    private String[] bankList;
    private AlertDialog.Builder builder;
    private String number;
    private Disposable mDisposable;

    public static CertificateBankCardFragment newInstance(Bundle bundle) {
        CertificateBankCardFragment certificateBankCardFragment = new CertificateBankCardFragment();
        certificateBankCardFragment.setArguments(bundle);
        return certificateBankCardFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate_bankcard;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());
        List<AppConfig.Bank> banks = GlobalConfig.getAppConfig().bankcode;
        bankList = new String[banks.size()];
        for (int i = 0; i < banks.size(); i++) {
            bankList[i] = banks.get(i).name;
        }
        initBankOptions();
        if (GlobalConfig.getUser() != null) {
            idHolder.setRightString(GlobalConfig.getUser().name);
            idNumber.setRightString(GlobalConfig.getUser().sfz);

            idHolder.setRightString(TextUtils.isEmpty(getArguments().getString("id_name")) ? GlobalConfig.getUser().name : getArguments().getString("id_name"));
            idNumber.setRightString(TextUtils.isEmpty(getArguments().getString("id_number")) ? GlobalConfig.getUser().sfz : getArguments().getString("id_number"));

            reserveMobile.setRightString(GlobalConfig.getUser().mobile);
        }

        if (GlobalConfig.getUserInfo() != null) {
            String bankCode = GlobalConfig.getUserInfo().bank;
            bankName.setRightString(getBankName(bankCode));
            bankNumer.setText(GlobalConfig.getUserInfo().bankno);
        }
    }

    private void initBankOptions() {
        builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle("选择开户行");
        builder.setItems(bankList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                bankName.setRightString(bankList[which]);
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        dialog.setTextView("正在认证中...");
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    public String getBankCode(String bankName) {
        List<AppConfig.Bank> banks = GlobalConfig.getAppConfig().bankcode;
        for (int i = 0; i < banks.size(); i++) {
            if (banks.get(i).name.equals(bankName)) {
                return banks.get(i).code;
            }
        }
        return "0308";
    }

    public String getBankName(String bankCode) {
        List<AppConfig.Bank> banks = GlobalConfig.getAppConfig().bankcode;
        for (int i = 0; i < banks.size(); i++) {
            if (banks.get(i).code.equals(bankCode)) {
                return banks.get(i).name;
            }
        }
        return "中国银行";
    }

    private void mobileVerifyCodeRequest(String json) {
        RetrofitHelper.getApiService().verifyCode(json)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(t));
                            number = String.valueOf((int) jsonObject.getDouble("number"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取验证码失败");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mDisposable.dispose();
                        btnCode.setClickable(true);
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    private void VerifycountDown() {
        mDisposable = Flowable.intervalRange(0, GlobalConfig.COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        btnCode.setClickable(false);
                        btnCode.setBackgroundResource(R.drawable.shape_code_noedit);
                        btnCode.setTextColor(AppUtils.getColor(R.color.color_999999));
                        btnCode.setText(GlobalConfig.COUNTDOWN_SECONDS - aLong + "s后重试");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        btnCode.setBackgroundResource(R.drawable.shape_round_btn);
                        btnCode.setClickable(true);
                        btnCode.setText("获取验证码");
                        btnCode.setTextColor(AppUtils.getColor(R.color.white));
                    }
                }).subscribe();
    }

    @OnClick({R.id.bank_name, R.id.btn_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_name:
                builder.show();
                break;
            case R.id.btn_code:
                VerifycountDown();
                mobileVerifyCodeRequest(new VerifyCodeRequest(GlobalConfig.getUser() == null ? 0 :GlobalConfig.getUser().cid, 6, reserveMobile.getRightString()).encode());
                break;
            case R.id.btn_submit:
                if (checkView()) {
                    postBankData();
                }
                break;
        }
    }

    private boolean checkView() {
        if (bankNumer.getText().toString().trim().length() < 16 || bankNumer.getText().toString().trim().length() > 19) {
            ToastUtils.showShort("银行卡长度不正确!");
            return false;
        }
        if (TextUtils.isEmpty(reserveMobile.getRightString().trim())) {
            ToastUtils.showShort("预留手机号不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etVerifycode.getText().toString().trim())) {
            ToastUtils.showShort("验证码不能为空!");
            return false;
        }
        return true;
    }


    private void postBankData() {
        String json = new BankRequest(GlobalConfig.getUser().mobile, getBankCode(bankName.getRightString().trim())
                , bankNumer.getText().toString(), "null", etVerifycode.getText().toString(), number).encode();
        RetrofitHelper.getApiService().save_bank(json)
                .compose(RxSchedulers.applyScheduler())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("update"));
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("home"));
                        String url = "https://api.lender.example/v2/auth2/zmauth?mobile=" + GlobalConfig.getUser().mobile;
                        Logger.e("H5地址", url);
                        Bundle bundle = new Bundle();
                        bundle.putString("weburl", url);
                        bundle.putString("type", "zmauth");
                        start(WebViewFragment.newInstance(bundle));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoadingDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    private void postCheck() {
        GlobalApp.upDateLogin();
        LoginRequest data = new LoginRequest(GlobalConfig.getUserInfo().mobile);
        RetrofitHelper.getApiService().recheck(data.encode())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        hideLoadingDialog();
                        ConfirmCancelDialog confirmDialog = new ConfirmCancelDialog(_mActivity, false);
                        confirmDialog.setContent("提交审核成功，请注意接听0791开头的审核电话。");
                        confirmDialog.getTvConfirm().setOnClickListener(v -> {
                            confirmDialog.dismiss();
                            _mActivity.finish();
                            _mActivity.startActivity(new Intent(_mActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        });
                        confirmDialog.show();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoadingDialog();
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
