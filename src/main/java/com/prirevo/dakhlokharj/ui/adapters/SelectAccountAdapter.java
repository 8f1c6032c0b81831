/*
 * Shows accounts, one row each with the account name and a bank logo, and passes the tapped
 * account to the caller's AccountCallBack. Binding and clicks both read accountArrayList by
 * position. The field holds the same list reference that was passed to the constructor or to
 * setAccounts.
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
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.AccountViewHolder> {

    private AccountCallBack callBack;
    private ArrayList<Account> accountArrayList;
    private LayoutInflater inflater;

    public SelectAccountAdapter(Context context, ArrayList<Account> accountArrayList, AccountCallBack callBack) {
        this.callBack = callBack;
        this.accountArrayList = accountArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AccountViewHolder(inflater.inflate(R.layout.itm_bank, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AccountViewHolder accountViewHolder, int i) {
        accountViewHolder.bindData(i);
    }

    @Override
    public int getItemCount() {
        return accountArrayList.size();
    }

    /**
     * Only the list reference is swapped, with no notify call, so the caller must call
     * notifyDataSetChanged or a similar method for the rows to refresh.
     */
    public void setAccounts(ArrayList<Account> accountArrayList) {
        this.accountArrayList = accountArrayList;
    }

    class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_bank_bank_logo)
        ImageView bnkLogo;

        @BindView(R.id.item_bank_bank_name)
        TextView accountTitle;

        public AccountViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The listener is set once per holder and reads the position at click time, so
            // recycling does not leave it pointing at an old row.
            itemView.setOnClickListener(this);
        }

        private void bindData(final int position) {
            Account account = accountArrayList.get(position);
            accountTitle.setText(account.getAcnName());
            X_Utils.stringToBitmap(account.getBnkLogo(), bnkLogo);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the data. It is NO_POSITION when
            // the row is being removed or before layout, and such taps are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            callBack.call(accountArrayList.get(position));
        }
    }

    public interface AccountCallBack {
        void call(Account account);
    }
}
