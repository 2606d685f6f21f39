/*
 * Lists the user's orders page by page and opens OrderDetailFragment for a tapped order. Lazy init
 * requests the first page through the presenter, which answers in OrderList. The adapter's
 * load-more callback advances page, sets isLoadMore and asks for the next page. OrderList then
 * either replaces or appends the data, depending on isLoadMore.
 */
package com.lanrirel.xgqb.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.adapter.OrderListAdapter;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.OrderBean;
import com.lanrirel.xgqb.bean.OrderDetailBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.net.request.OrderListRequest;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

import java.util.List;

public class OrderListFragment extends BaseFragment<OrderPresenter, OrderModel> implements OrderContract.OrderView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    OrderListAdapter mAdapter;
    /**
     * page is the 1-based page sent in the next request. isLoadMore tells OrderList whether a
     * response extends the list or replaces it.
     */
    int page = 1;
    private boolean isLoadMore = false;

    public static OrderListFragment newInstance() {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());
        rvBill.setLayoutManager(AppUtils.initRecyclerViewStyle(_mActivity, rvBill, RecyclerView.VERTICAL));
        mAdapter = new OrderListAdapter(R.layout.recycler_item_repay);
        rvBill.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rvBill);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Each child click passes its orderid under the "orderid" argument that
        // OrderDetailFragment reads.
        mAdapter.setOnChilderClickListener(new OrderListAdapter.ChilderListener() {
            @Override
            public void onChildClick(String orderid) {
                Bundle bundle = new Bundle();
                bundle.putString("orderid", orderid);
                start(OrderDetailFragment.newInstance(bundle));
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        dialog.show();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // With no logged-in user, no request is sent and the list stays empty, since
        // orderListRequest dereferences the user.
        if (GlobalConfig.getUser() != null) {
            orderListRequest();
        }
    }

    private void orderListRequest() {
        String orderListReq = new OrderListRequest(GlobalConfig.getUser().mobile, page, OrderListRequest.TYPE_APPROVE).encode();
        mPresenter.orderList(orderListReq);
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void OrderList(List<OrderBean> data) {
        if (!isLoadMore) {
            mAdapter.setNewData(data);
        } else {
            // An empty load-more page adds nothing here; the end of the list is detected in
            // onLoadMoreRequested instead.
            if (data.size() > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public void OrderDetail(OrderDetailBean data) {

    }

    @Override
    public void onLoadMoreRequested() {

        // Posting defers the adapter changes until the RecyclerView's current pass has finished.
        // For example, with page 2 and 2 × PAGESIZE items loaded, page 3 is requested; with fewer
        // items, loading ends.
        rvBill.post(() -> {
            // Fewer than 10 items per page requested means the last page came back short: load-more
            // ends and paging resets to page 1. Otherwise the next page is requested.
            if (mAdapter.getData().size() < page * OrderListRequest.PAGESIZE) {
                mAdapter.loadMoreEnd(true);
                page=1;
                isLoadMore = false;
            } else {
                page++;
                isLoadMore = true;
                orderListRequest();
                // loadMoreComplete runs as soon as the next request is sent, before its rows reach
                // OrderList.
                mAdapter.loadMoreComplete();
            }
        });
    }

}
