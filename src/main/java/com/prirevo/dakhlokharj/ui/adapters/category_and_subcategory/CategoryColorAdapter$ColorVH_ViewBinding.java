/*
 * Connects the circle button of one color swatch to the holder's field and sends its clicks
 * through a debouncing listener to circleBtnClicked. unbind clears the field and the listener, and
 * it throws if called again after the target has been cleared.
 */
package com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory;

import android.view.View;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class CategoryColorAdapter$ColorVH_ViewBinding implements Unbinder {
  private CategoryColorAdapter.ColorVH target;

  private View circleButtonClickTarget;

  public CategoryColorAdapter$ColorVH_ViewBinding(CategoryColorAdapter.ColorVH target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.itm_category_circle_button, "field 'circleButton' and method 'circleBtnClicked'");
    target.circleButton = Utils.castView(view, R.id.itm_category_circle_button, "field 'circleButton'", CircleButton.class);
    circleButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.circleBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryColorAdapter.ColorVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleButton = null;

    // Removing the listener drops its hold on the holder.
    circleButtonClickTarget.setOnClickListener(null);
    circleButtonClickTarget = null;
  }
}
