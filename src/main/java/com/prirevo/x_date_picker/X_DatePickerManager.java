/*
 * Shows a dialog of three NumberPicker wheels for a Jalali year, month and day, and reports the
 * confirmed date through a callback. The constructor copies its arguments straight into fields of
 * a new PickerDialog and shows it at once. The dialog builds its wheels from initialMillis in
 * onCreateDialog and keeps the day wheel's range equal to the length of the chosen month.
 * Confirming builds a PersianDate from the wheels plus the initial hour and minute.
 */
package com.prirevo.x_date_picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.R;
import com.prirevo.x_utils.X_LanguageHelper;

/**
 * Jalali date picker. Constructing it shows the picker (year, month and day wheels) on the given
 * FragmentManager, opened on initialMillis; confirming hands the callback the chosen day, at the
 * time of day of initialMillis, and the picker's mode. The title is shown when not empty.
 */
public class X_DatePickerManager {

    public enum DatePickerLayoutType {
        DIALOG
    }

    public enum DatePickerMode {
        SELECT("select");

        private final String idStr;

        DatePickerMode(String idStr) {
            this.idStr = idStr;
        }

        public String getIdStr() {
            return idStr;
        }
    }

    public interface DatePickerCallBack {
        void onDateSelected(PersianDate date, DatePickerMode mode);
    }

    /**
     * Year wheel range of 200 years; an initial year outside it is clamped, e.g. 1290 opens on
     * 1300.
     */
    private static final int MIN_YEAR = 1300, MAX_YEAR = 1499;

    public X_DatePickerManager(DatePickerLayoutType layoutType, long initialMillis, DatePickerMode mode,
                               DatePickerCallBack callBack, FragmentManager fragmentManager, @Nullable String title) {
        PickerDialog picker = new PickerDialog();
        picker.initialMillis = initialMillis;
        picker.mode = mode;
        picker.callBack = callBack;
        picker.title = title;
        picker.show(fragmentManager, "X_DatePickerManager");
    }

    /**
     * Labels for a wheel from `from` to `to` inclusive, in Persian digits. The array has to - from
     * + 1 entries, which matches the range NumberPicker expects for its displayed values.
     */
    private static String[] numbers(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++)
            values[i - from] = X_LanguageHelper.toPersianDigit(String.valueOf(i));
        return values;
    }

    /**
     * Reads one field by formatting the date with a one-letter pattern and parsing the digits,
     * e.g. "H" at 09:30 gives "09" and so 9.
     */
    private static int field(PersianDate date, String pattern) {
        return Integer.parseInt(X_LanguageHelper.toEnglishDigit(PersianDateFormat.format(date, pattern)));
    }

    public static class PickerDialog extends DialogFragment {
        /**
         * These are set on the instance rather than in fragment arguments, so they are lost when
         * the system recreates the dialog; onCreate handles that case.
         */
        long initialMillis;
        DatePickerMode mode;
        DatePickerCallBack callBack;
        String title;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // recreated by the system without its caller's callback: nothing to answer to
            if (callBack == null)
                dismissAllowingStateLoss();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.x_pop_date_picker);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView titleView = dialog.findViewById(R.id.x_pop_date_picker_title);
            titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            titleView.setText(title);

            PersianDate initial = new PersianDate(initialMillis);
            // Captured once here and reused on confirm, so the chosen date keeps the initial time
            // of day, with seconds and milliseconds at zero.
            int hour = field(initial, "H"), minute = field(initial, "i");
            NumberPicker year = dialog.findViewById(R.id.x_pop_date_picker_year);
            NumberPicker month = dialog.findViewById(R.id.x_pop_date_picker_month);
            NumberPicker day = dialog.findViewById(R.id.x_pop_date_picker_day);

            year.setMinValue(MIN_YEAR);
            year.setMaxValue(MAX_YEAR);
            year.setDisplayedValues(numbers(MIN_YEAR, MAX_YEAR));
            year.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, initial.getYear())));

            String[] monthNames = new String[12];
            for (int m = 1; m <= 12; m++)
                monthNames[m - 1] = PersianDateFormat.format(new PersianDate(1400, m, 1, 12, 0, 0, 0), "F");
            month.setMinValue(1);
            month.setMaxValue(12);
            month.setDisplayedValues(monthNames);
            month.setValue(initial.getMonth());

            day.setMinValue(1);
            day.setMaxValue(31);
            // Ignores its arguments and recomputes from both wheels, e.g. day 31 becomes 30 after
            // switching to a 30-day month.
            NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> {
                int length = PersianDate.monthLength(year.getValue(), month.getValue());
                int selected = Math.min(day.getValue(), length);
                // The labels are cleared before the range changes, so the old, shorter list is
                // never applied to a wider range, such as going from 29 to 31 days.
                day.setDisplayedValues(null);
                day.setMaxValue(length);
                day.setDisplayedValues(numbers(1, length));
                day.setValue(selected);
            };
            year.setOnValueChangedListener(fitDays);
            month.setOnValueChangedListener(fitDays);
            // Run once by hand to size the day wheel for the initial month before the initial day
            // is set. That day is then clamped to the month's length.
            fitDays.onValueChange(day, 0, 0);
            day.setValue(Math.min(field(initial, "d"), day.getMaxValue()));

            dialog.findViewById(R.id.x_pop_date_picker_ok).setOnClickListener(v -> {
                callBack.onDateSelected(new PersianDate(year.getValue(), month.getValue(), day.getValue(), hour, minute, 0, 0), mode);
                dismiss();
            });
            dialog.findViewById(R.id.x_pop_date_picker_cancel).setOnClickListener(v -> dismiss());
            return dialog;
        }
    }
}
