/*
 * Finds DeviceMonitorFragment's six views by id and stores them on the fragment. Only the check
 * label gets a click listener, and it calls the fragment's onViewClicked, which takes no
 * arguments. unbind clears those fields and that listener, and it throws if run twice.
 */
package com.lanrirel.xgqb.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.CountTextView;

public class DeviceMonitorFragment_ViewBinding implements Unbinder {
  private DeviceMonitorFragment target;

  /**
   * Keeps the check label so unbind can remove its listener after it has nulled the fragment's
   * fields.
   */
  private View view2131231103;

  @UiThread
  public DeviceMonitorFragment_ViewBinding(final DeviceMonitorFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException that names the quoted field when the id is
    // missing from source or the view has a different type.
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvRom = Utils.findRequiredViewAsType(source, R.id.tv_rom, "field 'tvRom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is not passed on, because the fragment's handler takes no parameters.
        target.onViewClicked();
      }
    });
    target.percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'percent'", CountTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMonitorFragment target = this.target;
    // The first unbind sets target to null, so a repeated call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBar = null;
    target.ivCheck = null;
    target.tvModel = null;
    target.tvRom = null;
    target.tvCheck = null;
    target.percent = null;

    // This removes the listener that holds the fragment, so the label no longer keeps the fragment
    // reachable.
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
  }
}
