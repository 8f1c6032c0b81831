// Stand-in for MPAndroidChart's ComponentBase (not served here): text look and offset shared by axes, legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected Typeface typeface = Typeface.DEFAULT;
    protected float textSize = 10f;
    protected float yOffset = 5f;
    protected int textColor = Color.BLACK;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** In dp, as the chart scales it. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public int getTextColor() {
        return textColor;
    }
}
