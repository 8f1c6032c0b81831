// Stand-in for redmadrobot input-mask's Mask (not served here). Format: "[0000]" takes four digits, "{IR}" is fixed
// text that is part of the value, any other character outside brackets is a separator shown only in the formatted text.
package com.redmadrobot.inputmask.helper;

import com.redmadrobot.inputmask.model.CaretString;

import java.util.ArrayList;
import java.util.List;

public class Mask {
    /** One position of the format: a digit slot, or a fixed character that is (or is not) part of the value. */
    private static final class Slot {
        final char fixed;
        final boolean extracted;

        Slot(char fixed, boolean extracted) {
            this.fixed = fixed;
            this.extracted = extracted;
        }

        boolean isDigit() {
            return fixed == 0;
        }
    }

    private final List<Slot> slots = new ArrayList<>();

    public Mask(String format) {
        char block = 0;
        for (char ch : format.toCharArray()) {
            if ((ch == '[' || ch == '{') && block == 0) block = ch;
            else if ((ch == ']' && block == '[') || (ch == '}' && block == '{')) block = 0;
            else if (block == '[') slots.add(new Slot(ch == '0' ? 0 : ch, false));
            else slots.add(new Slot(ch, block == '{'));
        }
    }

    public Result apply(CaretString text) {
        return apply(text, false);
    }

    /** Formats the text; autocomplete also writes the fixed characters that follow the last one typed. */
    public Result apply(CaretString text, boolean autocomplete) {
        String input = text.getString();
        StringBuilder formatted = new StringBuilder(), extracted = new StringBuilder();
        int in = 0, slot = 0, caret = -1;
        while (slot < slots.size()) {
            if (in == text.getCaretPosition() && caret < 0) caret = formatted.length();
            Slot s = slots.get(slot);
            if (in >= input.length() && !(autocomplete && !s.isDigit())) break;
            if (s.isDigit()) {
                char ch = input.charAt(in++);
                if (!Character.isDigit(ch)) continue;
                formatted.append(ch);
                extracted.append(ch);
            } else {
                formatted.append(s.fixed);
                if (s.extracted) extracted.append(s.fixed);
                if (in < input.length() && input.charAt(in) == s.fixed) in++;
            }
            slot++;
        }
        if (caret < 0) caret = formatted.length();
        CaretString.CaretGravity gravity = text.getCaretGravity();
        if (gravity instanceof CaretString.CaretGravity.BACKWARD && ((CaretString.CaretGravity.BACKWARD) gravity).getAutoskip()
                && caret >= formatted.length()) {
            // drop the fixed characters left at the end, e.g. "1234-" after deleting the 5 of "1234-5"
            while (slot > 0 && formatted.length() > 0 && !slots.get(slot - 1).isDigit()) {
                slot--;
                formatted.setLength(formatted.length() - 1);
                if (slots.get(slot).extracted) extracted.setLength(extracted.length() - 1);
            }
            caret = formatted.length();
        }
        StringBuilder tail = new StringBuilder();
        for (int i = slot; i < slots.size(); i++)
            tail.append(slots.get(i).isDigit() ? '0' : slots.get(i).fixed);
        return new Result(new CaretString(formatted.toString(), Math.min(caret, formatted.length()), gravity),
                extracted.toString(), slot == slots.size(), tail.toString());
    }

    public static final class Result {
        private final CaretString formattedText;
        private final String extractedValue;
        private final boolean complete;
        private final String tailPlaceholder;

        Result(CaretString formattedText, String extractedValue, boolean complete, String tailPlaceholder) {
            this.formattedText = formattedText;
            this.extractedValue = extractedValue;
            this.complete = complete;
            this.tailPlaceholder = tailPlaceholder;
        }

        public CaretString getFormattedText() {
            return formattedText;
        }

        public String getExtractedValue() {
            return extractedValue;
        }

        public boolean getComplete() {
            return complete;
        }

        public String getTailPlaceholder() {
            return tailPlaceholder;
        }
    }
}
