/*
 * Looks up each view of an SMS list row by its resource ID and stores it in the matching field of
 * SMSAdapter.SMSViewHolder, then clears those fields on unbind. findRequiredViewAsType throws an
 * exception naming the field if a view is missing or has the wrong type, so the row layout must
 * contain all seven IDs. The constructor fills the holder, and unbind may then run once per
 * instance.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SMSAdapter$SMSViewHolder_ViewBinding implements Unbinder {
  private SMSAdapter.SMSViewHolder target;

  public SMSAdapter$SMSViewHolder_ViewBinding(SMSAdapter.SMSViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_name_text, "field 'itemName'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_date_text, "field 'itemDate'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_icon, "field 'itemIcon'", AppCompatImageView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_description_text, "field 'itemDescription'", TextView.class);
    target.itemAmount = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_amount_text, "field 'itemAmount'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.itm_expense_and_income_swipe_layout, "field 'swipeContainer'", ConstraintLayout.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.item_expense_or_income_list_parent, "field 'parentContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SMSAdapter.SMSViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a repeated unbind fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, and then each field is nulled, so neither this object
    // nor the holder keeps the row's views.
    this.target = null;

    target.itemName = null;
    target.itemDate = null;
    target.itemIcon = null;
    target.itemDescription = null;
    target.itemAmount = null;
    target.swipeContainer = null;
    target.parentContainer = null;
  }
}
