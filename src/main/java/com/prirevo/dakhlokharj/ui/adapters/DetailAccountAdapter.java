/*
 * Shows one account's transactions in a RecyclerView, one row per Transaction in the list the
 * caller supplies. onCreateViewHolder inflates a row and ButterKnife binds its views into a
 * DetailAccountVH. bindData then fills the row from the transaction at that position, picking the
 * icon, title and colours by transaction type. A tap opens the editor activity that matches the
 * type. A long press on an income, expense, withdraw or deposit row shows a removal dialog;
 * confirming it removes the item from the shared list, notifies the adapter and deletes the
 * record.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import static com.prirevo.dakhlokharj.Dakhlokharj.getFormattedPrice;
import static com.prirevo.dakhlokharj.utils.AppModules.convertIconFromString;
import static com.prirevo.dakhlokharj.utils.DialogUtils.removeTransactionDialog;
import static com.prirevo.x_utils.X_LanguageHelper.toPersianDigit;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.SwipeLayout;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.TalabBedehi.TalabBedehiType;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.AddAndEditTransactionAct;
import com.prirevo.dakhlokharj.ui.activities.AddAndEditTransactionAct.IntentTypes;
import com.prirevo.dakhlokharj.ui.activities.NewAndEditTalabBedehiAct;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager.CurrencyForm;

import java.util.ArrayList;
import java.util.Locale;

public class DetailAccountAdapter extends RecyclerView.Adapter<DetailAccountAdapter.DetailAccountVH> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so a removal in itemLongClicked also changes the caller's list.
     */
    private ArrayList<Transaction> allTrns;

    public DetailAccountAdapter(Context context, ArrayList<Transaction> allTrns) {
        this.context = context;
        this.allTrns = allTrns;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DetailAccountVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve.
        return new DetailAccountVH(inflater.inflate(R.layout.itm_expenses_or_income_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailAccountVH holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return allTrns.size();
    }

    /**
     * An inner, non-static class, so each holder can reach the adapter's context, allTrns and
     * notifyItemRemoved.
     */
    class DetailAccountVH extends RecyclerView.ViewHolder {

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
        @BindView(R.id.expenses_list_activity_item_arrow_img_view)
        ImageView itemArrow;
        @BindView(R.id.itm_expense_and_income_root)
        SwipeLayout swipeLayout;
        private PersianDateFormat format = new PersianDateFormat("Y/m/d H:i");
        /**
         * Replaced on every bindData call; the click handlers read it, so they always act on the
         * transaction this row last showed.
         */
        private Transaction currTrn;
        /**
         * The name's text color from the layout, restored for income and expense rows.
         */
        private ColorStateList defaultNameColor;

        public DetailAccountVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must be read here, before any bindData call, because later binds turn this same view
            // red or green.
            defaultNameColor = itemName.getTextColors();
        }

        private void bindData(int position) {
            currTrn = allTrns.get(position);
            // The stored date is converted with Long.valueOf, wrapped in a PersianDate, formatted
            // as date and time, and then its digits are switched to Persian.
            itemDate.setText(toPersianDigit(format.format(new PersianDate(Long.valueOf(currTrn.getTrnDate())))));
            itemDescription.setText(currTrn.getTrnDescription());
            itemAmount.setText(getFormattedPrice(currTrn.getTrnAmount(), CurrencyForm.Full));
            // Reset on every bind because rows are recycled; no branch below turns the arrow or
            // the swipe back on.
            itemArrow.setVisibility(View.GONE);
            swipeLayout.setSwipeEnabled(false);

            // Only the talab and bedehi branches read the payee's name.
            Payee payee = Payee.getPayee(currTrn.getPyeId());

            // Income and expense rows take their name, icon and tint from the transaction's group
            // detail. The name colour goes back to the layout default because a recycled row may
            // still carry red or green. Color.parseColor throws IllegalArgumentException if the
            // stored colour string is not in a form it accepts.
            if (currTrn.getTrnType() == TransactionTypes.Income.value() || currTrn.getTrnType() == TransactionTypes.Expense.value()) {
                itemName.setText(currTrn.getGroupDetail().getLsdName());
                itemName.setTextColor(defaultNameColor);
                itemIcon.setImageResource(convertIconFromString(context, currTrn.getGroupDetail().getLsdIcon()));
                itemIcon.setColorFilter(Color.parseColor(currTrn.getGroupDetail().getLsdColor()), PorterDuff.Mode.SRC_IN);

                // Expense amounts are shown in red and income amounts in green.
                itemAmount.setTextColor((currTrn.getTrnType() == TransactionTypes.Expense.value()) ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
            } else if (currTrn.getTrnType() == TransactionTypes.WithDraw.value()) {
                itemIcon.setImageResource(convertIconFromString(context, "fa_arrow_up"));
                itemIcon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                itemName.setText(context.getResources().getString(R.string.detail_account_withdraw_account));
                itemName.setTextColor(Color.RED);
                itemAmount.setTextColor(Color.RED);
            } else if (currTrn.getTrnType() == TransactionTypes.Deposit.value()) {
                itemIcon.setImageResource(convertIconFromString(context, "fa_arrow_down"));
                itemIcon.setColorFilter(context.getResources().getColor(R.color.incomeGreen), PorterDuff.Mode.SRC_IN);
                itemName.setText(context.getResources().getString(R.string.detail_account_deposit_account));
                itemName.setTextColor(context.getResources().getColor(R.color.incomeGreen));
                itemAmount.setTextColor(context.getResources().getColor(R.color.incomeGreen));
            } else if (currTrn.getTrnType() == TransactionTypes.Talab.value()) {
                itemIcon.setImageResource(convertIconFromString(context, "fa_arrow_circle_up"));
                itemIcon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                // The payee name is placed into the localized template, using Locale.US formatting
                // rules.
                itemName.setText(String.format(Locale.US, context.getResources().getString(R.string.detail_account_talab_account), payee.getPyeName()));
                itemName.setTextColor(Color.RED);
                itemAmount.setTextColor(Color.RED);
            } else if (currTrn.getTrnType() == TransactionTypes.TalabSettle.value()) {
                itemIcon.setImageResource(convertIconFromString(context, "fa_arrow_circle_down"));
                itemIcon.setColorFilter(context.getResources().getColor(R.color.incomeGreen), PorterDuff.Mode.SRC_IN);
                itemName.setText(String.format(Locale.US, context.getResources().getString(R.string.detail_account_talab_settle_account), payee.getPyeName()));
                itemName.setTextColor(context.getResources().getColor(R.color.incomeGreen));
                itemAmount.setTextColor(context.getResources().getColor(R.color.incomeGreen));
            } else if (currTrn.getTrnType() == TransactionTypes.Bedehi.value()) {
                itemIcon.setImageResource(convertIconFromString(context, "fa_arrow_circle_down"));
                itemIcon.setColorFilter(context.getResources().getColor(R.color.incomeGreen), PorterDuff.Mode.SRC_IN);
                itemName.setText(String.format(Locale.US, context.getResources().getString(R.string.detail_account_bedehi_account), payee.getPyeName()));
                itemName.setTextColor(context.getResources().getColor(R.color.incomeGreen));
                itemAmount.setTextColor(context.getResources().getColor(R.color.incomeGreen));
            } else if (currTrn.getTrnType() == TransactionTypes.BedehiSettle.value()) {
                itemIcon.setImageResource(convertIconFromString(context, "fa_arrow_circle_up"));
                itemIcon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                itemName.setText(String.format(Locale.US, context.getResources().getString(R.string.detail_account_bedehi_settle_account), payee.getPyeName()));
                itemName.setTextColor(Color.RED);
                itemAmount.setTextColor(Color.RED);
            }
        }

        @OnClick(R.id.item_expense_or_income_list_parent)
        void itemClicked() {
            if (currTrn.getTrnType() == TransactionTypes.Expense.value() || currTrn.getTrnType() == TransactionTypes.Income.value()) {
                Intent intent = new Intent(context, AddAndEditTransactionAct.class);
                intent.putExtra("TransactionID", currTrn.getID());
                // The "Type" extra tells the editor whether to open in expense-edit or income-edit
                // mode.
                intent.putExtra("Type", (currTrn.getTrnType() == TransactionTypes.Expense.value()) ? IntentTypes.EditExpense.value() : IntentTypes.EditIncome.value());
                context.startActivity(intent);
            } else if (currTrn.getTrnType() == TransactionTypes.Talab.value() || currTrn.getTrnType() == TransactionTypes.TalabSettle.value()) {
                Intent intent = new Intent(context, NewAndEditTalabBedehiAct.class);
                // Passed as a Serializable extra, because Java enums are Serializable.
                intent.putExtra("type", TalabBedehiType.Talab);
                intent.putExtra("id", currTrn.getID());
                context.startActivity(intent);
            } else if (currTrn.getTrnType() == TransactionTypes.Bedehi.value() || currTrn.getTrnType() == TransactionTypes.BedehiSettle.value()) {
                Intent intent = new Intent(context, NewAndEditTalabBedehiAct.class);
                intent.putExtra("type", TalabBedehiType.Bedehi);
                intent.putExtra("id", currTrn.getID());
                context.startActivity(intent);
            }
        }

        @OnLongClick(R.id.item_expense_or_income_list_parent)
        void itemLongClicked() {
            // Only these four types offer removal; a long press on a talab or bedehi row shows
            // nothing, though the listener still consumes it.
            if (currTrn.getTrnType() == TransactionTypes.Expense.value() || currTrn.getTrnType() == TransactionTypes.Income.value() || currTrn.getTrnType() == TransactionTypes.WithDraw.value() || currTrn.getTrnType() == TransactionTypes.Deposit.value()) {
                removeTransactionDialog(context, () -> {
                    // remove(Object) drops the first element that equals currTrn.
                    allTrns.remove(currTrn);
                    // Called after the list removal but before RecyclerView processes the change,
                    // so getAdapterPosition still gives this row's old index. For example,
                    // removing the third row reports index 2.
                    notifyItemRemoved(getAdapterPosition());
                    // The stored record is deleted only after the list and the screen have already
                    // been updated.
                    currTrn.delete();
                }).show();
            }
        }
    }
}
