/*
 * Shows a payee report made of a report fragment, a search prompt and a two-line summary of the
 * active filter. The filter comes back from PayeeReportSearchAct as a ReturnedItem through
 * onActivityResult. That method fills the summary, fetches the payee rows and rebuilds the
 * fragment with the item, and the clear icon reuses it with RESULT_CANCELED to reset everything. A
 * loading dialog shown in onCreate is dismissed by updateList after the first fragment build, and
 * onDestroy drops the handler's pending work. Sharing takes a screenshot of the fragment container
 * and shares it.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.activities.PayeeReportSearchAct;
import com.prirevo.dakhlokharj.ui.activities.PayeeReportSearchAct.ReturnedItem;
import com.prirevo.dakhlokharj.ui.fragments.PayeeReportFrg;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class PayeeReportAct extends BaseAct {

    private Handler handler = new Handler();
    /**
     * Request code for the search screen; onActivityResult ignores results that carry any other
     * code.
     */
    public final int PAYEE_RESULT = 1;

    @BindView(R.id.payee_report_activity_fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.payee_report_activity_search_text_layout)
    ConstraintLayout searchTemp;
    @BindView(R.id.activity_report_payee_description_layout)
    LinearLayout descriptionLayout;
    @BindView(R.id.activity_report_payee_description1)
    TextView description1;
    @BindView(R.id.activity_report_payee_description2)
    TextView description2;
    @BindView(R.id.payee_report_activity_clear_img)
    ImageView clearImageView;
    /**
     * The current filter, or null when none is set; it goes to the search screen and to each new
     * fragment.
     */
    private ReturnedItem returnedItem;
    private Dialog loadingDialog;
    private ArrayList<ArrayList<String>> payeeReportItems;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYEE_RESULT) {
            if (resultCode == RESULT_OK) {
                // Only the RESULT_OK path reads data, so a caller passing null data must use
                // another result code, as the clear icon does.
                returnedItem = data.getParcelableExtra("data");
                if (returnedItem != null && returnedItem.payeeName != null) {
                    searchTemp.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.VISIBLE);
                    PersianDateFormat persianDateFormat = new PersianDateFormat("Y/m/d");
                    String desc = getResources().getString(R.string.report_item_activity_report) + " ";

                    // A zero date means that end of the range is unset and is left out of the
                    // text; with only dateTo set, the line is the report label plus the up-to
                    // date.
                    if (returnedItem.dateFrom != 0)
                        desc = desc.concat(" " + getResources().getString(R.string.report_item_activity_from_date) + " " + persianDateFormat.format(new PersianDate(returnedItem.dateFrom)) + " ");
                    if (returnedItem.dateTo != 0)
                        desc = desc.concat(" " + getResources().getString(R.string.report_item_activity_up_to_date) + " " + persianDateFormat.format(new PersianDate(returnedItem.dateTo)) + " ");

                    String desc2 = "";
                    // At most one of the three type labels is added; with neither flag set, the
                    // second line starts with the "for" label and the payee name.
                    if (returnedItem.isIncome && !returnedItem.isExpense)
                        desc2 = desc2.concat(getResources().getString(R.string.report_item_activity_incomes) + " ");
                    if (returnedItem.isExpense && !returnedItem.isIncome)
                        desc2 = desc2.concat(getResources().getString(R.string.report_item_activity_payments) + " ");

                    if (returnedItem.isIncome && returnedItem.isExpense)
                        desc2 = desc2.concat(getResources().getString(R.string.report_item_activity_payments_and_incomes) + " ");

                    desc2 = desc2.concat(" " + getResources().getString(R.string.report_item_activity_for) + " " + returnedItem.payeeName);
                    // 0 = both (or none), 1 = expense only, 2 = income only
                    int IO_Type = 0;
                    IO_Type = returnedItem.isExpense ? 1 : IO_Type;
                    IO_Type = returnedItem.isIncome ? 2 : IO_Type;
                    // This check must come last: with both flags set, the line above has already
                    // set 2, and this resets it to 0.
                    IO_Type = returnedItem.isExpense && returnedItem.isIncome ? 0 : IO_Type;


                    payeeReportItems = Reports.ReportPayee.byPayee(returnedItem.payeeId, returnedItem.dateFrom, returnedItem.dateTo, IO_Type);

                    // Digits, including those in the dates, are converted to Persian digits for
                    // display.
                    description1.setText(X_LanguageHelper.toPersianDigit(desc));
                    description2.setText(X_LanguageHelper.toPersianDigit(desc2));

                    clearImageView.setVisibility(View.VISIBLE);

                }

            } else if (resultCode == RESULT_CANCELED) {
                searchTemp.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.GONE);
                clearImageView.setVisibility(View.GONE);
                returnedItem = null;
            }

            // Any result under this request code rebuilds the fragment with the current item: the
            // new one after OK, or null after a cancel.
            initFragment(returnedItem);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_report_payee);

        ButterKnife.bind(this);
        // The dialog stays up until the delayed dismiss in updateList runs.
        loadingDialog = DialogUtils.loading(PayeeReportAct.this);
        loadingDialog.show();
        updateList();
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending callbacks keeps a queued fragment build or delayed dismiss from
        // running on the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.payee_report_activity_clear_img, R.id.payee_report_activity_search_layout, R.id.activity_report_payee_sharing_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.payee_report_activity_clear_img:
                // Clearing goes through the cancel branch with null data, which hides the summary,
                // shows the prompt and rebuilds the fragment with no item.
                onActivityResult(PAYEE_RESULT, RESULT_CANCELED, null);
                break;
            case R.id.activity_report_payee_sharing_layout:
                // The screenshot is saved first under the payee-report key, and the share then
                // reads the file path for that same key.
                AppModules.takeScreenShot(this, fragmentContainer, EnumsAndConstants.PayeeReportScreenShot);
                X_Utils.Companion.shareImage(this, AppModules.getScreenShotPath(EnumsAndConstants.PayeeReportScreenShot));
                break;
            case R.id.payee_report_activity_search_layout:
                Intent intent = new Intent(PayeeReportAct.this, PayeeReportSearchAct.class);
                if (returnedItem != null)
                    intent.putExtra("item", returnedItem);
                startActivityForResult(intent, PAYEE_RESULT);
                break;
        }
    }

    private void initFragment(ReturnedItem returnedItem) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PayeeReportFrg payeeReportFrg = new PayeeReportFrg(returnedItem);
        // replace drops any earlier report fragment in the container, so repeated calls leave only
        // one.
        fragmentTransaction.replace(fragmentContainer.getId(), payeeReportFrg);
        fragmentTransaction.commit();
    }

    public void updateList() {
        // The fragment is built on a later pass of the main loop instead of inside onCreate, and
        // the loading dialog is dismissed 700 ms after that build.
        Runnable initRunnable = () -> {
            initFragment(returnedItem);
            handler.postDelayed(() -> {
                loadingDialog.dismiss();
            }, 700);
        };

        Runnable postRunnable = () -> {
            handler.removeCallbacks(initRunnable);
            handler.post(initRunnable);
        };

        handler.removeCallbacks(postRunnable);
        handler.post(postRunnable);

    }
}
