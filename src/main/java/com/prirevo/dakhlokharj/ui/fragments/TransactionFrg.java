/*
 * Shows the transactions of one type inside a time interval as expandable groups, with a search
 * box that regroups matching transactions by the field they match in. onCreateView loads every
 * transaction for monthInterval, tells the availability callback whether any exist, and inflates
 * either the list layout or an empty layout. When there are transactions, GetTransactionsFromDB
 * builds the normal grouping and its adapter off the main thread, and each text change starts a
 * Search task that builds search buckets from allTrns and swaps in a new adapter. Both tasks read
 * and write the fragment's allTrns, trnGroups and filteredTrnGroups, and only monthInterval is
 * written to the saved state.
 */
package com.prirevo.dakhlokharj.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.model.TransactionGroup;
import com.prirevo.dakhlokharj.ui.activities.TransactionListAct;
import com.prirevo.dakhlokharj.ui.adapters.TransactionAdapter;
import com.prirevo.dakhlokharj.utils.DialogUtils;

import java.util.ArrayList;

public class TransactionFrg extends Fragment {
    /**
     * Index 0 and index 1 are passed as the two bounds of the range to Transaction.getAll;
     * restored from the saved state when the fragment is recreated.
     */
    private long[] monthInterval;
    private ImageView clearImg;

    /**
     * Told once per view creation whether the interval holds any transactions, before the layout
     * is chosen.
     */
    public interface TransactionAvailability {
        void onCheck(boolean flag);
    }

    private EditText searchEditText;
    private RecyclerView expandableRecyclerView;
    public TransactionAdapter adapter;
    private TransactionAdapter.RemoveTrnCallBack removeTrnCallBack;
    private Context context;
    private int filter;
    /**
     * trnGroups holds the normal grouping built once by GetTransactionsFromDB; filteredTrnGroups
     * is replaced by fresh search buckets on every search.
     */
    private ArrayList<TransactionGroup> trnGroups, filteredTrnGroups;
    private TransactionAvailability trnAvailability;
    private ArrayList<Transaction> allTrns;
    private EnumsAndConstants.TransactionTypes transactionType;

    /**
     * Used when the system recreates the fragment: filter stays 0, both callbacks stay null and
     * transactionType stays null, so onCreateView falls back to Expense.
     */
    public TransactionFrg() {  }

    public TransactionFrg(long[] monthInterval, int filter, EnumsAndConstants.TransactionTypes transactionType,
                          TransactionAvailability trnAvailability, TransactionAdapter.RemoveTrnCallBack removeTrnCallBack){
        this.monthInterval = monthInterval;
        this.filter = filter;
        this.transactionType = transactionType;
        this.trnAvailability = trnAvailability;
        this.removeTrnCallBack = removeTrnCallBack;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            monthInterval = savedInstanceState.getLongArray("monthInterval");
        }
        View view ;
        if (transactionType == null)
            transactionType = EnumsAndConstants.TransactionTypes.Expense;
        // Loaded synchronously because the count decides both the callback value and which layout
        // is inflated.
        allTrns = Transaction.getAll(monthInterval[0], monthInterval[1], transactionType);

        boolean check = allTrns.size() > 0;
        if (trnAvailability != null)
            trnAvailability.onCheck(check);

        // The empty layout has none of the list views, so the lookups, listeners and loading task
        // below run only when transactions exist.
        view = check ? inflater.inflate(R.layout.frg_expense_or_income, container, false) :
               inflater.inflate(R.layout.frg_empty, container, false);
        if (check) {
            expandableRecyclerView = view.findViewById(R.id.expenses_or_income_list_activity_expandable_listview);
            searchEditText = view.findViewById(R.id.frg_expense_or_income_search_edit_text);
            clearImg = view.findViewById(R.id.frg_expense_or_income_search_clear_btn);
            clearImg.setOnClickListener(view1 -> searchEditText.setText(""));
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(final Editable searchText) {
                    // A new Search task starts on every edit, including clearing the box, which
                    // brings back the normal grouping.
                    new Search().execute(searchText.toString());
                    clearImg.setVisibility(searchText.length() > 0 ? View.VISIBLE : View.GONE);
                }
            });

            new GetTransactionsFromDB().execute();
        }
        return view;
    }

    /**
     * Returns search buckets for a non-empty string and the normal trnGroups otherwise; matching
     * uses case-sensitive String.contains, and a transaction lands in every bucket whose field
     * matches, e.g. a search for "ab" hitting both the description and the bank title adds it to
     * the Description and BankName buckets.
     */
    private ArrayList<TransactionGroup> initArrays(String searchString) {
        /** Fresh empty buckets before filter, so the displayed lists are never changed here */
        filteredTrnGroups = TransactionGroup.getTransactionGroups(allTrns, filter, TransactionGroup.TransactionGroupUsageType.Search);

        if (!searchString.equals("")) {
            for (Transaction trn : allTrns) {
                if (trn.getTrnDescription().contains(searchString))
                    filteredTrnGroups.get(TransactionGroup.SearchTransactionGroupID.Description.getId()).getItems().add(trn);
                if (trn.getBank().getBnkTitle().contains(searchString))
                    filteredTrnGroups.get(TransactionGroup.SearchTransactionGroupID.BankName.getId()).getItems().add(trn);
                if (trn.getGroupDetail().getLsdName().contains(searchString))
                    filteredTrnGroups.get(TransactionGroup.SearchTransactionGroupID.SubGroup.getId()).getItems().add(trn);
                if (trn.getGroup().getLstName().contains(searchString))
                    filteredTrnGroups.get(TransactionGroup.SearchTransactionGroupID.Group.getId()).getItems().add(trn);
                // A zero payee or account id is treated as none, so its name is not read.
                if (trn.getPyeId() != 0 && trn.getPayee().getPyeName().contains(searchString))
                    filteredTrnGroups.get(TransactionGroup.SearchTransactionGroupID.PayeeName.getId()).getItems().add(trn);
                if (trn.getAcnId() != 0 && trn.getAccount().getAcnName().contains(searchString))
                    filteredTrnGroups.get(TransactionGroup.SearchTransactionGroupID.AccountName.getId()).getItems().add(trn);
            }
            return filteredTrnGroups;
        } else {
            // The same list object the initial adapter was built on.
            return trnGroups;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray("monthInterval", monthInterval);
    }

    /**
     * Runs initArrays in the background and replaces the RecyclerView's adapter with one built on
     * the result.
     */
    class Search extends AsyncTask<String, Void, ArrayList<TransactionGroup>> {
        @Override
        protected ArrayList<TransactionGroup> doInBackground(String... strings) {
            return initArrays(strings[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<TransactionGroup> trnGroups) {
            super.onPostExecute(trnGroups);
            // The usage type is taken from the box's text at completion, which can differ from the
            // string that was searched if typing continued.
            TransactionAdapter adapter = new TransactionAdapter(context, trnGroups,
                    searchEditText.getText().toString().equals("") ? TransactionGroup.TransactionGroupUsageType.Normal : TransactionGroup.TransactionGroupUsageType.Search,
                    removeTrnCallBack);
            // Search and reset results are shown with every group opened.
            adapter.expandAllParents();
            expandableRecyclerView.setAdapter(adapter);
        }
    }

    class GetTransactionsFromDB extends AsyncTask<Void, Void, Void> {
        private Dialog loadingDlg;

        /**
         * The loading dialog is built from getActivity() at construction, so the task has to be
         * created while the fragment is attached.
         */
        private GetTransactionsFromDB() {    loadingDlg = DialogUtils.loading(getActivity());     }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDlg.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            trnGroups = TransactionGroup.getTransactionGroups(allTrns, filter, TransactionGroup.TransactionGroupUsageType.Normal);
            filteredTrnGroups = TransactionGroup.getTransactionGroups(allTrns, filter, TransactionGroup.TransactionGroupUsageType.Search);
            // The adapter is built here in the background and attached to the list in
            // onPostExecute.
            adapter = new TransactionAdapter(context, trnGroups, TransactionGroup.TransactionGroupUsageType.Normal, removeTrnCallBack);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //expand groups
            for (TransactionGroup trnGroup : trnGroups) {
                // Groups whose ids are listed in TransactionListAct.expandedIds are expanded
                // first; expandAllParents after the adapter is set then opens every group.
                if (TransactionListAct.expandedIds.contains(trnGroup.getId()))
                    adapter.expandParent(trnGroup);
            }
            // The layout manager is set only here; later Search tasks swap only the adapter and
            // keep this manager.
            expandableRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            expandableRecyclerView.setAdapter(adapter);
            adapter.expandAllParents();
            // The dialog is dismissed one second after the list is shown, and not at all once the
            // hosting activity is destroyed; context must be an Activity for this cast.
            new Handler().postDelayed(() -> {
                if (!((Activity) context).isDestroyed()) loadingDlg.dismiss();
            }, 1000);
        }
    }
}
