/*
 * Connects a MonthlyReportViewHolder to its row by finding the month TextView and the two amount
 * TextViews by id, casting them and storing them in the holder's fields. unbind then clears those
 * fields exactly once.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class MonthlyReportAdapter$MonthlyReportViewHolder_ViewBinding implements Unbinder {
  private MonthlyReportAdapter.MonthlyReportViewHolder target;

  @UiThread
  public MonthlyReportAdapter$MonthlyReportViewHolder_ViewBinding(
      MonthlyReportAdapter.MonthlyReportViewHolder target, View source) {
    this.target = target;

    // Throws with the field name in the message if the id is missing or the view is not a
    // TextView.
    target.month = Utils.findRequiredViewAsType(source, R.id.item_report_by_month_month_name, "field 'month'", TextView.class);
    target.expenseAmount = Utils.findRequiredViewAsType(source, R.id.item_report_by_month_expense_amount_text_view, "field 'expenseAmount'", TextView.class);
    target.incomeAmount = Utils.findRequiredViewAsType(source, R.id.item_report_by_month_income_amount_text_view, "field 'incomeAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportAdapter.MonthlyReportViewHolder target = this.target;
    // Calling unbind a second time throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month = null;
    target.expenseAmount = null;
    target.incomeAmount = null;
  }
}
