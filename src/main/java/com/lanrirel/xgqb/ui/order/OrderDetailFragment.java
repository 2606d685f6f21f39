/*
 * Shows one order's detail and opens repayment for it. The fragment needs an "orderid" string in
 * its arguments, which OrderListFragment supplies. On first lazy init it encodes that id with the
 * current user's mobile and hands it to the presenter, whose result arrives in OrderDetail.
 * OrderDetail fills the rows and sets the repayment button's state, and the button's click builds
 * a repayment page address and opens it in WebViewFragment.
 */
package com.lanrirel.xgqb.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.OrderBean;
import com.lanrirel.xgqb.bean.OrderDetailBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.net.request.OrderDetailRequest;
import com.lanrirel.xgqb.ui.web.WebViewFragment;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

import java.util.List;

public class OrderDetailFragment extends BaseFragment<OrderPresenter, OrderModel> implements OrderContract.OrderView {

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.tv_borrower)
    SuperTextView tvBorrower;
    @BindView(R.id.tv_recycle_mobile)
    SuperTextView tvRecycleMobile;
    @BindView(R.id.tv_borrow_amt)
    SuperTextView tvBorrowAmt;
    @BindView(R.id.tv_lend_way)
    SuperTextView tvLendWay;
    @BindView(R.id.tv_borrow_date)
    SuperTextView tvBorrowDate;
    @BindView(R.id.tv_remarks)
    SuperTextView tvRemarks;
    @BindView(R.id.tv_borrow_id)
    SuperTextView tvBorrowId;
    @BindView(R.id.tv_order_time)
    SuperTextView tvOrderTime;
    @BindView(R.id.btn_repayment)
    Button btnRepayment;

    /**
     * Takes the caller's bundle as arguments unchanged; it must hold "orderid", which
     * onLazyInitView and the repayment click both read.
     */
    public static OrderDetailFragment newInstance(Bundle bundle) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());

        // The address is built at click time from the orderid in the arguments and the user's
        // mobile encoded by LoginRequest, which goes in the user query parameter. WebViewFragment
        // receives it under "weburl" with type "repay".
        btnRepayment.setOnClickListener(view -> {
            String repay_url;
            String userInfoReq = new LoginRequest(GlobalConfig.getUser().mobile).encode();
            repay_url = "https://api.shop.example/paytrade/create_order/" + getArguments().getString("orderid") + "?user=" + userInfoReq;
            Logger.e("还款H5" + repay_url);
            Bundle bundle = new Bundle();
            bundle.putString("weburl", repay_url);
            bundle.putString("type", "repay");
            start(WebViewFragment.newInstance(bundle));
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // GlobalConfig.getUser() is dereferenced without a check, so this screen assumes a
        // logged-in user.
        String orderDetailReq = new OrderDetailRequest(getArguments().getString("orderid"), GlobalConfig.getUser().mobile).encode();
        mPresenter.orderDetail(orderDetailReq);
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
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Left empty because this screen only calls orderDetail on the presenter.
     */
    @Override
    public void OrderList(List<OrderBean> list) {

    }

    @Override
    public void OrderDetail(OrderDetailBean data) {
        tvBorrowAmt.setCenterString(data.price + "元");
        tvBorrower.setCenterString(data.id);
        tvBorrowDate.setCenterString(data.addtime);
        // Shows the per-period amount with the period count; for example, price 500 and divide 6
        // give "500元x6期".
        tvOrderTime.setCenterString(data.price + "元x" + data.divide + "期");
        // Only status 99 enables the repayment button with the active background; every other
        // status disables it.
        if (data.status == 99) {
            btnRepayment.setBackgroundResource(R.drawable.shape_round_btn);
            btnRepayment.setText("立即还款");
            btnRepayment.setEnabled(true);
        } else {
            btnRepayment.setBackgroundResource(R.drawable.shape_buy_normal);
            btnRepayment.setText("已还款");
            btnRepayment.setEnabled(false);
        }


    }

}
