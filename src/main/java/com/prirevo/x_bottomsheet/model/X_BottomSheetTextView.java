package com.prirevo.x_bottomsheet.model;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * One action row of an X_BottomSheet: its text, an optional icon at its start, bold or not, the
 * text size in sp and a colour resource. The tag is set on the view, so a shared listener can tell
 * the rows apart with v.getTag().
 */
public class X_BottomSheetTextView extends AppCompatTextView {

    public X_BottomSheetTextView(Context context, String text, View.OnClickListener onClickListener, @Nullable Drawable icon,
                                 boolean bold, String tag, int textSize, int colorRes) {
        super(context);
        setText(text);
        setOnClickListener(onClickListener);
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        setTypeface(getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
        setTag(tag);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setTextColor(ContextCompat.getColor(context, colorRes));
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(android.R.drawable.list_selector_background);
    }
}
