package com.prirevo.x_key_pad_dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.activities.NewAndEditAccountAct;
import com.prirevo.x_utils.X_CurrencyManager.CurrencyForm;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_ModulesPh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The amount keypad, opened from a new account's initial balance. */
@RunWith(RobolectricTestRunner.class)
public class XModsKeyPadTest {

    /** Opens the keypad of a new account, presses the keys and confirms; returns the balance text. */
    private static String enterInitialBalance(String displayed, String... keys) {
        NewAndEditAccountAct act = Robolectric.buildActivity(NewAndEditAccountAct.class).setup().get();
        act.findViewById(R.id.new_and_edit_account_activity_initial_balance_layout).performClick();
        // ButterKnife takes the next click only after the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (String key : keys)
            keypad.getWindow().getDecorView().findViewWithTag(key).performClick();
        assertEquals(X_LanguageHelper.toPersianDigit(displayed),
                ((TextView) keypad.findViewById(com.prirevo.x_utils.R.id.x_pop_key_pad_display)).getText().toString());
        keypad.findViewById(com.prirevo.x_utils.R.id.x_pop_key_pad_ok).performClick();
        return ((TextView) act.findViewById(R.id.new_and_edit_account_activity_initial_balance_text_view)).getText().toString();
    }

    @Test
    public void tripleZeroKeypadGivesTheTypedAmount() {
        // a leading zero is dropped, "000" multiplies by a thousand, backspace takes one digit off
        String balance = enterInitialBalance("1,200", "0", "1", "2", "000", "⌫");
        assertEquals(Dakhlokharj.getFormattedPrice(1200.0, CurrencyForm.None), balance);
    }

    @Test
    public void floatingPointKeypadKeepsTwoDecimals() {
        X_ModulesPh.savePref("CASH_TYPE_INDEX", "3");
        String balance = enterInitialBalance("0.25", ".", "2", "5", "9", ".");
        assertEquals(Dakhlokharj.getFormattedPrice(0.25, CurrencyForm.None), balance);
    }
}
