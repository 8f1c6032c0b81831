/*
 * Connects the period-report search layout to PeriodReportSearchAct. Each of the three clickable
 * layouts is stored in an activity field and given a debounced listener that forwards to onClick.
 * The two date texts are stored as plain fields. unbind nulls all five fields, detaches the three
 * listeners, and throws if the bindings were already cleared.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PeriodReportSearchAct_ViewBinding implements Unbinder {
  private PeriodReportSearchAct target;

  private View view7f0a013d;

  private View view7f0a0142;

  private View view7f0a0140;

  /**
   * Searches under the window's decor view, so the content layout must be set before this runs.
   */
  public PeriodReportSearchAct_ViewBinding(PeriodReportSearchAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeriodReportSearchAct_ViewBinding(final PeriodReportSearchAct target, View source) {
    this.target = target;

    View view;
    // Each clickable layout is looked up once and then cast, so the same view serves as both the
    // field and the click source; a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.period_report_search_activity_from_date_layout, "field 'fromDate' and method 'onClick'");
    target.fromDate = Utils.castView(view, R.id.period_report_search_activity_from_date_layout, "field 'fromDate'", ConstraintLayout.class);
    // Kept so that unbind can remove this listener.
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_report_search_activity_to_date_layout, "field 'toDate' and method 'onClick'");
    target.toDate = Utils.castView(view, R.id.period_report_search_activity_to_date_layout, "field 'toDate'", ConstraintLayout.class);
    view7f0a0142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_report_search_activity_search_layout, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.period_report_search_activity_search_layout, "field 'search'", ConstraintLayout.class);
    view7f0a0140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fromDateTextView = Utils.findRequiredViewAsType(source, R.id.period_report_search_activity_from_date_text, "field 'fromDateTextView'", TextView.class);
    target.toDateTextView = Utils.findRequiredViewAsType(source, R.id.period_report_search_activity_to_date_text, "field 'toDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PeriodReportSearchAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.fromDate = null;
    target.toDate = null;
    target.search = null;
    target.fromDateTextView = null;
    target.toDateTextView = null;

    // Detaching the listeners means the layouts no longer reference the activity through them.
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
    view7f0a0140.setOnClickListener(null);
    view7f0a0140 = null;
  }
}
