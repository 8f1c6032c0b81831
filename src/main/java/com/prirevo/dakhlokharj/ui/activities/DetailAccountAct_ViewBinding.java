package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * Binds the activity's views to its fields and sends share clicks to onClick. unbind releases
 * every reference.
 */
public class DetailAccountAct_ViewBinding implements Unbinder {
  private DetailAccountAct target;

  /**
   * The clicked view is kept so unbind can detach its listener.
   */
  private View view2131362235;

  public DetailAccountAct_ViewBinding(DetailAccountAct target) {
    // Looks views up in the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DetailAccountAct_ViewBinding(final DetailAccountAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has a different type.
    target.detailAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_detail_account_list_view, "field 'detailAccountRecyclerView'", RecyclerView.class);
    target.didntAddTransactionLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_account_didnt_add_transaction_layout, "field 'didntAddTransactionLayout'", ConstraintLayout.class);
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.activity_detail_account_textview_account, "field 'listTitle'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.activity_detail_account_account_name, "field 'accountName'", TextView.class);
    target.detailAccountNumber = Utils.findRequiredViewAsType(source, R.id.activity_detail_account_detail_account_number, "field 'detailAccountNumber'", TextView.class);
    target.detailAccountLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_account_layout, "field 'detailAccountLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_detail_account_share_text_view, "method 'onClick'");
    view2131362235 = view;
    // The debouncing listener drops a repeat click that arrives right after the first, so the
    // share dialog opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailAccountAct target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailAccountRecyclerView = null;
    target.didntAddTransactionLayout = null;
    target.listTitle = null;
    target.accountName = null;
    target.detailAccountNumber = null;
    target.detailAccountLayout = null;

    view2131362235.setOnClickListener(null);
    view2131362235 = null;
  }
}
