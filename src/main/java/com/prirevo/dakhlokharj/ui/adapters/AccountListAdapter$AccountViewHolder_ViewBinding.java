/*
 * Connects an AccountListAdapter.AccountViewHolder to the views of one inflated account row. The
 * constructor looks up each of the fourteen row views by resource id inside the given source view
 * and stores it in the matching holder field. Later, unbind drops those references. Because the
 * target reference is kept and then cleared, unbind can succeed only once.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class AccountListAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by the first unbind, which is how
   * a repeated unbind is detected.
   */
  private AccountListAdapter.AccountViewHolder target;

  public AccountListAdapter$AccountViewHolder_ViewBinding(AccountListAdapter.AccountViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only within source. If an id is absent or the view has another type,
    // ButterKnife throws instead of leaving the field null, and the message names the field using
    // the text given here.
    target.accountIc = Utils.findRequiredViewAsType(source, R.id.item_account_img, "field 'accountIc'", ImageView.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.item_account_delete_img, "field 'deleteAccount'", ImageView.class);
    target.swipeDeleteView = Utils.findRequiredViewAsType(source, R.id.itm_visit_swipe_delete, "field 'swipeDeleteView'", ImageView.class);
    target.expandedItem = Utils.findRequiredViewAsType(source, R.id.item_account_expanded_layout, "field 'expandedItem'", ConstraintLayout.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.item_account_name_text_view, "field 'accountName'", TextView.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.item_account_account_number_text_view, "field 'accountNumber'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.item_account_card_number_text_view, "field 'cardNumber'", TextView.class);
    target.shabaNumber = Utils.findRequiredViewAsType(source, R.id.item_account_shaba_number_text_view, "field 'shabaNumber'", TextView.class);
    target.accountState = Utils.findRequiredViewAsType(source, R.id.item_account_stat_text_view, "field 'accountState'", TextView.class);
    target.accountAmount = Utils.findRequiredViewAsType(source, R.id.item_account_amount_text_view, "field 'accountAmount'", TextView.class);
    target.detailAccount = Utils.findRequiredViewAsType(source, R.id.item_account_show_sub_account_text_view, "field 'detailAccount'", TextView.class);
    target.accountToAccount = Utils.findRequiredViewAsType(source, R.id.item_account_account_to_account_text_view, "field 'accountToAccount'", TextView.class);
    // The bottom border is only used through plain View methods, so it is looked up without a type
    // check.
    target.bottomBorder = Utils.findRequiredView(source, R.id.item_account_bottom_border, "field 'bottomBorder'");
    target.parentView = Utils.findRequiredViewAsType(source, R.id.item_account_parent, "field 'parentView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AccountListAdapter.AccountViewHolder target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared so the holder no longer keeps references to the row views after
    // unbinding.
    target.accountIc = null;
    target.deleteAccount = null;
    target.swipeDeleteView = null;
    target.expandedItem = null;
    target.accountName = null;
    target.accountNumber = null;
    target.cardNumber = null;
    target.shabaNumber = null;
    target.accountState = null;
    target.accountAmount = null;
    target.detailAccount = null;
    target.accountToAccount = null;
    target.bottomBorder = null;
    target.parentView = null;
  }
}
