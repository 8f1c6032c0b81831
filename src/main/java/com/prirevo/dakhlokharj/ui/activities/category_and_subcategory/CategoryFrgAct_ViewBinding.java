/*
 * Binds the category popup's views to fields of a CategoryFrgAct and sends clicks on three of them
 * to that activity's onClick, following ButterKnife's Unbinder contract. The constructor finds
 * each view by id under a source view, which defaults to the window's decor view, and casts it to
 * the field's type. For each clickable view it keeps a reference in a field so unbind can later
 * detach the listener. Construct it once and unbind it once; a second unbind throws.
 */
package com.prirevo.dakhlokharj.ui.activities.category_and_subcategory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class CategoryFrgAct_ViewBinding implements Unbinder {
    private CategoryFrgAct target;

    /**
     * These views are kept only so unbind can clear their click listeners; the third one has a
     * listener but no target field.
     */
    private View view7f0a0556;

    private View view7f0a0553;

    private View view7f0a0557;

    public CategoryFrgAct_ViewBinding(CategoryFrgAct target) {
        // The whole window is the lookup root, so the content view must already be set, or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryFrgAct_ViewBinding(final CategoryFrgAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under the source view; the quoted text names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.pop_categories_edit_text, "field 'functionTxtV' and method 'onClick'");
        target.functionTxtV = Utils.castView(view, R.id.pop_categories_edit_text, "field 'functionTxtV'", TextView.class);
        view7f0a0556 = view;
        // The debouncing listener ignores repeat clicks until the main loop has run again, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.searchEdtTxt = Utils.findRequiredViewAsType(source, R.id.pop_categories_search_edittext, "field 'searchEdtTxt'", EditText.class);
        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.pop_categories_list_view, "field 'itemRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.pop_categories_add_item_container, "field 'addItemContainer' and method 'onClick'");
        target.addItemContainer = Utils.castView(view, R.id.pop_categories_add_item_container, "field 'addItemContainer'", ConstraintLayout.class);
        view7f0a0553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.pop_categories_empty_container, "field 'emptyContainer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.pop_categories_empty_add_text, "method 'onClick'");
        view7f0a0557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CategoryFrgAct target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.functionTxtV = null;
        target.searchEdtTxt = null;
        target.itemRecyclerView = null;
        target.addItemContainer = null;
        target.emptyContainer = null;

        // The listeners are removed so these views no longer call back into the released activity.
        view7f0a0556.setOnClickListener(null);
        view7f0a0556 = null;
        view7f0a0553.setOnClickListener(null);
        view7f0a0553 = null;
        view7f0a0557.setOnClickListener(null);
        view7f0a0557 = null;
    }
}
