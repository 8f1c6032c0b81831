package com.prirevo.dakhlokharj.model;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * One line of ChartFrg's chart, drawn in the given "#RRGGBB" colour.
 */
public class ChartDataSet extends LineDataSet {

    public ChartDataSet(List<Entry> entries, String label, String colorHex, boolean drawCircles) {
        super(entries, label);
        int color = Color.parseColor(colorHex);
        setColor(color);
        setCircleColor(color);
        setDrawCircles(drawCircles);
    }
}
