/*
 * Reads inbox SMS messages once, in the constructor, turns each into a Transaction and shows them
 * as rows with category, amount, date and description. The constructor divides prices by ten when
 * the current currency is Toman, fills the static transactionList and counts expenses and incomes.
 * Rows bind from transactionList by position. A tap opens AddAndEditTransactionAct in SMS mode
 * with that position, so the activity and this adapter work on the same list. Building a new
 * adapter replaces that shared list.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.model.SMS;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.AddAndEditTransactionAct;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;

import java.util.ArrayList;

public class SMSAdapter extends RecyclerView.Adapter<SMSAdapter.SMSViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Static so that AddAndEditTransactionAct, opened in SMS mode with a row's "position", edits
     * that row.
     */
    public static ArrayList<Transaction> transactionList;

    /**
     * Set only by the constructor's loop: each SMS whose type equals Expense or Income adds one to
     * the matching count, and any other type adds to neither.
     */
    public int expensesCount;
    public int incomesCount;


    public SMSAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // The cast needs the list returned by readInbox to be an ArrayList at runtime, or a
        // ClassCastException is thrown.
        ArrayList<SMS> smsList = (ArrayList<SMS>) SMS.readInbox(context, true);
        transactionList = new ArrayList<>();

        for (SMS sms : smsList) {
            if (Dakhlokharj.getCurrentCurrency().getCurrencyType() == X_CurrencyManager.CurrencyType.Toman) {
                // Every non-digit character is stripped before parsing, so "12,500" becomes 12500.
                // A price with no digits leaves an empty string, and Double.valueOf throws
                // NumberFormatException.
                Double price = Double.valueOf(sms.getPrice().replaceAll("\\D", ""));
                price = price / 10;

                // Rounding after the division by ten gives whole numbers, e.g. 12500 becomes
                // 1250.0 and then "1250", while 12345 becomes 1234.5 and then "1235".
                sms.setPrice(String.valueOf(Math.round(price)));
            }

            // The price is stripped of non-digits again because in the non-Toman case it has not
            // been cleaned yet. In the Toman case it already holds digits only.
            transactionList.add(new Transaction(sms.getPrice().replaceAll("\\D", ""), sms.getDate(), sms.getTransactionType()));

            if (sms.getTransactionType() == EnumsAndConstants.TransactionTypes.Expense.value())
                expensesCount++;

            if (sms.getTransactionType() == EnumsAndConstants.TransactionTypes.Income.value())
                incomesCount++;
        }

    }

    @Override
    public SMSViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SMSViewHolder(inflater.inflate(R.layout.itm_expenses_or_income_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SMSViewHolder smsViewHolder, int i) {
        smsViewHolder.bindData(i);
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    public class SMSViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.expenses_list_activity_item_name_text)
        TextView itemName;

        @BindView(R.id.expenses_list_activity_item_date_text)
        TextView itemDate;

        @BindView(R.id.expenses_list_activity_item_icon)
        AppCompatImageView itemIcon;

        @BindView(R.id.expenses_list_activity_item_description_text)
        TextView itemDescription;

        @BindView(R.id.expenses_list_activity_item_amount_text)
        TextView itemAmount;

        @BindView(R.id.itm_expense_and_income_swipe_layout)
        ConstraintLayout swipeContainer;

        @BindView(R.id.item_expense_or_income_list_parent)
        ConstraintLayout parentContainer;


        /**
         * Both hold the data of the row bound last and are overwritten on every bind.
         */
        private Transaction transaction;
        private GroupDetail groupDetail;


        public SMSViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);


            // The swipe part of the shared row layout is hidden once, when the holder is created,
            // and bindData never shows it again.
            swipeContainer.setVisibility(View.GONE);
        }

        private void bindData(final int position) {

            transaction = transactionList.get(position);

            // A row with no category yet (IsdID 0) shows the prompt to pick one, a question icon
            // and an orange tint.
            groupDetail = transaction.getIsdID() > 0 ? GroupDetail.getGroupDetailByID(transaction.getIsdID()) : null;

            itemName.setText(groupDetail == null ? context.getResources().getString(R.string.sms_adapter_select_category) : groupDetail.getLsdName());
            itemIcon.setImageResource(groupDetail == null ? AppModules.convertIconFromString(context, "fa_question_circle_o") : AppModules.convertIconFromString(context, groupDetail.getLsdIcon()));

            itemIcon.setColorFilter(groupDetail == null ? Color.parseColor("#ff9900") : Color.parseColor(groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);

            // Only Expense and Income set a color. A recycled holder bound to any other type keeps
            // the amount color of its previous row.
            if (transaction.getTrnType() == EnumsAndConstants.TransactionTypes.Expense.value())
                itemAmount.setTextColor(Color.RED);

            if (transaction.getTrnType() == EnumsAndConstants.TransactionTypes.Income.value())
                itemAmount.setTextColor(Color.GREEN);

            // The stored amount is parsed as a double, so it must hold only digits, as the
            // constructor stores it.
            itemAmount.setText(Dakhlokharj.getFormattedPrice(Double.valueOf(transaction.getTrnAmount()), X_CurrencyManager.CurrencyForm.Full));


            // The stored date string is parsed as a long and given to PersianDate, then formatted
            // as year/month/day hour:minute. A non-numeric date throws NumberFormatException.
            String date = new PersianDateFormat("Y/m/d H:i")
                    .format(new PersianDate(Long.valueOf(transaction.getTrnDate())));


            itemDate.setText(date);


            itemDescription.setText(transaction.getTrnDescription());


            // The listener is replaced on every bind and carries that bind's position. The opened
            // activity edits the row at "position" in transactionList.
            parentContainer.setOnClickListener((v) -> {
                Intent intent = new Intent(context, AddAndEditTransactionAct.class);
                intent.putExtra("Type", AddAndEditTransactionAct.IntentTypes.SmsMode.value());
                intent.putExtra("position", position);
                context.startActivity(intent);
            });


        }
    }

}
