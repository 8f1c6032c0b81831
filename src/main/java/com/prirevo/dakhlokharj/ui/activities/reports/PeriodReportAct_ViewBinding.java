/*
 * Connects PeriodReportAct's bound fields to the views of its layout by id and forwards clicks on
 * the search bar, share button and remove icon to its onClick. Every lookup is required, so
 * binding needs the layout already set. unbind clears the fields and the three click listeners,
 * and it can run only once.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PeriodReportAct_ViewBinding implements Unbinder {
  private PeriodReportAct target;

  /**
   * Holds the search layout so unbind can remove its click listener; the next two view fields do
   * the same for the share layout and the remove icon.
   */
  private View view7f0a01d7;

  private View view7f0a01d9;

  private View view7f0a01d5;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public PeriodReportAct_ViewBinding(PeriodReportAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeriodReportAct_ViewBinding(final PeriodReportAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.activity_period_report_search_layout, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.activity_period_report_search_layout, "field 'search'", ConstraintLayout.class);
    view7f0a01d7 = view;
    // DebouncingOnClickListener screens out repeated clicks before doClick passes the view on, so
    // onClick can still tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.activity_period_report_empty_container, "field 'emptyContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_period_report_share_layout, "field 'shareLayout' and method 'onClick'");
    target.shareLayout = Utils.castView(view, R.id.activity_period_report_share_layout, "field 'shareLayout'", ConstraintLayout.class);
    view7f0a01d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.periodSearchTextView = Utils.findRequiredViewAsType(source, R.id.activity_period_report_search_text_view, "field 'periodSearchTextView'", TextView.class);
    target.periodSearchImageView = Utils.findRequiredViewAsType(source, R.id.activity_period_report_search_image, "field 'periodSearchImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_period_report_remove_image, "field 'periodSearchRemoveImageView' and method 'onClick'");
    target.periodSearchRemoveImageView = Utils.castView(view, R.id.activity_period_report_remove_image, "field 'periodSearchRemoveImageView'", ImageView.class);
    view7f0a01d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.periodReportListView = Utils.findRequiredViewAsType(source, R.id.activity_period_report_list_view, "field 'periodReportListView'", RecyclerView.class);
    target.periodReportLayout = Utils.findRequiredViewAsType(source, R.id.activity_period_report_layout, "field 'periodReportLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PeriodReportAct target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.emptyContainer = null;
    target.shareLayout = null;
    target.periodSearchTextView = null;
    target.periodSearchImageView = null;
    target.periodSearchRemoveImageView = null;
    target.periodReportListView = null;
    target.periodReportLayout = null;

    // Removing the listeners drops the anonymous classes that hold the captured target.
    view7f0a01d7.setOnClickListener(null);
    view7f0a01d7 = null;
    view7f0a01d9.setOnClickListener(null);
    view7f0a01d9 = null;
    view7f0a01d5.setOnClickListener(null);
    view7f0a01d5 = null;
  }
}
