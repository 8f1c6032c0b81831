/*
 * Connects the payee-report search layout to PayeeReportSearchAct. Five views (the payee text,
 * both date texts and both checkbox images) are stored in the activity's fields. Six clickable
 * layouts each get a debounced listener that forwards to the activity's onClick, which picks its
 * branch from the view id. unbind clears the fields, removes all six listeners, and throws if it
 * is called a second time.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PayeeReportSearchAct_ViewBinding implements Unbinder {
  private PayeeReportSearchAct target;

  private View view7f0a01ee;

  private View view7f0a01ea;

  private View view7f0a01f0;

  private View view7f0a01ef;

  private View view7f0a01f1;

  private View view7f0a01ec;

  /**
   * Searches under the window's decor view, so setContentView must already have run, as it does in
   * onCreate before ButterKnife.bind.
   */
  public PayeeReportSearchAct_ViewBinding(PayeeReportSearchAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayeeReportSearchAct_ViewBinding(final PayeeReportSearchAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has a
    // different type.
    target.payeeName = Utils.findRequiredViewAsType(source, R.id.payee_report_search_activity_filter_text, "field 'payeeName'", TextView.class);
    target.fromDateRes = Utils.findRequiredViewAsType(source, R.id.payee_report_search_activity_from_date_text, "field 'fromDateRes'", TextView.class);
    target.toDateRes = Utils.findRequiredViewAsType(source, R.id.payee_report_search_activity_to_date_text, "field 'toDateRes'", TextView.class);
    target.expenseImage = Utils.findRequiredViewAsType(source, R.id.payee_report_search_activity_type_expense_checkbox_img, "field 'expenseImage'", ImageView.class);
    target.incomeImage = Utils.findRequiredViewAsType(source, R.id.payee_report_search_activity_type_income_checkbox_img, "field 'incomeImage'", ImageView.class);
    // The clickable layouts are not stored in activity fields. They are kept only in the holder
    // fields here, so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.payee_report_search_activity_filter_layout, "method 'onClick'");
    view7f0a01ee = view;
    // All six listeners forward the same way; the clicked view, passed as p0, lets onClick choose
    // its branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payee_report_search_activity_from_date_layout, "method 'onClick'");
    view7f0a01ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payee_report_search_activity_to_date_layout, "method 'onClick'");
    view7f0a01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payee_report_search_activity_type_expense_layout, "method 'onClick'");
    view7f0a01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payee_report_search_activity_type_income_layout, "method 'onClick'");
    view7f0a01f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payee_report_search_activity_search_layout, "method 'onClick'");
    view7f0a01ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayeeReportSearchAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.payeeName = null;
    target.fromDateRes = null;
    target.toDateRes = null;
    target.expenseImage = null;
    target.incomeImage = null;

    // Removing each listener drops that view's reference to the activity, which the anonymous
    // listener holds.
    view7f0a01ee.setOnClickListener(null);
    view7f0a01ee = null;
    view7f0a01ea.setOnClickListener(null);
    view7f0a01ea = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
    view7f0a01ef.setOnClickListener(null);
    view7f0a01ef = null;
    view7f0a01f1.setOnClickListener(null);
    view7f0a01f1 = null;
    view7f0a01ec.setOnClickListener(null);
    view7f0a01ec = null;
  }
}
