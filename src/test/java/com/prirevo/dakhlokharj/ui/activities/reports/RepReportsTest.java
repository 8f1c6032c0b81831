/*
 * Checks the report screens and the Reports model against transactions the tests insert
 * themselves. begin resets the database and FileProvider's cache before each test. fill adds
 * payees, an account and eight transactions through store, which records each one in stored. sum
 * then recomputes expected totals from that list over half-open ranges, from inclusive and to
 * exclusive. open walks MainAct to ReportsAct to a report activity as taps would. at, weekStart,
 * monthStart and yearStart compute period edges relative to the moment the test runs, so
 * expectations follow today's date. The helpers are public and static.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.dakhlokharj.ui.activities.ReportsAct;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager.CurrencyForm;
import com.prirevo.x_utils.X_LanguageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The reports the dashboard's reports tile leads to, on a database of several months, categories
 * and payees: their figures against that data, their shares, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RepReportsTest {

    /**
     * Sub-category IDs in the database the script creates; store puts them in the transaction's
     * sub-category slot.
     */
    public static final int GROCERIES = 1, FUEL = 3, TAXI = 4, RENT = 6, PHARMACY = 9, MONTHLY_SALARY = 17, SALE = 19;
    /**
     * Mirrors every transaction inserted through store and is cleared in begin. sum reads only
     * this list, so rows inserted any other way are not counted.
     */
    static final List<Transaction> stored = new ArrayList<>();
    /**
     * IDs returned by the inserts in fill; 0 is passed instead where a transaction has no payee or
     * account.
     */
    public static int ali, reza, melli;

    @Before
    public void setUp() {
        begin();
    }

    /** A fresh database and AsyncTasks run in place. */
    public static void begin() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        stored.clear();
        // DBManager's static handle outlives the previous test's application: start from the script
        DBManager.reInitDB(RuntimeEnvironment.getApplication());
        // FileProvider keeps the folders of the first test's application in a static cache
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test rather than leaving stale folders behind.
            throw new AssertionError(e);
        }
    }

    /** Lets ButterKnife's click debounce re-enable itself before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** daysAgo days before today, at the given hour. */
    public static long at(int daysAgo, int hour) {
        // Clears the time fields first, so the result is local midnight shifted by whole days and
        // then hours. For example, at(-1, 0) is tomorrow's midnight, which the tests use as an
        // exclusive upper bound.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.add(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    public static void store(int lsd, double amount, long date, TransactionTypes type, int payee, int account, String desc, String color) {
        // The date is stored as a decimal string of epoch milliseconds. The ID from insert is set
        // on the object so later lookups can use it.
        Transaction t = new Transaction(0, lsd, amount, String.valueOf(date), payee, account, desc, "", color, type.value());
        t.setID(t.insert());
        stored.add(t);
    }

    /** Eight transactions over more than a year, in five expense and two income sub-categories. */
    public static void fill() {
        ali = new Payee(0, "علی", "", "", "", 1).insert();
        reza = new Payee(0, "رضا", "", "", "", 1).insert();
        Account account = new Account();
        account.setAcnName("ملی");
        account.setAcnIsActive(1);
        melli = account.insert();
        // Eight transactions at set distances from today. The last 10 days, at(9, 0) up to
        // tomorrow, hold the 120000 and 80000 groceries, 200000 in total, plus the 9000000 salary.
        // The taxi fare 14 days back falls outside.
        store(GROCERIES, 120000, at(0, 10), TransactionTypes.Expense, ali, melli, "نان و شیر", "#FC635A");
        store(GROCERIES, 80000, at(7, 10), TransactionTypes.Expense, ali, 0, "", "");
        store(TAXI, 30000, at(14, 10), TransactionTypes.Expense, 0, 0, "", "");
        store(RENT, 5000000, at(40, 9), TransactionTypes.Expense, reza, melli, "اجاره", "");
        store(PHARMACY, 40000, at(70, 9), TransactionTypes.Expense, 0, 0, "", "#56A5FB");
        store(FUEL, 50000, at(400, 9), TransactionTypes.Expense, 0, 0, "", "");
        store(MONTHLY_SALARY, 9000000, at(1, 12), TransactionTypes.Income, reza, melli, "", "");
        store(SALE, 700000, at(40, 12), TransactionTypes.Income, ali, 0, "", "");
    }

    public static double sum(TransactionTypes type, long from, long to) {
        double s = 0;
        for (Transaction t : stored) {
            // Dates are parsed back from the string form store wrote.
            long d = Long.parseLong(t.getTrnDate());
            // Half-open check: a transaction exactly at from counts, one exactly at to does not.
            if (t.getTrnType() == type.value() && d >= from && d < to) s += t.getTrnAmount();
        }
        return s;
    }

    public static String price(double amount) {
        // Uses the same formatter as the screens, so the assertions compare exact strings.
        return Dakhlokharj.getFormattedPrice(amount, CurrencyForm.Full);
    }

    public static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static long monthStart(int monthsAgo) {
        PersianDate now = new PersianDate();
        // Counts months from year zero, with months 0-based. For year 10, month 2 and monthsAgo 3:
        // m = 120 + 1 - 3 = 118, and 118 / 12 = 9 with 118 % 12 + 1 = 11, giving month 11 of year
        // 9. A negative monthsAgo gives later months.
        int m = now.getYear() * 12 + now.getMonth() - 1 - monthsAgo;
        return new PersianDate(m / 12, m % 12 + 1, 1, 0, 0, 0, 0).getTime();
    }

    static long yearStart(int yearsAgo) {
        // yearStart(-1) is the first moment of next year, used as the exclusive end of this one.
        return new PersianDate(new PersianDate().getYear() - yearsAgo, 1, 1, 0, 0, 0, 0).getTime();
    }

    /** The week starts on Saturday. */
    static long weekStart() {
        Calendar c = Calendar.getInstance();
        int back = 0;
        // Tries today first (back starts at 0), then steps back a day at a time until a Saturday
        // midnight.
        do c.setTimeInMillis(at(back++, 0)); while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
        return c.getTimeInMillis();
    }

    /** Dashboard → reports tile → the report's tile. */
    public static <T extends Activity> T open(int tile, Class<T> report) {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Drops intents MainAct started during setup, so the next call returns the one the reports
        // tile started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_activity_reports_layout).performClick();
        ReportsAct reports = Robolectric.buildActivity(ReportsAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // ReportsAct must show a non-empty tip before its tiles are used.
        assertTrue(text(reports, R.id.reports_activity_tips_text).length() > 0);
        reports.findViewById(tile).performClick();
        idle();
        Intent next = shadowOf(reports).getNextStartedActivity();
        // Checks that the tile targets the expected class before building that activity from the
        // intent.
        assertEquals(report.getName(), next.getComponent().getClassName());
        T act = Robolectric.buildActivity(report, next).setup().get();
        idle();
        return act;
    }

    public static RecyclerView laidOut(Activity act, int id) {
        RecyclerView rv = act.findViewById(id);
        rv.measure(0, 0);
        // A fixed 1000 by 5000 layout makes RecyclerView create child views that getChildAt can
        // reach.
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    /** Opens the report's share sheet and taps one of its rows; returns what was shared. */
    public static Intent share(Activity act, int shareButton, int row) {
        act.findViewById(shareButton).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(row).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, which is what the tests
        // inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void summaryReportShowsTodayTheWeekTenDaysTheMonthAndTheYear() {
        fill();
        SummaryReportAct act = open(R.id.reports_activity_summary_report_layout, SummaryReportAct.class);
        long tomorrow = at(-1, 0);
        // Today holds only the 120000 grocery bill at 10:00; nothing was earned today.
        assertEquals(price(120000), text(act, R.id.summary_report_activity_today_expense_amount_text_view));
        assertEquals(price(0), text(act, R.id.summary_report_activity_today_income_amount_text_view));
        // The week, month and year figures depend on the day the test runs, so they are computed
        // with sum rather than fixed.
        assertEquals(price(sum(TransactionTypes.Expense, weekStart(), tomorrow)), text(act, R.id.summary_report_activity_this_week_expense_amount_text_view));
        assertEquals(price(sum(TransactionTypes.Income, weekStart(), tomorrow)), text(act, R.id.summary_report_activity_this_week_income_amount_text_view));
        assertEquals(price(200000), text(act, R.id.summary_report_activity_last_10_days_expense_amount_text_view));
        assertEquals(price(9000000), text(act, R.id.summary_report_activity_last_10_days_income_amount_text_view));
        assertEquals(price(sum(TransactionTypes.Expense, monthStart(0), tomorrow)), text(act, R.id.summary_report_activity_this_month_expense_amount_text_view));
        assertEquals(price(sum(TransactionTypes.Income, monthStart(0), tomorrow)), text(act, R.id.summary_report_activity_this_month_income_amount_text_view));
        assertEquals(price(sum(TransactionTypes.Expense, yearStart(0), tomorrow)), text(act, R.id.summary_report_activity_this_year_expense_amount_text_view));
        assertEquals(price(sum(TransactionTypes.Income, yearStart(0), tomorrow)), text(act, R.id.summary_report_activity_this_year_income_amount_text_view));
        assertEquals(new PersianDateFormat("F").format(new PersianDate()), text(act, R.id.summary_report_activity_this_month_month_name_text_view));
    }

    @Test
    public void yearlyReportShowsTheYearsTotalsAndATwelveMonthChart() {
        fill();
        YearReportAct act = open(R.id.reports_activity_yearly_report_layout, YearReportAct.class);
        double yearExpense = sum(TransactionTypes.Expense, yearStart(0), yearStart(-1));
        assertEquals(price(yearExpense), text(act, R.id.reports_activity_yearly_report_total_expenses));
        assertEquals(price(sum(TransactionTypes.Income, yearStart(0), yearStart(-1))), text(act, R.id.reports_activity_yearly_report_total_incomes));
        // Days in the current year, from the gap between two year starts, rounded so an hour's
        // drift cannot change the count. The daily average is the year's expenses divided by that
        // count.
        int days = (int) Math.round((yearStart(-1) - yearStart(0)) / 86400000.0);
        assertEquals(price(yearExpense / days), text(act, R.id.yearly_report_activity_daily_expense_average_textview));

        LineChart chart = act.findViewById(R.id.chart);
        List<ILineDataSet> lines = chart.getData().getDataSets();
        // expense, income and budget, twelve months each, oldest first
        assertEquals(3, lines.size());
        assertEquals(act.getString(R.string.report_item_activity_budget), lines.get(2).getLabel());
        for (int i = 0; i < 12; i++) {
            // Entry i is the month 11 - i months back, so entry 11 is the current month. The 0.5
            // tolerance absorbs float rounding of the chart values.
            assertEquals(sum(TransactionTypes.Expense, monthStart(11 - i), monthStart(10 - i)), lines.get(0).getEntries().get(i).getY(), 0.5);
            assertEquals(sum(TransactionTypes.Income, monthStart(11 - i), monthStart(10 - i)), lines.get(1).getEntries().get(i).getY(), 0.5);
        }
    }

    @Test
    public void yearlyReportLoadsWhenTheScreenTurnsOrIsLeftWhileLoading() {
        fill();
        // the turn destroys the first screen before its report is shown
        ActivityController<YearReportAct> turned = Robolectric.buildActivity(YearReportAct.class).create().start().resume();
        LineChart chart = turned.recreate().get().findViewById(R.id.chart);
        assertEquals(3, chart.getData().getDataSets().size());
        // the user leaves the screen before its report is shown, and comes back
        ActivityController<YearReportAct> left = Robolectric.buildActivity(YearReportAct.class).create().start().resume();
        // Pausing and stopping, then idling, lets pending work finish while the screen is hidden;
        // restarting must still bring up all three lines.
        left.pause().stop();
        idle();
        chart = left.start().resume().get().findViewById(R.id.chart);
        assertEquals(3, chart.getData().getDataSets().size());
    }

    @Test
    public void monthlyReportHasARowPerMonthFromTheFirstTransactionToTheLast() {
        fill();
        ReportByMonthAct act = open(R.id.reports_activity_monthly_report_layout, ReportByMonthAct.class);
        RecyclerView list = laidOut(act, R.id.activity_report_by_month_list_view);
        // the fuel bill 400 days ago opens the list; this month closes it
        int months = 0;
        while (monthStart(months) > at(400, 9)) months++;
        assertEquals(months + 1, list.getAdapter().getItemCount());
        TextView firstExpense = list.getChildAt(0).findViewById(R.id.item_report_by_month_expense_amount_text_view);
        // The oldest row holds only the 50000 fuel bill.
        assertEquals(price(50000), firstExpense.getText().toString());
        TextView firstMonth = list.getChildAt(0).findViewById(R.id.item_report_by_month_month_name);
        // The month label is the "F y" pattern with Persian digits.
        assertEquals(X_LanguageHelper.toPersianDigit(new PersianDateFormat("F y").format(new PersianDate(at(400, 9)))), firstMonth.getText().toString());
    }

    @Test
    public void categoryReportSumsTheExpensesOfEachExpenseGroup() {
        fill();
        ReportByCategoryAct act = open(R.id.reports_activity_category_report_layout, ReportByCategoryAct.class);
        RecyclerView list = laidOut(act, R.id.report_by_category_activity_list_view);
        // the seven expense groups in their order; food holds both grocery bills
        assertEquals(7, list.getAdapter().getItemCount());
        String[] expected = {price(200000), price(80000), price(5000000), price(40000), price(0), price(0), price(0)};
        for (int i = 0; i < 7; i++) {
            // The fixed layout height is enough for all seven rows to exist as children.
            TextView amount = list.getChildAt(i).findViewById(R.id.item_budget_or_report_by_category_amount_textview);
            assertEquals(expected[i], amount.getText().toString());
        }
        TextView food = list.getChildAt(0).findViewById(R.id.item_budget_or_report_by_category_title_textview);
        assertEquals("خوراک", food.getText().toString());
    }

    @Test
    public void smartReportPicksTheBusiestDayTheCostliestSubcategoryFridaysAndTheUnused() {
        fill();
        SmartReportAct act = open(R.id.reports_activity_smart_report_layout, SmartReportAct.class);
        // four expenses fall on today's weekday (0, 7, 14 and 70 days ago)
        assertEquals(dayName(new PersianDate().dayOfWeek()), text(act, R.id.smart_report_activity_most_expensive_day_textview));
        assertEquals("اجاره", text(act, R.id.smart_report_activity_most_expensive_category_textview));
        double friday = 0;
        int fridays = 0;
        for (Transaction t : stored)
            if (t.getTrnType() == 1 && new PersianDate(t.getTrnDate()).dayOfWeek() == 6) {
                friday += t.getTrnAmount();
                fridays++;
            }
        // With no Friday expense the screen shows a dash instead of an average.
        assertEquals(fridays == 0 ? " - " : price(friday / fridays), text(act, R.id.smart_report_activity_average_expenses_in_fridays_textview));
        // 22 sub-categories, 7 used
        assertEquals("۱۵", text(act, R.id.smart_report_activity_categorys_without_use_textview));
        act.findViewById(R.id.activity_smart_report_unused_category).performClick();
        // Tapping the unused entry fills the list with the same 15 sub-categories the count shows.
        assertEquals(15, laidOut(act, R.id.smart_report_activity_recycler).getAdapter().getItemCount());
    }

    static String dayName(int dayOfWeek) {
        // Indexes run from 0 for Saturday to 6 for Friday, matching PersianDate.dayOfWeek as this
        // file uses it.
        int[] names = {R.string.app_modules_saturday, R.string.app_modules_sunday, R.string.app_modules_monday, R.string.app_modules_tuesday,
                R.string.app_modules_wednesday, R.string.app_modules_thursday, R.string.app_modules_friday};
        return RuntimeEnvironment.getApplication().getString(names[dayOfWeek]);
    }

    @Test
    public void aReportSharesItselfAsTextAndAsAnImage() {
        fill();
        SummaryReportAct act = open(R.id.reports_activity_summary_report_layout, SummaryReportAct.class);
        Intent asText = share(act, R.id.summary_report_activity_share_layout, R.id.pop_report_share_text);
        String body = asText.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must contain the cost label followed by today's expense, and the app's
        // report sign-off.
        assertTrue(body, body.contains(act.getString(R.string.report_item_activity_cost) + " " + price(120000)));
        assertTrue(body, body.contains(act.getString(R.string.report_item_activity_report_from_dakhlokharj)));

        Intent asImage = share(act, R.id.summary_report_activity_share_layout, R.id.pop_report_share_img);
        assertEquals("image/*", asImage.getType());
        Uri uri = asImage.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider authority, not through a raw file
        // path.
        assertEquals("com.prirevo.dakhlokharj.provider", uri.getAuthority());
        // The screenshot file must exist and be non-empty after sharing.
        File shot = new File(com.prirevo.dakhlokharj.utils.AppModules.getScreenShotPath(com.prirevo.dakhlokharj.model.EnumsAndConstants.SummaryReportScreenShot));
        assertTrue(shot.exists() && shot.length() > 0);
    }

    @Test
    public void summaryRangesTakeTheirFirstMomentAndLeaveTheMomentBefore() {
        // At each edge, amount is stored exactly at the edge and twice amount one millisecond
        // before it. amount grows 1, 4, 16, 64, 256, so every stored value is a distinct power of
        // two and each total shows exactly which rows were counted. For example, today must be 1,
        // while 3 would mean the moment before midnight leaked in.
        long[] edges = {at(0, 0), at(9, 0), weekStart(), monthStart(0), yearStart(0)};
        double amount = 1;
        for (long edge : edges) {
            store(GROCERIES, amount, edge, TransactionTypes.Expense, 0, 0, "", "");
            store(GROCERIES, amount * 2, edge - 1, TransactionTypes.Expense, 0, 0, "", "");
            amount *= 4;
        }
        // Built directly, with no activity, so the ranges are checked on the model alone.
        Reports.Summary summary = new Reports.Summary();
        long tomorrow = at(-1, 0);
        assertEquals(price(sum(TransactionTypes.Expense, at(0, 0), tomorrow)), summary.getTodayTotalExpenses());
        assertEquals(price(sum(TransactionTypes.Expense, at(9, 0), tomorrow)), summary.getLast10DaysTotalExpenses());
        assertEquals(price(sum(TransactionTypes.Expense, weekStart(), tomorrow)), summary.getThisWeekTotalExpenses());
        assertEquals(price(sum(TransactionTypes.Expense, monthStart(0), tomorrow)), summary.getThisMonthTotalExpenses());
        assertEquals(price(sum(TransactionTypes.Expense, yearStart(0), tomorrow)), summary.getThisYearTotalExpenses());
        assertEquals(price(0), summary.getThisYearTotalIncomes());
    }

    @Test
    public void monthlyRowsRunFromTheFirstMonthToTheLastWithZeroForEmptyMonths() {
        // no transaction: this month alone
        ArrayList<Reports.MonthReport> rows = Reports.Monthly.recent12Months();
        assertEquals(1, rows.size());
        assertEquals(new PersianDateFormat("F y").format(new PersianDate()), rows.get(0).month);

        // The one- and two-hour offsets keep these rows inside their months.
        store(TAXI, 300, monthStart(5) + 3600000, TransactionTypes.Expense, 0, 0, "", "");
        store(SALE, 900, monthStart(5) + 7200000, TransactionTypes.Income, 0, 0, "", "");
        store(TAXI, 20, monthStart(0) + 3600000, TransactionTypes.Expense, 0, 0, "", "");
        rows = Reports.Monthly.recent12Months();
        // Rows run from five months back to now, six in all, and the four months between are
        // filled with zero.
        assertEquals(6, rows.size());
        assertEquals(price(300), rows.get(0).expense);
        assertEquals(price(900), rows.get(0).income);
        for (int i = 1; i < 5; i++) {
            assertEquals(new PersianDateFormat("F y").format(new PersianDate(monthStart(5 - i))), rows.get(i).month);
            assertEquals(price(0), rows.get(i).expense);
        }
        assertEquals(price(20), rows.get(5).expense);
    }

    @Test
    public void smartReportCountsDaysByExpensesAveragesFridaysAndTellsUnusedFromUsed() {
        // with no expense: dashes, and a category used by an income is not unused
        store(SALE, 900, at(2, 9), TransactionTypes.Income, 0, 0, "", "");
        Reports.SmartReport empty = new Reports.SmartReport(RuntimeEnvironment.getApplication());
        assertEquals(" - ", empty.getMostUsedDay());
        assertEquals(" - ", empty.getFridaysAverageExpense());
        assertEquals(" - ", empty.getMostExpensiveSubCategory());
        assertEquals(21, empty.getUnusedCategories().size());

        int toFriday = 0;
        while (new PersianDate(at(toFriday, 0)).dayOfWeek() != 6) toFriday++;
        // There are two expenses on Fridays (100 and 300, averaging 200) and one costlier expense
        // on another day. The busiest day goes by the count of expenses, not their sum.
        store(TAXI, 100, at(toFriday, 9), TransactionTypes.Expense, 0, 0, "", "");
        store(TAXI, 300, at(toFriday + 7, 9), TransactionTypes.Expense, 0, 0, "", "");
        store(GROCERIES, 1000, at(toFriday + 3, 9), TransactionTypes.Expense, 0, 0, "", "");
        Reports.SmartReport smart = new Reports.SmartReport(RuntimeEnvironment.getApplication());
        assertEquals(dayName(6), smart.getMostUsedDay());
        assertEquals(price(200), smart.getFridaysAverageExpense());
        // GROCERIES totals 1000 against TAXI's 400, so it is the costliest sub-category.
        assertEquals("خواربار", smart.getMostExpensiveSubCategory());
        // GROCERIES, TAXI and SALE are now used, leaving 22 - 3 = 19.
        assertEquals(19, smart.getUnusedCategories().size());
    }
}
