/*
 * Shows Budget entries in a RecyclerView, one row each, with the category name, a tinted icon and
 * the budgeted amount in blue. The adapter keeps the caller's list by reference, and each view
 * holder reads its Budget from that list by position when it is bound. Tapping a row opens a
 * keypad dialog. The entered amount is displayed, stored on the Budget and saved through update,
 * and then the hosting activity recomputes the month's total.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Budget;
import com.prirevo.dakhlokharj.ui.activities.ExpensesBudgetAct;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_key_pad_dialog.X_KeyPadDialog;
import com.prirevo.x_utils.X_CurrencyManager;

import java.util.ArrayList;

public class BudgetListAdapter extends RecyclerView.Adapter<BudgetListAdapter.BudgetViewHolder> {

    private Context context;
    private ArrayList<Budget> budgets;
    private LayoutInflater inflater;

    /**
     * The context must be an ExpensesBudgetAct, because the click handler casts it to one to
     * refresh the monthly sum.
     */
    public BudgetListAdapter(Context context, ArrayList<Budget> budgets) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.budgets = budgets;
    }

    @NonNull
    @Override
    public BudgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BudgetViewHolder(inflater.inflate(R.layout.itm_budget_or_report_by_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BudgetViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return budgets.size();
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must
     * request a redraw itself.
     */
    public void setBudgets(ArrayList<Budget> budgets) {
        this.budgets = budgets;
    }

    public class BudgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_budget_or_report_by_category_icon_textview)
        AppCompatImageView icon;
        @BindView(R.id.item_budget_or_report_by_category_title_textview)
        TextView title;
        @BindView(R.id.item_budget_or_report_by_category_amount_textview)
        TextView amount;

        private Budget budget;

        public BudgetViewHolder(@NonNull View itemView) {
            super(itemView);
            // icon, title and amount are filled here, so nothing before this line may touch them.
            ButterKnife.bind(this, itemView);
            amount.setTypeface(Dakhlokharj.amountTypeFace(context));
            itemView.setOnClickListener(this);
        }

        private void bindData(int position) {
            // Kept so that onClick edits the Budget this row currently shows; it is replaced
            // whenever a recycled holder is rebound to another position.
            budget = budgets.get(position);
            title.setText(budget.lstName);
            amount.setText(Dakhlokharj.getFormattedPrice(budget.getBudAmount(), X_CurrencyManager.CurrencyForm.Full));
            amount.setTextColor(Color.parseColor("#3090ff"));
            // A null or empty lstColor clears any tint left on the icon from a previous row.
            if (budget.lstColor != null && !budget.lstColor.equals(""))
                icon.setColorFilter(Color.parseColor(budget.lstColor), PorterDuff.Mode.SRC_IN);
            else
                icon.clearColorFilter();
            icon.setImageResource(AppModules.convertIconFromString(context, String.valueOf(budget.lstIcon)));
        }

        // Opens a keypad to edit this budget's amount, then saves it and refreshes the monthly sum
        @Override
        public void onClick(View view) {
            // The keypad type follows the currency: TRIPLE_ZERO when the currency is Persian,
            // FLOATING_POINT otherwise.
            new X_KeyPadDialog(context,
                    Dakhlokharj.isCurrencyPersian() ? X_KeyPadDialog.KeyPadType.TRIPLE_ZERO : X_KeyPadDialog.KeyPadType.FLOATING_POINT,
                    ((newAmount, Formatted) -> {
                        amount.setText(Dakhlokharj.getFormattedPrice(newAmount, X_CurrencyManager.CurrencyForm.Full));
                        budget.setBudAmount(newAmount);
                        // The in-memory Budget is changed first, then saved, with only the
                        // budAmount column name passed to update.
                        budget.update(new String[]{Budget.BudgetCol.budAmount.value()});
                        ((ExpensesBudgetAct) context).setSumBudgetInMonth();
                    })).show();
        }
    }
}
