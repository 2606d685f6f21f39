/*
 * Resets a password by phone. The user first requests a verification code, then submits the phone,
 * code and new password. The get-code label validates the phone, starts a countdown that locks the
 * label, and sends the code request; a successful request stores the returned number, which the
 * modify button later sends inside a ChangePwdRequest through ChangePwdPresenter. A successful
 * change logs the user out and closes the screen. mDisposable holds the running countdown and is
 * shared by the countdown, the request failure path and onDestroy.
 */
package com.lanrirel.xgqb.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseActivity;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.ChangePwdRequest;
import com.lanrirel.xgqb.net.request.VerifyCodeRequest;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.RegexUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter, ChangePwdModel>
        implements ChangePwdContract.ChangePwdView {
    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_modify)
    Button btnModify;
    private Disposable mDisposable;
    /**
     * Holds the value parsed from the last successful code response. It is null if no code request
     * has succeeded yet.
     */
    private String number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> finish());
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed before both checks, so leading or trailing spaces neither
                // fail the format check nor reach the request.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    if (!RegexUtils.isMobileExact(etPhone.getText().toString().trim())) {
                        ToastUtils.showShort("手机号码有误");
                    } else {
                        // The countdown starts before the request is sent. If the request fails,
                        // onFailure stops it and makes the label clickable again.
                        VerifycountDown();
                        //发送获取验证码的请求 0 未登录获登录失效
                        String reqData = new VerifyCodeRequest(GlobalConfig.getUser() == null ? 0 : GlobalConfig.getUser().cid,
                                3, etPhone.getText().toString().trim()).encode();
                        Log.d("ChangePwdActivity", "reqData" + reqData);
                        mobileVerifyCodeRequest(reqData);
                    }
                }
            }
        });
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    if (!RegexUtils.isMobileExact(etPhone.getText().toString().trim())) {
                        ToastUtils.showShort("手机号码有误");
                    } else {
                        if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                            ToastUtils.showShort("请输入新密码");
                        } else {
                            // Arguments are, in order: the phone, the number from the code
                            // response, the code typed by the user and the new password. An empty
                            // code field is sent as it is.
                            String request = new ChangePwdRequest(etPhone.getText().toString().trim(), number, etCode.getText().toString().trim(), etNewPwd.getText().toString().trim()).encode();
                            // The presenter shows and hides the loading dialog and calls
                            // changePwdSuccess only when the request succeeds.
                            mPresenter.changePwd(request);
                        }
                    }

                }
            }
        });
    }

    /*********************************************************************************
     * RxJava实现倒计时
     */
    private void VerifycountDown() {
        // intervalRange(start 0, count N+1, initial delay 0, period 1 s) emits 0 through N, the
        // first value at once and the rest one second apart. With N = 3 the label reads 3s, 2s, 1s
        // and 0s, and doOnComplete then restores it about N seconds after the tap.
        mDisposable = Flowable.intervalRange(0, GlobalConfig.COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//在主线程显示
                .unsubscribeOn(Schedulers.io())//在io线程进行
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Locking the label on every tick keeps further taps from starting a
                        // second countdown while this one runs.
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.shape_code_noedit);
                        tvGetCode.setTextColor(AppUtils.getColor(R.color.color_999999));
                        tvGetCode.setText((GlobalConfig.COUNTDOWN_SECONDS - aLong) + "s后重试");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvGetCode.setBackgroundResource(R.drawable.bg_verifiy_code);
                        tvGetCode.setClickable(true);
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(AppUtils.getColor(R.color.color_4b82ff));
                    }
                }).subscribe();
    }

    /********************************************
     * 获取验证码的请求
     **************************************************************/
    private void mobileVerifyCodeRequest(String request) {
        RetrofitHelper.getApiService().verifyCode(request)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // The response text is parsed as JSON, and "number" is read as a
                            // double then cast to int, so 123456.0 becomes "123456" and fractions
                            // are cut off. A missing key or no data throws JSONException; the code
                            // request is then reported as failed, and number keeps its old value.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));
                            number = String.valueOf((int) jsonObject.getDouble("number"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取验证码失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // mDisposable is always set before the request is sent, so it is non-null
                        // here. Disposing it stops any further ticks from locking the label again.
                        mDisposable.dispose();
                        tvGetCode.setClickable(true);
                        ToastUtils.showShort(msg);
                    }
                });
    }


    @Override
    public void changePwdSuccess(Object response) {
        ToastUtils.showShort("密码修改成功，请重新登录");
        // The login flag is cleared before isLoginExpire() and pop() run, so the old session is
        // not reused after the password change.
        GlobalConfig.setLogin(false);
        isLoginExpire();
        pop();
    }

    /******************************
     * activity容器销毁时解除订阅
     ********************************************/
    @Override
    protected void onDestroy() {
        // mDisposable is null if no code was ever requested. Disposing it stops ticks that would
        // otherwise update views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }
}
