/*
 * Opens the period report's start-date picker from a stored timestamp. It checks that the year,
 * month and day wheels start on that date, changes the month and day, and confirms. It then checks
 * the new timestamp and the picker type saved in preferences. The static
 * PeriodReportSearchAct.fromDateTimeStamp is read by the activity and written by the picker, so it
 * is reset after each test.
 */
package com.prirevo.x_date_picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.activities.PeriodReportSearchAct;
import com.prirevo.persiandate.PersianDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Jalali date picker, opened from the period report's start date. */
@RunWith(RobolectricTestRunner.class)
public class XModsDatePickerTest {

    @After
    public void clearRange() {
        // Zero clears the shared static, so a later test that builds this activity does not
        // inherit the date.
        PeriodReportSearchAct.fromDateTimeStamp = 0;
    }

    @Test
    public void pickedDayBecomesTheStartOfThePeriod() {
        // The date is seeded before the activity is built, so the picker opens on it.
        PeriodReportSearchAct.fromDateTimeStamp = new PersianDate(1403, 5, 12, 10, 30, 0, 0).getTime();
        PeriodReportSearchAct act = Robolectric.buildActivity(PeriodReportSearchAct.class).setup().get();
        act.findViewById(R.id.period_report_search_activity_from_date_layout).performClick();
        // Idling lets the dialog fragment's transaction commit so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();

        // The picker is a DialogFragment shown under the tag X_DatePickerManager.
        Dialog picker = ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("X_DatePickerManager")).getDialog();
        NumberPicker year = picker.findViewById(com.prirevo.x_utils.R.id.x_pop_date_picker_year);
        NumberPicker month = picker.findViewById(com.prirevo.x_utils.R.id.x_pop_date_picker_month);
        NumberPicker day = picker.findViewById(com.prirevo.x_utils.R.id.x_pop_date_picker_day);
        // it opens on the stored date
        assertEquals(1403, year.getValue());
        assertEquals(5, month.getValue());
        assertEquals(12, day.getValue());

        // Esfand 20 of 1403 is valid in both leap and common years.
        month.setValue(12);
        day.setValue(20);
        picker.findViewById(com.prirevo.x_utils.R.id.x_pop_date_picker_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the chosen day, at the time of day it opened with
        assertEquals(new PersianDate(1403, 12, 20, 10, 30, 0, 0).getTime(), PeriodReportSearchAct.fromDateTimeStamp);
        // Confirming a chosen day records "select" as the last picker type.
        assertEquals("select", PreferencesHelper.getSetting("LAST_DATEPICKER_TYPE"));
    }
}
