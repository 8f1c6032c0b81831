/*
 * Looks up the activity's views by id under a root view, stores them in the activity's fields, and
 * sends clicks on four of them to the activity's single onClick method. The constructor does all
 * lookups and wiring at once, so the layout must already be inflated under the root. unbind undoes
 * this: it clears the activity's fields and detaches the four listeners, and it may be called only
 * once per binding.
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

public class NewAndEditAccountAct_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private NewAndEditAccountAct target;
    /**
     * view7f0a04ba through view7f0a04bb hold the four views that got click listeners, kept only so
     * unbind can remove those listeners later.
     */
    private View view7f0a04ba;
    private View view7f0a04bc;
    private View view7f0a04b5;
    private View view7f0a04bb;

    public NewAndEditAccountAct_ViewBinding(NewAndEditAccountAct target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // window; the content view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public NewAndEditAccountAct_ViewBinding(final NewAndEditAccountAct target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the quoted field if the id is absent
        // or the view is not of the given class, so a layout change shows up at bind time rather
        // than as a later null.
        target.accountNameEditText = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_name_edittext, "field 'accountNameEditText'", EditText.class);
        target.accountNumberEditText = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_account_number_edittext, "field 'accountNumberEditText'", EditText.class);
        target.cardNumberEditText = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_card_number_edittext, "field 'cardNumberEditText'", EditText.class);
        target.shabaNumberEditText = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_shaba_number_edittext, "field 'shabaNumberEditText'", EditText.class);
        target.accountNameClear = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_name_edittext_clear_btn, "field 'accountNameClear'", ImageView.class);
        target.accountNumberClear = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_account_number_edittext_clear_btn, "field 'accountNumberClear'", ImageView.class);
        target.cardNumberClear = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_card_number_edittext_clear_btn, "field 'cardNumberClear'", ImageView.class);
        target.shabaNumberClear = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_shaba_number_edittext_clear_btn, "field 'shabaNumberClear'", ImageView.class);
        target.bankImage = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_bank_logo_img, "field 'bankImage'", ImageView.class);
        // One lookup serves both the removeLayout field and the click wiring, so the description
        // names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.new_and_edit_account_activity_remove_layout, "field 'removeLayout' and method 'onClick'");
        target.removeLayout = Utils.castView(view, R.id.new_and_edit_account_activity_remove_layout, "field 'removeLayout'", ConstraintLayout.class);
        view7f0a04ba = view;
        // The debouncing listener drops a repeat click that arrives before it is re-enabled on the
        // main thread, so a fast double tap does not run onClick twice. The anonymous class
        // captures target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.currentAccountSwitch = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_current_account_switch, "field 'currentAccountSwitch'", SwitchMaterial.class);
        target.accountStatSwitch = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_account_status_switch, "field 'accountStatSwitch'", SwitchMaterial.class);
        target.initialBalanceTextView = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_initial_balance_text_view, "field 'initialBalanceTextView'", TextView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_bank_name_textview, "field 'bankName'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_title_textview, "field 'titleTextView'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.new_and_edit_account_activity_initial_balance_currency, "field 'currency'", TextView.class);
        // This view and the next two get a click listener but no field in the activity; all of
        // them share onClick, which must tell them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.new_and_edit_account_activity_select_bank_layout, "method 'onClick'");
        view7f0a04bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_and_edit_account_activity_initial_balance_layout, "method 'onClick'");
        view7f0a04b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_and_edit_account_activity_save_textview, "method 'onClick'");
        view7f0a04bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewAndEditAccountAct target = this.target;
        // A second unbind finds target already null and throws here instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the activity even if a
        // later step throws.
        this.target = null;

        target.accountNameEditText = null;
        target.accountNumberEditText = null;
        target.cardNumberEditText = null;
        target.shabaNumberEditText = null;
        target.accountNameClear = null;
        target.accountNumberClear = null;
        target.cardNumberClear = null;
        target.shabaNumberClear = null;
        target.bankImage = null;
        target.removeLayout = null;
        target.currentAccountSwitch = null;
        target.accountStatSwitch = null;
        target.initialBalanceTextView = null;
        target.bankName = null;
        target.titleTextView = null;
        target.currency = null;

        // Removing each listener drops the view's reference to the captured activity, so the views
        // no longer keep it reachable; the view fields are then cleared as well.
        view7f0a04ba.setOnClickListener(null);
        view7f0a04ba = null;
        view7f0a04bc.setOnClickListener(null);
        view7f0a04bc = null;
        view7f0a04b5.setOnClickListener(null);
        view7f0a04b5 = null;
        view7f0a04bb.setOnClickListener(null);
        view7f0a04bb = null;
    }
}
