/*
 * Maps T_List rows to entities whose values live in a DBCol list exposed to TX_Entity through
 * childTableName and childDBColArrayList, with every getter and setter going through that list by
 * GroupCol column name. The static queries turn cursor rows into Groups with fromCursor, and one
 * of them also fills two computed totals kept outside the column list. insert and delete wrap the
 * base versions so lstOrder, the group's T_Budget row and its T_List_Detail children stay in step
 * with the group row.
 */
package com.prirevo.dakhlokharj.model;

import android.database.Cursor;
import android.util.Pair;

import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.persiandate.PersianDate;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row of T_List: a category of expenses (lstType 1) or incomes (lstType 2), parent of the
 * T_List_Detail rows (GroupDetail) that transactions point to.
 */
public class Group extends TX_Entity {
	/*
	 * Table Name
	 */
	private static final String childTableName = "T_List";

	/*
	 * Table Fields
	 */
	public enum GroupCol {
		/**
		 * value() is the exact SQL column name, so id maps to the upper-case "ID" used in the
		 * WHERE clauses below.
		 */
		id("ID"),
		lstName("lstName"),
		lstIcon("lstIcon"),
		lstColor("lstColor"),
		lstOrder("lstOrder"),
		lstType("lstType");

		private final String name;

		GroupCol(String s) {
			this.name = s;
		}

		public String value() {
			return this.name;
		}
	}

	/*
	 * Fields
	 */
	private ArrayList<DBCol> dbColArrayList = new ArrayList<DBCol>(Arrays.asList(
			new DBCol(null, GroupCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
			new DBCol(null, GroupCol.lstName.value(), EnumsAndConstants.Types.STRING, 20, true, true, false),
			new DBCol(null, GroupCol.lstIcon.value(), EnumsAndConstants.Types.STRING, 30, true, true, false),
			new DBCol(null, GroupCol.lstColor.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
			new DBCol(null, GroupCol.lstOrder.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false),
			new DBCol(null, GroupCol.lstType.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false)));

	/**
	 * Filled only by getAllWithCurrMonthBudgetAndTransactions.
	 */
	private double budgetAmount;
	/**
	 * Plain fields, not part of dbColArrayList, so they are read-only results of the monthly query
	 * and stay 0 on Groups loaded any other way.
	 */
	private double currMonthBalance;

	/*
	 * Constructor(s)
	 */
	public Group() {
	}

	/**
	 * Goes through the setters so every value lands in the DBCol list rather than in separate
	 * fields.
	 */
	public Group(int id, String lstName, String lstIcon, String lstColor, int lstOrder, int lstType) {
		this.setID(id);
		this.setLstName(lstName);
		this.setLstIcon(lstIcon);
		this.setLstColor(lstColor);
		this.setLstOrder(lstOrder);
		this.setLstType(lstType);
	}

	/*
	 * Implementing Abstract Methods of TX_Entity
	 */
	@Override
	String childTableName() {
		return childTableName;
	}

	@Override
	ArrayList<DBCol> childDBColArrayList() {
		// In this list id is flagged as the primary key and left out of both inserts and updates,
		// while the other five columns take part in both; the numbers 10 to 60 give the column
		// order.
		return dbColArrayList;
	}

	/*
	 * Getters And Setters
	 */
	public int getID() {
		return super.GetInt(GroupCol.id.value());
	}

	public void setID(int id) {
		super.Set(GroupCol.id.value(), id);
	}

	public String getLstName() {
		return super.GetString(GroupCol.lstName.value());
	}

	public void setLstName(String lstName) {
		super.Set(GroupCol.lstName.value(), lstName);
	}

	/**
	 * Same fallback as GroupDetail.getLsdIcon.
	 */
	public String getLstIcon() {
		// A stored null falls back to a default icon, and getLstColor below likewise to mid grey,
		// so callers never get null for either.
		if (super.GetString(GroupCol.lstIcon.value()) == null)
			return "fa-question-circle";
		return super.GetString(GroupCol.lstIcon.value());
	}

	public void setLstIcon(String lstIcon) {
		super.Set(GroupCol.lstIcon.value(), lstIcon);
	}

	public String getLstColor() {
		if (super.GetString(GroupCol.lstColor.value()) == null)
			return "#808080";
		return super.GetString(GroupCol.lstColor.value());
	}

	public void setLstColor(String lstColor) {
		super.Set(GroupCol.lstColor.value(), lstColor);
	}

	public int getLstOrder() {
		return super.GetInt(GroupCol.lstOrder.value());
	}

	public void setLstOrder(int lstOrder) {
		super.Set(GroupCol.lstOrder.value(), lstOrder);
	}

	public int getLstType() {
		return super.GetInt(GroupCol.lstType.value());
	}

	public void setLstType(int lstType) {
		super.Set(GroupCol.lstType.value(), lstType);
	}

	public double getBudgetAmount() {
		return budgetAmount;
	}

	public double getCurrMonthBalance() {
		return currMonthBalance;
	}

	/*
	 * Other Methods
	 */
	private static Group fromCursor(Cursor cursor) {
		// Looks columns up by name rather than position, so it works both for SELECT * and for the
		// wider C.* query with its two extra columns.
		return new Group(cursor.getInt(cursor.getColumnIndex(GroupCol.id.value())),
				cursor.getString(cursor.getColumnIndex(GroupCol.lstName.value())),
				cursor.getString(cursor.getColumnIndex(GroupCol.lstIcon.value())),
				cursor.getString(cursor.getColumnIndex(GroupCol.lstColor.value())),
				cursor.getInt(cursor.getColumnIndex(GroupCol.lstOrder.value())),
				cursor.getInt(cursor.getColumnIndex(GroupCol.lstType.value())));
	}

	/**
	 * A new group goes after the others; an expense group also gets its (zero) budget row.
	 */
	@Override
	public int insert() {
		DBManager.openForRead();
		// IFNULL makes an empty table yield 1; with existing orders 1, 2 and 5 the new group gets
		// 6, even when gaps exist.
		Cursor cursor = DBManager.database.rawQuery("SELECT IFNULL(MAX(lstOrder), 0) + 1 FROM " + childTableName, null);
		cursor.moveToFirst();
		// lstOrder must be set before super.insert so the computed value is written with the row.
		this.setLstOrder(cursor.getInt(0));
		cursor.close();
		// The returned row id is copied back onto the entity so later updates or deletes on this
		// object address the new row.
		int ID = super.insert();
		this.setID(ID);
		// Only expense groups (lstType 1) get a budget row, with lsdID 0 and amount 0; income
		// groups have none.
		if (getLstType() == EnumsAndConstants.TransactionTypes.Expense.value())
			DBManager.database.execSQL("INSERT INTO T_Budget (lstID, lsdID, budAmount) VALUES (?, 0, 0)", new Object[]{ID});
		return ID;
	}

	/**
	 * Also deletes the group's sub-groups (and so their transactions) and its budget row.
	 */
	@Override
	public void delete() {
		// The id is read first so the budget delete after super.delete still knows which group it
		// was.
		int ID = this.getID();
		// Children go first, through GroupDetail.delete rather than SQL, so each sub-group's own
		// delete logic runs before the parent row disappears.
		for (GroupDetail groupDetail : GroupDetail.getAll(ID))
			groupDetail.delete();
		super.delete();
		DBManager.openForWrite();
		DBManager.database.execSQL("DELETE FROM T_Budget WHERE lstID = ?", new Object[]{ID});
	}

	/**
	 * With no such group, an empty Group is returned, never null.
	 */
	public static Group getGroupByID(int groupID) {
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName + " WHERE ID = ?",
				new String[]{String.valueOf(groupID)});
		// A missing id gives a default Group whose getters fall back to their defaults instead of
		// a null the caller must check.
		Group group = cursor.moveToFirst() ? fromCursor(cursor) : new Group();
		cursor.close();
		return group;
	}

	public static ArrayList<Group> getAll() {
		ArrayList<Group> groups = new ArrayList<>();
		DBManager.openForRead();
		// Returns both expense and income groups, ordered by lstOrder alone.
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName + " ORDER BY lstOrder", null);
		while (cursor.moveToNext())
			groups.add(fromCursor(cursor));
		cursor.close();
		return groups;
	}

	/**
	 * The name of the group that holds the sub-group, or null.
	 */
	public static String getGroupNameWithLsdID(int lsdID) {
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT A.lstName FROM T_List A INNER JOIN T_List_Detail B ON B.lstID = A.ID WHERE B.ID = ?",
				new String[]{String.valueOf(lsdID)});
		// A sub-group id with no row, or whose lstID matches no group, yields null.
		String name = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return name;
	}

	/**
	 * The groups of the type, each with its budget and the sum of this Persian month's
	 * transactions of that type in its sub-groups.
	 */
	public static ArrayList<Group> getAllWithCurrMonthBudgetAndTransactions(EnumsAndConstants.TransactionTypes trnType) {
		ArrayList<Group> groups = new ArrayList<>();
		// The month range is used half-open below: trnDate >= first and trnDate < second, so a
		// transaction stamped exactly at second belongs to the next month.
		Pair<Long, Long> month = new PersianDate().getMonthRange();
		DBManager.openForRead();
		// trnType fills four parameters in order: transaction type, month start, month end, group
		// type. Expense is 1 both as trnType and as lstType, so one value filters groups and their
		// transactions alike. An expense group with 500 and 300 spent this month gets
		// currMonthBalance 800, and IFNULL gives 0 for no budget rows or no transactions.
		Cursor cursor = DBManager.database.rawQuery("SELECT C.*, " +
						"IFNULL((SELECT SUM(budAmount) FROM T_Budget WHERE lstID = C.ID), 0) AS 'budgetAmount', " +
						"IFNULL((SELECT SUM(A.trnAmount) FROM T_Transaction A INNER JOIN T_List_Detail B ON A.lsdID = B.ID " +
						"WHERE B.lstID = C.ID AND A.trnType = ? AND A.trnDate >= ? AND A.trnDate < ?), 0) AS 'currMonthBalance' " +
						"FROM T_List C WHERE C.lstType = ? ORDER BY C.lstOrder",
				new String[]{String.valueOf(trnType.value()), String.valueOf(month.first), String.valueOf(month.second), String.valueOf(trnType.value())});
		while (cursor.moveToNext()) {
			Group group = fromCursor(cursor);
			// These columns are read by their aliases, which must match the AS names in the query.
			group.budgetAmount = cursor.getDouble(cursor.getColumnIndex("budgetAmount"));
			group.currMonthBalance = cursor.getDouble(cursor.getColumnIndex("currMonthBalance"));
			groups.add(group);
		}
		cursor.close();
		return groups;
	}
}
