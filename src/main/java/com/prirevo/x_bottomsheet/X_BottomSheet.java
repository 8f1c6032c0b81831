/*
 * Builds a dialog from a fixed layout and offers a setter for each part of it. The constructor
 * looks up every view once, and the setters only change those views, so they work before or after
 * show(). The typeface goes straight onto the header, description, label and field. It is also
 * kept for the action rows, which receive it only when setTargetTextViews adds them.
 */
package com.prirevo.x_bottomsheet;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prirevo.x_bottomsheet.model.X_BottomSheetTextView;
import com.prirevo.x_utils.R;

import java.util.ArrayList;

/**
 * Bottom sheet with a header, a description, a labelled edit text and a column of action rows, all
 * in the given typeface. Header, description and edit text show until they are switched off.
 */
public class X_BottomSheet extends BottomSheetDialog {

    /**
     * Kept after construction because the action rows are styled when they are added, not in the
     * constructor.
     */
    private final Typeface typeface;
    private final TextView header, description, editTextLabel;
    private final EditText editText;
    /**
     * setHasEditText hides this whole container rather than only the field inside it.
     */
    private final View editTextContainer;
    private final LinearLayout textViewsContainer;

    public X_BottomSheet(Context context, Typeface typeface) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        this.typeface = typeface;
        setContentView(R.layout.x_btmsheet);
        header = findViewById(R.id.x_btmsheet_header);
        description = findViewById(R.id.x_btmsheet_description);
        editTextLabel = findViewById(R.id.x_btmsheet_edit_text_label);
        editText = findViewById(R.id.x_btmsheet_edit_text);
        editTextContainer = findViewById(R.id.x_btmsheet_edit_text_container);
        textViewsContainer = findViewById(R.id.x_btmsheet_text_views);
        for (TextView textView : new TextView[]{header, description, editTextLabel, editText})
            textView.setTypeface(typeface);
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public void setHeaderTextColor(int color) {
        header.setTextColor(color);
    }

    public void setHasHeader(boolean hasHeader) {
        // GONE, not INVISIBLE, so a hidden header leaves no empty space in the sheet.
        header.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
    }

    public void setHasDescription(boolean hasDescription) {
        description.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }

    public void setHasEditText(boolean hasEditText) {
        editTextContainer.setVisibility(hasEditText ? View.VISIBLE : View.GONE);
    }

    public void setEditTextExtraLabelText(String text) {
        editTextLabel.setText(text);
    }

    public void setEditTextText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    /** Replaces the action rows with these, in order. */
    public void setTargetTextViews(ArrayList<X_BottomSheetTextView> textViews) {
        // The previous rows are cleared first, so a second call replaces the list instead of
        // appending to it. Passing rows that are already shown here also works, since they are
        // detached before being added back.
        textViewsContainer.removeAllViews();
        for (X_BottomSheetTextView textView : textViews) {
            Typeface own = textView.getTypeface();
            // Switches the font family to the sheet's typeface but keeps the row's own style, so a
            // row built bold stays bold. A row that reports no typeface falls back to NORMAL.
            textView.setTypeface(typeface, own == null ? Typeface.NORMAL : own.getStyle());
            textViewsContainer.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
