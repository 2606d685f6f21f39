/*
 * Shows a device-check screen. The arguments supply the model and ROM text, and a tap on the check
 * label animates a percentage counter toward 100. When that animation ends, the label is disabled
 * and, on a progress of 100, restyled as finished.
 */
package com.lanrirel.xgqb.ui.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.CountTextView;

public class DeviceMonitorFragment extends BaseFragment {
    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_rom)
    TextView tvRom;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_percent)
    CountTextView percent;
    /**
     * viewCreate reads the "model" and "rom" strings from this bundle, so the bundle must be
     * non-null. A missing "rom" key is displayed as "(null)" because getString returns null and
     * string concatenation prints it.
     */
    public static DeviceMonitorFragment newInstance(Bundle bundle) {
        DeviceMonitorFragment deviceMonitorFragment = new DeviceMonitorFragment();
        deviceMonitorFragment.setArguments(bundle);
        return deviceMonitorFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_monitor;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        // Tapping the bar's left image pops this fragment off the stack.
        commonBar.setLeftImageOnClickListener(view -> pop());
        tvModel.setText(getArguments().getString("model"));
        tvRom.setText("(" + getArguments().getString("rom") + ")");
        percent.setText("0%");
    }

    @OnClick(R.id.tv_check)
    public void onViewClicked() {
        tvCheck.setTextColor(AppUtils.getColor(R.color.white));
        tvCheck.setBackgroundColor(AppUtils.getColor(R.color.color_eaeaea));
        tvCheck.setText("检测中");
        percent.setNumberWithAnim(100);
        percent.start();
        // A new listener is set on every click. It disables the label for any reported progress.
        // Only a value of exactly 100 switches the label to the finished text in grey on white;
        // any other value leaves the in-progress styling set above.
        percent.setAnimEndListener(progress -> {
            tvCheck.setEnabled(false);
            if(progress == 100){
                tvCheck.setText("检测完成");
                tvCheck.setTextColor(AppUtils.getColor(R.color.color_666666));
                tvCheck.setBackgroundColor(AppUtils.getColor(R.color.white));
            }
        });
    }

    /**
     * Both dialog hooks are left empty, so this screen never shows a loading dialog.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
