/*
 * Shows a feedback screen with a navigation bar, a text box and a submit button. Submitting blank
 * text shows a toast and keeps the screen open. Any other text closes the screen with pop(), and
 * so does the bar's left image.
 */
package com.lanrirel.xgqb.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

public class FeedBackFragment extends BaseFragment {


    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_feedback)
    EditText etFeedback;


    public static FeedBackFragment newInstance() {
        Bundle args = new Bundle();
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(view -> pop());

    }

    @Override
    public void showLoadingDialog() {
        // dialog comes from BaseFragment; these two overrides only show or dismiss it.
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // trim() makes input made only of spaces count as empty.
        if (TextUtils.isEmpty(etFeedback.getText().toString().trim())){
            ToastUtils.showShort("请输入意见内容");
            return;
        }
        pop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }


}
