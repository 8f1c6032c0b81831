/*
 * Lists the transactions of a period report, one row per Transaction in transactionArrayList. Each
 * holder sets the amount typeface once when created. bindData then fills the icon, icon colour and
 * name from the transaction's group detail, a Persian-calendar date, and a short-form amount
 * coloured by type. Only the final row shows its bottom border.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;

public class PeriodReportAdapter extends RecyclerView.Adapter<PeriodReportAdapter.PeriodReportViewHolder> {


    private ArrayList<Transaction> transactionArrayList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is stored as given, so later changes the caller makes to it are what the next bind
     * reads.
     */
    public PeriodReportAdapter(Context context, ArrayList<Transaction> transactionArrayList) {
        super();
        this.transactionArrayList = transactionArrayList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public PeriodReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PeriodReportViewHolder(inflater.inflate(R.layout.itm_period_report, parent, false));
    }

    @Override
    public void onBindViewHolder(PeriodReportViewHolder holder, int position) {

        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return transactionArrayList.size();

    }

    /**
     * Only swaps the list; no notify call is made here, so the caller must notify the adapter
     * before the rows refresh.
     */
    public void setTransactionArrayList(ArrayList<Transaction> transactions) {
        transactionArrayList = transactions;
    }

    public class PeriodReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.period_report_list_activity_item_icon)
        AppCompatImageView icon;
        @BindView(R.id.period_report_list_activity_item_name_text)
        TextView title;
        @BindView(R.id.period_report_list_activity_item_date_text)
        TextView date;
        @BindView(R.id.period_report_list_activity_bottom_border)
        View bottomBorder;
        @BindView(R.id.period_report_list_activity_item_amount_text)
        TextView amount;


        public PeriodReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The typeface does not depend on the row, so it is set once per holder rather than on
            // every bind.
            amount.setTypeface(Dakhlokharj.amountTypeFace(context));
        }


        private void bindData(int position) {


            Transaction transaction = transactionArrayList.get(position);
            // Example: with 3 transactions only position 2 shows the bottom border. Every other
            // position sets it GONE, so a recycled holder does not keep it.
            bottomBorder.setVisibility((position + 1) == transactionArrayList.size() ? View.VISIBLE : View.GONE);
            icon.setImageResource(AppModules.convertIconFromString(context, String.valueOf(transaction.getGroupDetail().getLsdIcon())));
            icon.setColorFilter(Color.parseColor(String.valueOf(transaction.getGroupDetail().getLsdColor())), PorterDuff.Mode.SRC_IN);
            title.setText(String.valueOf(transaction.getGroupDetail().getLsdName()));
            // The date value is turned into text and parsed as a Long for PersianDate, then
            // formatted as year/month/day hour:minute and shown with Persian digits.
            String stringDate = PersianDateFormat.format(new PersianDate(Long.valueOf(String.valueOf(transaction.getTrnDate()))), "Y/m/d H:i");
            date.setText(X_LanguageHelper.toPersianDigit(stringDate));
            // Type 1 amounts are drawn red and type 2 green; any other type leaves the colour as
            // it was.
            if (Integer.valueOf(String.valueOf(transaction.getTrnType())) == 1)
                amount.setTextColor(Color.parseColor("#ee3333"));
            else if (Integer.valueOf(String.valueOf(transaction.getTrnType())) == 2)
                amount.setTextColor(Color.parseColor("#008000"));
            // The amount is converted with Double.valueOf before being formatted in the short
            // currency form.
            amount.setText(Dakhlokharj.getFormattedPrice(Double.valueOf(transaction.getTrnAmount()), X_CurrencyManager.CurrencyForm.Short));


        }

    }
}
