/*
 * Finds the payee name, parent container and swipe container of a payee row by ID and assigns them
 * to SelectPayeeAdapter.PayeeViewHolder. unbind clears all three fields and throws
 * IllegalStateException if it runs a second time.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SelectPayeeAdapter$PayeeViewHolder_ViewBinding implements Unbinder {
  private SelectPayeeAdapter.PayeeViewHolder target;

  public SelectPayeeAdapter$PayeeViewHolder_ViewBinding(SelectPayeeAdapter.PayeeViewHolder target,
      View source) {
    this.target = target;

    target.payeeName = Utils.findRequiredViewAsType(source, R.id.item_payee_payee_name, "field 'payeeName'", TextView.class);
    target.payeeParent = Utils.findRequiredViewAsType(source, R.id.item_payee_parent, "field 'payeeParent'", ConstraintLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.itm_payee_swipe_layout, "field 'swipeLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectPayeeAdapter.PayeeViewHolder target = this.target;
    // target is nulled by the first unbind, so this check makes every later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payeeName = null;
    target.payeeParent = null;
    target.swipeLayout = null;
  }
}
