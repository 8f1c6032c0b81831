/*
 * Connects TransactionListAct's annotated fields and its onClick handler to views in its layout.
 * The constructor finds each required view by id, stores it on the target, and routes clicks from
 * seven views through debouncing listeners into that one handler. unbind reverses this by clearing
 * the fields and listeners, and it may run only once per binding.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * Keeps each clickable view, including the three that have no field on the target, so unbind can
 * detach every listener it attached.
 */
public class TransactionListAct_ViewBinding implements Unbinder {
  private TransactionListAct target;
  private View filterView;
  private View cancelSelectModeView;
  private View deleteSelectModeView;
  private View shareView;
  private View newExpenseView;
  private View nextMonthView;
  private View backMonthView;

  /**
   * Looks views up from the window's decor view, so the layout must already be set. onCreate calls
   * setContentView before ButterKnife.bind for this reason.
   */
  public TransactionListAct_ViewBinding(TransactionListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransactionListAct_ViewBinding(TransactionListAct target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes binding fail with an error that names the
    // field given in the description string.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.expenses_or_income_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.expenses_or_income_list_activity_filter, "field 'filter' and method 'onClick'");
    target.filter = Utils.castView(view, R.id.expenses_or_income_list_activity_filter, "field 'filter'", ImageView.class);
    filterView = view;
    // Debouncing drops rapid repeat clicks, so a quick double tap does not run onClick twice. The
    // clicked view is passed through, and onClick's switch on its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.activity_expenses_or_income_month_text_view, "field 'date'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.expenses_or_income_month_total_amount_text_view, "field 'totalAmount'", TextView.class);
    target.activityHeader = Utils.findRequiredViewAsType(source, R.id.expenses_or_income_header_text_view, "field 'activityHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expenses_or_income_list_cancel_select_mode, "field 'cancelSelectMode' and method 'onClick'");
    target.cancelSelectMode = Utils.castView(view, R.id.expenses_or_income_list_cancel_select_mode, "field 'cancelSelectMode'", TextView.class);
    cancelSelectModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_or_income_list_activity_remove, "field 'deleteSelectMode' and method 'onClick'");
    target.deleteSelectMode = Utils.castView(view, R.id.expenses_or_income_list_activity_remove, "field 'deleteSelectMode'", ImageView.class);
    deleteSelectModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_or_income_list_activity_share, "field 'shareImg' and method 'onClick'");
    target.shareImg = Utils.castView(view, R.id.expenses_or_income_list_activity_share, "field 'shareImg'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field on the target; only their click listener is registered.
    view = Utils.findRequiredView(source, R.id.activity_expense_or_income_list_new_expense_image, "method 'onClick'");
    newExpenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_or_income_list_activity_next_month, "method 'onClick'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_or_income_list_activity_back_month, "method 'onClick'");
    backMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransactionListAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as finished.
    this.target = null;

    target.fragmentContainer = null;
    target.filter = null;
    target.date = null;
    target.totalAmount = null;
    target.activityHeader = null;
    target.cancelSelectMode = null;
    target.deleteSelectMode = null;
    target.shareImg = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // activity reachable.
    filterView.setOnClickListener(null);
    filterView = null;
    cancelSelectModeView.setOnClickListener(null);
    cancelSelectModeView = null;
    deleteSelectModeView.setOnClickListener(null);
    deleteSelectModeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    newExpenseView.setOnClickListener(null);
    newExpenseView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    backMonthView.setOnClickListener(null);
    backMonthView = null;
  }
}
