/*
 * Lets the user keep the list of bank sender numbers used to filter imported SMS: the stored set
 * is copied into a sorted list, shown through the adapter, and rewritten as a whole after each add
 * or edit from the dialog. The add button and the adapter share arrayPosition to tell the dialog
 * whether to add or replace. After every save the list is reloaded from preferences so it stays
 * sorted and free of duplicates.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.SMS;
import com.prirevo.dakhlokharj.ui.adapters.BankSmsNumberAdapter;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * The bank sender numbers (pref SMS_NUMBERS) whose messages the SMS import offers. Numbers are
 * added here and edited or removed through BankSmsNumberAdapter; they are stored in the +98 form
 * the import compares senders with.
 */
public class FilterBankSmsAct extends BaseAct {

    /**
     * Public and reassigned on each save, so any code holding this activity must read it again
     * rather than keep an old reference.
     */
    public ArrayList<String> numbersStringArray;
    /**
     * Row being edited by addPreNumberDialog; -1 adds a new number.
     */
    public int arrayPosition = -1;
    private BankSmsNumberAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_filter_bank_sms);
        emptyText = findViewById(R.id.act_filter_bank_sms_empty_text);
        RecyclerView recyclerView = findViewById(R.id.act_filter_bank_sms_recycler);
        // Loaded before the adapter is built, so the adapter starts with the current numbers.
        numbersStringArray = refreshArray();
        adapter = new BankSmsNumberAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        checkArrayItems(numbersStringArray.isEmpty());
        findViewById(R.id.act_filter_bank_sms_add).setOnClickListener(v -> {
            // Reset on every add, since a prior edit leaves arrayPosition pointing at a row and
            // the dialog would otherwise replace it.
            arrayPosition = -1;
            addPreNumberDialog(this, "").show();
        });
    }

    public ArrayList<String> refreshArray() {
        // The preference set has no order, so it is copied into a list and sorted as plain strings
        // to keep rows stable between loads.
        ArrayList<String> numbers = new ArrayList<>(PreferencesHelper.getStringSet("SMS_NUMBERS"));
        Collections.sort(numbers);
        return numbers;
    }

    public void checkArrayItems(boolean isEmpty) {
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public Dialog addPreNumberDialog(Context context, String number) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_add_sms_number);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText numberEdt = dialog.findViewById(R.id.pop_add_sms_number_edit_text);
        // Persian or Arabic digits are turned into ASCII digits for both the prefilled and the
        // typed number, so stored numbers stay in one digit form.
        numberEdt.setText(X_LanguageHelper.toEnglishDigit(number));
        dialog.findViewById(R.id.pop_add_sms_number_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.pop_add_sms_number_save).setOnClickListener(v -> {
            String newNumber = X_LanguageHelper.toEnglishDigit(numberEdt.getText().toString().trim());
            // Blank input is ignored and the dialog stays open.
            if (newNumber.isEmpty()) return;
            // A row index inside the list replaces that number; -1 or any out-of-range index
            // appends a new one.
            if (arrayPosition >= 0 && arrayPosition < numbersStringArray.size())
                numbersStringArray.set(arrayPosition, SMS.generatingPhoneNumber(newNumber));
            else
                numbersStringArray.add(SMS.generatingPhoneNumber(newNumber));
            // The LinkedHashSet drops duplicates, so adding or editing to a number already in the
            // list leaves a single copy.
            PreferencesHelper.setStringSet("SMS_NUMBERS", new LinkedHashSet<>(numbersStringArray));
            // Reloading re-sorts the list and reflects any duplicate removal before the adapter is
            // told to redraw.
            numbersStringArray = refreshArray();
            adapter.notifyDataSetChanged();
            checkArrayItems(numbersStringArray.isEmpty());
            dialog.dismiss();
        });
        return dialog;
    }
}
