/*
 * Lists payees by name and hands the tapped payee to a PayeeCallBack. Clicks are taken on the
 * row's parent container rather than the whole item view, and the layout's swipe container is
 * hidden for every row. At click time the payee is looked up again from the list by the holder's
 * adapter position.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Payee;

import java.util.ArrayList;

public class SelectPayeeAdapter extends RecyclerView.Adapter<SelectPayeeAdapter.PayeeViewHolder> {

    private Context context;
    private ArrayList<Payee> payees;
    private PayeeCallBack callBack;

    public SelectPayeeAdapter(Context context, ArrayList<Payee> payees, PayeeCallBack callBack) {
        this.context = context;
        this.payees = payees;
        this.callBack = callBack;
    }

    @Override
    public PayeeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater is taken from the stored context on each call rather than kept in a field.
        return new PayeeViewHolder(LayoutInflater.from(context).inflate(R.layout.itm_payee, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PayeeViewHolder payeeViewHolder, int i) {
        payeeViewHolder.bindData(i);
    }

    @Override
    public int getItemCount() {
        return payees.size();
    }

    /**
     * Only the reference changes, with no notify call, so the caller must notify the adapter
     * before rows show the new payees.
     */
    public void setPayees(ArrayList<Payee> payees) {
        this.payees = payees;
    }


    class PayeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_payee_payee_name)
        TextView payeeName;

        @BindView(R.id.item_payee_parent)
        ConstraintLayout payeeParent;

        @BindView(R.id.itm_payee_swipe_layout)
        ConstraintLayout swipeLayout;

        /**
         * Set by bindData, but onClick does not use it and reads the list by position instead.
         */
        private Payee currentPayee;

        private PayeeViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            payeeParent.setOnClickListener(this);

            swipeLayout.setVisibility(View.GONE);
        }

        private void bindData(final int position) {
            currentPayee = payees.get(position);
            payeeName.setText(currentPayee.getPyeName());
        }

        @Override
        public void onClick(View v) {
            // Only the parent container gets this listener, so the ID check passes for each click
            // that reaches here.
            if (v.getId() == R.id.item_payee_parent) {
                // A position of NO_POSITION means the row is not currently in the data, so the tap
                // is dropped instead of indexing the list.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                callBack.call(payees.get(position));
            }
        }
    }

    public interface PayeeCallBack {
        void call(Payee payee);
    }
}
