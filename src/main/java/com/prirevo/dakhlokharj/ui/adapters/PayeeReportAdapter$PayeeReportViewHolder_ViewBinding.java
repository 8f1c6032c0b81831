/*
 * Wires the nine views of a report row into a PayeeReportAdapter.PayeeReportViewHolder by id, and
 * clears them again in unbind. Typed lookups return each view as its field's class, while the two
 * border fields are plain Views. Constructing the binding must come before any field is used, and
 * unbind may run only once per binding.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PayeeReportAdapter$PayeeReportViewHolder_ViewBinding implements Unbinder {
  private PayeeReportAdapter.PayeeReportViewHolder target;

  /**
   * Any id missing under source, or a view of the wrong type, aborts the constructor with an error
   * naming the quoted field. A layout lacking any of these nine ids therefore cannot back this
   * holder.
   */
  public PayeeReportAdapter$PayeeReportViewHolder_ViewBinding(
      PayeeReportAdapter.PayeeReportViewHolder target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_description_text, "field 'description'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_icon, "field 'icon'", AppCompatImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_date_text, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_name_text, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_arrow_img_view, "field 'arrow'", ImageView.class);
    target.borderTop = Utils.findRequiredView(source, R.id.expenses_list_activity_item_top_border, "field 'borderTop'");
    target.borderBottom = Utils.findRequiredView(source, R.id.expenses_list_activity_item_bottom_border, "field 'borderBottom'");
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.itm_expense_and_income_swipe_layout, "field 'swipeContainer'", ConstraintLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_amount_text, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    PayeeReportAdapter.PayeeReportViewHolder target = this.target;
    // Nulling target first means a second unbind throws rather than clearing again. Afterwards
    // every view field in the holder is null, so binding code must not run on it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.icon = null;
    target.date = null;
    target.title = null;
    target.arrow = null;
    target.borderTop = null;
    target.borderBottom = null;
    target.swipeContainer = null;
    target.amount = null;
  }
}
