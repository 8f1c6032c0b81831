/*
 * Shows summary findings about spending: the values from the Reports.SmartReport getters for
 * weekday, sub-category and Friday average, plus the list of unused categories. The screen also
 * lets the user share them. onCreate starts LoadData, which runs the getters off the main thread
 * into string fields, then fills the text views and the unused-category list on the main thread.
 * onDestroy cancels the task and closes the loading dialog so neither outlives the activity. The
 * share dialog reads the same string fields, and its image option uses the screenshot saved just
 * before the dialog opens.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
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
import com.prirevo.dakhlokharj.ui.adapters.UnusedCategoriesAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class SmartReportAct extends BaseAct {

    @BindView(R.id.smart_report_activity_recycler)
    RecyclerView smartReportList;

    @BindView(R.id.unused_items_group)
    Group unusedItemsGroup;

    @BindView(R.id.smart_report_layout)
    ConstraintLayout smartReportLayout;
    @BindView(R.id.smart_report_activity_categorys_without_use_textview)
    TextView smartReportUnusedItemCount;
    @BindView(R.id.smart_report_activity_most_expensive_day_textview)
    TextView mostExpensiveDay;
    @BindView(R.id.smart_report_activity_most_expensive_category_textview)
    TextView mostExpensiveCategory;
    @BindView(R.id.smart_report_activity_average_expenses_in_fridays_textview)
    TextView fridaysAverage;

    private Dialog loadingDialog;
    /**
     * Kept so onDestroy can cancel the task that is still running.
     */
    private LoadData loadData;
    private Reports.SmartReport smartReport;
    private ArrayList<ArrayList<String>> smartReportItems;
    /**
     * unusedItemsCount starts at "0" so the shared text still has a count when no unused category
     * exists. The other three strings stay null until LoadData finishes.
     */
    private String unusedItemsCount = "0", mostExpensiveDayOfWeek, mostExpensiveCategories, fridaysAverageExpense;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_smart_report);
        ButterKnife.bind(this);

        loadingDialog = DialogUtils.loading(this);

        smartReportList.setLayoutManager(new LinearLayoutManager(this));

        fridaysAverage.setTypeface(Dakhlokharj.amountTypeFace(this));
        loadData = new LoadData();
        loadData.execute();


    }

    @Override
    protected void onDestroy() {
        if (loadData != null) {
            // cancel(false) does not interrupt doInBackground. It makes AsyncTask skip
            // onPostExecute, so no views or dialogs are touched after the activity is gone.
            loadData.cancel(false);
        }
        // Only dismissed if it is still showing, for example when the user leaves before loading
        // ends. A dialog left open when its activity is destroyed leaks its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.activity_smart_report_unused_category, R.id.smart_report_activity_share_layout})
    void onClick(View view) {
        switch (view.getId()) {
            // Toggles the unused-category group: GONE or INVISIBLE becomes VISIBLE, and VISIBLE
            // becomes GONE.
            case R.id.activity_smart_report_unused_category:

                if (unusedItemsGroup.getVisibility() != View.VISIBLE) {
                    unusedItemsGroup.setVisibility(View.VISIBLE);
                } else {
                    unusedItemsGroup.setVisibility(View.GONE);
                }

                break;
            case R.id.smart_report_activity_share_layout:
                // The layout is saved as an image before the dialog appears, so the shared picture
                // does not include the dialog.
                AppModules.takeScreenShot(this, smartReportLayout, EnumsAndConstants.SmartReportScreenShot);
                Dialog shareReportDialog = shareReportDialog(this);
                shareReportDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                shareReportDialog.show();

                break;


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
            // SmartReport is built and queried here so its work stays off the main thread. The
            // results go into fields that onPostExecute and the share text read later.
            smartReport = new Reports.SmartReport(SmartReportAct.this);
            smartReportItems = smartReport.getUnusedCategories();
            mostExpensiveDayOfWeek = smartReport.getMostUsedDay();
            mostExpensiveCategories = smartReport.getMostExpensiveSubCategory();
            fridaysAverageExpense = smartReport.getFridaysAverageExpense();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mostExpensiveDay.setText(mostExpensiveDayOfWeek);
            mostExpensiveCategory.setText(mostExpensiveCategories);
            fridaysAverage.setText(fridaysAverageExpense);
            // With no unused categories no adapter is set, and the count view and unusedItemsCount
            // keep their zero.
            if (smartReportItems.size() > 0) {
                UnusedCategoriesAdapter unusedCategoriesAdapter = new UnusedCategoriesAdapter(SmartReportAct.this, smartReportItems);
                smartReportList.setAdapter(unusedCategoriesAdapter);
                // The count is kept as a plain number string for the share text, which converts it
                // itself. For example, 3 unused categories store "3", and the view shows it
                // through toPersianDigit.
                unusedItemsCount = String.valueOf(smartReportItems.size());
                smartReportUnusedItemCount.setText(X_LanguageHelper.toPersianDigit(String.valueOf(smartReportItems.size())));

            }

            loadingDialog.dismiss();

        }
    }

    /**
     * Builds a new dialog on every call. One listener serves the image, text and cancel buttons by
     * comparing the clicked view with each.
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

                X_Utils.Companion.shareImage(context, AppModules.getScreenShotPath(EnumsAndConstants.SmartReportScreenShot));
                popUp.dismiss();
            }

            if (v.equals(share_text)) {

                // Four labelled lines from the values LoadData stored, then a footer after a blank
                // line. The count line falls back to the initial "0" when the list was empty.
                String text = "";
                text += getResources().getString(R.string.report_item_activity_most_expensive_weekday) + " " + mostExpensiveDayOfWeek+"\n";
                text += getResources().getString(R.string.report_item_activity_most_expensive_category) + " " + mostExpensiveCategories+ "\n";
                text += getResources().getString(R.string.report_item_activity_average_spending_fridays) + " " + fridaysAverageExpense+ "\n";
                text += getResources().getString(R.string.report_item_activity_unused_categories) + " " + X_LanguageHelper.toPersianDigit(unusedItemsCount)+" " + getResources().getString(R.string.report_item_activity_case);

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
