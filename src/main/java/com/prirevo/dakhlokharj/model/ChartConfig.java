/*
 * Holds, unchanged, what a line chart needs: the data lines with their labels and colours,
 * optional X axis labels, two label counts, a label rotation angle and two flags. The constructor
 * only stores its arguments, without checks or copies, and each getter returns the stored value,
 * so the lists a caller passes stay shared with this object.
 */
package com.prirevo.dakhlokharj.model;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * What ChartFrg draws: one entry list per line, each with its legend label and colour (parallel
 * lists), the X axis labels (null: X values are dates in milliseconds) and the axis settings.
 */
public class ChartConfig {
    private final List<List<Entry>> entries;
    private final List<String> labels;
    private final List<String> colors;
    private final List<String> axisLabels;
    private final int bottomLabelCount;
    private final int leftLabelCount;
    private final float labelRotationAngle;
    private final boolean drawCircles;
    private final boolean hasEnoughData;

    /**
     * Nothing is validated; a null axisLabels is kept as given, and a list the caller changes
     * later changes what the getters return.
     */
    public ChartConfig(List<List<Entry>> entries, List<String> labels, List<String> colors, List<String> axisLabels,
                       int bottomLabelCount, int leftLabelCount, float labelRotationAngle, boolean drawCircles, boolean hasEnoughData) {
        this.entries = entries;
        this.labels = labels;
        this.colors = colors;
        this.axisLabels = axisLabels;
        this.bottomLabelCount = bottomLabelCount;
        this.leftLabelCount = leftLabelCount;
        this.labelRotationAngle = labelRotationAngle;
        this.drawCircles = drawCircles;
        this.hasEnoughData = hasEnoughData;
    }

    public List<List<Entry>> getEntries() {
        return entries;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getColors() {
        return colors;
    }

    public List<String> getAxisLabels() {
        return axisLabels;
    }

    public int getBottomLabelCount() {
        return bottomLabelCount;
    }

    public int getLeftLabelCount() {
        return leftLabelCount;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public boolean isHasEnoughData() {
        return hasEnoughData;
    }
}
