/*
 * Wires AddCategory's four view fields by ID and routes taps on the back and save views to its
 * onCLick through ButterKnife listeners that drop rapid repeat clicks. unbind() clears the fields
 * and detaches both listeners, and it may be called only once.
 */
package com.prirevo.dakhlokharj.ui.activities.category_and_subcategory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class AddCategory_ViewBinding implements Unbinder {
  private AddCategory target;

  /**
   * Kept so unbind() can detach the back listener.
   */
  private View view1363121;

  /**
   * Kept so unbind() can detach the save listener.
   */
  private View view1363126;

  public AddCategory_ViewBinding(AddCategory target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddCategory_ViewBinding(final AddCategory target, View source) {
    this.target = target;

    View view;
    target.errorMessageTxtV = Utils.findRequiredViewAsType(source, R.id.pop_add_and_edit_categories_and_subcategories_error_text_view, "field 'errorMessageTxtV'", TextView.class);
    target.nameEditTxt = Utils.findRequiredViewAsType(source, R.id.pop_add_and_edit_categories_and_subcategories_category_name, "field 'nameEditTxt'", EditText.class);
    target.colorRecyclerV = Utils.findRequiredViewAsType(source, R.id.pop_add_and_edit_categories_and_subcategories_horizontal_scroll_view, "field 'colorRecyclerV'", RecyclerView.class);
    target.iconRecyclerV = Utils.findRequiredViewAsType(source, R.id.pop_add_and_edit_categories_and_subcategories_grid_view, "field 'iconRecyclerV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pop_add_and_edit_categories_and_subcategories_back, "method 'onCLick'");
    view1363121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_add_and_edit_categories_and_subcategories_save, "method 'onCLick'");
    view1363126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCategory target = this.target;
    // A second unbind() fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessageTxtV = null;
    target.nameEditTxt = null;
    target.colorRecyclerV = null;
    target.iconRecyclerV = null;

    view1363121.setOnClickListener(null);
    view1363121 = null;
    view1363126.setOnClickListener(null);
    view1363126 = null;
  }
}
