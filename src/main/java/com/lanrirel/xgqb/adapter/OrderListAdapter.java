/*
 * Lists loan orders and reports which one was tapped: convert fills each row from an OrderBean and
 * installs a click handler that passes the order's id to the listener set through
 * setOnChilderClickListener.
 */
package com.lanrirel.xgqb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.bean.OrderBean;

/**
 * 借款记录列表，点击一条回调它的订单号
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    private ChilderListener mListener;

    public interface ChilderListener {
        void onChildClick(String orderid);
    }

    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnChilderClickListener(ChilderListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_price, item.price + "元")
                .setText(R.id.tv_status, item.status_desc)
                .setText(R.id.tv_time, item.addtime);
        // The listener is read only when the row is tapped, so one set after binding still takes
        // effect; with none set, taps do nothing.
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChildClick(item.id);
            }
        });
    }
}
