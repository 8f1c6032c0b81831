/*
 * Exercises the payment screen that the dashboard's buy button opens, against a local
 * VendorServer. It covers phone validation and a failed licence recovery, and a Play Billing
 * purchase handed straight to the billing listener. It also covers how License.addAndUpdateLicense
 * treats arrays, objects, repeated products and non-JSON text. One server serves the whole class,
 * AsyncTask runs inline, and waitUntil idles the main looper until an asynchronous answer shows.
 */
package com.prirevo.x_payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.textfield.TextInputLayout;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.stubs.VendorServer;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.Payment;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_payment3.views.PaymentAct;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The payment screen: recovery by phone number, a Play purchase, and the licence rules. */
@RunWith(RobolectricTestRunner.class)
public class PayLicenseTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once per class, so all three tests share it.
        VendorServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        VendorServer.stop();
    }

    @Before
    public void setUp() {
        // AsyncTask bodies run on the calling thread before each test, and their callbacks queue
        // on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polling allows at most 500 rounds of 20 ms, about ten seconds. Sleeping before idling
        // gives the network thread time to post its answer.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails here if the condition never became true.
        assertTrue(condition.getAsBoolean());
    }

    /** The payment screen that the dashboard's buy button opens. */
    private static PaymentAct openPayment(MainAct main) {
        main.findViewById(R.id.main_activity_buy_btn).performClick();
        // Builds the payment activity from the exact Intent the buy click started, so it receives
        // the same extras.
        return Robolectric.buildActivity(PaymentAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void recoveryByPhoneNumberIsRefused() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Intents started during dashboard setup are dropped, so getNextStartedActivity returns
        // the buy click's one.
        shadowOf(main).clearNextStartedActivities();
        PaymentAct pay = openPayment(main);
        // The first click moves from the waiting screen into recovery. The second enters
        // recovery-mode check, and each idle lets the fragment transaction run.
        pay.findViewById(R.id.FrgStoreWaitingRecoveryTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.FrgInfoRecoveryModeCheckTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The licence sheet is a child of the host container's fragment, tagged LicenseBtmShFrg.
        View sheet = pay.getSupportFragmentManager().findFragmentById(R.id.ActPaymentHostFragmentContainer)
                .getChildFragmentManager().findFragmentByTag("LicenseBtmShFrg").requireView();

        TextView phone = sheet.findViewById(R.id.FrgCheckLicensePhoneNumEd);
        // The error is asserted right after the click, so the invalid-number check for "123" runs
        // synchronously.
        phone.setText("123");
        sheet.findViewById(R.id.FrgCheckLicenseConfirmTv).performClick();
        assertEquals(pay.getString(R.string.frg_check_license_phone_is_not_valid),
                ((TextInputLayout) sheet.findViewById(R.id.FrgCheckLicensePhoneNumInputLayout)).getError().toString());

        // An 11-digit mobile number passes validation and goes to the server. The no-licence
        // header appears only after the reply, hence waitUntil.
        phone.setText("09121234567");
        sheet.findViewById(R.id.FrgCheckLicenseConfirmTv).performClick();
        String noLicence = pay.getString(R.string.frg_error_server_no_license_found);
        waitUntil(() -> sheet.findViewById(R.id.FrgErrorHeaderTv) != null
                && ((TextView) sheet.findViewById(R.id.FrgErrorHeaderTv)).getText().toString().equals(noLicence));
        // A failed recovery leaves app activation unlicensed.
        assertFalse(License.isLicenseValid(AppModuleType.APP_ACTIVATION));
    }

    @Test
    public void playPurchaseStoresTheLicenceAndHidesTheBuyButton() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        PaymentAct pay = openPayment(main);
        // billing set to paid here: Play reports a bought, acknowledged full_lifetime
        Purchase purchase = new Purchase("{\"productId\":\"full_lifetime\",\"purchaseTime\":1765000000000,"
                + "\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"token\"}", "");
        // An OK result with the purchase is delivered straight to the Google client's
        // onPurchasesUpdated.
        Payment.Companion.getGoogleClient().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));

        // One purchase stores the licence, finishes the payment screen and hides the dashboard's
        // buy button, with no looper idling needed.
        assertTrue(License.isLicenseValid(AppModuleType.APP_ACTIVATION));
        assertTrue(pay.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.main_activity_buy_btn).getVisibility());
    }

    @Test
    public void aLicenceOpensOnlyTheModuleOfItsProduct() {
        // A JSON array holding only another product's licence does not unlock activation.
        License.Companion.addAndUpdateLicense("[{\"product_id\":\"other_app_full\",\"mobile\":\"09120000000\"}]");
        assertFalse(License.isLicenseValid(AppModuleType.APP_ACTIVATION));

        // The same product is added twice, then text that is not JSON.
        License.Companion.addAndUpdateLicense("{\"product_id\":\"full_lifetime\",\"mobile\":\"09121111111\"}");
        License.Companion.addAndUpdateLicense("{\"product_id\":\"full_lifetime\",\"mobile\":\"09122222222\"}");
        License.Companion.addAndUpdateLicense("not a licence");
        assertTrue(License.isLicenseValid(AppModuleType.APP_ACTIVATION));
        // The later full_lifetime licence is the one returned, with its mobile number.
        assertEquals("09122222222", License.getLicense(AppModuleType.APP_ACTIVATION).getMobile());
        // The count of two is the other product plus a single full_lifetime, so the repeat
        // replaced the earlier entry rather than adding one.
        assertEquals(2, License.Companion.getLicenses().size());
    }
}
