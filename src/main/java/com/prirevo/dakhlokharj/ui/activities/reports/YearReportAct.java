/*
 * Shows a yearly summary screen: on creation it binds its views, sets the amount typeface, shows a
 * loading dialog and starts a background task that reads four summary strings and the chart series
 * from the yearly report. When the task finishes, those strings fill the text views, a chart
 * fragment with expense, income and budget lines is put into the container, and the dialog is
 * dismissed. Sharing first saves the chart container as a screenshot file, previews that file in a
 * dialog, then sends it through a chooser, optionally with the summary as text. The summary string
 * fields are written on the background thread and read later by onPostExecute and shareChart.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.data.Entry;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.ChartConfig;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.fragments.ChartFrg;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_LanguageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class YearReportAct extends BaseAct {
    @BindView(R.id.yearly_report_activity_fragment_container)
    FrameLayout fragmentFrame;
    @BindView(R.id.reports_activity_yearly_report_total_expenses)
    TextView totalExpenses;
    @BindView(R.id.reports_activity_yearly_report_total_incomes)
    TextView totalIncomes;
    @BindView(R.id.yearly_report_activity_daily_expense_average_textview)
    TextView averageExpense;
    @BindView(R.id.yearly_report_activity_days_number_textview)
    TextView daysWithoutExpense;

    /**
     * Set each time the share dialog is built; holds that dialog's preview image.
     */
    private ImageView chartImg;
    private Reports.YearlyReport yearlyReport;
    /**
     * Written by LoadData.doInBackground and read by onPostExecute for the text views and by
     * shareChart for the summary text.
     */
    private String totalExpensesStr, totalIncomesStr, averageExpenseStr, daysWithoutExpenseStr;
    /**
     * Shown in onCreate and again in onPreExecute, dismissed only at the end of onPostExecute.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yearly_report);

        ButterKnife.bind(this);
        setTypeFace();

        // The dialog must exist before LoadData starts, because onPreExecute shows it and
        // onPostExecute dismisses it.
        loadingDialog = DialogUtils.loading(this);
        loadingDialog.show();
        new LoadData().execute();
    }

    @OnClick(R.id.yearly_report_activity_share_layout)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.yearly_report_activity_share_layout:
                // The screenshot is saved before the dialog is built because the dialog's preview
                // and shareChart both read this same file path.
                AppModules.takeScreenShot(this, fragmentFrame, EnumsAndConstants.ChartScreenShot);
                Dialog dialog = shareYearlyReportDialog(this);
                dialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                dialog.show();
                break;
        }
    }


    private void setTypeFace() {
        Typeface typeface = Dakhlokharj.amountTypeFace(this);
        totalExpenses.setTypeface(typeface);
        averageExpense.setTypeface(typeface);
        daysWithoutExpense.setTypeface(typeface);
        totalIncomes.setTypeface(typeface);
    }


    /**
     * Builds but does not show the dialog; the caller sets its animation and shows it.
     */
    private Dialog shareYearlyReportDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_share_yearly_report);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ConstraintLayout shareImgLayout, shareImgAndSummaryLayout, cancelLayout;
        AppCompatImageView shareImgIcon, shareImgAndSummaryIcon;

        chartImg = dialog.findViewById(R.id.pop_share_yearly_report_img);
        shareImgLayout = dialog.findViewById(R.id.pop_share_yearly_report_share_img);
        shareImgAndSummaryLayout = dialog.findViewById(R.id.pop_share_yearly_report_share_img_and_summary);
        cancelLayout = dialog.findViewById(R.id.pop_share_yearly_report_cancel);

        shareImgIcon = dialog.findViewById(R.id.pop_share_yearly_report_share_img_ic);
        shareImgAndSummaryIcon = dialog.findViewById(R.id.pop_share_yearly_report_share_img_and_summary_ic);

        shareImgIcon.setImageResource(AppModules.convertIconFromString(this, "fa_picture_o"));
        shareImgAndSummaryIcon.setImageResource(AppModules.convertIconFromString(this, "fa_file_text"));

        //chart image
        Drawable image = Drawable.createFromPath(AppModules.getScreenShotPath(EnumsAndConstants.ChartScreenShot));
        // Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
        // preview with no background.
        chartImg.setBackground(image);

        //Actions
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The three checks compare the clicked view with the layouts found above; both
                // share branches start the chooser before dismissing.
                if (clickedView.equals(shareImgLayout)) {
                    shareChart(false);
                    dialog.dismiss();
                }
                if (clickedView.equals(shareImgAndSummaryLayout)) {
                    shareChart(true);
                    dialog.dismiss();
                }
                if (clickedView.equals(cancelLayout)) {
                    dialog.dismiss();
                }
            }
        };

        shareImgLayout.setOnClickListener(clickListener);
        shareImgAndSummaryLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);


        return dialog;
    }


    /**
     * Sends the saved chart screenshot as a content URI; with withText true the summary lines go
     * along as EXTRA_TEXT.
     */
    public void shareChart(boolean withText) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        // The authority is the package name plus ".provider", so it must match the FileProvider
        // the app declares for this file's location.
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider",
                new File(AppModules.getScreenShotPath(EnumsAndConstants.ChartScreenShot)));
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        if (withText) {
            // Each line is a label, a space and a value, e.g. "<total expenses label>
            // <totalExpensesStr>", the average and day count followed by a unit label, then a
            // blank line and a closing line.
            String extraText = getResources().getString(R.string.report_item_activity_total_expenses) + " " + totalExpensesStr + "\n" +
                    getResources().getString(R.string.report_item_activity_total_incomes) + " " + totalIncomesStr + "\n" +
                    getResources().getString(R.string.report_item_activity_average_cost_per_day) + " " + averageExpenseStr + " " + getResources().getString(R.string.report_item_activity_in_day) + "\n" +
                    getResources().getString(R.string.report_item_activity_number_of_days_without_charge) + " " + daysWithoutExpenseStr + " " + getResources().getString(R.string.report_item_activity_day) + "\n\n" +
                    getResources().getString(R.string.report_item_activity_report_from_dakhlokharj);
            intent.putExtra(Intent.EXTRA_TEXT, extraText);
        }

        intent.setType("image/*");
        // Lets the app picked in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Any exception from starting the chooser is swallowed, so a failed share leaves the
            // screen unchanged.
            startActivity(Intent.createChooser(intent, "Share by"));
        } catch (Exception e) {
        }
    }


    /**
     * The result holds four raw lists: index 0 expenses, 1 incomes, 2 budget, 3 labels.
     */
    class LoadData extends AsyncTask<Void, Void, ArrayList<ArrayList>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected ArrayList<ArrayList> doInBackground(Void... voids) {
            // Runs off the main thread; the summary strings come from this instance, while the
            // chart lists come from the static ChartReport call.
            yearlyReport = new Reports.YearlyReport();
            totalExpensesStr = yearlyReport.getTotalExpenses();
            totalIncomesStr = yearlyReport.getTotalIncome();
            averageExpenseStr = yearlyReport.getAverageExpenseInDay();
            // Only the day count is converted with toPersianDigit; the other three strings are
            // used as the report returns them.
            daysWithoutExpenseStr = X_LanguageHelper.toPersianDigit(yearlyReport.getDaysWithoutExpense());

            return Reports.YearlyReport.ChartReport();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(ArrayList<ArrayList> items) {
            super.onPostExecute(items);
            // A screen destroyed meanwhile (a rotation, say) has its own task; this one has no
            // window or fragments left to fill.
            if (isDestroyed())
                return;
            totalExpenses.setText(totalExpensesStr);
            totalIncomes.setText(totalIncomesStr);
            averageExpense.setText(averageExpenseStr);
            daysWithoutExpense.setText(daysWithoutExpenseStr);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            // These raw lists are cast without checks; each value list must have at least
            // labels.size() items, since the loop below indexes them by label position.
            List<Float> expenseData = items.get(0);
            List<Float> incomeData = items.get(1);
            List<Float> budgetData = items.get(2);
            ArrayList<String> labels = items.get(3);

            // All four lists are reversed in place the same way, so a value still sits at the same
            // index as its label, e.g. labels [a, b, c] with expenses [1, 2, 3] become [c, b, a]
            // and [3, 2, 1].
            Collections.reverse(incomeData);
            Collections.reverse(expenseData);
            Collections.reverse(budgetData);
            Collections.reverse(labels);

            List<Entry> expenseEntries = new ArrayList<>();
            List<Entry> incomeEntries = new ArrayList<>();
            List<Entry> budgetEntries = new ArrayList<>();

            // The x value is the position after reversal, so three labels give entries at x = 0, 1
            // and 2 in each series.
            for (int i = 0; i < labels.size(); i++) {
                // The value goes through its string form and is parsed back, so any element whose
                // string parses as a float is accepted.
                expenseEntries.add(new Entry(i, Float.valueOf(String.valueOf(expenseData.get(i)))));
                incomeEntries.add(new Entry(i, Float.valueOf(String.valueOf(incomeData.get(i)))));
                budgetEntries.add(new Entry(i, Float.valueOf(String.valueOf(budgetData.get(i)))));
            }
            // True when there is at least one entry; passed as the last ChartConfig argument.
            boolean isMb = false;
            if (expenseEntries.size() > 0)
                isMb = true;

            // Colours follow the same order as the series and their names below: expense, income,
            // budget.
            ArrayList<String> colors = new ArrayList<>(Arrays.asList("#ff0000", "#00ff00", "#ff8000"));

            ChartFrg fragment = new ChartFrg(new ChartConfig(
                    new ArrayList<>(Arrays.asList(expenseEntries, incomeEntries, budgetEntries)),
                    new ArrayList<>(Arrays.asList(getResources().getString(R.string.main_activity_cost),
                            getResources().getString(R.string.main_activity_income),
                            getResources().getString(R.string.report_item_activity_budget))),
                    colors,
                    labels,
                    12,
                    4,
                    -70f,
                    false,
                    isMb), false);

            // Replace, not add, so the container holds only one chart fragment.
            // The user may have left the screen while it loaded, after its state was saved; the
            // chart is rebuilt by a recreated screen anyway, so that state may go without it.
            transaction.replace(fragmentFrame.getId(), fragment);
            transaction.commitAllowingStateLoss();

            // Reached only when the screen still exists; the early return above leaves the dialog
            // as it is.
            loadingDialog.dismiss();
        }
    }
}
