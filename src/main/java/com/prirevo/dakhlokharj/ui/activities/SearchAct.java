/*
 * Searches all transactions by text and shows the matches grouped by the field that matched.
 * GetDataFromDB loads allTrns and the empty search groups off the main thread behind a loading
 * dialog, then runs an empty Search. After that, each text edit runs a Search task that refills
 * the groups through initArrays and installs a fresh TransactionAdapter over them. Both tasks
 * share the two list fields, so Search depends on GetDataFromDB having filled them.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.model.TransactionGroup;
import com.prirevo.dakhlokharj.ui.adapters.TransactionAdapter;
import com.prirevo.dakhlokharj.utils.DialogUtils;

import java.util.ArrayList;

public class SearchAct extends BaseAct implements TextWatcher {

    @BindView(R.id.search_activity_search_edittext)
    EditText searchEditText;
    @BindView(R.id.search_activity_clear_btn)
    ImageView clearImg;
    @BindView(R.id.frg_search_expandable_listview)
    RecyclerView expandableListView;

    private ArrayList<Transaction> allTrns;
    private ArrayList<TransactionGroup> allTrnGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        ButterKnife.bind(this);
        expandableListView.setLayoutManager(new LinearLayoutManager(this));
        new GetDataFromDB().execute();
        searchEditText.addTextChangedListener(this);
    }

    @OnClick(R.id.search_activity_clear_btn)
    void onClearClick() {
        // Clearing the text triggers afterTextChanged, which runs an empty search and hides this
        // button.
        searchEditText.setText("");
    }

    /**
     * Clears every group, then adds each transaction to each group whose field contains the
     * filter, case-sensitively, so one transaction can appear in several groups. For example, a
     * filter found in both its description and its bank title puts it in the Description and
     * BankName groups. An empty filter leaves every group empty. Groups are looked up by
     * SearchTransactionGroupID ids used as list indexes.
     */
    private void initArrays(String filter) {
        for (TransactionGroup trnGr : allTrnGroups) {
            trnGr.getItems().clear();
        }
        if (!filter.equals("")) {
            for (Transaction trn : allTrns) {
                if (trn.getTrnDescription().contains(filter)) {
                    allTrnGroups.get(TransactionGroup.SearchTransactionGroupID.Description.getId()).getItems().add(trn);
                }
                if (trn.getBank().getBnkTitle().contains(filter)) {
                    allTrnGroups.get(TransactionGroup.SearchTransactionGroupID.BankName.getId()).getItems().add(trn);
                }
                if (trn.getGroupDetail().getLsdName().contains(filter)) {
                    allTrnGroups.get(TransactionGroup.SearchTransactionGroupID.SubGroup.getId()).getItems().add(trn);
                }
                if (trn.getGroup().getLstName().contains(filter)) {
                    allTrnGroups.get(TransactionGroup.SearchTransactionGroupID.Group.getId()).getItems().add(trn);
                }
                // The payee and the account are read only for non-zero ids; for zero ids, getPayee
                // and getAccount are never called.
                if (trn.getPyeId() != 0 && trn.getPayee().getPyeName().contains(filter)) {
                    allTrnGroups.get(TransactionGroup.SearchTransactionGroupID.PayeeName.getId()).getItems().add(trn);
                }
                if (trn.getAcnId() != 0 && trn.getAccount().getAcnName().contains(filter)) {
                    allTrnGroups.get(TransactionGroup.SearchTransactionGroupID.AccountName.getId()).getItems().add(trn);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    class GetDataFromDB extends AsyncTask<Void, Void, Void> {

        /**
         * Created together with the task, on the main thread where execute is called, so it is
         * ready to show in onPreExecute.
         */
        Dialog loading = DialogUtils.loading(SearchAct.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            allTrns = Transaction.getAll();
            allTrnGroups = TransactionGroup.getTransactionGroups(allTrns, null, TransactionGroup.TransactionGroupUsageType.Search);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The empty search installs the adapter with every group empty, before any text is
            // typed.
            new Search().execute("");
            loading.dismiss();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class Search extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            initArrays(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is installed after every search instead of notifying the old one.
            TransactionAdapter adapter = new TransactionAdapter(SearchAct.this, allTrnGroups, TransactionGroup.TransactionGroupUsageType.Search);
            expandableListView.setAdapter(adapter);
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
        // AsyncTask.execute runs tasks one at a time in submission order, so a later keystroke's
        // search runs after an earlier one's.
        new Search().execute(s.toString());
        clearImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
