/*
 * Wires the payee list screen's views into PayeeListAct fields and routes taps on the add-payee
 * image to the activity's onClick. The constructor looks up each view by id under a source view,
 * and unbind later undoes that work. Call unbind only once, after binding, because a second call
 * throws.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;
import com.woxthebox.draglistview.DragListView;

public class PayeeListAct_ViewBinding implements Unbinder {
  private PayeeListAct target;

  private View view7f0a01d1;

  /**
   * Binds against the activity window's decor view, so the content layout must already be set.
   */
  public PayeeListAct_ViewBinding(PayeeListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayeeListAct_ViewBinding(final PayeeListAct target, View source) {
    this.target = target;

    View view;
    target.payeeList = Utils.findRequiredViewAsType(source, R.id.payee_list_activity_list_view, "field 'payeeList'", DragListView.class);
    view = Utils.findRequiredView(source, R.id.payee_list_new_payee_image, "field 'addPayee' and method 'onClick'");
    target.addPayee = Utils.castView(view, R.id.payee_list_new_payee_image, "field 'addPayee'", ImageView.class);
    // Kept so that unbind can detach the listener later.
    view7f0a01d1 = view;
    // The listener is debounced, so rapid repeated taps are not all forwarded to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.didntAddPayeeLayout = Utils.findRequiredViewAsType(source, R.id.payee_list_activity_didnt_add_payee_layout, "field 'didntAddPayeeLayout'", ConstraintLayout.class);
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.payee_list_activity_textview1, "field 'listTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PayeeListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.payeeList = null;
    target.addPayee = null;
    target.didntAddPayeeLayout = null;
    target.listTitle = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds.
    view7f0a01d1.setOnClickListener(null);
    view7f0a01d1 = null;
  }
}
