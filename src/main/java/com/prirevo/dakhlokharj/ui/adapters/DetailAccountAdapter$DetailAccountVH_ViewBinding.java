/*
 * Connects a DetailAccountVH to the views of one row. The constructor finds each required child
 * view by id, casts it and stores it in the holder's fields. It also puts a click listener and a
 * long-click listener on the row's parent view, and each one calls back into the holder. unbind
 * reverses all of this exactly once: it clears the fields and removes both listeners, so the
 * holder keeps no reference to the row's views.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.prirevo.dakhlokharj.R;

public class DetailAccountAdapter$DetailAccountVH_ViewBinding implements Unbinder {
  private DetailAccountAdapter.DetailAccountVH target;

  /**
   * Kept so that unbind can remove the two listeners attached below.
   */
  private View itemParentView;

  @UiThread
  public DetailAccountAdapter$DetailAccountVH_ViewBinding(
      final DetailAccountAdapter.DetailAccountVH target, View source) {
    this.target = target;

    View view;
    // If the id is missing, or the view has a different type, this throws an exception naming the
    // field, so a layout mismatch shows up when the holder is created rather than later.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_name_text, "field 'itemName'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_date_text, "field 'itemDate'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_icon, "field 'itemIcon'", AppCompatImageView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_description_text, "field 'itemDescription'", TextView.class);
    target.itemAmount = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_amount_text, "field 'itemAmount'", TextView.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_arrow_img_view, "field 'itemArrow'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.itm_expense_and_income_root, "field 'swipeLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_expense_or_income_list_parent, "method 'itemClicked' and method 'itemLongClicked'");
    itemParentView = view;
    // The debouncing listener ignores further clicks that come in quick succession after one is
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.itemLongClicked();
        // Returning true consumes the long press, so a normal click does not also fire when the
        // finger is lifted.
        return true;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAccountAdapter.DetailAccountVH target = this.target;
    // A second unbind on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemDate = null;
    target.itemIcon = null;
    target.itemDescription = null;
    target.itemAmount = null;
    target.itemArrow = null;
    target.swipeLayout = null;

    // Removing the listeners drops the anonymous classes' reference to the holder.
    itemParentView.setOnClickListener(null);
    itemParentView.setOnLongClickListener(null);
    itemParentView = null;
  }
}
