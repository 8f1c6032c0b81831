/*
 * Builds dialogs and returns them without showing them, so each caller must call show(). The time
 * picker fills two wheels with zero-padded hour and minute labels, preselects the given time, and
 * reports the chosen time through TimePickerCallBack only when OK is pressed. The remove dialog
 * calls RemoveTrnCallBack only on delete. Every button closes its dialog except the picker's
 * select-today button, which only moves the wheels.
 */
package com.prirevo.dakhlokharj.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.prirevo.dakhlokharj.R;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogUtils {
    /**
     * Creates an untitled dialog with a transparent window background, so only the pop_loading
     * layout is visible.
     */
    public static Dialog loading(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_loading);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * The time argument must hold an hour and a minute separated by ':', such as "09:30"; without
     * a ':', reading t[1] throws. Values outside 0-23 or 0-59 match no label, so the wheels keep
     * their default positions.
     */
    public static Dialog timePickerDialog(Context context, String time, TimePickerCallBack callBack) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView ok = dialog.findViewById(R.id.pop_time_picker_ok);
        TextView cancel = dialog.findViewById(R.id.pop_time_picker_cancel);
        TextView selectToday = dialog.findViewById(R.id.pop_time_picker_select_today);

        // The labels are two digits, "00" to "23" and "00" to "59", passed through toPersianDigit.
        // The OK handler joins these same labels, so the callback receives the converted,
        // zero-padded text.
        final List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add(X_LanguageHelper.toPersianDigit("0" + i));
            } else {
                hours.add(X_LanguageHelper.toPersianDigit(String.valueOf(i)));
            }
        }
        final List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add(X_LanguageHelper.toPersianDigit("0" + i));
            } else {
                minutes.add(X_LanguageHelper.toPersianDigit(String.valueOf(i)));
            }
        }

        Typeface yekan = Typeface.createFromAsset(context.getAssets(), "fonts/" + "yekan.ttf");

        final WheelPicker hourWheelPicker = dialog.findViewById(R.id.wheel_picker_hour);
        final WheelPicker minuteWheelPicker = dialog.findViewById(R.id.wheelPicker_minute);

        hourWheelPicker.setData(hours);
        hourWheelPicker.setIndicator(true);
        hourWheelPicker.setSelectedItemTextColor(Color.BLACK);
        hourWheelPicker.setTypeface(yekan);
        minuteWheelPicker.setData(minutes);
        minuteWheelPicker.setIndicator(true);
        minuteWheelPicker.setSelectedItemTextColor(Color.BLACK);
        minuteWheelPicker.setTypeface(yekan);

        // Each label is parsed back to a number and compared with the given hour and minute. t[1]
        // is trimmed so that trailing spaces do not break parsing.
        String[] t = time.split(":");
        for (int i = 0; i < hours.size(); i++) {
            if(Integer.valueOf(hours.get(i)) == Integer.valueOf(t[0])) {
                hourWheelPicker.setSelectedItemPosition(i);
            }
        }
        for (int i = 0; i < minutes.size(); i++) {
            if(Integer.valueOf(minutes.get(i)) == Integer.valueOf(t[1].trim())) {
                minuteWheelPicker.setSelectedItemPosition(i);
            }
        }

        // A single listener serves all three buttons and tells them apart by comparing the clicked
        // view.
        View.OnClickListener onClickListener = view1 -> {
            if (view1.equals(ok)) {
                String time1 = hours.get(hourWheelPicker.getCurrentItemPosition()) + ":" + minutes.get(minuteWheelPicker.getCurrentItemPosition());
                callBack.call(time1);
                dialog.dismiss();
            }

            if (view1.equals(cancel)) {
                dialog.dismiss();
            }

            // Moves both wheels to the current hour and minute from the device clock but leaves
            // the dialog open, so the user still has to press OK.
            if (view1.equals(selectToday)) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                for (int i = 0; i < hours.size(); i++) {
                    if(Integer.valueOf(hours.get(i)) == hour) {
                        hourWheelPicker.setSelectedItemPosition(i);
                    }
                }
                for (int i = 0; i < minutes.size(); i++) {
                    if(Integer.valueOf(minutes.get(i)) == minute) {
                        minuteWheelPicker.setSelectedItemPosition(i);
                    }
                }
            }
        };

        ok.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        selectToday.setOnClickListener(onClickListener);

        return dialog;
    }

    /**
     * Receives the chosen time as hour, ':' and minute, built from the wheel labels.
     */
    public interface TimePickerCallBack {
        void call(String time);
    }

    public static Dialog removeTransactionDialog(Context context, RemoveTrnCallBack callBack) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_remove_transaction);

        TextView delete = dialog.findViewById(R.id.pop_remove_transaction_delete);
        TextView cancel = dialog.findViewById(R.id.pop_remove_transaction_cancel);

        // The callback runs before the dialog closes. This is the only path that calls it; cancel
        // just dismisses the dialog.
        delete.setOnClickListener(v -> {
            callBack.call();
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }

    public interface RemoveTrnCallBack {
        void call();
    }
}
