/*
 * Connects an AccountListAct to its views. The constructor looks up the four view fields by id and
 * fails if any is missing or of the wrong type. It then attaches a debounced click listener to the
 * new-account image that calls onNewAccountClick. The one-argument constructor uses the activity
 * window's decor view as the search root.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;
import com.woxthebox.draglistview.DragListView;

public class AccountListAct_ViewBinding implements Unbinder {
  private AccountListAct target;

  /**
   * Holds the clicked view so unbind can detach its listener.
   */
  private View view7f0a00b3;

  public AccountListAct_ViewBinding(AccountListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountListAct_ViewBinding(final AccountListAct target, View source) {
    this.target = target;

    View view;
    target.accountList = Utils.findRequiredViewAsType(source, R.id.account_list_activity_list_view, "field 'accountList'", DragListView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.account_list_activity_textview1, "field 'textView1'", TextView.class);
    target.didntAddAccountLayout = Utils.findRequiredViewAsType(source, R.id.account_list_activity_didnt_add_account_layout, "field 'didntAddAccountLayout'", ConstraintLayout.class);
    target.allAccountBalancesTextView = Utils.findRequiredViewAsType(source, R.id.act_account_balances_all_account_balances_text_view, "field 'allAccountBalancesTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_list_new_account_image, "method 'onNewAccountClick'");
    view7f0a00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountListAct target = this.target;
    // unbind may run only once; a second call throws because target was already cleared. The view
    // fields and the listener are then cleared so nothing here still references the activity or
    // its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountList = null;
    target.textView1 = null;
    target.didntAddAccountLayout = null;
    target.allAccountBalancesTextView = null;

    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
  }
}
