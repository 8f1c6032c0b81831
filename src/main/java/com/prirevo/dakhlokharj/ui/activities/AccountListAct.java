/*
 * Shows the user's accounts in a drag-sortable list together with the combined balance of all
 * accounts. Each time the screen resumes, GetAccountsFromDB loads the accounts in the background,
 * orders them by the order map kept in preferences and sums their balances. It then builds the
 * adapter and switches between the list and an empty-state layout. Drag callbacks and onDestroy
 * write the adapter's current order back through Account.updateAccountOrderHashMap.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.ui.adapters.AccountListAdapter;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Utils;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class AccountListAct extends BaseAct implements DragListView.DragListListener {

	@BindView(R.id.account_list_activity_textview1) TextView textView1;
	@BindView(R.id.account_list_activity_didnt_add_account_layout) ConstraintLayout didntAddAccountLayout;
	@BindView(R.id.account_list_activity_list_view) DragListView accountList;
	@BindView(R.id.act_account_balances_all_account_balances_text_view) TextView allAccountBalancesTextView;

	private ArrayList<Account> accounts;
	private AccountListAdapter accountListAdapter;
	/**
	 * This field is public and static, so it outlives the activity and is visible to other
	 * screens; onNewAccountClick resets it to null.
	 */
	public static Account targetAccount;
	private double allAccountBalancesSum;
	public static final int REQUEST_CODE_ADD_ACCOUNT = 20;

	@Override
	public void onItemDragStarted(int position) {
	}

	@Override
	public void onItemDragging(int itemPosition, float x, float y) {

	}

	@Override
	public void onItemDragEnded(int fromPosition, int toPosition) {
		// Dropping an item where it started changes nothing, so there is no save and no toast.
		if (fromPosition != toPosition) {

			// If the row now at toPosition is expanded, the adapter's lastPosition moves to it and
			// both positions are redrawn, so the expanded state follows the moved row.
			if (accountListAdapter.accounts.get(toPosition).isExpanded()) {
				accountListAdapter.lastPosition = toPosition;
				accountListAdapter.notifyItemChanged(fromPosition);
				accountListAdapter.notifyItemChanged(toPosition);
			}
			saveListOrder();

			X_Utils.customToast(AccountListAct.this, "ترتیب نمایش لیست حساب ها بروزرسانی شد", X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account_list);
		ButterKnife.bind(this);

		// Rows drag only vertically, which matches the vertical LinearLayoutManager set below.
		accountList.setCanDragHorizontally(false);
		accountList.setDragListListener(this);
		accountList.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up accounts that were added or edited in screens opened
		// from here.
		updateList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the drag order once more as the screen goes away.
		saveListOrder();
	}

	@OnClick(R.id.account_list_new_account_image)
	void onNewAccountClick() {
		targetAccount = null;
		startActivity(new Intent(AccountListAct.this, NewAndEditAccountAct.class));
	}

	private void saveListOrder() {
		// Does nothing before the first load or when there are no accounts. The order is read from
		// the adapter's item list, which reflects drags, and is copied into an ArrayList for the
		// order map update.
		if (accounts != null && accountListAdapter != null && accounts.size() > 0) {
			Account.updateAccountOrderHashMap(listToArrayList(accountListAdapter.getItemList()));
		}
	}

	public void updateList() {
		new GetAccountsFromDB().execute();
	}

	public void checkListContent() {
		// With no accounts, the empty-state layout is shown and the header text and list are
		// hidden; otherwise the reverse.
		didntAddAccountLayout.setVisibility(accounts.size() == 0 ? View.VISIBLE : View.GONE);
		textView1.setVisibility(accounts.size() == 0 ? View.GONE : View.VISIBLE);
		accountList.setVisibility(accounts.size() == 0 ? View.GONE : View.VISIBLE);
	}

	private ArrayList<Account> listToArrayList(List<Account> items) {
		ArrayList<Account> accounts = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			accounts.add(items.get(i));
		}
		return accounts;
	}

	class GetAccountsFromDB extends AsyncTask<Void, Void, Void> {

		/**
		 * The dialog is built when the task object is created, which happens in updateList before
		 * execute runs.
		 */
		private Dialog loadingDialog = DialogUtils.loading(AccountListAct.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {

			// Getting all accounts
			ArrayList<Account> temp = Account.getAll();

			// orders them with the user's desire
			accounts = Account.sortAccountsOrder(temp, PreferencesHelper.loadMap("ACCOUNT_ORDER_MAP"));
			// The accounts and sum fields are written here on the background thread and read only
			// in onPostExecute.
			allAccountBalancesSum = Account.getAllAccountBalancesSum();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// With no accounts no adapter is built, and checkListContent shows the empty state.
			if (accounts.size() > 0) {
				accountListAdapter = new AccountListAdapter(AccountListAct.this, accounts);
				accountList.setAdapter(accountListAdapter, true);
			}
			checkListContent();
			// A positive sum shows in the income color. A negative sum shows as the negative
			// label, a space and the absolute amount; for example, -1500 becomes the label
			// followed by the formatted 1500. A zero sum shows as a formatted 0.0 in black.
			if (allAccountBalancesSum > 0.0) {
				allAccountBalancesTextView.setText(Dakhlokharj.getFormattedPrice(
						allAccountBalancesSum,
						X_CurrencyManager.CurrencyForm.Full)
				);
				allAccountBalancesTextView.setTextColor(getResources().getColor(R.color.incomeGreen));
			} else if (allAccountBalancesSum < 0.0) {
				allAccountBalancesTextView.setText(getResources().getString(R.string.account_to_account_activity_negative)
						.concat(" ").concat(Dakhlokharj.getFormattedPrice(
								Math.abs(allAccountBalancesSum),
								X_CurrencyManager.CurrencyForm.Full)
						));
				allAccountBalancesTextView.setTextColor(Color.parseColor("#FF0000"));
			} else if (allAccountBalancesSum == 0.0) {
				allAccountBalancesTextView.setText(Dakhlokharj.getFormattedPrice(
						0.0,
						X_CurrencyManager.CurrencyForm.Full)
				);
				allAccountBalancesTextView.setTextColor(Color.parseColor("#000000"));
			}

			// The loading dialog stays up at least 700 ms after loading finishes, unless the screen is
			// gone by then.
			new Handler().postDelayed(() -> {
				if (!isDestroyed()) loadingDialog.dismiss();
			}, 700);

		}
	}
}
