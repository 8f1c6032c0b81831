/*
 * Represents one row of the T_Talab_Bedehi table, whose ten columns are read and written through
 * TX_Entity's Get/Set helpers, keyed by the TalabBedehiCol strings. Alongside the stored columns
 * it keeps an in-memory Payee and Account, which setPyeId and setAcnId keep in step with the
 * stored IDs by loading them when missing or mismatched. The static queries getAll and
 * getTalabBedehiById join the payee and account tables and fill complete objects from cursor rows,
 * while getTotalRemainPrice sums the unsettled amounts of one type. clone and equal work only over
 * the ten stored columns.
 */
package com.prirevo.dakhlokharj.model;

import android.database.Cursor;

import com.prirevo.dakhlokharj.db.DBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class TalabBedehi extends TX_Entity {

    /**
     * Table name handed to TX_Entity through childTableName; the raw SQL queries below spell the
     * name out separately, so a rename must change both places.
     */
    private static final String childTableName = "T_Talab_Bedehi";

    /**
     * Each value() string is both the key given to TX_Entity's Get/Set helpers and the name looked
     * up in query cursors, so it has to match the database column exactly.
     */
    public enum TalabBedehiCol {
        id("ID"), pyeId("pyeID"), acnId("acnID"), tabType("tabType"), tabAmount("tabAmount"),
        tabSettledAmount("tabSettledAmount"), tabDate("tabDate"), tabSettleDate("tabSettleDate"),
        tabDescription("tabDescription"), tabImagePath("tabImagePath");

        private final String name;

        TalabBedehiCol(String s) {
            name = s;
        }

        public String value() {
            return name;
        }
    }

    /**
     * Stored in tabType as an integer; All (2) is used only to widen queries and is never produced
     * when a stored value is decoded.
     */
    public enum TalabBedehiType {
        Talab(0), Bedehi(1), All(2);

        int type = 0;

        TalabBedehiType(int i) {
            type = i;
        }

        public int value() {
            return type;
        }

        /**
         * Only 1 maps to Bedehi; every other value, including 0, 2 and unknown numbers, yields
         * Talab, so reading a row never gives All.
         */
        public static TalabBedehiType getType(int i) {
            switch (i) {
                case 1:
                    return Bedehi;
                default:
                    return Talab;
            }
        }
    }

    /**
     * Column descriptors handed to TX_Entity through childDBColArrayList; the list is built per
     * instance, so the tabDate entry captures the time this object was created.
     */
    private ArrayList<DBCol> dbColArrayList = new ArrayList<DBCol>(Arrays.asList(
            new DBCol(0, TalabBedehiCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
            new DBCol(0, TalabBedehiCol.pyeId.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
            new DBCol(0, TalabBedehiCol.acnId.value(), EnumsAndConstants.Types.INTEGER, 30, true, true, false),
            new DBCol(0, TalabBedehiCol.tabType.value(), EnumsAndConstants.Types.INTEGER, 40, true, true, false),
            new DBCol(0, TalabBedehiCol.tabAmount.value(), EnumsAndConstants.Types.DOUBLE, 50, true, true, false),
            new DBCol(0, TalabBedehiCol.tabSettledAmount.value(), EnumsAndConstants.Types.DOUBLE, 60, true, true, false),
            new DBCol(new Date().getTime(), TalabBedehiCol.tabDate.value(), EnumsAndConstants.Types.LONG, 70, true, true, false),
            new DBCol(0L, TalabBedehiCol.tabSettleDate.value(), EnumsAndConstants.Types.LONG, 80, true, true, false),
            new DBCol("", TalabBedehiCol.tabDescription.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
            new DBCol("", TalabBedehiCol.tabImagePath.value(), EnumsAndConstants.Types.STRING, 100, true, true, false)
    ));

    @Override
    String childTableName() {
        return childTableName;
    }

    @Override
    ArrayList<DBCol> childDBColArrayList() {
        return dbColArrayList;
    }

    public int getID() {
        return super.GetInt(TalabBedehiCol.id.value());
    }

    public void setID(int ID) {
        super.Set(TalabBedehiCol.id.value(), ID);
    }

    public int getPyeId() {
        return super.GetInt(TalabBedehiCol.pyeId.value());
    }

    /**
     * Stores the ID, then loads the payee through Payee.getPayee only when none is held or the
     * held one has another ID; a caller that already has the matching Payee calls setPayee first
     * to skip the lookup, as getAll does.
     */
    public void setPyeId(int pyeId) {
        super.Set(TalabBedehiCol.pyeId.value(), pyeId);

        if (getPayee() == null || getPayee().getID() != pyeId)
            setPayee(Payee.getPayee(pyeId));
    }

    public int getAcnId() {
        return super.GetInt(TalabBedehiCol.acnId.value());
    }

    /**
     * Same pattern as setPyeId: the Account.getAccount lookup runs only when no account is held or
     * its ID differs from acnId.
     */
    public void setAcnId(int acnId) {
        super.Set(TalabBedehiCol.acnId.value(), acnId);

        if (getAccount() == null || getAccount().getID() != acnId)
            setAccount(Account.getAccount(acnId));
    }

    public TalabBedehiType getType() {
        // Decoding goes through TalabBedehiType.getType, so a stored 2 reads back as Talab.
        return TalabBedehiType.getType(super.GetInt(TalabBedehiCol.tabType.value()));
    }

    public void setType(TalabBedehiType type) {
        super.Set(TalabBedehiCol.tabType.value(), type.value());
    }

    public double getAmount() {
        return super.GetDouble(TalabBedehiCol.tabAmount.value());
    }

    public void setAmount(double amount) {
        super.Set(TalabBedehiCol.tabAmount.value(), amount);
    }

    public double getSettledAmount() {
        return super.GetDouble(TalabBedehiCol.tabSettledAmount.value());
    }

    public void setSettledAmount(double settledAmount) {
        super.Set(TalabBedehiCol.tabSettledAmount.value(), settledAmount);
    }

    public long getDate() {
        return super.GetLong(TalabBedehiCol.tabDate.value());
    }

    public void setDate(long date) {
        super.Set(TalabBedehiCol.tabDate.value(), date);
    }

    public long getSettleDate() {
        return super.GetLong(TalabBedehiCol.tabSettleDate.value());
    }

    public void setSettleDate(long settleDate) {
        super.Set(TalabBedehiCol.tabSettleDate.value(), settleDate);
    }

    public String getDescription() {
        return super.GetString(TalabBedehiCol.tabDescription.value());
    }

    public void setDescription(String description) {
        super.Set(TalabBedehiCol.tabDescription.value(), description);
    }

    public String getImagePath() {
        return super.GetString(TalabBedehiCol.tabImagePath.value());
    }

    public void setImagePath(String imagePath) {
        super.Set(TalabBedehiCol.tabImagePath.value(), imagePath);
    }

    /**
     * Held only in memory: payee, account and the expanded flag are not among the stored columns,
     * so equal ignores them and clone does not copy them directly.
     */
    private Payee payee;
    private Account account;
    private boolean isExpanded;

    public Payee getPayee() {
        return payee;
    }

    public void setPayee(Payee payee) {
        this.payee = payee;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Builds the filtered query, turns every row into a new object with its joined payee and
     * account, and returns them newest RowAddedDate first; when nothing matches, an empty list is
     * returned.
     */
    public static ArrayList<TalabBedehi> getAll(TalabBedehiType talabBedehiType) {

        ArrayList<TalabBedehi> result = new ArrayList<>();

        String condition = "";
        // For Bedehi the clause becomes " WHERE T.tabType = 1 ORDER BY T.RowAddedDate DESC"; for
        // All only the ORDER BY part is appended, so rows of every type come back.
        if (talabBedehiType != TalabBedehi.TalabBedehiType.All)
            condition = " WHERE T.tabType = " + talabBedehiType.value();

        condition += " ORDER BY T.RowAddedDate DESC";

        DBManager.openForRead();

        // All three tables have an ID column, so each is also selected under its own alias (T_ID,
        // P_ID, A_ID) to be read unambiguously below; the LEFT JOINs keep rows that have no
        // matching payee or account.
        Cursor cursor = DBManager.database.rawQuery("SELECT T.ID AS 'T_ID', T. *, P.ID AS 'P_ID', P. * , A.ID AS 'A_ID', A.* " +
                "FROM T_Talab_Bedehi T " +
                "LEFT JOIN T_Payee AS P ON P.ID = T.pyeID " +
                "LEFT JOIN T_Account AS A ON A.ID = T.acnID" +
                condition, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                TalabBedehi talabBedehi = new TalabBedehi();

                // The row's own ID comes from the T_ID alias; pyeId and acnId are not read from
                // the T columns but set from the joined IDs further down.
                talabBedehi.setID(cursor.getInt(cursor.getColumnIndex("T_ID")));
                talabBedehi.setType(TalabBedehiType.getType(cursor.getInt(cursor.getColumnIndex(TalabBedehiCol.tabType.value()))));
                talabBedehi.setAmount(cursor.getDouble(cursor.getColumnIndex(TalabBedehiCol.tabAmount.value())));
                talabBedehi.setSettledAmount(cursor.getDouble(cursor.getColumnIndex(TalabBedehiCol.tabSettledAmount.value())));
                talabBedehi.setDate(cursor.getLong(cursor.getColumnIndex(TalabBedehiCol.tabDate.value())));
                talabBedehi.setSettleDate(cursor.getLong(cursor.getColumnIndex(TalabBedehiCol.tabSettleDate.value())));
                talabBedehi.setDescription(cursor.getString(cursor.getColumnIndex(TalabBedehiCol.tabDescription.value())));
                talabBedehi.setImagePath(cursor.getString(cursor.getColumnIndex(TalabBedehiCol.tabImagePath.value())));

                int pyeId = cursor.getInt(cursor.getColumnIndex("P_ID"));
                // Built from the joined payee columns and attached before setPyeId, so setPyeId
                // finds a payee already present and does not look it up again.
                Payee payee = new Payee();
                payee.setID(pyeId);
                payee.setPyeName(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeName.value())));
                payee.setPyeAccount(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeAccount.value())));
                payee.setPyeAccount2(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeAccount2.value())));
                payee.setPyePhone(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyePhone.value())));
                payee.setPyeIsActive(cursor.getInt(cursor.getColumnIndex(Payee.PayeeCol.pyeIsActive.value())));

                talabBedehi.setPayee(payee);
                talabBedehi.setPyeId(pyeId);

                int acnId = cursor.getInt(cursor.getColumnIndex("A_ID"));
                // A missing account comes back from the LEFT JOIN as NULL, which Cursor.getInt
                // reads as 0; in that case the account and acnId are left unset.
                if (acnId != 0) {
                    Account account = new Account();
                    account.setID(acnId);
                    account.setAcnName(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnName.value())));
                    account.setAcnAccount(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnAccount.value())));
                    account.setAcnCard(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnCard.value())));
                    account.setAcnShaba(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnSHABA.value())));
                    account.setAcnType(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnType.value())));
                    account.setAcnIcon(cursor.getInt(cursor.getColumnIndex(Account.AccountCol.acnIcon.value())));
                    account.setAcnIsActive(cursor.getInt(cursor.getColumnIndex(Account.AccountCol.acnIsActive.value())));
                    account.setAcnBalance(cursor.getDouble(cursor.getColumnIndex(Account.AccountCol.acnBalance.value())));

                    talabBedehi.setAccount(account);
                    talabBedehi.setAcnId(acnId);
                }

                result.add(talabBedehi);

                cursor.moveToNext();
            }
        }

        cursor.close();

        return result;
    }

    /**
     * Runs the same joined query for a single ID and fills a new object from the first row; when
     * no row matches, it returns a fresh, unfilled TalabBedehi rather than null, so absence cannot
     * be detected by a null check.
     */
    public static TalabBedehi getTalabBedehiById(int ID) {

        TalabBedehi result = new TalabBedehi();

        // Filters on the T_ID alias from the select list, which is the Talab/Bedehi row's own ID
        // rather than a payee or account ID.
        String condition = " WHERE T_ID = " + ID;

        DBManager.openForRead();

        Cursor cursor = DBManager.database.rawQuery("SELECT T.ID AS 'T_ID', T. *, P.ID AS 'P_ID', P. * , A.ID AS 'A_ID', A.* " +
                "FROM T_Talab_Bedehi T " +
                "LEFT JOIN T_Payee AS P ON P.ID = T.pyeID " +
                "LEFT JOIN T_Account AS A ON A.ID = T.acnID" +
                condition, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            result.setID(cursor.getInt(cursor.getColumnIndex("T_ID")));
            result.setType(TalabBedehiType.getType(cursor.getInt(cursor.getColumnIndex(TalabBedehiCol.tabType.value()))));
            result.setAmount(cursor.getDouble(cursor.getColumnIndex(TalabBedehiCol.tabAmount.value())));
            result.setSettledAmount(cursor.getDouble(cursor.getColumnIndex(TalabBedehiCol.tabSettledAmount.value())));
            result.setDate(cursor.getLong(cursor.getColumnIndex(TalabBedehiCol.tabDate.value())));
            result.setSettleDate(cursor.getLong(cursor.getColumnIndex(TalabBedehiCol.tabSettleDate.value())));
            result.setDescription(cursor.getString(cursor.getColumnIndex(TalabBedehiCol.tabDescription.value())));
            result.setImagePath(cursor.getString(cursor.getColumnIndex(TalabBedehiCol.tabImagePath.value())));

            int pyeId = cursor.getInt(cursor.getColumnIndex("P_ID"));
            Payee payee = new Payee();
            payee.setID(pyeId);
            payee.setPyeName(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeName.value())));
            payee.setPyeAccount(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeAccount.value())));
            payee.setPyeAccount2(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeAccount2.value())));
            payee.setPyePhone(cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyePhone.value())));
            payee.setPyeIsActive(cursor.getInt(cursor.getColumnIndex(Payee.PayeeCol.pyeIsActive.value())));

            result.setPayee(payee);
            result.setPyeId(pyeId);

            int acnId = cursor.getInt(cursor.getColumnIndex("A_ID"));
            if (acnId != 0) {
                Account account = new Account();
                account.setID(acnId);
                account.setAcnName(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnName.value())));
                account.setAcnAccount(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnAccount.value())));
                account.setAcnCard(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnCard.value())));
                account.setAcnShaba(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnSHABA.value())));
                account.setAcnType(cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnType.value())));
                account.setAcnIcon(cursor.getInt(cursor.getColumnIndex(Account.AccountCol.acnIcon.value())));
                account.setAcnIsActive(cursor.getInt(cursor.getColumnIndex(Account.AccountCol.acnIsActive.value())));
                account.setAcnBalance(cursor.getDouble(cursor.getColumnIndex(Account.AccountCol.acnBalance.value())));

                result.setAccount(account);
                result.setAcnId(acnId);
            }
        }

        cursor.close();

        return result;
    }

    /**
     * Sums amount minus settled amount over the rows of one type; for example, rows 100/40 and
     * 50/50 give 60 + 0 = 60.
     */
    public static double getTotalRemainPrice(TalabBedehiType talabBedehiType) {

        double result = 0;

        // Passing All filters on tabType = 2 instead of summing every type.
        String condition = " WHERE tabType = " + talabBedehiType.value();

        DBManager.openForRead();

        // IFNULL turns the NULL that SUM returns when no rows match into 0.
        Cursor cursor = DBManager.database.rawQuery("SELECT IFNULL(SUM(tabAmount - tabSettledAmount),0) AS 'totalRemain' " +
                "FROM T_Talab_Bedehi" +
                condition, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            result = cursor.getDouble(cursor.getColumnIndex("totalRemain"));
        }

        cursor.close();

        return result;
    }

    /**
     * Copies the ten stored columns into a new object; because the copy holds no payee or account
     * yet, setPyeId and setAcnId load them through Payee.getPayee and Account.getAccount, while
     * isExpanded keeps its default of false.
     */
    @Override
    public TalabBedehi clone() {

        TalabBedehi result = new TalabBedehi();

        result.setID(getID());
        result.setPyeId(getPyeId());
        result.setAcnId(getAcnId());
        result.setType(getType());
        result.setAmount(getAmount());
        result.setSettledAmount(getSettledAmount());
        result.setDate(getDate());
        result.setSettleDate(getSettleDate());
        result.setDescription(getDescription());
        result.setImagePath(getImagePath());

        return result;
    }

    /**
     * Compares the stored columns one by one, using exact == on the double amounts, and ignores
     * payee, account and isExpanded; this object's description and image path must be non-null,
     * since equals is called on them.
     */
    public boolean equal(TalabBedehi other) {

        return getID() == other.getID()
                && getPyeId() == other.getPyeId()
                && getAcnId() == other.getAcnId()
                && getType() == other.getType()
                && getAmount() == other.getAmount()
                && getSettledAmount() == other.getSettledAmount()
                && getDate() == other.getDate()
                && getSettleDate() == other.getSettleDate()
                && getDescription().equals(other.getDescription())
                && getImagePath().equals(other.getImagePath());
    }
}
