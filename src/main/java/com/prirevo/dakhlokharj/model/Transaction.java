/*
 * Maps one row of the T_Transaction table onto an entity whose column values live in the TX_Entity
 * base class, keyed by the strings of the TransactionCol enum. Every constructor builds the column
 * layout as a DBCol list, and the base class reads it through childTableName and
 * childDBColArrayList. Typed getters and setters wrap the base GetInt, GetDouble, GetString and
 * Set calls. The string getters turn null into "" or "0". Static query methods call
 * DBManager.openForRead, run raw SQL that joins T_Transaction with the list detail, list, payee,
 * account and bank tables, copy each cursor row into a new Transaction with its related objects,
 * and close the cursor before returning. Aggregate methods return sums, counts and date bounds
 * over the same table, while insert and delete write through the base class and, for some types,
 * through direct SQL.
 */
package com.prirevo.dakhlokharj.model;

import android.database.Cursor;

import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Column values are held by the base class, while the plain fields below hold related objects and
 * view state that no SQL write here touches. clone builds a fresh instance from the column values
 * instead of copying fields, so it is shaped by the column list and not by Object.clone.
 */
public class Transaction extends TX_Entity implements Cloneable {

    /**
     * Returned to the base class through childTableName. The same literal table name is written
     * into every raw query below, so renaming the table means changing this constant and each SQL
     * string together.
     */
    private static final String childTableName = "T_Transaction";
    /**
     * Rebuilt in every constructor with the same eleven entries in the same order. Only the ID
     * entry starts with a null value and a different flag pattern. The integer argument rises from
     * 10 to 110 in the order the entries are declared.
     */
    private ArrayList<DBCol> dbColArrayList;

    /**
     * The related objects are filled only by the static query methods, and only where that query
     * joins the matching table. They stay null on instances made by a constructor, and neither
     * clone nor equals looks at them.
     */
    private GroupDetail groupDetail;
    private Group group;
    private Payee payee;
    private Account account;
    private Bank bank;
    /**
     * A selection flag that only the setter and getter below touch. It is not part of the column
     * list, so it is never stored, cloned or compared.
     */
    private boolean isSelected;
    /**
     * Usage count filled only by getTop3Detail from its _COUNT column. Every other path leaves it
     * at 0.
     */
    private int count;

    /**
     * Leaves every column at its DBCol starting value. clone and every static reader call this
     * constructor first and then fill values through the setters.
     */
    public Transaction() {
        super();
        // All six constructors repeat this list word for word. A new column must be added to each
        // copy, and also to clone, equals and the cursor readers, or instances built by different
        // paths will hold different layouts.
        dbColArrayList = new ArrayList<>(Arrays.asList(
                new DBCol(null, TransactionCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
                new DBCol(0, TransactionCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
                new DBCol(0, TransactionCol.trnAmount.value(), EnumsAndConstants.Types.DOUBLE, 30, true, true, false),
                new DBCol("", TransactionCol.trnDate.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
                new DBCol(0, TransactionCol.pyeID.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
                new DBCol(0, TransactionCol.acnID.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false),
                new DBCol("", TransactionCol.trnDescription.value(), EnumsAndConstants.Types.STRING, 70, true, true, false),
                new DBCol("", TransactionCol.trnImagePath.value(), EnumsAndConstants.Types.STRING, 80, true, true, false),
                new DBCol("", TransactionCol.trnColor.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
                new DBCol(0, TransactionCol.trnType.value(), EnumsAndConstants.Types.INTEGER, 100, true, true, false),
                new DBCol(0, TransactionCol.trnReference.value(), EnumsAndConstants.Types.INTEGER, 110, true, true, false)
        ));
    }

    /**
     * Takes the amount as text and strips every comma before parsing, so "12,500" becomes 12500.0.
     * A null amount throws NullPointerException at replace, and text that is not a number throws
     * NumberFormatException from Double.valueOf, in both cases before the date and type are set.
     */
    public Transaction(String trnAmount, String trnDate, int trnType) {
        super();
        dbColArrayList = new ArrayList<>(Arrays.asList(
                new DBCol(null, TransactionCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
                new DBCol(0, TransactionCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
                new DBCol(0, TransactionCol.trnAmount.value(), EnumsAndConstants.Types.DOUBLE, 30, true, true, false),
                new DBCol("", TransactionCol.trnDate.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
                new DBCol(0, TransactionCol.pyeID.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
                new DBCol(0, TransactionCol.acnID.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false),
                new DBCol("", TransactionCol.trnDescription.value(), EnumsAndConstants.Types.STRING, 70, true, true, false),
                new DBCol("", TransactionCol.trnImagePath.value(), EnumsAndConstants.Types.STRING, 80, true, true, false),
                new DBCol("", TransactionCol.trnColor.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
                new DBCol(0, TransactionCol.trnType.value(), EnumsAndConstants.Types.INTEGER, 100, true, true, false),
                new DBCol(0, TransactionCol.trnReference.value(), EnumsAndConstants.Types.INTEGER, 110, true, true, false)
        ));
        // amount text may contain thousands separators
        setTrnAmount(Double.valueOf(trnAmount.replace(",", "")));
        // The date string is stored as given, with no check. The range queries later compare it
        // against numeric bounds, so text that is not a number will not fall inside those ranges
        // as expected.
        setTrnDate(trnDate);
        setTrnType(trnType);
    }

    /**
     * Sets the ten columns other than trnReference. That column keeps the starting value from its
     * DBCol entry, so use the eleven-argument constructor when the reference matters, as it does
     * for delete on types 3 and 4.
     */
    public Transaction(int id, int lsdId, double trnAmount, String trnDate, int pyeId, int acnId, String trnDescription,
                       String trnImagePath, String trnColor, int trnType) {
        super();
        dbColArrayList = new ArrayList<>(Arrays.asList(
                new DBCol(null, TransactionCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
                new DBCol(0, TransactionCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
                new DBCol(0, TransactionCol.trnAmount.value(), EnumsAndConstants.Types.DOUBLE, 30, true, true, false),
                new DBCol("", TransactionCol.trnDate.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
                new DBCol(0, TransactionCol.pyeID.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
                new DBCol(0, TransactionCol.acnID.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false),
                new DBCol("", TransactionCol.trnDescription.value(), EnumsAndConstants.Types.STRING, 70, true, true, false),
                new DBCol("", TransactionCol.trnImagePath.value(), EnumsAndConstants.Types.STRING, 80, true, true, false),
                new DBCol("", TransactionCol.trnColor.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
                new DBCol(0, TransactionCol.trnType.value(), EnumsAndConstants.Types.INTEGER, 100, true, true, false),
                new DBCol(0, TransactionCol.trnReference.value(), EnumsAndConstants.Types.INTEGER, 110, true, true, false)
        ));
        setID(id);
        setIsdID(lsdId);
        setTrnAmount(trnAmount);
        setTrnDate(trnDate);
        setPyeId(pyeId);
        setAcnId(acnId);
        setTrnDescription(trnDescription);
        setTrnImagePath(trnImagePath);
        setTrnColor(trnColor);
        setTrnType(trnType);
    }

    /**
     * Sets all eleven columns through the setters, in declaration order, after the layout exists.
     * Set must never run before dbColArrayList is assigned, which is why the layout is built first
     * in every constructor.
     */
    public Transaction(int id, int lsdId, double trnAmount, String trnDate, int pyeId, int acnId, String trnDescription,
                       String trnImagePath, String trnColor, int trnType, int trnReference) {
        super();
        dbColArrayList = new ArrayList<>(Arrays.asList(
                new DBCol(null, TransactionCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
                new DBCol(0, TransactionCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
                new DBCol(0, TransactionCol.trnAmount.value(), EnumsAndConstants.Types.DOUBLE, 30, true, true, false),
                new DBCol("", TransactionCol.trnDate.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
                new DBCol(0, TransactionCol.pyeID.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
                new DBCol(0, TransactionCol.acnID.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false),
                new DBCol("", TransactionCol.trnDescription.value(), EnumsAndConstants.Types.STRING, 70, true, true, false),
                new DBCol("", TransactionCol.trnImagePath.value(), EnumsAndConstants.Types.STRING, 80, true, true, false),
                new DBCol("", TransactionCol.trnColor.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
                new DBCol(0, TransactionCol.trnType.value(), EnumsAndConstants.Types.INTEGER, 100, true, true, false),
                new DBCol(0, TransactionCol.trnReference.value(), EnumsAndConstants.Types.INTEGER, 110, true, true, false)
        ));
        setID(id);
        setIsdID(lsdId);
        setTrnAmount(trnAmount);
        setTrnDate(trnDate);
        setPyeId(pyeId);
        setAcnId(acnId);
        setTrnDescription(trnDescription);
        setTrnImagePath(trnImagePath);
        setTrnColor(trnColor);
        setTrnType(trnType);
        setTrnReference(trnReference);
    }

    /**
     * Only the description is set. Every other column stays at its DBCol starting value until a
     * setter changes it.
     */
    public Transaction(String trnDescription) {
        super();
        dbColArrayList = new ArrayList<>(Arrays.asList(
                new DBCol(null, TransactionCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
                new DBCol(0, TransactionCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
                new DBCol(0, TransactionCol.trnAmount.value(), EnumsAndConstants.Types.DOUBLE, 30, true, true, false),
                new DBCol("", TransactionCol.trnDate.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
                new DBCol(0, TransactionCol.pyeID.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
                new DBCol(0, TransactionCol.acnID.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false),
                new DBCol("", TransactionCol.trnDescription.value(), EnumsAndConstants.Types.STRING, 70, true, true, false),
                new DBCol("", TransactionCol.trnImagePath.value(), EnumsAndConstants.Types.STRING, 80, true, true, false),
                new DBCol("", TransactionCol.trnColor.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
                new DBCol(0, TransactionCol.trnType.value(), EnumsAndConstants.Types.INTEGER, 100, true, true, false),
                new DBCol(0, TransactionCol.trnReference.value(), EnumsAndConstants.Types.INTEGER, 110, true, true, false)
        ));
        setTrnDescription(trnDescription);
    }

    /**
     * Builds a new instance through the no-argument constructor and copies the eleven column
     * values through the getters. Because those getters turn null strings into "" and a null date
     * into "0", a clone can hold "" where the source held null, but equals compares through the
     * same getters, so the two still compare equal unless the amount is NaN.
     */
    @Override
    public Transaction clone() {

        Transaction t = new Transaction();

        // Only column values are copied. The related objects, the selection flag and count are
        // not, so a clone shows no group, payee, account or bank until the caller sets them.
        t.setID(this.getID());
        t.setIsdID(this.getIsdID());
        t.setTrnAmount(this.getTrnAmount());
        t.setTrnDate(this.getTrnDate());
        t.setPyeId(this.getPyeId());
        t.setAcnId(this.getAcnId());
        t.setTrnDescription(this.getTrnDescription());
        t.setTrnImagePath(this.getTrnImagePath());
        t.setTrnColor(this.getTrnColor());
        t.setTrnType(this.getTrnType());
        t.setTrnReference(this.getTrnReference());

        return t;
    }

    /**
     * Anything that is not a Transaction, including null, is passed to the base-class equals,
     * whose result is decided there.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof Transaction)) {
            return super.equals(o);
        }
        Transaction t = (Transaction) o;

        // Compares the eleven column values one by one. The amount uses ==, so amounts reached by
        // different arithmetic, such as 0.1 + 0.2 against 0.3, compare unequal. The string
        // comparisons call equals on getter results that are never null. Related objects, the
        // selection flag and count play no part.
        return t.getID() == this.getID() &&
                t.getIsdID() == this.getIsdID() &&
                t.getTrnAmount() == this.getTrnAmount() &&
                t.getTrnDate().equals(this.getTrnDate()) &&
                t.getPyeId() == this.getPyeId() &&
                t.getAcnId() == this.getAcnId() &&
                t.getTrnDescription().equals(this.getTrnDescription()) &&
                t.getTrnImagePath().equals(this.getTrnImagePath()) &&
                t.getTrnColor().equals(this.getTrnColor()) &&
                t.getTrnType() == this.getTrnType() &&
                t.getTrnReference() == this.getTrnReference();
    }

    /**
     * Only the ID column is set. The other columns stay at their starting values, so this
     * constructor names a row but does not load it.
     */
    public Transaction(int id) {
        super();
        dbColArrayList = new ArrayList<>(Arrays.asList(
                new DBCol(null, TransactionCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
                new DBCol(0, TransactionCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
                new DBCol(0, TransactionCol.trnAmount.value(), EnumsAndConstants.Types.DOUBLE, 30, true, true, false),
                new DBCol("", TransactionCol.trnDate.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
                new DBCol(0, TransactionCol.pyeID.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
                new DBCol(0, TransactionCol.acnID.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false),
                new DBCol("", TransactionCol.trnDescription.value(), EnumsAndConstants.Types.STRING, 70, true, true, false),
                new DBCol("", TransactionCol.trnImagePath.value(), EnumsAndConstants.Types.STRING, 80, true, true, false),
                new DBCol("", TransactionCol.trnColor.value(), EnumsAndConstants.Types.STRING, 90, true, true, false),
                new DBCol(0, TransactionCol.trnType.value(), EnumsAndConstants.Types.INTEGER, 100, true, true, false),
                new DBCol(0, TransactionCol.trnReference.value(), EnumsAndConstants.Types.INTEGER, 110, true, true, false)
        ));
        setID(id);

    }

    /**
     * Meaningful only for objects returned by getTop3Detail. Elsewhere it reads 0 unless a caller
     * sets it.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;

    }

    /**
     * @return Is selected
     */
    public boolean isSelected() {
        // Returns the flag last passed to setSelected, or false on a new instance.
        return isSelected;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public GroupDetail getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(GroupDetail g) {
        this.groupDetail = g;
    }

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

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }


    /**
     * Each constant carries the exact column name used both as the key into the base-class value
     * store and as the column name looked up in query cursors. id maps to "ID", and the readers
     * look up that row ID under the alias "trnID".
     */
    public enum TransactionCol {
        id("ID"),
        lsdID("lsdID"),
        trnAmount("trnAmount"),
        trnDate("trnDate"),
        pyeID("pyeID"),
        acnID("acnID"),
        trnDescription("trnDescription"),
        trnImagePath("trnImagePath"),
        trnColor("trnColor"),
        trnType("trnType"),
        trnReference("trnReference");

        private final String name;

        TransactionCol(String name) {
            this.name = name;
        }

        /**
         * These strings have to match the DBCol names built in the constructors and the literal
         * keys passed to Set and Get in the accessors below, or lookups miss.
         */
        public String value() {
            return this.name;
        }
    }

    /**
     * Hook through which the base class learns which table its insert and delete act on.
     */
    @Override
    String childTableName() {
        return childTableName;
    }

    /**
     * Returns the field itself rather than a copy, so anything the base class does to this list
     * changes this instance's layout.
     */
    @Override
    ArrayList<DBCol> childDBColArrayList() {
        return dbColArrayList;
    }

    /**
     * The accessors pass literal column names instead of the enum values. Each literal, such as
     * "lsdID", must stay spelled the same as its TransactionCol value.
     */
    public int getID() {
        return super.GetInt("ID");
    }

    public void setID(int value) {
        super.Set("ID", value);
    }

    public int getIsdID() {
        return super.GetInt("lsdID");
    }

    public void setIsdID(int value) {
        super.Set("lsdID", value);
    }

    public double getTrnAmount() {
        return super.GetDouble("trnAmount");
    }

    public void setTrnAmount(double value) {
        super.Set("trnAmount", value);
    }

    /**
     * A null date is reported as "0", while the other string getters report null as "". Code that
     * tests for an unset date must check for "0", not for an empty string.
     */
    public String getTrnDate() {
        return ((super.GetString("trnDate") == null) ? "0" : super.GetString("trnDate"));
    }

    public void setTrnDate(String value) {
        super.Set("trnDate", value);
    }

    public int getPyeId() {
        return super.GetInt("pyeID");
    }

    public void setPyeId(int value) {
        super.Set("pyeID", value);
    }

    public int getAcnId() {
        return super.GetInt("acnID");
    }

    public void setAcnId(int value) {
        super.Set("acnID", value);
    }

    /**
     * A null description reads as "". The same holds for the image path and color getters below,
     * which is what keeps equals and clone clear of null receivers.
     */
    public String getTrnDescription() {
        return ((super.GetString("trnDescription") == null) ? "" : super.GetString("trnDescription"));
    }

    public void setTrnDescription(String value) {
        super.Set("trnDescription", value);
    }

    public String getTrnImagePath() {
        return ((super.GetString("trnImagePath") == null) ? "" : super.GetString("trnImagePath"));
    }

    public void setTrnImagePath(String value) {
        super.Set("trnImagePath", value);
    }

    public String getTrnColor() {
        return ((super.GetString("trnColor") == null) ? "" : super.GetString("trnColor"));
    }

    public void setTrnColor(String value) {
        super.Set("trnColor", value);
    }

    public int getTrnType() {
        return super.GetInt("trnType");
    }

    public void setTrnType(int value) {
        super.Set("trnType", value);
    }

    public int getTrnReference() {
        return super.GetInt("trnReference");
    }

    public void setTrnReference(int value) {
        super.Set("trnReference", value);
    }

    /**
     * Loads one transaction by its row ID with its group detail, group, payee, account and bank.
     * If no row matches, it returns the unfilled instance from the no-argument constructor instead
     * of null, so callers must tell a missing row apart by its values.
     */
    public static Transaction getTransaction(int id) {
        Transaction transaction = new Transaction();
        DBManager.openForRead();
        // Every joined table has its own ID column, so the aliases give the transaction, detail,
        // list, payee and account IDs separate names that the cursor can look up. ifnull makes the
        // bank title an empty string whenever the account has no matching bank row. LEFT JOINs
        // keep the transaction even when a related row is missing.
        String Query = "SELECT " +
                "A.*," +
                "B.*," +
                "C.*," +
                "D.*, " +
                "E.*,\n" +
                "A.ID AS trnID," +
                "B.ID AS lsdID," +
                "C.ID AS lsID," +
                "D.ID AS pyeID," +
                "E.ID AS acnID," +
                "ifnull(F.bnkTitle,'') bnkTitle " +
                "FROM T_Transaction A\n" +
                "LEFT JOIN T_List_Detail B ON A.lsdID = B.ID\n" +
                "LEFT JOIN T_List C ON B.lstID=C.ID\n" +
                "LEFT JOIN T_PAYEE D ON A.pyeID=D.ID\n" +
                "LEFT JOIN T_ACCOUNT E ON A.acnID=E.ID\n" +
                "LEFT JOIN T_BANK F ON E.acnIcon = F.ID "
                + "WHERE A.ID =" + id;
        // The query is sent to the shared DBManager.database handle, which the openForRead call
        // above prepares.
        Cursor cursor = DBManager.database.rawQuery(Query, null);

        // Rows are read only when the cursor is not empty. With zero rows nothing is read, and the
        // cursor is still closed below.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Reads the row ID through the trnID alias, because a plain "ID" would be ambiguous
            // among the five joined tables.
            transaction.setID(cursor.getInt(cursor.getColumnIndex("trnID")));
            transaction.setIsdID(cursor.getInt(cursor.getColumnIndex(TransactionCol.lsdID.value())));
            transaction.setPyeId(cursor.getInt(cursor.getColumnIndex(TransactionCol.pyeID.value())));
            transaction.setAcnId(cursor.getInt(cursor.getColumnIndex(TransactionCol.acnID.value())));
            transaction.setTrnAmount(cursor.getDouble(cursor.getColumnIndex(TransactionCol.trnAmount.value())));
            transaction.setTrnDate(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDate.value())));
            transaction.setTrnDescription(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDescription.value())));
            transaction.setTrnImagePath(cursor.getString(cursor.getColumnIndex(TransactionCol.trnImagePath.value())));
            transaction.setTrnColor(cursor.getString(cursor.getColumnIndex(TransactionCol.trnColor.value())));
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            transaction.setTrnReference(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnReference.value())));
            /**
             * @see GroupDetail
             * LEFT JOIN
             */
            transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
                    cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
            /**
             * @see Group
             * LEFT JOIN
             */
            transaction.setGroup(new Group(transaction.getGroupDetail().getLstID(),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstOrder.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstType.value()))));
            // The payee is built from the transaction's pyeID plus the joined name. When the LEFT
            // JOIN found no payee row, the name comes from a NULL column.
            transaction.setPayee(new Payee(transaction.getPyeId(),
                    cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeName.value()))));
            transaction.setAccount(new Account(transaction.getAcnId(),
                    cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnName.value()))));
            // The bank is reached through the account, joining the account's acnIcon to the bank
            // ID. Thanks to ifnull in the query, its title is '' rather than null when no bank
            // matches.
            transaction.setBank(new Bank(cursor.getString(cursor.getColumnIndex(Bank.BankCol.bnkTitle.value()))));
        }

        // Closed on both the found and the not-found paths, since the cursor exists in either
        // case.
        cursor.close();
        return transaction;
    }

    /**
     * @return Transactions
     */
    public static ArrayList<Transaction> getAll() {
        // Returns every transaction of type 1 or 2, newest trnDate first, each with its group
        // detail, group, payee, account and bank. Rows of any other type are left out.
        ArrayList<Transaction> ListTransactions = new ArrayList<>();
        DBManager.openForRead();
        Cursor cursor;

        String Query = "SELECT " +
                "A.*," +
                "B.*," +
                "C.*," +
                "D.*, " +
                "E.*,\n" +
                "A.ID AS trnID," +
                "B.ID AS lsdID," +
                "C.ID AS lsID," +
                "D.ID AS pyeID," +
                "E.ID AS acnID," +
                "ifnull(F.bnkTitle,'') bnkTitle " +
                "FROM T_Transaction A\n" +
                "LEFT JOIN T_List_Detail B ON A.lsdID = B.ID\n" +
                "LEFT JOIN T_List C ON B.lstID=C.ID\n" +
                "LEFT JOIN T_PAYEE D ON A.pyeID=D.ID\n" +
                "LEFT JOIN T_ACCOUNT E ON A.acnID=E.ID\n" +
                "LEFT JOIN T_BANK F ON E.acnIcon = F.ID \n" +
                "WHERE trnType = 1 OR trnType = 2 "
                + "ORDER BY trnDate DESC";
        // On an empty result, moveToFirst fails and leaves the cursor after the last row, so the
        // loop body never runs and an empty list is returned.
        cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Transaction transaction = new Transaction();
            transaction.setID(cursor.getInt(cursor.getColumnIndex("trnID")));
            transaction.setIsdID(cursor.getInt(cursor.getColumnIndex(TransactionCol.lsdID.value())));
            transaction.setPyeId(cursor.getInt(cursor.getColumnIndex(TransactionCol.pyeID.value())));
            transaction.setAcnId(cursor.getInt(cursor.getColumnIndex(TransactionCol.acnID.value())));
            transaction.setTrnAmount(cursor.getDouble(cursor.getColumnIndex(TransactionCol.trnAmount.value())));
            transaction.setTrnDate(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDate.value())));
            transaction.setTrnDescription(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDescription.value())));
            transaction.setTrnImagePath(cursor.getString(cursor.getColumnIndex(TransactionCol.trnImagePath.value())));
            transaction.setTrnColor(cursor.getString(cursor.getColumnIndex(TransactionCol.trnColor.value())));
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            transaction.setTrnReference(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnReference.value())));
            /**
             * @see GroupDetail
             * LEFT JOIN
             */
            transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
                    cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
            /**
             * @see Group
             * LEFT JOIN
             */
            transaction.setGroup(new Group(transaction.getGroupDetail().getLstID(),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstOrder.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstType.value()))));
            transaction.setPayee(new Payee(transaction.getPyeId(),
                    cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeName.value()))));
            transaction.setAccount(new Account(transaction.getAcnId(),
                    cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnName.value()))));
            transaction.setBank(new Bank(cursor.getString(cursor.getColumnIndex(Bank.BankCol.bnkTitle.value()))));

            // The list keeps query order, so callers get the trnDate DESC ordering without sorting
            // again.
            ListTransactions.add(transaction);
            cursor.moveToNext();
        }
        cursor.close();

        return ListTransactions;
    }

    /**
     * @param trnType EnumsAndConstants.TransactionTypes
     * @return Transactions
     */
    public static ArrayList<Transaction> getAll(EnumsAndConstants.TransactionTypes trnType) {
        // Uses INNER JOINs, so a transaction whose lsdID has no detail row, or whose detail has no
        // list row, is left out. The type test sits in the join condition, which for an inner join
        // filters the same way a WHERE clause would. Results follow lstOrder. Payee, account and
        // bank are not joined, so those fields stay null on every returned object.
        ArrayList<Transaction> ListTransactions = new ArrayList<>();
        String Query = "SELECT " +
                "A.*," +
                "B.*," +
                "C.*," +
                "A.ID AS trnID," +
                "B.ID AS lsdID," +
                "C.ID AS lsID " +
                "FROM T_Transaction A \n" +
                "INNER JOIN T_List_Detail B ON A.lsdID = B.ID\n" +
                "INNER JOIN T_List C ON B.lstID=C.ID AND trnType=" + trnType.value() + "\n" +
                "ORDER BY lstOrder";

        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Transaction transaction = new Transaction();
            transaction.setID(cursor.getInt(cursor.getColumnIndex("trnID")));
            transaction.setIsdID(cursor.getInt(cursor.getColumnIndex(TransactionCol.lsdID.value())));
            // pyeID and acnID come straight from the transaction's own columns here, because no
            // payee or account table is joined to add aliases.
            transaction.setPyeId(cursor.getInt(cursor.getColumnIndex(TransactionCol.pyeID.value())));
            transaction.setTrnAmount(cursor.getDouble(cursor.getColumnIndex(TransactionCol.trnAmount.value())));
            transaction.setTrnDate(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDate.value())));
            transaction.setAcnId(cursor.getInt(cursor.getColumnIndex(TransactionCol.acnID.value())));
            transaction.setTrnDescription(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDescription.value())));
            transaction.setTrnImagePath(cursor.getString(cursor.getColumnIndex(TransactionCol.trnImagePath.value())));
            transaction.setTrnColor(cursor.getString(cursor.getColumnIndex(TransactionCol.trnColor.value())));
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            transaction.setTrnReference(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnReference.value())));
            // Detail and group values come from the inner-joined tables, so unlike the LEFT JOIN
            // readers, every object here has real group data.
            transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
                    cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
            transaction.setGroup(new Group(transaction.getGroupDetail().getLstID(),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstOrder.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstType.value()))));

            ListTransactions.add(transaction);
            cursor.moveToNext();
        }
        cursor.close();

        return ListTransactions;
    }

    /**
     * @param from      long
     * @param to        long
     * @param trnType   EnumsAndConstants.TransactionTypes
     * @return Transactions
     */

    public static ArrayList<Transaction> getAll(long from, long to, EnumsAndConstants.TransactionTypes trnType) {
        // Selects transactions of one type whose trnDate lies in the half-open range from
        // inclusive to to exclusive. For example, from 100 and to 200 take dates 100 through 199
        // and not 200. Rows are ordered by group order, then newest first within a group. All five
        // related objects are filled.
        ArrayList<Transaction> ListTransactions = new ArrayList<>();
        String Query = "SELECT " +
                "A.*," +
                "B.*," +
                "C.*," +
                "D.*, " +
                "E.*,\n" +
                "A.ID AS trnID," +
                "B.ID AS lsdID," +
                "C.ID AS lsID," +
                "D.ID AS pyeID," +
                "E.ID AS acnID," +
                "ifnull(F.bnkTitle,'') bnkTitle " +
                "FROM T_Transaction A\n" +
                "LEFT JOIN T_List_Detail B ON A.lsdID = B.ID " +
                "LEFT JOIN T_List C ON B.lstID=C.ID " +
                "LEFT JOIN T_PAYEE D ON A.pyeID=D.ID\n" +
                "LEFT JOIN T_ACCOUNT E ON A.acnID=E.ID\n" +
                "LEFT JOIN T_BANK F ON E.acnIcon = F.ID \n" +
                "WHERE trnDate>= " + from +
                " AND trnDate < " + to +
                " AND trnType=" + trnType.value() +
                " ORDER BY lstOrder ASC, trnDate DESC";

        // The query text is built before the database is opened. Only the rawQuery call needs the
        // open handle.
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Transaction transaction = new Transaction();
            transaction.setID(cursor.getInt(cursor.getColumnIndex("trnID")));
            transaction.setIsdID(cursor.getInt(cursor.getColumnIndex(TransactionCol.lsdID.value())));
            transaction.setPyeId(cursor.getInt(cursor.getColumnIndex(TransactionCol.pyeID.value())));
            transaction.setTrnAmount(cursor.getDouble(cursor.getColumnIndex(TransactionCol.trnAmount.value())));
            transaction.setTrnDate(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDate.value())));
            transaction.setAcnId(cursor.getInt(cursor.getColumnIndex(TransactionCol.acnID.value())));
            transaction.setTrnDescription(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDescription.value())));
            transaction.setTrnImagePath(cursor.getString(cursor.getColumnIndex(TransactionCol.trnImagePath.value())));
            transaction.setTrnColor(cursor.getString(cursor.getColumnIndex(TransactionCol.trnColor.value())));
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            transaction.setTrnReference(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnReference.value())));
            /**
             * @see GroupDetail
             * LEFT JOIN
             */
            transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
                    cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
            /**
             * @see Group
             * LEFT JOIN
             */
            transaction.setGroup(new Group(transaction.getGroupDetail().getLstID(),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstOrder.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstType.value()))));
            transaction.setPayee(new Payee(transaction.getPyeId(),
                    cursor.getString(cursor.getColumnIndex(Payee.PayeeCol.pyeName.value()))));
            transaction.setAccount(new Account(transaction.getAcnId(),
                    cursor.getString(cursor.getColumnIndex(Account.AccountCol.acnName.value()))));
            transaction.setBank(new Bank(cursor.getString(cursor.getColumnIndex(Bank.BankCol.bnkTitle.value()))));

            // One object is added per result row, in the lstOrder then trnDate order the SQL
            // produced.
            ListTransactions.add(transaction);
            cursor.moveToNext();
        }
        cursor.close();
        return ListTransactions;
    }

    /**
     * @param from    String
     * @param to      String
     * @return Transactions
     */
    public static ArrayList<Transaction> getAll(String from, String to) {
        // Unlike the long overload above, this range is closed, with both from and to included,
        // and it covers types 1 and 2 together. The bounds are pasted into the SQL as they are, so
        // they must be number literals. Payee, account and bank are not loaded and stay null.
        ArrayList<Transaction> ListTransactions = new ArrayList<>();
        String Query = "SELECT " +
                "A.*," +
                "B.*," +
                "C.*," +
                "A.ID AS trnID," +
                "B.ID AS lsdID," +
                "C.ID AS lsID " +
                "FROM T_Transaction A " +
                "LEFT JOIN T_List_Detail B ON A.lsdID = B.ID " +
                "LEFT JOIN T_List C ON B.lstID=C.ID WHERE " +
                "trnDate>= " + from + " AND trnDate <= " + to +
                " AND (trnType = 1 " +
                " OR trnType = 2)" +
                " ORDER BY lstOrder";
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Transaction transaction = new Transaction();
            transaction.setID(cursor.getInt(cursor.getColumnIndex("trnID")));
            transaction.setIsdID(cursor.getInt(cursor.getColumnIndex(TransactionCol.lsdID.value())));
            transaction.setPyeId(cursor.getInt(cursor.getColumnIndex(TransactionCol.pyeID.value())));
            transaction.setTrnAmount(cursor.getDouble(cursor.getColumnIndex(TransactionCol.trnAmount.value())));
            transaction.setTrnDate(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDate.value())));
            transaction.setAcnId(cursor.getInt(cursor.getColumnIndex(TransactionCol.acnID.value())));
            transaction.setTrnDescription(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDescription.value())));
            transaction.setTrnImagePath(cursor.getString(cursor.getColumnIndex(TransactionCol.trnImagePath.value())));
            transaction.setTrnColor(cursor.getString(cursor.getColumnIndex(TransactionCol.trnColor.value())));
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            transaction.setTrnReference(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnReference.value())));
            /**
             * @see GroupDetail
             * LEFT JOIN
             */
            transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
                    cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
            /**
             * @see Group
             * LEFT JOIN
             */
            transaction.setGroup(new Group(transaction.getGroupDetail().getLstID(),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstOrder.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstType.value()))));
            ListTransactions.add(transaction);
            cursor.moveToNext();
        }
        cursor.close();

        return ListTransactions;
    }

    /**
     * @param from    String
     * @param to      String
     * @param trnType EnumsAndConstants.TransactionTypes
     * @return double
     */
    public static double getSumAll(String from, String to, EnumsAndConstants.TransactionTypes trnType) {
        // Sums the amounts of one type over the closed range from to to. The INNER JOINs drop
        // transactions with no detail or list row, so this total can be smaller than the sum of a
        // LEFT JOIN listing over the same dates. IFNULL turns an empty match into 0.
        String Query = "SELECT IFNULL(SUM(trnAmount),0) " +
                "FROM T_Transaction A " +
                "INNER JOIN T_List_Detail B ON A.lsdID = B.ID " +
                "INNER JOIN T_List C ON B.lstID=C.ID " +
                "WHERE trnDate>= " + from +
                " AND trnDate <= " + to +
                " AND trnType=" + trnType.value() +
                " ORDER BY lstOrder";
        double out = 0;
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        // An aggregate query without GROUP BY yields exactly one row, so this branch always runs.
        // The 0 initial value covers only an empty cursor.
        if (cursor.getCount() > 0) {
            out = cursor.getDouble(0);
        }
        cursor.close();

        return out;
    }

    /**
     * @param from long
     * @param to   long
     * @return [0] Income [1] Expense
     */
    public static double[] getSumAllExpenseAndIncome(long from, long to) {
        // Two scalar subqueries run over the same closed date range and the same inner joins: type
        // 1 amounts are summed as Incomes and type 2 as Expenses. If type 1 rows in range add up
        // to 1500 and type 2 rows to 400, the result is {1500.0, 400.0}. IFNULL keeps either side
        // at 0 when nothing matches.
        String Query = "SELECT " +
                "(SELECT IFNULL(SUM(trnAmount),0) FROM T_Transaction A \n" +
                "INNER JOIN T_List_Detail B ON A.lsdID = B.ID\n" +
                "INNER JOIN T_List C ON B.lstID=C.ID \n" +
                "WHERE trnDate>= " + from +
                " AND trnDate <= " + to +
                " AND trnType= " + 1 +
                " ORDER BY lstOrder) AS Incomes,\n" +
                "(SELECT IFNULL(SUM(trnAmount),0) FROM T_Transaction A \n" +
                "INNER JOIN T_List_Detail B ON A.lsdID = B.ID\n" +
                "INNER JOIN T_List C ON B.lstID=C.ID \n" +
                "WHERE trnDate>= " + from +
                " AND trnDate <= " + to +
                " AND trnType=" + 2 +
                " ORDER BY lstOrder) AS Expenses";
        // Index 0 is read from the Incomes column and index 1 from the Expenses column, matching
        // the order described in the method's doc comment.
        double[] out = {0.00, 0.00};//{Incomes,Expenses}
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            out[0] = cursor.getDouble(cursor.getColumnIndex("Incomes"));
            out[1] = cursor.getDouble(cursor.getColumnIndex("Expenses"));
        }
        cursor.close();

        return out;
    }

    /**
     * @param lstId   int
     * @param trnType EnumsAndConstants.TransactionTypes
     * @return String
     */
    public static String getSumThisMonth(int lstId, EnumsAndConstants.TransactionTypes trnType) {
        // Sums one type's amounts for a single list ID within the bounds that
        // X_Utils.getMonthInterval returns for a freshly made PersianDate with offset 0. Index 0
        // is the inclusive lower bound and index 1 the inclusive upper bound, and the interval is
        // computed twice while the string is built. The sum comes back as text read by getString,
        // which is "0" when nothing matches because of IFNULL.
        PersianDate pd = new PersianDate();
        String Query = "SELECT IFNULL(SUM(trnAmount),0) FROM T_Transaction A " +
                "INNER JOIN T_List_Detail B ON A.lsdID = B.ID " +
                "INNER JOIN T_List C ON B.lstID=C.ID " +
                "WHERE trnDate>= " + (X_Utils.getMonthInterval(pd.getTime(), 0)[0]) +
                " AND trnDate <= " + (X_Utils.getMonthInterval(pd.getTime(), 0)[1]) +
                " AND trnType=" + trnType.value() +
                " AND C.ID = " + lstId +
                " ORDER BY lstOrder";
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        String out = "0";
        if (cursor.getCount() > 0) {
            out = cursor.getString(0);
        }
        cursor.close();
        return out;
    }

    /**
     * Same bounds and joins as the overload above, without the list ID filter, returning the sum
     * as a double rather than as text.
     */
    public static double getSumThisMonth(EnumsAndConstants.TransactionTypes trnType) {
        double out = 0;
        PersianDate pd = new PersianDate();
        String Query = "SELECT SUM(trnAmount) FROM T_Transaction A " +
                "INNER JOIN T_List_Detail B ON A.lsdID = B.ID " +
                "INNER JOIN T_List C ON B.lstID=C.ID " +
                "WHERE trnDate>= " + (X_Utils.getMonthInterval(pd.getTime(), 0)[0]) +
                " AND trnDate <= " + (X_Utils.getMonthInterval(pd.getTime(), 0)[1]) +
                " AND trnType=" + trnType.value() +
                " ORDER BY lstOrder";
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            out = cursor.getDouble(0);
        }
        cursor.close();

        return out;
    }

    /**
     * @return String
     */
    public static String getCountAll() {
        // Counts transactions of type 1 or 2 and returns the number as text read by getString. No
        // tables are joined, so rows without group data are counted too.
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(
                "SELECT COUNT(*) " +
                        "FROM T_Transaction " +
                        "WHERE trnType = 1 " +
                        "OR trnType = 2",
                null);
        cursor.moveToFirst();
        String out = "0";
        if (cursor.getCount() > 0) {
            out = cursor.getString(0);
        }
        cursor.close();

        return out;
    }

    /**
     * @return the three most used details with their usage count
     */
    public static ArrayList<Transaction> getTop3Detail() {
        // Counts type 1 and 2 transactions per lsdID, keeps the three IDs with the highest counts,
        // and joins them to their detail rows. Each result is a Transaction that carries only the
        // detail, its lsdID, a trnType and the usage count. If fewer than three IDs are in use, or
        // a counted ID has no detail row, the list is shorter.
        ArrayList<Transaction> ListTransactions = new ArrayList<>(3);

        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(
                "SELECT A.*,B.* " +
                        "FROM T_LIST_DETAIL A " +
                        "INNER JOIN (" +
                        "SELECT lsdID,trnType,COUNT(*) '_COUNT' " +
                        "FROM T_Transaction " +
                        "WHERE trnType = 1 OR trnType = 2 " +
                        "GROUP BY lsdID " +
                        "HAVING COUNT(*) > 0 " +
                        "ORDER BY COUNT(*) DESC LIMIT 3) B ON A.ID = B.LSDID",
                null);
        // A new cursor sits before the first row, so this first moveToNext lands on row one, just
        // as moveToFirst would. On an empty result it goes after the last row, and the loop is
        // skipped.
        cursor.moveToNext();
        while (!cursor.isAfterLast()) {

            GroupDetail groupDetail = new GroupDetail();
            groupDetail.setID(cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.id.value())));
            groupDetail.setLstID(cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())));
            groupDetail.setLsdName(cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())));
            groupDetail.setLsdIcon(cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())));
            groupDetail.setLsdColor(cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value())));
            // Amount, date and the other columns stay at their starting values, and the row ID is
            // never set. These objects are for display of usage and cannot be used to address a
            // stored row.
            Transaction transaction = new Transaction();
            transaction.setGroupDetail(groupDetail);
            transaction.setIsdID(groupDetail.getID());
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            // _COUNT is the alias given to COUNT(*) in the subquery, and it is the only path that
            // fills the count field.
            transaction.setCount(cursor.getInt(cursor.getColumnIndex("_COUNT")));
            ListTransactions.add(transaction);
            cursor.moveToNext();
        }

        cursor.close();

        return ListTransactions;

    }

    /**
     * @return long[0]-First, long[1]-Last
     */
    public static long[] getFirstLastTransaction() {
        // The SQL lists MAX first, but the array is built as MIN then MAX, so index 0 is the
        // earliest date and index 1 the latest. For type 1 and 2 dates 100, 250 and 180 the result
        // is {100, 250}. With no such rows, IFNULL makes both bounds 0.
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery("SELECT IFNULL(MAX(trnDate),0) AS 'MAX', IFNULL(MIN(trnDate),0) AS 'MIN' FROM T_Transaction WHERE trnType = 1 OR trnType = 2", null);
        cursor.moveToFirst();
        long[] out = {cursor.getLong(cursor.getColumnIndex("MIN")), cursor.getLong(cursor.getColumnIndex("MAX"))};
        cursor.close();
        return out;
    }

    /**
     * @param trnType EnumsAndConstants.TransactionTypes
     * @return int
     */
    public static int getCount(EnumsAndConstants.TransactionTypes trnType) {
        // COUNT(*) always returns one row, so the value is read without a row check. The count
        // covers every row of the given type, with no joins.
        int out;
        String Query = "SELECT COUNT(*) FROM T_Transaction WHERE trnType=" + trnType.value();
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        out = cursor.getInt(0);
        cursor.close();

        return out;
    }

    /**
     * The base-class insert returns the new row ID. Storing it on this object lets a later delete
     * or update through the base class address the row just written, and the same value is
     * returned to the caller.
     */
    @Override
    public int insert() {
        int id = super.insert();
        this.setID(id);
        return id;
    }

    @Override
    public void delete() {
        // types 3 and 4 also remove the referenced transaction
        if (getTrnType() == 3 ||
                getTrnType() == 4) {
            // The write handle is opened before execSQL because the raw statement goes straight to
            // DBManager.database. The referenced row is removed first and then this row through
            // the base class. For a type 3 row whose trnReference is 42, row 42 is deleted and
            // then the row itself. If no row has the referenced ID, the first statement removes
            // nothing.
            DBManager.openForWrite();
            DBManager.database.execSQL("DELETE FROM T_Transaction WHERE ID =" + getTrnReference());
            super.delete();
        } else {
            // Any other type deletes only its own row, through the base class.
            super.delete();
        }

    }

    /**
     * @param transactions ArrayList<Transaction>
     */
    public static void delete(ArrayList<Transaction> transactions) {
        // Runs one DELETE by ID for each element, in list order. Unlike the instance delete, it
        // does not follow trnReference for types 3 and 4, so their referenced rows remain. An
        // empty list opens the database and issues no statement.
        DBManager.openForWrite();
        for (int i = 0; i < transactions.size(); i++) {
            DBManager.database.execSQL("DELETE FROM T_Transaction WHERE ID =" + transactions.get(i).getID());
        }
    }

    /**
     * Returns the transactions whose image path is not the empty string. A NULL path is left out
     * as well, because a NULL compared with <> never counts as true in SQL. The LEFT JOINs keep
     * transactions without group rows, results follow lstOrder, and payee, account and bank are
     * not loaded.
     */
    public static ArrayList<Transaction> getAllHasImage() {
        ArrayList<Transaction> ListTransactions = new ArrayList<>();
        String Query = "SELECT " +
                "A.*," +
                "B.*," +
                "C.*," +
                "A.ID AS trnID," +
                "B.ID AS lsdID," +
                "C.ID AS lsID " +
                "FROM T_Transaction A " +
                "LEFT JOIN T_List_Detail B ON A.lsdID = B.ID " +
                "LEFT JOIN T_List C ON B.lstID=C.ID " +
                "WHERE trnImagePath <> ''" +
                "ORDER BY lstOrder";
        DBManager.openForRead();
        // As in the other list readers, an empty result leaves the cursor after the last row after
        // moveToFirst, and the method returns an empty list.
        Cursor cursor = DBManager.database.rawQuery(Query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Transaction transaction = new Transaction();
            transaction.setID(cursor.getInt(cursor.getColumnIndex("trnID")));
            transaction.setIsdID(cursor.getInt(cursor.getColumnIndex(TransactionCol.lsdID.value())));
            transaction.setPyeId(cursor.getInt(cursor.getColumnIndex(TransactionCol.pyeID.value())));
            transaction.setTrnAmount(cursor.getDouble(cursor.getColumnIndex(TransactionCol.trnAmount.value())));
            transaction.setTrnDate(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDate.value())));
            transaction.setAcnId(cursor.getInt(cursor.getColumnIndex(TransactionCol.acnID.value())));
            transaction.setTrnDescription(cursor.getString(cursor.getColumnIndex(TransactionCol.trnDescription.value())));
            transaction.setTrnImagePath(cursor.getString(cursor.getColumnIndex(TransactionCol.trnImagePath.value())));
            transaction.setTrnColor(cursor.getString(cursor.getColumnIndex(TransactionCol.trnColor.value())));
            transaction.setTrnType(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnType.value())));
            transaction.setTrnReference(cursor.getInt(cursor.getColumnIndex(TransactionCol.trnReference.value())));
            /**
             * @see GroupDetail
             * LEFT JOIN
             */
            transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
                    cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
                    cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
            /**
             * @see Group
             * LEFT JOIN
             */
            transaction.setGroup(new Group(transaction.getGroupDetail().getLstID(),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value())),
                    cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstOrder.value())),
                    cursor.getInt(cursor.getColumnIndex(Group.GroupCol.lstType.value()))));

            // Objects are collected in query order. Callers get the lstOrder sorting with no
            // trnDate tie order, since the SQL names none.
            ListTransactions.add(transaction);
            cursor.moveToNext();
        }
        cursor.close();

        return ListTransactions;
    }


}
