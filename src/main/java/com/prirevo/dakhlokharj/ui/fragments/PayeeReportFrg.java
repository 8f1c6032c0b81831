/*
 * Builds a payee report view from the search result passed to the constructor. The expense and
 * income flags become a type code, and the matching rows are listed through PayeeReportAdapter. A
 * legend in the host activity is shown with the list and hidden on either empty screen. No result,
 * or no rows, gives an empty view with a matching message.
 */
package com.prirevo.dakhlokharj.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Reports;
import com.prirevo.dakhlokharj.ui.activities.PayeeReportSearchAct;
import com.prirevo.dakhlokharj.ui.adapters.PayeeReportAdapter;

import java.util.ArrayList;

public class PayeeReportFrg extends Fragment {

    private PayeeReportSearchAct.ReturnedItem returnedItem;

    public PayeeReportFrg() {
    }

    public PayeeReportFrg(PayeeReportSearchAct.ReturnedItem returnedItem) {
        this.returnedItem = returnedItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root;

        // The legend is looked up in the host activity, not in this fragment's layout, so that
        // activity's layout must contain this id.
        ConstraintLayout legend = getActivity().findViewById(R.id.activity_report_payee_sharing_layout);

        if (returnedItem != null) {
            ArrayList<ArrayList<String>> arrayList;

            // 0: both, 1: expense, 2: income
            int selectedTrnType = 0;
            if (returnedItem.isExpense)
                selectedTrnType += 1;
            if (returnedItem.isIncome)
                selectedTrnType += 2;

            // Both flags add up to 3, which is reset to 0. Neither flag also leaves 0, so it
            // queries the same way as both.
            if (returnedItem.isExpense && returnedItem.isIncome)
                selectedTrnType = 0;

            arrayList = Reports.ReportPayee.byPayee(returnedItem.payeeId, returnedItem.dateFrom, returnedItem.dateTo, selectedTrnType);
            // An empty result shows the no-cost message instead of an empty list.
            if (arrayList.size() != 0) {
                root = inflater.inflate(R.layout.frg_payee_report_expense_list, container, false);

                // This text view shows the payee's name, not a total.
                TextView payeeTotalsCostTextView = root.findViewById(R.id.frg_payee_report_expense_list_payee_name_text);

                RecyclerView listView = root.findViewById(R.id.frg_payee_report_expense_list_list_view);

                payeeTotalsCostTextView.setText(returnedItem.payeeName);
                legend.setVisibility(View.VISIBLE);
                listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                listView.setAdapter(new PayeeReportAdapter(getActivity(), arrayList));
            } else {
                root = inflater.inflate(R.layout.frg_empty, container, false);
                TextView textView = root.findViewById(R.id.frg_empty_text);
                ImageView imageView = root.findViewById(R.id.frg_empty_img);
                legend.setVisibility(View.INVISIBLE);
                textView.setText(getResources().getString(R.string.payee_report_fragment_no_cost));
                imageView.setImageResource(R.drawable.ic_ribbon);
            }
        } else {
            // Without a search result, the same empty layout shows a prompt to select a payee.
            root = inflater.inflate(R.layout.frg_empty, container, false);
            TextView textView = root.findViewById(R.id.frg_empty_text);
            ImageView imageView = root.findViewById(R.id.frg_empty_img);
            legend.setVisibility(View.INVISIBLE);
            textView.setText(getResources().getString(R.string.payee_report_fragment_no_payee_select));
            imageView.setImageResource(R.drawable.ic_ribbon);
        }

        return root;
    }
}
