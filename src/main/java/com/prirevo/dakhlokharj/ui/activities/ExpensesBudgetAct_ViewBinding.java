package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * Binds the budget screen's views and routes clicks on the reset icon and help text to onClick.
 */
public class ExpensesBudgetAct_ViewBinding implements Unbinder {
  private ExpensesBudgetAct target;

  private View view2131362552;

  private View view2131362550;

  public ExpensesBudgetAct_ViewBinding(ExpensesBudgetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpensesBudgetAct_ViewBinding(final ExpensesBudgetAct target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.expenses_budget_activity_list_view, "field 'listView'", RecyclerView.class);
    // One lookup serves both the field and the click handler. castView throws if the view has a
    // different type.
    view = Utils.findRequiredView(source, R.id.expenses_budget_activity_rest_budget_ic, "field 'restBudget' and method 'onClick'");
    target.restBudget = Utils.castView(view, R.id.expenses_budget_activity_rest_budget_ic, "field 'restBudget'", ImageView.class);
    view2131362552 = view;
    // Debouncing drops an immediate repeat click, so only one reset dialog opens per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_budget_activity_help_budget_textview, "field 'helpBudget' and method 'onClick'");
    target.helpBudget = Utils.castView(view, R.id.expenses_budget_activity_help_budget_textview, "field 'helpBudget'", TextView.class);
    view2131362550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sumBudgetInMonth = Utils.findRequiredViewAsType(source, R.id.expenses_budget_activity_total_budget_in_month_text, "field 'sumBudgetInMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpensesBudgetAct target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.restBudget = null;
    target.helpBudget = null;
    target.sumBudgetInMonth = null;

    // Listeners are detached so the views no longer hold a reference to the activity.
    view2131362552.setOnClickListener(null);
    view2131362552 = null;
    view2131362550.setOnClickListener(null);
    view2131362550 = null;
  }
}
