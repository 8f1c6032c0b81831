/*
 * Exercises the model classes mostly straight against the database; a few tests drive an activity
 * or a started intent instead. The newAccount and trn helpers insert rows with fixed defaults, so
 * each test only states the fields it checks. Balance tests work through worked sums of the
 * inserted amounts. The ordering test feeds one hand-built order map to the sorting helpers.
 */
package com.prirevo.dakhlokharj.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.activities.NewAndEditAccountAct;
import com.prirevo.dakhlokharj.ui.activities.SelectAccountAndPayeeAct;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataModelsTest {

	/**
	 * Uses the first seeded bank's ID as the icon, which is what lets the listed account show a
	 * bank logo later.
	 */
	private static Account newAccount(String name, double balance) {
		Account account = new Account(false);
		account.setAcnName(name);
		account.setAcnIcon(Bank.getAll().get(0).getID());
		account.setAcnBalance(balance);
		account.insert();
		return account;
	}

	private static Transaction trn(int lsdId, double amount, int acnId, TransactionTypes type) {
		// The date is the current time in milliseconds, so every row made here counts in the
		// current month; payee is 0, and the account and type come from the caller.
		Transaction t = new Transaction(0, lsdId, amount, String.valueOf(System.currentTimeMillis()), 0, acnId, "", "", "", type.value());
		t.insert();
		return t;
	}

	@Test
	public void accountBalanceFollowsItsTransactionsTransfersAndTalabBedehi() {
		Account a = newAccount("A", 1000);
		Account b = newAccount("B", 0);
		trn(1, 300, a.getID(), TransactionTypes.Expense);
		trn(1, 50, a.getID(), TransactionTypes.Income);
		// a transfer as AccountToAccountAct stores it: two rows pointing at each other
		Transaction withdraw = trn(0, 200, a.getID(), TransactionTypes.WithDraw);
		Transaction deposit = trn(0, 200, b.getID(), TransactionTypes.Deposit);
		// Only the withdrawal points at the deposit, yet deleting the withdrawal below must still
		// take the deposit with it.
		withdraw.setTrnReference(deposit.getID());
		withdraw.update(new String[]{"trnReference"});
		TalabBedehi lent = new TalabBedehi();
		// Payee.insert returns the new row's ID, which becomes the debt's payee.
		lent.setPyeId(new Payee(0, "P", "", "", "", 1).insert());
		lent.setAcnId(a.getID());
		lent.setAmount(100);
		lent.setSettledAmount(40);
		lent.insert();

		// A's balance: 1000 start, minus 300 expense, plus 50 income, minus 200 sent, minus 100
		// lent, plus 40 repaid, giving 490.
		assertEquals(1000 - 300 + 50 - 200 - 100 + 40, Account.getAccountBalance(a.getID()), 0.001);
		// B only received the transfer: 0 + 200 = 200.
		assertEquals(200, Account.getAccountBalance(b.getID()), 0.001);
		// The total is 690, A's 490 plus B's 200, so inside the sum the transfer cancels out.
		assertEquals(1000 - 300 + 50 - 100 + 40, Account.getAllAccountBalancesSum(), 0.001);
		assertTrue(Account.getAll().get(0).getBnkLogo().length() > 0);
		ArrayList<Integer> types = new ArrayList<>();
		for (Transaction t : Account.getAllDetailTransaction(a.getID()))
			types.add(t.getTrnType());
		// A has three transactions of types 1, 2 and 3 plus the one TalabBedehi row, so the
		// trailing 5 and 6 can only come from that row; the list is in type order.
		assertEquals(Arrays.asList(1, 2, 3, 5, 6), types);

		withdraw.delete();
		// Deleting the withdrawal also removed the deposit it referenced, so B is back to 0.
		assertEquals(0, Account.getAccountBalance(b.getID()), 0.001);
		// An unknown ID gives an Account with no name rather than null.
		assertNull(Account.getAccount(999).getAcnName());
	}

	@Test
	public void newExpenseCategoryGetsABudgetAndDeletingItRemovesItsSubCategoriesAndTransactions() {
		Group group = new Group();
		group.setLstType(TransactionTypes.Expense.value());
		group.setLstName("G");
		group.setLstIcon("fa-home");
		group.setLstColor("#123456");
		group.insert();
		GroupDetail detail = new GroupDetail(0, group.getID(), "D", "fa-home", "#123456");
		detail.insert();
		trn(detail.getID(), 70, 0, TransactionTypes.Expense);

		ArrayList<Budget> budgets = Budget.getAllByList();
		// The budget for the group just inserted is expected at the end of the list.
		Budget budget = budgets.get(budgets.size() - 1);
		assertEquals("G", budget.lstName);
		budget.setBudAmount(500);
		// update writes only the named columns, here just budAmount.
		budget.update(new String[]{Budget.BudgetCol.budAmount.value()});
		assertEquals(500, Budget.getListBudget(group.getID()), 0.001);
		// A total of 500 means every seeded group's budget still sums to 0.
		assertEquals(500, Budget.getSumAll(), 0.001);
		Group listed = null;
		for (Group g : Group.getAllWithCurrMonthBudgetAndTransactions(TransactionTypes.Expense))
			if (g.getID() == group.getID()) listed = g;
		assertEquals(500, listed.getBudgetAmount(), 0.001);
		// The 70 expense counts toward this month because trn dates it now.
		assertEquals(70, listed.getCurrMonthBalance(), 0.001);
		assertEquals("G", Group.getGroupNameWithLsdID(detail.getID()));

		// Deleting the group must also remove its sub-categories, the 70 expense booked under them
		// and its budget, so the expense count and the budget sum both fall to 0.
		group.delete();
		assertEquals(0, GroupDetail.getAll(group.getID()).size());
		assertEquals(0, Transaction.getCount(TransactionTypes.Expense));
		assertEquals(0, Budget.getSumAll(), 0.001);
	}

	@Test
	public void payeeReportReadsTheTransactionColumnsByPosition() {
		int payee = new Payee(0, "P", "", "", "", 1).insert();
		Transaction t = new Transaction(0, 1, 1234, "1710880000000", payee, 0, "x", "", "#ff0000", TransactionTypes.Expense.value(), 9);
		t.insert();

		// byPayee returns rows as string lists read by column position: index 0 holds the
		// sub-category name, 5 the colour and 6 the type, where 1 is expense.
		ArrayList<String> row = Reports.ReportPayee.byPayee(payee, 0, 0, 0).get(0);
		assertEquals(GroupDetail.getGroupDetailByID(1).getLsdName(), row.get(0));
		assertEquals("#ff0000", row.get(5));
		assertEquals("1", row.get(6));
		assertEquals(Group.getGroupByID(1).getLstName(), Reports.ReportCategory.byCategories().get(0).get("lstName"));
	}

	@Test
	public void pickingABankSetsTheAccountsBank() {
		NewAndEditAccountAct act = Robolectric.buildActivity(NewAndEditAccountAct.class).setup().get();
		act.findViewById(R.id.new_and_edit_account_activity_select_bank_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		RecyclerView list = dialog.findViewById(R.id.pop_choose_bank_recycler);
		Bank second = Bank.getAll().get(1);
		((EditText) dialog.findViewById(R.id.pop_choose_bank_search_edit_text)).setText(second.getBnkTitle());
		// Idling lets the search filter reach the adapter before the row count is read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getAdapter().getItemCount());
		// Measuring and laying out gives the list a size so it creates its row views; without
		// that, getChildAt(0) would be null.
		list.measure(0, 0);
		list.layout(0, 0, 500, 1000);
		list.getChildAt(0).performClick();

		assertEquals(second.getBnkTitle(), ((TextView) act.findViewById(R.id.new_and_edit_account_activity_bank_name_textview)).getText().toString());
	}

	@Test
	public void selectAccountAsksTheAccountListWithExclusions() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// selectAccountIntent starts the picker for a result with request code 1234, passing
		// SelectType.Account and the IDs to leave out under exclusionIds.
		Account.selectAccountIntent(act, new ArrayList<>(Arrays.asList(3, 5)));
		ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(1234, started.requestCode);
		Intent intent = started.intent;
		assertEquals(SelectAccountAndPayeeAct.class.getName(), intent.getComponent().getClassName());
		assertEquals(EnumsAndConstants.SelectType.Account, intent.getSerializableExtra("SelectType"));
		assertEquals(Arrays.asList(3, 5), intent.getIntegerArrayListExtra("exclusionIds"));
	}

	@Test
	public void transactionTypeNumbers() {
		// Expense, income, withdraw and deposit are 1 to 4, and getTrnTypeByID maps every value
		// back, with null for 0.
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(TransactionTypes.Expense.value(), TransactionTypes.Income.value(),
				TransactionTypes.WithDraw.value(), TransactionTypes.Deposit.value()));
		for (TransactionTypes type : TransactionTypes.values())
			assertEquals(type, TransactionTypes.getTrnTypeByID(type.value()));
		assertNull(TransactionTypes.getTrnTypeByID(0));
	}

	@Test
	public void orderMapsSortByNumberAndKeepOrDropUnlistedItems() {
		HashMap<String, String> map = new HashMap<>();
		map.put("5", "10");
		map.put("7", "2");
		map.put("9", "999");
		ArrayList<String> keys = new ArrayList<>();
		for (java.util.Map.Entry<String, String> e : Account.sortByValue(map))
			keys.add(e.getKey());
		// Values are compared as numbers: 2, 10, 999 gives keys 7, 5, 9, where string order would
		// have put "10" before "2".
		assertEquals(Arrays.asList("7", "5", "9"), keys);

		ArrayList<Account> accounts = new ArrayList<>(Arrays.asList(new Account(9, "c"), new Account(4, "x"), new Account(5, "a"), new Account(7, "b")));
		ArrayList<String> names = new ArrayList<>();
		for (Account a : Account.sortAccountsOrder(accounts, map))
			names.add(a.getAcnName());
		// Listed accounts come first in map order (7 b, 5 a, 9 c), and ID 4, which has no entry,
		// is kept at the end.
		assertEquals(Arrays.asList("b", "a", "c", "x"), names);

		ArrayList<Payee> payees = new ArrayList<>(Arrays.asList(new Payee(9, "c"), new Payee(4, "x"), new Payee(7, "b")));
		ArrayList<String> payeeNames = new ArrayList<>();
		for (Payee p : Payee.sortPayeesOrder(payees, map))
			payeeNames.add(p.getPyeName());
		// Payees with no map entry are dropped instead: ID 4 "x" does not appear.
		assertEquals(Arrays.asList("b", "c"), payeeNames);

		// Saved positions count from 0 in list order, so ID 5 in second place is stored as "1".
		Account.updateAccountOrderHashMap(new ArrayList<>(Arrays.asList(new Account(12, "m"), new Account(5, "n"))));
		assertEquals("1", PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP").get("5"));
	}
}
