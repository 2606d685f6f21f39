/*
 * Shows one message per row: BaseQuickAdapter inflates the layout id given to the constructor and
 * calls convert for each bound MessageBean, which copies its name, content and addtime into three
 * text views.
 */
package com.lanrirel.xgqb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.bean.MessageBean;

/**
 * 消息列表：标题、内容、时间
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.addtime);
    }
}
