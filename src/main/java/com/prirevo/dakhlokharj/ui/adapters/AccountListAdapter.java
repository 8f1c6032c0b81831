/*
 * Shows a drag-reorderable list of bank accounts, one expandable row per Account, and sends row
 * actions to other screens. The list is kept both in the accounts field and in DragItemAdapter via
 * setItemList, and bindData reads rows from accounts by position. One lastPosition field, shared
 * by all rows, remembers the last tapped row: a first tap expands that row, and a repeat tap opens
 * the editor. Deleting goes through a confirmation dialog that removes the account, drops its id
 * from the stored order map and asks the hosting AccountListAct to reload.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.ui.activities.AccountListAct;
import com.prirevo.dakhlokharj.ui.activities.AccountToAccountAct;
import com.prirevo.dakhlokharj.ui.activities.DetailAccountAct;
import com.prirevo.dakhlokharj.ui.activities.NewAndEditAccountAct;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Utils;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountListAdapter extends DragItemAdapter<Account, AccountListAdapter.AccountViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows are read from this list by position. It is the same list handed to setItemList, so
     * replacing it must go through setAccounts to keep both in step.
     */
    public ArrayList<Account> accounts;
    /**
     * Adapter position of the last tapped row, or -1 when there is none. It is shared by every
     * holder and reset whenever the list is replaced.
     */
    public int lastPosition = -1;

    public AccountListAdapter(Context context, ArrayList<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
        inflater = LayoutInflater.from(context);
        // The drag library gets the same list the adapter binds from, so dragging and binding work
        // on one list.
        setItemList(accounts);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView attaches it itself.
        return new AccountViewHolder(inflater.inflate(R.layout.itm_account, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        // DragItemAdapter's own per-row binding runs before the account data is applied.
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The account's id serves as the stable id that lets the drag library follow a row while
        // it moves, so ids must be unique within the list.
        return accounts.get(position).getID();
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
        // A new list makes the old tapped position meaningless, so it is cleared and the next tap
        // on any row only expands that row.
        lastPosition = -1;
        setItemList(accounts);
    }

    /**
     * Holds one account row. The four action views share this onClick, while the row body gets its
     * own listener in bindData.
     */
    class AccountViewHolder extends DragItemAdapter.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_account_img)
        ImageView accountIc;
        @BindView(R.id.item_account_delete_img)
        ImageView deleteAccount;
        @BindView(R.id.itm_visit_swipe_delete)
        ImageView swipeDeleteView;
        @BindView(R.id.item_account_expanded_layout)
        ConstraintLayout expandedItem;
        @BindView(R.id.item_account_name_text_view)
        TextView accountName;
        @BindView(R.id.item_account_account_number_text_view)
        TextView accountNumber;
        @BindView(R.id.item_account_card_number_text_view)
        TextView cardNumber;
        @BindView(R.id.item_account_shaba_number_text_view)
        TextView shabaNumber;
        @BindView(R.id.item_account_stat_text_view)
        TextView accountState;
        @BindView(R.id.item_account_amount_text_view)
        TextView accountAmount;
        @BindView(R.id.item_account_show_sub_account_text_view)
        TextView detailAccount;
        @BindView(R.id.item_account_account_to_account_text_view)
        TextView accountToAccount;
        @BindView(R.id.item_account_bottom_border)
        View bottomBorder;
        @BindView(R.id.item_account_parent)
        ConstraintLayout parentView;

        /**
         * Account shown by this holder, replaced on every bind. onClick and deleteListener act on
         * whichever account was bound last.
         */
        private Account account;

        public AccountViewHolder(View itemView) {
            // The whole row, item_account_parent, is the drag handle, and true starts a drag on
            // long press.
            super(itemView, R.id.item_account_parent, true);
            ButterKnife.bind(this, itemView);

            // The amount font does not depend on the bound account, so it is set once per holder
            // rather than on every bind.
            accountAmount.setTypeface(Dakhlokharj.amountTypeFace(context));

            deleteAccount.setOnClickListener(this);
            swipeDeleteView.setOnClickListener(this);
            detailAccount.setOnClickListener(this);
            accountToAccount.setOnClickListener(this);
        }

        private void bindData(int position) {
            account = accounts.get(position);

            // Expansion state lives on the Account, not the holder, so a recycled view shows the
            // state of whichever account it now holds.
            expandedItem.setVisibility(account.isExpanded() ? View.VISIBLE : View.GONE);
            // The state label is hidden only when getAcnIsActive returns 1 and is shown for any
            // other value.
            accountState.setVisibility(account.getAcnIsActive() == 1 ? View.GONE : View.VISIBLE);
            // Only the last row draws a bottom border. For example, with 3 accounts only position
            // 2 gives 2 + 1 == 3.
            bottomBorder.setVisibility(position + 1 == accounts.size() ? View.VISIBLE : View.GONE);

            X_Utils.stringToBitmap(account.getBnkLogo(), accountIc);
            accountName.setText(account.getAcnName());
            accountNumber.setText(account.getAcnAccount());
            cardNumber.setText(account.getAcnCard());
            shabaNumber.setText(account.getAcnShaba());

            // The sign picks the text and color. A balance of 1500 shows the formatted 1500 in
            // incomeGreen. A balance of -1500 shows the negative label, a space and the formatted
            // 1500 in red. A balance of 0 shows the formatted zero in black.
            double balance = account.getTotalBalance();
            if (balance > 0) {
                accountAmount.setText(Dakhlokharj.getFormattedPrice(balance, X_CurrencyManager.CurrencyForm.Full));
                accountAmount.setTextColor(context.getResources().getColor(R.color.incomeGreen));
            } else if (balance < 0) {
                balance = Math.abs(balance);
                // concat binds to the space literal, so the text is the label, then a space, then
                // the formatted absolute amount.
                accountAmount.setText(context.getResources().getString(R.string.account_to_account_activity_negative) + " "
                        .concat(Dakhlokharj.getFormattedPrice(balance, X_CurrencyManager.CurrencyForm.Full)));
                accountAmount.setTextColor(Color.parseColor("#FF0000"));
            } else if (balance == 0) {
                accountAmount.setText(Dakhlokharj.getFormattedPrice(0.0, X_CurrencyManager.CurrencyForm.Full));
                accountAmount.setTextColor(Color.parseColor("#000000"));
            }

            // first tap expands the item, a second tap on the same item opens the editor
            parentView.setOnClickListener(view -> {
                // The position is read at tap time, because rows may have been dragged or rebound
                // since bindData ran.
                int current = getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // The tap counts as a first or repeat tap when nothing was tapped yet, when the
                // same row is tapped again, or when the stored position no longer exists. For
                // example, lastPosition 5 after the list shrank to 4 rows takes this branch, so
                // the stale index is never read.
                if (lastPosition == -1 || lastPosition == current || lastPosition >= getItemCount()) {
                    if (lastPosition == current) {
                        // The editor screen gets its account from this static field on
                        // AccountListAct rather than from an Intent extra.
                        AccountListAct.targetAccount = accounts.get(current);
                        Intent intent = new Intent(context, NewAndEditAccountAct.class);
                        context.startActivity(intent);
                    } else {
                        accounts.get(current).setExpanded(true);
                        notifyItemChanged(current);
                    }
                } else {
                    // A different row was tapped. For example, with lastPosition 1 and current 3,
                    // row 1 is collapsed and row 3 is expanded, and both rows are redrawn.
                    accounts.get(lastPosition).setExpanded(false);
                    notifyItemChanged(lastPosition);

                    accounts.get(current).setExpanded(true);
                    notifyItemChanged(current);
                }
                // This runs after either branch, so the next tap on the same row opens the editor.
                // current is the row's adapter position at the time of the tap.
                lastPosition = current;
            });
        }

        @Override
        public void onClick(View view) {
            // Both the swipe delete icon and the delete icon open the same confirmation dialog.
            switch (view.getId()) {
                case R.id.itm_visit_swipe_delete:
                case R.id.item_account_delete_img:
                    deleteListener();
                    break;
                case R.id.item_account_show_sub_account_text_view:
                    Intent intent = new Intent(context, DetailAccountAct.class);
                    // The extra keys differ in case between screens, accountId here and accountID
                    // below, and each key must match what its own screen reads.
                    intent.putExtra("accountId", account.getID());
                    intent.putExtra("accountName", account.getAcnName());
                    context.startActivity(intent);
                    break;
                case R.id.item_account_account_to_account_text_view:
                    Intent accountToAccountIntent = new Intent(context, AccountToAccountAct.class);
                    accountToAccountIntent.putExtra("accountID", account.getID());
                    context.startActivity(accountToAccountIntent);
                    break;
            }
        }

        private void deleteListener() {
            // The dialog acts on the account bound to this holder when the click happens.
            Dialog deleteDataDialog = removeAccount(context, account);
            // The window animation is set before show so that it applies when the dialog first
            // appears.
            deleteDataDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
            deleteDataDialog.show();
        }
    }

    // confirmation dialog for deleting an account
    private Dialog removeAccount(Context context, Account targetAccount) {
        Dialog popRemove = new Dialog(context);
        popRemove.setContentView(R.layout.pop_remove_payee);
        // A transparent window background lets the layout draw its own shape without a surrounding
        // frame.
        popRemove.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The payee removal layout is reused, with its title and description replaced by
        // account-deletion text.
        TextView reset = popRemove.findViewById(R.id.pop_remove_payee_reset);
        TextView cancel = popRemove.findViewById(R.id.pop_remove_payee_cancel);

        TextView title = popRemove.findViewById(R.id.pop_remove_payee_title);
        TextView description = popRemove.findViewById(R.id.pop_remove_payee_description);
        title.setText(context.getResources().getString(R.string.account_delete_account));

        description.setText(context.getResources().getString(R.string.account_delete_all_account));

        // One listener serves both buttons and tells them apart by view identity.
        View.OnClickListener clicked = view -> {
            if (view.equals(cancel)) {
                popRemove.dismiss();
            }
            if (view.equals(reset)) {
                // The steps run in order: delete the account, drop its entry from
                // ACCOUNT_ORDER_MAP, save the map, dismiss the dialog, then reload the host list.
                // The reload casts context, so the dialog must come from an AccountListAct.
                targetAccount.delete();
                // ACCOUNT_ORDER_MAP is keyed by the account id as a string, so removing that key
                // stops the saved order from naming a deleted account.
                HashMap<String, String> orderMap = PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP");
                orderMap.remove(String.valueOf(targetAccount.getID()));
                PreferencesHelper.saveMap("ACCOUNT_ORDER_MAP", orderMap);
                popRemove.dismiss();
                ((AccountListAct) context).updateList();
            }
        };
        cancel.setOnClickListener(clicked);
        reset.setOnClickListener(clicked);
        return popRemove;
    }

}
