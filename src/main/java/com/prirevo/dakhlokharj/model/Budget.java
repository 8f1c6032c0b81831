package com.prirevo.dakhlokharj.model;

import android.database.Cursor;

import com.prirevo.dakhlokharj.db.DBManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row of T_Budget: the monthly budget of an expense group (lstID). lsdID stays 0, marking a
 * budget of a whole group.
 */
public class Budget extends TX_Entity {
	/*
	 * Table Name
	 */
	private static final String childTableName = "T_Budget";

	/*
	 * Table Fields
	 */
	public enum BudgetCol {
		id("ID"),
		lstID("lstID"),
		lsdID("lsdID"),
		budAmount("budAmount");

		private final String name;

		BudgetCol(String s) {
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
			new DBCol(null, BudgetCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
			new DBCol(0, BudgetCol.lstID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
			new DBCol(0, BudgetCol.lsdID.value(), EnumsAndConstants.Types.INTEGER, 30, true, true, false),
			new DBCol(0d, BudgetCol.budAmount.value(), EnumsAndConstants.Types.DOUBLE, 40, true, true, false)));

	/**
	 * The group's name, icon and colour, read with the budget.
	 */
	public String lstName;
	public String lstIcon;
	public String lstColor;

	/*
	 * Constructor(s)
	 */
	public Budget() {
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
		return dbColArrayList;
	}

	/*
	 * Getters And Setters
	 */
	public int getID() {
		return super.GetInt(BudgetCol.id.value());
	}

	public void setID(int id) {
		super.Set(BudgetCol.id.value(), id);
	}

	public int getLstID() {
		return super.GetInt(BudgetCol.lstID.value());
	}

	public void setLstID(int lstID) {
		super.Set(BudgetCol.lstID.value(), lstID);
	}

	public double getBudAmount() {
		return super.GetDouble(BudgetCol.budAmount.value());
	}

	public void setBudAmount(double budAmount) {
		super.Set(BudgetCol.budAmount.value(), budAmount);
	}

	/*
	 * Other Methods
	 */

	/**
	 * The budgets of the expense groups, in the groups' order.
	 */
	public static ArrayList<Budget> getAllByList() {
		ArrayList<Budget> budgets = new ArrayList<>();
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT A.*, B.lstName, B.lstIcon, B.lstColor FROM T_Budget A " +
				"INNER JOIN T_List B ON A.lstID = B.ID WHERE B.lstType = ? ORDER BY B.lstOrder",
				new String[]{String.valueOf(EnumsAndConstants.TransactionTypes.Expense.value())});
		while (cursor.moveToNext()) {
			Budget budget = new Budget();
			budget.setID(cursor.getInt(cursor.getColumnIndex(BudgetCol.id.value())));
			budget.setLstID(cursor.getInt(cursor.getColumnIndex(BudgetCol.lstID.value())));
			budget.setBudAmount(cursor.getDouble(cursor.getColumnIndex(BudgetCol.budAmount.value())));
			budget.lstName = cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstName.value()));
			budget.lstIcon = cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstIcon.value()));
			budget.lstColor = cursor.getString(cursor.getColumnIndex(Group.GroupCol.lstColor.value()));
			budgets.add(budget);
		}
		cursor.close();
		return budgets;
	}

	/**
	 * The monthly budget of all groups together.
	 */
	public static double getSumAll() {
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT IFNULL(SUM(budAmount), 0) FROM " + childTableName, null);
		cursor.moveToFirst();
		double sum = cursor.getDouble(0);
		cursor.close();
		return sum;
	}

	/**
	 * The monthly budget of one group, 0 when it has none.
	 */
	public static double getListBudget(int lstID) {
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT IFNULL(SUM(budAmount), 0) FROM " + childTableName + " WHERE lstID = ?",
				new String[]{String.valueOf(lstID)});
		cursor.moveToFirst();
		double sum = cursor.getDouble(0);
		cursor.close();
		return sum;
	}
}
