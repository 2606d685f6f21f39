/*
 * Drives the order screens by pairing each view request with its model stream. Each method shows
 * the view's loading dialog and subscribes to the matching stream, composed with the view's
 * bindToLife. On either outcome it hides the dialog, then hands the data to the view or toasts the
 * error message.
 */
package com.lanrirel.xgqb.ui.order;

import com.lanrirel.xgqb.bean.OrderBean;
import com.lanrirel.xgqb.bean.OrderDetailBean;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.utils.ToastUtils;

import java.util.List;

public class OrderPresenter extends BasePresenter<OrderContract.OrderModel,OrderContract.OrderView> implements OrderContract.OrderPresenter{
    @Override
    public void orderList(String request) {
        mView.showLoadingDialog();
        // mView and mModel are inherited from BasePresenter and are dereferenced here, so both
        // must be set before this is called. bindToLife is composed in before subscribing.
        mModel.orderList(request).compose(mView.bindToLife()).subscribe(new BaseSubscriber<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> response) {
                mView.hideLoadingDialog();
                mView.OrderList(response);
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoadingDialog();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void orderDetail(String request) {
        mView.showLoadingDialog();
        mModel.orderDetail(request).compose(mView.bindToLife()).subscribe(new BaseSubscriber<OrderDetailBean>(){
            @Override
            public void onSuccess(OrderDetailBean response) {
                mView.hideLoadingDialog();
                mView.OrderDetail(response);
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoadingDialog();
                ToastUtils.showShort(message);
            }
        });
    }
}
