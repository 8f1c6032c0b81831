/*
 * Shows one month of either expense or income transactions, with the month's total, month
 * navigation, a display-mode toggle, multi-select deletion and a PDF export of that month. The
 * "Type" intent extra picks which kind. onCreate fixes that type and reads the stored filter.
 * onResume, month navigation, the filter toggle and deletion all call initFragment, which
 * recomputes the month interval from the offset monthValue, refreshes the header date and footer
 * total, and swaps in a new TransactionFrg. The fragment reports back through onCheck, which
 * decides whether the filter icon shows, and through call, which recomputes the footer after its
 * adapter removes items.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.adapters.TransactionAdapter;
import com.prirevo.dakhlokharj.ui.fragments.TransactionFrg;
import com.prirevo.dakhlokharj.ui.pdf.PdfGenerator;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the fragment's availability callback and the adapter's removal callback, so both can
 * update this screen's filter icon and footer total.
 */
public class TransactionListAct extends BaseAct implements TransactionFrg.TransactionAvailability,
        TransactionAdapter.RemoveTrnCallBack {

    @BindView(R.id.expenses_or_income_fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.expenses_or_income_list_activity_filter)
    ImageView filter;
    @BindView(R.id.activity_expenses_or_income_month_text_view)
    TextView date;
    @BindView(R.id.expenses_or_income_month_total_amount_text_view)
    public TextView totalAmount;
    @BindView(R.id.expenses_or_income_header_text_view)
    TextView activityHeader;
    @BindView(R.id.expenses_or_income_list_cancel_select_mode)
    TextView cancelSelectMode;
    @BindView(R.id.expenses_or_income_list_activity_remove)
    ImageView deleteSelectMode;
    @BindView(R.id.expenses_or_income_list_activity_share)
    ImageView shareImg;
    /**
     * Set by onCheck, so leaving select mode brings the filter icon back only if the fragment last
     * reported that it should show.
     */
    private boolean shouldShowFilter = false;
    private TransactionFrg expenseAndIncomeFragment = null;
    /**
     * Month offset from the current month. It is reset to 0 only in onCreate and kept across
     * onResume, so returning from another screen reopens the same month.
     */
    private int monthValue;
    /**
     * Interval of the displayed month from X_Utils.getMonthInterval. Index 0 is passed as the
     * start and index 1 as the end to updateFooter and PdfGenerator.
     */
    public  long [] month;
    /**
     * Display mode persisted per type. The toggle only handles 0 and 1, flipping one into the
     * other.
     */
    public  int filterValue ;
    public  EnumsAndConstants.TransactionTypes type;
    public static ArrayList<Integer> expandedIds = new ArrayList<>();
    private Dialog loading;
    /**
     * Start of the displayed month, set by initFragment and read by the share action to build the
     * report's month title.
     */
    public static com.prirevo.persiandate.PersianDate staticPersianDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_expenses_or_income_list);
        ButterKnife.bind(this);

        // Created once and reused: shown when PDF export starts and dismissed in each of the three
        // export callbacks.
        loading = DialogUtils.loading(this);

        monthValue = 0;
        totalAmount.setTypeface( Dakhlokharj.amountTypeFace(this)) ;

        // Starts outside select mode; the filter stays hidden because shouldShowFilter is still
        // false until the fragment calls onCheck.
        updateSelectTransactionsUi(false);
        // The caller must pass "Type" as "Expense" or "Income". Every branch in this class
        // compares against exactly these two strings.
        if (getIntent().getStringExtra("Type").equals("Expense")) {
            type = EnumsAndConstants.TransactionTypes.Expense;
            activityHeader.setText(getResources().getString(R.string.expenses_or_income_list_activity_costs));

        } else if (getIntent().getStringExtra("Type").equals("Income")) {
            type=EnumsAndConstants.TransactionTypes.Income;
            activityHeader.setText(getResources().getString(R.string.expenses_or_income_list_activity_incomes));
        }
        // Must run before onResume, because onResume's first initFragment call uses filterValue.
        getFilterValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so transactions added or edited on other screens show
        // up, while monthValue keeps the same month.
        initFragment(monthValue, filterValue,type);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the select-mode controls whenever the screen is no longer visible.
        updateSelectTransactionsUi(false);
    }

    @Override
    protected void handleBackPress() {
        try {
            // Back first leaves select mode if the list is in it; only a back press outside select
            // mode closes the screen. A NullPointerException here, such as when the fragment's
            // adapter is not set yet, also closes the screen.
            if (expenseAndIncomeFragment != null && expenseAndIncomeFragment.adapter.isSelectMode())
                expenseAndIncomeFragment.adapter.setSelectMode(false);
            else
                finishWithAnimation();
        } catch (NullPointerException e) {
            finishWithAnimation();
        }

    }

    @OnClick({R.id.expenses_or_income_list_activity_remove, R.id.expenses_or_income_list_activity_share,
            R.id.expenses_or_income_list_cancel_select_mode, R.id.expenses_or_income_list_activity_filter,
            R.id.activity_expense_or_income_list_new_expense_image, R.id.expenses_or_income_list_activity_next_month,
            R.id.expenses_or_income_list_activity_back_month })
    void onClick(View v) {
        // Derived from the "Type" extra and used only by the add-transaction branch below.
        AddAndEditTransactionAct.IntentTypes   newIntentType =null  ;
        EnumsAndConstants.TransactionTypes newTrnType = null ;
        if (getIntent().getStringExtra("Type").equals("Expense")) {
            newIntentType = AddAndEditTransactionAct.IntentTypes.NewExpense;
            newTrnType = EnumsAndConstants.TransactionTypes.Expense;
        }
        if (getIntent().getStringExtra("Type").equals("Income")) {
            newIntentType =AddAndEditTransactionAct.IntentTypes.NewIncome;
            newTrnType = EnumsAndConstants.TransactionTypes .Income;
        }
        switch (v.getId()) {
            case R.id.expenses_or_income_list_activity_next_month:
                // The offset counts months from now: from 0, next gives 1 and back gives -1.
                monthValue++;
                initFragment(monthValue, filterValue,type);
                // Each month change builds a fresh fragment, so the toolbar is also returned to
                // its non-select state.
                updateSelectTransactionsUi(false);
                break;
            case R.id.expenses_or_income_list_activity_back_month:
                monthValue--;
                initFragment(monthValue, filterValue,type);
                updateSelectTransactionsUi(false);
                break;
            case R.id.activity_expense_or_income_list_new_expense_image: {
                Intent intent;
                // Without an activated license only a limited number of transactions per type can be added
                int max_transaction = -1;
                if (newTrnType == EnumsAndConstants.TransactionTypes.Expense)
                    max_transaction = 10;
                else
                    max_transaction = 4;
                // With 10 expenses already saved, 10 >= 10 reaches the license check; with 9, the
                // add screen opens directly. For income the cut-off is 4.
                if (Transaction.getCount(newTrnType) >= max_transaction) {
                    // With a valid activation license, the add screen opens whatever the count is.
                    if (License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                        intent = new Intent(this, AddAndEditTransactionAct.class);
                        intent.putExtra("Type", newIntentType.value());
                        startActivity(intent);
                    } else {
                        String message = "";
                        if (newTrnType == EnumsAndConstants.TransactionTypes.Expense)
                            message = getResources().getString(R.string.expenses_or_income_list_activity_in_free_version) + " " + X_LanguageHelper.toPersianDigit(String.valueOf(max_transaction)) + " " + getResources().getString(R.string.expenses_or_income_list_activity_register_fee);
                        else
                            message = getResources().getString(R.string.expenses_or_income_list_activity_in_free_version) + " " + max_transaction + getResources().getString(R.string.expenses_or_income_list_activity_register_income);

                        // Without a license, the payment flow opens instead of the add screen.
                        Dakhlokharj.showPayment(this,null);
                    }
                } else {
                    intent = new Intent(this, AddAndEditTransactionAct.class);
                    intent.putExtra("Type", newIntentType.value());
                    startActivity(intent);
                }
            }break;
            case R.id.expenses_or_income_list_cancel_select_mode:
                expenseAndIncomeFragment.adapter.setSelectMode( false );
                break;
            case R.id.expenses_or_income_list_activity_remove:
                // An empty selection shows a failure toast and returns without opening the
                // confirmation dialog.
                ArrayList<Transaction> checkedTransactions = expenseAndIncomeFragment.adapter.getSelectedTransactions();

                if (checkedTransactions.size() == 0) {
                    X_Utils.customToast(this, "هنوز تراکنشی انتخاب نکرده اید", X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
                    return;
                }

                // The confirmation text includes the selected count in Persian digits. Nothing is
                // deleted unless the user confirms.
                TransactionAdapter.removeTransactionDialog(this,
                        getResources().getString(R.string.expenses_or_income_list_activity_sure_for_delete) + " " + X_LanguageHelper.toPersianDigit(String.valueOf(checkedTransactions.size())) + " " + getResources().getString(R.string.expenses_or_income_list_activity_sure_for_delete_end), () -> {
                            @SuppressLint("StaticFieldLeak")
                            Handler handler = new Handler();
                            // The order matters: delete first, then leave select mode, then
                            // rebuild the fragment, so the list and footer are recomputed without
                            // the removed rows.
                            handler.post(() -> {
                                Transaction.delete(checkedTransactions);
                                expenseAndIncomeFragment.adapter.setSelectMode( false);
                                initFragment(monthValue, filterValue,type);
                                X_Utils.customToast(this, "تراکنش های انتخاب شده با موفقیت حذف شدند", X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                            });
                        }).show();
                break;
            case R.id.expenses_or_income_list_activity_share:
                // Shown before export starts, so the user sees progress while the PDF is written.
                loading.show();

                new com.prirevo.persiandate.PersianDateFormat();
                // Both titles describe the same month: staticPersianDate and month[0] are set
                // together by the last initFragment call.
                String monthNameTitle = X_LanguageHelper.toPersianDigit( new com.prirevo.persiandate.PersianDateFormat("F Y").format(staticPersianDate));
                Locale myLocale = new Locale("fa");
                // Formats with a Persian locale, so the report title's placeholders are filled
                // using that locale's formatting.
                String outputReportTitle = String.format(myLocale,type== EnumsAndConstants.TransactionTypes.Expense?getResources().getString(R.string.expense_month_transaction_title):getResources().getString(R.string.income_month_transaction_title),monthNameTitle);
                @SuppressLint("DefaultLocale") String displayTitle = String.format("لیست %s های %s ماه", type== EnumsAndConstants.TransactionTypes.Expense?"هزینه":"درآمد", com.prirevo.persiandate.PersianDateFormat.format(new com.prirevo.persiandate.PersianDate(this.month[0]), "F"));
                // The report covers month[0] to month[1] for the current type only.
                PdfGenerator generator = new PdfGenerator(this, this.month[0], this.month[1], type, displayTitle, outputReportTitle);
                generator.generatePdf( new PdfGenerator.PdfCallBack() {
                    @Override
                    public void onPdfGenerated(String path) {
                        loading.dismiss();
                        // On success, opens the generated file at path in the document viewer,
                        // titled with outputReportTitle.
                        X_DocumentViewerAct.documentViewerIntent(TransactionListAct.this, X_DocumentViewerAct.Type.PDF.getValue(), path, outputReportTitle, getResources().getString(R.string.app_name_dak), false);
                    }

                    @Override
                    public void onPdfError() {
                        // Error and empty results only close the loading dialog; the user gets no
                        // message.
                        loading.dismiss();
                    }

                    @Override
                    public void onPdfEmpty() {
                        loading.dismiss();
                    }
                });
                break;

            case R.id.expenses_or_income_list_activity_filter:

                // Re-reads the stored value first, so the toggle starts from the persisted state.
                // Example: stored "0" becomes 1, is saved under this type's key, the list is
                // rebuilt and the by-day toast shows. A stored value other than 0 or 1 is left
                // unchanged, and no toast shows.
                getFilterValue();
                if (filterValue == 0) {
                    filterValue++;
                    if (getIntent().getStringExtra("Type").equals("Expense")) {
                        PreferencesHelper.setSetting("EXPENSE_ADAPTER_FILTER", String.valueOf(filterValue));
                    }
                    if (getIntent().getStringExtra("Type").equals("Income")) {
                        PreferencesHelper.setSetting("INCOME_ADAPTER_FILTER", String.valueOf(filterValue));
                    }
                } else if (filterValue == 1) {
                    filterValue--;
                    if (getIntent().getStringExtra("Type").equals("Expense")) {
                        PreferencesHelper.setSetting("EXPENSE_ADAPTER_FILTER", String.valueOf(filterValue));
                    }
                    if (getIntent().getStringExtra("Type").equals("Income")) {
                        PreferencesHelper.setSetting("INCOME_ADAPTER_FILTER", String.valueOf(filterValue));
                    }
                }

                initFragment(monthValue, filterValue,type);

                if (filterValue == 0) {
                    X_Utils.customToast(
                            this,
                            getResources().getString(R.string.expenses_or_income_list_activity_show_by_category_breakdown),
                            X_Utils.ToastType.NORMAL,
                            X_Utils.ToastGravity.CENTER);

                } else if (filterValue == 1) {
                    X_Utils.customToast(
                            this,
                            getResources().getString(R.string.expenses_or_income_list_activity_show_by_category_day),
                            X_Utils.ToastType.NORMAL,
                            X_Utils.ToastGravity.CENTER);
                }
                break;
        }


    }

    /**
     * Precondition: the setting for this type must hold an integer string, or Integer.parseInt
     * throws NumberFormatException. If "Type" matches neither value, filterValue keeps its
     * previous value.
     */
    private void getFilterValue(){

        if (getIntent().getStringExtra("Type").equals("Expense")) {
            filterValue = Integer.parseInt(PreferencesHelper.getSetting("EXPENSE_ADAPTER_FILTER"));
        } else if (getIntent().getStringExtra("Type").equals("Income")) {
            filterValue = Integer.parseInt(PreferencesHelper.getSetting("INCOME_ADAPTER_FILTER"));
        }

    }

    /**
     * position is an offset from today's month, not a fixed month. The interval is computed from
     * the current time on every call, so the same offset can show a different month once the
     * calendar month changes.
     */
    private void initFragment(int position, int filter, EnumsAndConstants.TransactionTypes type) {
        month = X_Utils.getMonthInterval(new com.prirevo.persiandate.PersianDate().getTime(), position);
        com.prirevo.persiandate.PersianDate month_numeric = new com.prirevo.persiandate.PersianDate(month[0]);
        staticPersianDate = month_numeric;
        com.prirevo.persiandate.PersianDateFormat monthF = new com.prirevo.persiandate.PersianDateFormat("F Y");
        date.setText(X_LanguageHelper.toPersianDigit(monthF.format(month_numeric)));
        // Expense totals are shown in red and income totals in green; the fragment is built for
        // the same type.
        if(type== EnumsAndConstants.TransactionTypes.Expense) {
            totalAmount.setTextColor(getResources().getColor(R.color.red));
            updateFooter(month[0], month[1], EnumsAndConstants.TransactionTypes.Expense);
            expenseAndIncomeFragment = new TransactionFrg(month, filter, EnumsAndConstants.TransactionTypes.Expense, this,this);
        }
        else if(type== EnumsAndConstants.TransactionTypes.Income) {
            totalAmount.setTextColor(getResources().getColor(R.color.green));
            updateFooter(month[0], month[1], EnumsAndConstants.TransactionTypes.Income);
            expenseAndIncomeFragment = new TransactionFrg(month, filter, EnumsAndConstants.TransactionTypes.Income,this,this);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replacing the fragment under the same tag discards the previous one. commit schedules
        // the change, so the new fragment attaches after this method returns.
        transaction.replace(fragmentContainer.getId(), expenseAndIncomeFragment, "expenseAndIncome");
        transaction.commit();
    }

    private void updateFooter(long startDate, long endDay, EnumsAndConstants.TransactionTypes type) {
        // The interval bounds are passed to Transaction.getSumAll as decimal strings.
        double all = Transaction.getSumAll(String.valueOf(startDate), String.valueOf(endDay), type);

        totalAmount.setText(Dakhlokharj.getFormattedPrice(all, X_CurrencyManager.CurrencyForm.Full));
    }

    /**
     * With show true, select mode is on: cancel and delete are visible, while share and filter are
     * hidden. With show false, this is reversed, except that the filter icon shows only if
     * shouldShowFilter is set.
     */
    public void updateSelectTransactionsUi(boolean show) {
        cancelSelectMode.setVisibility(show ? View.VISIBLE : View.GONE);
        shareImg.setVisibility(show ? View.GONE : View.VISIBLE);
        deleteSelectMode.setVisibility(show ? View.VISIBLE : View.GONE);
        filter.setVisibility(show==true?View.GONE:shouldShowFilter?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCheck(boolean show) {
        shouldShowFilter=show;
        filter.setVisibility(show==true?View.VISIBLE:View.GONE);
    }

    @Override
    public void call() {
        updateFooter(month[0], month[1], type);
    }
}
