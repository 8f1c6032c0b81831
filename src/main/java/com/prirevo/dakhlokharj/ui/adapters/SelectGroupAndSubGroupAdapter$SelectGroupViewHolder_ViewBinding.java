/*
 * Binds the icon and title views of a group-select row to
 * SelectGroupAndSubGroupAdapter.SelectGroupViewHolder by ID and nulls them on unbind. A missing or
 * mistyped view throws at bind time.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SelectGroupAndSubGroupAdapter$SelectGroupViewHolder_ViewBinding implements Unbinder {
  private SelectGroupAndSubGroupAdapter.SelectGroupViewHolder target;

  public SelectGroupAndSubGroupAdapter$SelectGroupViewHolder_ViewBinding(
      SelectGroupAndSubGroupAdapter.SelectGroupViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.item_group_select_icon, "field 'icon'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_group_select_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGroupAndSubGroupAdapter.SelectGroupViewHolder target = this.target;
    // Throws if unbind runs twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
