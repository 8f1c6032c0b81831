// Stand-in for MPAndroidChart's Legend (not served here): the colour and label of each line, under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
