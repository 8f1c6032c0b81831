package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Budget;
import com.prirevo.dakhlokharj.ui.adapters.BudgetListAdapter;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_CurrencyManager;

import java.util.ArrayList;

/**
 * Lists the expense budgets with their monthly total. Every budget amount can be reset to zero.
 */
public class ExpensesBudgetAct extends BaseAct {

    @BindView(R.id.expenses_budget_activity_list_view)
    RecyclerView listView;
    @BindView(R.id.expenses_budget_activity_rest_budget_ic)
    ImageView restBudget;
    @BindView(R.id.expenses_budget_activity_help_budget_textview)
    TextView helpBudget;
    @BindView(R.id.expenses_budget_activity_total_budget_in_month_text)
    TextView sumBudgetInMonth;
    private BudgetListAdapter budgetListAdapter;
    private ArrayList<Budget> budgets;
    private Dialog loadingDialog;
    /**
     * Created during construction on the main thread, so posted work runs on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_expenses_budget);
        ButterKnife.bind(this);


        setTypeFaces();
        initList();

        // updateList only posts work to the handler. The posted code runs after onCreate returns,
        // by which point loadingDialog has been assigned below and the later dismiss can rely on
        // it.
        updateList();
        loadingDialog = DialogUtils.loading(this);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }


    @OnClick({R.id.expenses_budget_activity_rest_budget_ic, R.id.expenses_budget_activity_help_budget_textview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.expenses_budget_activity_rest_budget_ic:
                budgetReset(this).show();
                break;
            case R.id.expenses_budget_activity_help_budget_textview:
                budgetHelp(this).show();
                break;
        }
    }

    void setTypeFaces() {

        sumBudgetInMonth.setTypeface(Dakhlokharj.amountTypeFace(this));
    }

    private void initList() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells the RecyclerView that its own size doesn't depend on the adapter
        // contents.
        listView.setHasFixedSize(true);
    }


    public void updateList() {
        Runnable showBudgets = () -> {
            if (budgetListAdapter == null) {
                // The adapter is created once. Later calls pass the new list to it and reattach
                // it.
                budgetListAdapter = new BudgetListAdapter(this, budgets);
                listView.setAdapter(budgetListAdapter);
            } else {
                budgetListAdapter.setBudgets(budgets);
                listView.setAdapter(budgetListAdapter);
            }
            setSumBudgetInMonth();

            // The loading dialog closes 700 ms after the list is shown. Later calls, such as after
            // a reset, dismiss it again without showing it.
            handler.postDelayed(() -> loadingDialog.dismiss(), 700);
        };
        Runnable loadBudgets = () -> {
            // Loading runs on the main thread. Posting only defers it until the current work
            // finishes.
            budgets = Budget.getAllByList();
            handler.removeCallbacks(showBudgets);
            handler.post(showBudgets);
        };
        handler.removeCallbacks(loadBudgets);
        handler.post(loadBudgets);
    }

    public void setSumBudgetInMonth() {
        sumBudgetInMonth.setText(Dakhlokharj.getFormattedPrice(Budget.getSumAll(), X_CurrencyManager.CurrencyForm.Full));
    }

    /**
     * Sets every budget amount to 0 and saves each one, then reloads the list and total.
     */
    private void resetBudgets() {
        ArrayList<Budget> budgets = Budget.getAllByList();
        for (int i = 0; i < budgets.size(); i++) {
            Budget budget = budgets.get(i);
            budget.setBudAmount(0);
            // Only the budAmount column is written, so the other budget fields stay unchanged.
            budget.update(new String[]{Budget.BudgetCol.budAmount.value()});
        }
        updateList();
    }

    private Dialog budgetHelp(Context context) {
        //custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_budget_help);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancel = dialog.findViewById(R.id.pop_budget_help_close);

        cancel.setOnClickListener(v -> dialog.dismiss());

        return dialog;
    }

    private Dialog budgetReset(Context context) {
        //custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_reset_budget);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancel = dialog.findViewById(R.id.pop_reset_budget_cancel);
        TextView reset = dialog.findViewById(R.id.pop_reset_budget_reset);

        cancel.setOnClickListener(v -> dialog.dismiss());
        reset.setOnClickListener(v -> {
            // The reset is stored before the dialog closes.
            resetBudgets();
            dialog.dismiss();
        });

        return dialog;
    }
}
