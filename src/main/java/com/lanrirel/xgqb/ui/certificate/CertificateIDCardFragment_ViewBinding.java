/*
 * Wires the fragment's views and clicks. The constructor looks up each required view by id, casts
 * it into the matching fragment field, and gives the three image views and the save button a
 * debouncing listener that forwards to onViewClicked. It keeps its own references to those four
 * views so unbind can detach their listeners later. unbind clears the fragment fields and the
 * listeners, and it may run only once.
 */
package com.lanrirel.xgqb.ui.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

public class CertificateIDCardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CertificateIDCardFragment target;

  private View view2131230922;

  private View view2131230918;

  private View view2131230940;

  private View view2131230813;

  @UiThread
  public CertificateIDCardFragment_ViewBinding(final CertificateIDCardFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has another type, and the message names the
    // field.
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    view2131230922 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_self, "field 'ivSelf' and method 'onViewClicked'");
    target.ivSelf = Utils.castView(view, R.id.iv_self, "field 'ivSelf'", ImageView.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateIDCardFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBar = null;
    target.ivFront = null;
    target.ivBack = null;
    target.ivSelf = null;
    target.btnSave = null;

    // Listeners are removed from the stored views because the fragment's own view fields were
    // nulled just above.
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
