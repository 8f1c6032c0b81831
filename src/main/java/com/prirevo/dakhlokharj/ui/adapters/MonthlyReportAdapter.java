/*
 * Shows monthly report rows in a RecyclerView, one MonthReport per row, each with the month and
 * that month's expense and income texts. The inflater is created once from the context and reused
 * for every row. The amount typeface is applied once per holder when it is created, while the
 * texts are filled on each bind. setDataArrayList swaps in a new list without notifying
 * RecyclerView, so the rows refresh only after the adapter is told the data changed.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import static com.prirevo.dakhlokharj.Dakhlokharj.amountTypeFace;
import static com.prirevo.x_utils.X_LanguageHelper.toPersianDigit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Reports;

import java.util.ArrayList;

public class MonthlyReportAdapter extends RecyclerView.Adapter<MonthlyReportAdapter.MonthlyReportViewHolder> {

    /**
     * Read on every getItemCount and bind, so replacing it changes what later binds show.
     */
    private ArrayList<Reports.MonthReport> dataArrayList;
    private LayoutInflater inflater;
    private Context context;

    public MonthlyReportAdapter(Context context, ArrayList<Reports.MonthReport> dataArrayList) {
        this.dataArrayList = dataArrayList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MonthlyReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthlyReportViewHolder(inflater.inflate(R.layout.itm_report_by_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthlyReportViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public void setDataArrayList(ArrayList<Reports.MonthReport> dataArrayList) {
        // Only the reference changes here; rows already on screen keep their old text until the
        // adapter is notified.
        this.dataArrayList = dataArrayList;
    }

    class MonthlyReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_report_by_month_month_name)
        TextView month;
        @BindView(R.id.item_report_by_month_expense_amount_text_view)
        TextView expenseAmount;
        @BindView(R.id.item_report_by_month_income_amount_text_view)
        TextView incomeAmount;

        public MonthlyReportViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set in the constructor because the typeface is the same for every row; recycled
            // holders keep it.
            expenseAmount.setTypeface(amountTypeFace(context));
            incomeAmount.setTypeface(amountTypeFace(context));
        }

        private void bindData(int position) {
            Reports.MonthReport monthReport = dataArrayList.get(position);
            // Only the month text has its digits converted to Persian; the amounts are shown
            // exactly as stored in the report.
            month.setText(toPersianDigit(monthReport.month));
            expenseAmount.setText(monthReport.expense);
            incomeAmount.setText(monthReport.income);
        }
    }

}
