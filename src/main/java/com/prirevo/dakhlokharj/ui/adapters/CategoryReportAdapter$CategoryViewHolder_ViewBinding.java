/*
 * Wires the three row views of a category report item into a
 * CategoryReportAdapter.CategoryViewHolder's fields, and later clears them. The constructor looks
 * up each view by id in the inflated row and fails if any of them is missing or has the wrong
 * type. unbind nulls the fields and can be called only once.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class CategoryReportAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    private CategoryReportAdapter.CategoryViewHolder target;

    @UiThread
    public CategoryReportAdapter$CategoryViewHolder_ViewBinding(CategoryReportAdapter.CategoryViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.item_budget_or_report_by_category_icon_textview, "field 'icon'", AppCompatImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_budget_or_report_by_category_title_textview, "field 'title'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.item_budget_or_report_by_category_amount_textview, "field 'amount'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryReportAdapter.CategoryViewHolder target = this.target;
        // Calling unbind again throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.amount = null;
    }
}
