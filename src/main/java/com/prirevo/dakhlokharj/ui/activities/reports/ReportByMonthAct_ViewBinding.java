/*
 * Connects the report-by-month screen's views to the activity's fields and sends clicks on the
 * share layout to its onClick method. Views are looked up by id in a root view that defaults to
 * the window's decor view, and a missing or mistyped view throws. unbind clears every field and
 * the listener, and it can run only once.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class ReportByMonthAct_ViewBinding implements Unbinder {
    private ReportByMonthAct target;

    /**
     * Kept so unbind can detach the listener after the shareLayout field is set to null.
     */
    private View view7f0a01de;

    public ReportByMonthAct_ViewBinding(ReportByMonthAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportByMonthAct_ViewBinding(final ReportByMonthAct target, View source) {
        this.target = target;

        View view;
        target.reportByMonthLayout = Utils.findRequiredViewAsType(source, R.id.activity_report_by_month_layout, "field 'reportByMonthLayout'", ConstraintLayout.class);
        // Fetched once as a View so the same instance is both cast into shareLayout and given the
        // listener.
        view = Utils.findRequiredView(source, R.id.activity_report_by_month_share_layout, "field 'shareLayout' and method 'onClick'");
        target.shareLayout = Utils.castView(view, R.id.activity_report_by_month_share_layout, "field 'shareLayout'", ConstraintLayout.class);
        view7f0a01de = view;
        // The debouncing wrapper drops a click that arrives before the previous click's handling
        // has finished, so the screenshot and dialog are not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.monthReportRecycler = Utils.findRequiredViewAsType(source, R.id.activity_report_by_month_list_view, "field 'monthReportRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReportByMonthAct target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportByMonthLayout = null;
        target.shareLayout = null;
        target.monthReportRecycler = null;

        view7f0a01de.setOnClickListener(null);
        view7f0a01de = null;
    }
}
