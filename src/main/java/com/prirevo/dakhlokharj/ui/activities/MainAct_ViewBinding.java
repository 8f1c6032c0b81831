/*
 * Fills fifteen view fields of MainAct and attaches a forwarding click listener to each of the
 * fifteen ids in clickIds, all leading to MainAct.onClick. The clickable views are kept in one
 * array, so unbind can walk it to remove listeners after clearing the fields. backBtn, nextBtn and
 * buyBtn are bound both as fields and as click targets.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * Binds MainAct's fields and its one click handler to act_main, in the form of the other
 * *_ViewBinding classes. Every lookup is required.
 */
public class MainAct_ViewBinding implements Unbinder {
  private MainAct target;

  /**
   * Same order as clickIds; it exists only so unbind can remove the listeners.
   */
  private View[] clickViews;

  public MainAct_ViewBinding(MainAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainAct_ViewBinding(final MainAct target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class.
    target.easyAccessTextView = Utils.findRequiredViewAsType(source, R.id.easy_access_textview, "field 'easyAccessTextView'", TextView.class);
    target.shamsiDateTextView = Utils.findRequiredViewAsType(source, R.id.main_activity_shamsi_date_textview, "field 'shamsiDateTextView'", TextView.class);
    target.gregDateTextView = Utils.findRequiredViewAsType(source, R.id.main_activity_greg_date_textview, "field 'gregDateTextView'", TextView.class);
    target.totalExpensesBudgetTextView = Utils.findRequiredViewAsType(source, R.id.main_activity_total_expenses_budeget_textview, "field 'totalExpensesBudgetTextView'", TextView.class);
    target.totalExpensesTextView = Utils.findRequiredViewAsType(source, R.id.main_activity_total_expenses_textview, "field 'totalExpensesTextView'", TextView.class);
    target.totalIncomesTextView = Utils.findRequiredViewAsType(source, R.id.main_activity_total_incems_textview, "field 'totalIncomesTextView'", TextView.class);
    target.totalTalab = Utils.findRequiredViewAsType(source, R.id.main_act_talab_price, "field 'totalTalab'", TextView.class);
    target.totalBedehi = Utils.findRequiredViewAsType(source, R.id.main_act_bedehi_price, "field 'totalBedehi'", TextView.class);
    target.footerViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_view_pager, "field 'footerViewPager'", ViewPager.class);
    target.easyAccessPlus = Utils.findRequiredViewAsType(source, R.id.main_activity_imageview_plus, "field 'easyAccessPlus'", ImageView.class);
    target.widgetLoading = Utils.findRequiredViewAsType(source, R.id.activity_main_widget_loading, "field 'widgetLoading'", ProgressBar.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_back_btn, "field 'backBtn'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_next_btn, "field 'nextBtn'", ImageView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.main_activity_buy_btn, "field 'buyBtn'", ImageView.class);
    target.lastBackupDateTxtV = Utils.findRequiredViewAsType(source, R.id.main_act_last_backup_date_txt_v, "field 'lastBackupDateTxtV'", TextView.class);

    // Order in this array has no effect on dispatch; adding a clickable view means adding its id
    // here and handling it in MainAct.onClick.
    int[] clickIds = {R.id.main_activity_expenses_layout, R.id.main_activity_incomes_layout,
        R.id.main_activity_my_accounts_layout, R.id.main_activity_talab_layout, R.id.main_activity_easy_access_container,
        R.id.main_activity_bedehi_layout, R.id.activity_main_back_btn, R.id.activity_main_ic_easy_access_setting, R.id.activity_main_next_btn,
        R.id.main_activity_reports_layout, R.id.main_activity_payees_layout, R.id.main_activity_ic_setting, R.id.main_activity_buy_btn,
        R.id.main_activity_ic_support, R.id.main_activity_expenses_budget_layout};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // The back, next and buy buttons are looked up again here, giving the same views already
      // stored in their fields.
      View view = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      clickViews[i] = view;
      // A new listener per view captures the final target parameter; DebouncingOnClickListener
      // drops a click while the previous one is still pending.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MainAct target = this.target;
    // A second unbind throws here, before the null clickViews would be reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyAccessTextView = null;
    target.shamsiDateTextView = null;
    target.gregDateTextView = null;
    target.totalExpensesBudgetTextView = null;
    target.totalExpensesTextView = null;
    target.totalIncomesTextView = null;
    target.totalTalab = null;
    target.totalBedehi = null;
    target.footerViewPager = null;
    target.easyAccessPlus = null;
    target.widgetLoading = null;
    target.backBtn = null;
    target.nextBtn = null;
    target.buyBtn = null;
    target.lastBackupDateTxtV = null;

    // Removing listeners releases their hold on the activity; clickViews is then nulled so nothing
    // keeps the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
