/*
 * Connects a BankAdapter.BankViewHolder to its row. The constructor finds the bank name TextView
 * and the logo ImageView by id inside source and stores them in the holder, and unbind clears both
 * fields once, throwing if called again.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class BankAdapter$BankViewHolder_ViewBinding implements Unbinder {
  private BankAdapter.BankViewHolder target;

  public BankAdapter$BankViewHolder_ViewBinding(BankAdapter.BankViewHolder target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws at bind time instead of leaving a null
    // field.
    target.bankName = Utils.findRequiredViewAsType(source, R.id.item_bank_bank_name, "field 'bankName'", TextView.class);
    target.bankLogo = Utils.findRequiredViewAsType(source, R.id.item_bank_bank_logo, "field 'bankLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    BankAdapter.BankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankName = null;
    target.bankLogo = null;
  }
}
