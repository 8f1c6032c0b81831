/*
 * Runs the report and search screens end to end on the shared fixture from RepReportsTest. begin()
 * and fill() store eight transactions, and the expected amounts, dates, payees, accounts and
 * colour tags below depend on them. Helpers tap a view and then answer what it opens: picker
 * activities get a result delivered by hand, the date picker dialog fragment gets its three number
 * pickers set, and the key pad dialog gets its tagged keys clicked. Advanced-search results are
 * read from the static TransactionAdvancedSearchAct.filteredTransactions, so each search replaces
 * the one before. tearDown puts back static and preference state that would otherwise carry into
 * the next test.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.GROCERIES;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.ali;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.at;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.fill;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.idle;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.laidOut;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.melli;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.open;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.price;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.reza;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.share;
import static com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.model.TransactionGroup;
import com.prirevo.dakhlokharj.ui.activities.reports.PayeeReportAct;
import com.prirevo.dakhlokharj.ui.activities.reports.PeriodReportAct;
import com.prirevo.dakhlokharj.ui.activities.reports.RepReportsTest;
import com.prirevo.dakhlokharj.ui.adapters.TransactionAdapter;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_utils.X_CurrencyManager.CurrencyForm;
import com.prirevo.x_utils.X_ModulesPh;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The advanced search from the reports screen (filters, grouped list, summary, PDF), and the
 * screens nothing in the app starts, started directly: the payee report, the period report and
 * the live search.
 */
@RunWith(RobolectricTestRunner.class)
public class RepSearchTest {

    @Before
    public void setUp() {
        RepReportsTest.begin();
        fill();
    }

    @After
    public void tearDown() {
        // Lets any work still posted by the test run before the shared state is reset.
        idle();
        // The period bounds are static fields, so a start date picked in the period report test
        // would otherwise still filter a later test's report.
        PeriodReportSearchAct.fromDateTimeStamp = 0;
        PeriodReportSearchAct.toDateTimeStamp = 0;
        // The payee test switches the stored currency index to 3; it is set back to 0 here.
        X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "0");
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        // Idling after each tap lets dialogs, list updates and posted work finish before the
        // caller looks at the screen.
        idle();
    }

    /** Answers the picker the view opens. */
    private static void pick(Activity act, int viewId, int id, String name) {
        click(act, viewId);
        // The picker activity is never built; its result is delivered straight to the caller as
        // RESULT_OK with the extras "id" and "name".
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("name", name));
    }

    /** Sets the Jalali date picker the view opens to the day of time and confirms. */
    private static void pickDate(FragmentActivity act, int viewId, long time) {
        click(act, viewId);
        // The date picker is a DialogFragment found by its tag; its dialog holds separate year,
        // month and day NumberPickers.
        Dialog picker = ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("X_DatePickerManager")).getDialog();
        // PersianDate turns the epoch millis into a Jalali year, month and day, the values the
        // pickers take.
        PersianDate day = new PersianDate(time);
        ((NumberPicker) picker.findViewById(R.id.x_pop_date_picker_year)).setValue(day.getYear());
        ((NumberPicker) picker.findViewById(R.id.x_pop_date_picker_month)).setValue(day.getMonth());
        ((NumberPicker) picker.findViewById(R.id.x_pop_date_picker_day)).setValue(day.getDay());
        picker.findViewById(R.id.x_pop_date_picker_ok).performClick();
        idle();
    }

    private static void typeAmount(Activity act, int viewId, String... keys) {
        click(act, viewId);
        Dialog keyPad = ShadowDialog.getLatestDialog();
        // Keys are found by their tag inside the keys container, so "000" is one key that adds
        // three zeros: "1", "0", "0", "000" enters 100000.
        for (String key : keys) keyPad.findViewById(R.id.x_pop_key_pad_keys).findViewWithTag(key).performClick();
        keyPad.findViewById(R.id.x_pop_key_pad_ok).performClick();
    }

    /** Runs the search; returns the list screen it opens. */
    private static AdvancedSearchListAct search(TransactionAdvancedSearchAct act) {
        click(act, R.id.act_transaction_advanced_search_search_layout);
        // The search tap starts AdvancedSearchListAct; it is built from that very intent so it
        // gets the same extras.
        AdvancedSearchListAct list = Robolectric.buildActivity(AdvancedSearchListAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        idle();
        return list;
    }

    private static List<Double> found() {
        List<Double> amounts = new ArrayList<>();
        // Reads the amounts of the latest search and sorts them in natural order, so the checks do
        // not depend on the order the search returns rows in.
        for (Transaction t : TransactionAdvancedSearchAct.filteredTransactions) amounts.add(t.getTrnAmount());
        amounts.sort(null);
        return amounts;
    }

    private static List<Double> amounts(double... values) {
        // Expected values must be given in ascending order to equal found().
        List<Double> list = new ArrayList<>();
        for (double v : values) list.add(v);
        return list;
    }

    @Test
    public void advancedSearchOnSeveralFiltersListsSummarisesAndExportsAPdf() throws Exception {
        TransactionAdvancedSearchAct act = open(R.id.reports_activity_advanced_search_layout, TransactionAdvancedSearchAct.class);
        // Type buttons toggle, and both types start selected; this tap turns incomes off and
        // leaves expenses only.
        click(act, R.id.act_transaction_advanced_search_income_layout);
        pick(act, R.id.act_transaction_advanced_search_group_layout, 1, "خوراک");
        pick(act, R.id.act_transaction_advanced_search_sub_group_layout, GROCERIES, "خواربار");
        // Lower amount bound of 100000, by the key sequence traced in typeAmount.
        typeAmount(act, R.id.act_transaction_advanced_search_from_price_layout, "1", "0", "0", "000");
        pickDate(act, R.id.act_transaction_advanced_search_from_date_layout, at(3, 0));
        pick(act, R.id.act_transaction_advanced_search_payee_layout, ali, "علی");
        pick(act, R.id.act_transaction_advanced_search_account_layout, melli, "ملی");
        ((EditText) act.findViewById(R.id.act_transaction_advanced_search_description_edittext)).setText("نان");
        AdvancedSearchListAct list = search(act);

        // only today's grocery bill passes every filter
        assertEquals(amounts(120000), found());
        RecyclerView rows = laidOut(list, R.id.act_transaction_advanced_search_list_listview);
        TextView amount = rows.findViewById(R.id.expenses_list_activity_item_amount_text);
        // Only the first space-separated token of the formatted price is compared, so the check
        // holds whatever follows the number in the row.
        assertTrue(amount.getText().toString(), amount.getText().toString().contains(price(120000).split(" ")[0]));

        click(list, R.id.act_transaction_advanced_search_summary);
        Dialog summary = ShadowDialog.getLatestDialog();
        String total = ((TextView) summary.findViewById(R.id.btm_search_summary_total_expenses)).getText().toString();
        // The total line is the localised total-costs label, one space, then the formatted total.
        assertEquals(list.getString(R.string.yearlyreportactivity_total_costs) + " " + price(120000), total);
        String payee = ((TextView) summary.findViewById(R.id.btm_search_summary_payee)).getText().toString();
        assertTrue(payee, payee.endsWith("علی"));
        summary.findViewById(R.id.btm_search_summary_share_btn).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        // The share button starts a chooser; the text being shared sits in the send intent it
        // wraps.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(total + "\n"));

        click(list, R.id.act_transaction_advanced_search_pdf_constraint);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        // The PDF export opens the document viewer with the file's path in the extra "path".
        assertEquals(com.prirevo.x_utils.activity.X_DocumentViewerAct.class.getName(), viewer.getComponent().getClassName());
        File pdf = new File(viewer.getStringExtra("path"));
        assertTrue(pdf.exists());
        // the row's amount, and the filter line's lower price bound
        String page = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(page, page.contains(price(120000).split(" ")[0]) && page.contains(price(100000).split(" ")[0]));
    }

    @Test
    public void eachSearchFilterKeepsOnlyWhatMatches() {
        // Built directly rather than through the reports screen, so no filter is set at the start.
        TransactionAdvancedSearchAct act = Robolectric.buildActivity(TransactionAdvancedSearchAct.class).setup().get();
        // nothing set: every transaction
        search(act);
        assertEquals(8, found().size());
        // a blank description is no filter either
        EditText description = act.findViewById(R.id.act_transaction_advanced_search_description_edittext);
        description.setText("  ");
        search(act);
        assertEquals(8, found().size());
        // Emptied so that the description plays no part in the sub-cases below.
        description.setText("");
        // amounts: both bounds included
        typeAmount(act, R.id.act_transaction_advanced_search_from_price_layout, "3", "0", "000");
        typeAmount(act, R.id.act_transaction_advanced_search_to_price_layout, "8", "0", "000");
        search(act);
        // With bounds of 30000 and 80000, both 30000 and 80000 are in the result, which shows that
        // each bound is inclusive.
        assertEquals(amounts(30000, 40000, 50000, 80000), found());
        // The remove buttons clear each bound, so every sub-case tests its own filter alone.
        click(act, R.id.act_transaction_advanced_search_from_price_remove);
        click(act, R.id.act_transaction_advanced_search_to_price_remove);
        // dates: whole days, both included
        pickDate(act, R.id.act_transaction_advanced_search_from_date_layout, at(14, 0));
        pickDate(act, R.id.act_transaction_advanced_search_to_date_layout, at(7, 0));
        search(act);
        // Only 30000 and 80000 fall between the two picked days, and the boundary days count as
        // inside.
        assertEquals(amounts(30000, 80000), found());
        click(act, R.id.act_transaction_advanced_search_from_date_remove);
        click(act, R.id.act_transaction_advanced_search_to_date_remove);
        // payee, and type
        pick(act, R.id.act_transaction_advanced_search_payee_layout, reza, "رضا");
        search(act);
        assertEquals(amounts(5000000, 9000000), found());
        // With the payee reza still set, this tap turns expenses off and leaves one of his two
        // transactions; the second tap below turns them on again.
        click(act, R.id.act_transaction_advanced_search_expense_layout);
        search(act);
        assertEquals(amounts(9000000), found());
        click(act, R.id.act_transaction_advanced_search_payee_remove);
        click(act, R.id.act_transaction_advanced_search_expense_layout);
        // colour tags: only the red and the blue ones stay selected
        for (int tag : new int[]{R.id.act_transaction_advanced_search_no_color_button, R.id.act_transaction_advanced_search_tag2_button,
                R.id.act_transaction_advanced_search_tag3_button, R.id.act_transaction_advanced_search_tag4_button, R.id.act_transaction_advanced_search_tag6_button})
            click(act, tag);
        search(act);
        assertEquals(amounts(40000, 120000), found());
        // neither type: refused
        click(act, R.id.act_transaction_advanced_search_expense_layout);
        click(act, R.id.act_transaction_advanced_search_income_layout);
        // With both types off, the search tap starts nothing, so the started-activity queue is
        // empty.
        click(act, R.id.act_transaction_advanced_search_search_layout);
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void payeeReportStartedDirectlyListsThePayeesTransactionsForTheChosenFilter() {
        // in dollars, with a cent amount among Ali's bills
        X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "3");
        // A ninth transaction: an expense of 12.5 for ali in GROCERIES.
        RepReportsTest.store(GROCERIES, 12.5, at(2, 9), TransactionTypes.Expense, ali, 0, "", "");
        PayeeReportAct act = Robolectric.buildActivity(PayeeReportAct.class).setup().get();
        idle();
        // With no payee chosen yet, the report shows its empty-state text.
        assertEquals(act.getString(R.string.payee_report_fragment_no_payee_select), text(act, R.id.frg_empty_text));

        click(act, R.id.payee_report_activity_search_layout);
        Intent toSearch = shadowOf(act).getNextStartedActivity();
        // The search screen is built from the intent the report started. Once it finishes, its
        // result intent is handed back to the report by hand, as the system would do.
        PayeeReportSearchAct search = Robolectric.buildActivity(PayeeReportSearchAct.class, toSearch).setup().get();
        pick(search, R.id.payee_report_search_activity_filter_layout, ali, "علی");
        click(search, R.id.payee_report_search_activity_type_expense_layout);
        click(search, R.id.payee_report_search_activity_search_layout);
        assertTrue(search.isFinishing());
        shadowOf(act).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();

        // Ali's three grocery bills, not his sale
        RecyclerView list = laidOut(act, R.id.frg_payee_report_expense_list_list_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("علی", text(act, R.id.frg_payee_report_expense_list_payee_name_text));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.expenses_list_activity_item_amount_text)).getText().toString());
        // Each expected amount is formatted with getFormattedPrice in Short form, the same form
        // the rows use.
        for (double amount : new double[]{120000, 80000, 12.5})
            assertTrue(shown.toString(), shown.contains(Dakhlokharj.getFormattedPrice(amount, CurrencyForm.Short)));
        assertTrue(text(act, R.id.activity_report_payee_description2).endsWith("علی"));

        click(act, R.id.activity_report_payee_sharing_layout);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The payee report is shared as an image, not as text.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        click(act, R.id.payee_report_activity_clear_img);
        // Clearing the payee brings back the empty-state text.
        assertEquals(act.getString(R.string.payee_report_fragment_no_payee_select), text(act, R.id.frg_empty_text));
    }

    @Test
    public void periodReportStartedDirectlyListsAndSharesTheChosenPeriod() {
        PeriodReportAct act = Robolectric.buildActivity(PeriodReportAct.class).setup().get();
        idle();
        // With no bounds, the period report lists all eight transactions.
        assertEquals(8, laidOut(act, R.id.activity_period_report_list_view).getAdapter().getItemCount());

        click(act, R.id.activity_period_report_search_layout);
        Intent toSearch = shadowOf(act).getNextStartedActivity();
        PeriodReportSearchAct search = Robolectric.buildActivity(PeriodReportSearchAct.class, toSearch).setup().get();
        pickDate(search, R.id.period_report_search_activity_from_date_layout, at(20, 0));
        click(search, R.id.period_report_search_activity_search_layout);
        // Only the result code goes back, with no data intent; the chosen bounds sit in
        // PeriodReportSearchAct's static fields, which tearDown zeroes.
        shadowOf(act).receiveResult(toSearch, shadowOf(search).getResultCode(), null);
        idle();

        // a start alone: everything from that day on
        assertEquals(4, laidOut(act, R.id.activity_period_report_list_view).getAdapter().getItemCount());
        String shared = share(act, R.id.activity_period_report_share_layout, R.id.pop_report_share_text).getStringExtra(Intent.EXTRA_TEXT);
        // Splitting on "- " gives one more piece than there are markers, so four markers mean four
        // listed transactions. For example, "a- x- y" splits into three pieces around two markers.
        assertEquals(4, shared.split("- ").length - 1);

        // Removing the period brings back the full list of eight.
        click(act, R.id.activity_period_report_remove_image);
        assertEquals(8, laidOut(act, R.id.activity_period_report_list_view).getAdapter().getItemCount());
    }

    @Test
    public void liveSearchStartedDirectlyGroupsMatchesByTheFieldThatMatched() {
        SearchAct act = Robolectric.buildActivity(SearchAct.class).setup().get();
        idle();
        ((EditText) act.findViewById(R.id.search_activity_search_edittext)).setText("علی");
        idle();
        RecyclerView list = act.findViewById(R.id.frg_search_expandable_listview);
        TransactionAdapter adapter = (TransactionAdapter) list.getAdapter();
        // The parent list holds one group per SearchTransactionGroupID, at the index given by its
        // getId(), so matches are counted per field.
        List<TransactionGroup> groups = adapter.getParentList();
        assertEquals(3, groups.get(TransactionGroup.SearchTransactionGroupID.PayeeName.getId()).getItems().size());
        assertEquals(0, groups.get(TransactionGroup.SearchTransactionGroupID.Description.getId()).getItems().size());

        ((EditText) act.findViewById(R.id.search_activity_search_edittext)).setText("ملی");
        idle();
        groups = ((TransactionAdapter) list.getAdapter()).getParentList();
        // The adapter is fetched again after the new query instead of reusing the old reference.
        assertEquals(3, groups.get(TransactionGroup.SearchTransactionGroupID.AccountName.getId()).getItems().size());
    }
}
