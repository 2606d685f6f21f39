/*
 * Lets the user review and bind a bank card. viewCreate builds a chooser of bank names from the
 * app config and pre-fills holder, ID, mobile, bank and card number from the stored user info. The
 * code button starts a countdown and requests a verification code; the number from its response is
 * kept in the number field. Submit validates the form and posts the card, bank code, entered code
 * and that number. It then sends the "update" and "home" broadcasts and closes the screen. Bank
 * names and codes are mapped both ways through the configured bank list.
 */
package com.lanrirel.xgqb.ui.my;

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
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.BankRequest;
import com.lanrirel.xgqb.net.request.VerifyCodeRequest;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankFragment extends BaseFragment {


    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.id_holder)
    SuperTextView idHolder;
    @BindView(R.id.id_number)
    SuperTextView idNumber;
    @BindView(R.id.reserve_mobile)
    SuperTextView reserveMobile;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.bank_name)
    SuperTextView bankName;
    @BindView(R.id.bank_number)
    EditText bankNumer;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Bank names in config order, so a dialog row index maps straight to a name.
     */
    private String[] bankList;
    /**
     * The number from the last code response, sent with the bank data; it stays null until a code
     * request succeeds.
     */
    private String number;
    private AlertDialog.Builder builder;
    /**
     * Countdown subscription; disposed on a failed code request and in onDestroy.
     */
    private Disposable mDisposable;

    public static MyBankFragment newInstance() {
        Bundle args = new Bundle();
        MyBankFragment fragment = new MyBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());
        // Without app config no chooser is built, and builder stays null.
        if (GlobalConfig.getAppConfig() != null) {
            List<AppConfig.Bank> bankcode = GlobalConfig.getAppConfig().bankcode;
            bankList = new String[bankcode.size()];
            for (int i = 0; i < bankcode.size(); i++) {
                bankList[i] = bankcode.get(i).name;
            }
            initBankOptions();

        }
        if (GlobalConfig.getUserInfo() != null) {
            idHolder.setRightString(GlobalConfig.getUserInfo().name);
            idNumber.setRightString(GlobalConfig.getUserInfo().sfz);
            reserveMobile.setRightString(GlobalConfig.getUserInfo().mobile);
            String bank = GlobalConfig.getUserInfo().bank;
            // The stored bank value is a code. getBankName turns it into the label shown, using
            // the default name for an unknown code.
            bankName.setRightString(getBankName(bank));
            bankNumer.setText(GlobalConfig.getUserInfo().bankno);
        }

    }

    private void initBankOptions() {
        builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle("选择开户行");
        // which is the tapped row; the items come from bankList, so bankList[which] is the chosen
        // name.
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

    /**
     * Finds the configured bank by exact name. With no match, or no app config, a fixed default
     * code is returned.
     */
    public String getBankCode(String bankName) {
        if (GlobalConfig.getAppConfig() == null) {
            return "0308";
        }
        List<AppConfig.Bank> bankcode = GlobalConfig.getAppConfig().bankcode;
        for (int i = 0; i < bankcode.size(); i++) {
            // The first entry in list order with an exactly equal name decides the code, so
            // postBankData trims the label before calling.
            if (bankcode.get(i).name.equals(bankName)) {
                return bankcode.get(i).code;
            }
        }
        return "0308";
    }

    /**
     * Reverse lookup of getBankCode: exact match on the code, else (or with no app config) a fixed
     * default name.
     */
    public String getBankName(String bankCode) {
        if (GlobalConfig.getAppConfig() == null) {
            return "中国银行";
        }
        List<AppConfig.Bank> bankcode = GlobalConfig.getAppConfig().bankcode;
        for (int i = 0; i < bankcode.size(); i++) {
            // The code is compared exactly; a null bankCode never matches and returns the default
            // name.
            if (bankcode.get(i).code.equals(bankCode)) {
                return bankcode.get(i).name;
            }
        }
        return "中国银行";
    }


    /**
     * 获取验证码请求
     */
    private void mobileVerifyCodeRequest(String params) {
        RetrofitHelper.getApiService().verifyCode(params)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        JSONObject json;
                        try {
                            // The response is turned into a string and parsed as a JSON object
                            // that holds a number field.
                            json = new JSONObject(String.valueOf(response));
                            // The number arrives as a JSON double and is cut to an int; for
                            // example, 123456.0 becomes "123456". On a parse error, number keeps
                            // its old value and the code request is reported as failed.
                            number = String.valueOf((int) json.getDouble("number"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure("获取验证码失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Stops the countdown and lets the user request a code again after a failed
                        // request.
                        mDisposable.dispose();
                        btnCode.setClickable(true);
                        ToastUtils.showShort(msg);
                    }
                });
    }


    private void VerifycountDown() {
        // Emits 0 through COUNTDOWN_SECONDS, one value per second, starting at once. The label
        // shows COUNTDOWN_SECONDS minus the value. If COUNTDOWN_SECONDS were 60, it would show
        // 60s, 59s, and so on down to 0s; completion then restores the button.
        mDisposable = Flowable.intervalRange(0, GlobalConfig.COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(aLong -> {
                    // Each tick reapplies the disabled look. The button becomes clickable again
                    // only in doOnComplete or in a failed code request.
                    btnCode.setClickable(false);
                    btnCode.setBackgroundResource(R.drawable.shape_code_noedit);
                    btnCode.setTextColor(AppUtils.getColor(R.color.color_999999));
                    btnCode.setText((GlobalConfig.COUNTDOWN_SECONDS - aLong) + "s后重试");
                }).doOnComplete(() -> {
                    btnCode.setBackgroundResource(R.drawable.shape_round_btn);
                    btnCode.setClickable(true);
                    btnCode.setText("获取验证码");
                    btnCode.setTextColor(AppUtils.getColor(R.color.white));
                }).subscribe();
    }

    @OnClick({R.id.bank_name, R.id.btn_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_name:
                // The chooser exists only when app config was present at viewCreate.
                if (builder != null) {
                    builder.show();
                }
                break;
            case R.id.btn_code:
                // The countdown starts before the request, so mDisposable is already set when
                // onFailure disposes it. With no logged-in user, 0 is sent as cid.
                VerifycountDown();
                String params = new VerifyCodeRequest(null == GlobalConfig.getUser() ? 0 :GlobalConfig.getUser().cid,6, reserveMobile.getRightString()).encode();
                mobileVerifyCodeRequest(params);
                break;
            case R.id.btn_submit:
                if (checkView()) {
                    postBankData();
                }
                break;
        }
    }

    private boolean checkView() {
        // The trimmed card number must be 16 to 19 characters; for example, 15 or 20 digits are
        // rejected.
        if (bankNumer.getText().toString().trim().length()<16||bankNumer.getText().toString().trim().length()>19) {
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
        // The bank code is looked up from the displayed name, so an unmatched name sends the
        // default code. The card number and code are sent untrimmed, and number is the value kept
        // from the code response.
        String params = new BankRequest(GlobalConfig.getUser().mobile, getBankCode(bankName.getRightString().trim()),
                bankNumer.getText().toString(), "null", etVerifycode.getText().toString(), number).encode();

        RetrofitHelper.getApiService().save_bank(params)
                .compose(RxSchedulers.applyScheduler())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void onSuccess(Object response) {
                        // Notifies local receivers registered for the "update" and "home" actions
                        // before this screen closes.
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("update"));
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("home"));
                        ToastUtils.showShort("绑定银行卡成功");
                        pop();
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its callbacks no longer touch the button after the fragment
        // is destroyed.
        if (mDisposable != null) {mDisposable.dispose();}
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate_bankcard;
    }


}
