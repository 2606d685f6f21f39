/*
 * Fills ContactusFragment's four view fields with views found by id and checked type in the
 * fragment's root view, and nulls them on unbind. A missing id or a view of another type makes the
 * lookup fail with an error naming the field.
 */
package com.lanrirel.xgqb.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

public class ContactusFragment_ViewBinding implements Unbinder {
  private ContactusFragment target;

  @UiThread
  public ContactusFragment_ViewBinding(ContactusFragment target, View source) {
    this.target = target;

    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.tvKfdh = Utils.findRequiredViewAsType(source, R.id.tv_kfdh, "field 'tvKfdh'", TextView.class);
    target.tvKfemail = Utils.findRequiredViewAsType(source, R.id.tv_kfemail, "field 'tvKfemail'", TextView.class);
    target.tvKfwechat = Utils.findRequiredViewAsType(source, R.id.tv_kfwechat, "field 'tvKfwechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared lets a second unbind detect it and throw
    // IllegalStateException instead of clearing the fields again.
    this.target = null;

    target.commonBar = null;
    target.tvKfdh = null;
    target.tvKfemail = null;
    target.tvKfwechat = null;
  }
}
