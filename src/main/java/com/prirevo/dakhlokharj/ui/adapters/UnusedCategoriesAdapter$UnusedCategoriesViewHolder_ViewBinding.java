/*
 * Binds the UnusedCategoriesViewHolder to its row: the constructor looks up the title text view
 * and the icon image view by id and stores them in the holder, and unbind nulls both fields.
 * unbind succeeds only once, because it clears the held target and a second call throws.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class UnusedCategoriesAdapter$UnusedCategoriesViewHolder_ViewBinding implements Unbinder {
  private UnusedCategoriesAdapter.UnusedCategoriesViewHolder target;

  @UiThread
  public UnusedCategoriesAdapter$UnusedCategoriesViewHolder_ViewBinding(UnusedCategoriesAdapter.UnusedCategoriesViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.item_unused_categories_title_text_view, "field 'name'", TextView.class);
    // Despite its id, this view must be an AppCompatImageView, or the lookup fails.
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_unused_categories_icon_text_view, "field 'icon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnusedCategoriesAdapter.UnusedCategoriesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
