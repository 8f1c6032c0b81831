/*
 * Covers digit conversion in X_LanguageHelper and Jalali month and year intervals from X_Utils as
 * inclusive millisecond ranges. It also covers Dakhlokharj price formatting for each currency
 * index saved under CASH_TYPE_INDEX. Interval bounds are compared with local midnights from the
 * gregorian helper.
 */
package com.prirevo.x_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.persiandate.PersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class XUtilsTest {

    /**
     * Returns the local midnight of a Gregorian date, with a 1-based month.
     */
    private static long gregorian(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis();
    }

    @Test
    public void digitsConvertBothWays() {
        // Latin digits become Persian ones, while the slash, colon and space stay.
        assertEquals("۱۴۰۵/۰۹/۲۶ ۱۲:۳۰", X_LanguageHelper.toPersianDigit("1405/09/26 12:30"));
        // Persian and Arabic-Indic digits both read back as Latin ones
        assertEquals("1405/09 ab", X_LanguageHelper.toEnglishDigit("۱۴۰۵/٠٩ ab"));
    }

    @Test
    public void monthIntervalIsTheWholeJalaliMonth() {
        // 2024-04-19 10:00 is the last day of a 31-day month. The added hours show that the time
        // of day does not shift the interval.
        long farvardin31 = gregorian(2024, 4, 19) + 10 * 3600_000L; // 1403/01/31 10:00
        // The end is inclusive, one millisecond before the next month's midnight. An offset of 6
        // gives Mehr, Sep 22 to Oct 22, and -1 gives Esfand 1402, Feb 20 to Mar 20.
        assertArrayEquals(new long[]{gregorian(2024, 3, 20), gregorian(2024, 4, 20) - 1},
                X_Utils.getMonthInterval(farvardin31, 0));
        // six months on from a 31st is Mehr (30 days), not the month after it
        assertArrayEquals(new long[]{gregorian(2024, 9, 22), gregorian(2024, 10, 22) - 1},
                X_Utils.getMonthInterval(farvardin31, 6));
        // back across the year's start: Esfand 1402
        assertArrayEquals(new long[]{gregorian(2024, 2, 20), gregorian(2024, 3, 20) - 1},
                X_Utils.getMonthInterval(farvardin31, -1));
    }

    @Test
    public void yearIntervalCountsJalaliYearsUpToThisOne() {
        // The year is taken from today, so the test holds in any year.
        int year = new PersianDate().getYear();
        long nextYear = new PersianDate(year + 1, 1, 1, 0, 0, 0, 0).getTime();
        // An argument of 1 gives the current Jalali year, from Farvardin 1 to one millisecond
        // before the next year.
        assertArrayEquals(new long[]{new PersianDate(year, 1, 1, 0, 0, 0, 0).getTime(), nextYear - 1},
                X_Utils.getYearInterval(1));
        // An argument of 2 starts one year earlier, at Farvardin 1 of last year.
        assertEquals(new PersianDate(year - 1, 1, 1, 0, 0, 0, 0).getTime(), X_Utils.getYearInterval(2)[0]);
    }

    @Test
    public void pricesFormatPerChosenCurrency() {
        Context context = ApplicationProvider.getApplicationContext();
        int[] names = {R.string.rial_full, R.string.toman_full, R.string.aed_full, R.string.usd_full, R.string.eur_full,
                R.string.tryy_full, R.string.cny_full, R.string.afn_full, R.string.gbp_full};
        // The index runs over the nine currencies in settings order, Rial and Toman first.
        for (int index = 0; index < names.length; index++) {
            X_ModulesPh.savePref("CASH_TYPE_INDEX", String.valueOf(index));
            // Rial and Toman have no smaller unit; the others keep two decimals
            String number = index < 2 ? "1,234,568" : "1,234,567.89";
            // 1234567.891 rounds to 1,234,568 with no decimals, or to 1,234,567.89 with two.
            assertEquals(number + " " + context.getString(names[index]),
                    Dakhlokharj.getFormattedPrice(1234567.891, X_CurrencyManager.CurrencyForm.Full));
            // Only indices 0 and 1 count as Persian currencies.
            assertEquals(index < 2, Dakhlokharj.isCurrencyPersian());
        }
        // GBP, the ninth choice of the settings screen
        assertEquals("12.5 £", Dakhlokharj.getFormattedPrice(12.5, X_CurrencyManager.CurrencyForm.Short));
        // After the loop, index 8 stays saved, so GBP's short symbol is used and 12.5 keeps one
        // decimal without padding.
        assertEquals(X_CurrencyManager.CurrencyType.GBP, Dakhlokharj.getCurrentCurrency().getCurrencyType());
        // Zero formats as a bare "0", with neither decimals nor a unit, under CurrencyForm.None.
        assertEquals("0", Dakhlokharj.getFormattedPrice(0d, X_CurrencyManager.CurrencyForm.None));
    }
}
