/*
 * Binds the picker activity's eight view fields from a view tree. The add button, the search clear
 * button and the empty-state add text all send clicks through debouncing listeners to the
 * activity's single onClick, which tells them apart by view id. unbind nulls the fields, detaches
 * the three listeners, and throws if called a second time.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SelectAccountAndPayeeAct_ViewBinding implements Unbinder {
  private SelectAccountAndPayeeAct target;

  /**
   * These three fields keep the clickable views (add button, clear button, empty-state add text in
   * that order) so unbind can detach their listeners.
   */
  private View view7f0a0153;

  private View view7f0a015a;

  private View view7f0a0154;

  @UiThread
  public SelectAccountAndPayeeAct_ViewBinding(SelectAccountAndPayeeAct target) {
    // Binds against the decor view, so setContentView must run first. onCreate does that before
    // ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAccountAndPayeeAct_ViewBinding(final SelectAccountAndPayeeAct target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.act_select_account_and_payee_header_title, "field 'titleText'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.act_select_account_and_payee_search_edit_text, "field 'searchEditText'", EditText.class);
    // findRequiredView throws if the id is missing. The quoted text names both the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.act_select_account_and_payee_add_btn, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.act_select_account_and_payee_add_btn, "field 'addBtn'", ImageView.class);
    view7f0a0153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_select_account_and_payee_search_clear_btn, "field 'searchClearImage' and method 'onClick'");
    target.searchClearImage = Utils.castView(view, R.id.act_select_account_and_payee_search_clear_btn, "field 'searchClearImage'", ImageView.class);
    view7f0a015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler and the labels have no listeners, so only their fields are set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_select_account_and_payee_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.act_select_account_and_payee_empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
    target.emptyTitleText = Utils.findRequiredViewAsType(source, R.id.act_select_account_and_payee_empty_title, "field 'emptyTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_select_account_and_payee_empty_add_text, "field 'emptyAddText' and method 'onClick'");
    target.emptyAddText = Utils.castView(view, R.id.act_select_account_and_payee_empty_add_text, "field 'emptyAddText'", TextView.class);
    view7f0a0154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountAndPayeeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.titleText = null;
    target.searchEditText = null;
    target.addBtn = null;
    target.searchClearImage = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.emptyTitleText = null;
    target.emptyAddText = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // cleared.
    view7f0a0153.setOnClickListener(null);
    view7f0a0153 = null;
    view7f0a015a.setOnClickListener(null);
    view7f0a015a = null;
    view7f0a0154.setOnClickListener(null);
    view7f0a0154 = null;
  }
}
