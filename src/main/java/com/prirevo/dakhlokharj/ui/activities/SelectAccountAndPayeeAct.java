/*
 * Shows a searchable list of active payees or active accounts, picked by the "SelectType" extra,
 * and returns the chosen row's id and name to the caller with RESULT_OK. init reads the extras,
 * sets the texts and starts LoadData, which fetches rows off the main thread, removes excluded
 * account ids, fills the list and clears the search box. Typing two or more characters runs Search
 * to filter the loaded list, and shorter text shows the full list again. The add buttons open an
 * editor prefilled with the search text, and a successful return reloads the data.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.ui.adapters.SelectAccountAdapter;
import com.prirevo.dakhlokharj.ui.adapters.SelectPayeeAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_utils.X_Dialog;

import java.util.ArrayList;

/**
 * The activity is its own TextWatcher, so every edit of the search box, including ones made in
 * code, reaches afterTextChanged.
 */
public class SelectAccountAndPayeeAct extends BaseAct implements TextWatcher {

    @BindView(R.id.act_select_account_and_payee_header_title)
     TextView titleText;
    @BindView(R.id.act_select_account_and_payee_search_edit_text)
     EditText searchEditText;
    @BindView(R.id.act_select_account_and_payee_add_btn)
     ImageView addBtn;
    @BindView(R.id.act_select_account_and_payee_search_clear_btn)
     ImageView searchClearImage;
    @BindView(R.id.act_select_account_and_payee_recycler)
     RecyclerView recyclerView;
    @BindView(R.id.act_select_account_and_payee_empty_layout)
    ConstraintLayout emptyLayout;
    @BindView(R.id.act_select_account_and_payee_empty_title)
     TextView emptyTitleText;
    @BindView(R.id.act_select_account_and_payee_empty_add_text)
     TextView emptyAddText;

    /**
     * Created in init before the first LoadData, whose onPreExecute shows it.
     */
    private Dialog loading;
    /**
     * Set only from the intent in init, and every switch in this class branches on it. The caller
     * must pass the extra, because switching on a null enum throws NullPointerException.
     */
    private EnumsAndConstants.SelectType selectType;


    /**
     * Full list from the last load. Short queries redisplay it and Search filters from it.
     */
    private ArrayList<Payee> payees;
    /**
     * Written by Search on its background thread and read in onPostExecute on the main thread.
     */
    private ArrayList<Payee> filteredPayees;
    private SelectPayeeAdapter payeeAdapter;

    private ArrayList<Account> accounts;
    /**
     * Comes from the "exclusionIds" extra in account mode. It stays null when the extra is absent,
     * and then no accounts are removed.
     */
    private ArrayList<Integer> accountExclusionIds;
    private ArrayList<Account> filteredAccounts;
    private SelectAccountAdapter accountAdapter;

    /**
     * Both add paths use this code, so any successful add reloads whichever list is showing.
     */
    private final int REQUEST_ADD = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or an unrelated result leaves the current list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD) {
            new LoadData().execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_account_and_payee);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.act_select_account_and_payee_search_clear_btn,
            R.id.act_select_account_and_payee_add_btn,
            R.id.act_select_account_and_payee_empty_add_text})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_select_account_and_payee_search_clear_btn:
                // Emptying the text fires afterTextChanged, which restores the full list and hides
                // the clear button.
                searchEditText.setText("");
                break;
            case R.id.act_select_account_and_payee_add_btn:
            case R.id.act_select_account_and_payee_empty_add_text:
                switch (selectType) {
                    case Payee:
                        Intent addPayeeIntent = new Intent(this, NewAndEditPayeeAct.class);
                        // "SearchedName" hands the typed text to the editor as its starting name.
                        addPayeeIntent.putExtra("SearchedName", searchEditText.getText().toString());
                        startActivityForResult(addPayeeIntent, REQUEST_ADD);
                        break;
                    case Account:
                        // Resets the static targetAccount shared with AccountListAct before the
                        // account editor opens.
                        AccountListAct.targetAccount = null;
                        Intent addAccountIntent = new Intent(this, NewAndEditAccountAct.class);
                        addAccountIntent.putExtra("SearchedName", searchEditText.getText().toString());
                        startActivityForResult(addAccountIntent, REQUEST_ADD);
                        break;
                }
                break;
        }
    }

    private void init() {
        // Without this extra selectType stays null, and the switch below throws.
        if (getIntent().hasExtra("SelectType"))
            selectType = (EnumsAndConstants.SelectType) getIntent().getSerializableExtra("SelectType");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loading = X_Dialog.loading(this);

        // Both modes use the same layout. Only the title, hint and empty-state texts differ.
        switch (selectType) {
            case Payee:
                titleText.setText(getResources().getString(R.string.main_activity_textview_accounts_text));
                searchEditText.setHint(getResources().getString(R.string.payee_search_payee_name));
                emptyTitleText.setText(getResources().getString(R.string.bankandpayeeselectpop_no_active_account_found));
                emptyAddText.setText(getResources().getString(R.string.payee_add_payee));
                break;
            case Account:
                // Exclusion ids are read only in account mode. Payee mode ignores the extra.
                if (getIntent().hasExtra("exclusionIds"))
                    accountExclusionIds = getIntent().getIntegerArrayListExtra("exclusionIds");

                titleText.setText(getResources().getString(R.string.accountlistactivity_account_list));
                searchEditText.setHint(getResources().getString(R.string.account_search_name_account));
                emptyTitleText.setText(getResources().getString(R.string.account_no_active_account_found));
                emptyAddText.setText(getResources().getString(R.string.account_add_account));
                break;
        }


        // Attached before loading, so the setText("") at the end of LoadData also passes through
        // afterTextChanged.
        searchEditText.addTextChangedListener(this);
        new LoadData().execute();
    }

    /**
     * Shows the empty layout when the list is empty and leaves the adapter as it was. Otherwise
     * the first non-empty call creates the adapter and later calls replace its rows.
     */
    private void initPayeeAdapter(ArrayList<Payee> payees) {
        if (payees.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (payeeAdapter == null) {
                // If the saved "PAYEE_ORDER_MAP" has entries, rows are reordered with
                // Payee.sortPayeesOrder. Otherwise the list is shown in the order given.
                payeeAdapter = new SelectPayeeAdapter(this
                        , PreferencesHelper.loadMap("PAYEE_ORDER_MAP").size() > 0 ?
                        Payee.sortPayeesOrder(payees, PreferencesHelper.loadMap("PAYEE_ORDER_MAP")) :
                        payees, payee -> {
                    // Tapping a row returns its id and name and closes the picker.
                    Intent intent = new Intent();
                    intent.putExtra("id", payee.getID());
                    intent.putExtra("name", payee.getPyeName());
                    setResult(RESULT_OK, intent);
                    finish();
                });
                recyclerView.setAdapter(payeeAdapter);
            } else {
                payeeAdapter.setPayees(PreferencesHelper.loadMap("PAYEE_ORDER_MAP").size() > 0 ? Payee.sortPayeesOrder(payees, PreferencesHelper.loadMap("PAYEE_ORDER_MAP")) : payees);
                payeeAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Works like initPayeeAdapter, except that accounts always pass through
     * Account.sortAccountsOrder with "ACCOUNT_ORDER_MAP", even when that map is empty.
     */
    private void initAccountAdapter(ArrayList<Account> accounts) {
        if (accounts.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (accountAdapter == null) {
                accountAdapter = new SelectAccountAdapter(SelectAccountAndPayeeAct.this
                        , Account.sortAccountsOrder(accounts, PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP")), account -> {
                    Intent intent = new Intent();
                    intent.putExtra("id", account.getID());
                    intent.putExtra("name", account.getAcnName());
                    setResult(RESULT_OK, intent);
                    finish();
                });
                recyclerView.setAdapter(accountAdapter);
            } else {
                accountAdapter.setAccounts(Account.sortAccountsOrder(accounts, PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP")));
                accountAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Two or more characters filter in the background. Zero or one character redisplays the
        // whole loaded list. For example, typing "a" shows every row, and "ab" runs Search("ab").
        if (s.length() > 1)
            new Search().execute(s.toString());
        else if (s.length() <= 1) {
            switch (selectType) {
                case Payee:
                    initPayeeAdapter(payees);
                    break;
                case Account:
                    initAccountAdapter(accounts);
                    break;
            }
        }

        // The clear button appears for any non-empty text, including a single character that does
        // not filter.
        searchClearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Filters the loaded list with AppModules off the main thread, then shows the result on the
     * main thread. execute() runs tasks one at a time, so results arrive in the order the text
     * changed.
     */
    class Search extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            switch (selectType) {
                case Payee:
                    // params[0] is the search text passed to execute.
                    filteredPayees = AppModules.filterPayee(params[0], payees);
                    break;
                case Account:
                    filteredAccounts = AppModules.filterAccount(params[0], accounts);
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            switch (selectType) {
                case Payee:
                    initPayeeAdapter(filteredPayees);
                    break;
                case Account:
                    initAccountAdapter(filteredAccounts);
                    break;
            }

        }
    }


    /**
     * Runs once from init and again after each successful add. It shows the loading dialog, reads
     * active records in the background, fills the list and resets the search.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            switch (selectType) {
                case Payee:
                    // The fresh list replaces the old one, so later filters and resets use the
                    // reloaded rows.
                    payees = Payee.getAllActive();
                    break;
                case Account:
                    accounts = Account.getAllActive();
                    if (accountExclusionIds != null) {
                        // Removing an item shifts later ones left, so i steps back. For example,
                        // with ids [3,5,7] and exclusions [5], i=1 removes 5, drops to 0, and the
                        // loop's i++ returns it to 1, which now holds 7.
                        for (int i = 0; i < accounts.size(); i++) {
                            for (int j = 0; j < accountExclusionIds.size(); j++) {
                                if (accounts.get(i).getID() == accountExclusionIds.get(j).intValue()) {
                                    accounts.remove(i);
                                    // re-check the account that moved into this index
                                    i--;
                                    // The current account is gone, so the remaining exclusions are
                                    // not checked against the next one.
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            switch (selectType) {
                case Payee:
                    initPayeeAdapter(payees);
                    break;
                case Account:
                    initAccountAdapter(accounts);
                    break;
            }

            // Clearing the search drops any earlier query. It goes through afterTextChanged, which
            // shows the full list again and hides the clear button.
            searchEditText.setText("");
            loading.dismiss();
        }
    }
}
