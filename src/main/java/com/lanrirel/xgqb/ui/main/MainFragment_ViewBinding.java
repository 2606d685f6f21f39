/*
 * Connects MainFragment's tab bar and tab container fields to views found by id and checked type
 * in the given root view, and nulls them again on unbind. A missing id or a view of another type
 * makes the lookup fail with an error naming the field.
 */
package com.lanrirel.xgqb.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrirel.xgqb.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.flTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'flTabContainer'", FrameLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", PageNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a second unbind call throw.
    this.target = null;

    target.flTabContainer = null;
    target.tab = null;
  }
}
