/*
 * Finds the account title TextView and bank logo ImageView of an account row by ID, assigns them
 * to SelectAccountAdapter.AccountViewHolder, and clears both on unbind.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SelectAccountAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  private SelectAccountAdapter.AccountViewHolder target;

  public SelectAccountAdapter$AccountViewHolder_ViewBinding(SelectAccountAdapter.AccountViewHolder target,
      View source) {
    this.target = target;

    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.item_bank_bank_name, "field 'accountTitle'", TextView.class);
    target.bnkLogo = Utils.findRequiredViewAsType(source, R.id.item_bank_bank_logo, "field 'bnkLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectAccountAdapter.AccountViewHolder target = this.target;
    // A missing view throws while binding, and a second unbind throws here, because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountTitle = null;
    target.bnkLogo = null;
  }
}
