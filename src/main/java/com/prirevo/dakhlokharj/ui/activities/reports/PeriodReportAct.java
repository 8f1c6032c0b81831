/*
 * Shows every transaction in a list, optionally narrowed to a date range, and lets the user share
 * the report as a screenshot or as text. LoadData pulls all transactions off the main thread into
 * periodArray. A range picked in PeriodReportSearchAct comes back through onActivityResult, which
 * relabels the search bar and runs FilterData over periodArray into filteredArray. Both tasks end
 * in initAdapter, the one place that swaps the list on screen and updates shownArray, which the
 * text share reads. The range lives in PeriodReportSearchAct's static fromDateTimeStamp and
 * toDateTimeStamp: FilterData and handleSearchContainer read them, and the cancel path resets them
 * to 0.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.activities.PeriodReportSearchAct;
import com.prirevo.dakhlokharj.ui.adapters.PeriodReportAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class PeriodReportAct extends BaseAct {

    @BindView(R.id.activity_period_report_search_layout)
    ConstraintLayout search;
    @BindView(R.id.activity_period_report_empty_container)
    ConstraintLayout emptyContainer;
    @BindView(R.id.activity_period_report_share_layout)
    ConstraintLayout shareLayout;
    @BindView(R.id.activity_period_report_search_text_view)
    TextView periodSearchTextView;
    @BindView(R.id.activity_period_report_search_image)
    ImageView periodSearchImageView;
    @BindView(R.id.activity_period_report_remove_image)
    ImageView periodSearchRemoveImageView;
    @BindView(R.id.activity_period_report_list_view)
    RecyclerView periodReportListView;
    @BindView(R.id.activity_period_report_layout)
    ConstraintLayout periodReportLayout;


    /**
     * Created when the first non-empty list is shown and reused after that; initAdapter swaps its
     * list rather than building a new adapter.
     */
    private PeriodReportAdapter periodReportAdapter;
    /**
     * Built in onCreate before LoadData runs, because both tasks show it in onPreExecute and
     * dismiss it in onPostExecute.
     */
    private Dialog loadingDialog;

    /**
     * Request code for PeriodReportSearchAct. onActivityResult ignores results under any other
     * code, and the remove icon reuses it to replay a cancelled search.
     */
    public final int PERIOD_RESULT = 2;

    /**
     * Full list, replaced on each LoadData run. filteredArray is replaced by a new list on each
     * filter run.
     */
    private ArrayList<Transaction> periodArray = new ArrayList<>();
    private ArrayList<Transaction> filteredArray = new ArrayList<>();
    /** The list on screen (periodArray or filteredArray), which the text share uses. */
    private ArrayList<Transaction> shownArray = periodArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_period_report);
        // setContentView must come before ButterKnife.bind, which looks up the bound views in the
        // inflated layout.
        ButterKnife.bind(this);

        periodReportListView.setLayoutManager(new LinearLayoutManager(this));

        // Shown here and again by LoadData.onPreExecute; LoadData.onPostExecute dismisses it once
        // the full list is on screen.
        loadingDialog = DialogUtils.loading(this);
        loadingDialog.show();

        new LoadData().execute();
    }

    /**
     * One handler serves the three clickable views and tells them apart by view id.
     */
    @OnClick({R.id.activity_period_report_share_layout, R.id.activity_period_report_search_layout, R.id.activity_period_report_remove_image})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_period_report_share_layout) {
            // The screenshot is saved under PeriodReportScreenShot before the dialog opens, and
            // the dialog's image option later shares the file at getScreenShotPath for the same
            // key.
            AppModules.takeScreenShot(this, periodReportLayout, EnumsAndConstants.PeriodReportScreenShot);
            Dialog shareReportDialog = shareReportDialog(this);
            shareReportDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
            shareReportDialog.show();
        } else if (id == R.id.activity_period_report_search_layout) {
            // The outcome arrives in onActivityResult under PERIOD_RESULT.
            startActivityForResult(new Intent(this, PeriodReportSearchAct.class), PERIOD_RESULT);
        } else if (id == R.id.activity_period_report_remove_image) {
            // Clearing the range takes the same path as a cancelled search: both statics reset to
            // 0, the bar shows the search prompt again and the full periodArray is redisplayed.
            onActivityResult(PERIOD_RESULT, RESULT_CANCELED, null);
        }
    }

    /**
     * Builds the share chooser with image, text and cancel rows. One listener serves all three
     * rows, matching the clicked view by identity, and each choice dismisses the dialog.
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
                X_Utils.Companion.shareImage(ctx, AppModules.getScreenShotPath(EnumsAndConstants.PeriodReportScreenShot));
                dialog.dismiss();
            }
            // The text is built from the list on screen, filtered or not.
            if (v.equals(textLayout)) {
                // Each transaction gives three lines: "- " plus its group name, its date as Y/m/d
                // H:i in Persian digits, and its short-form amount. The last amount has no
                // trailing newline. Items A and B give "- A", date, amount, "- B", date, amount,
                // then a blank line and the footer string.
                String shareTxt = "";
                for (int i = 0; i < shownArray.size(); i++) {
                    shareTxt = shareTxt.concat("- " + shownArray.get(i).getGroupDetail().getLsdName() + "\n");
                    // getTrnDate goes through String.valueOf and Long.parseLong, so a value that
                    // is not a whole number throws NumberFormatException here.
                    shareTxt = shareTxt.concat(X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d H:i")
                            .format(new PersianDate(Long.valueOf(Long.parseLong(String.valueOf(shownArray.get(i).getTrnDate()))))) + "\n"));
                    if (i + 1 != shownArray.size()) {
                        shareTxt = shareTxt.concat(Dakhlokharj.getFormattedPrice(shownArray.get(i).getTrnAmount(), X_CurrencyManager.CurrencyForm.Short) + "\n");
                    } else {
                        shareTxt = shareTxt.concat(Dakhlokharj.getFormattedPrice(shownArray.get(i).getTrnAmount(), X_CurrencyManager.CurrencyForm.Short));
                    }
                }
                // On an empty shownArray the loop adds nothing, so the text is only the two
                // newlines and the footer.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERIOD_RESULT) {
            // The label is drawn from the statics first and FilterData runs after it; the previous
            // list stays on screen until FilterData's onPostExecute.
            if (resultCode == RESULT_OK) {
                //Handle visible search container
                handleSearchContainer(true);
                //Loading filtered data from our array list
                new FilterData().execute();
            } else if (resultCode == RESULT_CANCELED) {
                // Zeroing both ends means no range, and handleSearchContainer leaves out any end
                // that is 0.
                PeriodReportSearchAct.fromDateTimeStamp = 0;
                PeriodReportSearchAct.toDateTimeStamp = 0;
                //Handle not visible search container
                handleSearchContainer(false);
                // The full list goes back on screen directly, with no reload, because periodArray
                // still holds what LoadData fetched.
                initAdapter(periodArray);
            }
        }
    }

    /**
     * Only onCreate starts this task, so every later filter works on the snapshot it fetched.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Loading all transactions
            periodArray = Transaction.getAll();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            initAdapter(periodArray);
            loadingDialog.dismiss();
        }
    }

    /**
     * Keeps transactions with fromDateTimeStamp <= trnDate <= toDateTimeStamp, with both ends
     * inclusive; a to of 0 (unset) is open. With from 1000 and to 2000, dates 1000 and 2000 are
     * kept and 2001 is dropped.
     */
    class FilterData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new list per search keeps the one the adapter is showing untouched until
            // onPostExecute.
            filteredArray = new ArrayList<>();
            // Kept items stay in periodArray's order.
            for (int i = 0; i < periodArray.size(); i++) {
                Transaction temp = periodArray.get(i);
                // A from of 0 excludes no non-negative date, so a search with only an end date
                // keeps everything up to that end.
                if (Long.valueOf(temp.getTrnDate()) >= PeriodReportSearchAct.fromDateTimeStamp)
                    if (PeriodReportSearchAct.toDateTimeStamp == 0 || PeriodReportSearchAct.toDateTimeStamp >= Long.valueOf(temp.getTrnDate()))
                        filteredArray.add(temp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            initAdapter(filteredArray);
            loadingDialog.dismiss();
        }
    }

    /**
     * True shows the active range as the bar's label in gray, shows the remove icon and hides the
     * search icon. False restores the search prompt in linkColor, shows the search icon and makes
     * the remove icon INVISIBLE, so it keeps its space.
     */
    private void handleSearchContainer(boolean visibility) {
        if (visibility) {
            periodSearchImageView.setVisibility(View.GONE); //Hide search icon image view
            String periodReport = "";
            PersianDateFormat formatter = new PersianDateFormat("Y/m/d");
            //Generate period report
            if (PeriodReportSearchAct.fromDateTimeStamp != 0L) {
                periodReport = periodReport.concat(getResources().getString(R.string.report_item_activity_from_date) + " " + formatter.format(new PersianDate(PeriodReportSearchAct.fromDateTimeStamp)));
            }
            if (PeriodReportSearchAct.toDateTimeStamp != 0L) {
                periodReport = periodReport.concat(getResources().getString(R.string.report_item_activity_up_to_date) + " " + formatter.format(new PersianDate(PeriodReportSearchAct.toDateTimeStamp)));
            }
            periodSearchTextView.setText(X_LanguageHelper.toPersianDigit(periodReport));
            periodSearchTextView.setTextColor(getResources().getColor(R.color.gray));
            periodSearchRemoveImageView.setVisibility(View.VISIBLE);
        } else {
            periodSearchTextView.setText(getResources().getString(R.string.report_item_activity_search));
            periodSearchTextView.setTextColor(getResources().getColor(R.color.linkColor));
            periodSearchImageView.setVisibility(View.VISIBLE);
            periodSearchRemoveImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * shownArray is updated before the empty check, so even an empty result is what the text share
     * sees.
     */
    private void initAdapter(ArrayList<Transaction> list) {
        shownArray = list;
        //Initial Adapter
        if (list.size() == 0) {
            periodReportListView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            periodReportListView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            if (periodReportAdapter == null) {
                periodReportAdapter = new PeriodReportAdapter(this, list);
                periodReportListView.setAdapter(periodReportAdapter);
            } else {
                // The existing adapter receives the new list and is set on the list view again.
                periodReportAdapter.setTransactionArrayList(list);
                periodReportListView.setAdapter(periodReportAdapter);
            }
        }
    }
}
