/*
 * Connects SummaryReportAct's annotated fields to views found under a root view, and routes clicks
 * on the share layout to the activity's onClick method. ButterKnife.bind(this) in the activity's
 * onCreate reaches this class through the one-argument constructor, which uses the window's decor
 * view as the root. unbind reverses every assignment and removes the click listener.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SummaryReportAct_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the activity's fields; it becomes null once unbind has run,
     * which marks the bindings as cleared.
     */
    private SummaryReportAct target;

    /**
     * Holds the share layout so that unbind can detach the listener attached to it.
     */
    private View view7f0a06dd;

    /**
     * Delegates to the two-argument constructor, searching the whole window content for the bound
     * ids.
     */
    public SummaryReportAct_ViewBinding(SummaryReportAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public SummaryReportAct_ViewBinding(final SummaryReportAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has the wrong type, and the
        // quoted string names the field in the exception message.
        target.todayExpenseAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_today_expense_amount_text_view, "field 'todayExpenseAmount'", TextView.class);
        target.todayIncomeAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_today_income_amount_text_view, "field 'todayIncomeAmount'", TextView.class);
        target.todayDate = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_today_date_text_view, "field 'todayDate'", TextView.class);
        target.currentWeekExpenseAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_week_expense_amount_text_view, "field 'currentWeekExpenseAmount'", TextView.class);
        target.currentWeekIncomeAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_week_income_amount_text_view, "field 'currentWeekIncomeAmount'", TextView.class);
        target.past10DaysExpenseAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_last_10_days_expense_amount_text_view, "field 'past10DaysExpenseAmount'", TextView.class);
        target.past10DaysIncomeAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_last_10_days_income_amount_text_view, "field 'past10DaysIncomeAmount'", TextView.class);
        target.currentMonth = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_month_month_name_text_view, "field 'currentMonth'", TextView.class);
        target.currentMonthExpenseAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_month_expense_amount_text_view, "field 'currentMonthExpenseAmount'", TextView.class);
        target.currentMonthIncomeAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_month_income_amount_text_view, "field 'currentMonthIncomeAmount'", TextView.class);
        target.currentYear = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_year_text_view, "field 'currentYear'", TextView.class);
        target.currentYearExpenseAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_year_expense_amount_text_view, "field 'currentYearExpenseAmount'", TextView.class);
        target.currentYearIncomeAmount = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_this_year_income_amount_text_view, "field 'currentYearIncomeAmount'", TextView.class);
        target.summaryReportLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_activity_layout, "field 'summaryReportLayout'", ConstraintLayout.class);

        view7f0a06dd = Utils.findRequiredView(source, R.id.summary_report_activity_share_layout, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls onClick once
        // instead of opening several share dialogs.
        view7f0a06dd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SummaryReportAct target = this.target;
        // A second call to unbind fails here instead of nulling fields of an activity that has
        // already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the activity is no longer reachable from
        // this object.
        this.target = null;

        target.todayExpenseAmount = null;
        target.todayIncomeAmount = null;
        target.todayDate = null;
        target.currentWeekExpenseAmount = null;
        target.currentWeekIncomeAmount = null;
        target.past10DaysExpenseAmount = null;
        target.past10DaysIncomeAmount = null;
        target.currentMonth = null;
        target.currentMonthExpenseAmount = null;
        target.currentMonthIncomeAmount = null;
        target.currentYear = null;
        target.currentYearExpenseAmount = null;
        target.currentYearIncomeAmount = null;
        target.summaryReportLayout = null;

        // Removing the listener breaks the link from the view to the anonymous listener, which
        // holds the activity through target.
        view7f0a06dd.setOnClickListener(null);
        view7f0a06dd = null;
    }
}
