/*
 * Code-login screen. Tapping the get-code view checks the phone, starts a countdown that locks
 * that view, and requests a code; the response's number field is kept in number. The login button
 * checks the phone and the code, then encodes code, phone and number into a LoginRequest for the
 * presenter. On success the presenter's path stores the user and opens MainActivity. The
 * countdown's Disposable is shared by the request's failure path and by onDestroy, and both of
 * them stop it.
 */
package com.lanrirel.xgqb.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseActivity;
import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.net.request.VerifyCodeRequest;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.register.RegisterActivity;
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

public class LoginVerifyActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.LoginView {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * number stays null until a code response is parsed, and is sent with the login request in
     * whatever state it has then.
     */
    private String number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_login;
    }

    /**
     * Left empty, so the presenter's loading calls show nothing on this screen.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        if (GlobalConfig.getUser() != null) {
          etMobile.setText(GlobalConfig.getUser().mobile);
        }
    }

    private void mobileVerifyCodeRequest(String code) {
        RetrofitHelper.getApiService().verifyCode(code)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The data is parsed from its string form; for a number field of
                            // 1234.0, the double is cast to 1234 and stored as "1234".
                            JSONObject object = new JSONObject(String.valueOf(data));
                            number = String.valueOf((int) object.getDouble("number"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing or non-numeric number field is reported through the same
                            // failure path as a failed request.
                            onFailure("获取验证码失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Stops the running countdown and makes the view clickable again so that a
                        // new code can be requested.
                        mDisposable.dispose();
                        tvGetCode.setClickable(true);
                        ToastUtils.showShort(message);
                    }
                });
    }
    private Disposable mDisposable;

    // 60-second resend countdown on the "get code" button
    private void VerifycountDown() {
        // intervalRange starts at once and emits COUNTDOWN_SECONDS + 1 values, one per second.
        // With 60 it emits 0 to 60, so the labels run from 60s down to 0s, and then the stream
        // completes.
        mDisposable = Flowable.intervalRange(0, GlobalConfig.COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Each tick reapplies the locked look and turns off clicks, so a tap
                        // during the countdown is ignored.
                        tvGetCode.setClickable(false);
                        tvGetCode.setBackgroundResource(R.drawable.shape_code_noedit);
                        tvGetCode.setTextColor(AppUtils.getColor(R.color.color_999999));
                        tvGetCode.setText(GlobalConfig.COUNTDOWN_SECONDS - aLong + "s后重试");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the view gets its normal background, colour and text back
                        // and can be tapped again.
                        tvGetCode.setBackgroundResource(R.drawable.bg_verifiy_code);
                        tvGetCode.setEnabled(true);
                        tvGetCode.setClickable(true);
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(AppUtils.getColor(R.color.color_4b82ff));

                    }
                }).subscribe();

    }

    @OnClick({R.id.tv_pass_login, R.id.tv_get_code, R.id.btn_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pass_login:
                AppUtils.LaunchActivity(mContext, LoginActivity.class);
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
                // The countdown starts before the request, locking the view at once. The cid falls
                // back to 0 when no user is stored.
                VerifycountDown();
                String code = new VerifyCodeRequest(GlobalConfig.getUser() == null ? 0 : GlobalConfig.getUser().cid, 2, etMobile.getText().toString().trim()).encode();
                mobileVerifyCodeRequest(code);


                break;
            case R.id.btn_login:
                // The checks run in the same order as in password login: empty phone, empty code,
                // then phone format.
                if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etVerify.getText().toString().trim())) {
                    ToastUtils.showShort("验证码不能为空!");
                    return;
                }
                if (!RegexUtils.isMobileExact(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码有误");
                    return;
                }

                // Only the phone is trimmed. The code is sent as typed, together with number from
                // the last code response.
                String params = new LoginRequest(etVerify.getText().toString(), etMobile.getText().toString().trim(), number).encode();
                mPresenter.userLogin(params);

                break;
            case R.id.tv_register:
                AppUtils.LaunchActivity(mContext, RegisterActivity.class);
                break;
        }
    }


    @Override
    public void loginSuccess(UserBean userBean) {

        GlobalConfig.setUser(userBean);
        GlobalConfig.setLogin(true);
        AppUtils.LaunchActivity(mContext, MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // mDisposable is null when no code was ever requested. Disposing it stops the ticks from
        // touching views of a destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


}
