/*
 * Supplies order list and order detail data as Flowables of wrapped responses. Each one is built
 * from the shared API service call for the encoded request string and passed through the project's
 * common scheduler transformer.
 */
package com.lanrirel.xgqb.ui.order;

import com.lanrirel.xgqb.bean.OrderBean;
import com.lanrirel.xgqb.bean.OrderDetailBean;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

import java.util.List;

public class OrderModel extends BaseModel implements OrderContract.OrderModel{
    @Override
    public Flowable<BasicResponse<List<OrderBean>>> orderList(String request) {
        return RetrofitHelper.getApiService().orderList(request).compose(RxSchedulers.applyScheduler());
    }

    @Override
    public Flowable<BasicResponse<OrderDetailBean>> orderDetail(String request) {
        return RetrofitHelper.getApiService().orderDetail(request).compose(RxSchedulers.applyScheduler());
    }
}
