/*
 * Types into and deletes from the payee card field and the account SHABA field the way a keyboard
 * does, one character at a time at the caret. Whatever formats these fields therefore reacts to
 * each single edit. The asserts check the grouping dashes, the IR prefix, the length cap, and that
 * stray characters are dropped.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.prirevo.dakhlokharj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card and SHABA masks of the payee and account editors as they are typed key by key (saving
 * and reopening a masked card number is in AccAccountsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StubsMaskTest {

    /** Types each key at the caret, as the keyboard does. */
    private static void type(EditText field, String keys) {
        // Focus puts the caret in the field; each key is then inserted where the previous insert
        // left the caret.
        field.requestFocus();
        for (char key : keys.toCharArray())
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
    }

    /**
     * Each pass deletes the character before the caret, so the caret must be past at least one
     * character.
     */
    private static void backspace(EditText field, int times) {
        for (int i = 0; i < times; i++) {
            int caret = field.getSelectionEnd();
            field.getText().delete(caret - 1, caret);
        }
    }

    @Test
    public void cardDigitsTypedAtTheCaretAreGroupedAndBackspacePassesTheDash() {
        // With no target payee, the editor opens for a new payee rather than one left over from
        // another test.
        PayeeListAct.targetPayee = null;
        NewAndEditPayeeAct act = Robolectric.buildActivity(NewAndEditPayeeAct.class).setup().get();
        EditText card = act.findViewById(R.id.new_and_edit_payee_activity_card_number_edittext);
        type(card, "123456789");
        // Digits are grouped in fours with dashes: nine digits give "1234-5678-9".
        assertEquals("1234-5678-9", card.getText().toString());
        backspace(card, 1);
        // One backspace removes the 9 and also the dash before it.
        assertEquals("1234-5678", card.getText().toString());
        backspace(card, 4);
        assertEquals("1234", card.getText().toString());
        type(card, "5x6-7");
        // The "x" and "-" keys are dropped and a dash is added before the 5, so the field reads
        // "1234-567".
        assertEquals("1234-567", card.getText().toString());
    }

    @Test
    public void shabaPrefixComesWithTheFirstDigitAndGoesWithTheLast() {
        // With no target account, the editor opens empty for a new account.
        AccountListAct.targetAccount = null;
        NewAndEditAccountAct act = Robolectric.buildActivity(NewAndEditAccountAct.class).setup().get();
        EditText shaba = act.findViewById(R.id.new_and_edit_account_activity_shaba_number_edittext);
        type(shaba, "0");
        assertEquals("IR0", shaba.getText().toString());
        type(shaba, "17000000012345678901234999");
        // 27 digits were typed in all, but the field keeps IR plus 24 digits, so the trailing
        // "999" is dropped.
        assertEquals("IR017000000012345678901234", shaba.getText().toString());
        backspace(shaba, 24);
        // 24 backspaces remove every digit, and the IR prefix goes with the last one.
        assertEquals("", shaba.getText().toString());
    }
}
