/*
 * Drives a home screen for a loan account: a banner carousel and a panel that switches between
 * borrowing, review and repayment states based on the signed-in user's status code. Becoming
 * visible, or receiving a local "home" broadcast, fetches basic user info. showBasicInfo then
 * branches on the status: borrowable states call rzinfo, which may open the protocol dialog, and
 * state 99 calls overdue, which fills the repayment rows. postRequest separately fills
 * dialog_price and daozhang_amount, which the borrow rows and dialog read. status, price and
 * orderId later decide where the withdraw button leads, and the receiver registered in viewCreate
 * is unregistered in onDestroy.
 */
package com.lanrirel.xgqb.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.bean.CreditBean;
import com.lanrirel.xgqb.bean.FashBean;
import com.lanrirel.xgqb.bean.OverdueBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.BasicInfoRequest;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.net.request.OrderRequest;
import com.lanrirel.xgqb.ui.find.BasicInfoContract;
import com.lanrirel.xgqb.ui.find.BasicInfoModel;
import com.lanrirel.xgqb.ui.find.BasicInfoPresenter;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.order.OrderFragment;
import com.lanrirel.xgqb.ui.order.OrderListFragment;
import com.lanrirel.xgqb.ui.web.WebViewFragment;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.SPUtils;
import com.lanrirel.xgqb.widget.dialog.ProtocolDialog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<BasicInfoPresenter, BasicInfoModel> implements
        BasicInfoContract.BasicInfoView {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_borrow)
    LinearLayout llBorrow;
    @BindView(R.id.ll_review)
    FrameLayout llReview;
    @BindView(R.id.btn_withdraw)
    Button withdrawBtn;
    View view;
    @BindView(R.id.tv_price)
    SuperTextView tvPrice;
    @BindView(R.id.tv_time)
    SuperTextView tvTime;
    @BindView(R.id.tv_status)
    SuperTextView tvStatus;
    @BindView(R.id.iv_order_status)
    ImageView ivStatus;
    @BindView(R.id.tv_order_status)
    TextView orderStatus;
    @BindView(R.id.tv_order_tips)
    TextView orderTips;
    /**
     * Starts at -1, so initStatusView shows the not-overdue branch until an overdue response
     * replaces it.
     */
    private int isOverdue = -1;
    ProtocolDialog protocolDialog;
    /**
     * Both amounts are written only by postRequest's success callback and stay 0 until it
     * succeeds.
     */
    private int dialog_price;
    private int daozhang_amount;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    private String paytime;
    /**
     * Empty until showBasicInfo runs, so a tap before then takes the order route in onClick, not
     * the tab2 broadcast.
     */
    String status = "";
    /**
     * Shared by two displays: the credit amount from showBasicInfo and the amount due from
     * overdue, whichever response arrived last.
     */
    private float price;
    private String orderId;
    List<String> images = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        // The banner is filled once here, from the app config already held by GlobalConfig.
        initBanner();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("home");
        broadcastManager = LocalBroadcastManager.getInstance(_mActivity);
        // Lets other screens ask for a refresh by sending a local "home" broadcast, without
        // holding a reference to this fragment.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any exception here is printed and swallowed, including one from switching on a
                // null action.
                try {
                    String action = intent.getAction();
                    switch (action) {
                        case "home":
                            // Logged-out users are skipped because the request needs the stored
                            // user's mobile number.
                            if (GlobalConfig.isLogin()) {
                                BasicInfoRequest basicInfoRequest = new BasicInfoRequest(GlobalConfig.getUser().mobile);
                                mPresenter.getBasicInfo(basicInfoRequest.encode());
                            }
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.e("可见刷新----");
        // Runs on every return to this screen, so both requests are repeated each time; when
        // logged out, only the borrow panel and button are shown.
        if (GlobalConfig.isLogin()) {
            postRequest();
            BasicInfoRequest basicInfoRequest = new BasicInfoRequest(GlobalConfig.getUser().mobile);
            mPresenter.getBasicInfo(basicInfoRequest.encode());
        } else {
            llBorrow.setVisibility(View.VISIBLE);
            llReview.setVisibility(View.GONE);
            withdrawBtn.setVisibility(View.VISIBLE);
        }
    }

    private void postRequest() {
        // The response's amount, rates and fwf_rate_14 feed the borrow figures; the "102" argument
        // is passed through unchanged.
        OrderRequest orderRequest = new OrderRequest("102", GlobalConfig.getUser().mobile);
        RetrofitHelper.getApiService().get_config(orderRequest.encode())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<FashBean>() {
                    @Override
                    public void onSuccess(FashBean fashBean) {
                        hideLoadingDialog();
                        // amount must be an integer type for this int assignment to compile, so
                        // the division truncates to a multiple of 100: 1550 becomes 1500.
                        dialog_price = fashBean.amount / 100 * 100;
                        double fwf_rate = fashBean.fwf_rate_14;
                        // Example: fwf_rate 0.01, rate 0.002 and dialog_price 1500 give 0.012 × 7
                        // × 1500 = 126.
                        double daozhang = (fwf_rate + fashBean.rate) * 7 * dialog_price;
                        // setScale(0) leaves no decimal point in the BigDecimal's string, so
                        // parseInt accepts it; 125.5 rounds half up to 126.
                        int ceil = Integer.parseInt(String.valueOf(new BigDecimal(daozhang + "").setScale(0, BigDecimal.ROUND_HALF_UP)));
                        // With the example above, daozhang_amount is 1500 − 126 = 1374.
                        daozhang_amount = dialog_price - ceil;
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initStatusView() {
        llReview.setVisibility(View.GONE);
        llBorrow.setVisibility(View.VISIBLE);
        withdrawBtn.setVisibility(View.VISIBLE);
        // Relabels the rows shared with the borrow state; showBasicInfo's "0", "-99" and "-94"
        // branch puts the borrow labels back.
        tvPrice.setLeftString("应还金额(元)");
        tvTime.setLeftString("还款日期");
        // Any value other than 1, -1 or 0 skips every branch, so the row values from the last
        // state stay on screen.
        if (isOverdue == 1) { //逾期
            // The (int) cast drops the fraction, so 1234.9 shows as 1234.
            tvPrice.setRightString(String.valueOf((int) price));
            tvTime.setRightString(paytime);
            tvTime.setRightTextColor(AppUtils.getColor(R.color.red));
            tvStatus.setLeftString("订单状态");
            tvStatus.setRightString("已逾期");
            tvStatus.setRightTextColor(AppUtils.getColor(R.color.red));
        } else if (isOverdue == -1) { //未逾期
            tvPrice.setRightString(String.valueOf((int) price));
            tvTime.setRightString(paytime);
            tvStatus.setLeftString("订单状态");
            tvStatus.setRightString("未逾期");
        } else if (isOverdue == 0) { //已到期
            tvPrice.setRightString(String.valueOf((int) price));
            tvTime.setRightString(paytime);
            tvStatus.setLeftString("订单状态");
            tvStatus.setRightString("已到期");
        }
        withdrawBtn.setText("立即还款");
    }

    /**
     * Clicks arrive through the view binding, which wires this method to the button.
     */
    @OnClick(R.id.btn_withdraw)
    void onClick() {
        if (!GlobalConfig.isLogin()) {
            AppUtils.LaunchActivity(_mActivity, LoginActivity.class);
            return;
        }
        // These three codes are the same ones showBasicInfo treats as borrowable, so the tap asks
        // the host over a "tab2" local broadcast.
        if (TextUtils.equals("0", status) ||
                TextUtils.equals("-99", status) ||
                TextUtils.equals("-94", status)) {
            LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(new Intent("tab2"));
        } else {
            // orderId is set only by a successful overdue response, so it is empty until then. The
            // parent fragment must be a MainFragment, or the cast throws.
            if (TextUtils.isEmpty(orderId)) {
                ((MainFragment) getParentFragment()).startBrotherFragment(OrderFragment.newInstance());
            } else {
                ((MainFragment) getParentFragment()).startBrotherFragment(OrderListFragment.newInstance());
            }
        }
    }

    private void initBanner() {
        // Each call appends to images, which keeps entries from earlier calls; viewCreate calls
        // this once.
        for (AppConfig.BannerAdsBean config : GlobalConfig.getAppConfig().banner_ads) {
            images.add(config.thumb);
            Logger.e("图片地址" + config.thumb);
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        mBanner.isAutoPlay(true);
        // Delay between slides, in milliseconds.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }


    /**
     * Adapts Glide to the banner's loader so each slide's path, here a thumbnail string, loads
     * into its ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    private void overdue() {
        BasicInfoRequest request = new BasicInfoRequest(GlobalConfig.getUser().mobile);
        RetrofitHelper.getApiService().overdue(request.encode())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<OverdueBean>() {
                    @Override
                    public void onSuccess(OverdueBean overdueBean) {
                        // The state and amounts are kept in fields because the view text is built
                        // from them in initStatusView and the button later reads orderId.
                        isOverdue = overdueBean.is_overdue; //是否逾期：0：到期；1：逾期；-1：未到期
                        price = overdueBean.price;//应还金额
                        paytime = overdueBean.paytime;//应还日期
                        orderId = overdueBean.id;
                        // Also stores price in SPUtils under the key "price".
                        SPUtils.getInstance().put("price", price);
                        initStatusView();
                    }

                    @Override
                    public void onFailure(String error) {
                        llReview.setVisibility(View.GONE);
                        llBorrow.setVisibility(View.VISIBLE);
                        withdrawBtn.setVisibility(View.VISIBLE);
                        withdrawBtn.setText("立即提现");
                        tvPrice.setLeftString("信用额度(元)");
                        tvPrice.setRightString(String.valueOf((int) price));
                    }
                });
    }

    @Override
    public void showBasicInfo(BasicInfoBean bean) {
        // Stores the bean globally first, so status is read back from GlobalConfig, not from the
        // bean.
        GlobalConfig.setUserInfo(bean);
        status = GlobalConfig.getUserInfo().cstatus;
        price = bean.amount;
        Logger.e("客户状态:" + status);
        // Codes that match no case leave the panel as it was.
        switch (status) {
            case "-299": //审核未通过
                llReview.setVisibility(View.VISIBLE);
                ivStatus.setBackgroundResource(R.drawable.flag_1);
                orderStatus.setText("审核未通过");
                orderTips.setText("非常抱歉，您本次审核未通过！请过段时间再试");
                llBorrow.setVisibility(View.GONE);
                withdrawBtn.setVisibility(View.GONE);
                break;
            case "-90":
            case "-97":
            case "-95":
                llReview.setVisibility(View.VISIBLE);
                ivStatus.setBackgroundResource(R.drawable.flag_3);
                orderStatus.setText("订单审核中");
                orderTips.setText("款项正在路上，请耐心等待!");
                llBorrow.setVisibility(View.GONE);
                withdrawBtn.setVisibility(View.GONE);
                break;
            case "0":
            case "-99":
            case "-94":
                llReview.setVisibility(View.GONE);
                llBorrow.setVisibility(View.VISIBLE);
                withdrawBtn.setVisibility(View.VISIBLE);
                // Puts back the borrow rows and button that a repayment view (99) relabelled.
                tvPrice.setLeftString("信用额度(元)");
                tvPrice.setRightString(String.valueOf((int) price));
                tvTime.setLeftString("借款期限");
                tvTime.setRightString("7天");
                tvTime.setRightTextColor(AppUtils.getColor(R.color.color_333333));
                tvStatus.setLeftString("到账金额(元)");
                // Shows whatever the last successful config request computed, which is 0 if
                // postRequest has not yet answered.
                tvStatus.setRightString(String.valueOf(daozhang_amount));
                tvStatus.setRightTextColor(AppUtils.getColor(R.color.color_333333));
                withdrawBtn.setText("立即提现");
                // Only borrowable users are checked for the entry that triggers the protocol
                // dialog.
                rzinfo();
                break;
            case "99":
                overdue();
                break;
        }
    }

    private void rzinfo() {
        BasicInfoRequest request = new BasicInfoRequest(GlobalConfig.getUser().mobile);
        RetrofitHelper.getApiService().rz_info(request.encode())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<List<CreditBean>>() {
                    @Override
                    public void onSuccess(List<CreditBean> rzinfoList) {
                        // Each entry with id "206" and status above 1 opens the dialog; the other
                        // ids are ignored.
                        for (CreditBean bean : rzinfoList) {
                            switch (bean.id) {
                                case "206":
                                    if (bean.status > 1) {
                                        protoclDialog();
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /**
     * Builds a fresh dialog on each call, in place of any earlier one, and keeps it in
     * protocolDialog so onStop can dismiss it.
     */
    private void protoclDialog() {
        try {
            if (protocolDialog != null) {
                protocolDialog.dismiss();
            }
            // Its text and its three click handlers are wired to this new instance.
            protocolDialog = new ProtocolDialog(_mActivity);
            // The loan amount and the amount received, as computed from the fetched config.
            protocolDialog.setContent(String.format(AppUtils.getString(R.string.protocol), dialog_price, daozhang_amount));
            // Tapping the protocol text closes the dialog and opens a bundled asset page in a web
            // view fragment.
            protocolDialog.getmTvProtocol().setOnClickListener(view -> {
                protocolDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "file:///android_asset/content.html");
                bundle.putString("type", "huadiancai");
                start(WebViewFragment.newInstance(bundle));
            });
            // Toggles the check box, and confirm is enabled only while it is selected.
            protocolDialog.getmIvCheck().setOnClickListener(view -> {
                if (!protocolDialog.getmIvCheck().isSelected()) {
                    protocolDialog.getmIvCheck().setImageResource(R.drawable.ic_select);
                    protocolDialog.getmIvCheck().setSelected(true);
                    protocolDialog.getTvConfirm().setEnabled(true);
                    protocolDialog.getTvConfirm().setBackgroundColor(AppUtils.getColor(R.color.color_4b82ff));
                } else {
                    protocolDialog.getmIvCheck().setSelected(false);
                    protocolDialog.getTvConfirm().setEnabled(false);
                    protocolDialog.getmIvCheck().setImageResource(R.drawable.ic_unselect);
                    protocolDialog.getTvConfirm().setBackgroundColor(Color.parseColor("#A5BFFF"));
                }
            });
            // Confirming sends the recheck request. Both outcomes call hideLoadingDialog, which is
            // empty here, so nothing on screen changes when it completes.
            protocolDialog.getTvConfirm().setOnClickListener(view -> {
                protocolDialog.dismiss();
                showLoadingDialog();
                LoginRequest request = new LoginRequest(GlobalConfig.getUserInfo().mobile);
                RetrofitHelper.getApiService().recheck(request.encode())
                        .compose(RxSchedulers.applyScheduler())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(String error) {
                                hideLoadingDialog();
                            }
                        });
            });
            // Shows the dialog only if it is not already showing.
            if (!protocolDialog.isShowing()) {
                protocolDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the carousel that onStop paused, so it does not cycle while the screen is
        // hidden.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (protocolDialog != null) {
            protocolDialog.dismiss();
        }
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Clears the status so that no code from this instance lingers in the field.
        status = "";
        // Both fields are set in viewCreate; the check covers a destroy before that ran.
        if (broadcastManager != null && broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void submitResult() {

    }
}
