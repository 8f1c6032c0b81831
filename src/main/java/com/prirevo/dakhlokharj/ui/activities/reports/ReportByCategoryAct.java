/*
 * Shows a per-category report as a list and lets the user share it as a screenshot or as numbered
 * text. LoadData fetches the rows from Reports.ReportCategory.byCategories off the main thread and
 * hands them to CategoryReportAdapter in onPostExecute. Each row is a map read by key: the text
 * share uses lstName for the label and EX for the amount. Sharing takes the screenshot first, then
 * opens a dialog whose image option shares that saved file.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.adapters.CategoryReportAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ReportByCategoryAct extends BaseAct {

    @BindView(R.id.report_by_category_activity_share_layout)
    ConstraintLayout shareLayout;
    @BindView(R.id.report_by_category_activity_list_view)
    RecyclerView categoryListView;
    @BindView(R.id.report_by_category_activity_layout)
    ConstraintLayout reportByCategoryLayout;

    /**
     * Built on the first load and reused; later loads swap its list.
     */
    private CategoryReportAdapter categoryReportAdapter;
    private Dialog loadingDialog;
    /**
     * Set only by LoadData.doInBackground. The text share reads it, so it holds rows only after a
     * load has run.
     */
    private ArrayList<HashMap<String, Object>> reportByCategoryList;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report_by_category);
        ButterKnife.bind(this);

        // Created before LoadData because LoadData's onPreExecute shows this dialog.
        loadingDialog = DialogUtils.loading(this);

        categoryListView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells RecyclerView that changes to its items don't alter the list's own size,
        // so it can skip relaying out itself.
        categoryListView.setHasFixedSize(true);

        new LoadData().execute();
    }

    /**
     * Takes the screenshot under ReportByCategoryScreenShot before opening the dialog, so the
     * image option finds the file at getScreenShotPath for that key.
     */
    @OnClick(R.id.report_by_category_activity_share_layout)
    void OnClick(View v) {
        if (v.getId() == R.id.report_by_category_activity_share_layout) {
            AppModules.takeScreenShot(this, reportByCategoryLayout, EnumsAndConstants.ReportByCategoryScreenShot);
            Dialog shareReportDialog = shareReportDialog(this);
            shareReportDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
            shareReportDialog.show();
        }
    }

    /**
     * One listener serves the image, text and cancel rows, matched by view identity, and every
     * choice dismisses the dialog.
     */
    private Dialog shareReportDialog(Context ctx) {
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.pop_report_share);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ConstraintLayout imgLayout = dialog.findViewById(R.id.pop_report_share_img);
        ConstraintLayout textLayout = dialog.findViewById(R.id.pop_report_share_text);
        ConstraintLayout cancel = dialog.findViewById(R.id.pop_report_share_cancel);

        AppCompatImageView icon1 = dialog.findViewById(R.id.pop_report_share_ic1);
        AppCompatImageView icon2 = dialog.findViewById(R.id.pop_report_share_ic2);
        icon1.setImageResource(AppModules.convertIconFromString(this, "fa_picture_o"));
        icon2.setImageResource(AppModules.convertIconFromString(this, "fa_file_text"));

        View.OnClickListener onClickListener = v -> {
            if (v.equals(imgLayout)) {
                X_Utils.Companion.shareImage(ctx, AppModules.getScreenShotPath(EnumsAndConstants.ReportByCategoryScreenShot));
                dialog.dismiss();
            }
            if (v.equals(textLayout)) {
                String shareTxt = "";
                // Rows are numbered from 1 in Persian digits. A first row with lstName Food and EX
                // "1500" gives the converted 1, " -  Food", then a line with the cost label and
                // the short-form price for 1500.
                for (int i = 0; i < reportByCategoryList.size(); i++) {
                    shareTxt = shareTxt.concat(X_LanguageHelper.toPersianDigit(String.valueOf(i + 1)) + " -  " + reportByCategoryList.get(i).get("lstName") + "\n");
                    shareTxt = shareTxt.concat(getResources().getString(R.string.report_item_activity_cost) + " " +
                            Dakhlokharj.getFormattedPrice(Double.parseDouble((String) Objects.requireNonNull(reportByCategoryList.get(i).get("EX"))), X_CurrencyManager.CurrencyForm.Short) + "\n");
                }
                // An empty list leaves only the two newlines and the footer.
                shareTxt = shareTxt.concat("\n\n" + getResources().getString(R.string.report_item_activity_report_from_dakhlokharj));
                X_Utils.shareText(this, shareTxt);
                dialog.dismiss();
            }
            if (v.equals(cancel)) {
                dialog.dismiss();
            }
        };
        imgLayout.setOnClickListener(onClickListener);
        textLayout.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        return dialog;
    }

    class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; the adapter is touched only in onPostExecute.
            reportByCategoryList = Reports.ReportCategory.byCategories();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //Initial Adapter
            if (categoryReportAdapter == null) {
                categoryReportAdapter = new CategoryReportAdapter(ReportByCategoryAct.this, reportByCategoryList);
            } else {
                categoryReportAdapter.setArrayList(reportByCategoryList);
            }
            categoryListView.setAdapter(categoryReportAdapter);
            // Dismissed only after the adapter is attached.
            loadingDialog.dismiss();
        }
    }
}
