/*
 * Connects a RecoveryItemsViewHolder to its row views. The constructor finds seven views in the
 * inflated item layout and stores them in the holder's fields. It routes clicks on the swipe
 * delete icon, the option icon and the check box to the holder's viewClick through debouncing
 * listeners. Those three views are kept so that unbind can detach their listeners. unbind may run
 * only once, because a second call throws.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.daimajia.swipe.SwipeLayout;
import com.prirevo.dakhlokharj.R;

public class RecoveryItemsAdapter$RecoveryItemsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private RecoveryItemsAdapter.RecoveryItemsViewHolder target;

  /**
   * Delete icon view, kept only so that unbind can remove its click listener.
   */
  private View view7f0a03cc;

  private View view7f0a03ce;

  private View view7f0a03c6;

  @UiThread
  public RecoveryItemsAdapter$RecoveryItemsViewHolder_ViewBinding(
      final RecoveryItemsAdapter.RecoveryItemsViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout and the holder must stay in step.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_recovery_meta_data_name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_recovery_meta_data_date, "field 'date'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.item_recovery_meta_data_size, "field 'size'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.item_recovery_swipe_delete, "field 'removeLayout' and method 'viewClick'");
    target.removeLayout = Utils.castView(view, R.id.item_recovery_swipe_delete, "field 'removeLayout'", ImageView.class);
    view7f0a03cc = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap opens one sheet instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.item_recovery_swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_recovery_swipe_option, "field 'moreOption' and method 'viewClick'");
    target.moreOption = Utils.castView(view, R.id.item_recovery_swipe_option, "field 'moreOption'", ImageView.class);
    view7f0a03ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_recovery_check_box, "field 'selectCheckBox' and method 'viewClick'");
    target.selectCheckBox = Utils.castView(view, R.id.item_recovery_check_box, "field 'selectCheckBox'", SmoothCheckBox.class);
    view7f0a03c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryItemsAdapter.RecoveryItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind hits the check above.
    this.target = null;

    target.name = null;
    target.date = null;
    target.size = null;
    target.removeLayout = null;
    target.swipeLayout = null;
    target.moreOption = null;
    target.selectCheckBox = null;

    // The listeners capture target, so removing them stops the row views from referencing the
    // holder after unbinding.
    view7f0a03cc.setOnClickListener(null);
    view7f0a03cc = null;
    view7f0a03ce.setOnClickListener(null);
    view7f0a03ce = null;
    view7f0a03c6.setOnClickListener(null);
    view7f0a03c6 = null;
  }
}
