/*
 * Turns bank text messages from the device inbox into transaction rows and lets the user confirm
 * them in a dialog before they are stored. getSmsCount records the inbox size under
 * LAST_SMS_COUNT. readInbox later walks only as many rows as the inbox has grown past that stored
 * count. It keeps messages whose normalized sender starts with a prefix saved in SMS_NUMBERS and
 * whose body matches the type, amount and bank patterns. smsSelectingDialog shows the rows through
 * SMSAdapter and either hands them to the caller's callback or, when some lack a category, opens
 * warningSMSDialog, whose continue path saves them with writeToDb.
 */
package com.prirevo.dakhlokharj.model;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.ui.adapters.SMSAdapter;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one parsed message: its raw date column, the matched amount text and a numeric type code.
 */
public class SMS {

    //region Var

    private static final String bankRegex = "((?<=\\\u0628\u0627\u0646\u06a9 |\u0628\u0627\u0646\u0643 )[\u0621-\u064a \u0627-\u06cc]+)|(?<=\u0628\u0627\u0646\u0643 )(.*)";
    /**
     * Its whole match is compared with string resources in readInbox to pick the type code, so an
     * alternative changes the code only if it equals one of those resources exactly.
     */
    private static final String trnTypeRegex = "(\u067e\u0627\u064a\u0627\u0646\u0647 \u0641\u0631\u0648\u0634|\u067e\u0627\u06cc\u0627\u0646\u0647 \u0641\u0631\u0648\u0634|\u062e\u0631\u064a\u062f\u0627\u064a\u0646\u062a\u0631\u0646\u062a\u06cc|\u062e\u0631\u06cc\u062f\u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u06cc|\u0648\u0627\u0631\u064a\u0632|\u0628\u0631\u062f\u0627\u0634\u062a| -|\u0648\u0627\u0631\u06cc\u0632|\u062e\u0631\u06cc\u062f|\u0627\u0646\u062a\u0642\u0627\u0644|\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636)";
    /**
     * Matches from the first digit, greedily up to the last comma followed by digits; in "Amount
     * 1,250,000 Rial" the match is "1,250,000".
     */
    private static final String amountRegex = "\\d.*,[0-9]+";

    /**
     * Kept exactly as read from the inbox "date" column, with no conversion.
     */
    private String date;
    /**
     * The amount text exactly as the amount pattern matched it, commas included.
     */
    private String price;
    /**
     * readInbox sets 1 when the type match equals one of the first group of resource strings, 2
     * for the deposit string and 0 when it equals neither.
     */
    private int transactionType;
    //endregion

    //region Constructor

    public SMS(String date, String price, int transactionType) {
        this.date = date;
        this.price = price;
        this.transactionType = transactionType;
    }

    //endregion

    //region Getter & Setter


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTransactionType() {
        return transactionType;
    }

    /*
    * stores the numeric value of the given transaction type
    * */
    public void setTransactionType(EnumsAndConstants.TransactionTypes transactionType) {
        this.transactionType = transactionType.value();
    }
    //endregion

    //region Public Functions

    /*
    * getting count of user inbox sms
    * and saving it in shared preference
    * */
    public static int getSmsCount(Context context) {
        Uri uri = Uri.parse("content://sms/inbox");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            int smsCount = cursor.getCount();
            cursor.close();
            // Storing the count makes it the starting counter of the next readInbox call, so
            // messages already in the inbox now are not counted again.
            PreferencesHelper.setSetting("LAST_SMS_COUNT", String.valueOf(smsCount));
            return smsCount;
        } else {
            // With no cursor nothing is stored and the previous baseline stays in place.
            return 0;
        }
    }

    /*
    * reading user inbox sms
    * getting body, address, date from sms
    * setting that data to a SMS Object
    *  */
    public static List<SMS> readInbox(Context context, boolean addCount) {
        List<SMS> smsList = new ArrayList<>();
        try {
            Uri uriSms = Uri.parse("content://sms/inbox");
            Cursor cur = context.getContentResolver().query(uriSms, null, null, null, null);
            // The stored baseline is the loop's starting counter; for example, a baseline of 40
            // with 43 inbox rows runs three iterations. Integer.parseInt throws
            // NumberFormatException if the stored text is not a number.
            int count = Integer.parseInt(PreferencesHelper.getSetting("LAST_SMS_COUNT"));

            if (cur != null) {
                // The counter only limits how many rows are visited; reading always begins at the
                // cursor's first row.
                cur.moveToFirst();
                for (; count < cur.getCount(); count++) {
                    String body = cur.getString(cur.getColumnIndexOrThrow("body"));
                    // Digits are converted first because the amount pattern's \d and [0-9] match
                    // only ASCII digits in Java.
                    body = X_LanguageHelper.toEnglishDigit(body);
                    String number = cur.getString(cur.getColumnIndexOrThrow("address"));
                    String date = cur.getString(cur.getColumnIndexOrThrow("date"));
                    Set<String> senderPhoneNumber = PreferencesHelper.getStringSet("SMS_NUMBERS");

                    // The sender is put in +98 form so that it can be compared with the stored
                    // prefixes by startsWith.
                    String newNumber = generatingPhoneNumber(number);
                    for (String item : senderPhoneNumber) {
                        if (newNumber.startsWith(item)) {
                            Pattern r = Pattern.compile(bankRegex);
                            Pattern p = Pattern.compile(trnTypeRegex);
                            Pattern amountPattern = Pattern.compile(amountRegex);

                            Matcher m = r.matcher(body);
                            Matcher mTyp = p.matcher(body);
                            Matcher matcher = amountPattern.matcher(body);
                            // A message is kept only when all three patterns find a match; the
                            // bank match is required, but its text is not stored.
                            if (mTyp.find() && matcher.find() && m.find()) {
                                int typeOfTransaction;
                                if (mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_removal))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_paying_bill))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_transfer))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_buy))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_online_shopping))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_online_shopping))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_sales_terminal))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_sales_terminal))) {
                                    typeOfTransaction = 1;
                                } else if (mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_deposit))
                                        || mTyp.group(0).equals(context.getResources().getString(R.string.main_activity_deposit))) {
                                    typeOfTransaction = 2;
                                } else {
                                    typeOfTransaction = 0;
                                }
                                // The stored amount is the first match of the amount pattern,
                                // taken as plain text.
                                SMS sms = new SMS(date, matcher.group(0), typeOfTransaction);
                                smsList.add(sms);
                            }
                        }
                    }
                    cur.moveToNext();
                }
                // Only with addCount is the baseline moved to the current inbox size; without it,
                // the next call reads the same rows again.
                if (addCount) {
                    PreferencesHelper.setSetting("LAST_SMS_COUNT", String.valueOf(cur.getCount()));
                }
                cur.close();
            }
        } catch (SecurityException e) {
            Dialog noAccessSms = X_Dialog.makeMessageDialog(context
                    , X_Dialog.MessageDialogTypes.ERROR
                    , context.getResources().getString(R.string.new_and_edit_account_activity_error)
                    , context.getResources().getString(R.string.sms_not_possible_to_access_SMS)
                    , ""
                    , Dakhlokharj.APP_SOURCE.getIdStr()
                    , false);
            noAccessSms.show();
        }

        return smsList;
    }

    /**
     * Rows with no category (IsdID 0) are skipped; each of the others is copied with 0 as its
     * first argument and inserted as a new row.
     */
    public static void writeToDb(ArrayList<Transaction> tmp) {
        DBManager.openForWrite();
        for (int i = 0; i < tmp.size(); i++) {
            if (tmp.get(i).getIsdID() > 0) {
                Transaction transaction = new Transaction(0
                        , tmp.get(i).getIsdID()
                        , tmp.get(i).getTrnAmount()
                        , tmp.get(i).getTrnDate()
                        , tmp.get(i).getPyeId()
                        , tmp.get(i).getAcnId()
                        , tmp.get(i).getTrnDescription(), tmp.get(i).getTrnImagePath(), tmp.get(i).getTrnColor(), tmp.get(i).getTrnType());

                transaction.insert();
            }
        }
    }
    //endregion

    //region Private Functions

    public static String generatingPhoneNumber(String number) {
        // Puts a number in +98 form: "09121234567" loses its leading 0 and becomes
        // "+989121234567", "9121234567" gets the prefix added directly, and a number already
        // starting with "+98" is returned unchanged.
        String newNumber;
        if (!number.startsWith("+98")) {
            if (number.startsWith("0")) {
                // replaceFirst takes a regex, but "0" matches only a literal zero, and since the
                // number starts with 0, the leading zero is the one removed.
                String tmp = number.replaceFirst("0", "");
                newNumber = "+98" + tmp;
            } else {
                newNumber = "+98" + number;
            }
        } else {
            newNumber = number;
        }
        return newNumber;
    }

    //endregion

    //region Dialogs

    public static Dialog smsSelectingDialog(final Context context, final SMSDialogCallBack callBack) {
        // The dialog is returned without being shown, so the caller must show it.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_sms_select);

        final RecyclerView recyclerView = dialog.findViewById(R.id.pop_sms_select_recycler);
        final TextView itemsCount = dialog.findViewById(R.id.pop_sms_select_expense_and_incomes_count);
        Button done = dialog.findViewById(R.id.pop_sms_select_save);
        Button cancel = dialog.findViewById(R.id.pop_sms_select_cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final SMSAdapter smsAdapter = new SMSAdapter(context);
        recyclerView.setAdapter(smsAdapter);
        // A row edited in AddAndEditTransactionAct shows its category when the dialog is back.
        recyclerView.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> smsAdapter.notifyDataSetChanged());

        // The counts are read once, when the dialog is built, so edits made later through the list
        // do not update this text.
        itemsCount.setText(X_LanguageHelper.toPersianDigit(String.valueOf(smsAdapter.incomesCount)) + " "
                + context.getResources().getString(R.string.main_activity_deposit)
                + X_LanguageHelper.toPersianDigit(String.valueOf(smsAdapter.expensesCount)) + " "
                + context.getResources().getString(R.string.main_activity_removal));

        done.setOnClickListener(new View.OnClickListener() {
            // Reset at the start of every click, so a failed check on one click does not block the
            // next.
            boolean everyThingIsOk;

            @Override
            public void onClick(View v) {
                everyThingIsOk = true;
                for (int i = 0; i < smsAdapter.transactionList.size(); i++) {
                    // Any row still without a category (IsdID 0) sends the user to the warning
                    // instead of the callback.
                    if (smsAdapter.transactionList.get(i).getIsdID() <= 0) {
                        everyThingIsOk = false;
                        break;
                    }
                }
                if (everyThingIsOk) {
                    // The callback gets the adapter's own list and then the dialog closes; nothing
                    // is written to the database here.
                    callBack.call(smsAdapter.transactionList);
                    dialog.dismiss();
                } else {
                    // The selection dialog stays open behind the warning, so dismissing the
                    // warning returns the user to it.
                    warningSMSDialog(context, dialog, smsAdapter.transactionList).show();
                }
            }
        });

        // Cancel closes the dialog without calling the callback and without writing anything.
        cancel.setOnClickListener(v -> dialog.dismiss());

        return dialog;
    }

    /**
     * "Continue" writes straight to the database, with writeToDb dropping the rows with no
     * category, and closes both dialogs without calling the callback.
     */
    private static Dialog warningSMSDialog(final Context context, final Dialog dialog, final ArrayList<Transaction> transactions) {
        final Dialog warningDialog = new Dialog(context);
        warningDialog.setContentView(R.layout.pop_sms_warning);

        TextView back = warningDialog.findViewById(R.id.pop_sms_warning_back_text_view);
        TextView continueBtn =  warningDialog.findViewById(R.id.pop_sms_warning_continue_text_view);

        // Back closes only the warning, leaving the selection dialog open so that categories can
        // still be filled in.
        back.setOnClickListener(v -> warningDialog.dismiss());
        continueBtn.setOnClickListener(v -> {
            writeToDb(transactions);
            warningDialog.dismiss();
            dialog.dismiss();
        });

        return warningDialog;
    }

    //endregion

    //region Interface

    public interface SMSDialogCallBack{
        /**
         * Called only from the save button, and only when every row has a category above 0.
         */
        void call(ArrayList<Transaction> transactions);
    }
    //endregion
}
