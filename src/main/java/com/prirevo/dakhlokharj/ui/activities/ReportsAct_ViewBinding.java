/*
 * Connects ReportsAct's fields and click handler for ButterKnife. The constructor looks up the tip
 * icon and text views by id in the source view. It then attaches a debouncing click listener to
 * each of the six report tiles, and each listener forwards to ReportsAct.onClick. unbind nulls the
 * fields and removes the listeners. Each tile view is kept in its own field only so that unbind
 * can detach it.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class ReportsAct_ViewBinding implements Unbinder {
  private ReportsAct target;

  private View view7f0a0645;

  private View view7f0a0640;

  private View view7f0a064b;

  private View view7f0a0644;

  private View view7f0a0642;

  private View view7f0a0646;

  public ReportsAct_ViewBinding(ReportsAct target) {
    // Searches from the activity window's decor view, so the layout must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ReportsAct_ViewBinding(final ReportsAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the string names the field in that error.
    target.tipsIcon = Utils.findRequiredViewAsType(source, R.id.reports_activity_tips_img, "field 'tipsIcon'", AppCompatImageView.class);
    target.tipsText = Utils.findRequiredViewAsType(source, R.id.reports_activity_tips_text, "field 'tipsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reports_activity_smart_report_layout, "method 'onClick'");
    view7f0a0645 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, which keeps a quick double tap from starting the same report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reports_activity_advanced_search_layout, "method 'onClick'");
    view7f0a0640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reports_activity_yearly_report_layout, "method 'onClick'");
    view7f0a064b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reports_activity_monthly_report_layout, "method 'onClick'");
    view7f0a0644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reports_activity_category_report_layout, "method 'onClick'");
    view7f0a0642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reports_activity_summary_report_layout, "method 'onClick'");
    view7f0a0646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportsAct target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsIcon = null;
    target.tipsText = null;

    // Removing the listeners drops the activity reference that each anonymous listener holds.
    view7f0a0645.setOnClickListener(null);
    view7f0a0645 = null;
    view7f0a0640.setOnClickListener(null);
    view7f0a0640 = null;
    view7f0a064b.setOnClickListener(null);
    view7f0a064b = null;
    view7f0a0644.setOnClickListener(null);
    view7f0a0644 = null;
    view7f0a0642.setOnClickListener(null);
    view7f0a0642 = null;
    view7f0a0646.setOnClickListener(null);
    view7f0a0646 = null;
  }
}
