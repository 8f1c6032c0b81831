/*
 * Builds a line chart from a ChartConfig when the fragment's view is created. Each entry list
 * becomes one data set, paired by index with a label and a color. The x axis shows either calendar
 * text from timestamps or supplied labels, and the left axis shows formatted amounts. In limited
 * mode an overlay covers the chart and opens the payment screen when tapped. Otherwise the chart
 * animates in onStart.
 */
package com.prirevo.dakhlokharj.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.ChartConfig;
import com.prirevo.dakhlokharj.model.ChartDataSet;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;
import java.util.List;

public class ChartFrg extends Fragment {

    private Context context;
    private ChartConfig chartConfig;
    private LineChart lineChart;
    /**
     * Defaults to true, so a fragment made with the no-argument constructor shows the overlay.
     */
    private boolean isLimited = true;

    /**
     * Leaves chartConfig null, so onCreateView returns the layout without configuring the chart.
     */
    public ChartFrg() {
    }

    public boolean isLimited() {
        return isLimited;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public ChartFrg(ChartConfig chartConfig, boolean isLimited) {
        this.chartConfig = chartConfig;
        this.isLimited = isLimited;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_chart, container, false);
        // On this early return lineChart stays null, which is why onStart checks it before
        // animating.
        if (chartConfig == null)
            return rootView;

        ConstraintLayout layout = rootView.findViewById(R.id.frg_chart_widget_limited_frg_root_view);
        ConstraintLayout hasNotDataLayout = rootView.findViewById(R.id.frg_chart_has_not_data_textview);
        lineChart = rootView.findViewById(R.id.chart);

        lineChart.getXAxis().setDrawGridLines(true);
        lineChart.getXAxis().setGridColor(Color.parseColor("#E2E2E2"));

        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisLeft().setGridColor(Color.parseColor("#E2E2E2"));

        lineChart.getAxisRight().setDrawGridLines(false);

        lineChart.setBackgroundColor(Color.TRANSPARENT);

        lineChart.getXAxis().setLabelRotationAngle(chartConfig.getLabelRotationAngle());
        // Passing true forces exactly this many x labels, spaced evenly rather than placed on data
        // points.
        lineChart.getXAxis().setLabelCount(chartConfig.getBottomLabelCount(), true);
        // The negative extra offset reduces the chart's bottom padding.
        lineChart.setExtraBottomOffset(-15f);

        lineChart.getLegend().setYOffset(10f);
        lineChart.setExtraLeftOffset(12);
        lineChart.setExtraRightOffset(10);

        List<ILineDataSet> dataSets = new ArrayList<>();

        // The labels and colors lists are indexed with each entries index. Each must hold at least
        // as many items as entries, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < chartConfig.getEntries().size(); i++) {
            dataSets.add(new ChartDataSet(chartConfig.getEntries().get(i), chartConfig.getLabels().get(i), chartConfig.getColors().get(i), chartConfig.isDrawCircles()));
        }

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        // With no axis labels, each x value is read as a millisecond timestamp and formatted with
        // the pattern "Fy". Otherwise it is truncated to an int index into the labels: 2.7 gives
        // label 2, shown in Persian digits.
        lineChart.getXAxis().setValueFormatter((value, axis) -> {
            if (chartConfig.getAxisLabels() == null) {
                PersianDate persianDate = new PersianDate((long) value);
                return new PersianDateFormat("Fy").format(persianDate);
            } else {
                return X_LanguageHelper.toPersianDigit(chartConfig.getAxisLabels().get((int) value));
            }
        });
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.getAxisLeft().setDrawLabels(true);
        lineChart.getAxisLeft().setValueFormatter((value, axis) -> Dakhlokharj.getFormattedPrice((double) value, X_CurrencyManager.CurrencyForm.Full));

        // The right axis has its labels replaced by two spaces and its line hidden, so only the
        // left axis shows amounts.
        lineChart.getAxisRight().setValueFormatter((value, axis) -> "  ");
        lineChart.getAxisRight().setDrawAxisLine(false);

        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        // The left axis starts at 0, so values below zero fall outside the drawn area.
        lineChart.getAxisLeft().setAxisMinimum(0);

        lineChart.setDoubleTapToZoomEnabled(false);

        Description description = lineChart.getDescription();
        description.setText("");

        LineData data = lineChart.getData();
        data.setValueTextColor(Color.parseColor("#626262"));

        Typeface typeface = Dakhlokharj.amountTypeFace(context);

        lineChart.getAxisLeft().setTypeface(typeface);
        lineChart.getAxisLeft().setTextSize(9);

        lineChart.getXAxis().setTypeface(typeface);
        lineChart.getXAxis().setTextSize(9);

        lineChart.getLegend().setTypeface(typeface);
        lineChart.getLegend().setTextSize(9);

        // Passing false lets the library round this label count instead of forcing it.
        lineChart.getAxisLeft().setLabelCount(chartConfig.getLeftLabelCount(), false);

        // The cast assumes the fragment is attached to MainAct. Any other host throws
        // ClassCastException on tap.
        layout.setOnClickListener(v -> Dakhlokharj.showPayment(getActivity(), ((MainAct) context)));

        // The no-data banner is only changed in unlimited mode. In limited mode it keeps its
        // layout default under the overlay.
        if (isLimited()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            hasNotDataLayout.setVisibility(chartConfig.isHasEnoughData() ? View.GONE : View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs only in unlimited mode after a chart was configured. The 1500 ms x and y animations
        // both start here and run together.
        if (!isLimited() && lineChart != null) {
            lineChart.animate();
            lineChart.animateX(1500);
            lineChart.animateY(1500);
        }
    }
}
