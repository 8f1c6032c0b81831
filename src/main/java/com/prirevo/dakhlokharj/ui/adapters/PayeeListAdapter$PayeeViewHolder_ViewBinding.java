/*
 * Wires the six views of a payee row into the fields of a PayeeListAdapter.PayeeViewHolder and
 * clears them again. The constructor finds each view by id under the given source view and stores
 * it in the holder. unbind drops every one of those references and may run only once per binding.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PayeeListAdapter$PayeeViewHolder_ViewBinding implements Unbinder {
  private PayeeListAdapter.PayeeViewHolder target;

  /**
   * Each lookup throws at once if its id is absent under source, or, for typed lookups, if the
   * view found is of another class. The quoted field name appears in that error message.
   */
  public PayeeListAdapter$PayeeViewHolder_ViewBinding(PayeeListAdapter.PayeeViewHolder target,
      View source) {
    this.target = target;

    target.topBorder = Utils.findRequiredView(source, R.id.item_payee_seperator2, "field 'topBorder'");
    target.bottomBorder = Utils.findRequiredView(source, R.id.item_payee_seperator, "field 'bottomBorder'");
    target.payeeName = Utils.findRequiredViewAsType(source, R.id.item_payee_payee_name, "field 'payeeName'", TextView.class);
    target.payeeStatus = Utils.findRequiredViewAsType(source, R.id.item_payee_payee_status, "field 'payeeStatus'", TextView.class);
    target.payeeParent = Utils.findRequiredViewAsType(source, R.id.item_payee_parent, "field 'payeeParent'", ConstraintLayout.class);
    target.swipePayeeDelete = Utils.findRequiredViewAsType(source, R.id.itm_payee_swipe_delete, "field 'swipePayeeDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayeeListAdapter.PayeeViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of quietly nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBorder = null;
    target.bottomBorder = null;
    target.payeeName = null;
    target.payeeStatus = null;
    target.payeeParent = null;
    target.swipePayeeDelete = null;
  }
}
