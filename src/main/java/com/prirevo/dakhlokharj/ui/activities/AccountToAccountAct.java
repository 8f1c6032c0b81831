/*
 * Moves an amount from one account to another by recording a withdrawal on the source and a
 * matching deposit on the destination. The source comes from the launching intent's accountID
 * extra. The destination is picked in a separate account chooser whose result arrives in
 * onActivityResult. Amount, date and time are set through dialogs and kept only as the text of
 * their views; transfer reads that text back, converts it to English digits and parses it. Each
 * shown balance is also colored, and the source balance is kept to warn when the amount exceeds
 * it.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_date_picker.X_DatePickerManager;
import com.prirevo.x_key_pad_dialog.X_KeyPadDialog;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class AccountToAccountAct extends BaseAct {

	@BindView(R.id.act_account_to_account_t_to_account_container) ConstraintLayout toAccountContainer;
	@BindView(R.id.act_account_to_account_to_account_dynamic_text_view) TextView toAccountTextView;
	@BindView(R.id.act_account_to_account_to_account_balance) TextView toAccountBalanceTextView;
	@BindView(R.id.act_account_to_account_from_account_dynamic_text_view) TextView fromAccountTextView;
	@BindView(R.id.act_account_to_account_from_account_balance) TextView fromAccountBalanceTextView;
	@BindView(R.id.act_account_to_account_date_input_text_view) TextView transferDateTextView;
	@BindView(R.id.act_account_to_account_time_input_text_view) TextView transferTimeTextView;
	@BindView(R.id.act_account_to_account_price_dynamic_text_view) TextView priceTextView;
	@BindView(R.id.act_account_to_account_description_edit_text) EditText trnDescription;
	@BindView(R.id.act_account_to_account_t_date_container) ConstraintLayout transferDateContainer;
	@BindView(R.id.act_account_to_account_t_time_container) ConstraintLayout transferTimeContainer;
	@BindView(R.id.act_account_to_account_transfer_text_view) TextView transfer;
	@BindView(R.id.act_account_to_account_price_warning) TextView balanceWarning;

	/**
	 * Source account balance captured in onCreate; it stays 0.0 when no accountID extra was given.
	 */
	private double calculatedBalance;
	private Account fromAccount;
	private Account toAccount;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case AccountListAct.REQUEST_CODE_ADD_ACCOUNT:
					// After an account is added from the chooser, the chooser is reopened by
					// simulating a tap on the destination row.
					toAccountContainer.callOnClick();
					break;

				case Account.SELECT_ACCOUNT:

					// Each extra is applied only if present: the chosen id becomes toAccount and
					// the name fills the label.
					if (data.hasExtra("id")) {
						toAccount = Account.getAccount(data.getIntExtra("id", 0));
					}

					if (data.hasExtra("name")) {
						toAccountTextView.setText(data.getStringExtra("name"));
					}

					// The duplicate check runs before the balance is shown and clears toAccount if
					// it matches the source.
					checkDuplicateAccount();
					checkAccountBalance(toAccount, toAccountBalanceTextView);

					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account_to_account);
		ButterKnife.bind(this);

		init();
		setTypeFaces();

		// fromAccount is set only here. Opening the chooser and transferring both read its id, so
		// they rely on this extra having been supplied.
		if (getIntent().hasExtra("accountID")) {
			fromAccount = Account.getAccount(getIntent().getIntExtra("accountID", 0));
			fromAccountTextView.setText(fromAccount.getAcnName());
			calculatedBalance = checkAccountBalance(fromAccount, fromAccountBalanceTextView);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fromAccount = null;
	}

	@OnClick({R.id.act_account_to_account_t_price_container, R.id.act_account_to_account_t_date_container, R.id.act_account_to_account_t_to_account_container, R.id.act_account_to_account_t_time_container, R.id.act_account_to_account_transfer_text_view})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.act_account_to_account_t_price_container:
				Dakhlokharj.isCurrencyPersian();
				X_KeyPadDialog.KeyPadType type = X_KeyPadDialog.KeyPadType.TRIPLE_ZERO;
				// The keypad result is shown formatted and compared with the source balance. For
				// example, a balance of 5000 and an amount of 7000 make checkPriceAvailability
				// false and show the warning. The warning does not block the transfer.
				new X_KeyPadDialog(this, type, (price, result) -> {
					priceTextView.setText(Dakhlokharj.getFormattedPrice(price, X_CurrencyManager.CurrencyForm.Full));
					if (checkPriceAvailability(price)) {
						balanceWarning.setVisibility(View.INVISIBLE);
					} else {
						balanceWarning.setVisibility(View.VISIBLE);
					}
				}).show();
				break;

			case R.id.act_account_to_account_t_date_container:
				new X_DatePickerManager(
						X_DatePickerManager.DatePickerLayoutType.DIALOG,
						new PersianDate().getTime(),
						X_DatePickerManager.DatePickerMode.SELECT,
						(selectedDate, pickerType) -> {
							// The date is shown as Y/m/d in Persian digits, and the chosen picker
							// type is remembered in preferences under LAST_DATEPICKER_TYPE.
							transferDateTextView.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(
									new PersianDate(selectedDate.getTime()), "Y/m/d"
							)));
							PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", pickerType.getIdStr());
						},
						getSupportFragmentManager(), ""
				);
				break;

			case R.id.act_account_to_account_t_time_container:

				// The current time text, converted to English digits, seeds the picker, and the
				// picker's result replaces that text.
				DialogUtils.timePickerDialog(
						this,
						X_LanguageHelper.toEnglishDigit(transferTimeTextView.getText().toString()),
						result -> transferTimeTextView.setText(result)
				).show();

				break;

			case R.id.act_account_to_account_t_to_account_container:
				ArrayList<Integer> exceptions = new ArrayList<>();
				// The source id is passed as an exception so the source cannot be chosen as its
				// own destination.
				exceptions.add(fromAccount.getID());
				Account.selectAccountIntent(AccountToAccountAct.this, exceptions);
				break;

			case R.id.act_account_to_account_transfer_text_view:

				// The destination label shakes when no destination is chosen, and the amount
				// shakes when it is zero; only otherwise does the transfer run.
				if (toAccount == null) {
					errorAnimation(toAccountTextView);
				} else {
					// The formatted amount becomes a number again by converting its digits to
					// English and removing every non-digit. For example, a text reading 12,000
					// followed by a currency word becomes 12000.
					double price = Double.valueOf(X_LanguageHelper.toEnglishDigit(
							priceTextView.getText().toString()
					).replaceAll("\\D", ""));
					if (price == 0.0) {
						errorAnimation(priceTextView);
					} else {
						transfer();
					}
				}

				break;
		}
	}

	void init() {
		PersianDate persianDate = new PersianDate();
		new PersianDateFormat();

		// Date and time start at the current moment and the amount at a formatted zero, so
		// transfer has text to parse even if no dialog was used.
		transferDateTextView.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(persianDate, "Y/m/d")));
		transferTimeTextView.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(persianDate, "H:i")));

		priceTextView.setText(Dakhlokharj.getFormattedPrice(0.0, X_CurrencyManager.CurrencyForm.Full));
	}

	void setTypeFaces() {
		fromAccountBalanceTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
		toAccountBalanceTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
		priceTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
	}

	private void errorAnimation(TextView targetTextView) {
		// The label turns red while it shakes and takes passwordBtnTextColor when the animation
		// ends.
		Animation shake = AnimationUtils.loadAnimation(AccountToAccountAct.this, R.anim.shake);
		shake.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				targetTextView.setTextColor(Color.RED);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				targetTextView.setTextColor(getResources().getColor(R.color.passwordBtnTextColor));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		targetTextView.startAnimation(shake);
	}

	private void transfer() {

		String price = X_LanguageHelper.toEnglishDigit(priceTextView.getText().toString());
		String description = X_LanguageHelper.toEnglishDigit(trnDescription.getText().toString());
		// Date and time texts are joined as Y/m/d H:i in English digits for
		// AppModules.string2TimeStamp. Its string result is parsed as a long and passed through
		// PersianDate to get the stored timestamp text.
		String trnTime = X_LanguageHelper.toEnglishDigit(transferDateTextView.getText().toString()) + " " + X_LanguageHelper.toEnglishDigit(transferTimeTextView.getText().toString());
		long timeInLong = Long.parseLong(AppModules.string2TimeStamp(trnTime));
		PersianDate timeInPersianDate = new PersianDate(timeInLong);
		String timeStamp = String.valueOf(timeInPersianDate.getTime());

		// Both transactions share the amount, timestamp and description; only the account and the
		// type differ.
		Transaction withdraw = new Transaction(
				0,
				0,
				Double.valueOf(price.replaceAll("\\D", "")),
				timeStamp,
				0,
				fromAccount.getID(),
				description,
				"",
				"",
				EnumsAndConstants.TransactionTypes.WithDraw.value());

		// Linking the pair needs both ids, so both rows are inserted first. Each then gets the
		// other's id as trnReference, and update writes only that column.
		int withDrawID = withdraw.insert();

		Transaction deposit = new Transaction(
				0,
				0,
				Double.valueOf(price.replaceAll("\\D", "")),
				timeStamp,
				0,
				toAccount.getID(),
				description,
				"",
				"",
				EnumsAndConstants.TransactionTypes.Deposit.value()
		);

		int depositID = deposit.insert();

		withdraw.setTrnReference(depositID);
		deposit.setTrnReference(withDrawID);

		String[] updatedColumns = {"trnReference"};
		withdraw.update(updatedColumns);
		deposit.update(updatedColumns);

		// showing toast to user
		X_Utils.customToast(AccountToAccountAct.this, getResources().getString(R.string.account_to_account_activity_transmission_done), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);

		// RESULT_OK tells the caller that a transfer was recorded.
		setResult(RESULT_OK);
		finish();
	}

	private void checkDuplicateAccount() {

		// If the destination equals the source, it is discarded and its label and balance return
		// to the unselected state.
		if (fromAccount != null && toAccount != null) {
			if (fromAccount.getID() == toAccount.getID()) {
				toAccount = null;
				toAccountTextView.setText(getResources().getString(R.string.account_to_account_activity_select));
				toAccountBalanceTextView.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Shows the balance of the given account in the given view and returns it. A positive balance
	 * uses the income color, a negative one shows as the negative label directly followed by the
	 * absolute amount in red, and zero shows as a formatted 0.0 in black.
	 */
	private double checkAccountBalance(Account targetAccount, TextView targetTextView) {

		targetTextView.setVisibility(View.VISIBLE);

		double balance = Account.getAccountBalance(targetAccount.getID());
		if (balance > 0.0) {
			targetTextView.setText(Dakhlokharj.getFormattedPrice(
					balance,
					X_CurrencyManager.CurrencyForm.Full
			));
			targetTextView.setTextColor(getResources().getColor(R.color.incomeGreen));
		} else if (balance < 0.0) {
			targetTextView.setText(getResources().getString(R.string.account_to_account_activity_negative)
					.concat(Dakhlokharj.getFormattedPrice(
							Math.abs(balance),
							X_CurrencyManager.CurrencyForm.Full)
					));
			targetTextView.setTextColor(Color.parseColor("#FF0000"));
		} else if (balance == 0.0) {
			targetTextView.setText(Dakhlokharj.getFormattedPrice(
					0.0,
					X_CurrencyManager.CurrencyForm.Full)
			);
			targetTextView.setTextColor(Color.parseColor("#000000"));
		}

		return balance;
	}

	private boolean checkPriceAvailability(double inputPrice) {
		// An amount equal to the balance passes; calculatedBalance is the source balance from
		// onCreate.
		return calculatedBalance >= inputPrice;
	}
}
