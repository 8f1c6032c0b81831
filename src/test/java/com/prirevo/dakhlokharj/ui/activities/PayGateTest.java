/*
 * Checks when the dashboard sends the user to the payment screen instead of the screen they asked
 * for, and what a licence unlocks. Each test stores transactions with Transaction.insert, builds
 * MainAct (plain or with a launcher shortcut extra), taps a gated entry and reads the intents the
 * activity started from its shadow. A stub vendor server runs for the whole class, so a payment
 * screen built in a test has something to answer it. One test pushes a licence through
 * DakhlokharjCP's call method and then rebuilds the dashboard to see the gates open.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirevo.dakhlokharj.DakhlokharjCP;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.stubs.VendorServer;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_payment3.views.PaymentAct;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The licence gates of the dashboard: the free quota, the budget tile, and what a licence opens. */
@RunWith(RobolectricTestRunner.class)
public class PayGateTest {

    /**
     * Started once before any test and stopped after all of them, so the stub is up whenever a
     * test builds the payment screen.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        VendorServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        VendorServer.stop();
    }

    @Before
    public void setUp() {
        // Makes every AsyncTask run on the calling thread, so the database work the screens start
        // in the background is done before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Each row is a 1000 transaction in group 1, dated now; the quota checks depend only on how
     * many rows of each type exist.
     */
    private static void store(TransactionTypes type, int count) {
        for (int i = 0; i < count; i++)
            new Transaction(0, 1, 1000, String.valueOf(System.currentTimeMillis()), 0, 0, "", "", "", type.value()).insert();
    }

    private static MainAct main(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready to click.
        return Robolectric.buildActivity(MainAct.class, intent).setup().get();
    }

    /** The screens the activity started (a permission request names none). */
    private static List<String> started(Activity act) {
        List<String> screens = new ArrayList<>();
        // Each read removes one intent from the shadow's queue, so a later call sees only what was
        // started after it; intents with no component, such as a permission request, are skipped.
        for (Intent intent; (intent = shadowOf(act).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null) screens.add(intent.getComponent().getClassName());
        return screens;
    }

    private static List<String> shortcut(String name) {
        // Launches the dashboard the way a home-screen shortcut would, with the extra "shortcut"
        // naming the action, and returns the screens that launch opened.
        return started(main(new Intent(RuntimeEnvironment.getApplication(), MainAct.class).putExtra("shortcut", name)));
    }

    @Test
    public void eleventhExpenseOpensPaymentWhichAnswersUnpaid() throws Exception {
        // Ten stored expenses fill the free quota, so the add through the easy-access button would
        // be the eleventh.
        store(TransactionTypes.Expense, 10);
        PreferencesHelper.setSetting("EASY_ACCESS_TYPE", "1");
        MainAct main = main(null);
        // Drops the intents started while the dashboard came up, so the next read is the one the
        // click started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_activity_easy_access_container).performClick();
        Intent payment = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentAct.class.getName(), payment.getComponent().getClassName());

        PaymentAct pay = Robolectric.buildActivity(PaymentAct.class, payment).setup().get();
        TextView status = pay.findViewById(R.id.FrgStoreWaitingStatusTv);
        String notPaid = pay.getString(R.string.payment_not_paid);
        // Polls up to 500 times at 20 ms, about 10 s in all, idling the main looper each round so
        // work posted back to the main thread can update the status; the loop stops as soon as the
        // text equals the not-paid string.
        for (int i = 0; i < 500 && !status.getText().toString().equals(notPaid); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(notPaid, status.getText().toString());
        // After the not-paid answer, the app activation licence is still not valid.
        assertFalse(License.isLicenseValid(AppModuleType.APP_ACTIVATION));
    }

    @Test
    public void freeQuotaIsTenExpensesAndFourIncomes() {
        store(TransactionTypes.Expense, 9);
        // Nine expenses leave room for one more, while four incomes already reach the income
        // limit. So the expense shortcut opens the add screen and the income shortcut opens
        // payment.
        store(TransactionTypes.Income, 4);
        List<String> expense = shortcut("shortcut_add_new_expenses");
        assertTrue(expense.contains(AddAndEditTransactionAct.class.getName()));
        assertFalse(expense.contains(PaymentAct.class.getName()));
        List<String> income = shortcut("shortcut_add_new_incomes");
        assertTrue(income.contains(PaymentAct.class.getName()));
        assertFalse(income.contains(AddAndEditTransactionAct.class.getName()));
    }

    @Test
    public void licencePushedByTheMakersAppOpensTheBudgetAndTheQuota() {
        MainAct main = main(null);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_activity_expenses_budget_layout).performClick();
        assertEquals(Collections.singletonList(PaymentAct.class.getName()), started(main));

        // The provider has to be created under its authority before the resolver call below can
        // reach it.
        Robolectric.buildContentProvider(DakhlokharjCP.class).create("com.prirevo.dakhlokharj.DakhlokharjCP");
        main.getContentResolver().call(Uri.parse("content://com.prirevo.dakhlokharj.DakhlokharjCP"), DakhlokharjCP.ADD_LICENSE,
                "{\"product_id\":\"full_lifetime\",\"mobile\":\"09121234567\",\"created_date\":1765000000000}", null);

        // A fresh dashboard reads the new licence state: the buy button is gone and the budget
        // tile opens ExpensesBudgetAct.
        main = main(null);
        shadowOf(main).clearNextStartedActivities();
        assertEquals(View.GONE, main.findViewById(R.id.main_activity_buy_btn).getVisibility());
        main.findViewById(R.id.main_activity_expenses_budget_layout).performClick();
        assertEquals(Collections.singletonList(ExpensesBudgetAct.class.getName()), started(main));
        // Four incomes would hit the free limit, yet with the licence the income shortcut still
        // reaches the add screen.
        store(TransactionTypes.Income, 4);
        assertTrue(shortcut("shortcut_add_new_incomes").contains(AddAndEditTransactionAct.class.getName()));
    }
}
