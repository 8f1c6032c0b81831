/*
 * Covers the expense and income screens. openList builds the dashboard, taps a tile and builds
 * TransactionListAct from the started intent. openNew or a row tap leads to
 * AddAndEditTransactionAct, where pick answers each picker with extras and typeAmount uses the key
 * pad before save. store inserts rows directly with a chosen date, so months, totals and deletions
 * can be set up without the UI. setUp runs async tasks inline, so list loads and deletions are
 * done by the time each click's idle returns.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Expenses and incomes from the dashboard: add, see in the month's list and total, edit, clone,
 * attach a photo, delete, switch month and grouping; and the rules the list rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class TrnTransactionTest {

    /**
     * Category ids the tests rely on: group 1 with detail 1, and group 8 with detail 17.
     */
    private static final int FOOD = 1, GROCERIES = 1, SALARY = 8, MONTHLY_SALARY = 17;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The month list the dashboard tile opens. */
    private TransactionListAct openList(int tile) {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the first run's walkthrough
        click(main.findViewById(tile));
        // Building the list from the tile's intent keeps whatever type and month that intent
        // carries.
        TransactionListAct list = Robolectric.buildActivity(TransactionListAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return list;
    }

    /** The editor the list's "new" button opens. */
    private AddAndEditTransactionAct openNew(TransactionListAct list) {
        click(list.findViewById(R.id.activity_expense_or_income_list_new_expense_image));
        // The editor is built from the intent the new button started, so it opens for the list's
        // type.
        return Robolectric.buildActivity(AddAndEditTransactionAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Answers the picker the view opens with the given extras. */
    private static void pick(Activity act, int viewId, Intent result) {
        click(act.findViewById(viewId));
        // The result is delivered by hand because Robolectric does not send it back on its own.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    private static void typeAmount(Activity act, String... keys) {
        click(act.findViewById(R.id.add_expenses_and_incomes_activity_amount_layout));
        Dialog keyPad = ShadowDialog.getLatestDialog();
        // Unlike the key pad helper in the talab tests, each key press here goes through click and
        // idles.
        for (String key : keys) click(keyPad.findViewById(R.id.x_pop_key_pad_keys).findViewWithTag(key));
        click(keyPad.findViewById(R.id.x_pop_key_pad_ok));
    }

    private static void save(Activity act) {
        click(act.findViewById(R.id.add_expenses_and_incomes_activity_save_textview));
        // The editor finishes only when its checks pass; an unsaved editor fails the assert.
        assertTrue(act.isFinishing());
    }

    /** Stores a transaction dated at the given time, the way the editor does. */
    private static int store(int lsdId, double amount, long date, TransactionTypes type) {
        // The date is stored as a millisecond string; detail id, amount and type are the only
        // values that vary, and the returned id lets a test fetch the row again.
        return new Transaction(0, lsdId, amount, String.valueOf(date), 0, 0, "", "", "", type.value()).insert();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String total(double amount) {
        return Dakhlokharj.getFormattedPrice(amount, com.prirevo.x_utils.X_CurrencyManager.CurrencyForm.Full);
    }

    private static RecyclerView listView(TransactionListAct list) {
        return list.findViewById(R.id.expenses_or_income_list_activity_expandable_listview);
    }

    /** The first transaction row of the month list. */
    private static View firstRow(TransactionListAct list) {
        RecyclerView rv = listView(list);
        // measure(0, 0) passes UNSPECIFIED specs, which is enough for the recycler to bind rows.
        // findViewById then returns the first match in the tree, the first transaction row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewById(R.id.item_expense_or_income_list_parent);
    }

    /** Clicks and lets the main looper run (Butter Knife ignores a second click until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addExpenseAndIncomeShowsThemInTheMonthListAndTotal() {
        Payee payee = new Payee(0, "Ali", "", "", "", 1);
        // insert returns the new row's id, which has to be set on the object before its getID is
        // used as an extra.
        payee.setID(payee.insert());
        Account account = new Account();
        account.setAcnName("Melli");
        account.setAcnIsActive(1);
        account.setID(account.insert());

        TransactionListAct expenses = openList(R.id.main_activity_expenses_layout);
        AddAndEditTransactionAct editor = openNew(expenses);
        pick(editor, R.id.add_expenses_and_incomes_activity_category_layout, new Intent().putExtra("GroupID", FOOD).putExtra("GroupDetailID", GROCERIES));
        typeAmount(editor, "2", "5", "000");
        pick(editor, R.id.add_expenses_and_incomes_activity_attached_information1_layout, new Intent().putExtra("id", payee.getID()).putExtra("name", "Ali"));
        pick(editor, R.id.add_expenses_and_incomes_activity_attached_information2_layout, new Intent().putExtra("id", account.getID()).putExtra("name", "Melli"));
        // The second tag button sets the color "#FCAF39" checked below.
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_tag2_button));
        save(editor);

        Transaction saved = Transaction.getAll(TransactionTypes.Expense).get(0);
        assertEquals(GROCERIES, saved.getIsdID());
        assertEquals(25000, saved.getTrnAmount(), 0);
        assertEquals(payee.getID(), saved.getPyeId());
        assertEquals(account.getID(), saved.getAcnId());
        assertEquals("#FCAF39", saved.getTrnColor());

        // A new list built from the same intent shows the month as reloaded after the save.
        TransactionListAct list = Robolectric.buildActivity(TransactionListAct.class, expenses.getIntent()).setup().get();
        idle();
        assertEquals(total(25000), text(list, R.id.expenses_or_income_month_total_amount_text_view));
        assertEquals(2, listView(list).getAdapter().getItemCount()); // the food group and its row

        TransactionListAct incomes = openList(R.id.main_activity_incomes_layout);
        editor = openNew(incomes);
        pick(editor, R.id.add_expenses_and_incomes_activity_category_layout, new Intent().putExtra("GroupID", SALARY).putExtra("GroupDetailID", MONTHLY_SALARY));
        typeAmount(editor, "9", "000");
        save(editor);
        assertEquals(TransactionTypes.Income.value(), Transaction.getAll(TransactionTypes.Income).get(0).getTrnType());
        // Saving the income left the expense count at one.
        assertEquals(1, Transaction.getCount(TransactionTypes.Expense));
    }

    @Test
    public void editingARowSavesTheNewAmount() {
        int id = store(GROCERIES, 100, System.currentTimeMillis(), TransactionTypes.Expense);
        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        click(firstRow(list));
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The row tap starts the editor with the row's id under TransactionID.
        assertEquals(id, edit.getIntExtra("TransactionID", 0));
        AddAndEditTransactionAct editor = Robolectric.buildActivity(AddAndEditTransactionAct.class, edit).setup().get();
        typeAmount(editor, "7", "000");
        save(editor);
        assertEquals(7000, Transaction.getTransaction(id).getTrnAmount(), 0);
        // The edit updated the row in place; no second expense was added.
        assertEquals(1, Transaction.getCount(TransactionTypes.Expense));
    }

    @Test
    public void cloningARowAddsACopy() {
        store(GROCERIES, 300, System.currentTimeMillis(), TransactionTypes.Expense);
        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        // Called only for its layout pass, so the row's swipe clone button exists in the tree.
        firstRow(list);
        click(listView(list).findViewById(R.id.itm_expense_and_income_swipe_clone));
        AddAndEditTransactionAct editor = Robolectric.buildActivity(AddAndEditTransactionAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Saving the prefilled clone unchanged adds a second row with the same amount.
        save(editor);
        ArrayList<Transaction> all = Transaction.getAll(TransactionTypes.Expense);
        assertEquals(2, all.size());
        assertEquals(all.get(0).getTrnAmount(), all.get(1).getTrnAmount(), 0);
    }

    @Test
    public void deletingOneRowRemovesItAndItsPhotoAndUpdatesTheTotal() throws Exception {
        File photo = new File(Dakhlokharj.imagesFolder, "receipt.jpg");
        assertTrue(photo.createNewFile());
        int id = store(GROCERIES, 500, System.currentTimeMillis(), TransactionTypes.Expense);
        Transaction withPhoto = Transaction.getTransaction(id);
        // Only the file name is stored; the file itself lives in imagesFolder.
        withPhoto.setTrnImagePath(photo.getName());
        // Only the image path column is written.
        withPhoto.update(new String[]{Transaction.TransactionCol.trnImagePath.value()});
        // Dated a second earlier, so it lists after the 500 row; the total of 200 left below shows
        // the newer row was the one deleted.
        store(GROCERIES, 200, System.currentTimeMillis() - 1000, TransactionTypes.Expense);

        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        firstRow(list);
        click(listView(list).findViewById(R.id.itm_expense_and_income_swipe_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_transaction_delete));

        assertEquals(1, Transaction.getCount(TransactionTypes.Expense));
        assertFalse(photo.exists());
        assertEquals(total(200), text(list, R.id.expenses_or_income_month_total_amount_text_view));
    }

    @Test
    public void deletingSeveralRowsInSelectMode() {
        store(GROCERIES, 1, System.currentTimeMillis(), TransactionTypes.Expense);
        store(GROCERIES, 2, System.currentTimeMillis() - 1000, TransactionTypes.Expense);
        store(3, 4, System.currentTimeMillis() - 2000, TransactionTypes.Expense);
        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        RecyclerView rv = listView(list);
        // A long click starts select mode with that row selected, which changes the rows, so
        // layout runs again.
        firstRow(list).performLongClick();
        idle();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i).findViewById(R.id.item_expense_or_income_list_parent);
            if (row != null) rows.add(row);
        }
        assertEquals(3, rows.size());
        // The third row joins the selection. With rows selected, the remove button shows, and
        // deleting removes both selected rows, leaving one.
        click(rows.get(2));
        assertEquals(View.VISIBLE, list.findViewById(R.id.expenses_or_income_list_activity_remove).getVisibility());
        click(list.findViewById(R.id.expenses_or_income_list_activity_remove));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_transaction_delete));
        idle();
        assertEquals(1, Transaction.getCount(TransactionTypes.Expense));
    }

    @Test
    public void switchingMonthAndGrouping() {
        // One hour past the start of the previous month, safely inside it.
        long lastMonth = X_Utils.getMonthInterval(System.currentTimeMillis(), -1)[0] + 3_600_000;
        store(GROCERIES, 40, lastMonth, TransactionTypes.Expense);
        store(GROCERIES, 7, System.currentTimeMillis(), TransactionTypes.Expense);
        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        assertEquals(total(7), text(list, R.id.expenses_or_income_month_total_amount_text_view));

        click(list.findViewById(R.id.expenses_or_income_list_activity_back_month));
        idle();
        assertEquals(total(40), text(list, R.id.expenses_or_income_month_total_amount_text_view));
        // The list's month field moved back to that month, not only the total.
        assertEquals(new PersianDate(lastMonth).getMonth(), list.staticPersianDate.getMonth());
        click(list.findViewById(R.id.expenses_or_income_list_activity_next_month));
        idle();
        assertEquals(total(7), text(list, R.id.expenses_or_income_month_total_amount_text_view));

        int grouping = Integer.parseInt(PreferencesHelper.getSetting("EXPENSE_ADAPTER_FILTER"));
        click(list.findViewById(R.id.expenses_or_income_list_activity_filter));
        idle();
        // The setting is 0 or 1, so 1 - grouping flips it (0 to 1, 1 to 0) in both the stored
        // setting and the list's field.
        assertEquals(1 - grouping, Integer.parseInt(PreferencesHelper.getSetting("EXPENSE_ADAPTER_FILTER")));
        assertEquals(1 - grouping, list.filterValue);
    }

    @Test
    public void totalsCountOnlyTheTypeAndTheMonthShown() {
        long now = System.currentTimeMillis();
        long[] month = X_Utils.getMonthInterval(now, 0);
        // Both month bounds are inclusive: 10 at the start plus 20 at the end make 30. The rows at
        // end + 1 and start - 1 and the income fall outside, so the list shows 30.
        store(GROCERIES, 10, month[0], TransactionTypes.Expense);
        store(GROCERIES, 20, month[1], TransactionTypes.Expense);
        store(GROCERIES, 1000, month[1] + 1, TransactionTypes.Expense);
        store(GROCERIES, 2000, month[0] - 1, TransactionTypes.Expense);
        store(MONTHLY_SALARY, 5000, now, TransactionTypes.Income);
        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        assertEquals(total(30), text(list, R.id.expenses_or_income_month_total_amount_text_view));
    }

    @Test
    public void budgetWarningShowsWhenAnExpenseExceedsItsCategoryBudget() {
        com.prirevo.dakhlokharj.db.DBManager.openForWrite();
        // Sets the food group's budget to 1,000 directly in the database, so the 5,000 below
        // exceeds it.
        com.prirevo.dakhlokharj.db.DBManager.database.execSQL("UPDATE T_Budget SET budAmount = 1000 WHERE lstID = " + FOOD);
        AddAndEditTransactionAct editor = openNew(openList(R.id.main_activity_expenses_layout));
        pick(editor, R.id.add_expenses_and_incomes_activity_category_layout, new Intent().putExtra("GroupID", FOOD).putExtra("GroupDetailID", GROCERIES));
        typeAmount(editor, "5", "000");
        // The warning appears once the amount is entered, before any save.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(warning.findViewById(R.id.pop_why_select_account_title));
        assertEquals(editor.getString(R.string.add_and_edit_expenses_and_incomes_activity_attention),
                ((TextView) warning.findViewById(R.id.pop_why_select_account_title)).getText().toString());
    }

    @Test
    public void editingAnIncomeWithoutTagKeepsNoTag() {
        int id = store(MONTHLY_SALARY, 100, System.currentTimeMillis(), TransactionTypes.Income);
        // Opens the editor in income edit mode directly, without going through the list.
        Intent edit = new Intent().putExtra("Type", AddAndEditTransactionAct.IntentTypes.EditIncome.value()).putExtra("TransactionID", id);
        AddAndEditTransactionAct editor = Robolectric.buildActivity(AddAndEditTransactionAct.class, edit).setup().get();
        // The no-color button at full opacity marks "no tag" as chosen; tag 6 at 0.6 is not
        // chosen.
        assertEquals(1f, editor.findViewById(R.id.add_expenses_and_incomes_activity_no_color_button).getAlpha(), 0);
        assertEquals(0.6f, editor.findViewById(R.id.add_expenses_and_incomes_activity_tag6_button).getAlpha(), 0);
    }

    @Test
    public void deletingASearchResultDoesNotNeedTheListCallback() {
        store(GROCERIES, 60, System.currentTimeMillis(), TransactionTypes.Expense);
        TransactionListAct list = openList(R.id.main_activity_expenses_layout);
        ((TextView) list.findViewById(R.id.frg_expense_or_income_search_edit_text)).setText(
                com.prirevo.dakhlokharj.model.GroupDetail.getGroupDetailByID(GROCERIES).getLsdName());
        // Idling lets the search filter the list before the row is laid out.
        idle();
        firstRow(list);
        click(listView(list).findViewById(R.id.itm_expense_and_income_swipe_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_transaction_delete));
        // The delete also works while the list shows search results.
        assertEquals(0, Transaction.getCount(TransactionTypes.Expense));

        // once the search is cleared, a deletion updates the month's total again
        store(GROCERIES, 70, System.currentTimeMillis(), TransactionTypes.Expense);
        store(GROCERIES, 80, System.currentTimeMillis() - 1000, TransactionTypes.Expense);
        list = openList(R.id.main_activity_expenses_layout);
        TextView search = list.findViewById(R.id.frg_expense_or_income_search_edit_text);
        // Searching and then clearing returns the list to its month view.
        search.setText("zz");
        idle();
        search.setText("");
        idle();
        firstRow(list);
        click(listView(list).findViewById(R.id.itm_expense_and_income_swipe_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_transaction_delete));
        // The newer row, 70, was deleted, and the month total drops to the 80 that remains.
        assertEquals(total(80), text(list, R.id.expenses_or_income_month_total_amount_text_view));
    }

    @Test
    public void aPhotoIsAttachedFromTheGalleryViewedAndDeleted() throws Exception {
        File picked = new File(Dakhlokharj.appCacheDir, "gallery.jpg");
        // A real 1200 by 1600 JPEG, so the image steps that follow have an actual file to read.
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        TransactionListAct expenses = openList(R.id.main_activity_expenses_layout);
        AddAndEditTransactionAct editor = openNew(expenses);
        pick(editor, R.id.add_expenses_and_incomes_activity_category_layout, new Intent().putExtra("GroupID", FOOD).putExtra("GroupDetailID", GROCERIES));
        typeAmount(editor, "5", "000");
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_image_not_attach_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_picture_from_gallery));
        // The gallery answers with the file's URI, after which the editor starts the cropper.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the cropper answers with the whole image, as when the user leaves the frame as it is
        Intent crop = shadowOf(editor).getNextStartedActivity();
        Uri source = Uri.fromFile(new File(Dakhlokharj.appCacheDir, "toCropImage.jpg"));
        Rect whole = new Rect(0, 0, 1200, 1600);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(source, source, null, new float[8], whole, 0, whole, 1)));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.add_expenses_and_incomes_activity_image_attached_container).getVisibility());

        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_image_img));
        X_DocumentViewerAct viewer = Robolectric.buildActivity(X_DocumentViewerAct.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertFalse(viewer.isFinishing());
        // The viewer opened on the attached image shows it as one page.
        assertEquals(1, ((android.view.ViewGroup) viewer.findViewById(R.id.x_act_document_viewer_pages)).getChildCount());
        save(editor);
        Transaction saved = Transaction.getAll(TransactionTypes.Expense).get(0);
        // The saved path is relative to imagesFolder, where the copied image now exists.
        assertTrue(new File(Dakhlokharj.imagesFolder, saved.getTrnImagePath()).exists());

        Intent edit = new Intent().putExtra("Type", AddAndEditTransactionAct.IntentTypes.EditExpense.value()).putExtra("TransactionID", saved.getID());
        editor = Robolectric.buildActivity(AddAndEditTransactionAct.class, edit).setup().get();
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_image_attached_delete_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_check_delete_picture_accept));
        save(editor);
        // Deleting the photo and saving clears the stored path to an empty string.
        assertEquals("", Transaction.getTransaction(saved.getID()).getTrnImagePath());
    }
}
