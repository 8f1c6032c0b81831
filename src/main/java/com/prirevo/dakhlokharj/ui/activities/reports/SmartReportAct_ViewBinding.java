/*
 * Connects the smart report screen's seven views to the activity's fields and sends clicks on two
 * views to its onClick method, which tells them apart by id. Views are looked up by id in a root
 * view that defaults to the window's decor view, and a missing or mistyped view throws. unbind
 * clears every field and both listeners, and it can run only once.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SmartReportAct_ViewBinding implements Unbinder {
    private SmartReportAct target;

    /**
     * Both click targets are kept here so unbind can detach their listeners; neither of them is
     * stored in a field of the activity.
     */
    private View view7f0a06af;
    private View view7f0a01e3;

    public SmartReportAct_ViewBinding(SmartReportAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartReportAct_ViewBinding(final SmartReportAct target, View source) {
        this.target = target;

        View view;
        target.smartReportList = Utils.findRequiredViewAsType(source, R.id.smart_report_activity_recycler, "field 'smartReportList'", RecyclerView.class);
        target.unusedItemsGroup = Utils.findRequiredViewAsType(source, R.id.unused_items_group, "field 'unusedItemsGroup'", Group.class);
        target.smartReportLayout = Utils.findRequiredViewAsType(source, R.id.smart_report_layout, "field 'smartReportLayout'", ConstraintLayout.class);
        target.smartReportUnusedItemCount = Utils.findRequiredViewAsType(source, R.id.smart_report_activity_categorys_without_use_textview, "field 'smartReportUnusedItemCount'", TextView.class);
        target.mostExpensiveDay = Utils.findRequiredViewAsType(source, R.id.smart_report_activity_most_expensive_day_textview, "field 'mostExpensiveDay'", TextView.class);
        target.mostExpensiveCategory = Utils.findRequiredViewAsType(source, R.id.smart_report_activity_most_expensive_category_textview, "field 'mostExpensiveCategory'", TextView.class);
        target.fridaysAverage = Utils.findRequiredViewAsType(source, R.id.smart_report_activity_average_expenses_in_fridays_textview, "field 'fridaysAverage'", TextView.class);
        // Only a click handler is bound for this id, so the view is not cast or stored in the
        // activity.
        view = Utils.findRequiredView(source, R.id.smart_report_activity_share_layout, "method 'onClick'");
        view7f0a06af = view;
        // Debouncing drops a click that arrives before the previous one has finished, so a quick
        // tap on both views runs only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The second view goes to the same onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.activity_smart_report_unused_category, "method 'onClick'");
        view7f0a01e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SmartReportAct target = this.target;
        // A repeated unbind throws instead of detaching listeners that were already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartReportList = null;
        target.unusedItemsGroup = null;
        target.smartReportLayout = null;
        target.smartReportUnusedItemCount = null;
        target.mostExpensiveDay = null;
        target.mostExpensiveCategory = null;
        target.fridaysAverage = null;

        view7f0a06af.setOnClickListener(null);
        view7f0a06af = null;
        // Both stored views must be released, otherwise the listeners keep a reference to the
        // activity.
        view7f0a01e3.setOnClickListener(null);
        view7f0a01e3 = null;
    }
}
