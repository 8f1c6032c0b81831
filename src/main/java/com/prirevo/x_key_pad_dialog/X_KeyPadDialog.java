/*
 * Shows a keypad dialog that builds an amount as text and hands it back on confirm. raw holds the
 * typed amount in ASCII digits with at most one point. press applies each key to raw under the
 * length and leading-zero rules, and showAmount redraws the display from raw after every change.
 * The keys are built in code as four rows of three, and the key left of 0 depends on the type.
 */
package com.prirevo.x_key_pad_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevo.x_utils.R;
import com.prirevo.x_utils.X_LanguageHelper;

/**
 * Amount keypad. TRIPLE_ZERO has a "000" key for amounts without decimals, FLOATING_POINT a "."
 * key (two decimals at most). The amount is shown grouped by thousands in Persian digits; confirm
 * hands the listener its value and the typed text (ASCII digits), an empty entry being 0.
 */
public class X_KeyPadDialog extends Dialog {

    public enum KeyPadType {
        TRIPLE_ZERO,
        FLOATING_POINT
    }

    public interface X_KeyPadListener {
        void onResult(double value, String raw);
    }

    /**
     * Fifteen digits stay below 2^53, so any whole amount typed here parses to a double exactly.
     */
    private static final int MAX_INTEGER_DIGITS = 15;
    private static final int MAX_DECIMALS = 2;
    private static final String BACKSPACE = "⌫";

    private final StringBuilder raw = new StringBuilder();
    private final TextView display;

    public X_KeyPadDialog(Context context, KeyPadType type, X_KeyPadListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.x_pop_key_pad);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        display = findViewById(R.id.x_pop_key_pad_display);

        LinearLayout keys = findViewById(R.id.x_pop_key_pad_keys);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"},
                {type == KeyPadType.TRIPLE_ZERO ? "000" : ".", "0", BACKSPACE}};
        for (String[] labels : rows) {
            LinearLayout row = new LinearLayout(context);
            for (String label : labels) {
                TextView key = new TextView(context);
                key.setText(X_LanguageHelper.toPersianDigit(label));
                // The visible text is in Persian digits, while the tag and the label given to
                // press stay ASCII.
                key.setTag(label);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(22);
                key.setTextColor(0xFF212121);
                key.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
                key.setBackgroundResource(android.R.drawable.list_selector_background);
                key.setOnClickListener(v -> press(label));
                // Zero width with weight 1 gives the three keys of a row equal widths.
                row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            keys.addView(row);
        }

        findViewById(R.id.x_pop_key_pad_ok).setOnClickListener(v -> {
            // A trailing point is accepted here: raw "12." parses to 12.0 and is passed on as
            // "12.".
            listener.onResult(raw.length() == 0 ? 0 : Double.parseDouble(raw.toString()), raw.toString());
            dismiss();
        });
        findViewById(R.id.x_pop_key_pad_cancel).setOnClickListener(v -> dismiss());
        showAmount();
    }

    private void press(String key) {
        // Both values are taken before the key is applied, so they describe raw as it was.
        int point = raw.indexOf(".");
        int integerDigits = point < 0 ? raw.length() : point;
        switch (key) {
            case BACKSPACE:
                if (raw.length() > 0)
                    raw.setLength(raw.length() - 1);
                break;
            case ".":
                if (point < 0)
                    raw.append(raw.length() == 0 ? "0." : ".");
                break;
            default:
                if (point >= 0) {
                    // Counts the decimals already typed. For raw "5.1" that is 3 - 1 - 1 = 1, so
                    // one more digit fits and a third is refused.
                    if (raw.length() - point - 1 + key.length() <= MAX_DECIMALS)
                        raw.append(key);
                } else if (raw.length() == 0 || raw.toString().equals("0")) {
                    // no leading zeros: "0" then "5" gives "5", and "000" adds nothing to an empty amount
                    if (!key.startsWith("0"))
                        raw.replace(0, raw.length(), key);
                    else if (key.equals("0"))
                        raw.replace(0, raw.length(), "0");
                } else if (integerDigits + key.length() <= MAX_INTEGER_DIGITS) {
                    raw.append(key);
                }
        }
        showAmount();
    }

    private void showAmount() {
        String text = raw.toString();
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            // A comma goes before each digit that has a multiple of three digits to its right, so
            // "1234567" becomes "1,234,567".
            if (i > 0 && (integer.length() - i) % 3 == 0)
                grouped.append(',');
            grouped.append(integer.charAt(i));
        }
        if (point >= 0)
            grouped.append(text.substring(point));
        display.setText(X_LanguageHelper.toPersianDigit(grouped.length() == 0 ? "0" : grouped.toString()));
    }
}
