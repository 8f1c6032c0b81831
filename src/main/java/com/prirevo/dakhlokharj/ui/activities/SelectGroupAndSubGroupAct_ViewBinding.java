/*
 * Binds the group picker's title text and recycler from a view tree into the activity's fields. No
 * click listeners are set, so unbind only nulls those two fields, and a second unbind throws
 * IllegalStateException.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SelectGroupAndSubGroupAct_ViewBinding implements Unbinder {
  private SelectGroupAndSubGroupAct target;

  @UiThread
  public SelectGroupAndSubGroupAct_ViewBinding(SelectGroupAndSubGroupAct target) {
    // Binds against the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGroupAndSubGroupAct_ViewBinding(SelectGroupAndSubGroupAct target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.actTitle = Utils.findRequiredViewAsType(source, R.id.act_select_group_and_sub_group_header_title, "field 'actTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_select_group_and_sub_group_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupAndSubGroupAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail.
    this.target = null;

    target.actTitle = null;
    target.recyclerView = null;
  }
}
