/*
 * Lists the user's messages in a vertical RecyclerView, loaded page by page. viewCreate sets up
 * the adapter and fetches page 1. Each later scroll to the end calls onLoadMoreRequested, which
 * either moves to the next page and fetches again or marks the list as finished. The page and
 * isLoadMore fields are shared between the request callback and the paging logic. When isLoadMore
 * is false a response replaces the list; otherwise a non-empty response is appended.
 */
package com.lanrirel.xgqb.ui.my;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.adapter.MessageAdapter;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.MessageBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.OrderListRequest;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

import java.util.List;

public class MessageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    MessageAdapter mAdapter;
    /**
     * page is the 1-based page sent in the next request; isLoadMore tells onSuccess whether to
     * replace or append.
     */
    int page = 1;
    private boolean isLoadMore = false;


    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());
        rvMessage.setLayoutManager(AppUtils.initRecyclerViewStyle(_mActivity, rvMessage, RecyclerView.VERTICAL));
        mAdapter = new MessageAdapter(R.layout.recycler_item_message);
        rvMessage.setAdapter(mAdapter);
        // Registering with rvMessage lets the adapter call onLoadMoreRequested when the list end
        // scrolls into view. disableLoadMoreIfNotFullPage turns load-more off while the items do
        // not fill the screen.
        mAdapter.setOnLoadMoreListener(this, rvMessage);
        mAdapter.disableLoadMoreIfNotFullPage();
        getMsgData();
    }

    private void getMsgData() {
        // The request carries the logged-in user's mobile and the current page, so
        // GlobalConfig.getUser() must be non-null here.
        String msgRequest = new OrderListRequest(GlobalConfig.getUser().mobile, page).encode();
        RetrofitHelper.getApiService().getMessage(msgRequest)
                .compose(bindToLife())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<List<MessageBean>>(){
                    @Override
                    public void onSuccess(List<MessageBean> response) {
                        hideLoadingDialog();
                        if (!isLoadMore) {
                            mAdapter.setNewData(response);
                        } else {
                            // An empty later page adds nothing. The next load-more call then sees
                            // fewer items than page * PAGESIZE and ends loading.
                            if (response.size() > 0) {
                                mAdapter.addData(response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoadingDialog();
                    }
                });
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
    public void onLoadMoreRequested() {
        // Every page before the last one holds 10 items, so fewer than 10 per page requested means
        // the last page came back short: loading ends and paging resets to page 1. Otherwise the
        // next page is requested; for example, 10 items loaded on page 1 asks for page 2.
        rvMessage.post(() -> {
            //加载完全
            if (mAdapter.getData().size() < page * OrderListRequest.PAGESIZE) {
                // loadMoreEnd(true) ends paging without an end footer. Because isLoadMore is now
                // false, a later fetch would replace the list rather than append to it.
                mAdapter.loadMoreEnd(true);
                page = 1;
                isLoadMore = false;
            } else {
                page += 1;
                isLoadMore = true;
                getMsgData();
                mAdapter.loadMoreComplete();
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }
}
