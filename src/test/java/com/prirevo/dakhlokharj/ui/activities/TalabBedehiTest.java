/*
 * Checks lent (talab) and borrowed (bedehi) records through the UI. A dashboard tile opens
 * TalabBedehiListAct, and its add button starts NewAndEditTalabBedehiAct. In the editor a payee
 * pick, key-pad entries and save create a record, and the editor's result is then passed back to
 * the list by hand so it reloads. setUp makes async tasks run inline and inserts one payee whose
 * id every record uses. Totals are compared as formatted prices, and the export tests read the
 * generated PDF back as text to find its rows, totals and footer.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.dakhlokharj.model.TalabBedehi.TalabBedehiType;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_utils.X_CurrencyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.Normalizer;

/**
 * Money lent (talab) and borrowed (bedehi), from the dashboard, and the PDF exports.
 */
@RunWith(RobolectricTestRunner.class)
public class TalabBedehiTest {

    /**
     * Id of the payee inserted in setUp; each record in a test belongs to it.
     */
    private int ali;

    @Before
    public void setUp() {
        // Async tasks run inline on the calling thread, so loads and saves are finished when a
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ali = new Payee(0, "Ali", "", "", "", 1).insert();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns false when no click listener ran, so a view that was not wired
        // fails here instead of passing silently.
        assertTrue(view.performClick());
        idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return act;
    }

    private static MainAct dashboard() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        // Drops the activities the dashboard started on its own, so the next started activity is
        // the one the tile opens.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static TalabBedehiListAct list(int tile) {
        MainAct main = dashboard();
        click(main.findViewById(tile));
        // The list is built from the intent the tile click started.
        return open(TalabBedehiListAct.class, shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String price(double amount) {
        return Dakhlokharj.getFormattedPrice(amount, X_CurrencyManager.CurrencyForm.Full);
    }

    private static void keyPad(Activity act, int field, String... keys) {
        click(act.findViewById(field));
        Dialog keyPad = ShadowDialog.getLatestDialog();
        // Keys are found by tag, and "000" is a single key; key presses do not idle, only the OK
        // click does.
        for (String key : keys) keyPad.findViewById(R.id.x_pop_key_pad_keys).findViewWithTag(key).performClick();
        click(keyPad.findViewById(R.id.x_pop_key_pad_ok));
    }

    /** Adds one record through the list's add button: payee, amount and, if given, a settled part. */
    private void add(TalabBedehiListAct list, String[] amount, String... settled) {
        click(list.findViewById(R.id.act_talab_bedehi_add_btn));
        Intent add = shadowOf(list).getNextStartedActivity();
        NewAndEditTalabBedehiAct editor = open(NewAndEditTalabBedehiAct.class, add);
        click(editor.findViewById(R.id.act_add_talab_bedehi_payee_container));
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // Answers the payee picker with the payee from setUp.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", ali).putExtra("name", "Ali"));
        keyPad(editor, R.id.act_add_talab_bedehi_price_container, amount);
        if (settled.length > 0)
            keyPad(editor, R.id.act_add_talab_bedehi_settled_price_container, settled);
        click(editor.findViewById(R.id.act_add_talab_bedehi_save_textview));
        assertTrue(editor.isFinishing());
        // Robolectric does not send the editor's result back, so the list gets it here, which
        // makes it reload and recompute its total.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        idle();
    }

    /** The row at the position, after a layout pass. */
    private static View row(TalabBedehiListAct list, int position) {
        RecyclerView rv = list.findViewById(R.id.act_talab_bedehi_recycler);
        // Exact specs give the recycler a real size; without a sized layout,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the PDF the viewer is opened with, in reading order (shaped Persian letters back to plain ones). */
    private static String pdfText(Activity from) throws Exception {
        Intent viewer = shadowOf(from).getNextStartedActivity();
        // The viewer intent carries the PDF's file path under "path".
        PdfReader pdf = new PdfReader(viewer.getStringExtra("path"));
        StringBuilder out = new StringBuilder();
        String text = new PdfTextExtractor(pdf).getTextFromPage(1);
        // NFKC turns shaped letter forms back into plain letters. Each line is then written
        // forwards and reversed, for example "abc | cba", so a phrase is found whichever direction
        // the extractor wrote it.
        for (String line : Normalizer.normalize(text, Normalizer.Form.NFKC).split("\n"))
            out.append(line).append(" | ").append(new StringBuilder(line).reverse()).append('\n');
        return out.toString();
    }

    @Test
    public void talabAndBedehiWithAPartSettledShowTheirRemainingTotals() {
        TalabBedehiListAct talabs = list(R.id.main_activity_talab_layout);
        // Keys 1, 0 and 000 make 10,000; with 4,000 settled, 6,000 remains.
        add(talabs, new String[]{"1", "0", "000"}, "4", "000");
        assertEquals(price(6000), text(talabs, R.id.talab_bedehi_list_remain_sum_text));

        TalabBedehiListAct bedehis = list(R.id.main_activity_bedehi_layout);
        add(bedehis, new String[]{"2", "000"});
        add(bedehis, new String[]{"1", "000"});
        // The two borrowed amounts add up: 2,000 + 1,000 = 3,000.
        assertEquals(price(3000), text(bedehis, R.id.talab_bedehi_list_remain_sum_text));
        assertEquals(2, TalabBedehi.getAll(TalabBedehiType.Bedehi).size());
        // a search that matches nothing empties the list and its total
        ((EditText) bedehis.findViewById(R.id.act_talab_bedehi_search_edit_text)).setText("zz");
        idle();
        assertEquals(price(0), text(bedehis, R.id.talab_bedehi_list_remain_sum_text));
        assertEquals(0, ((RecyclerView) bedehis.findViewById(R.id.act_talab_bedehi_recycler)).getAdapter().getItemCount());

        MainAct main = dashboard();
        // The dashboard tiles show the same remaining sums as the lists.
        assertEquals(price(6000), text(main, R.id.main_act_talab_price));
        assertEquals(price(3000), text(main, R.id.main_act_bedehi_price));

        // the payee's own report nets the two: 6000 owed to the user less 3000 the user owes
        PayeeListAct.targetPayee = Payee.getPayee(ali);
        // An empty intent opens the editor on targetPayee, which shows that payee's report.
        NewAndEditPayeeAct payee = open(NewAndEditPayeeAct.class, new Intent());
        // The expected text begins with a space, as the app writes it.
        assertEquals(" " + payee.getString(R.string.new_and_edit_payee_activity_report_remain_amount_talabkar, price(3000)),
                text(payee, R.id.new_and_edit_payee_activity_report_total_remain));
    }

    @Test
    public void aTalabIsEditedAndDeleted() {
        TalabBedehiListAct talabs = list(R.id.main_activity_talab_layout);
        // One talab of 5,000.
        add(talabs, new String[]{"5", "000"});

        // a first tap expands the row, a second opens the editor
        click(row(talabs, 0).findViewById(R.id.itm_talab_bedehi_parent));
        // The second tap opens the editor with the row's record, so the next started activity is
        // the edit intent.
        click(row(talabs, 0).findViewById(R.id.itm_talab_bedehi_parent));
        Intent edit = shadowOf(talabs).getNextStartedActivity();
        NewAndEditTalabBedehiAct editor = open(NewAndEditTalabBedehiAct.class, edit);
        assertEquals(editor.getString(R.string.edit_talab), text(editor, R.id.act_add_talab_bedehi_title_textview));
        keyPad(editor, R.id.act_add_talab_bedehi_price_container, "8", "000");
        click(editor.findViewById(R.id.act_add_talab_bedehi_save_textview));
        shadowOf(talabs).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        // The edit replaced the amount and did not add a second record.
        assertEquals(8000, TalabBedehi.getAll(TalabBedehiType.Talab).get(0).getAmount(), 0);
        assertEquals(price(8000), text(talabs, R.id.talab_bedehi_list_remain_sum_text));

        // a changed description is asked about before it is discarded, and once 8000 is settled
        // the amount can't drop below it
        click(row(talabs, 0).findViewById(R.id.itm_talab_bedehi_parent));
        click(row(talabs, 0).findViewById(R.id.itm_talab_bedehi_parent));
        edit = shadowOf(talabs).getNextStartedActivity();
        editor = open(NewAndEditTalabBedehiAct.class, edit);
        ((EditText) editor.findViewById(R.id.act_add_talab_bedehi_description_edittext)).setText("rent");
        editor.getOnBackPressedDispatcher().onBackPressed();
        // A changed description makes back show a prompt instead of finishing; dismissing the
        // prompt keeps the editor and what was typed.
        assertFalse(editor.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        keyPad(editor, R.id.act_add_talab_bedehi_settled_price_container, "8", "000");
        keyPad(editor, R.id.act_add_talab_bedehi_price_container, "5", "000");
        click(editor.findViewById(R.id.act_add_talab_bedehi_save_textview));
        // get(0) is still the only talab, so the asserts below read the saved edit.
        TalabBedehi saved = TalabBedehi.getAll(TalabBedehiType.Talab).get(0);
        assertEquals(8000, saved.getAmount(), 0);
        assertEquals(8000, saved.getSettledAmount(), 0);
        assertEquals("rent", saved.getDescription());

        click(row(talabs, 0).findViewById(R.id.itm_talab_bedehi_swipe_delete));
        // The confirm button in the delete dialog removes the record.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_remove_payee_reset));
        assertEquals(0, TalabBedehi.getAll(TalabBedehiType.Talab).size());
        // With no records left, the list shows its empty layout.
        assertEquals(View.VISIBLE, talabs.findViewById(R.id.act_talab_bedehi_empty_layout).getVisibility());
    }

    @Test
    public void aMonthOfExpensesExportsToAPdfWithItsRowsAndTotals() throws Exception {
        long now = System.currentTimeMillis();
        // Two expenses dated now and one second earlier, so both fall in the current month. The
        // first has a gray tag color and the second has none.
        new Transaction(0, 1, 1500, String.valueOf(now), 0, 0, "bread", "", "#B8B8B8", TransactionTypes.Expense.value()).insert();
        new Transaction(0, 1, 2500, String.valueOf(now - 1000), 0, 0, "milk", "", "", TransactionTypes.Expense.value()).insert();

        MainAct main = dashboard();
        click(main.findViewById(R.id.main_activity_expenses_layout));
        TransactionListAct expenses = open(TransactionListAct.class, shadowOf(main).getNextStartedActivity());
        // Share writes the month's list to a PDF and starts the viewer with its path.
        click(expenses.findViewById(R.id.expenses_or_income_list_activity_share));

        String pdf = pdfText(expenses);
        assertTrue(pdf, pdf.contains("bread") && pdf.contains("milk"));
        assertTrue(pdf, pdf.contains("1,500") && pdf.contains("2,500"));
        assertTrue(pdf, pdf.contains("خاکستری")); // the gray tag's name
        assertTrue(pdf, pdf.contains("جمع هزینه ها"));
        // The month total, 1,500 + 2,500 = 4,000, appears in Persian digits.
        assertTrue(pdf, pdf.contains("۴,۰۰۰"));
        assertTrue(pdf, pdf.contains("دخل و خرج")); // unlicensed: the footer carries the app's name
    }

    @Test
    public void theTalabListExportsToAPdfWithItsRowsAndTotalsAndNoBrandingWhenLicensed() throws Exception {
        TalabBedehi lent = new TalabBedehi();
        lent.setPyeId(ali);
        lent.setType(TalabBedehiType.Talab);
        lent.setAmount(1000);
        lent.setSettledAmount(250);
        // Stored directly: 1,000 lent with 250 settled leaves 750 remaining.
        lent.insert();
        // A lifetime license is recorded before the export, which drops the footer (checked by the
        // last assert).
        License.Companion.addAndUpdateLicense("{\"product_id\":\"full_lifetime\"}");

        TalabBedehiListAct talabs = list(R.id.main_activity_talab_layout);
        click(talabs.findViewById(R.id.talab_bedehi_list_share));
        String pdf = pdfText(talabs);
        assertTrue(pdf, pdf.contains("لیست طلب ها") && pdf.contains("Ali"));
        assertTrue(pdf, pdf.contains("1,000") && pdf.contains("250") && pdf.contains("750"));
        assertTrue(pdf, pdf.contains("جمع طلب ها") && pdf.contains("۱,۰۰۰") && pdf.contains("۷۵۰"));
        assertFalse(pdf, pdf.contains("دخل و خرج"));
    }
}
