/*
 * Drives the account, payee and transfer screens as a user would: open a screen from a dashboard
 * tile, click views, then build the next activity from the intent each click recorded. AsyncTask
 * work runs inline and the main looper is drained after each click, so a screen has finished
 * loading by the time a helper returns. Results between screens are handed over with
 * receiveResult. Lists are measured and laid out before rows are read, because a RecyclerView that
 * has not been laid out has no row views. Assertions check both the text on screen and the stored
 * models.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.SelectType;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.x_utils.X_CurrencyManager;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * Accounts, payees and transfers, each from the dashboard, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccAccountsTest {

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so background loading completes inside the
        // setup or click that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity up to resumed; the idle then runs anything those steps posted.
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return act;
    }

    /** The screen a dashboard tile opens. */
    private static <T extends Activity> T fromDashboard(int tile, Class<T> cls) {
        // Each call builds a fresh dashboard and clears the launches its setup recorded, so the
        // next started activity is the one the tile opened.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(tile).performClick();
        return open(cls, shadowOf(main).getNextStartedActivity());
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    private static void click(View view) {
        // Asserting the result fails the test when the view has no click listener, rather than
        // letting the click do nothing.
        assertTrue(view.performClick());
        idle();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void type(Activity act, int id, String value) {
        ((EditText) act.findViewById(id)).setText(value);
    }

    private static String price(double amount) {
        // Expected amounts go through the app's own formatter, so the assertions follow whatever
        // currency form it produces.
        return Dakhlokharj.getFormattedPrice(amount, X_CurrencyManager.CurrencyForm.Full);
    }

    private static void keyPad(String... keys) {
        Dialog keyPad = ShadowDialog.getLatestDialog();
        // Keys are found by tag inside the pad and pressed in order, so "5" then "000" enters
        // 5000; ok then closes the pad.
        for (String key : keys) keyPad.findViewById(R.id.x_pop_key_pad_keys).findViewWithTag(key).performClick();
        click(keyPad.findViewById(R.id.x_pop_key_pad_ok));
    }

    /** The rows a list shows after a layout pass. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // Exact specs of 1000 by 3000 pixels give room to bind every row in these short lists; a
        // row beyond that height would get no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // A position that was not laid out has no holder, and reading itemView then throws.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView payeeRows(PayeeListAct list) {
        // DragListView keeps its rows in an inner RecyclerView, which is the one the helpers lay
        // out and read.
        return ((DragListView) list.findViewById(R.id.payee_list_activity_list_view)).getRecyclerView();
    }

    private static RecyclerView accountRows(AccountListAct list) {
        return ((DragListView) list.findViewById(R.id.account_list_activity_list_view)).getRecyclerView();
    }

    /** Fills the new-account form: name, the bank at the given row, card number and balance. */
    private static void newAccount(AccountListAct list, String name, int bankRow, String card, String... balance) {
        click(list.findViewById(R.id.account_list_new_account_image));
        NewAndEditAccountAct editor = next(list, NewAndEditAccountAct.class);
        type(editor, R.id.new_and_edit_account_activity_name_edittext, name);
        click(editor.findViewById(R.id.new_and_edit_account_activity_select_bank_layout));
        Dialog banks = ShadowDialog.getLatestDialog();
        // A bank row click must close the dialog by itself, which the next line checks.
        click(row(banks.findViewById(R.id.pop_choose_bank_recycler), bankRow));
        assertFalse(banks.isShowing());
        type(editor, R.id.new_and_edit_account_activity_card_number_edittext, card);
        // The balance field opens the key pad instead of taking typed text, so the amount goes in
        // as key presses.
        click(editor.findViewById(R.id.new_and_edit_account_activity_initial_balance_layout));
        keyPad(balance);
        click(editor.findViewById(R.id.new_and_edit_account_activity_save_textview));
        // The editor finishing on save shows the form was accepted.
        assertTrue(editor.isFinishing());
    }

    private static Account account(String name, double balance) {
        Account account = new Account();
        account.setAcnName(name);
        account.setAcnIcon(1);
        account.setAcnType("0");
        account.setAcnBalance(balance);
        account.setAcnIsActive(1);
        // Inserts straight into the database, skipping the form; insert returns the new ID, which
        // is set back on the object so tests can find the account later.
        account.setID(account.insert());
        return account;
    }

    /** Moves the given amount from one account to the other through the transfer screen. */
    private static void transfer(Account from, Account to, String... amount) {
        AccountListAct list = fromDashboard(R.id.main_activity_my_accounts_layout, AccountListAct.class);
        RecyclerView rows = accountRows(list);
        // The source row is found by item ID, since its position in the list is not fixed.
        int position = ((DragItemAdapter<?, ?>) rows.getAdapter()).getPositionForItemId(from.getID());
        // The first tap expands the row, which reveals the transfer button tapped next.
        click(row(rows, position).findViewById(R.id.item_account_parent));
        click(row(rows, position).findViewById(R.id.item_account_account_to_account_text_view));
        AccountToAccountAct transfer = next(list, AccountToAccountAct.class);

        click(transfer.findViewById(R.id.act_account_to_account_t_to_account_container));
        Intent pick = shadowOf(transfer).getNextStartedActivity();
        // The picker is built from the intent the transfer screen recorded, and its result is then
        // fed back to the transfer screen by hand.
        SelectAccountAndPayeeAct picker = open(SelectAccountAndPayeeAct.class, pick);
        RecyclerView choices = picker.findViewById(R.id.act_select_account_and_payee_recycler);
        assertEquals(1, choices.getAdapter().getItemCount()); // the source account is left out
        click(row(choices, 0));
        shadowOf(transfer).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(to.getAcnName(), text(transfer, R.id.act_account_to_account_to_account_dynamic_text_view));

        click(transfer.findViewById(R.id.act_account_to_account_t_price_container));
        keyPad(amount);
        click(transfer.findViewById(R.id.act_account_to_account_transfer_text_view));
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void addEditAndReorderAccountsShowsTheTotalBalance() {
        AccountListAct list = fromDashboard(R.id.main_activity_my_accounts_layout, AccountListAct.class);
        newAccount(list, "Melli", 0, "1234567812345678", "5", "000");
        newAccount(list, "Saderat", 1, "", "2", "000");

        ArrayList<Account> all = Account.getAll();
        assertEquals(2, all.size());
        // Bank rows 0 and 1 are different banks, so the two accounts get different icons.
        assertNotEquals(all.get(0).getAcnIcon(), all.get(1).getAcnIcon());
        Account melli = all.get(0).getAcnName().equals("Melli") ? all.get(0) : all.get(1);
        assertEquals("1234567812345678", melli.getAcnCard()); // the mask's dashes are not stored

        // a first tap expands the row, a second opens the editor, which shows the card masked
        list = open(AccountListAct.class, list.getIntent());
        // Melli's 5000 plus Saderat's 2000 gives the 7000 total.
        assertEquals(price(7000), text(list, R.id.act_account_balances_all_account_balances_text_view));
        RecyclerView rows = accountRows(list);
        int melliRow = ((DragItemAdapter<?, ?>) rows.getAdapter()).getPositionForItemId(melli.getID());
        click(row(rows, melliRow).findViewById(R.id.item_account_parent));
        click(row(rows, melliRow).findViewById(R.id.item_account_parent));
        NewAndEditAccountAct editor = next(list, NewAndEditAccountAct.class);
        // The stored digits are shown in groups of four, separated by dashes.
        assertEquals("1234-5678-1234-5678", text(editor, R.id.new_and_edit_account_activity_card_number_edittext));
        type(editor, R.id.new_and_edit_account_activity_name_edittext, "Melli 2");
        click(editor.findViewById(R.id.new_and_edit_account_activity_save_textview));
        assertEquals("Melli 2", Account.getAccount(melli.getID()).getAcnName());
        // Still 2 accounts: saving from the editor updated Melli instead of inserting a copy.
        assertEquals(2, Account.getAll().size());

        // dragging the first row below the second saves the new order
        list = open(AccountListAct.class, list.getIntent());
        rows = accountRows(list);
        long first = rows.getAdapter().getItemId(0);
        ((DragItemAdapter<?, ?>) rows.getAdapter()).changeItemPosition(0, 1);
        list.onItemDragEnded(0, 1);
        list = open(AccountListAct.class, list.getIntent());
        assertEquals(first, accountRows(list).getAdapter().getItemId(1));
    }

    @Test
    public void accountDetailListsItsTransactionsAndSharesThem() {
        Account melli = account("Melli", 0);
        new Transaction(0, 1, 1500, String.valueOf(System.currentTimeMillis()), 0, melli.getID(), "bread", "", "", TransactionTypes.Expense.value()).insert();

        AccountListAct list = fromDashboard(R.id.main_activity_my_accounts_layout, AccountListAct.class);
        RecyclerView rows = accountRows(list);
        // With only one account, Melli is row 0.
        click(row(rows, 0).findViewById(R.id.item_account_parent));
        click(row(rows, 0).findViewById(R.id.item_account_show_sub_account_text_view));
        DetailAccountAct detail = next(list, DetailAccountAct.class);
        assertEquals("Melli", text(detail, R.id.activity_detail_account_account_name));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.activity_detail_account_list_view)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.activity_detail_account_share_text_view));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_report_share_text));
        // Sharing goes through a chooser, and the real share intent sits inside it as
        // EXTRA_INTENT; its text must name the account and the formatted 1500.
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Melli"));
        assertTrue(body.contains(price(1500)));

        click(detail.findViewById(R.id.activity_detail_account_share_text_view));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_report_share_img));
        shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image is shared as a content URI under the app's provider authority.
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.prirevo.dakhlokharj.provider", image.getAuthority());
    }

    @Test
    public void transferMovesBothBalances() {
        Account melli = account("Melli", 5000);
        Account saderat = account("Saderat", 2000);
        transfer(melli, saderat, "1", "000");

        // 1000 moves from Melli's 5000 to Saderat's 2000, leaving 4000 and 3000, and the total
        // stays 7000.
        assertEquals(4000, Account.getAccountBalance(melli.getID()), 0);
        assertEquals(3000, Account.getAccountBalance(saderat.getID()), 0);
        AccountListAct list = fromDashboard(R.id.main_activity_my_accounts_layout, AccountListAct.class);
        assertEquals(price(7000), text(list, R.id.act_account_balances_all_account_balances_text_view));
    }

    @Test
    public void deletingOneSideOfATransferDeletesBoth() {
        Account melli = account("Melli", 5000);
        Account saderat = account("Saderat", 2000);
        transfer(melli, saderat, "1", "000");

        Intent intent = new Intent().putExtra("accountId", melli.getID()).putExtra("accountName", "Melli");
        DetailAccountAct detail = open(DetailAccountAct.class, intent);
        RecyclerView rows = detail.findViewById(R.id.activity_detail_account_list_view);
        // After the transfer Melli's only row is the withdrawal, at position 0; a long press opens
        // the remove dialog.
        row(rows, 0).findViewById(R.id.item_expense_or_income_list_parent).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_transaction_delete));

        // Both sides are gone and both balances are back to their starting 5000 and 2000.
        assertEquals(0, Account.getAllDetailTransaction(melli.getID()).size());
        assertEquals(0, Account.getAllDetailTransaction(saderat.getID()).size());
        assertEquals(5000, Account.getAccountBalance(melli.getID()), 0);
        assertEquals(2000, Account.getAccountBalance(saderat.getID()), 0);
    }

    @Test
    public void payeesAreAddedEditedReorderedAndDeleted() {
        PayeeListAct list = fromDashboard(R.id.main_activity_payees_layout, PayeeListAct.class);
        for (String name : new String[]{"Ali", "Reza"}) {
            click(list.findViewById(R.id.payee_list_new_payee_image));
            NewAndEditPayeeAct editor = next(list, NewAndEditPayeeAct.class);
            type(editor, R.id.new_and_edit_payee_activity_name_edittext, name);
            type(editor, R.id.new_and_edit_payee_activity_card_number_edittext, "6037991234567890");
            click(editor.findViewById(R.id.new_and_edit_payee_activity_save_textview));
            assertTrue(editor.isFinishing());
        }
        // The card number typed into the payee form is read back from pyeAccount2.
        assertEquals("6037991234567890", Payee.getAll().get(0).getPyeAccount2());

        list = open(PayeeListAct.class, list.getIntent());
        RecyclerView rows = payeeRows(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Ali, added first, is expected at row 0 here; a row's item ID is its payee ID.
        int ali = (int) rows.getAdapter().getItemId(0);
        click(row(rows, 0).findViewById(R.id.item_payee_parent));
        NewAndEditPayeeAct editor = next(list, NewAndEditPayeeAct.class);
        type(editor, R.id.new_and_edit_payee_activity_name_edittext, "Ali 2");
        click(editor.findViewById(R.id.new_and_edit_payee_activity_save_textview));
        assertEquals("Ali 2", Payee.getPayee(ali).getPyeName());

        // a row dragged below the other keeps its place once the list closes and reopens
        ActivityController<PayeeListAct> reorder = Robolectric.buildActivity(PayeeListAct.class, list.getIntent()).setup();
        idle();
        rows = payeeRows(reorder.get());
        ((DragItemAdapter<?, ?>) rows.getAdapter()).changeItemPosition(0, 1);
        // The only step between the move and the reopen is pause, stop and destroy, so the order
        // has to be saved during that teardown.
        reorder.pause().stop().destroy();
        list = open(PayeeListAct.class, list.getIntent());
        rows = payeeRows(list);
        assertEquals(ali, rows.getAdapter().getItemId(1));

        // Deleting through the swipe button and confirming removes Ali from the table, from the
        // list shown and from the order map, leaving one entry in each.
        click(row(rows, 1).findViewById(R.id.itm_payee_swipe_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_payee_reset));
        assertEquals(1, Payee.getAll().size());
        assertNotEquals(ali, Payee.getAll().get(0).getID());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, PreferencesHelper.loadMap("PAYEE_ORDER_MAP").size());
    }

    @Test
    public void aPayeeAndAnAccountArePickedWhileAddingATransaction() {
        new Payee(0, "Ali", "", "", "", 1).insert();
        // Reza's last argument is 0, and the picker below lists only Ali, so 0 marks an inactive
        // payee.
        new Payee(0, "Reza", "", "", "", 0).insert();
        Account melli = account("Melli", 0);

        TransactionListAct expenses = fromDashboard(R.id.main_activity_expenses_layout, TransactionListAct.class);
        click(expenses.findViewById(R.id.activity_expense_or_income_list_new_expense_image));
        AddAndEditTransactionAct editor = next(expenses, AddAndEditTransactionAct.class);

        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_attached_information1_layout));
        Intent pickPayee = shadowOf(editor).getNextStartedActivity();
        SelectAccountAndPayeeAct payees = open(SelectAccountAndPayeeAct.class, pickPayee);
        RecyclerView choices = payees.findViewById(R.id.act_select_account_and_payee_recycler);
        assertEquals(1, choices.getAdapter().getItemCount()); // only active payees
        click(row(choices, 0).findViewById(R.id.item_payee_parent));
        shadowOf(editor).receiveResult(pickPayee, Activity.RESULT_OK, shadowOf(payees).getResultIntent());
        assertEquals("Ali", text(editor, R.id.add_expenses_and_incomes_activity_payee_name));

        // the account picker adds a new account even while the account list still holds one to edit
        AccountListAct.targetAccount = melli;
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_attached_information2_layout));
        Intent pickAccount = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectType.Account, pickAccount.getSerializableExtra("SelectType"));
        SelectAccountAndPayeeAct accounts = open(SelectAccountAndPayeeAct.class, pickAccount);
        type(accounts, R.id.act_select_account_and_payee_search_edit_text, "Sepah");
        click(accounts.findViewById(R.id.act_select_account_and_payee_add_btn));
        Intent add = shadowOf(accounts).getNextStartedActivity();
        NewAndEditAccountAct newAccount = open(NewAndEditAccountAct.class, add);
        assertEquals(newAccount.getString(R.string.new_and_edit_account_activity_account), text(newAccount, R.id.new_and_edit_account_activity_title_textview));
        // The search text carries over as the new account's name, and the title is the one for a
        // new account.
        assertEquals("Sepah", text(newAccount, R.id.new_and_edit_account_activity_name_edittext));
        click(newAccount.findViewById(R.id.new_and_edit_account_activity_select_bank_layout));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_bank_recycler), 2));
        click(newAccount.findViewById(R.id.new_and_edit_account_activity_save_textview));
        // Melli keeps its name, so saving created a new account instead of editing the target.
        assertEquals("Melli", Account.getAccount(melli.getID()).getAcnName());
        // A RESULT_OK from the new-account screen makes the picker reload, now listing two
        // accounts.
        shadowOf(accounts).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        choices = accounts.findViewById(R.id.act_select_account_and_payee_recycler);
        assertEquals(2, choices.getAdapter().getItemCount());

        click(row(choices, 1));
        Intent picked = shadowOf(accounts).getResultIntent();
        shadowOf(editor).receiveResult(pickAccount, Activity.RESULT_OK, picked);
        // The editor must show whatever name the picked row's result carries, whichever account
        // sits in row 1.
        assertEquals(picked.getStringExtra("name"), text(editor, R.id.add_expenses_and_incomes_activity_account_name));
    }

    @Test
    public void aTransferNeedsATargetAndAnAmountAndMayOverdrawWithAWarning() {
        Account melli = account("Melli", 500);
        Account saderat = account("Saderat", 0);
        AccountToAccountAct transfer = open(AccountToAccountAct.class, new Intent().putExtra("accountID", melli.getID()));
        click(transfer.findViewById(R.id.act_account_to_account_transfer_text_view));
        assertFalse(transfer.isFinishing()); // no target account yet

        click(transfer.findViewById(R.id.act_account_to_account_t_to_account_container));
        // The picker's result is built by hand with the id and name extras a picker result
        // carries.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", saderat.getID()).putExtra("name", "Saderat"));
        click(transfer.findViewById(R.id.act_account_to_account_transfer_text_view));
        assertFalse(transfer.isFinishing()); // no amount yet

        click(transfer.findViewById(R.id.act_account_to_account_t_price_container));
        keyPad("6", "0", "0");
        // 600 is more than Melli's 500, which shows the warning but still lets the transfer
        // through.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.act_account_to_account_price_warning).getVisibility());
        click(transfer.findViewById(R.id.act_account_to_account_transfer_text_view));
        assertTrue(transfer.isFinishing());

        // the overdrawn account shows its balance after the negative label
        AccountListAct list = fromDashboard(R.id.main_activity_my_accounts_layout, AccountListAct.class);
        RecyclerView rows = accountRows(list);
        View row = row(rows, ((DragItemAdapter<?, ?>) rows.getAdapter()).getPositionForItemId(melli.getID()));
        // Melli now holds 500 - 600 = -100, shown as the negative label followed by the amount
        // 100.
        assertEquals(list.getString(R.string.account_to_account_activity_negative) + " " + price(100),
                ((TextView) row.findViewById(R.id.item_account_amount_text_view)).getText().toString());
        // The total stays 500: Melli's -100 plus Saderat's 600.
        assertEquals(price(500), text(list, R.id.act_account_balances_all_account_balances_text_view));
    }
}
