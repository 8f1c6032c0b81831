/*
 * Connects the views of one category row to the holder's fields, and sends clicks on the delete
 * icon and on the remove text to the holder's removeClicked. The constructor looks up each view by
 * id inside the row's root view and fails if a required view is absent. It also keeps the two
 * clickable views so their listeners can be detached later. unbind clears the holder's fields and
 * both listeners, and it works only once: a second call finds the target already null and throws.
 */
package com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.swipe.SwipeLayout;
import com.prirevo.dakhlokharj.R;

public class CategoryAdapter$CategoryVH_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryVH target;

  private View minusClickTarget;

  private View removeTextClickTarget;

  public CategoryAdapter$CategoryVH_ViewBinding(CategoryAdapter.CategoryVH target, View source) {
    this.target = target;

    View view;
    target.remainingAmount = Utils.findRequiredViewAsType(source, R.id.item_categories_remaining_budget_text_view, "field 'remainingAmount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_categories_title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_categories_icon, "field 'icon'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_categories_remaining_budget_progressbar, "field 'progressBar'", NumberProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.item_categories_swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // The delete icon fills the minus field and is also a click target, so one lookup serves both;
    // the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.item_categories_ic_delete, "field 'minus' and method 'removeClicked'");
    target.minus = Utils.castView(view, R.id.item_categories_ic_delete, "field 'minus'", ImageView.class);
    // Kept so unbind can remove this listener, which captures target.
    minusClickTarget = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.removeClicked(clickedView);
      }
    });
    target.topBorder = Utils.findRequiredView(source, R.id.item_categories_top_border, "field 'topBorder'");
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.item_categories_arrow, "field 'arrowImg'", ImageView.class);
    // The remove text has no field, only a handler, and it calls the same removeClicked as the
    // icon; that method tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.item_categories_remove_text_v, "method 'removeClicked'");
    removeTextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.removeClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryVH target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remainingAmount = null;
    target.title = null;
    target.icon = null;
    target.progressBar = null;
    target.swipeLayout = null;
    target.minus = null;
    target.topBorder = null;
    target.arrowImg = null;

    // Detaching the listeners drops the anonymous classes' hold on the holder.
    minusClickTarget.setOnClickListener(null);
    minusClickTarget = null;
    removeTextClickTarget.setOnClickListener(null);
    removeTextClickTarget = null;
  }
}
