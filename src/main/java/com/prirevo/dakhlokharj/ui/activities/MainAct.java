/*
 * Main dashboard of a money-tracking app. It shows this month's expense and income totals, the
 * budget and talab/bedehi totals, a three-page widget pager (chart, most-used items, gauge) and
 * entry points to the other screens. onCreate creates the shared payment object, routes
 * app-shortcut intents, bumps the launch counters, and starts the update check, walkthrough,
 * showcase tour, in-app inbox and permission requests. onResume refreshes the totals, rebuilds the
 * widget pages in a background task, offers SMS import and, when licensed, runs a Google Drive
 * auto-backup. The APP_ACTIVATION license gates transactions past a free count, the budget screen
 * and the widgets' limited mode; a purchase reported through PurchaseResult unlocks them in place.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.model.Budget;
import com.prirevo.dakhlokharj.model.ChartConfig;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.model.SMS;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.adapters.PageAdapter;
import com.prirevo.dakhlokharj.ui.fragments.ChartFrg;
import com.prirevo.dakhlokharj.ui.fragments.GaugeLevelFrg;
import com.prirevo.dakhlokharj.ui.fragments.MostUsedItemFrg;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_api.CompareType;
import com.prirevo.x_api.X_Apis;
import com.prirevo.x_backup_manager.X_BackupManager;
import com.prirevo.x_backup_manager.X_GoogleMetaData;
import com.prirevo.x_backup_manager.X_GoogleServices;
import com.prirevo.x_inappmessaing.X_InAppMessagingManager;
import com.prirevo.x_payment3.interfaces.PurchaseResult;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.Payment;
import com.prirevo.x_payment3.models.Product;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_utils.X_Calendar;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_LatestChanged;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.enums.FirebaseEventType;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Hosts the dashboard and is itself the PurchaseResult passed to Dakhlokharj.showPayment, so
 * purchase outcomes arrive at onPurchaseSuccess and onPurchaseFailed below.
 */
public class MainAct extends BaseAct implements PurchaseResult {

    @BindView(R.id.easy_access_textview)
    TextView easyAccessTextView;
    @BindView(R.id.main_activity_shamsi_date_textview)
    TextView shamsiDateTextView;
    @BindView(R.id.main_activity_greg_date_textview)
    TextView gregDateTextView;
    @BindView(R.id.main_activity_total_expenses_budeget_textview)
    TextView totalExpensesBudgetTextView;
    @BindView(R.id.main_activity_total_expenses_textview)
    TextView totalExpensesTextView;
    @BindView(R.id.main_activity_total_incems_textview)
    TextView totalIncomesTextView;
    @BindView(R.id.main_act_talab_price)
    TextView totalTalab;
    @BindView(R.id.main_act_bedehi_price)
    TextView totalBedehi;
    /**
     * Holds the three widget pages and gets a fresh adapter each time ReloadWidget finishes.
     */
    @BindView(R.id.activity_main_view_pager)
    public ViewPager footerViewPager;
    @BindView(R.id.main_activity_imageview_plus)
    ImageView easyAccessPlus;
    @BindView(R.id.activity_main_widget_loading)
    ProgressBar widgetLoading;
    @BindView(R.id.activity_main_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_main_next_btn)
    ImageView nextBtn;
    /**
     * Visible only while APP_ACTIVATION is unlicensed; init, initFragments, onPurchaseSuccess and
     * refreshUI all set its visibility.
     */
    @BindView(R.id.main_activity_buy_btn)
    public ImageView buyBtn;
    @BindView(R.id.main_act_last_backup_date_txt_v)
    TextView lastBackupDateTxtV;
    /**
     * Assigned inside initFragments on the ReloadWidget background thread, so they are null until
     * the first run completes; updateFragment copes with that by retrying.
     */
    private ChartFrg chartFrg;
    private GaugeLevelFrg gaugeLevelFrg;
    private MostUsedItemFrg mostUsedItemFrg;
    /**
     * Set by the first back press and cleared by a timer 3000 ms later; a second press while it is
     * true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    // X_inapp
    private TextView unreadMessageTv;
    /**
     * Badge views handed to X_InAppMessagingManager, which fills in the unread count.
     */
    private ImageView unreadMessageSh;
    /**
     * Replaced on every ReloadWidget run; updateFragment calls notifyDataSetChanged on it so the
     * pages pick up a new limited state.
     */
    public PageAdapter pageAdapter;
    private static int widgetPosition = -1;// last scrolled widget page, restored when the pager is rebuilt
    private Dialog smsDialog;// kept while shown: its rows are the ones the SMS-mode editor changes

    /**
     * Registered in a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. One launcher serves both the POST_NOTIFICATIONS and
     * READ_SMS requests. Its callback ignores the result, so a grant only takes effect the next
     * time the permission is checked.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        // Sets the shared Dakhlokharj.xPayment before the shortcut branches below, some of which
        // open the payment screen.
        Dakhlokharj.xPayment = new Payment(
                MainAct.this
                , R.drawable.ic_dakhlokharj
                , Dakhlokharj.APP_ID
                , Dakhlokharj.APP_SOURCE
                , Dakhlokharj.APP_VERSION
                , MainAct.this.getResources().getString(R.string.app_name_dak)
                , Dakhlokharj.getBase64()
                , new ArrayList<>(Arrays.asList(MainAct.this.getResources().getStringArray(R.array.limitation)))
                , new Locale("en")
                , Dakhlokharj.notificationUtils
                , true);

        // handle app shortcuts.
        if (getIntent().hasExtra("shortcut")) {

            // New income or expense shortcuts go through the free-count and license gate. New
            // talab or bedehi shortcuts open their editor directly, with no gate.
            if (getIntent().getStringExtra("shortcut").equals("shortcut_add_new_incomes")
                    || getIntent().getStringExtra("shortcut").equals("shortcut_add_new_expenses")) {

                // The outer condition admits only the two values this switch handles, so it is
                // always assigned before use.
                EnumsAndConstants.TransactionTypes transactionType = null;

                switch (getIntent().getStringExtra("shortcut")) {
                    case "shortcut_add_new_incomes":
                        transactionType = EnumsAndConstants.TransactionTypes.Income;
                        break;
                    case "shortcut_add_new_expenses":
                        transactionType = EnumsAndConstants.TransactionTypes.Expense;
                        break;
                }

                // The free allowance is 10 expenses or 4 incomes. Example: with 9 stored expenses,
                // getCount returns 9 < 10 and the editor opens. At 10 the license decides, and
                // without a license the payment screen opens instead.
                int freePackNum = transactionType == EnumsAndConstants.TransactionTypes.Expense ? 10 : 4;
                if (Transaction.getCount(transactionType) < freePackNum) {
                    Intent addAndEditTransactionActivity = new Intent(MainAct.this, AddAndEditTransactionAct.class);
                    AddAndEditTransactionAct.IntentTypes intentType;
                    if (transactionType == EnumsAndConstants.TransactionTypes.Expense) {
                        intentType = AddAndEditTransactionAct.IntentTypes.NewExpense;
                        addAndEditTransactionActivity.putExtra("Type", intentType.value());
                    } else {
                        intentType = AddAndEditTransactionAct.IntentTypes.NewIncome;
                        addAndEditTransactionActivity.putExtra("Type", intentType.value());
                    }
                    startActivity(addAndEditTransactionActivity);
                } else if (License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                    Intent addAndEditTransactionActivity = new Intent(MainAct.this, AddAndEditTransactionAct.class);
                    AddAndEditTransactionAct.IntentTypes intentType;
                    if (transactionType == EnumsAndConstants.TransactionTypes.Expense) {
                        intentType = AddAndEditTransactionAct.IntentTypes.NewExpense;
                        addAndEditTransactionActivity.putExtra("Type", intentType.value());
                    } else {
                        intentType = AddAndEditTransactionAct.IntentTypes.NewIncome;
                        addAndEditTransactionActivity.putExtra("Type", intentType.value());
                    }
                    startActivity(addAndEditTransactionActivity);
                } else {
                    Dakhlokharj.showPayment(MainAct.this, MainAct.this);
                }
            } else if (getIntent().getStringExtra("shortcut").equals("shortcut_add_new_talab")
                    || getIntent().getStringExtra("shortcut").equals("shortcut_add_new_bedehi")) {
                // Defaults to Talab; the switch only changes it for the bedehi shortcut.
                TalabBedehi.TalabBedehiType talabBedehiType = TalabBedehi.TalabBedehiType.Talab;
                switch (getIntent().getStringExtra("shortcut")) {
                    case "shortcut_add_new_talab":
                        talabBedehiType = TalabBedehi.TalabBedehiType.Talab;
                        break;
                    case "shortcut_add_new_bedehi":
                        talabBedehiType = TalabBedehi.TalabBedehiType.Bedehi;
                        break;
                }

                Intent newAndEditTalabBedehiActivity = new Intent(MainAct.this, NewAndEditTalabBedehiAct.class);
                newAndEditTalabBedehiActivity.putExtra("type", talabBedehiType);
                startActivity(newAndEditTalabBedehiActivity);
            }
            // Cleared once handled so the same intent object no longer carries the shortcut.
            getIntent().removeExtra("shortcut");
        }

        checkPin();
        // Uses the views bound above, so it must come after ButterKnife.bind.
        init();
        // APP_RUNNING_NUMBER counts launches of this activity, and the stored value must parse as
        // an integer. Reading back "1" right after saving means this is the first launch: the
        // walkthrough opens and the default notifications are scheduled.
        int appRunningNumber = Integer.valueOf(PreferencesHelper.getSetting("APP_RUNNING_NUMBER")) + 1;
        PreferencesHelper.setSetting("APP_RUNNING_NUMBER",
                String.valueOf(appRunningNumber));

        if (PreferencesHelper.getSetting("APP_RUNNING_NUMBER").equals("1")) {
            showWalkThrough();
            Dakhlokharj.notificationUtils.scheduleDefaultNotifications();
        }
        checkPushNotification();
        // checkAppUpdated must run before setAppVersion. It compares against the APP_VERSION
        // stored on the previous launch, and setAppVersion overwrites that key.
        checkAppUpdated();
        setAppVersion();
        // Sends the fixed value 30030003 as the version code to compare. The callback shows an
        // update dialog only when status is 0 and need_update is true. A missing JSON key raises
        // JSONException, which is only logged.
        X_Apis.Companion.checkUpdate(
                this,
                Dakhlokharj.APP_ID,
                Dakhlokharj.APP_SOURCE.getIdStr(),
                String.valueOf(30030003),
                CompareType.VersionCode,
                object -> {
                    try {
                        if (object.getInt("status") == 0) {
                            if (object.getBoolean("need_update")) {
                                X_Dialog.updateDialog(
                                        this
                                        , object.getString("app_source")
                                        , object.getString("latest_version_name")
                                        , getString(R.string.app_name_dak)
                                        , object.getString("update_link")
                                ).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        // Posted so the reminder scheduling runs after onCreate returns; the analytics start event
        // waits a further 2000 ms.
        new Handler().post(() -> Dakhlokharj.notificationUtils.scheduleMissUNotifications());
        new Handler().postDelayed(() -> X_Utils.Companion.firebaseSendEvent(MainAct.this, FirebaseEventType.xAppStart), 2000);
        // Starts the guided showcase chain described at firstShowCase.
        firstShowCase();
        // X_inapp
        ConstraintLayout constraintLayout;
        constraintLayout = findViewById(R.id.act_main_inbox_container);
        unreadMessageTv = findViewById(R.id.act_main_inbox_num_tv);
        unreadMessageSh = findViewById(R.id.act_main_inbox_num_sh);
        // APP_RUN_COUNT is a second launch counter, kept in X_ModulesPh preferences apart from
        // APP_RUNNING_NUMBER. Its new value goes to the in-app messaging manager together with the
        // stored user number, the license state and the launch intent.
        int appRunNumber = Integer.parseInt(X_ModulesPh.Companion.getPref("APP_RUN_COUNT")) +1 ;
        X_ModulesPh.Companion.savePref("APP_RUN_COUNT", String.valueOf(appRunNumber));
        X_InAppMessagingManager x_inAppMessage = new X_InAppMessagingManager(
                this
                , X_ModulesPh.Companion.getPref("TX_USER_NUMBER")
                , License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)
                , appRunNumber
                , getIntent()
                , unreadMessageTv
                , unreadMessageSh
        );
        // Refreshes the unread badge. Tapping the inbox container then opens the message bottom
        // sheet.
        x_inAppMessage.handelInboxMessageNum();
        constraintLayout.setOnClickListener(v -> x_inAppMessage.showInboxBtmSh());

        // Fetches the FCM registration token only to log it; a failure is logged as a warning and
        // nothing more.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("firebase:", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                Log.d("firebase:", token);
            }
        });
       // On API 33 and up, the notification permission is asked at most once, because the flag
       // becomes "1" only when the request is actually launched. If the system says a rationale
       // should be shown, no request is made and the flag stays 0, so the check repeats on the
       // next launch.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // ask for the notification permission only once
            if (Integer.parseInt(PreferencesHelper.getSetting("REQUEST_POST_NOTIFICATION_FLAG"))== 0
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    PreferencesHelper.setSetting("REQUEST_POST_NOTIFICATION_FLAG", "1");
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent() calls see it; the shortcut and push
        // handling in onCreate do not run again for it.
        setIntent(intent);
    }

    /**
     * Called once from onCreate. Fills in the easy-access button, today's date, the fonts and this
     * month's totals, and wires the pager listener.
     */
    private void init() {
        boolean isLicenseValid = License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION);
        if (isLicenseValid) {
            buyBtn.setVisibility(View.GONE);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
        }
        initEasyAccess(PreferencesHelper.getSetting("EASY_ACCESS_TYPE"));
        gregDateTextView.setTypeface(Typeface.SANS_SERIF); // set font.
        PersianDate pDate = new PersianDate();
        // Only one date view is filled. "en" gives a Gregorian date as year, full English month
        // name and two-digit day. "fa" gives a Persian date in "d F Y" form with Persian digits.
        // Any other code leaves both views as laid out.
        String langCode = PreferencesHelper.getSetting("LOCALE_LANGUAGE");
        if (langCode.equals("en")) {
            Date date = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyy MMMM dd", new Locale("en"));
            gregDateTextView.setText(dateFormat.format(date));
        } else if (langCode.equals("fa")) {
            PersianDateFormat pformatter = new PersianDateFormat("d F Y");
            String pdate = pformatter.format(pDate);
            shamsiDateTextView.setText(X_LanguageHelper.toPersianDigit(pdate));
        }

        setTypeFaces();

        // Posted so the database sums run after onCreate finishes. getSumAllExpenseAndIncome
        // returns expenses at index 0 and incomes at index 1 for the [min, max] interval from
        // getMonthInterval. reloadMainData, posted later from onResume to the same queue, sets
        // these two views again, and its values replace these.
        new Handler().post(() -> {
            long[] MIn_MAx_This_Month = X_Utils.getMonthInterval(pDate.getTime(), 0);
            double[] sumAllExpenseAndIncome = Transaction.getSumAllExpenseAndIncome(MIn_MAx_This_Month[0], MIn_MAx_This_Month[1]);
            totalExpensesTextView.setText(Dakhlokharj.getFormattedPrice
                    (sumAllExpenseAndIncome[0], X_CurrencyManager.CurrencyForm.Full));
            totalIncomesTextView.setText(Dakhlokharj.getFormattedPrice
                    (sumAllExpenseAndIncome[1], X_CurrencyManager.CurrencyForm.Full));
        });

        footerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // There are three pages, indexes 0 to 2: the back arrow hides on the first and the
                // next arrow on the last. Changing the page count means changing the 2 here.
                backBtn.setVisibility(footerViewPager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
                nextBtn.setVisibility(footerViewPager.getCurrentItem() == 2 ? View.INVISIBLE : View.VISIBLE);
                // Records the page being scrolled, so a pager rebuilt by ReloadWidget reopens on
                // it.
                widgetPosition = i;
            }

            @Override
            public void onPageSelected(int i) {
                // Saves the selected page index to preferences.
                PreferencesHelper.setSetting("LAST_WIDGET", String.valueOf(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps the stored easy-access code to label and tint: "1" new expense (red), "2" new income
     * (green), "3" new talab, "4" new bedehi. The codes match those fastAccessDialog produces and
     * the easy-access click reads. Any other value leaves the views unchanged.
     */
    private void initEasyAccess(String type) {
        switch (type) {
            case "1":
                easyAccessTextView.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_expenses));
                easyAccessTextView.setTextColor(getResources().getColor(R.color.red));
                easyAccessPlus.setColorFilter(getResources().getColor(R.color.red));
                break;
            case "2":
                easyAccessTextView.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_incomes));
                easyAccessTextView.setTextColor(getResources().getColor(R.color.incomeGreen));
                easyAccessPlus.setColorFilter(getResources().getColor(R.color.incomeGreen));
                break;
            case "3":
                easyAccessTextView.setText(getResources().getString(R.string.new_talab));
                easyAccessTextView.setTextColor(getResources().getColor(R.color.talab_color));
                easyAccessPlus.setColorFilter(getResources().getColor(R.color.talab_color));
                break;
            case "4":
                easyAccessTextView.setText(getResources().getString(R.string.new_bedehi));
                easyAccessTextView.setTextColor(getResources().getColor(R.color.bedehi_color));
                easyAccessPlus.setColorFilter(getResources().getColor(R.color.bedehi_color));
                break;
        }
    }

    /**
     * Runs in ReloadWidget.doInBackground, off the main thread, which is why the buy-button change
     * is posted to a main-looper Handler. Builds two chart lines from the yearly report and
     * creates the three widget fragments, each told whether the license is missing.
     */
    public List<Fragment> initFragments() {

        List<Fragment> fragments = new ArrayList<>();
        ArrayList<ArrayList> YearlyChartReport = Reports.YearlyReport.ChartReport();

        // Lists 0 (cost), 1 (income) and 3 (month labels) of the report must each hold at least 5
        // items, or subList throws. subList is a view, so reversing it also reorders those
        // elements in the report's own lists.
        List<String> costList = YearlyChartReport.get(0).subList(0, 5);
        List<String> incomeList = YearlyChartReport.get(1).subList(0, 5);
        List<String> monthList = YearlyChartReport.get(3).subList(0, 5);
        Collections.reverse(costList);
        Collections.reverse(incomeList);
        Collections.reverse(monthList);
        List<Entry> costEntries = new ArrayList<>();
        List<Entry> incomeEntries = new ArrayList<>();
        float totalCostsWithinMonths = 0;
        // Point i of both lines gets x = i, from 0 to 4, in the reversed order. Each value is
        // parsed from its string form, so a non-numeric item throws NumberFormatException.
        for (int i = 0; i < monthList.size(); i++) {
            float x = (float) i;
            float cost = Float.valueOf(String.valueOf(costList.get(i)));
            costEntries.add(new Entry(x, cost));
            float income = Float.valueOf(String.valueOf(incomeList.get(i)));
            incomeEntries.add(new Entry(x, income));
            // Incomes are added as well as costs. With costs all 0 and incomes 0,0,0,0,50, the
            // total is 50 and havingAnyCost is true; only all-zero data gives false.
            totalCostsWithinMonths += cost + income;
        }
        boolean havingAnyCost = totalCostsWithinMonths > 0;

        // Colour i goes with entry list i and legend i: red for costs, green for incomes.
        List<String> listOfColors = Arrays.asList("#ff0000", "#00ff00");
        ArrayList<String> colors = new ArrayList<>(listOfColors);
        boolean isNotLicenseValid = !License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION);
        Handler handler = new Handler(getMainLooper());
        handler.post(() -> {
            if (isNotLicenseValid) {
                buyBtn.setVisibility(View.VISIBLE);
            } else {
                buyBtn.setVisibility(View.GONE);
            }
        });

        List<List<Entry>> listOfLists = Arrays.asList(costEntries, incomeEntries);
        ArrayList<List<Entry>> entries = new ArrayList<>(listOfLists);

        List<String> listOfLegends = Arrays.asList(getResources().getString(R.string.main_activity_cost), getResources().getString(R.string.main_activity_income));
        ArrayList<String> legends = new ArrayList<>(listOfLegends);


        ChartConfig chartConfig = new ChartConfig(entries, legends, colors, monthList, 5, 3, -20, true, havingAnyCost);
        chartFrg = new ChartFrg(chartConfig, isNotLicenseValid);
        mostUsedItemFrg = new MostUsedItemFrg(isNotLicenseValid);
        gaugeLevelFrg = new GaugeLevelFrg(isNotLicenseValid);

        // The add order sets the page index (chart 0, most-used 1, gauge 2), which the arrow logic
        // in init relies on.
        fragments.add(chartFrg);
        fragments.add(mostUsedItemFrg);
        fragments.add(gaugeLevelFrg);
        return fragments;
    }

    private void setTypeFaces() {
        totalExpensesTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
        totalIncomesTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
        totalExpensesBudgetTextView.setTypeface(Dakhlokharj.amountTypeFace(this));
        totalTalab.setTypeface(Dakhlokharj.amountTypeFace(this));
        totalBedehi.setTypeface(Dakhlokharj.amountTypeFace(this));
    }

    /**
     * A single handler for every dashboard tap, dispatched by view id. The transaction list gets
     * "Expense" or "Income" under "Type", while the talab/bedehi list gets the enum under "type".
     */
    @OnClick({R.id.main_activity_expenses_layout, R.id.main_activity_incomes_layout,
            R.id.main_activity_my_accounts_layout, R.id.main_activity_talab_layout, R.id.main_activity_easy_access_container,
            R.id.main_activity_bedehi_layout, R.id.activity_main_back_btn, R.id.activity_main_ic_easy_access_setting, R.id.activity_main_next_btn,
            R.id.main_activity_reports_layout, R.id.main_activity_payees_layout, R.id.main_activity_ic_setting, R.id.main_activity_buy_btn,
            R.id.main_activity_ic_support, R.id.main_activity_expenses_budget_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_activity_bedehi_layout:
                Intent intent = new Intent(MainAct.this, TalabBedehiListAct.class);
                intent.putExtra("type", TalabBedehi.TalabBedehiType.Bedehi);
                startActivity(intent);
                break;
            case R.id.main_activity_talab_layout:
                Intent intent1 = new Intent(MainAct.this, TalabBedehiListAct.class);
                intent1.putExtra("type", TalabBedehi.TalabBedehiType.Talab);
                startActivity(intent1);
                break;
            case R.id.activity_main_back_btn:
                // Each arrow moves the pager one page. At the ends the page listener in init hides
                // the arrow that would go past the edge.
                footerViewPager.setCurrentItem(footerViewPager.getCurrentItem() - 1);
                break;
            case R.id.activity_main_next_btn:
                footerViewPager.setCurrentItem(footerViewPager.getCurrentItem() + 1);
                break;
            case R.id.main_activity_expenses_layout:
                Intent intent2 = new Intent(MainAct.this, TransactionListAct.class);
                intent2.putExtra("Type", "Expense");
                startActivity(intent2);
                break;
            case R.id.main_activity_incomes_layout:
                Intent intent3 = new Intent(MainAct.this, TransactionListAct.class);
                intent3.putExtra("Type", "Income");
                startActivity(intent3);
                break;
            case R.id.main_activity_my_accounts_layout:
                startActivity(new Intent(MainAct.this, AccountListAct.class));
                break;
            case R.id.main_activity_payees_layout:
                startActivity(new Intent(MainAct.this, PayeeListAct.class));
                break;
            case R.id.main_activity_reports_layout:
                startActivity(new Intent(MainAct.this, ReportsAct.class));
                break;
            case R.id.main_activity_easy_access_container:
                // Same gate as the app shortcuts in onCreate. Codes "1" and "2" open the
                // transaction editor while under the free count (10 expenses, 4 incomes) or when
                // licensed, and the payment screen otherwise. Codes "3" and "4" open the
                // talab/bedehi editor with no gate.
                String type = PreferencesHelper.getSetting("EASY_ACCESS_TYPE");
                if (type.equals("1") || type.equals("2")) {
                    boolean isExpense = type.equals("1");
                    int freePackNum = isExpense ? 10 : 4;
                    AddAndEditTransactionAct.IntentTypes intentType;
                    if (isExpense) {
                        intentType = AddAndEditTransactionAct.IntentTypes.NewExpense;
                    } else {
                        intentType = AddAndEditTransactionAct.IntentTypes.NewIncome;
                    }
                    if (Transaction.getCount(isExpense ?
                            EnumsAndConstants.TransactionTypes.Expense : EnumsAndConstants.TransactionTypes.Income) < freePackNum) {
                        Intent addAndEditTransactionActivity = new Intent(MainAct.this, AddAndEditTransactionAct.class);
                        addAndEditTransactionActivity.putExtra("Type", intentType.value());
                        startActivity(addAndEditTransactionActivity);
                    } else if (License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                        Intent intent4 = new Intent(MainAct.this, AddAndEditTransactionAct.class);
                        intent4.putExtra("Type", intentType.value());
                        startActivity(intent4);
                    } else {
                        Dakhlokharj.showPayment(MainAct.this, MainAct.this);
                    }
                } else if (type.equals("3") || type.equals("4")) {
                    TalabBedehi.TalabBedehiType talabBedehi = type.equals("3") ?
                            TalabBedehi.TalabBedehiType.Talab : TalabBedehi.TalabBedehiType.Bedehi;
                    Intent intent4 = new Intent(MainAct.this, NewAndEditTalabBedehiAct.class);
                    intent4.putExtra("type", talabBedehi);
                    startActivity(intent4);
                }
                break;
            case R.id.main_activity_ic_setting:
                Intent setting = new Intent(MainAct.this, SettingAct.class);
                // x_firebase
                X_Utils.Companion.firebaseSendEvent(MainAct.this, FirebaseEventType.xSettingsOpen);
                startActivity(setting);
                break;
            case R.id.main_activity_buy_btn:
                Dakhlokharj.showPayment(MainAct.this, MainAct.this);
                break;
            case R.id.activity_main_ic_easy_access_setting:
                // The picked code is saved first and then applied to the button; both steps use
                // the same "1" to "4" values.
                fastAccessDialog(MainAct.this, t -> {
                    PreferencesHelper.setSetting("EASY_ACCESS_TYPE", t);
                    initEasyAccess(t);
                }).show();
                break;
            case R.id.main_activity_ic_support:
                X_Utils.Companion.supportChat(
                        this
                        , X_Utils.CategorySupport.SETTINGS
                        , ""
                        , ""
                );
                break;
            case R.id.main_activity_expenses_budget_layout:
                // The budget screen has no free allowance: without the license the tap goes
                // straight to payment.
                boolean isValid = License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION);
                if (isValid) {
                    startActivity(new Intent(MainAct.this, ExpensesBudgetAct.class));
                } else {
                    Dakhlokharj.showPayment(MainAct.this, MainAct.this);
                }
                break;
        }
    }

    @Override
    public void onPurchaseSuccess(ArrayList<License> licenseList, Product product, boolean b) {
        // Unlocks in place by hiding the buy button and taking the existing widgets out of limited
        // mode, without rebuilding them.
        buyBtn.setVisibility(View.GONE);
        updateFragment(false);
    }

    @Override
    public void onPurchaseFailed(String msg) {
    }

    /**
     * Rebuilds the widget pager. It shows the spinner on the main thread, builds the fragments in
     * the background, then installs a new adapter and restores the last scrolled page. Started on
     * every onResume.
     */
    class ReloadWidget extends AsyncTask<Void, Void, List<Fragment>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            widgetLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Fragment> doInBackground(Void... voids) {
            return initFragments();
        }

        @Override
        protected void onPostExecute(List<Fragment> fragments) {
            super.onPostExecute(fragments);
            // A new adapter each run replaces the previous fragments; the fields set in
            // initFragments now point at these, so updateFragment acts on the ones shown.
            pageAdapter = new PageAdapter(getSupportFragmentManager(), 1, fragments);
            footerViewPager.setAdapter(pageAdapter);
            footerViewPager.setOffscreenPageLimit(0);
            // widgetPosition is static, so the page carries over to a new activity instance. -1
            // means nothing has been scrolled yet, which opens page 0.
            footerViewPager.setCurrentItem((widgetPosition != -1) ? widgetPosition : 0);
            widgetLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Runs three patterns against a sample message: one for the bank name, one for a keyword and
     * one for the amount. All three must find a match before the keyword is compared with string
     * resources.
     */
    private void testSMS() {
        String str = ("\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647 \n" +
                "\u0627\u0646\u062a\u0642\u0627\u0644 400,000- \n" +
                "\u062d\u0633\u0627\u0628 602* \n" +
                "\u0645\u0627\u0646\u062f\u0647 2,112,550");
        // find bank name ...........................................Filter Bank Name...................
        Pattern p = (Pattern.compile("((?<=\\\u0628\u0627\u0646\u06a9 |\u0628\u0627\u0646\u0643 )[\u0621-\u064a \u0627-\u06cc]+)|(?<=\u0628\u0627\u0646\u0643 )(.*)"));
        Matcher m = p.matcher(str);
        // keyword ...................................Filter keyword until Rial.......................
        Pattern p1 = (Pattern.compile("(\u067e\u0627\u064a\u0627\u0646\u0647 \u0641\u0631\u0648\u0634|\u067e\u0627\u06cc\u0627\u0646\u0647 \u0641\u0631\u0648\u0634|\u062e\u0631\u064a\u062f\u0627\u064a\u0646\u062a\u0631\u0646\u062a\u06cc|\u062e\u0631\u06cc\u062f\u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u06cc|\u0648\u0627\u0631\u064a\u0632|\u0628\u0631\u062f\u0627\u0634\u062a| -|\u0648\u0627\u0631\u06cc\u0632|\u062e\u0631\u06cc\u062f|\u0627\u0646\u062a\u0642\u0627\u0644|\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636)"));
        Matcher m1 = p1.matcher(str);
        // amount
        Pattern mToman = (Pattern.compile("\\d.*,[0-9]+"));
        // Only the amount matcher sees the converted digits; m and m1 were created earlier and
        // keep the text they were given.
        str = X_LanguageHelper.toEnglishDigit(str);
        Matcher matcherToman = mToman.matcher(str);

        // All matches must be found.
        if (m1.find() &&
                matcherToman.find() &&
                m.find()) {
            // Keywords equal to the removal, bill-payment or transfer resources skip both branches
            // below.
            if (
                    !(m1.group(0).equals(getResources().getString(R.string.main_activity_removal))
                            || m1.group(0).equals(getResources().getString(R.string.main_activity_paying_bill))
                            || m1.group(0).equals(getResources().getString(R.string.main_activity_transfer)))
            ) {
                if (
                        m1.group(0).equals(getResources().getString(R.string.main_activity_buy))
                                || m1.group(0).equals(getResources().getString(R.string.main_activity_online_shopping))
                                || m1.group(0).equals(getResources().getString(R.string.main_activity_online_shopping))
                                || m1.group(0).equals(getResources().getString(R.string.main_activity_sales_terminal))//پايانه فروش
                                || m1.group(0).equals(getResources().getString(R.string.main_activity_sales_terminal))

                ) {

                } else if (m1.group(0).equals(getResources().getString(R.string.main_activity_deposit))) {


                }
            }
        }
    }

    /**
     * A push-notification launch is recognised by the "i" extra. The popup reads the title,
     * content and URL extras; any that are absent come through as null.
     */
    private void checkPushNotification() {
        if (getIntent().hasExtra("i")) {
            showPushPopup(getIntent().getStringExtra("popUpTitle"),
                    getIntent().getStringExtra("popUpContent"),
                    getIntent().getStringExtra("popUpURL"));
        }
    }

    /**
     * Re-reads the stored count, so the walkthrough only opens on the first launch.
     */
    private void showWalkThrough() {
        int appRunningNumber = Integer.valueOf(PreferencesHelper.getSetting("APP_RUNNING_NUMBER"));
        if (appRunningNumber == 1) {
            startActivity(new Intent(MainAct.this, WalkThroughAct.class));
        }
    }

    /**
     * Shows the change log from latestChangeJson.json when either key already holds a value and
     * the current version name or code compares greater, as a string, than the stored one. A
     * missing asset is only logged. The current name and code are then saved in every case, so the
     * log shows once per change.
     */
    private void checkAppUpdated() {
        String appVersion = X_ModulesPh.Companion.getPref("APP_VERSION");
        String appVersionCode = X_ModulesPh.Companion.getPref("APP_VERSION_CODE");
        if (!appVersion.isEmpty() || !appVersionCode.isEmpty()) {
            if (Dakhlokharj.APP_VERSION.compareTo(appVersion) > 0
                    || String.valueOf(30030003).compareTo(appVersionCode) > 0) {
                try {
                    InputStream inputStream = getResources().getAssets().open("latestChangeJson.json");
                    X_LatestChanged latestChanged = new X_LatestChanged(MainAct.this, inputStream);
                    latestChanged.show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        X_ModulesPh.Companion.savePref("APP_VERSION", Dakhlokharj.APP_VERSION);
        X_ModulesPh.Companion.savePref("APP_VERSION_CODE", String.valueOf(30030003));
    }

    /**
     * Overwrites APP_VERSION with the installed package's versionName; if the package lookup
     * fails, the error is only logged.
     */
    private void setAppVersion() {
        try {
            X_ModulesPh.Companion.savePref(
                "APP_VERSION",
                    String.valueOf(MainAct.this.getPackageManager().getPackageInfo(MainAct.this.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only with a valid license, a signed-in Google account and a database holding data.
     * Hands the database file, the preferences name and the images folder to X_BackupManager,
     * together with the last backup time and period from preferences.
     */
    private void autoBackup() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(MainAct.this);
        if (License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION) && account != null
                && DBManager.databaseHasData()) {
            String sp_filePath = null;
            ArrayList<String> databaseFileNames = new ArrayList<>(Collections.singleton("dakhlokharj.db"));
            String APP_PREFERENCES_NAME = Dakhlokharj.AppEnums.SHARED_PREFRENCES.value();
            String imagePath = Dakhlokharj.imagesFolder.getAbsolutePath();

            boolean isAutoBackUp =
                    Boolean.parseBoolean(X_ModulesPh.Companion.getPref("GOOGLE_DRIVE_AUTO_BACKUP"));
            X_BackupManager autoBackupManager = new X_BackupManager(
                    MainAct.this,
                    getDatabasePath("dakhlokharj.db").getAbsolutePath(),
                    databaseFileNames,
                    "DB_Dakhlokharj.db",
                    APP_PREFERENCES_NAME,
                    Dakhlokharj.APP_VERSION,
                    Dakhlokharj.appExtension,
                    sp_filePath,
                    imagePath,
                    isAutoBackUp);

            X_GoogleServices googleServices = new X_GoogleServices(MainAct.this, getResources().getString(R.string.app_name_dak));
            // Sets up credentials for the account before autoBackup uses the shared
            // driveServiceHelper.
            googleServices.getCredential(account);
            autoBackupManager.autoBackup(X_GoogleServices.driveServiceHelper,
                    X_ModulesPh.Companion.getPref("BACKUP_LAST_TIME")
                    , X_ModulesPh.Companion.getPref("BACKUP_PERIOD")
                    , (String uploadedFileId) -> {
                        // BACKUP_LAST_TIME is stored in epoch milliseconds after every upload.
                        X_ModulesPh.Companion.savePref("BACKUP_LAST_TIME", String.valueOf(new Date().getTime()));
                        // After an upload, only titles ending in _AUTO_android plus the app
                        // extension count as automatic backups. If there are more than
                        // BACKUP_MAXIMUM_FILE_COUNT, the last one in the listed order is deleted:
                        // with a limit of 5 and 6 matches, index 5 goes. At most one file is
                        // removed per upload.
                        autoBackupManager.listBackupFiles(X_GoogleServices.driveServiceHelper, metaData -> {
                            ArrayList<X_GoogleMetaData> autoBackupsList = new ArrayList<>();
                            for (int i = 0; i < metaData.size(); i++) {
                                if (metaData.get(i).getTitle().endsWith("_AUTO_" + "android" + Dakhlokharj.appExtension)) {
                                    autoBackupsList.add(metaData.get(i));
                                }
                            }
                            int maximumFileCount = Integer.parseInt(X_ModulesPh.Companion.getPref("BACKUP_MAXIMUM_FILE_COUNT"));
                            if (autoBackupsList.size() > maximumFileCount) {
                                X_GoogleServices.driveServiceHelper.deleteBackupFile(MainAct.this, autoBackupsList.get(autoBackupsList.size() - 1).getFileID());
                            }
                        });
                    }, (Exception e) -> {

                    }, false);
        }

    }

    /**
     * runOnUiThread lets this be called from any thread; the dialog is built and shown on the main
     * thread.
     */
    private void showPushPopup(String title, String message, String url) {
        runOnUiThread(() -> {
            Dialog dialog = X_Dialog.makeMessageDialog(
                    MainAct.this
                    , X_Dialog.MessageDialogTypes.NORMAL
                    , title
                    , message
                    , url
                    , Dakhlokharj.APP_SOURCE.getIdStr()
                    , false);
            dialog.show();
        });
    }

    /**
     * Runs on every return to the screen. It refreshes the totals, rebuilds the widgets and offers
     * SMS import, then posts the auto-backup when licensed so it runs after onResume returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadMainData();
        new ReloadWidget().execute();
        smsHandling();
        boolean isLicensed = License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION);
        if (isLicensed) {
            new Handler().post(this::autoBackup);
        }
        // BACKUP_LAST_TIME must hold a number, and a value of 0 or less hides the label. Otherwise
        // X_Calendar formats the time since then, and that text replaces "#" in the
        // last_backup_date string.
        long lastBackupDate = Long.parseLong(X_ModulesPh.Companion.getPref("BACKUP_LAST_TIME"));
        this.lastBackupDateTxtV.setVisibility(lastBackupDate>0 ? View.VISIBLE : View.GONE);
        if (lastBackupDate > 0) {
            String dateStr = X_Calendar.calculatePersianDiff(
                    lastBackupDate,
                    false,
                    false
            ).format(
                    null,
                    X_Calendar.DateDiffFormat.Year_Month_Week_Day,
                    X_Calendar.AncoreMode.Ago_va_Remaining,
                    false
            );
            lastBackupDateTxtV.setText(
                    getString(R.string.last_backup_date)
                            .replace(
                                    "#",
                                    dateStr
                            )
            );
        }
    }

    /**
     * Posted to the main queue. Shows the budget total, this month's expense and income sums, and
     * the remaining talab and bedehi totals. The SMS dialog also calls this on dismiss, so
     * imported rows show up in the totals.
     */
    public void reloadMainData() {
        new Handler().post(() -> {
            totalExpensesBudgetTextView.setText(Dakhlokharj.getFormattedPrice(
                    Budget.getSumAll(),
        X_CurrencyManager.CurrencyForm.Full));
    totalExpensesTextView.setText(Dakhlokharj.getFormattedPrice(
                Transaction.getSumThisMonth(EnumsAndConstants.TransactionTypes.Expense),
        X_CurrencyManager.CurrencyForm.Full));
    totalIncomesTextView.setText(Dakhlokharj.getFormattedPrice(
                Transaction.getSumThisMonth(EnumsAndConstants.TransactionTypes.Income),
        X_CurrencyManager.CurrencyForm.Full));
    totalTalab.setText(Dakhlokharj.getFormattedPrice(
                TalabBedehi.getTotalRemainPrice(TalabBedehi.TalabBedehiType.Talab),
        X_CurrencyManager.CurrencyForm.Full));
    totalBedehi.setText(Dakhlokharj.getFormattedPrice(
                TalabBedehi.getTotalRemainPrice(TalabBedehi.TalabBedehiType.Bedehi),
        X_CurrencyManager.CurrencyForm.Full));
        });
        }

    /**
     * Sets the limited flag on all three widget fragments and refreshes the pager. Before the
     * first ReloadWidget run, the fragments or the adapter are null and the call throws. It then
     * retries every 2000 ms for as long as it keeps throwing.
     */
    public void updateFragment(boolean showInfoPopUp) {
        try {
            chartFrg.setLimited(showInfoPopUp);
            gaugeLevelFrg.setLimited(showInfoPopUp);
            mostUsedItemFrg.setLimited(showInfoPopUp);
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            new Handler().postDelayed(() -> updateFragment(showInfoPopUp), 2000);
        }
    }

    /**
     * Re-reads the license and applies it: the buy button shows, and the widgets are limited,
     * exactly when the app is unlicensed.
     */
    public void refreshUI() {
        boolean isLicensed = License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION);
        buyBtn.setVisibility(isLicensed ? View.GONE : View.VISIBLE);
        updateFragment(!isLicensed);
    }

    /**
     * Double press to exit. The first press shows a toast and arms the flag for 3000 ms. A second
     * press within that window calls finishAffinity, closing this activity and those below it in
     * the task with the same affinity.
     */
    @Override
    protected void handleBackPress() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        X_Utils.customToast(this,
                "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u062f\u06a9\u0645\u0647 \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f.",
                X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 3000);
    }

    /**
     * Builds the easy-access picker but does not show it. Each choice reports its code to the
     * callback and dismisses: expense "1", income "2", talab "3", bedehi "4"; cancel only
     * dismisses. The transparent window background lets the layout's own shape show through.
     */
    private Dialog fastAccessDialog(Context context, EasyAccessCallBack easyAccessCallBack) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_fast_access);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ConstraintLayout incomes = dialog.findViewById(R.id.pop_fast_access_add_new_income);
        ConstraintLayout expenses = dialog.findViewById(R.id.pop_fast_access_add_new_expense);
        ConstraintLayout talab = dialog.findViewById(R.id.pop_fast_access_add_new_talab);
        ConstraintLayout bedehi = dialog.findViewById(R.id.pop_fast_access_add_new_bedehi);
        ConstraintLayout cancel = dialog.findViewById(R.id.pop_fast_access_cancel);

        View.OnClickListener listener = v -> {
            if (v.equals(expenses)) {
                easyAccessCallBack.call("1");
                dialog.dismiss();
            }
            if (v.equals(incomes)) {
                easyAccessCallBack.call("2");
                dialog.dismiss();
            }
            if (v.equals(talab)) {
                easyAccessCallBack.call("3");
                dialog.dismiss();
            }
            if (v.equals(bedehi)) {
                easyAccessCallBack.call("4");
                dialog.dismiss();
            }
            if (v.equals(cancel))
                dialog.dismiss();
        };

        incomes.setOnClickListener(listener);
        expenses.setOnClickListener(listener);
        talab.setOnClickListener(listener);
        bedehi.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        return dialog;
    }

    /**
     * The tour runs in this order: expenses, incomes, budget, talab/bedehi, accounts, payees,
     * widget pager. Each step is started when the previous one is dismissed. Only this step and
     * the talab/bedehi step carry singleUse keys; the later steps have none and appear only
     * through the chain.
     */
    private void firstShowCase() {
        MaterialShowcaseView firstShowCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        secondShowCase();
                    }
                })
                .setDismissOnTouch(true)
                .singleUse("HelpShown")
                .setTarget(findViewById(R.id.main_activity_expenses_layout))
                .setContentText(getString(R.string.show_case_expense))
                .build();
        // On a later launch this step has already fired, so the library will not show it again.
        // The talab/bedehi step is offered with true, so its dismissal does not go on to the
        // accounts step.
        if (firstShowCase.hasFired()) {
            // tour already seen: only the talab/bedehi case is left to show
            talabBedehiShowCase(true);
        }

        firstShowCase.show(this);
    }

    private void secondShowCase() {
        MaterialShowcaseView secondShowCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        thirdShowCase();
                    }
                })
                .setDismissOnTouch(true)
                .setTarget(findViewById(R.id.main_activity_incomes_layout))
                .setContentText(getString(R.string.show_case_income))
                .build();
        secondShowCase.show(this);
    }

    private void thirdShowCase() {
        MaterialShowcaseView thirdShowCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        talabBedehiShowCase(false);
                    }
                })
                .setDismissOnTouch(true)
                .setTarget(findViewById(R.id.main_activity_expenses_budget_layout))
                .setContentText(getString(R.string.show_case_budget))
                .build();
        thirdShowCase.show(this);
    }

    /**
     * true means the step is shown alone, from firstShowCase on a later launch. false means it is
     * part of the full tour and continues to forthShowCase. Its own singleUse key limits it to one
     * showing.
     */
    private void talabBedehiShowCase(final boolean shouldShowOnce) {
        final MaterialShowcaseView talabBedehiCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .singleUse("talabBedehiShowOnce")
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        if (!shouldShowOnce)
                            forthShowCase();

                    }
                })
                .setDismissOnTouch(true)
                .setTarget(findViewById(R.id.main_activity_talab_bedehi_layout))
                .setContentText(getString(R.string.show_case_talab_bedehi))
                .build();
        talabBedehiCase.show(this);
    }

    private void forthShowCase() {
        MaterialShowcaseView forthShowCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        fifthShowCase();
                    }
                })
                .setDismissOnTouch(true)
                .setTarget(findViewById(R.id.main_activity_my_accounts_layout))
                .setContentText(getString(R.string.show_case_my_accounts))
                .build();
        forthShowCase.show(this);
    }

    private void fifthShowCase() {
        MaterialShowcaseView fifthShowCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        sixthShowCase();
                    }
                })
                .setDismissOnTouch(true)
                .setTarget(findViewById(R.id.main_activity_payees_layout))
                .setContentText(getString(R.string.show_case_payees))
                .build();
        fifthShowCase.show(this);
    }

    /**
     * The final step has no listener, so the tour ends here.
     */
    private void sixthShowCase() {
        MaterialShowcaseView sixthShowCase = new MaterialShowcaseView.Builder(this)
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .withRectangleShape()
                .renderOverNavigationBar()
                .setDismissOnTouch(true)
                .setTarget(findViewById(R.id.activity_main_view_pager))
                .setContentText(getString(R.string.show_case_footer_widget))
                .build();
        sixthShowCase.show(this);

    }

    /**
     * With the SMS import on (SMS_IS_ENABLE), offers the bank messages that came in since the last
     * look; the rows chosen and given a category are saved as transactions. While the dialog is
     * shown (back from the editor), its rows stay.
     */
    private void smsHandling() {
        if (!Boolean.parseBoolean(PreferencesHelper.getSetting("SMS_IS_ENABLE"))) return;
        // Keeps the dialog already on screen instead of building a second one over it.
        if (smsDialog != null && smsDialog.isShowing()) return;
        // Without READ_SMS, the request is launched unless a rationale should be shown, and this
        // pass returns. The check repeats on the next onResume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS))
                requestPermissionLauncher.launch(Manifest.permission.READ_SMS);
            return;
        }
        // SMS::writeToDb is the save callback that receives the chosen rows.
        smsDialog = SMS.smsSelectingDialog(this, SMS::writeToDb);
        // both ways of saving (the callback and the warning's "continue") close the dialog
        smsDialog.setOnDismissListener(d -> reloadMainData());
        // The dialog is built on every pass but shown only when its list holds at least one
        // message.
        if (((RecyclerView) smsDialog.findViewById(R.id.pop_sms_select_recycler)).getAdapter().getItemCount() > 0)
            smsDialog.show();
    }

    /**
     * Receives the easy-access code, "1" to "4", picked in fastAccessDialog.
     */
    private interface EasyAccessCallBack {
        void call(String t);
    }


}
