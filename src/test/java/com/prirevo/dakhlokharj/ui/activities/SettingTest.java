/*
 * Drives SettingAct, opened from the dashboard's settings icon, and the budget screen, checking
 * the effects in stored data, preferences and a freshly built dashboard. Expenses are inserted
 * directly in group GROCERIES. Each dialog is answered by taking ShadowDialog.getLatestDialog
 * after the row tap. AsyncTasks run inline, so deletes and resets are done before the assertions;
 * openSettings is package-visible and also used by the PIN tests.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static com.prirevo.dakhlokharj.ui.activities.MainDashboardTest.openDashboard;
import static com.prirevo.dakhlokharj.ui.activities.MainDashboardTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_payment3.views.PaymentAct;
import com.prirevo.x_utils.X_CurrencyManager.CurrencyForm;
import com.prirevo.x_utils.X_ModulesPh;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Settings reached from the dashboard: currency, clearing the database, deleting past years'
 * data, resetting the settings; and the monthly budget behind the licence.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Group id given to every expense this class inserts.
     */
    private static final int GROCERIES = 1;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void expense(double amount, long date) {
        // The date is stored as the string of its epoch millis.
        new Transaction(0, GROCERIES, amount, String.valueOf(date), 0, 0, "", "", "", TransactionTypes.Expense.value()).insert();
    }

    static SettingAct openSettings() {
        MainAct main = openDashboard();
        main.findViewById(R.id.main_activity_ic_setting).performClick();
        // Built from the intent the settings icon started, so the screen gets what the app passes
        // it.
        SettingAct setting = Robolectric.buildActivity(SettingAct.class, started(main)).setup().get();
        idle();
        return setting;
    }

    /** Taps the settings row and then the given button of the dialog it opens. */
    private static void confirm(SettingAct setting, int row, int button) {
        setting.findViewById(row).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle();
        // The dialog having closed shows that the button was acted on.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chosenCurrencyNamesTheDashboardAmounts() {
        expense(250000, System.currentTimeMillis());
        SettingAct setting = openSettings();
        confirm(setting, R.id.setting_activity_currency_layout, R.id.pop_currency_gbp);
        String pound = setting.getString(R.string.gbp_full);
        assertEquals(pound, text(setting, R.id.setting_activity_currency_textview));
        // Choosing the pound stores currency index 8 and shows the currency's full name in the
        // row.
        assertEquals("8", X_ModulesPh.getPref("CASH_TYPE_INDEX"));

        String total = text(openDashboard(), R.id.main_activity_total_expenses_textview);
        // A new dashboard shows 250000 with thousands separators, followed by the pound's full
        // name.
        assertEquals("250,000 " + pound, total);
    }

    @Test
    public void clearingTheDatabaseLeavesItFresh() {
        expense(250000, System.currentTimeMillis());
        // The category count is taken beforehand; clearing removes the transactions but leaves the
        // same number of categories.
        int categories = Group.getAll().size();
        SettingAct setting = openSettings();
        confirm(setting, R.id.setting_activity_clear_database_layout, R.id.remove_data);

        assertEquals(0, Transaction.getCount(TransactionTypes.Expense));
        assertEquals(categories, Group.getAll().size());
        assertEquals(Dakhlokharj.getFormattedPrice(0.0, CurrencyForm.Full),
                text(openDashboard(), R.id.main_activity_total_expenses_textview));
    }

    @Test
    public void deletingPastYearsKeepsThisPersianYearFromItsFirstMoment() {
        // yearStart is the first millisecond of the current Persian year, so one expense falls a
        // millisecond before it and one exactly on it; only the 2000 expense stays.
        long yearStart = new PersianDate().getYearRange().first;
        expense(1000, yearStart - 1);
        expense(2000, yearStart);
        SettingAct setting = openSettings();
        confirm(setting, R.id.setting_activity_remove_last_year_data_layout, R.id.remove_data);

        assertEquals(1, Transaction.getAll().size());
        assertEquals(2000, Transaction.getAll().get(0).getTrnAmount(), 0);
    }

    @Test
    public void resettingTheSettingsKeepsTheLicence() {
        License.Companion.addAndUpdateLicense("{\"product_id\":\"full_lifetime\"}");
        X_ModulesPh.savePref("CASH_TYPE_INDEX", "3");
        X_ModulesPh.savePref("APP_PIN", "1234");
        PreferencesHelper.setSetting("EASY_ACCESS_TYPE", "3");
        SettingAct setting = openSettings();
        confirm(setting, R.id.setting_activity_reset_setting_layout, R.id.reset_data);

        // After the reset the currency is rial again, the PIN is empty and EASY_ACCESS_TYPE is
        // "1", while the licence stays valid.
        assertEquals(setting.getString(R.string.rial_full), text(setting, R.id.setting_activity_currency_textview));
        assertEquals("", X_ModulesPh.getPref("APP_PIN"));
        assertEquals("1", PreferencesHelper.getSetting("EASY_ACCESS_TYPE"));
        assertTrue(License.isLicenseValid(AppModuleType.APP_ACTIVATION));
    }

    @Test
    public void budgetsSetPerCategoryShowOnTheDashboard() {
        License.Companion.addAndUpdateLicense("{\"product_id\":\"full_lifetime\"}");
        MainAct main = openDashboard();
        main.findViewById(R.id.main_activity_expenses_budget_layout).performClick();
        ExpensesBudgetAct budget = Robolectric.buildActivity(ExpensesBudgetAct.class, started(main)).setup().get();
        // One second of looper time lets the budget screen's delayed work finish loading the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView list = budget.findViewById(R.id.expenses_budget_activity_list_view);
        // A RecyclerView has no children until it is measured and laid out; the 1000 by 3000
        // layout makes the first row exist, so its view holder is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog keyPad = ShadowDialog.getLatestDialog();
        // "3", "000", "000" enters 3,000,000 as that category's budget.
        for (String key : new String[]{"3", "000", "000"})
            keyPad.findViewById(R.id.x_pop_key_pad_keys).findViewWithTag(key).performClick();
        keyPad.findViewById(R.id.x_pop_key_pad_ok).performClick();
        String threeMillion = Dakhlokharj.getFormattedPrice(3000000.0, CurrencyForm.Full);
        assertEquals(threeMillion, text(budget, R.id.expenses_budget_activity_total_budget_in_month_text));
        // A new dashboard shows the same monthly budget total.
        assertEquals(threeMillion, text(openDashboard(), R.id.main_activity_total_expenses_budeget_textview));

        budget.findViewById(R.id.expenses_budget_activity_rest_budget_ic).performClick();
        // Confirming the reset dialog clears the budgets, and after the delayed work runs the
        // monthly total reads zero.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_reset_budget_reset).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Dakhlokharj.getFormattedPrice(0.0, CurrencyForm.Full), text(budget, R.id.expenses_budget_activity_total_budget_in_month_text));
    }

    @Test
    public void budgetScreenNeedsTheLicence() {
        MainAct main = openDashboard();
        main.findViewById(R.id.main_activity_expenses_budget_layout).performClick();
        idle();
        // Without a licence, the budget tile starts the payment screen instead.
        assertEquals(PaymentAct.class.getName(), started(main).getComponent().getClassName());
    }
}
