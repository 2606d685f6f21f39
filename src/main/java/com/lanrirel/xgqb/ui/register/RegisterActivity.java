/*
 * Runs the sign-up screen. The get-code button validates the phone number, starts a countdown that
 * locks the button, and requests an SMS code whose response supplies a sequence number. The
 * register button validates all four inputs, encodes them with that number and hands them to the
 * presenter, whose callback checks the returned user's cid. The countdown's disposable is shared
 * between the timer, the code request's failure path and onDestroy.
 */
package com.lanrirel.xgqb.ui.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseActivity;
import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.net.request.VerifyCodeRequest;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.RegexUtils;
import com.lanrirel.xgqb.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity<RegisterPresenter,RegisterModel> implements RegisterContract.RegisterView{

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Set by VerifycountDown before the code request is sent. Disposed when the code request fails
     * and in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Sequence number from the last successful code response, sent with the register request. It
     * stays null until a code request succeeds.
     */
    private String   number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
    }

    /**
     * Sends the encoded verify-code request through the shared scheduler transformer. Unlike the
     * presenter's calls, it does not compose bindToLife.
     */
    private void mobileVerifyCodeRequest(final String request) {
        RetrofitHelper.getApiService().verifyCode(request)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is turned into text and parsed as a JSON object that must
                        // hold a numeric "number" field.
                        Logger.e("短信验证码序号"+response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(String.valueOf(response));
                            // The number arrives as a double and is cast to int, so 4821.0 is
                            // stored as "4821". It is sent later with the register request. If
                            // parsing fails, number keeps its previous value and the code request
                            // is reported as failed.
                            number = String.valueOf((int)jsonObject.getDouble("number"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取验证码失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Stops the countdown and re-enables the get-code button so another request
                        // can be made after an error.
                        mDisposable.dispose();
                        tvGetCode.setClickable(true);
                        ToastUtils.showShort(message);

                    }
                });
    }

    /**
     * Locks the get-code label and shows a per-second countdown on it, restoring it when the
     * countdown ends.
     */
    private void VerifycountDown() {

        // intervalRange emits COUNTDOWN_SECONDS + 1 values starting at 0, the first at once and
        // the rest one second apart. For example, with 60 the label shows 60s, 59s … 0s, and
        // onComplete fires after the last tick.
        mDisposable = Flowable.intervalRange(0, GlobalConfig.COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        // Each tick re-applies the locked look and disables clicks, so the label
                        // stays disabled for the whole countdown.
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.shape_code_noedit);
                        tvGetCode.setTextColor(AppUtils.getColor(R.color.color_999999));
                        tvGetCode.setText((GlobalConfig.COUNTDOWN_SECONDS - count) + "s后重试");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after the final tick. It restores the clickable background, enables
                        // clicks and resets the label text and colour.
                        tvGetCode.setBackgroundResource(R.drawable.bg_verifiy_code);

                        tvGetCode.setClickable(true);

                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(AppUtils.getColor(R.color.color_4b82ff));

                    }
                })
                .subscribe();
    }

    /**
     * A single handler for all three clickable views, dispatched by view id.
     */
    @OnClick({R.id.btn_register, R.id.tv_get_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Checks run in order, and the first failure toasts and returns: empty phone,
                // password, confirmation and code, then phone format, then password match. Inputs
                // are trimmed, so whitespace-only text counts as empty.
                if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPwdAgain.getText().toString().trim())) {
                    ToastUtils.showShort("确认密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                if (!RegexUtils.isMobileExact(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码有误");
                    return;
                }
                if (!TextUtils.equals(etPwd.getText().toString().trim(), etPwdAgain.getText().toString().trim())) {
                    ToastUtils.showShort("密码不一致");
                    return;
                }
                // Code, phone, the stored sequence number and password are encoded into the string
                // the presenter sends. number is null if no code request has succeeded in this
                // activity instance.
                String requestData=new LoginRequest(etCode.getText().toString().trim(),etMobile.getText().toString().trim(),number,etPwd.getText().toString().trim()).encode();
                mPresenter.userRegister(requestData);
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码有误");
                    return;
                }
                // The countdown starts before the request so that mDisposable is already set when
                // onFailure disposes it.
                VerifycountDown();
                // Passes the stored user's cid, or 0 when no user is stored, along with the fixed
                // value 2 and the trimmed phone number.
                String request=new VerifyCodeRequest(GlobalConfig.getUser()==null?0:GlobalConfig.getUser().cid,2,etMobile.getText().toString().trim()).encode();
                mobileVerifyCodeRequest(request);
                break;
            case R.id.tv_login:
                AppUtils.LaunchActivity(mContext,LoginActivity.class);
                break;
        }
    }

    @Override
    public void RegisterSuccess(UserBean user) {
        // A returned cid of 0 is treated as an invalid phone number. Any other value counts as
        // success and opens the login screen.
        if (user.cid!=0){
            ToastUtils.showShort("注册成功");
            AppUtils.LaunchActivity(mContext,LoginActivity.class);
        }else {
            ToastUtils.showShort("该手机号无效");
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running so its callbacks no longer update the label.
        // mDisposable is null if get-code was never pressed.
        if (mDisposable != null) mDisposable.dispose();
        super.onDestroy();
    }
}
