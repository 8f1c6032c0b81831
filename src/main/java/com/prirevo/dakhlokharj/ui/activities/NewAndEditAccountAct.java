/*
 * Runs the screen that creates a new account or edits an existing one. onCreate picks the mode
 * from AccountListAct.targetAccount: when it is set, the form is filled from that object;
 * otherwise a fresh Account is made and the remove row is hidden. Input masks format the card and
 * IBAN-style fields, and shared listeners show or hide each field's clear button. A snapshot of
 * the form taken at the end of onCreate lets a back press ask for confirmation only when something
 * changed. Save validates the form, copies its values into the account, updates or inserts it, and
 * keeps the ACCOUNT_ORDER_MAP preference in step; delete removes both.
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
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.Account.AccountCol;
import com.prirevo.dakhlokharj.model.Bank;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_key_pad_dialog.X_KeyPadDialog;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_Utils;

import java.util.HashMap;

public class NewAndEditAccountAct extends BaseAct {


    /**
     * The record being edited or created. In edit mode it is the same object as
     * AccountListAct.targetAccount. The bank choice and the keypad balance are written into it as
     * soon as they are picked, while text fields and switches are copied in only by
     * setAccountDetails at save time.
     */
    private Account account;

    /**
     * Kept as a field so the bank chooser's callback can dismiss it. The callback runs on
     * selection, after choosingBank has returned and this field has been assigned.
     */
    private Dialog bnkDialog;
    /**
     * Result of accountValidation: isValid plus the message of the first rule that failed, or an
     * empty message when valid.
     */
    public  class AccountValidation {
        public boolean isValid;
        public String message;
    }

    @BindView(R.id.new_and_edit_account_activity_name_edittext)
    EditText accountNameEditText;
    @BindView(R.id.new_and_edit_account_activity_name_edittext_clear_btn)
    ImageView accountNameClear;
    @BindView(R.id.new_and_edit_account_activity_bank_logo_img)
    ImageView bankImage;
    @BindView(R.id.new_and_edit_account_activity_bank_name_textview)
    TextView bankName;
    @BindView(R.id.new_and_edit_account_activity_initial_balance_currency)
    TextView currency;
    @BindView(R.id.new_and_edit_account_activity_account_number_edittext)
    EditText accountNumberEditText;
    @BindView(R.id.new_and_edit_account_activity_account_number_edittext_clear_btn)
    ImageView accountNumberClear;
    @BindView(R.id.new_and_edit_account_activity_card_number_edittext)
    EditText cardNumberEditText;
    @BindView(R.id.new_and_edit_account_activity_card_number_edittext_clear_btn)
    ImageView cardNumberClear;
    @BindView(R.id.new_and_edit_account_activity_shaba_number_edittext)
    EditText shabaNumberEditText;
    @BindView(R.id.new_and_edit_account_activity_shaba_number_edittext_clear_btn)
    ImageView shabaNumberClear;
    @BindView(R.id.new_and_edit_account_activity_initial_balance_text_view)
    TextView initialBalanceTextView;
    @BindView(R.id.new_and_edit_account_activity_current_account_switch)
    SwitchMaterial currentAccountSwitch;
    @BindView(R.id.new_and_edit_account_activity_account_status_switch)
    SwitchMaterial accountStatSwitch;
    @BindView(R.id.new_and_edit_account_activity_title_textview)
    TextView titleTextView;
    @BindView(R.id.new_and_edit_account_activity_remove_layout)
    ConstraintLayout removeLayout;

    /**
     * Form values as displayed once onCreate has filled it. hasUnsavedChanges compares the
     * displayed strings, so the card is compared in its dashed form and the balance as formatted
     * text.
     */
    private String initialName, initialAccountNumber, initialCardNumber, initialShabaNumber, initialBankName, initialBalance;
    private boolean initialCurrentAccount, initialStatus;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_and_edit_account);
        ButterKnife.bind(this);
        getIntent();
        setTypeFaces();
        currency.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());
        accountStatSwitch.setChecked(true);


        // Edit mode: the list screen leaves the chosen account in this static field before
        // starting the activity.
        if (AccountListAct.targetAccount != null){
            Account tmp = AccountListAct.targetAccount;
            account = tmp;
            accountNameEditText.setText(tmp.getAcnName());
            X_Utils.stringToBitmap(tmp.getBnkLogo(), bankImage);
            // acnIcon holds the bank ID (the bank chooser stores b.getID() in it), so the title is
            // looked up by that ID.
            bankName.setText(Bank.getBankWithID(tmp.getAcnIcon()).getBnkTitle());
            accountNumberEditText.setText(tmp.getAcnAccount());
            // The card is stored without dashes (setAccountDetails strips them), so the mask is
            // reapplied for display, e.g. "1234567812345678" becomes "1234-5678-1234-5678". The
            // masked listener is attached only later, so this formatting is done by hand here.
            Mask mask = new Mask("[0000]-[0000]-[0000]-[0000]");
            String text = tmp.getAcnCard();
            CaretString formatted = mask.apply( new CaretString(text, text.length(), new CaretString.CaretGravity.BACKWARD(true))).getFormattedText();
            String hint = formatted.getString();
            cardNumberEditText.setText(hint);
            shabaNumberEditText.setText(tmp.getAcnShaba());
            // "1" marks a current account, matching what setAccountDetails writes from the switch.
            currentAccountSwitch.setChecked(tmp.getAcnType().equals("1"));
            initialBalanceTextView.setText(Dakhlokharj.getFormattedPrice(tmp.getAcnBalance(), X_CurrencyManager.CurrencyForm.None));
            accountStatSwitch.setChecked(tmp.getAcnIsActive() == 1);

        }
        else{

            // In create mode, a name typed into a search elsewhere can be passed in the
            // "SearchedName" extra to prefill the field.
            if (getIntent().hasExtra("SearchedName")){
                accountNameEditText.setText(getIntent().getStringExtra("SearchedName"));
            }
            titleTextView.setText(getResources().getString(R.string.new_and_edit_account_activity_account));
            removeLayout.setVisibility(View.GONE);
            // The balance label shows a formatted zero, but no balance is set on the new account
            // unless the keypad is used.
            account = new Account(false);
            initialBalanceTextView.setText(Dakhlokharj.getFormattedPrice(0d, X_CurrencyManager.CurrencyForm.None));
        }


        // Card mask of four groups of four digits. The value callback moves the caret to the
        // length of the extracted value.
        String format = "[0000]-[0000]-[0000]-[0000]";
        MaskedTextChangedListener lsn = new MaskedTextChangedListener(
                format,
                false,
                cardNumberEditText,
                null,
                (maskFilled, extractedValue, formattedValue, tailPlaceholder) -> {
                   cardNumberEditText.setSelection(extractedValue.length());
                }
        );

        // On the delete key, the field is rewritten with its own full text and the caret is put at
        // the end. Returning false lets the EditText still handle the key, so the deletion happens
        // from the end.
        cardNumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String pin_code = cardNumberEditText.getText().toString();
                if(keyCode == KeyEvent.KEYCODE_DEL) {
                    cardNumberEditText.setText(pin_code.substring(0, pin_code.length()));
                    cardNumberEditText.setSelection(cardNumberEditText.getText().toString().length());
                }
                return false;
            }
        });
        // The mask listener is registered both as a text watcher and as a focus listener. A view
        // holds only one focus listener, though, so the fcl registration below replaces this one.
        cardNumberEditText.addTextChangedListener(lsn);
        cardNumberEditText.setOnFocusChangeListener(lsn);


        // Fixed "IR" prefix followed by 24 digit slots; its callback does nothing.
        String shabaFormat = "{IR}[000000000000000000000000]";
        MaskedTextChangedListener shabaLsn = new MaskedTextChangedListener(
                shabaFormat,
                false,
                shabaNumberEditText,
                null,
                (maskFilled, extractedValue, formattedValue, tailPlaceholder) -> {
                }
        );

        // The same replacement of the focus listener by fcl applies to the IBAN field.
        shabaNumberEditText.addTextChangedListener(shabaLsn);
        shabaNumberEditText.setOnFocusChangeListener(shabaLsn);


        // One listener serves all four clear buttons, telling them apart by view identity and
        // emptying the matching field.
        View.OnClickListener cnl = v -> {
            if (v.equals(accountNameClear))
                accountNameEditText.setText("");
            if (v.equals(accountNumberClear))
                accountNumberEditText.setText("");
            if (v.equals(cardNumberClear))
                cardNumberEditText.setText("");
            if (v.equals(shabaNumberClear))
                shabaNumberEditText.setText("");
        };

        accountNameClear.setOnClickListener(cnl);
        accountNumberClear.setOnClickListener(cnl);
        cardNumberClear.setOnClickListener(cnl);
        shabaNumberClear.setOnClickListener(cnl);

        // Shared watcher for all four fields. Because one instance cannot tell which field
        // changed, it keys off focus: only the focused field's clear button reflects the new text
        // s, and every unfocused field's button is hidden. It is attached after onCreate has set
        // the initial texts, so that prefill does not toggle any buttons.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (accountNameEditText.isFocused()) {
                    if (!s.toString().equals(""))
                        accountNameClear.setVisibility(View.VISIBLE);
                    else if (s.toString().equals(""))
                        accountNameClear.setVisibility(View.GONE);
                } else if (!accountNameEditText.isFocused())
                    accountNameClear.setVisibility(View.GONE);


                if (accountNumberEditText.isFocused()) {
                    if (!s.toString().equals(""))
                        accountNumberClear.setVisibility(View.VISIBLE);
                    else if (s.toString().equals(""))
                        accountNumberClear.setVisibility(View.GONE);
                } else if (!accountNumberEditText.isFocused())
                    accountNumberClear.setVisibility(View.GONE);


                if (cardNumberEditText.isFocused()) {
                    if (!s.toString().equals(""))
                        cardNumberClear.setVisibility(View.VISIBLE);
                    else if (s.toString().equals(""))
                        cardNumberClear.setVisibility(View.GONE);
                } else if (!cardNumberEditText.isFocused())
                    cardNumberClear.setVisibility(View.GONE);


                if (shabaNumberEditText.isFocused()) {
                    if (!s.toString().equals(""))
                        shabaNumberClear.setVisibility(View.VISIBLE);
                    else if (s.toString().equals(""))
                        shabaNumberClear.setVisibility(View.GONE);
                } else if (!shabaNumberEditText.isFocused())
                    shabaNumberClear.setVisibility(View.GONE);
            }
        };
        accountNameEditText.addTextChangedListener(tw);
        accountNumberEditText.addTextChangedListener(tw);
        cardNumberEditText.addTextChangedListener(tw);
        shabaNumberEditText.addTextChangedListener(tw);


        // A field that gains focus shows its clear button only if it has text; losing focus always
        // hides it.
        View.OnFocusChangeListener fcl = (v, hasFocus) -> {
            if (v.equals(accountNameEditText)) {
                if (hasFocus) {
                    if (!accountNameEditText.getText().toString().equals(""))
                        accountNameClear.setVisibility(View.VISIBLE);
                    else if (accountNameEditText.getText().toString().equals(""))
                        accountNameClear.setVisibility(View.GONE);
                } else
                    accountNameClear.setVisibility(View.GONE);
            }
            if (v.equals(accountNumberEditText)) {
                if (hasFocus) {
                    if (!accountNumberEditText.getText().toString().equals(""))
                        accountNumberClear.setVisibility(View.VISIBLE);
                    else if (accountNumberEditText.getText().toString().equals(""))
                        accountNumberClear.setVisibility(View.GONE);
                } else
                    accountNumberClear.setVisibility(View.GONE);
            }
            if (v.equals(cardNumberEditText)) {
                if (hasFocus) {
                    if (!cardNumberEditText.getText().toString().equals(""))
                        cardNumberClear.setVisibility(View.VISIBLE);
                    else if (cardNumberEditText.getText().toString().equals(""))
                        cardNumberClear.setVisibility(View.GONE);
                } else
                    cardNumberClear.setVisibility(View.GONE);
            }
            if (v.equals(shabaNumberEditText)) {
                if (hasFocus) {
                    if (!shabaNumberEditText.getText().toString().equals(""))
                        shabaNumberClear.setVisibility(View.VISIBLE);
                    else if (shabaNumberEditText.getText().toString().equals(""))
                        shabaNumberClear.setVisibility(View.GONE);
                } else
                    shabaNumberClear.setVisibility(View.GONE);
            }
        };

        accountNameEditText.setOnFocusChangeListener(fcl);
        accountNumberEditText.setOnFocusChangeListener(fcl);
        cardNumberEditText.setOnFocusChangeListener(fcl);
        shabaNumberEditText.setOnFocusChangeListener(fcl);

        // Taken last so the snapshot holds the filled-in edit values, the prefilled search name or
        // the create defaults. Moving it earlier would make a back press count untouched fields as
        // changes.
        initialName = accountNameEditText.getText().toString();
        initialAccountNumber = accountNumberEditText.getText().toString();
        initialCardNumber = cardNumberEditText.getText().toString();
        initialShabaNumber = shabaNumberEditText.getText().toString();
        initialBankName = bankName.getText().toString();
        initialBalance = initialBalanceTextView.getText().toString();
        initialCurrentAccount = currentAccountSwitch.isChecked();
        initialStatus = accountStatSwitch.isChecked();
    }

    /**
     * With no changes, the screen closes at once with RESULT_CANCELED; otherwise the exit
     * confirmation is shown first.
     */
    @Override
    protected void handleBackPress() {
        if (hasUnsavedChanges())
            cancelDialog().show();
        else {
            setResult(RESULT_CANCELED);
            finishWithAnimation();
        }
    }

    /**
     * True if any text field, the bank label, the balance label or either switch differs from the
     * onCreate snapshot.
     */
    private boolean hasUnsavedChanges() {
        return !accountNameEditText.getText().toString().equals(initialName) ||
                !accountNumberEditText.getText().toString().equals(initialAccountNumber) ||
                !cardNumberEditText.getText().toString().equals(initialCardNumber) ||
                !shabaNumberEditText.getText().toString().equals(initialShabaNumber) ||
                !bankName.getText().toString().equals(initialBankName)  ||
                !initialBalanceTextView.getText().toString().equals(initialBalance) ||
                currentAccountSwitch.isChecked() != initialCurrentAccount ||
                accountStatSwitch.isChecked() != initialStatus;
    }

    /**
     * Builds the exit confirmation on the shared x_pop_allways_deny layout, relabelling its
     * buttons as exit and cancel. Touching outside does not dismiss it.
     */
    private Dialog cancelDialog() {

        Dialog dialog;
        TextView exit, cancel, title, description;
        dialog = new Dialog(NewAndEditAccountAct.this, R.style.dialog_default_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.x_pop_allways_deny);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exit = dialog.findViewById(R.id.pop_allways_deny_go_to_setting);
        cancel = dialog.findViewById(R.id.pop_allways_deny_cancel);
        title = dialog.findViewById(R.id.pop_always_deny_title);
        description = dialog.findViewById(R.id.pop_always_deny_description);
        title.setText(getResources().getString(R.string.exit));
        description.setText(String.format(getResources().getString(R.string.talab_bedehi_sure_exit), getResources().getString(R.string.new_and_edit_account_activity_account)));
        exit.setText(getResources().getString(R.string.exit));
        cancel.setText(getResources().getString(R.string.cancel));
        exit.setTextColor(Color.RED);

        // The lambda parameter named View is the clicked view. Cancel only dismisses the dialog;
        // exit returns RESULT_CANCELED and calls finish() directly rather than
        // finishWithAnimation.
        View.OnClickListener choiceListener = View -> {
            if (View.equals(cancel))
                dialog.dismiss();
            if (View.equals(exit)) {
                setResult(RESULT_CANCELED);
                NewAndEditAccountAct.this.finish();

            }
        };

        cancel.setOnClickListener(choiceListener);
        exit.setOnClickListener(choiceListener);

        return dialog;

    }

    /**
     * Handles the bank picker, save, balance keypad and remove rows through Butter Knife bindings.
     */
    @OnClick({R.id.new_and_edit_account_activity_select_bank_layout, R.id.new_and_edit_account_activity_save_textview,
            R.id.new_and_edit_account_activity_initial_balance_layout, R.id.new_and_edit_account_activity_remove_layout})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.new_and_edit_account_activity_select_bank_layout:
                // The picked bank's ID goes into the account at once and the logo and title are
                // refreshed; the title is then re-read by that ID.
                bnkDialog = Bank.choosingBank(this, b -> {
                    account.setAcnIcon(b.getID());
                    X_Utils.stringToBitmap(b.getBnkLogo(), bankImage);
                    bankName.setText(Bank.getBankWithID(account.getAcnIcon()).getBnkTitle());
                    bnkDialog.dismiss();
                });
                bnkDialog.show();
                break;
            case R.id.new_and_edit_account_activity_save_textview:
                // When invalid, an error dialog shows the first failing rule's message and nothing
                // is saved.
                if (!accountValidation().isValid) {
                    String messageText =  accountValidation().message;
                    Dialog dialog = X_Dialog.makeMessageDialog(this, X_Dialog.MessageDialogTypes.ERROR, getResources().getString(R.string.new_and_edit_account_activity_error), messageText, "", Dakhlokharj.APP_SOURCE.getIdStr(), false);
                    dialog.getWindow().setWindowAnimations(R.style.fadeInAnimation);
                    dialog.show();

                } else {
                    // The mode is chosen again from targetAccount: edit writes back only the
                    // listed columns, which include the balance, while create inserts a new row.
                    if (AccountListAct.targetAccount != null) {
                        setAccountDetails();
                        account.update(new String[]{AccountCol.acnName.value(), AccountCol.acnIcon.value(), AccountCol.acnAccount.value(),
                                  AccountCol.acnCard.value(), AccountCol.acnSHABA.value(),
                                AccountCol.acnType.value(), AccountCol.acnBalance.value(),
                                        AccountCol.acnIsActive.value()});
                        setResult(RESULT_OK);
                        X_Utils.customToast(this, getResources().getString(R.string.new_and_edit_account_activity_account_edited), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                        finish();
                    } else {
                        setAccountDetails();
                        account.insert();
                        setResult(RESULT_OK);
                        X_Utils.customToast(this, getResources().getString(R.string.new_and_edit_account_activity_new_account_added), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);

                        // A new account is added to the saved order map under its ID as a string,
                        // with the fixed order value "999".
                        HashMap<String, String> accountOrderMap = PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP");
                        accountOrderMap.put(String.valueOf(account.getID()), String.valueOf(999));
                        PreferencesHelper.saveMap("ACCOUNT_ORDER_MAP", accountOrderMap);

                        finish();
                    }
                }
                break;
            case R.id.new_and_edit_account_activity_initial_balance_layout:
                // The keypad type follows the currency: a triple-zero key when the currency is
                // Persian, decimal input otherwise.
                X_KeyPadDialog kpd = new X_KeyPadDialog(this,
                        Dakhlokharj.isCurrencyPersian() ? X_KeyPadDialog.KeyPadType.TRIPLE_ZERO : X_KeyPadDialog.KeyPadType.FLOATING_POINT,
                        (price, string) -> {
                    // The entered amount goes straight into the account and into the label. The
                    // label change is what hasUnsavedChanges detects.
                    account.setAcnBalance(price);
                    initialBalanceTextView.setText(Dakhlokharj.getFormattedPrice(price, X_CurrencyManager.CurrencyForm.None));
                });
                kpd.show();
                break;

            // Only reachable in edit mode, since the remove row is hidden on create.
            case R.id.new_and_edit_account_activity_remove_layout:
                Dialog d = removeAccount(this);
                d.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                d.show();
                break;
        }
    }


    /**
     * Amount typeface for the balance; Roboto-Light for the three numeric fields.
     */
    void setTypeFaces() {
        initialBalanceTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
        AppModules.setTypeFace(this, accountNumberEditText, "Roboto-Light.ttf");
        AppModules.setTypeFace(this, cardNumberEditText, "Roboto-Light.ttf");
        AppModules.setTypeFace(this, shabaNumberEditText, "Roboto-Light.ttf");
    }

    /**
     * Rules are checked in order and only the first failure is reported: an empty name, then a
     * bank label still equal to the "select" placeholder text, which means no bank has been
     * chosen.
     */
    private AccountValidation accountValidation() {
        AccountValidation accountValidation = new AccountValidation();
        accountValidation.isValid = true;
        accountValidation.message = "";
        if (accountNameEditText.getText().toString().equals("")) {
            accountValidation.isValid = false;
            accountValidation.message = getResources().getString(R.string.new_and_edit_account_activity_must_enter_name);

        }
        else if (bankName.getText().toString().equals(getResources().getString(R.string.new_and_edit_account_activity_select))){
            accountValidation.isValid = false;
            accountValidation.message = getResources().getString(R.string.new_and_edit_account_activity_must_select_bank);
        }

        return accountValidation;
    }

    /**
     * Copies the text fields and switches into the account. The card has its dashes removed, e.g.
     * "1234-5678-1234-5678" becomes "1234567812345678", while the IBAN text is stored as shown.
     * Bank and balance are not set here, because they are written when picked.
     */
    private void setAccountDetails() {
        account.setAcnName(accountNameEditText.getText().toString());
        account.setAcnAccount(accountNumberEditText.getText().toString());
        account.setAcnCard(cardNumberEditText.getText().toString().replace("-", ""));
        account.setAcnShaba(shabaNumberEditText.getText().toString());
        account.setAcnType(currentAccountSwitch.isChecked() ? "1" : "0");
        account.setAcnIsActive(accountStatSwitch.isChecked() ? 1 : 0);
    }

    /**
     * Builds the delete confirmation. Confirming deletes the account, drops its ID from the saved
     * order map and finishes with RESULT_OK; cancel just dismisses the dialog.
     */
    public Dialog removeAccount(Context context) {

        final Dialog popupSignUpInfo;
        final TextView reset, cancel, title, description;

        popupSignUpInfo = new Dialog(context);
        popupSignUpInfo.setContentView(R.layout.pop_remove_payee);

        popupSignUpInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        reset = popupSignUpInfo.findViewById(R.id.pop_remove_payee_reset);
        cancel = popupSignUpInfo.findViewById(R.id.pop_remove_payee_cancel);

        title = popupSignUpInfo.findViewById(R.id.pop_remove_payee_title);
        description = popupSignUpInfo.findViewById(R.id.pop_remove_payee_description);
        title.setText(getResources().getString(R.string.new_and_edit_account_activity_delete_account));
        description.setText(getResources().getString(R.string.new_and_edit_account_activity_account_be_deleted));

        // The lambda parameter named View is the clicked view, compared by identity with the two
        // buttons.
        View.OnClickListener signUpInfoListener = View -> {
            if (View.equals(cancel))
                popupSignUpInfo.dismiss();
            if (View.equals(reset)) {
                account.delete();
                HashMap<String, String> accountOrderMap = PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP");
                accountOrderMap.remove(String.valueOf(account.getID()));
                PreferencesHelper.saveMap("ACCOUNT_ORDER_MAP", accountOrderMap);
                setResult(RESULT_OK);
                finish();
            }
        };

        cancel.setOnClickListener(signUpInfoListener);
        reset.setOnClickListener(signUpInfoListener);


        return popupSignUpInfo;
    }
}
