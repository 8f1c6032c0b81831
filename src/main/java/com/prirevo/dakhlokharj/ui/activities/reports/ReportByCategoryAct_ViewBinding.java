/*
 * Connects the report-by-category screen's views to the activity's fields and sends clicks on the
 * share layout to its OnClick method. The constructor looks up each view by id inside a root view,
 * which defaults to the window's decor view, and fails with an exception if a required id is
 * missing or has the wrong type. unbind clears the fields and the listener again and works only
 * once.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class ReportByCategoryAct_ViewBinding implements Unbinder {
    private ReportByCategoryAct target;

    /**
     * Kept so unbind can still detach the listener after the shareLayout field has been cleared.
     */
    private View view7f0a062e;

    public ReportByCategoryAct_ViewBinding(ReportByCategoryAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportByCategoryAct_ViewBinding(final ReportByCategoryAct target, View source) {
        this.target = target;

        View view;
        target.categoryListView = Utils.findRequiredViewAsType(source, R.id.report_by_category_activity_list_view, "field 'categoryListView'", RecyclerView.class);
        // Fetched as a plain View first so the same instance can be cast into shareLayout and also
        // get the click listener.
        view = Utils.findRequiredView(source, R.id.report_by_category_activity_share_layout, "field 'shareLayout' and method 'OnClick'");
        target.shareLayout = Utils.castView(view, R.id.report_by_category_activity_share_layout, "field 'shareLayout'", ConstraintLayout.class);
        view7f0a062e = view;
        // The debouncing listener drops any click that arrives before the previous click's
        // handling has finished on the main thread, so a double tap cannot start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.reportByCategoryLayout = Utils.findRequiredViewAsType(source, R.id.report_by_category_activity_layout, "field 'reportByCategoryLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ReportByCategoryAct target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryListView = null;
        target.shareLayout = null;
        target.reportByCategoryLayout = null;

        view7f0a062e.setOnClickListener(null);
        view7f0a062e = null;
    }
}
