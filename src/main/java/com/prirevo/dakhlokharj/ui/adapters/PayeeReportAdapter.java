/*
 * Shows a payee report as a read-only list of transaction rows, each row given as a list of
 * strings. onBindViewHolder passes the position to the holder, which reads that row's strings and
 * fills the shared expense/income row layout. The holder hides the layout's swipe area, arrow and
 * description. Row ids and view types both equal the position, so every row is its own view type
 * and a holder is recycled only for the same position.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;

public class PayeeReportAdapter extends RecyclerView.Adapter<PayeeReportAdapter.PayeeReportViewHolder> {

    private Context context;
    private ArrayList<ArrayList<String>> data;
    private LayoutInflater inflater;

    /**
     * data is stored as given, and stable ids are turned on; getItemId backs them with the
     * position itself.
     */
    public PayeeReportAdapter(Context context, ArrayList<ArrayList<String>> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
        setHasStableIds(true);
    }

    @Override
    public PayeeReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayeeReportViewHolder(inflater.inflate(R.layout.itm_expenses_or_income_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PayeeReportViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row a separate view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class PayeeReportViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expenses_list_activity_item_description_text)
        TextView description;
        @BindView(R.id.expenses_list_activity_item_icon)
        AppCompatImageView icon;
        @BindView(R.id.expenses_list_activity_item_date_text)
        TextView date;
        @BindView(R.id.expenses_list_activity_item_name_text)
        TextView title;
        @BindView(R.id.expenses_list_activity_item_arrow_img_view)
        ImageView arrow;
        @BindView(R.id.expenses_list_activity_item_top_border)
        View borderTop;
        @BindView(R.id.expenses_list_activity_item_bottom_border)
        View borderBottom;
        @BindView(R.id.itm_expense_and_income_swipe_layout)
        ConstraintLayout swipeContainer;
        @BindView(R.id.expenses_list_activity_item_amount_text)
        TextView amount;

        public PayeeReportViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The swipe area of the shared layout is hidden, so these rows offer no swipe actions.
            swipeContainer.setVisibility(View.GONE);
            amount.setTypeface(Dakhlokharj.amountTypeFace(context));
        }

        /**
         * Each row is read as: 0 title, 1 amount text, 2 date, 3 icon name, 4 icon colour, 6
         * transaction type as an integer string; index 5 is not read here.
         */
        private void bindData(int position) {
            borderTop.setVisibility(View.VISIBLE);
            // The bottom border is made visible only for the last row, e.g. position 4 when data
            // holds 5 rows.
            if (position + 1 == data.size()) {
                borderBottom.setVisibility(View.VISIBLE);
            }
            String iconType, iconColor;

            ArrayList<String> thisRow = data.get(position);

            iconType = thisRow.get(3);
            iconColor = thisRow.get(4);
            arrow.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            icon.setImageResource(AppModules.convertIconFromString(context, iconType));
            // SRC_IN tints the icon's shape with the row colour; parseColor throws
            // IllegalArgumentException on a string it cannot read as a colour.
            icon.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_IN);

            date.setText(X_LanguageHelper.toPersianDigit(thisRow.get(2)));
            title.setText(thisRow.get(0));
            // The boxed Integer is unboxed against the int value, so == compares numbers. Expense
            // rows get red amounts and income rows green; any other type keeps the layout's
            // colour.
            if (Integer.valueOf(thisRow.get(6)) == EnumsAndConstants.TransactionTypes.Expense.value()) {
                amount.setTextColor(context.getResources().getColor(R.color.red));
            }
            if (Integer.valueOf(thisRow.get(6)) == EnumsAndConstants.TransactionTypes.Income.value()) {
                amount.setTextColor(context.getResources().getColor(R.color.green));
            }
            // Index 1 is already the amount in short currency form.
            amount.setText(thisRow.get(1));
        }
    }
}
