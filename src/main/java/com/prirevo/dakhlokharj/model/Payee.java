/*
 * Maps rows of the T_Payee table to objects through the TX_Entity base class, which receives the
 * table name and the per-instance column list. Static readers load one payee, all payees, or only
 * active ones, and sort the lists by name with a Persian-locale collator. Further helpers compute
 * a payee's outstanding amount from T_Talab_Bedehi, count payees, and open the selection screen
 * for a result. A user-defined display order is stored in preferences as an ID-to-position map by
 * updatePayeeOrderHashMap and applied to a list by sortPayeesOrder.
 */
package com.prirevo.dakhlokharj.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.ui.activities.SelectAccountAndPayeeAct;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Payee extends TX_Entity implements Parcelable {
	/*
	 * Constants
	 */
	public static final int SELECT_PAYEE = 5678;

	/*
	 * Table Name
	 */
	private static final String childTableName = "T_Payee";

	public static final Creator<Payee> CREATOR = new Creator<Payee>() {
		@Override
		public Payee createFromParcel(Parcel in) {
			return new Payee(in);
		}

		@Override
		public Payee[] newArray(int size) {
			return new Payee[size];
		}
	};


	/*
	 * Table Fields
	 */
	public enum PayeeCol {
		/**
		 * The string in each constant is the literal column name used in queries and as the
		 * base-class key. pyeIsActive is stored as an integer, and getAllActive treats 1 as
		 * active.
		 */
		id("ID"),
		pyeName("pyeName"),
		pyeAccount("pyeAccount"),
		pyeAccount2("pyeAccount2"),
		pyePhone("pyePhone"),
		pyeIsActive("pyeIsActive");

		private final String name;

		PayeeCol(String s) {
			this.name = s;
		}

		public String value() {
			return this.name;
		}
	};

	/*
	 * Fields
	 */
	private ArrayList<DBCol> dbColArrayList = new ArrayList<DBCol>(Arrays.asList(
			new DBCol(null, PayeeCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
			new DBCol(null, PayeeCol.pyeName.value(), EnumsAndConstants.Types.STRING, 20, true, true, false),
			new DBCol(null, PayeeCol.pyeAccount.value(), EnumsAndConstants.Types.STRING, 30, true, true, false),
			new DBCol(null, PayeeCol.pyeAccount2.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
			new DBCol(null, PayeeCol.pyePhone.value(), EnumsAndConstants.Types.STRING, 50, true, true, false),
			new DBCol(null, PayeeCol.pyeIsActive.value(), EnumsAndConstants.Types.INTEGER, 60, true, true, false)));

	/*
	 * Constructor(s)
	 */
	public Payee() {
	}

	/**
	 * Reads back the typed DBCol list written by writeToParcel, replacing the default list, so the
	 * two methods must keep writing and reading the same single list.
	 */
	protected Payee(Parcel in) {
		dbColArrayList = in.createTypedArrayList(DBCol.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(dbColArrayList);
	}

	/**
	 * Sets only the ID and name; the other columns keep whatever the base class reports for unset
	 * values.
	 */
	public Payee(int id, String pyeName) {
		this.setID(id);
		this.setPyeName(pyeName);
	}

	public Payee(int id, String pyeName, String pyeAccount, String pyeAccount2, String pyePhone, int pyeIsActive) {
		this.setID(id);
		this.setPyeName(pyeName);
		this.setPyeAccount(pyeAccount);
		this.setPyeAccount2(pyeAccount2);
		this.setPyePhone(pyePhone);
		this.setPyeIsActive(pyeIsActive);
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
		return super.GetInt(PayeeCol.id.value());
	}

	public void setID(int id) {
		super.Set(PayeeCol.id.value(), id);
	}

	public String getPyeName() {
		return super.GetString(PayeeCol.pyeName.value());
	}

	public void setPyeName(String pyeName) {
		super.Set(PayeeCol.pyeName.value(), pyeName);
	}

	public String getPyeAccount() {
		return super.GetString(PayeeCol.pyeAccount.value());
	}

	public void setPyeAccount(String pyeAccount) {
		super.Set(PayeeCol.pyeAccount.value(), pyeAccount);
	}

	public String getPyeAccount2() {
		return super.GetString(PayeeCol.pyeAccount2.value());
	}

	public void setPyeAccount2(String pyeAccount2) {
		super.Set(PayeeCol.pyeAccount2.value(), pyeAccount2);
	}

	public String getPyePhone() {
		return super.GetString(PayeeCol.pyePhone.value());
	}

	public void setPyePhone(String pyePhone) {
		super.Set(PayeeCol.pyePhone.value(), pyePhone);
	}

	public int getPyeIsActive() {
		return super.GetInt(PayeeCol.pyeIsActive.value());
	}

	public void setPyeIsActive(int pyeIsActive) {
		super.Set(PayeeCol.pyeIsActive.value(), pyeIsActive);
	}

	/*
	 * Other Methods
	 */
	public static Payee getPayee(int payeeID) {
		String query = "SELECT * FROM " + childTableName + " WHERE ID = " + payeeID;
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery(query, null);
		Payee payee = new Payee();
		// When no row matches, the empty Payee is returned as is, never null.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			payee.setID(cursor.getInt(cursor.getColumnIndex(PayeeCol.id.value())));
			payee.setPyeName(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeName.value())));
			payee.setPyeAccount(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeAccount.value())));
			payee.setPyeAccount2(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeAccount2.value())));
			payee.setPyePhone(cursor.getString(cursor.getColumnIndex(PayeeCol.pyePhone.value())));
			payee.setPyeIsActive(cursor.getInt(cursor.getColumnIndex(PayeeCol.pyeIsActive.value())));
		}
		cursor.close();
		return payee;
	}

	public static ArrayList<Payee> getAll() {
		ArrayList<Payee> payees = new ArrayList<Payee>();
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Payee payee = new Payee();
			payee.setID(cursor.getInt(cursor.getColumnIndex(PayeeCol.id.value())));
			payee.setPyeName(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeName.value())));
			payee.setPyeAccount(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeAccount.value())));
			payee.setPyeAccount2(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeAccount2.value())));
			payee.setPyePhone(cursor.getString(cursor.getColumnIndex(PayeeCol.pyePhone.value())));
			payee.setPyeIsActive(cursor.getInt(cursor.getColumnIndex(PayeeCol.pyeIsActive.value())));

			payees.add(payee);
			cursor.moveToNext();
		}
		cursor.close();

		// PRIMARY strength compares only base letters, so names differing in weaker ways compare
		// equal. Because Collections.sort is stable, such ties keep the order the query returned
		// them in.
		Collator localeCollatorFA = Collator.getInstance(new Locale("fa", "IR"));
		localeCollatorFA.setStrength(Collator.PRIMARY);
		Collections.sort(payees,
				(p1, p2) -> localeCollatorFA.compare(p1.getPyeName(), p2.getPyeName()));

		return payees;
	}


	public static ArrayList<Payee> getAllActive() {
		ArrayList<Payee> payees = new ArrayList<Payee>();
		DBManager.openForRead();
		// Only rows whose pyeIsActive equals 1 are kept. Any other value, including 0, is left
		// out; sorting then follows the same name order as getAll.
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName + " WHERE " + PayeeCol.pyeIsActive.value() + " = 1", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Payee payee = new Payee();
			payee.setID(cursor.getInt(cursor.getColumnIndex(PayeeCol.id.value())));
			payee.setPyeName(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeName.value())));
			payee.setPyeAccount(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeAccount.value())));
			payee.setPyeAccount2(cursor.getString(cursor.getColumnIndex(PayeeCol.pyeAccount2.value())));
			payee.setPyePhone(cursor.getString(cursor.getColumnIndex(PayeeCol.pyePhone.value())));
			payee.setPyeIsActive(cursor.getInt(cursor.getColumnIndex(PayeeCol.pyeIsActive.value())));

			payees.add(payee);
			cursor.moveToNext();
		}
		cursor.close();

		Collator localeCollatorFA = Collator.getInstance(new Locale("fa", "IR"));
		localeCollatorFA.setStrength(Collator.PRIMARY);
		Collections.sort(payees,
				(p1, p2) -> localeCollatorFA.compare(p1.getPyeName(), p2.getPyeName()));

		return payees;
	}

	public static double getPayeeTalabOrBedehiSum(int payeeID, TalabBedehi.TalabBedehiType talabBedehiType) {
		double remainingAmount = 0;

		// Adds up the unsettled part of every matching record of one type for one payee. For
		// example, records of (100, settled 40) and (50, settled 0) give 60 + 50 = 110.
		String query = "SELECT SUM(T.tabAmount - T.tabSettledAmount) AS 'remainingAmount' \n" +
				"FROM T_Talab_Bedehi T \n" +
				"WHERE T.tabType = " + talabBedehiType.value() +
				" AND T.pyeID = " + payeeID;

		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery(query, null);
		cursor.moveToFirst();
		// The result is read only when a row exists; otherwise the method returns its starting
		// value of 0.
		if (!cursor.isAfterLast())
			remainingAmount = cursor.getDouble(cursor.getColumnIndex("remainingAmount"));

		cursor.close();

		return remainingAmount;
	}

	public static int count() {
		String countQuery = "SELECT COUNT(*) FROM " + childTableName;
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int count = 0;
		// COUNT(*) returns a single row, so column 0 of the first row holds the total.
		if (cursor.getCount() > 0)
			count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Override
	public int insert() {
		// Stores the id created by the base insert back on this object so it can be updated or
		// deleted afterwards.
		int ID = super.insert();
		this.setID(ID);
		return ID;
	}

	@Override
	public void delete() {
		// The ID is read before super.delete() runs; then the payee's T_Talab_Bedehi rows are
		// removed and the DBManager connection is closed.
		int payeeID = this.getID();
		super.delete();
		String query = "DELETE FROM T_Talab_Bedehi WHERE pyeID = " + payeeID;
		DBManager.openForWrite();
		DBManager.database.execSQL(query);
		DBManager.close();
	}

	public static void selectPayeeIntent(Context activity) {
		// The Context must be an Activity, or the cast below throws ClassCastException. The chosen
		// result comes back to that activity with request code SELECT_PAYEE (5678), and the
		// SelectType extra tells the shared screen to list payees.
		Intent intent = new Intent(activity, SelectAccountAndPayeeAct.class);
		intent.putExtra("SelectType", EnumsAndConstants.SelectType.Payee);
		((Activity) activity).startActivityForResult(intent, SELECT_PAYEE);

	}

	public static ArrayList<Payee> sortPayeesOrder(ArrayList<Payee> payees, HashMap<String, String> unsortedmap) {
		ArrayList<Payee> sortedList = new ArrayList<>();
		// Each map key must be a payee ID as a decimal string, since it is parsed with
		// Integer.parseInt, and the entries are visited in the order Account.sortByValue returns
		// them.
		List<Map.Entry<String, String>> sortedPayeesMap = Account.sortByValue(unsortedmap);

		if (payees.size() != 0) {
			for (int i = 0; i < sortedPayeesMap.size(); i++) {
				// Keys whose ID is absent from payees are skipped, and payees with no key in the
				// map are left out of the result, so the result can be shorter than the input.
				Payee payee = getPayeeById(payees, Integer.parseInt(sortedPayeesMap.get(i).getKey()));
				if (payee != null)
					sortedList.add(payee);
			}
		}

		return sortedList;
	}

	public static void updatePayeeOrderHashMap(ArrayList<Payee> payees) {
		LinkedHashMap<String, String> payeesMap = new LinkedHashMap<>();

		if (payees.size() != 0) {
			for (int i = 0; i < payees.size(); i++) {
				// Keys are IDs and values are list positions. For example, payees with IDs 12 then
				// 5 give {"12":"0","5":"1"}, the same key and value shape that sortPayeesOrder
				// takes.
				payeesMap.put(String.valueOf(payees.get(i).getID()), String.valueOf(i));
			}
		}

		// The whole order map is saved under one preference key. An empty list saves an empty map,
		// and if an ID appears twice, its later position replaces the earlier one.
		PreferencesHelper.saveMap("PAYEE_ORDER_MAP", payeesMap);
	}

	private static Payee getPayeeById(ArrayList<Payee> payees, int id) {
		// Linear search that returns the first payee with a matching ID, or null when none
		// matches.
		for (int i = 0; i < payees.size(); i++) {
			if (payees.get(i).getID() == id)
				return payees.get(i);
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
