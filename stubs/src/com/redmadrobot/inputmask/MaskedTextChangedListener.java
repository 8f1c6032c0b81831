// Stand-in for redmadrobot input-mask's MaskedTextChangedListener (not served here): formats an EditText's text
// through a Mask as it is typed, keeps the caret in place and reports the value to a ValueListener.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

/**
 * The Mask it builds here reads only "0" slots and {} fixed text, so the library's other format
 * symbols (9, A, a, _, - and the ellipsis) become fixed separators here instead of optional
 * digits, letters or alphanumerics.
 */
public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue, String tailPlaceholder);
    }

    private final Mask mask;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private String afterText;
    private int caretPosition;
    private boolean formatting;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field, TextWatcher listener, ValueListener valueListener) {
        this.mask = new Mask(format);
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting) return;
        boolean deletion = before > 0 && count == 0;
        Mask.Result result = mask.apply(new CaretString(s.toString(), start + count,
                new CaretString.CaretGravity.BACKWARD(deletion)), autocomplete && !deletion);
        afterText = result.getFormattedText().getString();
        caretPosition = result.getFormattedText().getCaretPosition();
        if (valueListener != null)
            valueListener.onTextChanged(result.getComplete(), result.getExtractedValue(), afterText, result.getTailPlaceholder());
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        if (afterText != null && !afterText.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), afterText);
            formatting = false;
        }
        if (afterText != null)
            field.setSelection(Math.min(caretPosition, field.length()));
        if (listener != null) listener.afterTextChanged(s);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (autocomplete && hasFocus) {
            String text = field.getText().toString();
            String formatted = mask.apply(new CaretString(text, text.length(), new CaretString.CaretGravity.BACKWARD(false)), true)
                    .getFormattedText().getString();
            field.setText(formatted);
            field.setSelection(formatted.length());
        }
    }
}
