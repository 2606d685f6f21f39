/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (no registry serves it): binds one
 * layout per item through convert(), and asks its RequestLoadMoreListener for more when the last
 * item is shown, once per list size, until loadMoreEnd. After disableLoadMoreIfNotFullPage it asks
 * only while the items do not all fit in the RecyclerView.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private List<T> data;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean onlyWhenFullPage;
    private boolean loadMoreEnded;
    private int requestedAtSize = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
        this.data = new ArrayList<>();
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreListener != null && !loadMoreEnded && requestedAtSize != data.size()) {
            requestedAtSize = data.size();
            recyclerView.post(() -> {
                if (!onlyWhenFullPage || !allItemsFit()) {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    private boolean allItemsFit() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return manager.findFirstCompletelyVisibleItemPosition() == 0
                && manager.findLastCompletelyVisibleItemPosition() == data.size() - 1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void disableLoadMoreIfNotFullPage() {
        onlyWhenFullPage = true;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loadMoreEnded = false;
        requestedAtSize = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** No more pages: the listener is not asked again until setNewData. */
    public void loadMoreEnd(boolean gone) {
        loadMoreEnded = true;
    }

    public void loadMoreComplete() {
    }
}
