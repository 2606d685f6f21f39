/*
 * Defines the three roles of the order screens. The model turns an encoded request string into a
 * Flowable of BasicResponse, the presenter takes the same string, and the view receives the
 * unwrapped list or detail, as OrderListFragment and OrderDetailFragment use them.
 */
package com.lanrirel.xgqb.ui.order;

import com.lanrirel.xgqb.bean.OrderBean;
import com.lanrirel.xgqb.bean.OrderDetailBean;
import com.lanrirel.xgqb.mvp.IBaseModel;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.mvp.IPresenter;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderContract {

    interface OrderModel extends IBaseModel {

        Flowable<BasicResponse<List<OrderBean>>> orderList(String request);

        Flowable<BasicResponse<OrderDetailBean>> orderDetail(String request);

    }

    interface OrderPresenter extends IPresenter {

        void orderList(String request);

        void orderDetail(String request);


    }

    interface OrderView extends IBaseView {

        void OrderList(List<OrderBean> list);

        void OrderDetail(OrderDetailBean data);


    }


}
