/*
 * Lets the user pick a from date and a to date for a period report, and reports only whether any
 * date was chosen. The picked timestamps are not returned in an intent. They live in public static
 * fields, readable through the class, that keep their values after this activity finishes. init
 * shows them again when the screen reopens, and the search button only sets RESULT_OK or
 * RESULT_CANCELED.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_date_picker.X_DatePickerManager;
import com.prirevo.x_utils.X_LanguageHelper;

public class PeriodReportSearchAct extends BaseAct {

    @BindView(R.id.period_report_search_activity_from_date_layout)
    ConstraintLayout fromDate;

    @BindView(R.id.period_report_search_activity_to_date_layout)
    ConstraintLayout toDate;

    @BindView(R.id.period_report_search_activity_search_layout)
    ConstraintLayout search;

    @BindView(R.id.period_report_search_activity_from_date_text)
    TextView fromDateTextView;
    @BindView(R.id.period_report_search_activity_to_date_text)
    TextView toDateTextView;


    /**
     * 0 means not chosen. Being static, the value carries over to later instances of this screen
     * until something else assigns it.
     */
    public static long fromDateTimeStamp;

    public static long toDateTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_period_report_search);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.period_report_search_activity_from_date_layout,
            R.id.period_report_search_activity_to_date_layout,
            R.id.period_report_search_activity_search_layout,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.period_report_search_activity_from_date_layout:

                // Opens the picker on the stored date, or on the current date when none is stored.
                long fromTimeStamp = fromDateTimeStamp != 0? fromDateTimeStamp : new PersianDate().getTime();
                new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, fromTimeStamp, X_DatePickerManager.DatePickerMode.SELECT, ((pDate, pDatePickerMode) -> {
                    fromDateTextView.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("d F Y").format(new PersianDate(pDate.getTime()))));
                    // Stored as picked; unlike the payee search screen, the hour and minute are
                    // not adjusted.
                    fromDateTimeStamp = pDate.getTime();
                    PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", pDatePickerMode.getIdStr());
                }), getSupportFragmentManager(), null);

                break;
            case R.id.period_report_search_activity_to_date_layout:

                long toTimeStamp = toDateTimeStamp != 0? toDateTimeStamp : new PersianDate().getTime();
                new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, toTimeStamp, X_DatePickerManager.DatePickerMode.SELECT, ((pDate, pDatePickerMode) -> {
                    toDateTextView.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("d F Y").format(new PersianDate(pDate.getTime()))));
                    toDateTimeStamp = pDate.getTime();
                    PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", pDatePickerMode.getIdStr());
                }), getSupportFragmentManager(), null);

                break;
            case R.id.period_report_search_activity_search_layout:

                // Returns RESULT_OK when at least one end is set, for example a from-date alone;
                // returns RESULT_CANCELED only when both are 0.
                if (toDateTimeStamp != 0 || fromDateTimeStamp != 0) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();

                break;
        }
    }

    /**
     * Shows dates left in the static fields by an earlier visit; a side still at 0 keeps the
     * layout's own text.
     */
    void init() {
        PersianDateFormat dateFormat = new PersianDateFormat("d F Y");
        if (fromDateTimeStamp != 0) {
            fromDateTextView.setText(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate(fromDateTimeStamp))));
        }
        if (toDateTimeStamp != 0) {
            toDateTextView.setText(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate(toDateTimeStamp))));
        }
    }
}
