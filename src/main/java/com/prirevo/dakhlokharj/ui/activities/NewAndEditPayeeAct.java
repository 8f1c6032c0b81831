/*
 * Lets the user create a new payee or edit an existing one. The mode depends on whether
 * PayeeListAct.targetPayee is set, and that field is read both when the screen opens and when save
 * is pressed. onCreate fills the form from that payee, showing its card number in four
 * dash-separated groups, then snapshots the loaded values. It also wires a card mask and shared
 * listeners that show a field's clear button only while that field is focused and non-empty. Save
 * strips dashes and then either updates five columns of the existing payee or inserts a new one
 * and records it in the "PAYEE_ORDER_MAP" preference map. Remove deletes the payee and drops its
 * map entry, and back press compares the form with the snapshot and asks before discarding edits.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_Utils;

import java.util.HashMap;

public class NewAndEditPayeeAct extends BaseAct {
    @BindView(R.id.new_and_edit_payee_activity_title_textview)
    TextView titleTextView;
    @BindView(R.id.new_and_edit_payee_activity_name_edittext)
    EditText payeeNameEdittext;
    @BindView(R.id.new_and_edit_payee_activity_account_number_edittext)
    EditText accountNumberEdittext;
    @BindView(R.id.new_and_edit_payee_activity_card_number_edittext)
    EditText cardNumberEdittext;
    @BindView(R.id.new_and_edit_payee_activity_phone_number_edittext)
    EditText phoneNumberEdittext;
    @BindView(R.id.new_and_edit_payee_activity_payee_status_switch)
    SwitchMaterial payeeStatusSwitch;
    @BindView(R.id.new_and_edit_payee_activity_remove_layout)
    ConstraintLayout removeLayout;
    @BindView(R.id.report_title_text)
    TextView reportTitle;
    @BindView(R.id.new_and_edit_payee_activity_report_layout)
    ConstraintLayout reportLayout;
    @BindView(R.id.new_and_edit_payee_activity_report_talab_from_total_title)
    TextView talabFromTotalTitleTV;
    @BindView(R.id.new_and_edit_payee_activity_report_talab_from_total)
    TextView talabFromTotalTV;
    @BindView(R.id.new_and_edit_payee_activity_report_bedehi_to_total_title)
    TextView bedehiToTotalTitleTV;
    @BindView(R.id.new_and_edit_payee_activity_report_bedehi_to_total)
    TextView bedehiToTotalTV;
    @BindView(R.id.new_and_edit_payee_activity_report_total_remain)
    TextView totalRemainTV;
    @BindView(R.id.new_and_edit_payee_activity_name_edittext_clear_btn)
    ImageView payeeNameClear;
    @BindView(R.id.new_and_edit_payee_activity_account_number_edittext_clear_btn)
    ImageView accountNumberClear;
    @BindView(R.id.new_and_edit_payee_activity_card_number_edittext_clear_btn)
    ImageView cardNumberClear;
    @BindView(R.id.new_and_edit_payee_activity_phone_number_edittext_clear_btn)
    ImageView phoneNumberClear;

    /**
     * Payee being edited, copied from PayeeListAct.targetPayee. It stays null in new-payee mode,
     * where the report is not built and the remove row is hidden, so neither path reads it there.
     */
    private Payee payeeFromList;


    // Field values before any edit.
    private String initialName;
    private String initialAccountNumber;
    private String initialCardNumber;
    private String initialPhoneNumber;
    private boolean initialStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_and_edit_payee);
        ButterKnife.bind(this);
        setTypeFaces();
        // The switch defaults to on, so a new payee is saved as active unless the user turns it
        // off; in edit mode it is overwritten below from getPyeIsActive, where 1 means checked and
        // any other value means unchecked.
        payeeStatusSwitch.setChecked(true);

        if (PayeeListAct.targetPayee != null) {
            payeeFromList = PayeeListAct.targetPayee;

            payeeNameEdittext.setText(payeeFromList.getPyeName());
            accountNumberEdittext.setText(payeeFromList.getPyeAccount());
            // Card numbers are stored without dashes, so they are passed through the same
            // four-group mask used for typing, with the caret at the end. For example
            // "1234567812345678" is shown as "1234-5678-1234-5678". A null card number leaves the
            // field empty.
            if (payeeFromList.getPyeAccount2()!=null) {
                Mask mask = new Mask("[0000]-[0000]-[0000]-[0000]");
                String formattedNumber = mask.apply(new CaretString(payeeFromList.getPyeAccount2(), payeeFromList.getPyeAccount2().length(), new CaretString.CaretGravity.BACKWARD(true))).getFormattedText().getString();
                cardNumberEdittext.setText(formattedNumber);
            }
            phoneNumberEdittext.setText(payeeFromList.getPyePhone());
            payeeStatusSwitch.setChecked(payeeFromList.getPyeIsActive() == 1);
        } else {
            // New mode can be prefilled with the name passed in the "SearchedName" extra. The
            // remove row is hidden because there is no stored payee to delete.
            if (getIntent().hasExtra("SearchedName"))
                payeeNameEdittext.setText(getIntent().getStringExtra("SearchedName"));
            titleTextView.setText(getResources().getString(R.string.new_and_edit_payee_activity_payee));
            removeLayout.setVisibility(View.GONE);
        }
        // The balance report is shown only in edit mode, because handleReport needs
        // payeeFromList's ID to sum its records.
        handleReport(PayeeListAct.targetPayee != null);
        // The snapshot is taken after the form is filled, so loaded values do not count as edits.
        // The card snapshot holds the masked text, which is the same form hasUnsavedChanges reads
        // later.
        initialName = payeeNameEdittext.getText().toString();
        initialAccountNumber = accountNumberEdittext.getText().toString();
        initialCardNumber = cardNumberEdittext.getText().toString();
        initialPhoneNumber = phoneNumberEdittext.getText().toString();
        initialStatus = payeeStatusSwitch.isChecked();
        // Applies the four-group mask while the user types. Its callback moves the caret to the
        // length of the string the mask reports, so inserted dashes do not leave the caret inside
        // the text.
        MaskedTextChangedListener listener = new MaskedTextChangedListener(
                "[0000]-[0000]-[0000]-[0000]",
                false,
                cardNumberEdittext,
                null,
                (fill, str, ints, extractedValue) -> cardNumberEdittext.setSelection(str.length())
        );
        // On the delete key the text is set again to its own full content and the caret is moved
        // to the end. Returning false leaves the key to be handled normally after that.
        cardNumberEdittext.setOnKeyListener((view, i, keyEvent) -> {
            String inputText = cardNumberEdittext.getText().toString();
            if (i == KeyEvent.KEYCODE_DEL) {
                cardNumberEdittext.setText(inputText.substring(0, inputText.length()));
                cardNumberEdittext.setSelection(cardNumberEdittext.getText().toString().length());
            }
            return false;
        });
        // The mask listener is added before the shared watcher below, so on card edits the watcher
        // sees the text after masking.
        cardNumberEdittext.addTextChangedListener(listener);
        cardNumberEdittext.setOnFocusChangeListener(listener);
        // One watcher serves all four fields, so s alone does not say which field changed. Each
        // block therefore treats s as the text of the focused field: a focused field's clear
        // button shows when s is non-empty and hides when it is "". Buttons of unfocused fields
        // are hidden.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (payeeNameEdittext.isFocused()) {
                    if (!s.toString().equals("")) {
                        payeeNameClear.setVisibility(View.VISIBLE);
                    } else if (s.toString().equals("")) {
                        payeeNameClear.setVisibility(View.GONE);
                    }
                } else if (!payeeNameEdittext.isFocused()) {
                    payeeNameClear.setVisibility(View.GONE);
                }
                if (accountNumberEdittext.isFocused()) {
                    if (!s.toString().equals("")) {
                        accountNumberClear.setVisibility(View.VISIBLE);
                    } else if (s.toString().equals("")) {
                        accountNumberClear.setVisibility(View.GONE);
                    }
                } else if (!accountNumberEdittext.isFocused()) {
                    accountNumberClear.setVisibility(View.GONE);
                }
                if (cardNumberEdittext.isFocused()) {
                    if (!s.toString().equals("")) {
                        cardNumberClear.setVisibility(View.VISIBLE);
                    } else if (s.toString().equals("")) {
                        cardNumberClear.setVisibility(View.GONE);
                    }
                } else if (!cardNumberEdittext.isFocused()) {
                    cardNumberClear.setVisibility(View.GONE);
                }
                if (phoneNumberEdittext.isFocused()) {
                    if (!s.toString().equals("")) {
                        phoneNumberClear.setVisibility(View.VISIBLE);
                    } else if (s.toString().equals("")) {
                        phoneNumberClear.setVisibility(View.GONE);
                    }
                } else if (!phoneNumberEdittext.isFocused()) {
                    phoneNumberClear.setVisibility(View.GONE);
                }

            }
        };

        payeeNameEdittext.addTextChangedListener(watcher);
        accountNumberEdittext.addTextChangedListener(watcher);
        cardNumberEdittext.addTextChangedListener(watcher);
        phoneNumberEdittext.addTextChangedListener(watcher);

        // Handles the focus side of the same rule. A field that gains focus shows its clear button
        // only if it already holds text, and a field that loses focus hides its button. Each block
        // checks which view fired, so one listener can serve all four fields.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            if (v.equals(payeeNameEdittext)) {

                if (hasFocus) {
                    if (!payeeNameEdittext.getText().toString().equals("")) {
                        payeeNameClear.setVisibility(View.VISIBLE);
                    } else if (payeeNameEdittext.getText().toString().equals("")) {
                        payeeNameClear.setVisibility(View.GONE);
                    }
                } else {
                    payeeNameClear.setVisibility(View.GONE);
                }
            }

            if (v.equals(accountNumberEdittext)) {

                if (hasFocus) {
                    if (!accountNumberEdittext.getText().toString().equals("")) {
                        accountNumberClear.setVisibility(View.VISIBLE);
                    } else if (accountNumberEdittext.getText().toString().equals("")) {
                        accountNumberClear.setVisibility(View.GONE);
                    }
                } else {
                    accountNumberClear.setVisibility(View.GONE);
                }
            }

            if (v.equals(cardNumberEdittext)) {

                if (hasFocus) {
                    if (!cardNumberEdittext.getText().toString().equals("")) {
                        cardNumberClear.setVisibility(View.VISIBLE);
                    } else if (cardNumberEdittext.getText().toString().equals("")) {
                        cardNumberClear.setVisibility(View.GONE);
                    }
                } else {
                    cardNumberClear.setVisibility(View.GONE);
                }
            }

            if (v.equals(phoneNumberEdittext)) {

                if (hasFocus) {
                    if (!phoneNumberEdittext.getText().toString().equals("")) {
                        phoneNumberClear.setVisibility(View.VISIBLE);
                    } else if (phoneNumberEdittext.getText().toString().equals("")) {
                        phoneNumberClear.setVisibility(View.GONE);
                    }
                } else {
                    phoneNumberClear.setVisibility(View.GONE);
                }
            }


        };

        payeeNameEdittext.setOnFocusChangeListener(onFocusChangeListener);
        accountNumberEdittext.setOnFocusChangeListener(onFocusChangeListener);
        cardNumberEdittext.setOnFocusChangeListener(onFocusChangeListener);
        phoneNumberEdittext.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    protected void handleBackPress() {
        // With no edits the screen closes at once as cancelled; with edits the user must confirm
        // in cancelDialog.
        if (hasUnsavedChanges()) {
            cancelDialog().show();
        } else {
            setResult(RESULT_CANCELED);
            finishWithAnimation();
        }
    }

    private boolean hasUnsavedChanges() {
        // Each field is compared as a string with its snapshot, and the switch as a boolean.
        // Typing and then restoring the exact original text counts as no change.
        return !payeeNameEdittext.getText().toString().equals(initialName)
                || !accountNumberEdittext.getText().toString().equals(initialAccountNumber)
                || !cardNumberEdittext.getText().toString().equals(initialCardNumber)
                || !phoneNumberEdittext.getText().toString().equals(initialPhoneNumber)
                || payeeStatusSwitch.isChecked() != initialStatus;
    }

    /**
     * Builds the discard confirmation on the x_pop_allways_deny layout, relabelling its
     * go-to-setting view as a red exit button. A touch outside does not close it, so the user must
     * pick one. Exit dismisses, sets RESULT_CANCELED and finishes; cancel only dismisses and
     * leaves the form as it was.
     */
    private Dialog cancelDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_default_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.x_pop_allways_deny);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView settingTV = dialog.findViewById(R.id.pop_allways_deny_go_to_setting);
        final TextView cancelTV = dialog.findViewById(R.id.pop_allways_deny_cancel);
        final TextView title = dialog.findViewById(R.id.pop_always_deny_title);
        final TextView description = dialog.findViewById(R.id.pop_always_deny_description);

        title.setText(getResources().getString(R.string.exit));
        // The message is the talab_bedehi_sure_exit format filled with the payee label string.
        description.setText(String.format(getResources().getString(R.string.talab_bedehi_sure_exit), getResources().getString(R.string.new_and_edit_payee_activity_payee)));
        settingTV.setText(getResources().getString(R.string.exit));
        cancelTV.setText(getResources().getString(R.string.cancel));
        settingTV.setTextColor(Color.RED);

        View.OnClickListener listener = view -> {

            if (view.equals(cancelTV)) {
                dialog.dismiss();
            }
            if (view.equals(settingTV)) {
                dialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        cancelTV.setOnClickListener(listener);
        settingTV.setOnClickListener(listener);
        return dialog;
    }

    /**
     * Sums the payee's Talab and Bedehi records by ID, and the remaining balance is Talab minus
     * Bedehi. For example 500 and 200 give 300, which is positive, so the text uses the talab
     * colour and the talabkar string with 300. Sums of 200 and 500 give -300, so it uses the
     * bedehi colour and string, with Math.abs making it 300. Equal sums show black with a
     * formatted 0.
     */
    private void handleReport(boolean show) {
        if (show) {
            final double totalTalab = Payee.getPayeeTalabOrBedehiSum(payeeFromList.getID(), TalabBedehi.TalabBedehiType.Talab);
            final double totalBedehi = Payee.getPayeeTalabOrBedehiSum(payeeFromList.getID(), TalabBedehi.TalabBedehiType.Bedehi);
            final double total = totalTalab - totalBedehi;
            talabFromTotalTitleTV.setText(String.format(getResources().getString(R.string.new_and_edit_payee_activity_report_talab), payeeFromList.getPyeName()));
            talabFromTotalTV.setText(Dakhlokharj.getFormattedPrice(totalTalab, X_CurrencyManager.CurrencyForm.Full));
            bedehiToTotalTitleTV.setText(String.format(getResources().getString(R.string.new_and_edit_payee_activity_report_bedehi), payeeFromList.getPyeName()));
            bedehiToTotalTV.setText(Dakhlokharj.getFormattedPrice(totalBedehi, X_CurrencyManager.CurrencyForm.Full));
            // Exact double comparison: only a difference of precisely 0 takes the zero branch.
            boolean zero = total == 0;
            boolean talab = total > 0;
            totalRemainTV.setTextColor(zero ? Color.BLACK : getResources().getColor(talab ? R.color.talab_color : R.color.bedehi_color));
            totalRemainTV.setText(zero ? " " + Dakhlokharj.getFormattedPrice(0.0, X_CurrencyManager.CurrencyForm.Full) :
                    " " + String.format(getResources().getString(talab ? R.string.new_and_edit_payee_activity_report_remain_amount_talabkar : R.string.new_and_edit_payee_activity_report_remain_amount_bedehikar), Dakhlokharj.getFormattedPrice(Math.abs(total), X_CurrencyManager.CurrencyForm.Full)));
            reportTitle.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportTitle.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.new_and_edit_payee_activity_phone_number_edittext_clear_btn,
            R.id.new_and_edit_payee_activity_card_number_edittext_clear_btn,
            R.id.new_and_edit_payee_activity_account_number_edittext_clear_btn,
            R.id.new_and_edit_payee_activity_name_edittext_clear_btn,
            R.id.new_and_edit_payee_activity_save_textview,
            R.id.new_and_edit_payee_activity_remove_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_and_edit_payee_activity_save_textview:
                // An empty name blocks saving and shows an error dialog, while the other fields
                // may stay empty. Only the exact empty string is rejected, so a name made only of
                // spaces is accepted.
                if (payeeNameEdittext.getText().toString().equals("")) {
                    Dialog d = X_Dialog.makeMessageDialog(
                            NewAndEditPayeeAct.this,
                            X_Dialog.MessageDialogTypes.ERROR,
                            getResources().getString(R.string.new_and_edit_account_activity_error),
                            getResources().getString(R.string.new_and_edit_payee_activity_must_enter_name),
                            "",
                            Dakhlokharj.APP_SOURCE.getIdStr(),
                            false
                    );
                    d.getWindow().setWindowAnimations(R.style.fadeInAnimation);
                    d.show();
                } else {
                    // Edit or new mode is decided again from the static field, not from
                    // payeeFromList, and the setters then write the form back onto the same
                    // object.
                    if (PayeeListAct.targetPayee != null) {
                        payeeFromList.setPyeName(payeeNameEdittext.getText().toString());
                        payeeFromList.setPyeAccount(accountNumberEdittext.getText().toString());
                        // The dashes added by the mask are removed so the card number is stored as
                        // digits. For example "1234-5678-1234-5678" is saved as
                        // "1234567812345678", the form onCreate feeds back into the mask when
                        // loading.
                        payeeFromList.setPyeAccount2(cardNumberEdittext.getText().toString().replaceAll("-", ""));
                        if (payeeStatusSwitch.isChecked()) {
                            payeeFromList.setPyeIsActive(1);
                        } else {
                            payeeFromList.setPyeIsActive(0);
                        }
                        payeeFromList.setPyePhone(phoneNumberEdittext.getText().toString());
                        // Only these five columns are written, one for each field set above.
                        payeeFromList.update(new String[]{
                                Payee.PayeeCol.pyeAccount.value(),
                                Payee.PayeeCol.pyeAccount2.value(),
                                Payee.PayeeCol.pyeIsActive.value(),
                                Payee.PayeeCol.pyeName.value(),
                                Payee.PayeeCol.pyePhone.value(),
                        });
                        setResult(RESULT_OK);
                        X_Utils.customToast(
                                this, getResources().getString(R.string.new_and_edit_payee_activity_payee_edited),
                                X_Utils.ToastType.SUCCESS,
                                X_Utils.ToastGravity.CENTER);
                        finish();
                    } else {
                        Payee payee = new Payee();
                        // A new payee starts with ID 0 before insert.
                        payee.setID(0);
                        payee.setPyeName(payeeNameEdittext.getText().toString());
                        payee.setPyeAccount(accountNumberEdittext.getText().toString());
                        payee.setPyeAccount2(cardNumberEdittext.getText().toString().replaceAll("-", ""));
                        if (payeeStatusSwitch.isChecked()) {
                            payee.setPyeIsActive(1);
                        } else {
                            payee.setPyeIsActive(0);
                        }
                        payee.setPyePhone(phoneNumberEdittext.getText().toString());
                        payee.insert();
                        setResult(RESULT_OK);
                        X_Utils.customToast(
                                this, getResources().getString(R.string.new_and_edit_payee_activity_new_payee_added),
                                X_Utils.ToastType.SUCCESS,
                                X_Utils.ToastGravity.CENTER);

                        // The order map is loaded, changed and saved back whole. The new payee is
                        // keyed by the ID read from the object after insert, as a string, with the
                        // value "999".
                        HashMap<String, String> map = PreferencesHelper.loadMap("PAYEE_ORDER_MAP");
                        map.put(payee.getID() + "", 999 + "");
                        PreferencesHelper.saveMap("PAYEE_ORDER_MAP", map);
                        finish();
                    }
                }
                break;
            case R.id.new_and_edit_payee_activity_remove_layout:
                // The deletion only runs if the user confirms in removePayee. After deleting, it
                // removes the payee's entry from the order map by the same ID string used on
                // insert, then returns RESULT_OK.
                Dialog dialog = removePayee(NewAndEditPayeeAct.this, () -> {
                    payeeFromList.delete();
                    final HashMap<String, String> map = PreferencesHelper.loadMap("PAYEE_ORDER_MAP");
                    map.remove(String.valueOf(payeeFromList.getID()));
                    PreferencesHelper.saveMap("PAYEE_ORDER_MAP", map);
                    setResult(RESULT_OK);
                    finish();
                });
                dialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                dialog.show();
                break;
            // Each clear button empties its own field. The shared watcher then receives "" and
            // hides the button while that field is focused.
            case R.id.new_and_edit_payee_activity_name_edittext_clear_btn:
                payeeNameEdittext.setText("");
                break;
            case R.id.new_and_edit_payee_activity_account_number_edittext_clear_btn:
                accountNumberEdittext.setText("");
                break;
            case R.id.new_and_edit_payee_activity_card_number_edittext_clear_btn:
                cardNumberEdittext.setText("");
                break;
            case R.id.new_and_edit_payee_activity_phone_number_edittext_clear_btn:
                phoneNumberEdittext.setText("");
                break;
        }
    }

    /**
     * Only the account, card and phone fields are given the Roboto-Light font; the name field
     * keeps the font from the layout.
     */
    void setTypeFaces() {
        AppModules.setTypeFace(NewAndEditPayeeAct.this, accountNumberEdittext, "Roboto-Light.ttf");
        AppModules.setTypeFace(NewAndEditPayeeAct.this, cardNumberEdittext, "Roboto-Light.ttf");
        AppModules.setTypeFace(NewAndEditPayeeAct.this, phoneNumberEdittext, "Roboto-Light.ttf");
    }


    /**
     * Static and needs only a Context. It builds the remove dialog but does not show it, so the
     * caller shows it and may set its animation first. Reset runs the callback and then dismisses,
     * and cancel only dismisses.
     */
    public static Dialog removePayee(Context context, PayeeRemoveCallBack callBack) {

        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.pop_remove_payee);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView reset = mDialog.findViewById(R.id.pop_remove_payee_reset);
        final TextView cancel = mDialog.findViewById(R.id.pop_remove_payee_cancel);

        View.OnClickListener listener = v -> {

            if (v.equals(cancel)) {
                mDialog.dismiss();
            }
            if (v.equals(reset)) {
                callBack.remove();
                mDialog.dismiss();
            }
        };
        cancel.setOnClickListener(listener);
        reset.setOnClickListener(listener);
        return mDialog;
    }

    /**
     * Action run when the user confirms removal in removePayee.
     */
    public interface PayeeRemoveCallBack {
        void remove();
    }
}
