/*
 * Turns the rows of T_Transaction, with their list-detail and list rows, into report values the
 * app's screens can show directly; wherever a query splits by type, trnType 1 is summed as expense
 * and 2 as income. Each nested class does its work either in its constructor or in a static
 * method. It calls DBManager.openForRead(), runs SQL through the shared DBManager.database, walks
 * the cursor and closes it, then formats sums with Dakhlokharj.getFormattedPrice so callers
 * receive strings rather than numbers. Date ranges come from PersianDate or X_Utils as epoch
 * values and are compared half-open, with the start included and the end excluded.
 */
package com.prirevo.dakhlokharj.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Reports {

    /**
     * Dashboard totals for five periods, all computed in the constructor in one database round
     * trip; each getter only returns a string already formatted in the Full currency form.
     */
    public static class Summary {
        private String todayTotalExpenses;
        private String todayTotalIncomes;

        private String thisWeekTotalExpenses;
        private String thisWeekTotalIncomes;

        private String last10DaysTotalIncomes;
        private String last10DaysTotalExpenses;

        private String thisMonthTotalIncomes;
        private String thisMonthTotalExpenses;

        private String thisYearTotalIncomes;
        private String thisYearTotalExpenses;


        /**
         * Every period is taken from a fresh PersianDate, so a Summary holds totals as of the
         * moment it was built and must be rebuilt to reflect later transactions or a new day.
         */
        public Summary() {
            Pair<Long, Long> todayInterval = new PersianDate().getDayRange();
            Pair<Long, Long> thisWeekInterval = new PersianDate().getWeekRange();
            // This runs from the start of the day nine days back to the end of today, so today
            // counts as one of the days.
            Pair<Long, Long> last10DaysInterval = new Pair<>(
                    new PersianDate().addDay(-9).getStartOfDay().getTime(),
                    new PersianDate().getEndOfDay().getTime());
            Pair<Long, Long> thisMonthInterval = new PersianDate().getMonthRange();
            Pair<Long, Long> thisYearInterval = new PersianDate().getYearRange();

            DBManager.openForRead();
            // Ten scalar subqueries with no outer FROM give exactly one row, with one column per
            // period and type. IFNULL turns the SUM of no rows, which SQL gives as NULL, into 0,
            // so a period without transactions still reads as a formatted zero. Each range is
            // applied as trnDate >= start and trnDate < end.
            String sql = "SELECT\n" +
                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + todayInterval.first + " AND trnDate < " + todayInterval.second + " ) AS 'TotalExpenseToday',\n" +
                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + todayInterval.first + " AND trnDate < " + todayInterval.second + " ) AS 'TotalIncomeToday',\n" +

                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + thisWeekInterval.first + " AND trnDate < " + thisWeekInterval.second + " ) AS 'TotalExpenseThisWeek',\n" +
                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + thisWeekInterval.first + " AND trnDate < " + thisWeekInterval.second + " ) AS 'TotalIncomeThisWeek',\n" +

                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + last10DaysInterval.first + " AND trnDate < " + last10DaysInterval.second + " ) AS 'TotalExpenseLast10Days',\n" +
                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + last10DaysInterval.first + " AND trnDate < " + last10DaysInterval.second + " ) AS 'TotalIncomeLast10Days',\n" +

                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + thisMonthInterval.first + " AND trnDate < " + thisMonthInterval.second + " ) AS 'TotalExpenseThisMonth',\n" +
                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + thisMonthInterval.first + " AND trnDate < " + thisMonthInterval.second + " ) AS 'TotalIncomeThisMonth',\n" +

                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + thisYearInterval.first + " AND trnDate < " + thisYearInterval.second + " ) AS 'TotalExpenseThisYear',\n" +
                    "(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + thisYearInterval.first + " AND trnDate < " + thisYearInterval.second + " ) AS 'TotalIncomeThisYear'";

            Cursor c = DBManager.database.rawQuery(sql, null);
            c.moveToFirst();

            // Because the SELECT has no FROM, the count is one and the loop body runs once; the
            // loop only reads that single row.
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {

                    // Columns are looked up by their aliases, so the alias strings in the SQL
                    // above and the names here must be changed together.
                    todayTotalExpenses = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalExpenseToday")), X_CurrencyManager.CurrencyForm.Full);
                    todayTotalIncomes = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalIncomeToday")), X_CurrencyManager.CurrencyForm.Full);

                    thisWeekTotalExpenses = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalExpenseThisWeek")), X_CurrencyManager.CurrencyForm.Full);
                    thisWeekTotalIncomes = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalIncomeThisWeek")), X_CurrencyManager.CurrencyForm.Full);

                    last10DaysTotalExpenses = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalExpenseLast10Days")), X_CurrencyManager.CurrencyForm.Full);
                    last10DaysTotalIncomes = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalIncomeLast10Days")), X_CurrencyManager.CurrencyForm.Full);

                    thisMonthTotalExpenses = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalExpenseThisMonth")), X_CurrencyManager.CurrencyForm.Full);
                    thisMonthTotalIncomes = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalIncomeThisMonth")), X_CurrencyManager.CurrencyForm.Full);

                    thisYearTotalExpenses = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalExpenseThisYear")), X_CurrencyManager.CurrencyForm.Full);
                    thisYearTotalIncomes = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("TotalIncomeThisYear")), X_CurrencyManager.CurrencyForm.Full);

                    //Cursor Loop
                    c.moveToNext();
                }
                c.close();
            }
        }

        public String getTodayTotalExpenses() {
            return todayTotalExpenses;
        }

        public String getTodayTotalIncomes() {
            return todayTotalIncomes;
        }

        public String getThisWeekTotalExpenses() {
            return thisWeekTotalExpenses;
        }

        public String getThisWeekTotalIncomes() {
            return thisWeekTotalIncomes;
        }

        public String getLast10DaysTotalIncomes() {
            return last10DaysTotalIncomes;
        }

        public String getLast10DaysTotalExpenses() {
            return last10DaysTotalExpenses;
        }

        public String getThisMonthTotalIncomes() {
            return thisMonthTotalIncomes;
        }

        public String getThisMonthTotalExpenses() {
            return thisMonthTotalExpenses;
        }

        public String getThisYearTotalIncomes() {
            return thisYearTotalIncomes;
        }

        public String getThisYearTotalExpenses() {
            return thisYearTotalExpenses;
        }
    }

    public static class Monthly {
        /**
         * Builds one MonthReport per calendar month, oldest first, from the month of the earliest
         * transaction up to the month of the latest, so the count follows the stored data rather
         * than a fixed twelve: with the first transaction in month 3 and the last in month 5 of
         * one year, it returns three reports.
         */
        public static ArrayList<MonthReport> recent12Months() {
            ArrayList<MonthReport> monthList = new ArrayList<>();
            PersianDate from, to;

            // A 0 in a slot is treated as no transaction, and that end falls back to the start of
            // the current month; with both slots 0 the loop runs exactly once, for this month.
            long[] firstLastDate = Transaction.getFirstLastTransaction();
            if(firstLastDate[0] != 0){
                from = new PersianDate(firstLastDate[0]).getStartOfMonth();
            } else {
                from = new PersianDate().getStartOfMonth();
            }

            if(firstLastDate[1] !=0 ){
                to = new PersianDate(firstLastDate[1]).getStartOfMonth();
            } else {
                to = new PersianDate().getStartOfMonth();
            }

            // The database is opened once before the loop, and each monthly cursor is closed
            // before the next query runs.
            DBManager.openForRead();

            PersianDateFormat pdFormat = new PersianDateFormat("F y");

            // Both ends are month starts, so comparing their times steps through whole months; the
            // loop stops once from has moved past to.
            while (to.getTime() >= from.getTime()) {
                MonthReport monthReport = new MonthReport();
                Pair<Long, Long> monthInterval = from.getMonthRange();
                // One query per month; the CASE expressions split a single scan into expense and
                // income sums, and IFNULL keeps a month without rows at 0.
                String sql = "SELECT \n" +
                        "IFNULL(SUM(CASE WHEN trnType=1 THEN trnAmount ELSE 0 END),0) AS 'MonthExpenses',\n" +
                        "IFNULL(SUM(CASE WHEN trnType=2 THEN trnAmount ELSE 0 END),0) AS 'MonthIncomes' \n" +
                        "FROM T_Transaction WHERE trnDate>= " + monthInterval.first + " AND trnDate < " + monthInterval.second;

                Cursor c = DBManager.database.rawQuery(sql, null);
                c.moveToFirst();

                // The label is the "F y" pattern applied to the month's start.
                monthReport.month = pdFormat.format(new PersianDate(monthInterval.first));
                monthReport.expense = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("MonthExpenses")), X_CurrencyManager.CurrencyForm.Full);
                monthReport.income = Dakhlokharj.getFormattedPrice(c.getDouble(c.getColumnIndex("MonthIncomes")), X_CurrencyManager.CurrencyForm.Full);
                c.close();
                monthList.add(monthReport);
                // The return value is not kept, so the loop advances only because addMonth changes
                // from itself.
                from.addMonth(1);
            }

            return monthList;
        }
    }

    public static class ReportPayee {
        /**
         * Lists a payee's transactions ordered by their list's lstOrder, each reduced to seven
         * strings: category name, amount in the Short currency form, date as "Y/m/d H:i", category
         * icon, category color, transaction color and trnType. A from or to of 0 drops that bound
         * and a transactionType of 0 drops the type filter, so byPayee(5, 0, 0, 0) returns every
         * transaction of payee 5.
         */
        public static ArrayList<ArrayList<String>> byPayee(int payeeID, long from, long to, int transactionType) {

            ArrayList<ArrayList<String>> merchantList = new ArrayList<>();
            // The bounds are kept as text, with an empty string meaning no bound.
            String fList = "", lList;
            if (from != 0)
                fList = String.valueOf(from);

            if (to != 0)
                lList = String.valueOf(to);
            else {
                lList = "";
            }

            // "WHERE 1=1" lets each optional filter below be appended with a leading AND, whether
            // or not the earlier filters were added.
            String sql = "SELECT A.*,B.lstID,B.lsdName,B.lsdIcon,B.lsdColor,C.lstName,C.lstIcon,C.lstColor,C.lstOrder " +
                    "FROM T_Transaction A " +
                    "INNER JOIN T_List_Detail B ON A.lsdID = B.ID " +
                    "INNER JOIN T_List C ON B.lstID=C.ID " +
                    "WHERE 1=1 AND pyeID = " + payeeID;

            if (!fList.equals(""))
                sql += " AND trnDate>= " + fList;
            if (!lList.equals(""))
                sql += " AND trnDate< " + lList;
            if (transactionType != 0)
                sql += " AND trnType= " + transactionType;

            // Rows with equal lstOrder come back in no set order, since nothing else is sorted on.
            sql += " ORDER BY lstOrder";


            DBManager.openForRead();
            Cursor c = DBManager.database.rawQuery(sql, null);
            ArrayList<HashMap<String, Object>> transactionList = new ArrayList<>();
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {

                    HashMap<String, Object> mapData = new HashMap<>();
                    // Values are read by position, assuming A.* yields T_Transaction's columns in
                    // this order and twelve of them, so that B.lstID lands at 12; adding or moving
                    // a column in that table shifts every later index.
                    mapData.put(Transaction.TransactionCol.id.value(), c.getInt(0));
                    mapData.put(Transaction.TransactionCol.lsdID.value(), c.getInt(1));
                    mapData.put(Transaction.TransactionCol.trnAmount.value(), c.getDouble(2));
                    mapData.put(Transaction.TransactionCol.trnDate.value(), c.getString(3));
                    mapData.put(Transaction.TransactionCol.pyeID.value(), c.getInt(4));
                    mapData.put(Transaction.TransactionCol.acnID.value(), c.getInt(5));
                    mapData.put(Transaction.TransactionCol.trnDescription.value(), c.getString(6));
                    mapData.put(Transaction.TransactionCol.trnImagePath.value(), c.getString(7));
                    mapData.put(Transaction.TransactionCol.trnColor.value(), c.getString(8));
                    mapData.put(Transaction.TransactionCol.trnType.value(), c.getInt(9));
                    mapData.put(Transaction.TransactionCol.trnReference.value(), c.getInt(11));

                    mapData.put(GroupDetail.GroupDetailCol.lstID.value(), c.getInt(12));
                    mapData.put(GroupDetail.GroupDetailCol.lsdName.value(), c.getString(13));
                    mapData.put(GroupDetail.GroupDetailCol.lsdIcon.value(), c.getString(14));
                    mapData.put(GroupDetail.GroupDetailCol.lsdColor.value(), c.getString(15));

                    mapData.put(Group.GroupCol.lstName.value(), c.getString(16));
                    mapData.put(Group.GroupCol.lstIcon.value(), c.getString(17));
                    mapData.put(Group.GroupCol.lstColor.value(), c.getString(18));
                    mapData.put(Group.GroupCol.lstOrder.value(), c.getInt(19));

                    transactionList.add(mapData);

                    //Cursor Loop
                    c.moveToNext();
                }
            }
            c.close();

            // This second pass reads each map with literal keys such as "lsdName" and "trnAmount",
            // which find values only while the enum value() strings used above equal these names.
            for (int i = 0; i < transactionList.size(); i++) {
                ArrayList<String> data = new ArrayList<>();

                String category = String.valueOf(transactionList.get(i).get("lsdName"));
                String trnAmount = Dakhlokharj.getFormattedPrice((Double) transactionList.get(i).get("trnAmount"),
                        X_CurrencyManager.CurrencyForm.Short);
                // trnDate was stored with getString, so the epoch value comes back as text and is
                // parsed here; a stored date that is not a whole number makes parseLong throw.
                long trnDate = Long.parseLong(String.valueOf(transactionList.get(i).get("trnDate")));
                String trnDateF = new PersianDateFormat("Y/m/d H:i").format(new PersianDate(trnDate));
                String lsdIcon = String.valueOf(transactionList.get(i).get("lsdIcon"));
                String lsdColor = String.valueOf(transactionList.get(i).get("lsdColor"));
                String transactionColor = String.valueOf(transactionList.get(i).get("trnColor"));
                String transactionType1 = String.valueOf(transactionList.get(i).get("trnType"));

                // Callers read these by position, so the seven adds must stay in this order.
                data.add(category);
                data.add(trnAmount);
                data.add(trnDateF);
                data.add(lsdIcon);
                data.add(lsdColor);
                data.add(transactionColor);
                data.add(transactionType1);

                merchantList.add(data);

            }
            return merchantList;

        }

    }

    public static class ReportCategory {

        /**
         * Returns one map per expense group (T_List rows with lstType 1) holding the group's
         * columns and its all-time expense total under "EX", ordered by lstOrder. The query starts
         * from T_List_Detail and left-joins transactions, so a group with details but no expense
         * still appears with 0, while a group without any detail row is left out. Grouping is by
         * lstName, so two groups sharing a name come back as one row.
         */
        public static ArrayList<HashMap<String, Object>> byCategories() {

            ArrayList<HashMap<String, Object>> transactionExList = new ArrayList<>();
            DBManager.openForRead();

            String imSql = "SELECT  C.*,CAST(CAST(" +
                    "IFNULL(SUM(CASE WHEN B.trnType=1 THEN B.trnAmount ELSE 0 END),0) " +
                    "AS REAL) AS STRING) AS 'EX'" +
                    "FROM T_List_Detail A " +
                    "LEFT JOIN T_Transaction B ON A.ID=B.LSDID " +
                    "LEFT JOIN T_List C ON A.lstID = C.ID " +
                    "WHERE C.lstType = 1 " +
                    "GROUP BY C.lstName " +
                    "ORDER BY C.lstOrder";

            Cursor c = DBManager.database.rawQuery(imSql, null);

            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                HashMap<String, Object> data = new HashMap<>();
                // Positions 0 to 5 assume C.* lists T_List columns as ID, lstName, lstIcon,
                // lstColor, lstOrder, lstType, with the EX alias at 6.
                data.put("ID", c.getInt(0));
                data.put("lstName", c.getString(1));
                data.put("lstIcon", c.getString(2));
                data.put("lstColor", c.getString(3));
                data.put("lstOrder", c.getInt(4));
                data.put("lstType", c.getString(5));
                data.put("EX", c.getString(6));
                transactionExList.add(data);
                c.moveToNext();
            }
            c.close();

            return transactionExList;
        }
    }

    /**
     * Holder filled by Monthly.recent12Months; month is the "F y" label and both amounts are
     * already formatted strings.
     */
    public static class MonthReport {
        public String month;
        public String income;
        public String expense;
    }

    /**
     * Figures for the interval from X_Utils.getYearInterval(1), computed in the constructor:
     * expense and income sums, the expense averaged over the year's days, and the count of days
     * with no transaction.
     */
    public static class YearlyReport {
        private String totalExpenses;
        private String totalIncome;
        private String averageExpenseInDay;
        private String daysWithoutExpense;

        /**
         * Defaults are set first, so a year without rows still shows zero amounts and every day
         * counted as without expense.
         */
        public YearlyReport() {
            totalExpenses = Dakhlokharj.getFormattedPrice(0d, X_CurrencyManager.CurrencyForm.Full);
            totalIncome = Dakhlokharj.getFormattedPrice(0d, X_CurrencyManager.CurrencyForm.Full);
            averageExpenseInDay = Dakhlokharj.getFormattedPrice(0d, X_CurrencyManager.CurrencyForm.Full);
            // The day count follows the current Persian year's leap status, 366 or 365.
            daysWithoutExpense = String.valueOf((new PersianDate().isLeap()) ? 366 : 365);

            long[] yearInterval = X_Utils.getYearInterval(1);

            // distinct days that have at least one transaction
            HashMap<String,Long> daysCountHashMap = new HashMap<>();

            PersianDateFormat pdf = new PersianDateFormat("Y/m/d");

            // Returns one row per transaction in the year, each carrying the same two scalar
            // totals next to its own trnDate; the totals are read from whichever row comes last,
            // and the dates feed the day count. The rows are not filtered by trnType, so a day
            // with only income also counts as a day with a transaction.
            String sql = "SELECT(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + yearInterval[0] + " AND trnDate < " + yearInterval[1] + ") " +
                    "AS 'TotalExpense',(SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + yearInterval[0] + " AND trnDate < " + yearInterval[1] + ") " +
                    "AS 'TotalIncome',trnDate FROM T_Transaction WHERE trnDate>= " + yearInterval[0] + " AND trnDate < " + yearInterval[1];

            DBManager.openForRead();
            Cursor c = DBManager.database.rawQuery(sql, null);


            // With no transaction in the year, the defaults set above stay.
            if (c.getCount() > 0) {
                c.moveToFirst();
                double totalExpense = 0d, totalIncome = 0d;
                while (!c.isAfterLast()) {
                    totalExpense = c.getDouble(c.getColumnIndex("TotalExpense"));
                    totalIncome = c.getDouble(c.getColumnIndex("TotalIncome"));

                    // Formatting each date as "Y/m/d" and using it as a map key collapses several
                    // transactions on one day into one entry, so the map size is the number of
                    // distinct days.
                    long d = c.getLong(c.getColumnIndex("trnDate"));
                    String strDate = pdf.format(new PersianDate(d));
                    daysCountHashMap.put(strDate,d);

                    //Cursor Loop
                    c.moveToNext();
                }

                // Days Count
                int daysLength = (new PersianDate().isLeap()) ? 366 : 365;

                // Average Expense
                double averageExpense =  totalExpense / daysLength;

                // Daywithout Expense
                int daysWithoutExpense = daysLength - daysCountHashMap.size();

                // Put all data in a variable

                this.totalExpenses = Dakhlokharj.getFormattedPrice(totalExpense, X_CurrencyManager.CurrencyForm.Full);
                this.totalIncome = Dakhlokharj.getFormattedPrice(totalIncome, X_CurrencyManager.CurrencyForm.Full);
                // Worked example: a total expense of 3,650,000 over 365 days gives an average of
                // 10,000 per day.
                this.averageExpenseInDay = Dakhlokharj.getFormattedPrice(averageExpense, X_CurrencyManager.CurrencyForm.Full);
                // Worked example: 40 distinct dates with transactions in a 365-day year leave 325
                // days without.
                this.daysWithoutExpense = String.valueOf(daysWithoutExpense);
            }
            c.close();
        }

        public String getTotalExpenses() {
            return totalExpenses;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public String getAverageExpenseInDay() {
            return averageExpenseInDay;
        }

        public String getDaysWithoutExpense() {
            return daysWithoutExpense;
        }

        /**
         * Builds chart data as four parallel lists of twelve entries each: expense sums, income
         * sums, saving values and month labels. Pass i gives month offset -i to
         * X_Utils.getMonthInterval, so index i of every list belongs to the same month.
         */
        public static ArrayList<ArrayList> ChartReport() {

            ArrayList<ArrayList> totalTrn = new ArrayList<>();
            ArrayList yearAmount = new ArrayList<>();
            ArrayList incomeAmount = new ArrayList<>();
            ArrayList savingAmount = new ArrayList<>();
            ArrayList monthName = new ArrayList<>();

            DBManager.openForRead();
            PersianDateFormat pdf = new PersianDateFormat("Fy");

            for (int i = 0; i <= 11; i++) {
                long[] monthInterval = X_Utils.getMonthInterval(new PersianDate().getTime(), -1 * i);
                String expenseMonth = "SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=1 AND trnDate>= " + monthInterval[0] + " AND trnDate < " + monthInterval[1];
                String incomeMonth = "SELECT IFNULL(CAST(SUM(trnAmount) AS REAL),0) FROM T_Transaction WHERE trnType=2 AND trnDate>= " + monthInterval[0] + " AND trnDate < " + monthInterval[1];
                // This query has no date condition, so every month gets the same value: the sum of
                // budAmount over T_Budget rows with lsdID 0.
                String saving = "SELECT IFNULL(SUM(budAmount),0) FROM T_Budget WHERE lsdID=0";

                Cursor c = DBManager.database.rawQuery(expenseMonth, null);
                Cursor c1 = DBManager.database.rawQuery(incomeMonth, null);
                Cursor c2 = DBManager.database.rawQuery(saving, null);
                // Each aggregate query returns one row and IFNULL keeps its value non-null, so
                // reading column 0 after moveToFirst always finds a number.
                double y = 0.0, x = 0.0, z = 0.0;

                c.moveToFirst();
                y = c.getDouble(0);
                c1.moveToFirst();
                x = c1.getDouble(0);
                c2.moveToFirst();
                z = c2.getDouble(0);
                monthName.add(pdf.format(new PersianDate(monthInterval[0])));
                yearAmount.add(y);
                incomeAmount.add(x);
                savingAmount.add(z);

                c.close();
                c1.close();
                c2.close();
            }

            // Callers depend on this order: index 0 holds expenses, 1 incomes, 2 saving and 3
            // labels.
            totalTrn.add(yearAmount);
            totalTrn.add(incomeAmount);
            totalTrn.add(savingAmount);
            totalTrn.add(monthName);
            return totalTrn;
        }
    }

    /**
     * Text insights over all expense transactions, computed in the constructor; the Context is
     * used only to turn the winning weekday number into its name.
     */
    public static class SmartReport {
        private String mostUsedDay;
        private String mostExpensiveSubCategory;
        private String fridaysAverageExpense;
        /**
         * Starts as an empty list, and the constructor replaces it in both branches.
         */
        private ArrayList<ArrayList<String>> unusedCategories = new ArrayList<>();

        public SmartReport(Context context) {
            ArrayList<Transaction> expenseTransactionList = Transaction.getAll(EnumsAndConstants.TransactionTypes.Expense);
            // With no expense transaction, the weekday and average slots show " - ". The two
            // queries still run: the top-category query then yields " - " through its own IFNULL,
            // and the unused-category list is still filled.
            if (expenseTransactionList.size() == 0) {
                setMostUsedDay(" - ");
                setFridaysAverageExpense(" - ");
                setMostExpensiveSubCategory(mostExpensiveSubCategory());
                setUnusedCategories(unusedCategory());
            }else {
                // All seven weekday keys are seeded with 0 so the get below always finds a value;
                // a dayOfWeek outside 0 to 6 would find none and the unboxing would throw.
                HashMap<String, Integer> daysCounter = new HashMap<>();
                daysCounter.put("0", 0);
                daysCounter.put("1", 0);
                daysCounter.put("2", 0);
                daysCounter.put("3", 0);
                daysCounter.put("4", 0);
                daysCounter.put("5", 0);
                daysCounter.put("6", 0);

                double sumExpense = 0f;
                double countFriday = 0f;

                for (int i = 0; i < expenseTransactionList.size(); i++) {
                    Transaction t = expenseTransactionList.get(i);

                    PersianDate pd = new PersianDate(t.getTrnDate());
                    int currentDayOfWeek = pd.dayOfWeek();
                    // Example: three expenses falling on weekday 2 leave the entry for "2" at 3.
                    int currentDayOfWeekCount = daysCounter.get(String.valueOf(currentDayOfWeek)) + 1;
                    daysCounter.put(String.valueOf(currentDayOfWeek), currentDayOfWeekCount);

                    // Only transactions whose dayOfWeek is 6 feed the average, which divides their
                    // amount sum by their count: amounts 100, 200 and 300 give 200.
                    if (pd.dayOfWeek() == 6) {
                        sumExpense += t.getTrnAmount();
                        countFriday += 1f;
                    }
                }

                // The strict greater-than keeps the first of several tied counts met, and HashMap
                // iteration order is unspecified, so a tie may pick any of the tied days. The map
                // always holds seven entries, so maxEntry is set after the loop.
                Map.Entry<String, Integer> maxEntry = null;

                for (Map.Entry<String, Integer> entry : daysCounter.entrySet()) {
                    if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
                        maxEntry = entry;
                    }
                }

                setMostUsedDay(AppModules.dayWeekToString(context, (maxEntry == null) ? "" : maxEntry.getKey()));

                setMostExpensiveSubCategory(mostExpensiveSubCategory());
                // Both being zero means no weekday-6 transaction, where dividing would give 0/0,
                // so a placeholder is shown instead.
                if (sumExpense == 0d && countFriday == 0d) {
                    setFridaysAverageExpense(" - ");

                } else {
                    setFridaysAverageExpense(Dakhlokharj.getFormattedPrice(sumExpense / countFriday, X_CurrencyManager.CurrencyForm.Full));
                }
                setUnusedCategories(unusedCategory());
            }
        }

        public String getMostUsedDay() {
            return mostUsedDay;
        }

        public String getMostExpensiveSubCategory() {
            return mostExpensiveSubCategory;
        }

        public String getFridaysAverageExpense() {
            return fridaysAverageExpense;
        }

        public ArrayList<ArrayList<String>> getUnusedCategories() {
            return unusedCategories;
        }

        private void setMostUsedDay(String mostUsedDay) {
            this.mostUsedDay = mostUsedDay;
        }

        private void setMostExpensiveSubCategory(String mostExpensiveSubCategory) {
            this.mostExpensiveSubCategory = mostExpensiveSubCategory;
        }

        private void setFridaysAverageExpense(String fridaysAverageExpense) {
            this.fridaysAverageExpense = fridaysAverageExpense;
        }

        private void setUnusedCategories(ArrayList<ArrayList<String>> unusedCategories) {
            this.unusedCategories = unusedCategories;
        }

        /**
         * Sums expense amounts per list detail, orders by that sum descending and takes the top
         * name; the outer IFNULL gives " - " when there is no expense. The outer SELECT has no
         * FROM, so it always returns one row for getString(0). Ties at the top pick any one of
         * them.
         */
        private String mostExpensiveSubCategory() {
            DBManager.openForRead();
            String categoryName;
            String imSql = "SELECT IFNULL(" +
                    "(SELECT B.lsdName FROM T_Transaction A " +
                    "INNER JOIN T_List_Detail B ON A.lsdID = B.ID " +
                    "WHERE trnType='1' GROUP BY lsdID,B.lsdName ORDER BY SUM(trnAmount) DESC  LIMIT 1),' - ')";
            Cursor c = DBManager.database.rawQuery(imSql, null);
            c.moveToFirst();
            categoryName = c.getString(0);
            c.close();

            return categoryName;
        }

        /**
         * Returns name, icon and color for each list detail whose ID appears as no transaction's
         * lsdID, of any transaction type; the list is empty when every detail has been used.
         */
        private ArrayList<ArrayList<String>> unusedCategory() {

            ArrayList<ArrayList<String>> unusedList = new ArrayList<>();
            DBManager.openForRead();

            String imSql = "SELECT lsdName, lsdIcon, lsdColor " +
                    "FROM T_List_Detail " +
                    "WHERE ID NOT IN (SELECT lsdID FROM T_Transaction)";
            Cursor c = DBManager.database.rawQuery(imSql, null);
            c.moveToFirst();
            // An empty cursor skips the loop, so an empty list is returned.
            while (!c.isAfterLast()) {
                ArrayList<String> data = new ArrayList<>();
                String lsdName = c.getString(c.getColumnIndex("lsdName"));
                String lsdIcon = c.getString(c.getColumnIndex("lsdIcon"));
                String lsdColor = c.getString(c.getColumnIndex("lsdColor"));
                data.add(lsdName);
                data.add(lsdIcon);
                data.add(lsdColor);
                unusedList.add(data);
                c.moveToNext();
            }
            c.close();

            return unusedList;
        }
    }
}
