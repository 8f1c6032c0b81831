/*
 * Holds one expandable list header with its transactions, total and icon, and hands its item list
 * to an expandable RecyclerView adapter through the Parent interface. getTransactionGroups builds
 * these headers in one of two ways: it buckets transactions under a group-name or Persian-date
 * key, or, for search, it creates six empty labelled buckets whose IDs follow
 * SearchTransactionGroupID.
 */
package com.prirevo.dakhlokharj.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class TransactionGroup implements Parent<Transaction> {

    private int id;
    private String title;
    private ArrayList<Transaction> items;
    /**
     * Not computed by the class itself; getTransactionGroups sets it to the sum of the items'
     * trnAmount.
     */
    private double totalAmount;
    /**
     * Resource id as returned by AppModules.convertIconFromString.
     */
    private int icon;
    private boolean isExpand;

    public TransactionGroup(int id, String title, ArrayList<Transaction> items, boolean isExpand) {
        super();
        this.id = id;
        this.title = title;
        this.items = items;
        this.isExpand = isExpand;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Transaction> getItems() {
        return items;
    }

    public void setItems(ArrayList<Transaction> items) {
        this.items = items;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * The ids match the positions of the six labels built in the Search branch of
     * getTransactionGroups, so id i names the bucket at index i.
     */
    public enum SearchTransactionGroupID {
        Description(0), BankName(1), PayeeName(2), Group(3), SubGroup(4), AccountName(5);

        private int id;

        SearchTransactionGroupID(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    public enum TransactionGroupUsageType {
        Normal(0), Search(1);

        private int id;

        TransactionGroupUsageType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * This is an instance method, so it has to be called on an existing constant; any id other
         * than 0 or 1 falls back to Normal.
         */
        public TransactionGroupUsageType getEnum(int id) {
            switch (id) {
                case 0:
                    return Normal;
                case 1:
                    return Search;
            }

            return Normal;
        }
    }

    /**
     * groupingType is unboxed in the comparisons, so it must not be null under Normal usage; under
     * Search neither it nor transactions is read.
     */
    public static ArrayList<TransactionGroup> getTransactionGroups(ArrayList<Transaction> transactions, Integer groupingType,
                                                            TransactionGroupUsageType transactionGroupUsageType) {

        final Dakhlokharj dakhlokharj = Dakhlokharj.dakhlokharj;

        ArrayList<TransactionGroup> result = new ArrayList<>();

        switch (transactionGroupUsageType) {
            case Normal:
                // groupingType 0 groups by list name, anything else by Persian date; keys sorted descending
                TreeMap<String, ArrayList<Transaction>> groups = new TreeMap<String, ArrayList<Transaction>>(Collections.<String>reverseOrder());
                PersianDateFormat pdformatter = new PersianDateFormat("Y/m/d");


                String key;
                for (Transaction trn : transactions) {

                    // Any non-zero groupingType keys each transaction by its date formatted as
                    // Y/m/d and converted to Persian digits, so all transactions of one day share
                    // a bucket.
                    if (groupingType == 0)
                        key = trn.getGroup().getLstName();
                    else
                        key = X_LanguageHelper.toPersianDigit(pdformatter.format(new PersianDate(trn.getTrnDate())));

                    // Transactions whose key is null are left out of every bucket.
                    if (key == null) continue;

                    ArrayList<Transaction> additem = groups.get(key);

                    // The first transaction for a key opens its bucket and later ones are
                    // appended, so input order is kept within each bucket.
                    if (additem == null) {
                        additem = new ArrayList<>();
                        additem.add(trn);
                        groups.put(key, additem);
                    } else {
                        additem.add(trn);
                        groups.put(key, additem);
                    }
                }

                ArrayList<String> keys = new ArrayList<>(groups.keySet());

                // Group IDs are the positions in the descending key order, starting at 0.
                int id = 0;
                for (String key2 : keys) {
                    TransactionGroup tgg = new TransactionGroup(id, key2, groups.get(key2), false);

                    double totalAmount = 0;
                    for (Transaction trn : tgg.getItems()) {
                        totalAmount += trn.getTrnAmount();
                        // The icon is reassigned for every item, so under list-name grouping the
                        // last transaction's group icon wins; date grouping always uses the
                        // calendar icon.
                        if (groupingType == 0)
                            tgg.setIcon(AppModules.convertIconFromString(dakhlokharj, trn.getGroup().getLstIcon()));
                        else
                            tgg.setIcon(AppModules.convertIconFromString(dakhlokharj, "fa_calendar"));
                    }
                    tgg.setTotalAmount(totalAmount);

                    result.add(tgg);

                    id++;
                }
                break;
            case Search:
                String[] searchGroups = new String[6];
                searchGroups[0] = Dakhlokharj.dakhlokharj.getResources().getString(R.string.search_result_list_adapter_description);
                searchGroups[1] = Dakhlokharj.dakhlokharj.getResources().getString(R.string.search_result_list_adapter_bank_name);
                searchGroups[2] = Dakhlokharj.dakhlokharj.getResources().getString(R.string.search_result_list_adapter_payee_name);
                searchGroups[3] = Dakhlokharj.dakhlokharj.getResources().getString(R.string.search_result_list_adapter_main_group);
                searchGroups[4] = Dakhlokharj.dakhlokharj.getResources().getString(R.string.search_result_list_adapter_subgroup);
                searchGroups[5] = Dakhlokharj.dakhlokharj.getResources().getString(R.string.search_result_list_adapter_account_name);

                // Each search bucket starts empty and collapsed, with ids 0 to 5 in label order.
                for (int i = 0; i < searchGroups.length; i++) {
                    result.add(new TransactionGroup(i, searchGroups[i], new ArrayList<Transaction>(), false));
                }
                break;
        }

        return result;
    }

    /**
     * Returns the same list that setItems stored, so the adapter and this group share it.
     */
    @Override
    public List<Transaction> getChildList() {
        return getItems();
    }

    @Override
    public boolean isInitiallyExpanded() {
        return isExpand;
    }
}
