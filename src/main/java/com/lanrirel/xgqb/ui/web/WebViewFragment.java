/*
 * Shows a web page: viewCreate enables JavaScript, keeps navigation inside the WebView and loads
 * the URL stored under weburl in the arguments given to newInstance.
 */
package com.lanrirel.xgqb.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

/**
 * 网页：显示 "weburl" 指向的页面（"type" 标明来源），带返回栏
 */
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.web_view)
    WebView webView;

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        // The caller's bundle is used as is, so it must contain the weburl key.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would open in an external browser instead of this
        // view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("weburl"));
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
