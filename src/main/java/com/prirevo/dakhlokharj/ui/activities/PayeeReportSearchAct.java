/*
 * Collects payee-report search criteria (a payee, a from date, a to date, and income/expense
 * flags) and hands them back to the calling screen. All criteria live in one ReturnedItem. init
 * seeds it from the "item" extra so that a previous search reappears. onClick and onActivityResult
 * update it as the user picks values, and the search button returns it as the "data" extra with
 * RESULT_OK. The payee comes from a separate selection screen started by Payee.selectPayeeIntent,
 * and its result arrives in onActivityResult. Back press returns RESULT_CANCELED with nothing
 * attached.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_date_picker.X_DatePickerManager;
import com.prirevo.x_utils.X_LanguageHelper;

public class PayeeReportSearchAct extends BaseAct {

    @BindView(R.id.payee_report_search_activity_filter_text)
    TextView payeeName;

    @BindView(R.id.payee_report_search_activity_from_date_text)
    TextView fromDateRes;

    @BindView(R.id.payee_report_search_activity_to_date_text)
    TextView toDateRes;

    @BindView(R.id.payee_report_search_activity_type_expense_checkbox_img)
    ImageView expenseImage;

    @BindView(R.id.payee_report_search_activity_type_income_checkbox_img)
    ImageView incomeImage;

    /**
     * Starts empty, with a null payee name and zero dates; throughout this class a date of 0 means
     * not chosen. init may replace it with the caller's item.
     */
    private ReturnedItem returnedItem = new ReturnedItem();

    /**
     * These flags mirror the two checkboxes so a tap knows which way to flip. init copies them
     * from a passed item so that the first tap flips correctly.
     */
    private boolean incomeIsChecked;
    private boolean expenseIsChecked;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // result of the payee selection screen
            if (requestCode == Payee.SELECT_PAYEE) {
                // Defaults apply when the result intent or its extras are missing: id 0 and an
                // empty name. The empty name is non-null, so it still lets the search button
                // through.
                int id = 0;
                String name = "";
                if (data != null) {
                    if (data.hasExtra("id")) {
                        id = data.getIntExtra("id", 0);
                    }
                    if (data.hasExtra("name")) {
                        name = data.getStringExtra("name");
                    }
                }
                // Resets the colour that the refused-search path may have turned red.
                payeeName.setTextColor(Color.parseColor("#3090ff"));
                payeeName.setText(name);
                returnedItem.payeeName = name;
                returnedItem.payeeId = id;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payee_report_search);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void handleBackPress() {
        setResult(RESULT_CANCELED);
        finishWithAnimation();
    }


    @OnClick({R.id.payee_report_search_activity_filter_layout,
            R.id.payee_report_search_activity_from_date_layout,
            R.id.payee_report_search_activity_to_date_layout,
            R.id.payee_report_search_activity_type_income_layout,
            R.id.payee_report_search_activity_type_expense_layout,
            R.id.payee_report_search_activity_search_layout,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.payee_report_search_activity_filter_layout:
                // The chosen payee does not come back here; it arrives later in onActivityResult.
                Payee.selectPayeeIntent(PayeeReportSearchAct.this);
                break;
            case R.id.payee_report_search_activity_from_date_layout:

                // Opens the picker on the stored from-date, or on the current date when none is
                // stored (0).
                long fromTimeStamp = returnedItem.dateFrom != 0? returnedItem.dateFrom : new PersianDate().getTime();
                new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, fromTimeStamp, X_DatePickerManager.DatePickerMode.SELECT, ((pDate, pDatePickerMode) -> {
                    fromDateRes.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("d F Y").format(new PersianDate(pDate.getTime()))));
                    // The text is set before the time change, and its "d F Y" pattern shows only
                    // the day. The stored from-date is moved to 00:00 of the picked day, so the
                    // whole day is included from its start.
                    pDate.setHour(0);
                    pDate.setMinute(0);
                    returnedItem.dateFrom = pDate.getTime();
                    // Records the picker mode the user chose under the LAST_DATEPICKER_TYPE
                    // setting.
                    PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", pDatePickerMode.getIdStr());
                }), getSupportFragmentManager(), null);

                break;
            case R.id.payee_report_search_activity_to_date_layout:

                long toTimeStamp = returnedItem.dateTo != 0? returnedItem.dateTo : new PersianDate().getTime();
                new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, toTimeStamp, X_DatePickerManager.DatePickerMode.SELECT, ((pDate, pDatePickerMode) -> {
                    toDateRes.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("d F Y").format(new PersianDate(pDate.getTime()))));
                    // The to-date is stored at 23:59 of the picked day. For example, if both dates
                    // are picked on the same day, the range still spans that day from 00:00 to its
                    // last minute.
                    pDate.setHour(23);
                    pDate.setMinute(59);
                    returnedItem.dateTo = pDate.getTime();
                    PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", pDatePickerMode.getIdStr());
                }), getSupportFragmentManager(), null);

                break;
            case R.id.payee_report_search_activity_type_income_layout:
                // Each tap flips the flag, swaps the checkbox drawable to match, and copies the
                // flag into returnedItem.
                if (incomeIsChecked) {
                    incomeIsChecked = false;
                    incomeImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
                } else {
                    incomeIsChecked = true;
                    incomeImage.setBackgroundResource(R.drawable.ic_checkbox_checked);
                }
                returnedItem.isIncome = incomeIsChecked;
                break;
            case R.id.payee_report_search_activity_type_expense_layout:
                if (expenseIsChecked) {
                    expenseIsChecked = false;
                    expenseImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
                } else {
                    expenseIsChecked = true;
                    expenseImage.setBackgroundResource(R.drawable.ic_checkbox_checked);
                }
                returnedItem.isExpense = expenseIsChecked;
                break;
            case R.id.payee_report_search_activity_search_layout:
                // A payee is the only required criterion; the dates and type flags may stay unset
                // (0 or false).
                if (returnedItem.payeeName != null) {
                    // Reuses the launching intent, so its original extras, including "item", go
                    // back alongside "data".
                    Intent i = getIntent();
                    i.putExtra("data", returnedItem);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    // With no payee the search is refused: the payee field shakes and turns red,
                    // and stays red until a payee is picked.
                    Animation shake = AnimationUtils.loadAnimation(PayeeReportSearchAct.this, R.anim.shake);
                    payeeName.startAnimation(shake);
                    payeeName.setTextColor(Color.RED);
                }
                break;
        }
    }

    /**
     * Restores a previous search passed as the "item" extra; without that extra, the empty
     * ReturnedItem and the unchecked boxes stay as they are. Restored dates use the "Y/m/d"
     * pattern, while newly picked dates use "d F Y".
     */
    private void init() {
        PersianDateFormat dateFormat = new PersianDateFormat("Y/m/d");
        if (getIntent().getParcelableExtra("item") != null) {
            returnedItem = getIntent().getParcelableExtra("item");
            if (returnedItem.payeeName != null) {
                payeeName.setText(returnedItem.payeeName);
            }
            if (returnedItem.dateFrom != 0) {
                fromDateRes.setText(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate(returnedItem.dateFrom))));
            }
            if (returnedItem.dateTo != 0) {
                toDateRes.setText(X_LanguageHelper.toPersianDigit(dateFormat.format(new PersianDate(returnedItem.dateTo))));
            }
            if (returnedItem.isExpense) {
                expenseIsChecked = true;
                expenseImage.setBackgroundResource(R.drawable.ic_checkbox_checked);
            }
            if (returnedItem.isIncome) {
                incomeIsChecked = true;
                incomeImage.setBackgroundResource(R.drawable.ic_checkbox_checked);
            }
        }
    }


    /**
     * Holds the search criteria passed between this screen and its caller through intent extras.
     */
    public static class ReturnedItem implements Parcelable {

        public String payeeName;
        public int payeeId;

        public long dateFrom;
        public long dateTo;
        public boolean isExpense;
        public boolean isIncome;

        public ReturnedItem(String payeeName, int payeeId, long dateFrom, long dateTo, boolean isExpense, boolean isIncome) {
            this.payeeName = payeeName;
            this.payeeId = payeeId;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.isExpense = isExpense;
            this.isIncome = isIncome;
        }

        public ReturnedItem() {
        }

        /**
         * Must read fields in exactly the order that writeToParcel writes them: a string, an int,
         * two longs, then two bytes. Changing the order on one side only would shift every field
         * after the change.
         */
        protected ReturnedItem(Parcel in) {
            payeeName = in.readString();
            payeeId = in.readInt();
            dateFrom = in.readLong();
            dateTo = in.readLong();
            // Booleans travel as one byte each: 1 for true, 0 for false.
            isExpense = in.readByte() != 0;
            isIncome = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(payeeName);
            dest.writeInt(payeeId);
            dest.writeLong(dateFrom);
            dest.writeLong(dateTo);
            dest.writeByte((byte) (isExpense ? 1 : 0));
            dest.writeByte((byte) (isIncome ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a ReturnedItem from a Parcel, for example when getParcelableExtra reads the
         * "item" extra in init.
         */
        public static final Creator<ReturnedItem> CREATOR = new Creator<ReturnedItem>() {
            @Override
            public ReturnedItem createFromParcel(Parcel in) {
                return new ReturnedItem(in);
            }

            @Override
            public ReturnedItem[] newArray(int size) {
                return new ReturnedItem[size];
            }
        };
    }
}
