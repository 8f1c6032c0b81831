/*
 * Wires the five views of a period report row into a PeriodReportAdapter.PeriodReportViewHolder by
 * id, and clears those fields again in unbind. bottomBorder is looked up as a plain View; the rest
 * come back as their field's class.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PeriodReportAdapter$PeriodReportViewHolder_ViewBinding implements Unbinder {
  private PeriodReportAdapter.PeriodReportViewHolder target;

  /**
   * The binding holds target until unbind. A missing id or a wrong view type aborts construction
   * with an error naming the field.
   */
  public PeriodReportAdapter$PeriodReportViewHolder_ViewBinding(
      PeriodReportAdapter.PeriodReportViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.period_report_list_activity_item_icon, "field 'icon'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.period_report_list_activity_item_name_text, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.period_report_list_activity_item_date_text, "field 'date'", TextView.class);
    target.bottomBorder = Utils.findRequiredView(source, R.id.period_report_list_activity_bottom_border, "field 'bottomBorder'");
    target.amount = Utils.findRequiredViewAsType(source, R.id.period_report_list_activity_item_amount_text, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    PeriodReportAdapter.PeriodReportViewHolder target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.date = null;
    target.bottomBorder = null;
    target.amount = null;
  }
}
