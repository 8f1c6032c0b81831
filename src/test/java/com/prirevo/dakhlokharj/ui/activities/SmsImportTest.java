/*
 * Drives the bank SMS import end to end. A provider registered under the "sms" authority serves
 * inbox rows that receive builds. The dashboard reads them on setup and offers them in a selection
 * dialog. Each offered row gets a category through the transaction editor before the dialog's save
 * registers it. Every helper and test shares the static Inbox.rows list, which setUp empties
 * before each test and then grants READ_SMS. The last two tests call SMS.readInbox directly to
 * check the sender filter, the type and amount parsing, and the LAST_SMS_COUNT bookkeeping that
 * skips messages already read.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.SMS;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.x_utils.X_CurrencyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bank SMS import: messages in the inbox from a listed bank number are offered on the
 * dashboard and saved as transactions; the sender list is kept in FilterBankSmsAct.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsImportTest {

    /** content://sms/inbox, newest message first as on a phone. */
    public static class Inbox extends ContentProvider {
        /**
         * Rows are kept in the order they were added, oldest first. The list is static so the test
         * helpers and the provider instance Robolectric creates see the same data.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and sort order are all ignored. Every stored row comes back in
         * reverse order, so the newest message is first and any sender or offset filtering has to
         * happen in the code reading the cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body", "date"});
            for (int i = rows.size() - 1; i >= 0; i--) cursor.addRow(rows.get(i));
            return cursor;
        }
        /**
         * The inbox is only read, so the remaining provider operations do nothing and report no
         * rows changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Application context, used for string resources and passed to SMS.readInbox.
     */
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Inbox.rows.clear();
        Robolectric.setupContentProvider(Inbox.class, "sms");
        // Grants READ_SMS to the application, so a runtime check for that permission finds it
        // granted.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.READ_SMS);
    }

    /** A bank message of the given kind (a word the import knows) and amount. */
    private void receive(String from, int kindWord, String amount) {
        // The middle line holds the localized kind word and then the amount. The last line holds
        // another number, so a parser that took it instead of the amount would fail the price
        // asserts.
        String body = "بانک ملت\n" + context.getString(kindWord) + " " + amount + "\nمانده 9,800,000";
        // The date is now plus the number of earlier rows, so each later message is dated later
        // even within one millisecond; for example, the third message added gets now + 2.
        Inbox.rows.add(new Object[]{from, body, String.valueOf(System.currentTimeMillis() + Inbox.rows.size())});
    }

    /**
     * Returns the first dialog that is still showing and holds the SMS selection recycler, or
     * null. Warning dialogs and dismissed dialogs are skipped.
     */
    private static Dialog smsDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.pop_sms_select_recycler) != null) return d;
        return null;
    }

    /**
     * Removes the thousands separators and scales the number to the app's currency. For example,
     * "1,250,000" gives 1250000.0, or 125000.0 when the currency is Toman.
     */
    private static double expected(String amount) {
        double rial = Double.parseDouble(amount.replace(",", ""));
        return Dakhlokharj.getCurrentCurrency().getCurrencyType() == X_CurrencyManager.CurrencyType.Toman ? rial / 10 : rial;
    }

    /** Opens the row's editor in SMS mode, gives it a category and registers it. */
    private static void categorize(Activity main, RecyclerView rows, int position, int group, int detail) {
        // Without a measure and layout pass the recycler has no children, and getChildAt would
        // return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        click(rows.getChildAt(position).findViewById(R.id.item_expense_or_income_list_parent));
        // Tapping the row started the editor; its intent carries the message, so building from it
        // opens the editor in SMS mode.
        Intent sms = shadowOf(main).getNextStartedActivity();
        AddAndEditTransactionAct editor = Robolectric.buildActivity(AddAndEditTransactionAct.class, sms).setup().get();
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_category_layout));
        // Answers the category picker the layout opened, as if the user had chosen this group and
        // detail.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("GroupID", group).putExtra("GroupDetailID", detail));
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_save_textview));
        // The editor finishes only when the save went through; a rejected save leaves it open and
        // fails here.
        assertTrue(editor.isFinishing());
    }

    /** Clicks and lets the main looper run (Butter Knife ignores a second click until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Drains the main looper so no task posted by the test runs after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bankMessagesAreOfferedAndSavedAsAnExpenseAndAnIncome() {
        receive("3000123", R.string.main_activity_removal, "1,250,000");
        receive("3000123", R.string.main_activity_deposit, "4,000,000");
        // This sender is not in the bank list, so only the two messages above are offered (count 2
        // below).
        receive("09121234567", R.string.main_activity_removal, "7,000");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the first run's walkthrough

        Dialog dialog = smsDialog();
        RecyclerView rows = dialog.findViewById(R.id.pop_sms_select_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        categorize(main, rows, 0, 8, 17);   // newest: the deposit, as salary
        categorize(main, rows, 1, 1, 1);    // the removal, as groceries
        // Saving the dialog registers both categorized rows and closes it (checked at the end).
        click(dialog.findViewById(R.id.pop_sms_select_save));

        Transaction expense = Transaction.getAll(TransactionTypes.Expense).get(0);
        // Each type holds one row. Detail ids 1 and 17 show which message got which category, and
        // the amounts show the parsed figures.
        assertEquals(1, expense.getIsdID());
        assertEquals(expected("1,250,000"), expense.getTrnAmount(), 0);
        Transaction income = Transaction.getAll(TransactionTypes.Income).get(0);
        assertEquals(17, income.getIsdID());
        assertEquals(expected("4,000,000"), income.getTrnAmount(), 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRowGivenACategoryIsKeptWhenTheDashboardComesBackAndSaved() {
        receive("3000123", R.string.main_activity_removal, "1,250,000");
        receive("3000123", R.string.main_activity_deposit, "3,400,000");
        // The controller is kept so the dashboard can be paused and resumed later in the test.
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the first run's walkthrough

        Dialog dialog = smsDialog();
        RecyclerView rows = dialog.findViewById(R.id.pop_sms_select_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        categorize(main, rows, 1, 1, 1);    // the removal, as groceries
        controller.pause().resume();        // back on the dashboard
        shadowOf(Looper.getMainLooper()).idle();
        // The resumed dashboard shows the very same dialog object, so the category given to the
        // row before the pause is still there.
        assertSame(dialog, smsDialog());
        click(dialog.findViewById(R.id.pop_sms_select_save));
        // One row has no category, so saving first shows a warning. Continuing saves the
        // categorized row and closes the selection dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_sms_warning_continue_text_view));

        assertEquals(null, smsDialog());
        Transaction expense = Transaction.getAll(TransactionTypes.Expense).get(0);
        assertEquals(1, expense.getIsdID());
        assertEquals(expected("1,250,000"), expense.getTrnAmount(), 0);
        assertEquals(0, Transaction.getCount(TransactionTypes.Income)); // the deposit had no category
        // The dashboard's expense total now includes the imported amount, formatted the way the
        // app shows prices.
        assertEquals(Dakhlokharj.getFormattedPrice(expected("1,250,000"), X_CurrencyManager.CurrencyForm.Full),
                ((TextView) main.findViewById(R.id.main_activity_total_expenses_textview)).getText().toString());
    }

    @Test
    public void withTheSwitchOffNothingIsOffered() {
        // With the switch off the dashboard shows no dialog, and LAST_SMS_COUNT reads "0", so the
        // message is not counted as read.
        PreferencesHelper.setSetting("SMS_IS_ENABLE", "false");
        receive("3000123", R.string.main_activity_removal, "1,250,000");
        Robolectric.buildActivity(MainAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, smsDialog());
        assertEquals("0", PreferencesHelper.getSetting("LAST_SMS_COUNT"));
    }

    @Test
    public void numbersAreAddedAndRemovedInTheFilterScreen() {
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        click(settings.findViewById(R.id.setting_activity_sms_layout));
        // The filter screen is built from the intent the settings row started.
        FilterBankSmsAct filter = Robolectric.buildActivity(FilterBankSmsAct.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        click(filter.findViewById(R.id.act_filter_bank_sms_add));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.pop_add_sms_number_edit_text)).setText("0700");
        // The typed "0700" is stored as "+98700": the leading zero becomes the +98 prefix.
        click(add.findViewById(R.id.pop_add_sms_number_save));
        assertTrue(PreferencesHelper.getStringSet("SMS_NUMBERS").contains("+98700"));

        RecyclerView rows = filter.findViewById(R.id.act_filter_bank_sms_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The row index comes from the screen's own list, because the new number's position among
        // the stored ones is not fixed.
        int row = filter.numbersStringArray.indexOf("+98700");
        click(rows.getChildAt(row).findViewById(R.id.item_sms_number_delete_text));
        assertFalse(PreferencesHelper.getStringSet("SMS_NUMBERS").contains("+98700"));
        // Four numbers remain after the delete, none of them added by this test.
        assertEquals(4, PreferencesHelper.getStringSet("SMS_NUMBERS").size());
    }

    @Test
    public void senderFilterTypeAndAmountDetection() {
        // "+982000555" and "02000555" are two forms of one number and are both accepted. Only two
        // of the three messages are read, so the "4000" one is left out.
        receive("+982000555", R.string.main_activity_deposit, "30,000");
        receive("02000555", R.string.main_activity_buy, "1,500");
        receive("4000", R.string.main_activity_removal, "8,000");
        List<SMS> read = SMS.readInbox(context, false);
        assertEquals(2, read.size());
        // Newest first: the buy message comes first with type 1, then the deposit with type 2.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(read.get(0).getTransactionType(), read.get(1).getTransactionType()));
        assertEquals("1,500", read.get(0).getPrice());
        assertEquals("30,000", read.get(1).getPrice());
    }

    @Test
    public void onlyMessagesAfterTheStoredCountAreRead() {
        receive("1000", R.string.main_activity_removal, "1,000");
        receive("1000", R.string.main_activity_removal, "2,000");
        receive("1000", R.string.main_activity_removal, "3,000");
        // With the stored count at 1 and three messages in the inbox, only the two newest are
        // returned, newest first.
        PreferencesHelper.setSetting("LAST_SMS_COUNT", "1");
        List<SMS> read = SMS.readInbox(context, true);
        assertEquals(Arrays.asList("3,000", "2,000"), Arrays.asList(read.get(0).getPrice(), read.get(1).getPrice()));
        // The count moves to the inbox size, so a second read with true finds nothing new.
        assertEquals("3", PreferencesHelper.getSetting("LAST_SMS_COUNT"));
        assertTrue(SMS.readInbox(context, true).isEmpty());
    }
}
