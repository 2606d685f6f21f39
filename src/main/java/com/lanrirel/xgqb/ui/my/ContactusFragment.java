/*
 * Shows the contact page with a back button that pops this fragment. Only the WeChat line is
 * filled in code, from the app config that MainActivity fetched at start.
 */
package com.lanrirel.xgqb.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

public class ContactusFragment extends BaseFragment {
    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.tv_kfdh)
    TextView tvKfdh;
    @BindView(R.id.tv_kfemail)
    TextView tvKfemail;
    @BindView(R.id.tv_kfwechat)
    TextView tvKfwechat;

    public static ContactusFragment newInstance() {
        Bundle args = new Bundle();
        ContactusFragment fragment = new ContactusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contactus;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        // GlobalConfig.getAppConfig() must return a config here. MainActivity stores one before it
        // first loads MainFragment.
        tvKfwechat.setText("客服微信号："+GlobalConfig.getAppConfig().kf_weixin);
        commonBar.setLeftImageOnClickListener(view -> pop());
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

}
