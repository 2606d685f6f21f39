/*
 * Wires MyFragment's five menu rows: for each id it finds the view, keeps a reference and sets a
 * click listener that forwards to onViewClicked. unbind clears the fragment reference and removes
 * all five listeners, and can run only once.
 */
package com.lanrirel.xgqb.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrirel.xgqb.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Row views are kept so unbind can detach their listeners.
   */
  private View viewMyBank;

  private View viewMessage;

  private View viewChangePwd;

  private View viewContactUs;

  private View viewFeedback;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted method name is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_my_bank, "method 'onViewClicked'");
    viewMyBank = view;
    // Drops further clicks until the main thread re-enables it, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'onViewClicked'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onViewClicked'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewFeedback = view;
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
    // A second unbind throws; the reference is cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the fragment, so removing it stops the row from keeping the fragment
    // reachable.
    viewMyBank.setOnClickListener(null);
    viewMyBank = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
