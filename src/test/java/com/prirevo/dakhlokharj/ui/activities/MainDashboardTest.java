/*
 * Covers the launcher and the dashboard under Robolectric: SplashAct hands over to MainAct, which
 * shows this month's totals from inserted transactions and opens the walkthrough on the first run.
 * Tiles and the quick-add popup start their screens, and two back presses exit only when close
 * together. AsyncTasks run inline, and the paused main looper is idled after each action so posted
 * work runs. The package-private started helpers and openDashboard are also used by
 * DriveBackupTest.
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
import android.widget.TextView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.x_utils.X_CurrencyManager.CurrencyForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * The start and the dashboard: launcher to dashboard with this month's totals from the database,
 * the tiles, the quick-add button and the double back press that exits.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDashboardTest {

    /**
     * Values passed as the second argument of the two inserted transactions.
     */
    private static final int GROCERIES = 1, MONTHLY_SALARY = 17;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, past the permission prompts. */
    static Intent started(Activity act) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so starts with no component, such
        // as permission prompts, are dropped, and null comes back once the queue is empty.
        do intent = shadowOf(act).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The last start of the given screen, past the others. */
    static Intent started(Activity act, Class<?> screen) {
        Intent intent;
        // Keeps consuming starts until one of the given class; starts of other screens are dropped
        // on the way, and null means none was found.
        do intent = started(act);
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    static MainAct openDashboard() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        // Drops the queued starts so that the next started(main) call sees only what the test
        // triggers.
        shadowOf(main).clearNextStartedActivities(); // the first run's walkthrough
        return main;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensDashboardWithThisMonthsTotals() {
        // Both transactions are dated now, so they count in this month's totals.
        String now = String.valueOf(System.currentTimeMillis());
        new Transaction(0, GROCERIES, 250000, now, 0, 0, "", "", "", TransactionTypes.Expense.value()).insert();
        new Transaction(0, MONTHLY_SALARY, 1000000, now, 0, 0, "", "", "", TransactionTypes.Income.value()).insert();

        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // The splash must start MainAct and finish itself.
        Intent next = started(splash);
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        idle();
        assertEquals(Dakhlokharj.getFormattedPrice(250000.0, CurrencyForm.Full), text(main, R.id.main_activity_total_expenses_textview));
        assertEquals(Dakhlokharj.getFormattedPrice(1000000.0, CurrencyForm.Full), text(main, R.id.main_activity_total_incems_textview));
        // No talab entries were added, so that total shows the formatted zero.
        assertEquals(Dakhlokharj.getFormattedPrice(0.0, CurrencyForm.Full), text(main, R.id.main_act_talab_price));
        assertFalse(text(main, R.id.main_activity_shamsi_date_textview).isEmpty());
        assertEquals(3, main.pageAdapter.getCount());
        // the first run opens the walkthrough, which outlives a turn of the screen
        Intent guide = started(main);
        assertEquals(WalkThroughAct.class.getName(), guide.getComponent().getClassName());
        // recreate() turns the screen, and the first page's text must still show afterwards.
        WalkThroughAct walk = Robolectric.buildActivity(WalkThroughAct.class, guide).setup().recreate().get();
        idle();
        assertEquals(walk.getResources().getStringArray(R.array.walkthrough_pages)[0], text(walk, R.id.frg_guid_walkthrough_description));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainAct main = openDashboard();
        int[] tiles = {R.id.main_activity_expenses_layout, R.id.main_activity_incomes_layout, R.id.main_activity_my_accounts_layout,
                R.id.main_activity_payees_layout, R.id.main_activity_reports_layout, R.id.main_activity_talab_layout,
                R.id.main_activity_bedehi_layout, R.id.main_activity_ic_setting};
        // Screens pair with tiles by index: expenses and incomes both open TransactionListAct, and
        // talab and bedehi both open TalabBedehiListAct.
        Class<?>[] screens = {TransactionListAct.class, TransactionListAct.class, AccountListAct.class, PayeeListAct.class,
                ReportsAct.class, TalabBedehiListAct.class, TalabBedehiListAct.class, SettingAct.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void quickAddOffersExpenseIncomeTalabAndBedehi() {
        MainAct main = openDashboard();
        int[] choices = {R.id.pop_fast_access_add_new_expense, R.id.pop_fast_access_add_new_income,
                R.id.pop_fast_access_add_new_talab, R.id.pop_fast_access_add_new_bedehi};
        String[] labels = {main.getString(R.string.add_and_edit_expenses_and_incomes_activity_new_expenses),
                main.getString(R.string.add_and_edit_expenses_and_incomes_activity_new_incomes),
                main.getString(R.string.new_talab), main.getString(R.string.new_bedehi)};
        for (int i = 0; i < choices.length; i++) {
            // Each round picks one choice in the popup, which must close and relabel the quick-add
            // text, and then a tap on the container starts the matching editor.
            main.findViewById(R.id.activity_main_ic_easy_access_setting).performClick();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(labels[i], text(main, R.id.easy_access_textview));

            main.findViewById(R.id.main_activity_easy_access_container).performClick();
            idle();
            Intent editor = started(main);
            // The first two choices open the transaction editor with an int Type extra; the other
            // two open the talab and bedehi editor with a serializable type extra.
            if (i < 2) {
                assertEquals(AddAndEditTransactionAct.class.getName(), editor.getComponent().getClassName());
                AddAndEditTransactionAct.IntentTypes type = i == 0 ? AddAndEditTransactionAct.IntentTypes.NewExpense
                        : AddAndEditTransactionAct.IntentTypes.NewIncome;
                assertEquals(type.value(), editor.getIntExtra("Type", -1));
            } else {
                assertEquals(NewAndEditTalabBedehiAct.class.getName(), editor.getComponent().getClassName());
                assertEquals(i == 2 ? TalabBedehi.TalabBedehiType.Talab : TalabBedehi.TalabBedehiType.Bedehi,
                        editor.getSerializableExtra("type"));
            }
        }
    }

    @Test
    public void secondBackPressWithinThreeSecondsExits() {
        MainAct main = openDashboard();
        // The first press does not finish the screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesThreeSecondsApartDoNotExit() {
        MainAct main = openDashboard();
        main.getOnBackPressedDispatcher().onBackPressed();
        // The main looper moves 3000 ms ahead, so the second press comes outside the window and
        // must not exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
    }
}
