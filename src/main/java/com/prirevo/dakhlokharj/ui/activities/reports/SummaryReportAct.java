/*
 * Shows total expenses and incomes for today, this week, the last 10 days, this month and this
 * year, with Persian-calendar date labels, and lets the user share the summary as a screenshot or
 * as text. onCreate binds the views, applies the amount typeface, creates the loading dialog and
 * starts LoadData. LoadData builds a Reports.Summary off the UI thread, then fills the views and
 * the string fields in onPostExecute. Those string fields are state shared with shareReportDialog,
 * which reads them later to build the shared text. The image option depends on the screenshot that
 * onClick saves just before it opens the dialog.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

public class SummaryReportAct extends BaseAct {

    /**
     * Created in onCreate before LoadData starts; LoadData shows it in onPreExecute and dismisses
     * it at the end of onPostExecute.
     */
    private Dialog loadingDialog;

    /**
     * Written in doInBackground and read only in onPostExecute, which AsyncTask runs after the
     * background step has returned.
     */
    private Reports.Summary summary;

    /**
     * Formatted totals copied out of summary in onPostExecute. They feed both the text views and
     * the shared text, and they stay null until loading has finished.
     */
    private String todayExpensesAmountStr, todayIncomesAmountStr, thisWeekExpensesStr, thisWeekIncomesStr
            , thisMonthExpensesStr, thisMonthIncomesStr, thisYearExpensesStr, thisYearIncomesStr
            , last10DaysExpenses, last10DaysIncomes;

    @BindView(R.id.summary_report_activity_today_expense_amount_text_view)
    TextView todayExpenseAmount;
    @BindView(R.id.summary_report_activity_today_income_amount_text_view)
    TextView todayIncomeAmount;
    @BindView(R.id.summary_report_activity_today_date_text_view)
    TextView todayDate;

    @BindView(R.id.summary_report_activity_this_week_expense_amount_text_view)
    TextView currentWeekExpenseAmount;
    @BindView(R.id.summary_report_activity_this_week_income_amount_text_view)
    TextView currentWeekIncomeAmount;

    @BindView(R.id.summary_report_activity_last_10_days_expense_amount_text_view)
    TextView past10DaysExpenseAmount;
    @BindView(R.id.summary_report_activity_last_10_days_income_amount_text_view)
    TextView past10DaysIncomeAmount;

    @BindView(R.id.summary_report_activity_this_month_month_name_text_view)
    TextView currentMonth;
    @BindView(R.id.summary_report_activity_this_month_expense_amount_text_view)
    TextView currentMonthExpenseAmount;
    @BindView(R.id.summary_report_activity_this_month_income_amount_text_view)
    TextView currentMonthIncomeAmount;

    @BindView(R.id.summary_report_activity_this_year_text_view)
    TextView currentYear;
    @BindView(R.id.summary_report_activity_this_year_expense_amount_text_view)
    TextView currentYearExpenseAmount;
    @BindView(R.id.summary_report_activity_this_year_income_amount_text_view)
    TextView currentYearIncomeAmount;

    @BindView(R.id.summary_report_activity_layout)
    ConstraintLayout summaryReportLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_summary_report);
        // Must come before setTypeFace and LoadData, because the bound TextView fields are null
        // until bind assigns them.
        ButterKnife.bind(this);
        setTypeFace();

        // The dialog has to exist before execute is called, since onPreExecute shows it straight
        // away.
        loadingDialog = DialogUtils.loading(this);
        new LoadData().execute();
    }

    @OnClick(R.id.summary_report_activity_share_layout)
    void onClick(View view) {
        if (view.getId() == R.id.summary_report_activity_share_layout) {
            // The screenshot is saved under the SummaryReportScreenShot key first, so the dialog's
            // image option can find the file later through getScreenShotPath with the same key.
            AppModules.takeScreenShot(this, summaryReportLayout, EnumsAndConstants.SummaryReportScreenShot);
            Dialog dialog = shareReportDialog(this);
            dialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
            dialog.show();
        }
    }

    /**
     * Only the ten amount views get the amount typeface; todayDate, currentMonth and currentYear
     * keep the font set by the layout.
     */
    private void setTypeFace() {
        Typeface typeface = Dakhlokharj.amountTypeFace(this);
        todayExpenseAmount.setTypeface(typeface);
        todayIncomeAmount.setTypeface(typeface);
        currentWeekExpenseAmount.setTypeface(typeface);
        currentWeekIncomeAmount.setTypeface(typeface);
        past10DaysExpenseAmount.setTypeface(typeface);
        past10DaysIncomeAmount.setTypeface(typeface);
        currentMonthExpenseAmount.setTypeface(typeface);
        currentMonthIncomeAmount.setTypeface(typeface);
        currentYearExpenseAmount.setTypeface(typeface);
        currentYearIncomeAmount.setTypeface(typeface);
    }

    private Dialog shareReportDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_report_share);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ConstraintLayout shareImageLayout = (ConstraintLayout) dialog.findViewById(R.id.pop_report_share_img);
        ConstraintLayout shareTextLayout = (ConstraintLayout) dialog.findViewById(R.id.pop_report_share_text);
        ConstraintLayout cancelLayout = (ConstraintLayout) dialog.findViewById(R.id.pop_report_share_cancel);

        AppCompatImageView shareImageImageView = (AppCompatImageView) dialog.findViewById(R.id.pop_report_share_ic1);
        AppCompatImageView shareTextImageView = (AppCompatImageView) dialog.findViewById(R.id.pop_report_share_ic2);

        shareImageImageView.setImageResource(AppModules.convertIconFromString(this, "fa_picture_o"));
        shareTextImageView.setImageResource(AppModules.convertIconFromString(this, "fa_file_text"));

        // One listener serves all three layouts. It picks the action by comparing the clicked view
        // with each layout, and every branch ends by dismissing the dialog.
        View.OnClickListener onClickListener = v -> {
            if (v.equals(shareImageLayout)) {
                X_Utils.Companion.shareImage(context, AppModules.getScreenShotPath(EnumsAndConstants.SummaryReportScreenShot));
                dialog.dismiss();
            }
            if (v.equals(shareTextLayout)) {
                // Builds five numbered sections whose numbers are converted to Persian digits.
                // Each section has a label line followed by a cost line and an income line, both
                // indented by eight spaces. For example, section one is "۱ <today label>", then "
                // <cost label> <todayExpensesAmountStr>". A blank line and a closing string end
                // the text. If an amount field is still null, Java string concatenation writes it
                // as the word null.
                String shareText1 = ""
                        .concat(X_LanguageHelper.toPersianDigit(String.valueOf(1)) + " " + getResources().getString(R.string.report_item_activity_today) + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_cost) + " " + todayExpensesAmountStr  + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_income) + " " + todayIncomesAmountStr + "\n")
                        .concat(X_LanguageHelper.toPersianDigit(String.valueOf(2)) + " " + getResources().getString(R.string.report_item_activity_week) + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_cost) + " " + thisWeekExpensesStr   + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_income) + " " + thisWeekIncomesStr  + "\n")
                        .concat(X_LanguageHelper.toPersianDigit(String.valueOf(3)) + " " + getResources().getString(R.string.report_item_activity_10_day) + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_cost) + " " + last10DaysExpenses  + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_income) + " " + last10DaysIncomes  + "\n")
                        .concat(X_LanguageHelper.toPersianDigit(String.valueOf(4)) + " " + getResources().getString(R.string.report_item_activity_this_month) + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_cost) + " " + thisMonthExpensesStr  + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_income) + " " + thisMonthIncomesStr  + "\n")
                        .concat(X_LanguageHelper.toPersianDigit(String.valueOf(5)) + " " + getResources().getString(R.string.report_item_activity_this_year) + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_cost) + " " + thisYearExpensesStr  + "\n")
                        .concat("        " + getResources().getString(R.string.report_item_activity_income) + " " + thisYearIncomesStr + "\n\n")
                        .concat(getResources().getString(R.string.report_item_activity_report_from_dakhlokharj));
                X_Utils.shareText(this, shareText1);
                dialog.dismiss();
            }
            if (v.equals(cancelLayout)) {
                dialog.dismiss();
            }
        };

        shareImageLayout.setOnClickListener(onClickListener);
        shareTextLayout.setOnClickListener(onClickListener);
        cancelLayout.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * An inner, non-static class, so its callbacks write the activity's fields and views directly.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only this construction runs off the UI thread; the getters below are called in
            // onPostExecute on the UI thread.
            summary = new Reports.Summary();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A single PersianDate instance is reused, so the day, month and year labels all come
            // from the same moment.
            PersianDate persianDate = new PersianDate();


            todayExpensesAmountStr = summary.getTodayTotalExpenses();
            todayIncomesAmountStr = summary.getTodayTotalIncomes();

            todayExpenseAmount.setText(todayExpensesAmountStr);
            todayIncomeAmount.setText(todayIncomesAmountStr);
            // The pattern "d F Y" gives the full date, and toPersianDigit then converts its digits
            // to Persian.
            todayDate.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("d F Y").format(persianDate)));

            thisWeekExpensesStr = summary.getThisWeekTotalExpenses();
            thisWeekIncomesStr = summary.getThisWeekTotalIncomes();
            currentWeekExpenseAmount.setText(thisWeekExpensesStr);
            currentWeekIncomeAmount.setText(thisWeekIncomesStr);

            last10DaysExpenses = summary.getLast10DaysTotalExpenses();
            last10DaysIncomes = summary.getLast10DaysTotalIncomes();
            past10DaysExpenseAmount.setText(last10DaysExpenses);
            past10DaysIncomeAmount.setText(last10DaysIncomes);

            thisMonthExpensesStr = summary.getThisMonthTotalExpenses();
            thisMonthIncomesStr = summary.getThisMonthTotalIncomes();
            currentMonthExpenseAmount.setText(thisMonthExpensesStr);
            currentMonthIncomeAmount.setText(thisMonthIncomesStr);
            // Unlike the full date and the year, this label is not passed through toPersianDigit.
            currentMonth.setText(new PersianDateFormat("F").format(persianDate));

            thisYearExpensesStr = summary.getThisYearTotalExpenses();
            thisYearIncomesStr = summary.getThisYearTotalIncomes();
            currentYearExpenseAmount.setText(thisYearExpensesStr);
            currentYearIncomeAmount.setText(thisYearIncomesStr);
            currentYear.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y").format(persianDate)));

            // Dismissed last, so the loading dialog stays up until every view has been filled.
            loadingDialog.dismiss();
        }
    }
}
