/*
 * Shows income and expense for recent months in a list and lets the user share them as a
 * screenshot or as text. onCreate binds the views and starts LoadData. LoadData shows a loading
 * dialog, fills monthReports off the main thread, then builds or refreshes the adapter on the main
 * thread and closes the dialog. The share click first saves a screenshot of reportByMonthLayout
 * under a fixed key, then opens a dialog whose image option reads that file by the same key. The
 * dialog's text option reads monthReports, so it depends on LoadData having finished.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.adapters.MonthlyReportAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class ReportByMonthAct extends BaseAct {

    @BindView(R.id.activity_report_by_month_layout)
    ConstraintLayout reportByMonthLayout;
    @BindView(R.id.activity_report_by_month_list_view)
    RecyclerView monthReportRecycler;
    @BindView(R.id.activity_report_by_month_share_layout)
    ConstraintLayout shareLayout;

    private Dialog loadingDialog;
    private MonthlyReportAdapter monthlyReportAdapter;
    /**
     * Written by doInBackground and read on the main thread by onPostExecute and by the share
     * text; null until the first load completes.
     */
    private ArrayList<Reports.MonthReport> monthReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report_by_month);
        ButterKnife.bind(this);

        // Created before LoadData starts, because onPreExecute shows it right away.
        loadingDialog = DialogUtils.loading(this);

        monthReportRecycler.setLayoutManager(new LinearLayoutManager(this));

        Reports.Monthly.recent12Months();
        new LoadData().execute();


    }

    @OnClick(R.id.activity_report_by_month_share_layout)
    void onClick(View view) {
        if (view.getId() == R.id.activity_report_by_month_share_layout) {

            // The screenshot is taken before the dialog opens, so the image that gets shared shows
            // the report layout without the dialog on top.
            AppModules.takeScreenShot(this, reportByMonthLayout, EnumsAndConstants.ReportByMonthScreenShot);
            Dialog shareReportDialog = shareReportDialog(this);
            shareReportDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
            shareReportDialog.show();

        }
    }

    class LoadData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            monthReports = (Reports.Monthly.recent12Months());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The first load creates the adapter and scrolls down; any later load reuses the same
            // adapter and only swaps its data.
            if (monthlyReportAdapter == null) {
                monthlyReportAdapter = new MonthlyReportAdapter(ReportByMonthAct.this, monthReports);
                monthReportRecycler.setAdapter(monthlyReportAdapter);
                // Scrolls to the newest row, for example position 11 when twelve months are
                // returned.
                monthReportRecycler.smoothScrollToPosition(monthReports.size() - 1);
            } else {
                monthlyReportAdapter.setDataArrayList(monthReports);
                monthReportRecycler.setAdapter(monthlyReportAdapter);

            }

            loadingDialog.dismiss();

        }
    }

    /**
     * Builds a new share dialog on every call. A single listener handles all three buttons by
     * comparing the clicked view with each one.
     */
    private Dialog shareReportDialog(Context context) {

        Dialog popUp = new Dialog(context);
        popUp.setContentView(R.layout.pop_report_share);
        popUp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ConstraintLayout share_img = popUp.findViewById(R.id.pop_report_share_img);
        ConstraintLayout share_text = popUp.findViewById(R.id.pop_report_share_text);
        ConstraintLayout cancel = popUp.findViewById(R.id.pop_report_share_cancel);
        AppCompatImageView ic_img = popUp.findViewById(R.id.pop_report_share_ic1);
        AppCompatImageView ic_txt = popUp.findViewById(R.id.pop_report_share_ic2);


        ic_img.setImageResource(AppModules.convertIconFromString(this, "fa_picture_o"));
        ic_txt.setImageResource(AppModules.convertIconFromString(this, "fa_file_text"));

        View.OnClickListener clickListener = (View v) -> {
            if (v.equals(share_img)) {

                X_Utils.Companion.shareImage(context, AppModules.getScreenShotPath(EnumsAndConstants.ReportByMonthScreenShot));
                popUp.dismiss();
            }

            if (v.equals(share_text)) {

                // Each month adds three lines: its index i + 1 and month name, both passed through
                // toPersianDigit, then indented expense and income lines. Twelve months give 36
                // lines before the footer.
                String text = "";
                for (int i = 0; i < monthReports.size(); i++) {
                    text += X_LanguageHelper.toPersianDigit(String.valueOf(i + 1)) + " -  " + X_LanguageHelper.toPersianDigit(monthReports.get(i).month) + "\n";
                    text += "     " + getResources().getString(R.string.report_item_activity_cost) + "  " + monthReports.get(i).expense + "\n";
                    text += "     " + getResources().getString(R.string.report_item_activity_income)+ "  " + monthReports.get(i).income+ "\n";


                }
                // The footer is added once, after all months, following a blank line.
                text += "\n\n" + getResources().getString(R.string.report_item_activity_report_from_dakhlokharj);

                X_Utils.shareText(this, text);
                popUp.dismiss();
            }
            if (v.equals(cancel)) {
                popUp.dismiss();
            }


        };


        share_img.setOnClickListener(clickListener);

        share_text.setOnClickListener(clickListener);

        cancel.setOnClickListener(clickListener);

        return popUp;
    }


}
