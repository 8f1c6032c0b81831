/*
 * Lists banks, with each row showing a bank title and logo, and reports a tapped bank to the
 * supplied BankCallback. The adapter reads the caller's bankList directly by position for both
 * counting and binding. Binding only fills in text and image, and the action taken on a selection
 * is left entirely to the callback.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Bank;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    private ArrayList<Bank> bankList;
    /**
     * Receives the Bank of a tapped row. It is called from the row's click listener, so it runs on
     * the main thread.
     */
    private Bank.BankCallback callback;
    private LayoutInflater inflater;

    public BankAdapter(Context context, ArrayList<Bank> bankList, Bank.BankCallback callback) {
        this.bankList = bankList;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(inflater.inflate(R.layout.itm_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_bank_bank_logo)
        ImageView bankLogo;
        @BindView(R.id.item_bank_bank_name)
        TextView bankName;

        public BankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, and the listener is set once per holder here instead of
            // on every bind.
            itemView.setOnClickListener(this);
        }

        private void bindData(int position) {
            Bank bank = bankList.get(position);

            bankName.setText(bank.getBnkTitle());
            X_Utils.stringToBitmap(bank.getBnkLogo(), bankLogo);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time rather than bind time. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) when the holder has no current position, and such a tap
            // is ignored.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The bank is looked up at the click-time position, so the callback gets the bank
            // currently at that row.
            callback.call(bankList.get(position));
        }
    }

}
