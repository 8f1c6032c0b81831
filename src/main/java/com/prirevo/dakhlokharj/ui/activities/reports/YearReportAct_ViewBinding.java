/*
 * Connects YearReportAct to its layout: the constructor finds each bound view by id under a root
 * view, the activity's decor view by default, stores it in the activity's field, and routes clicks
 * on the share layout to onClick through a debouncing listener. unbind clears those fields and
 * that listener, and works only once.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class YearReportAct_ViewBinding implements Unbinder {
  private YearReportAct target;
  private View shareLayoutView;

  public YearReportAct_ViewBinding(YearReportAct target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public YearReportAct_ViewBinding(final YearReportAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.fragmentFrame = Utils.findRequiredViewAsType(source, R.id.yearly_report_activity_fragment_container, "field 'fragmentFrame'", FrameLayout.class);
    target.totalExpenses = Utils.findRequiredViewAsType(source, R.id.reports_activity_yearly_report_total_expenses, "field 'totalExpenses'", TextView.class);
    target.totalIncomes = Utils.findRequiredViewAsType(source, R.id.reports_activity_yearly_report_total_incomes, "field 'totalIncomes'", TextView.class);
    target.averageExpense = Utils.findRequiredViewAsType(source, R.id.yearly_report_activity_daily_expense_average_textview, "field 'averageExpense'", TextView.class);
    target.daysWithoutExpense = Utils.findRequiredViewAsType(source, R.id.yearly_report_activity_days_number_textview, "field 'daysWithoutExpense'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yearly_report_activity_share_layout, "method 'onClick'");
    shareLayoutView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not open
    // two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    YearReportAct target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentFrame = null;
    target.totalExpenses = null;
    target.totalIncomes = null;
    target.averageExpense = null;
    target.daysWithoutExpense = null;

    // Removing the listener drops the view's last reference to the activity held through this
    // binding.
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
