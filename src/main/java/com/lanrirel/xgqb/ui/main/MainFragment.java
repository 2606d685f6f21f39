/*
 * Hosts the three bottom tabs (home, certification, my) as child fragments of one container and
 * switches between them by showing one and hiding another. viewCreate builds the tab bar, then
 * registers a local broadcast receiver. onActivityCreated fills mFragments, either by creating and
 * loading the three children or by looking up existing ones. Tab selection and the "tab2"
 * broadcast both index into mFragments, so they rely on onActivityCreated having filled it.
 */
package com.lanrirel.xgqb.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.ui.certificate.CertificateFragment;
import com.lanrirel.xgqb.ui.home.HomeFragment;
import com.lanrirel.xgqb.ui.my.MyFragment;
import com.lanrirel.xgqb.utils.AppUtils;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainFragment extends BaseFragment implements OnTabItemSelectedListener {

    @BindView(R.id.tab)
    PageNavigationView tab;
    @BindView(R.id.fl_tab_container)
    FrameLayout flTabContainer;

    /**
     * Slots are indexed by FIRST, SECOND and THIRD in the same order the tabs are added in
     * initBottomTab, so a tab index from onSelected maps straight to its fragment.
     */
    private BaseFragment[] mFragments = new BaseFragment[3];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    NavigationController navigationController;
    int currPosition = 0;


    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        initBottomTab();
        //定义广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tab2");
        intentFilter.addAction("main");
        broadcastManager = LocalBroadcastManager.getInstance(_mActivity);
        //注册广播
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Exceptions from the fragment transactions are printed and swallowed, so they do
                // not propagate out of onReceive.
                try {
                    if (intent.getAction().equals("tab2")) {
                        navigationController.setSelect(SECOND);
                        // The fragment hidden here is always the FIRST slot, whichever tab was
                        // showing before.
                        showHideFragment(mFragments[SECOND], mFragments[FIRST]);
                    }else{
                        // The filter admits only "tab2" and "main", so this branch handles "main":
                        // it pops every fragment above MainFragment and keeps MainFragment itself,
                        // since false means not inclusive.
                        popTo(MainFragment.class,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in viewCreate, so no receiver outlives the view it updates.
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If HomeFragment already exists, the children survived a recreation, so the existing
            // instances are reused instead of stacking new ones in the container.
            BaseFragment firstFragment = findChildFragment(HomeFragment.class);
            if (firstFragment == null) {
                mFragments[FIRST] = HomeFragment.newInstance();
                mFragments[SECOND] = CertificateFragment.newInstance();
                mFragments[THIRD] = MyFragment.newInstance();
                // FIRST is the tab shown at start. The other two are added but hidden until
                // selected.
                loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                        mFragments[FIRST],
                        mFragments[SECOND],
                        mFragments[THIRD]);
            } else {
                mFragments[FIRST] = firstFragment;
                mFragments[SECOND] = findChildFragment(CertificateFragment.class);
                mFragments[THIRD] = findChildFragment(MyFragment.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBottomTab() {
        //配置事项
        navigationController = tab.custom()//位底部添加按钮
                .addItem(newItem(R.drawable.tab_home_normal, R.drawable.tab_home_pressed, "首页"))
                .addItem(newItem(R.drawable.tab_rz_normal, R.drawable.tab_rz_pressed, "认证"))
                .addItem(newItem(R.drawable.tab_my_normal, R.drawable.tab_my_pressed, "我的"))
                .build();
        // Selections report positions in the order the items were added: home 0, certification 1,
        // my 2.
        navigationController.addTabItemSelectedListener(this);
    }

    /**
     * 自定义tab
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(_mActivity);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(AppUtils.getColor(R.color.color_333333));
        normalItemView.setTextCheckedColor(AppUtils.getColor(R.color.color_4b82ff));
        return normalItemView;
    }

    /**
     * Starts a page at MainFragment's own level, covering the tab bar, instead of inside a tab's
     * container.
     */
    public void startBrotherFragment(BaseFragment targetFragment) {
        start(targetFragment);
    }

    @Override
    public void onSelected(int index, int old) {
        // For example, switching from home (0) to my (2) shows mFragments[2] and hides
        // mFragments[0].
        showHideFragment(mFragments[index], mFragments[old]);
    }

    @Override
    public void onRepeat(int index) {
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
