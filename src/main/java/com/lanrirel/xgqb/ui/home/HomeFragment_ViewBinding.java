/*
 * Binds HomeFragment's view fields to views found by id in the given source view, and routes
 * clicks on the withdraw button to HomeFragment.onClick. The constructor fills each field and
 * keeps the button so unbind can detach its listener. unbind nulls the target and every field, so
 * calling it a second time throws.
 */
package com.lanrirel.xgqb.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on this to detect a second call.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View withdrawView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.llBorrow = Utils.findRequiredViewAsType(source, R.id.ll_borrow, "field 'llBorrow'", LinearLayout.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'llReview'", FrameLayout.class);
    // One lookup serves both the field and the click handler, and the message names both for the
    // error on a missing view.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'withdrawBtn' and method 'onClick'");
    target.withdrawBtn = Utils.castView(view, R.id.btn_withdraw, "field 'withdrawBtn'", Button.class);
    withdrawView = view;
    // The debouncing listener ignores quick repeat taps, so onClick does not fire twice for one
    // press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", SuperTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", SuperTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", SuperTextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'ivStatus'", ImageView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'orderStatus'", TextView.class);
    target.orderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'orderTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.llBorrow = null;
    target.llReview = null;
    target.withdrawBtn = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.orderStatus = null;
    target.orderTips = null;

    // Removing the listener drops its captured reference to the fragment.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
