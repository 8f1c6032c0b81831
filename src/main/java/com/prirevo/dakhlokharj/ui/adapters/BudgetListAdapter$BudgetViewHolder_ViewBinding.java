/*
 * Wires the three row views of a budget list item into a BudgetListAdapter.BudgetViewHolder's
 * fields, and later clears them. The constructor looks up each view by id in the inflated row and
 * fails at once if any of them is missing or has the wrong type. unbind nulls the fields and may
 * run only once.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class BudgetListAdapter$BudgetViewHolder_ViewBinding implements Unbinder {
    private BudgetListAdapter.BudgetViewHolder target;

    @UiThread
    public BudgetListAdapter$BudgetViewHolder_ViewBinding(BudgetListAdapter.BudgetViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.item_budget_or_report_by_category_title_textview, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.item_budget_or_report_by_category_icon_textview, "field 'icon'", AppCompatImageView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.item_budget_or_report_by_category_amount_textview, "field 'amount'", TextView.class);
    }

    @Override
    public void unbind() {
        BudgetListAdapter.BudgetViewHolder target = this.target;
        // A second unbind finds target already nulled by the first call and throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.icon = null;
        target.amount = null;
    }
}
