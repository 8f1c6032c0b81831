/*
 * Checks the database a first start leaves behind, a reset that deletes and rebuilds it, and the
 * removal of past-year transactions. Every table check goes through count, which opens DBManager
 * for reading and runs a query returning a single number. The assertions therefore read the tables
 * directly rather than through the models.
 */
package com.prirevo.dakhlokharj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.model.Bank;
import com.prirevo.dakhlokharj.model.Budget;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.persiandate.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataDBManagerTest {

	/**
	 * Expects a query giving one row with one numeric column, such as SELECT COUNT(*); a query
	 * with no rows makes getInt throw once moveToFirst has returned false.
	 */
	private static int count(String sql) {
		DBManager.openForRead();
		Cursor c = DBManager.database.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void firstStartCreatesTheFilledDatabaseAndRunsTheStartSteps() {
		assertTrue(Bank.getAll().size() > 0);
		assertFalse(Bank.getAll().get(0).getBnkLogo().isEmpty());
		int expenseGroups = count("SELECT COUNT(*) FROM T_List WHERE lstType = 1");
		assertTrue(expenseGroups > 0 && count("SELECT COUNT(*) FROM T_List WHERE lstType = 2") > 0);
		// Every group needs at least one sub-category: this counts T_List rows with no matching
		// T_List_Detail row and expects none.
		assertEquals(0, count("SELECT COUNT(*) FROM T_List L WHERE NOT EXISTS (SELECT 1 FROM T_List_Detail D WHERE D.lstID = L.ID)"));
		assertEquals(expenseGroups, Budget.getAllByList().size());
		// the start made the Talab/Bedehi table and the order maps, and found trnReference
		assertEquals(0, count("SELECT COUNT(*) FROM T_Talab_Bedehi"));
		assertEquals("1", PreferencesHelper.getSetting("IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME"));
		assertEquals(1, count("SELECT COUNT(*) FROM pragma_table_info('T_Transaction') WHERE name = 'trnReference' AND cid = 11"));
		assertFalse(DBManager.databaseHasData());
	}

	@Test
	public void resetDataRebuildsTheFirstDatabase() {
		Context context = ApplicationProvider.getApplicationContext();
		new Payee(0, "Ali", "", "", "", 1).insert();
		Group.getAll().get(0).delete();
		assertTrue(DBManager.databaseHasData());

		// Deleting the file first makes reInitDB build the database from scratch, so the payee
		// added above has to be gone afterwards.
		context.deleteDatabase(DBManager.DB_NAME);
		DBManager.reInitDB(context);

		assertEquals(0, Payee.count());
		assertFalse(DBManager.databaseHasData());
		assertEquals(count("SELECT COUNT(*) FROM T_List WHERE lstType = 1"), Budget.getAllByList().size());
		assertEquals(0, count("SELECT COUNT(*) FROM T_Talab_Bedehi"));
	}

	@Test
	public void deletePastYearsDataKeepsThisYear() {
		long thisYear = new PersianDate().getYearRange().first;
		// The two date strings lie one unit apart, either side of the start of this year's range:
		// only the one at the range start survives the deletion.
		new Transaction(0, 1, 100, String.valueOf(thisYear - 1), 0, 0, "old", "", "", 1).insert();
		new Transaction(0, 1, 200, String.valueOf(thisYear), 0, 0, "new", "", "", 1).insert();

		DBManager.deletePastYearsData();

		assertEquals(1, count("SELECT COUNT(*) FROM T_Transaction"));
		assertEquals("new", Transaction.getAll().get(0).getTrnDescription());
	}
}
