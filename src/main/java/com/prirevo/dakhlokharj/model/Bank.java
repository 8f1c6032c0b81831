/*
 * Maps the rows of T_Bank to Bank objects and offers a dialog for picking one. Readers open the
 * shared DBManager handle, run a query and turn each row into a Bank through fromCursor, which
 * fills only the ID, title and logo. choosingBank loads the undeleted banks once with getAll,
 * lists them through BankAdapter and, on every edit of the search box, swaps in a new adapter over
 * a filtered copy of that list.
 */
package com.prirevo.dakhlokharj.model;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.ui.adapters.BankAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row of T_Bank. bnkLogo holds the bank's logo as base64 image text.
 */
public class Bank extends TX_Entity {
	/*
	 * Table Name
	 */
	private static final String childTableName = "T_Bank";

	/*
	 * Table Fields
	 */
	public enum BankCol {
		/**
		 * Each constant's value is the exact column name, used both for the DBCol list and for the
		 * cursor lookups; Account reads a joined bank's logo through bnkLogo.
		 */
		id("ID"),
		bnkTitle("bnkTitle"),
		bnkLogo("bnkLogo"),
		bnkIsDeleted("bnkIsDeleted"),
		bnkOrder("bnkOrder");

		private final String name;

		BankCol(String s) {
			this.name = s;
		}

		public String value() {
			return this.name;
		}
	}

	/**
	 * Hands the chosen bank to the caller of choosingBank.
	 */
	public interface BankCallback {
		void call(Bank bank);
	}

	/*
	 * Fields
	 */
	private ArrayList<DBCol> dbColArrayList = new ArrayList<DBCol>(Arrays.asList(
			new DBCol(null, BankCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
			new DBCol(null, BankCol.bnkTitle.value(), EnumsAndConstants.Types.STRING, 20, true, true, false),
			new DBCol(null, BankCol.bnkLogo.value(), EnumsAndConstants.Types.STRING, 30, true, true, false),
			new DBCol(0, BankCol.bnkIsDeleted.value(), EnumsAndConstants.Types.INTEGER, 40, true, true, false),
			new DBCol(0, BankCol.bnkOrder.value(), EnumsAndConstants.Types.INTEGER, 50, true, true, false)));

	/*
	 * Constructor(s)
	 */
	public Bank() {
	}

	public Bank(String bnkTitle) {
		this.setBnkTitle(bnkTitle);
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
		return super.GetInt(BankCol.id.value());
	}

	public void setID(int id) {
		super.Set(BankCol.id.value(), id);
	}

	public String getBnkTitle() {
		return super.GetString(BankCol.bnkTitle.value());
	}

	public void setBnkTitle(String bnkTitle) {
		super.Set(BankCol.bnkTitle.value(), bnkTitle);
	}

	public String getBnkLogo() {
		return super.GetString(BankCol.bnkLogo.value());
	}

	public void setBnkLogo(String bnkLogo) {
		super.Set(BankCol.bnkLogo.value(), bnkLogo);
	}

	/*
	 * Other Methods
	 */
	private static Bank fromCursor(Cursor cursor) {
		// bnkIsDeleted and bnkOrder are not read, so a Bank built here does not carry their stored
		// values; the cursor must already sit on a row that has ID, bnkTitle and bnkLogo.
		Bank bank = new Bank(cursor.getString(cursor.getColumnIndex(BankCol.bnkTitle.value())));
		bank.setID(cursor.getInt(cursor.getColumnIndex(BankCol.id.value())));
		bank.setBnkLogo(cursor.getString(cursor.getColumnIndex(BankCol.bnkLogo.value())));
		return bank;
	}

	/**
	 * With no such bank, an empty Bank is returned, never null.
	 */
	public static Bank getBankWithID(int bankID) {
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName + " WHERE ID = ?",
				new String[]{String.valueOf(bankID)});
		// moveToFirst is false when no row has the ID, e.g. an account's acnIcon that names no
		// bank, and the caller then gets an empty Bank.
		Bank bank = cursor.moveToFirst() ? fromCursor(cursor) : new Bank();
		cursor.close();
		return bank;
	}

	/**
	 * The banks not marked deleted, in bnkOrder.
	 */
	public static ArrayList<Bank> getAll() {
		ArrayList<Bank> banks = new ArrayList<>();
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName
				+ " WHERE IFNULL(bnkIsDeleted, 0) = 0 ORDER BY bnkOrder, ID", null);
		while (cursor.moveToNext())
			banks.add(fromCursor(cursor));
		cursor.close();
		return banks;
	}

	/**
	 * A dialog listing the banks, with a search box over their titles. Picking one calls the
	 * callback; the caller dismisses the dialog.
	 */
	public static Dialog choosingBank(Context context, BankCallback callback) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.pop_choose_bank);
		// The list is read once per dialog; the search only filters this copy, so banks changed in
		// the database while the dialog is open don't show.
		ArrayList<Bank> banks = getAll();
		RecyclerView recyclerView = dialog.findViewById(R.id.pop_choose_bank_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(new BankAdapter(context, banks, callback));
		EditText search = dialog.findViewById(R.id.pop_choose_bank_search_edit_text);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters the full list from getAll, not the previous result, and the
				// new adapter gets the same callback so picks still reach the caller.
				recyclerView.setAdapter(new BankAdapter(context, AppModules.filterBank(s.toString(), banks), callback));
			}
		});
		// The dialog is returned without being shown; the caller calls show() on it.
		return dialog;
	}
}
