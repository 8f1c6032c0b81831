/*
 * Binds a transaction row holder's views and connects their clicks to the holder's handlers. The
 * constructor looks up twelve required views and throws if any is missing from the row layout. It
 * installs click listeners on four of them and a long-click listener on the row container. Those
 * four views are kept in fields so that `unbind`, callable once, can detach every listener it set
 * and null the holder's fields.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.prirevo.dakhlokharj.R;

public class TransactionAdapter$TransactionVH_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TransactionAdapter.TransactionVH target;

  /**
   * Row container that carries both the click and the long-click listener; kept only so unbind can
   * remove them.
   */
  private View view2131362745;

  /**
   * Swipe-delete icon; like view2131362790 (the clone icon) and view2131362554 (the check box), it
   * is held only so unbind can clear its click listener.
   */
  private View view2131362791;

  private View view2131362790;

  private View view2131362554;

  public TransactionAdapter$TransactionVH_ViewBinding(final TransactionAdapter.TransactionVH target,
      View source) {
    this.target = target;

    View view;
    target.childNameTxtV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_name_text, "field 'childNameTxtV'", TextView.class);
    target.childDateTxtV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_date_text, "field 'childDateTxtV'", TextView.class);
    target.childIconImgV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_icon, "field 'childIconImgV'", AppCompatImageView.class);
    target.childDescriptionTxtV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_description_text, "field 'childDescriptionTxtV'", TextView.class);
    target.childAmountTxtV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_item_amount_text, "field 'childAmountTxtV'", TextView.class);
    target.childCameraIconImgV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_has_image_img, "field 'childCameraIconImgV'", ImageView.class);
    target.childTagImgV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_tag, "field 'childTagImgV'", CircleButton.class);
    // Fetched as a plain view first because one lookup feeds both the typed field and the listener
    // registration; castView then checks that it is a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.item_expense_or_income_list_parent, "field 'childParentContainer', method 'parentContainerClicked', and method 'parentContainerLongClicked'");
    target.childParentContainer = Utils.castView(view, R.id.item_expense_or_income_list_parent, "field 'childParentContainer'", ConstraintLayout.class);
    view2131362745 = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks until the
    // current one has been dispatched, so a rapid double tap on the row is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentContainerClicked(p0);
      }
    });
    // The long click returns whatever the holder's handler returns; true consumes the event, so no
    // ordinary click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.parentContainerLongClicked();
      }
    });
    // The delete and clone swipe icons and the check box all route to the same click handler,
    // which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.itm_expense_and_income_swipe_delete, "field 'childSwipeDeleteImgV' and method 'parentContainerClicked'");
    target.childSwipeDeleteImgV = Utils.castView(view, R.id.itm_expense_and_income_swipe_delete, "field 'childSwipeDeleteImgV'", ImageView.class);
    view2131362791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentContainerClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_expense_and_income_swipe_clone, "field 'childSwipeIconImgV' and method 'parentContainerClicked'");
    target.childSwipeIconImgV = Utils.castView(view, R.id.itm_expense_and_income_swipe_clone, "field 'childSwipeIconImgV'", ImageView.class);
    view2131362790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentContainerClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_list_activity_check_box, "field 'childSelectedCheckBox' and method 'parentContainerClicked'");
    target.childSelectedCheckBox = Utils.castView(view, R.id.expenses_list_activity_check_box, "field 'childSelectedCheckBox'", SmoothCheckBox.class);
    view2131362554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentContainerClicked(p0);
      }
    });
    // The swipe container is bound but gets no listener, so unbind only nulls it.
    target.childSwipeContainer = Utils.findRequiredViewAsType(source, R.id.itm_expense_and_income_swipe_layout, "field 'childSwipeContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TransactionAdapter.TransactionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childNameTxtV = null;
    target.childDateTxtV = null;
    target.childIconImgV = null;
    target.childDescriptionTxtV = null;
    target.childAmountTxtV = null;
    target.childCameraIconImgV = null;
    target.childTagImgV = null;
    target.childParentContainer = null;
    target.childSwipeDeleteImgV = null;
    target.childSwipeIconImgV = null;
    target.childSelectedCheckBox = null;
    target.childSwipeContainer = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // anonymous listeners and, through them, the unbound holder.
    view2131362745.setOnClickListener(null);
    view2131362745.setOnLongClickListener(null);
    view2131362745 = null;
    view2131362791.setOnClickListener(null);
    view2131362791 = null;
    view2131362790.setOnClickListener(null);
    view2131362790 = null;
    view2131362554.setOnClickListener(null);
    view2131362554 = null;
  }
}
