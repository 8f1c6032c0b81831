// Stand-in for redmadrobot input-mask's CaretString (not served here): a text with a caret position and the side
// the caret keeps to.
package com.redmadrobot.inputmask.model;

public class CaretString {
    private final String string;
    private final int caretPosition;
    private final CaretGravity caretGravity;

    public CaretString(String string, int caretPosition, CaretGravity caretGravity) {
        this.string = string;
        this.caretPosition = caretPosition;
        this.caretGravity = caretGravity;
    }

    public String getString() {
        return string;
    }

    public int getCaretPosition() {
        return caretPosition;
    }

    public CaretGravity getCaretGravity() {
        return caretGravity;
    }

    public abstract static class CaretGravity {
        /** The caret keeps to the text before it; autoskip drops fixed characters left dangling at the end (after a deletion). */
        public static final class BACKWARD extends CaretGravity {
            private final boolean autoskip;

            public BACKWARD(boolean autoskip) {
                this.autoskip = autoskip;
            }

            public boolean getAutoskip() {
                return autoskip;
            }
        }
    }
}
