package com.prirevo.dakhlokharj.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.ui.activities.SelectAccountAndPayeeAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of T_Account. acnIcon holds the ID of the account's bank in T_Bank.
 */
public class Account extends TX_Entity {
	/*
	 * Constants
	 */
	public static final int SELECT_ACCOUNT = 1234;

	/*
	 * Table Name
	 */
	private static final String childTableName = "T_Account";

	/**
	 * Each account with its bank's logo and its balance: the initial balance, plus incomes and
	 * deposits, less expenses and withdrawals, less what was lent (talab) and plus what of it came
	 * back, plus what was borrowed (bedehi) and less what of it was paid back.
	 */
	private static final String selectWithBalance = "SELECT A.*, B.bnkLogo, IFNULL(A.acnBalance, 0)" +
			" + IFNULL((SELECT SUM(CASE WHEN trnType IN (2, 4) THEN trnAmount WHEN trnType IN (1, 3) THEN -trnAmount ELSE 0 END)" +
			" FROM T_Transaction WHERE acnID = A.ID), 0)" +
			" + IFNULL((SELECT SUM(CASE WHEN tabType = 1 THEN tabAmount - tabSettledAmount ELSE tabSettledAmount - tabAmount END)" +
			" FROM T_Talab_Bedehi WHERE acnID = A.ID), 0) AS 'totalBalance'" +
			" FROM T_Account A LEFT JOIN T_Bank B ON A.acnIcon = B.ID ";

	/*
	 * Table Fields
	 */
	public enum AccountCol {
		id("ID"),
		acnName("acnName"),
		acnAccount("acnAccount"),
		acnCard("acnCard"),
		acnSHABA("acnSHABA"),
		acnType("acnType"),
		acnIcon("acnIcon"),
		acnIsActive("acnIsActive"),
		acnBalance("acnBalance");

		private final String name;

		AccountCol(String s) {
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
			new DBCol(null, AccountCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
			new DBCol(null, AccountCol.acnName.value(), EnumsAndConstants.Types.STRING, 20, true, true, false),
			new DBCol(null, AccountCol.acnAccount.value(), EnumsAndConstants.Types.STRING, 30, true, true, false),
			new DBCol(null, AccountCol.acnCard.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
			new DBCol(null, AccountCol.acnSHABA.value(), EnumsAndConstants.Types.STRING, 50, true, true, false),
			new DBCol("0", AccountCol.acnType.value(), EnumsAndConstants.Types.STRING, 60, true, true, false),
			new DBCol(0, AccountCol.acnIcon.value(), EnumsAndConstants.Types.INTEGER, 70, true, true, false),
			new DBCol(1, AccountCol.acnIsActive.value(), EnumsAndConstants.Types.INTEGER, 80, true, true, false),
			new DBCol(0d, AccountCol.acnBalance.value(), EnumsAndConstants.Types.DOUBLE, 90, true, true, false)));

	private String bnkLogo;
	private double totalBalance;
	/**
	 * UI state of the account list only.
	 */
	private boolean isExpanded;

	/*
	 * Constructor(s)
	 */
	public Account() {
	}

	public Account(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	/**
	 * Only the ID and name are set; every other column keeps its default.
	 */
	public Account(int id, String acnName) {
		this.setID(id);
		this.setAcnName(acnName);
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
		return super.GetInt(AccountCol.id.value());
	}

	public void setID(int id) {
		super.Set(AccountCol.id.value(), id);
	}

	public String getAcnName() {
		return super.GetString(AccountCol.acnName.value());
	}

	public void setAcnName(String acnName) {
		super.Set(AccountCol.acnName.value(), acnName);
	}

	public String getAcnAccount() {
		return super.GetString(AccountCol.acnAccount.value());
	}

	public void setAcnAccount(String acnAccount) {
		super.Set(AccountCol.acnAccount.value(), acnAccount);
	}

	public String getAcnCard() {
		return super.GetString(AccountCol.acnCard.value());
	}

	public void setAcnCard(String acnCard) {
		super.Set(AccountCol.acnCard.value(), acnCard);
	}

	public String getAcnShaba() {
		return super.GetString(AccountCol.acnSHABA.value());
	}

	public void setAcnShaba(String acnShaba) {
		super.Set(AccountCol.acnSHABA.value(), acnShaba);
	}

	/**
	 * "1" for a current account, "0" otherwise.
	 */
	public String getAcnType() {
		return super.GetString(AccountCol.acnType.value());
	}

	public void setAcnType(String acnType) {
		super.Set(AccountCol.acnType.value(), acnType);
	}

	public int getAcnIcon() {
		return super.GetInt(AccountCol.acnIcon.value());
	}

	public void setAcnIcon(int acnIcon) {
		super.Set(AccountCol.acnIcon.value(), acnIcon);
	}

	public int getAcnIsActive() {
		return super.GetInt(AccountCol.acnIsActive.value());
	}

	public void setAcnIsActive(int acnIsActive) {
		super.Set(AccountCol.acnIsActive.value(), acnIsActive);
	}

	public double getAcnBalance() {
		return super.GetDouble(AccountCol.acnBalance.value());
	}

	public void setAcnBalance(double acnBalance) {
		super.Set(AccountCol.acnBalance.value(), acnBalance);
	}

	public String getBnkLogo() {
		return bnkLogo;
	}

	public double getTotalBalance() {
		return totalBalance;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	/*
	 * Other Methods
	 */
	@Override
	public int insert() {
		int ID = super.insert();
		this.setID(ID);
		return ID;
	}

	private static ArrayList<Account> query(String condition, String[] args) {
		ArrayList<Account> accounts = new ArrayList<>();
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery(selectWithBalance + condition, args);
		while (cursor.moveToNext()) {
			Account account = new Account(cursor.getInt(cursor.getColumnIndex(AccountCol.id.value())),
					cursor.getString(cursor.getColumnIndex(AccountCol.acnName.value())));
			account.setAcnAccount(cursor.getString(cursor.getColumnIndex(AccountCol.acnAccount.value())));
			account.setAcnCard(cursor.getString(cursor.getColumnIndex(AccountCol.acnCard.value())));
			account.setAcnShaba(cursor.getString(cursor.getColumnIndex(AccountCol.acnSHABA.value())));
			account.setAcnType(cursor.getString(cursor.getColumnIndex(AccountCol.acnType.value())));
			account.setAcnIcon(cursor.getInt(cursor.getColumnIndex(AccountCol.acnIcon.value())));
			account.setAcnIsActive(cursor.getInt(cursor.getColumnIndex(AccountCol.acnIsActive.value())));
			account.setAcnBalance(cursor.getDouble(cursor.getColumnIndex(AccountCol.acnBalance.value())));
			account.bnkLogo = cursor.getString(cursor.getColumnIndex(Bank.BankCol.bnkLogo.value()));
			account.totalBalance = cursor.getDouble(cursor.getColumnIndex("totalBalance"));
			accounts.add(account);
		}
		cursor.close();
		return accounts;
	}

	/**
	 * With no such account, an empty Account (null name) is returned, never null.
	 */
	public static Account getAccount(int accountID) {
		ArrayList<Account> accounts = query("WHERE A.ID = ?", new String[]{String.valueOf(accountID)});
		return accounts.size() > 0 ? accounts.get(0) : new Account();
	}

	public static ArrayList<Account> getAll() {
		return query("ORDER BY A.ID", null);
	}

	public static ArrayList<Account> getAllActive() {
		return query("WHERE A.acnIsActive = 1 ORDER BY A.ID", null);
	}

	public static double getAccountBalance(int accountID) {
		return getAccount(accountID).getTotalBalance();
	}

	public static double getAllAccountBalancesSum() {
		double sum = 0;
		for (Account account : getAll())
			sum += account.getTotalBalance();
		return sum;
	}

	/**
	 * The account's incomes, expenses, withdrawals and deposits, then one Talab or Bedehi row per
	 * T_Talab_Bedehi row of the account (with that row's ID, payee, amount and date) and, where part
	 * of it is settled, one TalabSettle or BedehiSettle row with the settled amount and date.
	 */
	public static ArrayList<Transaction> getAllDetailTransaction(int accountId) {
		ArrayList<Transaction> transactions = new ArrayList<>();
		String[] args = {String.valueOf(accountId)};
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT A.*, B.lstID, B.lsdName, B.lsdIcon, B.lsdColor " +
				"FROM T_Transaction A LEFT JOIN T_List_Detail B ON A.lsdID = B.ID " +
				"WHERE A.acnID = ? AND A.trnType IN (1, 2, 3, 4)", args);
		while (cursor.moveToNext()) {
			Transaction transaction = new Transaction(cursor.getInt(cursor.getColumnIndex(Transaction.TransactionCol.id.value())),
					cursor.getInt(cursor.getColumnIndex(Transaction.TransactionCol.lsdID.value())),
					cursor.getDouble(cursor.getColumnIndex(Transaction.TransactionCol.trnAmount.value())),
					cursor.getString(cursor.getColumnIndex(Transaction.TransactionCol.trnDate.value())),
					cursor.getInt(cursor.getColumnIndex(Transaction.TransactionCol.pyeID.value())),
					accountId,
					cursor.getString(cursor.getColumnIndex(Transaction.TransactionCol.trnDescription.value())),
					cursor.getString(cursor.getColumnIndex(Transaction.TransactionCol.trnImagePath.value())),
					cursor.getString(cursor.getColumnIndex(Transaction.TransactionCol.trnColor.value())),
					cursor.getInt(cursor.getColumnIndex(Transaction.TransactionCol.trnType.value())),
					cursor.getInt(cursor.getColumnIndex(Transaction.TransactionCol.trnReference.value())));
			transaction.setGroupDetail(new GroupDetail(transaction.getIsdID(),
					cursor.getInt(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lstID.value())),
					cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdName.value())),
					cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdIcon.value())),
					cursor.getString(cursor.getColumnIndex(GroupDetail.GroupDetailCol.lsdColor.value()))));
			transactions.add(transaction);
		}
		cursor.close();

		cursor = DBManager.database.rawQuery("SELECT * FROM T_Talab_Bedehi WHERE acnID = ?", args);
		while (cursor.moveToNext()) {
			boolean isBedehi = cursor.getInt(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.tabType.value())) == TalabBedehi.TalabBedehiType.Bedehi.value();
			int id = cursor.getInt(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.id.value()));
			int pyeId = cursor.getInt(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.pyeId.value()));
			String description = cursor.getString(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.tabDescription.value()));
			double settled = cursor.getDouble(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.tabSettledAmount.value()));
			transactions.add(new Transaction(id, 0, cursor.getDouble(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.tabAmount.value())),
					cursor.getString(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.tabDate.value())), pyeId, accountId, description, "", "",
					(isBedehi ? EnumsAndConstants.TransactionTypes.Bedehi : EnumsAndConstants.TransactionTypes.Talab).value()));
			if (settled > 0)
				transactions.add(new Transaction(id, 0, settled,
						cursor.getString(cursor.getColumnIndex(TalabBedehi.TalabBedehiCol.tabSettleDate.value())), pyeId, accountId, description, "", "",
						(isBedehi ? EnumsAndConstants.TransactionTypes.BedehiSettle : EnumsAndConstants.TransactionTypes.TalabSettle).value()));
		}
		cursor.close();
		return transactions;
	}

	/**
	 * Starts SelectAccountAndPayeeAct to pick an active account other than the excluded IDs. The
	 * context must be an Activity; the result comes back through onActivityResult with request
	 * code SELECT_ACCOUNT and the extras "id" and "name".
	 */
	public static void selectAccountIntent(Context activity, ArrayList<Integer> exclusionIds) {
		Intent intent = new Intent(activity, SelectAccountAndPayeeAct.class);
		intent.putExtra("SelectType", EnumsAndConstants.SelectType.Account);
		intent.putIntegerArrayListExtra("exclusionIds", exclusionIds);
		((Activity) activity).startActivityForResult(intent, SELECT_ACCOUNT);
	}

	/**
	 * The map's entries ordered by their value as a number, e.g. {"5":"10","7":"2","9":"999"}
	 * gives 7, 5, 9. Equal values are ordered by key, also as a number.
	 */
	public static List<Map.Entry<String, String>> sortByValue(HashMap<String, String> unsortedMap) {
		List<Map.Entry<String, String>> entries = new ArrayList<>(unsortedMap.entrySet());
		Collections.sort(entries, (e1, e2) -> {
			int byValue = Long.compare(Long.parseLong(e1.getValue()), Long.parseLong(e2.getValue()));
			return byValue != 0 ? byValue : Long.compare(Long.parseLong(e1.getKey()), Long.parseLong(e2.getKey()));
		});
		return entries;
	}

	/**
	 * The accounts in the order of the map (keys are account IDs, values their places); accounts
	 * the map doesn't name follow in their given order.
	 */
	public static ArrayList<Account> sortAccountsOrder(ArrayList<Account> accounts, HashMap<String, String> unsortedMap) {
		ArrayList<Account> sortedList = new ArrayList<>();
		for (Map.Entry<String, String> entry : sortByValue(unsortedMap)) {
			for (Account account : accounts) {
				if (String.valueOf(account.getID()).equals(entry.getKey())) {
					sortedList.add(account);
					break;
				}
			}
		}
		for (Account account : accounts) {
			if (!sortedList.contains(account))
				sortedList.add(account);
		}
		return sortedList;
	}

	/**
	 * Saves each account's index in the list under ACCOUNT_ORDER_MAP, e.g. IDs 12 and 5 give
	 * {"12":"0","5":"1"}.
	 */
	public static void updateAccountOrderHashMap(ArrayList<Account> accounts) {
		LinkedHashMap<String, String> accountsMap = new LinkedHashMap<>();
		for (int i = 0; i < accounts.size(); i++) {
			accountsMap.put(String.valueOf(accounts.get(i).getID()), String.valueOf(i));
		}
		PreferencesHelper.saveMap("ACCOUNT_ORDER_MAP", accountsMap);
	}
}
