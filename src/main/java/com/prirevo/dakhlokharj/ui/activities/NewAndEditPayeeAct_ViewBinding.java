/*
 * Connects the views of the payee add/edit screen to the fields of NewAndEditPayeeAct, and sends
 * taps on six of those views to the activity's single onClick method. The constructor looks up
 * every view by resource id under one root view and stores it on the activity. Each view that gets
 * a click listener is also kept in a private field of this binder. unbind reverses this: it nulls
 * the activity's fields and then uses the private fields to detach the listeners. unbind works
 * once per binder, and calling it a second time throws.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prirevo.dakhlokharj.R;

public class NewAndEditPayeeAct_ViewBinding implements Unbinder {
  private NewAndEditPayeeAct target;

  /**
   * Views with click listeners are held here as well as on the target, because unbind nulls the
   * target's fields first and still needs these references to remove the listeners.
   */
  private View removeLayoutView;

  private View payeeNameClearView;

  private View accountNumberClearView;

  private View cardNumberClearView;

  private View phoneNumberClearView;

  /**
   * The save view has no field on the activity, so this is the only reference to it that survives
   * construction.
   */
  private View saveTextView;

  /**
   * Searches the whole window via its decor view, so the activity must already have set its
   * content view; otherwise every required lookup fails and the constructor throws.
   */
  public NewAndEditPayeeAct_ViewBinding(NewAndEditPayeeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAndEditPayeeAct_ViewBinding(final NewAndEditPayeeAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted field name is used in that error message.
    target.payeeNameEdittext = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_name_edittext, "field 'payeeNameEdittext'", EditText.class);
    target.accountNumberEdittext = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_account_number_edittext, "field 'accountNumberEdittext'", EditText.class);
    target.cardNumberEdittext = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_card_number_edittext, "field 'cardNumberEdittext'", EditText.class);
    target.phoneNumberEdittext = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_phone_number_edittext, "field 'phoneNumberEdittext'", EditText.class);
    target.payeeStatusSwitch = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_payee_status_switch, "field 'payeeStatusSwitch'", SwitchMaterial.class);
    // The lookup and the cast are separate steps because this view feeds both a field and a click
    // listener, and the description names both for the error text.
    view = Utils.findRequiredView(source, R.id.new_and_edit_payee_activity_remove_layout, "field 'removeLayout' and method 'onClick'");
    target.removeLayout = Utils.castView(view, R.id.new_and_edit_payee_activity_remove_layout, "field 'removeLayout'", ConstraintLayout.class);
    removeLayoutView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view itself, so the activity's onClick must tell the
        // sources apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_and_edit_payee_activity_name_edittext_clear_btn, "field 'payeeNameClear' and method 'onClick'");
    target.payeeNameClear = Utils.castView(view, R.id.new_and_edit_payee_activity_name_edittext_clear_btn, "field 'payeeNameClear'", ImageView.class);
    payeeNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_and_edit_payee_activity_account_number_edittext_clear_btn, "field 'accountNumberClear' and method 'onClick'");
    target.accountNumberClear = Utils.castView(view, R.id.new_and_edit_payee_activity_account_number_edittext_clear_btn, "field 'accountNumberClear'", ImageView.class);
    accountNumberClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_and_edit_payee_activity_card_number_edittext_clear_btn, "field 'cardNumberClear' and method 'onClick'");
    target.cardNumberClear = Utils.castView(view, R.id.new_and_edit_payee_activity_card_number_edittext_clear_btn, "field 'cardNumberClear'", ImageView.class);
    cardNumberClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_and_edit_payee_activity_phone_number_edittext_clear_btn, "field 'phoneNumberClear' and method 'onClick'");
    target.phoneNumberClear = Utils.castView(view, R.id.new_and_edit_payee_activity_phone_number_edittext_clear_btn, "field 'phoneNumberClear'", ImageView.class);
    phoneNumberClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and report views are display-only, so they get no listener and no private field,
    // and unbind only nulls them on the target.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_title_textview, "field 'titleTextView'", TextView.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_report_layout, "field 'reportLayout'", ConstraintLayout.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title_text, "field 'reportTitle'", TextView.class);
    target.talabFromTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_report_talab_from_total_title, "field 'talabFromTotalTitleTV'", TextView.class);
    target.talabFromTotalTV = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_report_talab_from_total, "field 'talabFromTotalTV'", TextView.class);
    target.bedehiToTotalTitleTV = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_report_bedehi_to_total_title, "field 'bedehiToTotalTitleTV'", TextView.class);
    target.bedehiToTotalTV = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_report_bedehi_to_total, "field 'bedehiToTotalTV'", TextView.class);
    target.totalRemainTV = Utils.findRequiredViewAsType(source, R.id.new_and_edit_payee_activity_report_total_remain, "field 'totalRemainTV'", TextView.class);
    // Bound only for its click: nothing is assigned to the activity, so the description mentions
    // just the method.
    view = Utils.findRequiredView(source, R.id.new_and_edit_payee_activity_save_textview, "method 'onClick'");
    saveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewAndEditPayeeAct target = this.target;
    // this.target is nulled before any other clearing, so a repeated unbind stops here instead of
    // calling into already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payeeNameEdittext = null;
    target.accountNumberEdittext = null;
    target.cardNumberEdittext = null;
    target.phoneNumberEdittext = null;
    target.payeeStatusSwitch = null;
    target.removeLayout = null;
    target.payeeNameClear = null;
    target.accountNumberClear = null;
    target.cardNumberClear = null;
    target.phoneNumberClear = null;
    target.titleTextView = null;
    target.reportLayout = null;
    target.reportTitle = null;
    target.talabFromTotalTitleTV = null;
    target.talabFromTotalTV = null;
    target.bedehiToTotalTitleTV = null;
    target.bedehiToTotalTV = null;
    target.totalRemainTV = null;

    // Setting the listener to null releases the anonymous listener, which captures the activity,
    // so a view that outlives the activity no longer keeps it reachable.
    removeLayoutView.setOnClickListener(null);
    removeLayoutView = null;
    payeeNameClearView.setOnClickListener(null);
    payeeNameClearView = null;
    accountNumberClearView.setOnClickListener(null);
    accountNumberClearView = null;
    cardNumberClearView.setOnClickListener(null);
    cardNumberClearView = null;
    phoneNumberClearView.setOnClickListener(null);
    phoneNumberClearView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;
  }
}
