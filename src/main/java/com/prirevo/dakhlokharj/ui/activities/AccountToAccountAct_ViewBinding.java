/*
 * Connects an account-to-account transfer screen's fields to the views in its layout and sends
 * five views' clicks to the screen's onClick. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. For clickable views it also keeps the
 * view locally and attaches a debouncing listener. unbind clears the target's fields and removes
 * those listeners, and may run only once per binding.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class AccountToAccountAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind; unbind sets it to null, and that null is the marker that
   * bindings were already cleared.
   */
  private AccountToAccountAct target;

  /**
   * The clickable views are kept here, not read back from the target, so unbind can detach their
   * listeners after the target's fields are nulled.
   */
  private View transferView;

  private View toAccountContainerView;

  private View transferDateContainerView;

  private View transferTimeContainerView;

  /**
   * No field on the target matches this view, so this is its only reference.
   */
  private View priceContainerView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * screen or the required lookups below will fail.
   */
  public AccountToAccountAct_ViewBinding(AccountToAccountAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountToAccountAct_ViewBinding(final AccountToAccountAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method so
    // the error says which binding needed it.
    view = Utils.findRequiredView(source, R.id.act_account_to_account_transfer_text_view, "field 'transfer' and method 'onClick'");
    target.transfer = Utils.castView(view, R.id.act_account_to_account_transfer_text_view, "field 'transfer'", TextView.class);
    transferView = view;
    // The debouncing listener drops a click that arrives too close after an earlier one, so rapid
    // taps don't start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views call the same onClick, so the screen must tell them apart by
        // the clicked view's id.
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType combines the lookup and cast, failing if the view is missing or of
    // another type.
    target.fromAccountTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_from_account_dynamic_text_view, "field 'fromAccountTextView'", TextView.class);
    target.fromAccountBalanceTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_from_account_balance, "field 'fromAccountBalanceTextView'", TextView.class);
    target.toAccountTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_to_account_dynamic_text_view, "field 'toAccountTextView'", TextView.class);
    target.toAccountBalanceTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_to_account_balance, "field 'toAccountBalanceTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_price_dynamic_text_view, "field 'priceTextView'", TextView.class);
    target.balanceWarning = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_price_warning, "field 'balanceWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_account_to_account_t_to_account_container, "field 'toAccountContainer' and method 'onClick'");
    target.toAccountContainer = Utils.castView(view, R.id.act_account_to_account_t_to_account_container, "field 'toAccountContainer'", ConstraintLayout.class);
    toAccountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_account_to_account_t_date_container, "field 'transferDateContainer' and method 'onClick'");
    target.transferDateContainer = Utils.castView(view, R.id.act_account_to_account_t_date_container, "field 'transferDateContainer'", ConstraintLayout.class);
    transferDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_account_to_account_t_time_container, "field 'transferTimeContainer' and method 'onClick'");
    target.transferTimeContainer = Utils.castView(view, R.id.act_account_to_account_t_time_container, "field 'transferTimeContainer'", ConstraintLayout.class);
    transferTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.transferDateTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_date_input_text_view, "field 'transferDateTextView'", TextView.class);
    target.transferTimeTextView = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_time_input_text_view, "field 'transferTimeTextView'", TextView.class);
    target.trnDescription = Utils.findRequiredViewAsType(source, R.id.act_account_to_account_description_edit_text, "field 'trnDescription'", EditText.class);
    // Only a listener is bound here; the description mentions just the method because the target
    // has no field for this container.
    view = Utils.findRequiredView(source, R.id.act_account_to_account_t_price_container, "method 'onClick'");
    priceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountToAccountAct target = this.target;
    // A second unbind is rejected rather than ignored, since the stored views below would already
    // be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.transfer = null;
    target.fromAccountTextView = null;
    target.fromAccountBalanceTextView = null;
    target.toAccountTextView = null;
    target.toAccountBalanceTextView = null;
    target.priceTextView = null;
    target.balanceWarning = null;
    target.toAccountContainer = null;
    target.transferDateContainer = null;
    target.transferTimeContainer = null;
    target.transferDateTextView = null;
    target.transferTimeTextView = null;
    target.trnDescription = null;

    // Listeners are removed because each one captures the target; left attached, the views would
    // keep the screen reachable after unbinding.
    transferView.setOnClickListener(null);
    transferView = null;
    toAccountContainerView.setOnClickListener(null);
    toAccountContainerView = null;
    transferDateContainerView.setOnClickListener(null);
    transferDateContainerView = null;
    transferTimeContainerView.setOnClickListener(null);
    transferTimeContainerView = null;
    priceContainerView.setOnClickListener(null);
    priceContainerView = null;
  }
}
