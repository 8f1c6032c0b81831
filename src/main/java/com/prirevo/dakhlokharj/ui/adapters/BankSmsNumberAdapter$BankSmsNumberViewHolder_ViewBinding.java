/*
 * Connects a BankSmsNumberAdapter.BankSmsNumberViewHolder to one SMS number row. The constructor
 * finds the number text, the delete text and the bottom border by id inside source, and unbind
 * clears those three fields, throwing if it runs a second time.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class BankSmsNumberAdapter$BankSmsNumberViewHolder_ViewBinding implements Unbinder {
  private BankSmsNumberAdapter.BankSmsNumberViewHolder target;

  public BankSmsNumberAdapter$BankSmsNumberViewHolder_ViewBinding(
      BankSmsNumberAdapter.BankSmsNumberViewHolder target, View source) {
    this.target = target;

    target.smsNumber = Utils.findRequiredViewAsType(source, R.id.item_sms_number_number_text, "field 'smsNumber'", TextView.class);
    target.deleteNumber = Utils.findRequiredViewAsType(source, R.id.item_sms_number_delete_text, "field 'deleteNumber'", TextView.class);
    // The border is only shown or hidden, so it is looked up as a plain View without a type check.
    target.bottomBorder = Utils.findRequiredView(source, R.id.item_sms_number_border_bottom, "field 'bottomBorder'");
  }

  @Override
  public void unbind() {
    BankSmsNumberAdapter.BankSmsNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsNumber = null;
    target.deleteNumber = null;
    target.bottomBorder = null;
  }
}
