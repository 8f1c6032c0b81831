/*
 * Checks the SQL literal text AppModules.toDB produces for each column type, including quoting,
 * blanks, nulls, Persian digits and rounding.
 */
package com.prirevo.dakhlokharj.utils;

import static org.junit.Assert.assertEquals;

import com.prirevo.dakhlokharj.model.EnumsAndConstants.Types;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataToDBTest {

	@Test
	public void sqlLiteralsOfEachType() {
		// Each single quote inside the text is doubled and the whole is wrapped in quotes, so
		// O'Neil becomes 'O''Neil'.
		assertEquals("'O''Neil'", AppModules.toDB("O'Neil", Types.STRING));
		assertEquals("''", AppModules.toDB("  ", Types.STRING));
		assertEquals("NULL", AppModules.toDB(null, Types.STRING));
		assertEquals("NULL", AppModules.toDB("", Types.INTEGER));
		assertEquals("125", AppModules.toDB("۱۲۵", Types.INTEGER));
		// 3.456 is rounded to two decimals, giving 3.46.
		assertEquals("3.46", AppModules.toDB(3.456, Types.DOUBLE));
		assertEquals("1710880000000", AppModules.toDB(1710880000000L, Types.LONG));
		assertEquals("1", AppModules.toDB(true, Types.BOOLEAN));
		// Only a true value gives 1, so the text "yes" still gives 0.
		assertEquals("0", AppModules.toDB("yes", Types.BOOLEAN));
	}
}
