/*
 * Lists SMS sender numbers that belong to the hosting FilterBankSmsAct, which owns them in
 * numbersStringArray. The adapter keeps no data of its own and reads that list on every count and
 * bind, so its context must be a FilterBankSmsAct. Tapping a row opens the activity's edit dialog
 * for that number. The delete control, shown only on the last row, removes the number, saves the
 * remaining numbers under SMS_NUMBERS and reloads the list from the activity.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.activities.FilterBankSmsAct;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.LinkedHashSet;

public class BankSmsNumberAdapter extends RecyclerView.Adapter<BankSmsNumberAdapter.BankSmsNumberViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;

    public BankSmsNumberAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public BankSmsNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankSmsNumberViewHolder(layoutInflater.inflate(R.layout.itm_sms_number, parent, false));
    }

    @Override
    public void onBindViewHolder(BankSmsNumberViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the activity's list, so any change to that list needs a
        // matching notify call.
        return ((FilterBankSmsAct) context).numbersStringArray.size();
    }


    /**
     * Holds the views of a single SMS number row
     */
    class BankSmsNumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_sms_number_number_text)
        TextView smsNumber;
        @BindView(R.id.item_sms_number_delete_text)
        TextView deleteNumber;
        @BindView(R.id.item_sms_number_border_bottom)
        View bottomBorder;

        public BankSmsNumberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            deleteNumber.setOnClickListener(this);
        }

        private void bindData(int position) {
            smsNumber.setText(X_LanguageHelper.toPersianDigit(((FilterBankSmsAct) context)
                    .numbersStringArray.get(position)));
            // Only the last row shows the delete control and the border. For example, with 4
            // numbers only position 3 gives 3 + 1 == 4.
            if (position + 1 == ((FilterBankSmsAct) context).numbersStringArray.size()) {
                deleteNumber.setVisibility(View.VISIBLE);
                bottomBorder.setVisibility(View.VISIBLE);
            } else {
                bottomBorder.setVisibility(View.GONE);
                deleteNumber.setVisibility(View.GONE);
            }

            // This listener captures the bind-time position. It relies on notifyDataSetChanged
            // after each removal to rebind rows with current positions.
            itemView.setOnClickListener(v -> {
                Dialog updateNumberDialog = ((FilterBankSmsAct) context)
                        .addPreNumberDialog(context, ((FilterBankSmsAct) context)
                                .numbersStringArray.get(position));
                updateNumberDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                // After the dialog is shown, this row's position is recorded in the activity's
                // arrayPosition.
                updateNumberDialog.show();
                ((FilterBankSmsAct) context).arrayPosition = position;
            });
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_sms_number_delete_text:
                    // A holder with no current position ignores the tap instead of reading index
                    // -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // refreshData runs first, so the emptiness check below sees the list after
                    // removal and reload. For example, deleting the only number passes true.
                    refreshData(((FilterBankSmsAct) context)
                            .numbersStringArray.get(getAdapterPosition()));
                    ((FilterBankSmsAct) context).checkArrayItems(
                            ((FilterBankSmsAct) context).numbersStringArray.size() == 0);
                    break;
            }
        }
    }

    /**
     * Removes the number by value rather than by position. It then saves the remaining numbers, in
     * order, as a LinkedHashSet, which also drops any repeated number.
     */
    private void refreshData(String selectedNumbers) {
        ((FilterBankSmsAct) context).numbersStringArray.remove(selectedNumbers);
        PreferencesHelper.setStringSet("SMS_NUMBERS",
                new LinkedHashSet<>(((FilterBankSmsAct) context).numbersStringArray));
        ((FilterBankSmsAct) context).numbersStringArray = ((FilterBankSmsAct) context).refreshArray();
        // Once the activity has replaced its list through refreshArray, every row is rebound, so
        // the last-row delete control moves to the new last row and the click positions are
        // current.
        notifyDataSetChanged();
    }
}
