/*
 * Runs a withdrawal form. It loads a configuration, computes a whole-yuan service fee from it,
 * requests a verification code while a countdown locks the code button, and submits the
 * withdrawal. Fields carry state between these steps: the config response sets price and fee, the
 * code response sets number, and apply sends all three with the typed code. The countdown's
 * Disposable is shared by the code button, the code request's failure path and onDestroyView.
 */
package com.lanrirel.xgqb.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.FashBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.OrderRequest;
import com.lanrirel.xgqb.net.request.VerifyCodeRequest;
import com.lanrirel.xgqb.net.request.WithdrawRequest;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.SPUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.dialog.ConfirmCancelDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.tv_bankno)
    SuperTextView tvBankno;
    @BindView(R.id.tv_recycle_price)
    SuperTextView tvRecyclePrice;
    @BindView(R.id.tv_service_charge)
    SuperTextView tvServiceCharge;
    @BindView(R.id.tv_lease_expiry)
    SuperTextView tvLeaseExpiry;
    @BindView(R.id.tv_lease_amt)
    SuperTextView tvLeaseAmt;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.btn_code)
    Button btnCode;
    /**
     * Holds the running countdown. mobileVerifyCodeRequest's onFailure disposes it, so
     * VerifycountDown must have run first.
     */
    private Disposable mDisposable;
    /**
     * Read from the verification-code response and sent back with the withdrawal; it stays null
     * until that response arrives.
     */
    private String number;
    /**
     * price and fee stay 0 until the config response arrives, and apply sends whatever they hold
     * at that moment.
     */
    private int price;
    private int fee;
    /**
     * rate and fwf_rate are defaults that the config response replaces; day stays 7 and is
     * multiplied into the fee.
     */
    private double rate = 0.00067;
    private int day = 7;
    private double fwf_rate = 0.0279014286;

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());
    }

    @Override
    public void showLoadingDialog() {
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        String configReq = new OrderRequest("102", GlobalConfig.getUser().mobile).encode();
        postRequest(configReq);
    }

    private void postRequest(String configReq) {

        // Calls the API service directly rather than the presenter, so the response is handled
        // here; both callbacks hide the loading dialog.
        RetrofitHelper.getApiService().get_config(configReq)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<FashBean>() {

                    @Override
                    public void onSuccess(FashBean result) {
                        hideLoadingDialog();
                        tvBankno.setRightString(TextUtils.isEmpty(result.bankno)?"":result.bankno);
                        // Integer division drops the last two digits, so amount 1234 gives price
                        // 1200. The screen still shows the full amount, while the fee and the
                        // stored net amount use price.
                        price = result.amount / 100 * 100;
                        fwf_rate = result.fwf_rate_14;
                        rate = result.rate;
                        tvRecyclePrice.setRightString(result.amount + "元");
                        tvLeaseAmt.setRightString(result.amount + "元");
                        // Service fee: (daily rate + service rate) x days x price, rounded half-up to whole yuan
                        double rate_day = (rate + fwf_rate) * day * price;


                        // Building the BigDecimal from the double's string form makes it hold the
                        // printed value before half-up rounding. With the field defaults, (0.00067
                        // + 0.0279014286) × 7 × 1200 ≈ 240.0000002, so fee is 240. At scale 0 the
                        // value prints as plain digits, which Integer.parseInt accepts.
                        BigDecimal b = new BigDecimal(rate_day + "");
                        fee = Integer.parseInt(String.valueOf(b.setScale(0,
                                BigDecimal.ROUND_HALF_UP)));

                        // Persists the net amount under this key; with the numbers above that is
                        // 1200 − 240 = 960.
                        SPUtils.getInstance().put("daozhang_amount", price - fee);
                        tvServiceCharge.setRightString(fee + "元");
                    }

                    @Override
                    public void onFailure(String errMessage) {
                        hideLoadingDialog();

                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @OnClick({R.id.btn_code, R.id.btn_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The countdown starts before the code request is sent; if sending fails, onFailure
            // stops it and unlocks the button.
            case R.id.btn_code:
                VerifycountDown();
                String codeReq = new VerifyCodeRequest(GlobalConfig.getUser().cid, 4, GlobalConfig.getUser().mobile).encode();
                mobileVerifyCodeRequest(codeReq);

                break;
            case R.id.btn_apply:
                // The typed code is only checked for emptiness here. Either callback in apply
                // hides the loading dialog shown next.
                if (TextUtils.isEmpty(etVerifycode.getText().toString())) {
                    ToastUtils.showShort("请填写验证码");
                    return;
                }
                showLoadingDialog();
                apply();
        }

    }

    private void mobileVerifyCodeRequest(String codeReq) {
        RetrofitHelper.getApiService().verifyCode(codeReq)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The result is turned back into text and parsed as JSON. The number
                            // is read as a double and cast to int, so 123456.0 becomes "123456". A
                            // JSON error is passed to onFailure with a fixed message.
                            JSONObject jsObj = new JSONObject(String.valueOf(result));
                            number = (int) jsObj.getDouble("number") + "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取验证码失败");
                        }

                    }

                    @Override
                    public void onFailure(String errMessage) {
                        // Disposing stops the countdown without running its doOnComplete, so
                        // clickability is restored here directly.
                        mDisposable.dispose();
                        btnCode.setClickable(true);
                        ToastUtils.showShort(errMessage);
                    }
                });
    }


    private void VerifycountDown() {
        // Emits 0 through N, where N is COUNTDOWN_SECONDS: the first tick at once, then one per
        // second. The label therefore counts down N, N−1, … 0 seconds, and completion after the
        // last tick restores the button. Ticks are moved to the main thread because they change
        // views.
        mDisposable = Flowable.intervalRange(0, GlobalConfig.COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(aLong -> {
                    btnCode.setClickable(false);
                    btnCode.setBackgroundResource(R.drawable.shape_code_noedit);
                    btnCode.setTextColor(AppUtils.getColor(R.color.color_999999));
                    btnCode.setText(GlobalConfig.COUNTDOWN_SECONDS - aLong + "s后重试");
                })
                .doOnComplete(() -> {
                    btnCode.setBackgroundResource(R.drawable.shape_round_btn);
                    btnCode.setEnabled(true);
                    btnCode.setClickable(true);
                    btnCode.setText("获取验证码");
                    btnCode.setTextColor(AppUtils.getColor(R.color.white));
                })
                .subscribe();

    }

    private void apply() {
        // Sends the mobile, the number from the code response, the trimmed code, price and fee,
        // together with three fixed string codes.
        WithdrawRequest withdrawRequest=new WithdrawRequest(GlobalConfig.getUser().mobile,number,etVerifycode.getText().toString().trim(),price,fee,"101","7","102");
        RetrofitHelper.getApiService().cash(withdrawRequest.encode())
                .compose(RxSchedulers.applyScheduler())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        hideLoadingDialog();
                        ConfirmCancelDialog confirmDialog=new ConfirmCancelDialog(_mActivity,false);
                        confirmDialog.setContent("提现成功");
                        confirmDialog.getTvConfirm().setOnClickListener(v -> {
                            confirmDialog.dismiss();
                            pop();
                        });
                        confirmDialog.show();
                    }

                    @Override
                    public void onFailure(String errMessage) {
                        hideLoadingDialog();
                        ToastUtils.showShort(errMessage);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // The countdown changes btnCode on each tick, so it is stopped before the view and its
        // bindings go away. mDisposable is null if the code button was never pressed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }



}
