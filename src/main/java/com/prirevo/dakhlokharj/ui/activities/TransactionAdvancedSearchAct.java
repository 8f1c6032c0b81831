/*
 * Collects transaction search filters from the user and runs them over the stored transactions on
 * a background task. The filters are transaction type, group and subgroup, a price range, a date
 * range, payee, account, color tags and description text. Click handlers and onActivityResult
 * write the filter fields, and the AdvancedSearch task reads them to build the result. A zero id,
 * price or date means that filter is off. Matches go into the static filteredTransactions list.
 * The expense and income totals, plus a text summary of the filters, travel as JSON to
 * AdvancedSearchListAct.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_date_picker.X_DatePickerManager;
import com.prirevo.x_key_pad_dialog.X_KeyPadDialog;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionAdvancedSearchAct extends BaseAct {

    @BindView(R.id.act_transaction_advanced_search_expense_checkbox_img)
    ImageView expenseCheckBox;
    @BindView(R.id.act_transaction_advanced_search_income_checkbox_img)
    ImageView incomeCheckBox;
    @BindView(R.id.act_transaction_advanced_group_title_text)
    TextView groupText;
    @BindView(R.id.act_transaction_advanced_sub_group_title_text)
    TextView subGroupText;
    @BindView(R.id.act_transaction_advanced_search_group_name_remove)
    ImageView groupRemove;
    @BindView(R.id.act_transaction_advanced_search_sub_group_name_remove)
    ImageView subGroupRemove;
    @BindView(R.id.act_transaction_advanced_search_from_price_text)
    TextView fromPriceText;
    @BindView(R.id.act_transaction_advanced_search_from_price_remove)
    ImageView fromPriceRemove;
    @BindView(R.id.act_transaction_advanced_search_to_price_text)
    TextView toPriceText;
    @BindView(R.id.act_transaction_advanced_search_to_price_remove)
    ImageView toPriceRemove;
    @BindView(R.id.act_transaction_advanced_search_from_date_text)
    TextView fromDateText;
    @BindView(R.id.act_transaction_advanced_search_from_date_remove)
    ImageView fromDateRemove;
    @BindView(R.id.act_transaction_advanced_search_to_date_text)
    TextView toDateText;
    @BindView(R.id.act_transaction_advanced_search_to_date_remove)
    ImageView toDateRemove;
    @BindView(R.id.act_transaction_advanced_search_payee_text)
    TextView payeeText;
    @BindView(R.id.act_transaction_advanced_search_payee_remove)
    ImageView payeeRemove;
    @BindView(R.id.act_transaction_advanced_search_account_text)
    TextView accountText;
    @BindView(R.id.act_transaction_advanced_search_account_remove)
    ImageView accountRemove;
    @BindView(R.id.act_transaction_advanced_search_description_edittext)
    EditText descriptionEditText;
    @BindView(R.id.act_transaction_advanced_search_no_color_button)
    CircleButton tagNoColor;
    @BindView(R.id.act_transaction_advanced_search_tag1_button)
    CircleButton tag1Color;
    @BindView(R.id.act_transaction_advanced_search_tag2_button)
    CircleButton tag2Color;
    @BindView(R.id.act_transaction_advanced_search_tag3_button)
    CircleButton tag3Color;
    @BindView(R.id.act_transaction_advanced_search_tag4_button)
    CircleButton tag4Color;
    @BindView(R.id.act_transaction_advanced_search_tag5_button)
    CircleButton tag5Color;
    @BindView(R.id.act_transaction_advanced_search_tag6_button)
    CircleButton tag6Color;

    /**
     * Request codes for the group picker. onActivityResult tells them apart from
     * Account.SELECT_ACCOUNT and Payee.SELECT_PAYEE in the same switch, so the four values must
     * not collide.
     */
    private final int SELECT_GROUP = 1;
    private final int SELECT_SUB_GROUP = 2;

    /**
     * Both types start selected. The search button refuses to run when both are false, because
     * doInBackground would then have no source list to read.
     */
    private boolean isExpense = true;
    private boolean isIncome = true;
    /**
     * Zero is the "not selected" value for every id below; each filter check in doInBackground
     * skips itself when its id is 0.
     */
    private int groupId = 0;
    private int subGroupId = 0;
    /**
     * Zero means "no bound". A keypad entry of exactly 0 is therefore treated like a cleared
     * bound: the remove icon hides and the label resets to the select text.
     */
    private double fromPrice = 0, toPrice = 0;
    /**
     * Epoch time of the chosen start day at 00:00:00; toDate holds the end day at 23:59:59. Both
     * are 0 when unset.
     */
    private long fromDate = 0;
    private long toDate = 0;
    private int payeeId = 0;
    private int accountId = 0;

    /**
     * Tag strings of the selected color buttons. The no-color button contributes an empty string
     * (or its own tag). A transaction passes only if its color is in this list, so an empty list
     * matches nothing.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private Dialog loading;
    /**
     * Public and static so the result list outlives this activity instance. It is cleared in
     * onPreExecute and refilled in doInBackground on each search.
     */
    public static ArrayList<Transaction> filteredTransactions = new ArrayList<>();

    /**
     * Snapshot of the description box, taken on the UI thread in onPreExecute so the background
     * filter never reads the EditText.
     */
    private String descriptionStr;

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the current selection unchanged. A
     * missing "id" extra keeps the previous id, while a missing "name" keeps the old label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_GROUP:
                    if (data != null) {
                        if (data.hasExtra("id")) {
                            groupId = data.getIntExtra("id", 0);
                        }
                        if (data.hasExtra("name")) {
                            groupText.setText(data.getStringExtra("name"));
                        }
                        // A new group invalidates any earlier subgroup. The subgroup id is zeroed
                        // after the group UI refresh, and its UI refresh then hides the remove
                        // icon and restores the select label.
                        handleGroupRemoveUi();
                        subGroupId = 0;
                        handleSubGroupRemoveUi();
                    }
                    break;
                case SELECT_SUB_GROUP:
                    if (data != null) {
                        if (data.hasExtra("id")) {
                            subGroupId = data.getIntExtra("id", 0);
                        }
                        if (data.hasExtra("name")) {
                            subGroupText.setText(data.getStringExtra("name"));
                        }
                        handleSubGroupRemoveUi();
                    }
                    break;
                case Account.SELECT_ACCOUNT:
                    if (data != null) {
                        if (data.hasExtra("id")) {
                            accountId = data.getIntExtra("id", 0);
                        }
                        if (data.hasExtra("name")) {
                            accountText.setText(data.getStringExtra("name"));
                        }
                    }
                    // Account and payee refresh their remove UI even when data is null, so the
                    // icon always reflects the current id.
                    handleAccountRemoveUi();
                    break;
                case Payee.SELECT_PAYEE:
                    if (data != null) {
                        if (data.hasExtra("id")) {
                            payeeId = data.getIntExtra("id", 0);
                        }
                        if (data.hasExtra("name")) {
                            payeeText.setText(data.getStringExtra("name"));
                        }
                    }
                    handlePayeeRemoveUi();
                    break;
            }
        }
    }

    /**
     * ButterKnife must bind before the tag calls below, because they use the bound buttons and the
     * tags list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transaction_advanced_search);
        ButterKnife.bind(this);
        loading = X_Dialog.loading(this);

        // The tags list starts empty, so clicking each button once through handleTagClick adds
        // every tag. All seven colors start selected and enlarged, and unfiltered searches match
        // any color.
        onClick(tagNoColor);
        onClick(tag1Color);
        onClick(tag2Color);
        onClick(tag3Color);
        onClick(tag4Color);
        onClick(tag5Color);
        onClick(tag6Color);
    }

    /**
     * One handler for all bound views. The group-picker intent is built up front but only the
     * group and subgroup cases launch it.
     */
    @OnClick({R.id.act_transaction_advanced_search_expense_checkbox_img,
            R.id.act_transaction_advanced_search_income_checkbox_img,
            R.id.act_transaction_advanced_search_account_remove,
            R.id.act_transaction_advanced_search_group_name_remove,
            R.id.act_transaction_advanced_search_group_layout,
            R.id.act_transaction_advanced_search_sub_group_name_remove,
            R.id.act_transaction_advanced_search_sub_group_layout,
            R.id.act_transaction_advanced_search_from_price_remove,
            R.id.act_transaction_advanced_search_to_price_remove,
            R.id.act_transaction_advanced_search_from_price_layout,
            R.id.act_transaction_advanced_search_to_price_layout,
            R.id.act_transaction_advanced_search_from_date_layout,
            R.id.act_transaction_advanced_search_to_date_layout,
            R.id.act_transaction_advanced_search_from_date_remove,
            R.id.act_transaction_advanced_search_to_date_remove,
            R.id.act_transaction_advanced_search_payee_layout,
            R.id.act_transaction_advanced_search_payee_remove,
            R.id.act_transaction_advanced_search_account_layout,
            R.id.act_transaction_advanced_search_tag1_button,
            R.id.act_transaction_advanced_search_tag2_button,
            R.id.act_transaction_advanced_search_tag3_button,
            R.id.act_transaction_advanced_search_tag4_button,
            R.id.act_transaction_advanced_search_tag5_button,
            R.id.act_transaction_advanced_search_tag6_button,
            R.id.act_transaction_advanced_search_no_color_button,
            R.id.act_transaction_advanced_search_search_layout,
            R.id.act_transaction_advanced_search_expense_layout,
            R.id.act_transaction_advanced_search_income_layout,
    })
    void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent(this, SelectGroupAndSubGroupAct.class);

        switch (id) {
            case R.id.act_transaction_advanced_search_expense_layout:
            case R.id.act_transaction_advanced_search_expense_checkbox_img:
                // The row layout and the checkbox image toggle the same flag, and the image is
                // redrawn from the new value.
                isExpense = !isExpense;
                expenseCheckBox.setImageResource(isExpense ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked);
                break;
            case R.id.act_transaction_advanced_search_income_layout:
            case R.id.act_transaction_advanced_search_income_checkbox_img:
                isIncome = !isIncome;
                incomeCheckBox.setImageResource(isIncome ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked);
                break;
            case R.id.act_transaction_advanced_search_group_layout:
                intent.putExtra("SelectType", 1);
                startActivityForResult(intent, SELECT_GROUP);
                break;
            case R.id.act_transaction_advanced_search_sub_group_layout:
                // The subgroup picker is opened with the current GroupId, so it is blocked with a
                // toast until a group is chosen.
                if (groupId != 0) {
                    intent.putExtra("SelectType", 2);
                    intent.putExtra("GroupId", groupId);
                    startActivityForResult(intent, SELECT_SUB_GROUP);
                } else {
                    X_Utils.customToast(this, "ابتدا گروه اصلی را انتخاب کنید", X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);
                }
                break;
            // Clearing the group also clears the subgroup, matching the reset done when a new
            // group is picked.
            case R.id.act_transaction_advanced_search_group_name_remove:
                groupId = 0;
                subGroupId = 0;
                handleGroupRemoveUi();
                handleSubGroupRemoveUi();
                break;
            case R.id.act_transaction_advanced_search_sub_group_name_remove:
                subGroupId = 0;
                handleSubGroupRemoveUi();
                break;

            case R.id.act_transaction_advanced_search_from_price_layout:
                // The keypad layout follows the currency setting. The callback stores the number,
                // shows it formatted, and refreshes the remove icon. The to-price case below works
                // the same way on toPrice.
                new X_KeyPadDialog(this, Dakhlokharj.isCurrencyPersian() ? X_KeyPadDialog.KeyPadType.TRIPLE_ZERO : X_KeyPadDialog.KeyPadType.FLOATING_POINT, (number, text) -> {
                    fromPrice = number;
                    fromPriceText.setText(Dakhlokharj.getFormattedPrice(number, X_CurrencyManager.CurrencyForm.Full));
                    handleFromPriceRemoveUi();
                }).show();
                break;
            case R.id.act_transaction_advanced_search_to_price_layout:
                new X_KeyPadDialog(this, Dakhlokharj.isCurrencyPersian() ? X_KeyPadDialog.KeyPadType.TRIPLE_ZERO : X_KeyPadDialog.KeyPadType.FLOATING_POINT, (number, text) -> {
                    toPrice = number;
                    toPriceText.setText(Dakhlokharj.getFormattedPrice(number, X_CurrencyManager.CurrencyForm.Full));
                    handleToPriceRemoveUi();
                }).show();
                break;
            case R.id.act_transaction_advanced_search_from_price_remove:
                fromPrice = 0;
                handleFromPriceRemoveUi();
                break;
            case R.id.act_transaction_advanced_search_to_price_remove:
                toPrice = 0;
                handleToPriceRemoveUi();
                break;

            case R.id.act_transaction_advanced_search_from_date_layout:
                // The picker opens on today's date. The chosen day is normalized to 00:00:00 so
                // that a transaction on that day, also normalized to midnight in doInBackground,
                // satisfies >= fromDate.
                new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, new PersianDate().getTime(), X_DatePickerManager.DatePickerMode.SELECT,
                        (date, selectedDays) -> {
                            date.setHour(0);
                            date.setMinute(0);
                            date.setSecond(0);
                            fromDate = date.getTime();
                            fromDateText.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(new PersianDate(date.getTime()), "Y/m/d")));
                            handleFromDateRemoveUi();
                        }, getSupportFragmentManager(), null);
                break;

            case R.id.act_transaction_advanced_search_to_date_layout:
                new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, new PersianDate().getTime(), X_DatePickerManager.DatePickerMode.SELECT,
                        (date, selectedDays) -> {
                            // The end day is pushed to 23:59:59. For a range from day D to day D,
                            // a transaction at 15:30 on D becomes D 00:00:00, which lies between
                            // fromDate (D 00:00:00) and toDate (D 23:59:59), so it matches.
                            date.setHour(23);
                            date.setMinute(59);
                            date.setSecond(59);
                            toDate = date.getTime();
                            toDateText.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(new PersianDate(date.getTime()), "Y/m/d")));
                            handleToDateRemoveUi();
                        }, getSupportFragmentManager(), null);
                break;
            case R.id.act_transaction_advanced_search_from_date_remove:
                fromDate = 0;
                handleFromDateRemoveUi();
                break;
            case R.id.act_transaction_advanced_search_to_date_remove:
                toDate = 0;
                handleToDateRemoveUi();
                break;

            case R.id.act_transaction_advanced_search_payee_layout:
                Payee.selectPayeeIntent(this);
                break;
            case R.id.act_transaction_advanced_search_payee_remove:
                payeeId = 0;
                handlePayeeRemoveUi();
                break;
            case R.id.act_transaction_advanced_search_account_layout:
                Account.selectAccountIntent(this, new ArrayList<>());
                break;
            case R.id.act_transaction_advanced_search_account_remove:
                accountId = 0;
                handleAccountRemoveUi();
                break;

            case R.id.act_transaction_advanced_search_tag1_button:
                handleTagClick(tag1Color);
                break;
            case R.id.act_transaction_advanced_search_tag2_button:
                handleTagClick(tag2Color);
                break;
            case R.id.act_transaction_advanced_search_tag3_button:
                handleTagClick(tag3Color);
                break;
            case R.id.act_transaction_advanced_search_tag4_button:
                handleTagClick(tag4Color);
                break;
            case R.id.act_transaction_advanced_search_tag5_button:
                handleTagClick(tag5Color);
                break;
            case R.id.act_transaction_advanced_search_tag6_button:
                handleTagClick(tag6Color);
                break;
            case R.id.act_transaction_advanced_search_no_color_button:
                handleTagClick(tagNoColor);
                break;

            case R.id.act_transaction_advanced_search_search_layout:
                // With neither type checked there is nothing to search, so a failure toast is
                // shown and no task starts.
                if (!isExpense && !isIncome) {
                    X_Utils.customToast(this, getResources().getString(R.string.search_type_warning), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
                    return;
                }
                new AdvancedSearch().execute();
                break;
        }
    }

    /**
     * Toggles a color filter by the view's tag, with a null tag read as an empty string. A
     * selected button gets the clicked size and full opacity; a deselected one gets the default
     * size and 0.6 alpha. Fresh LinearLayout params are applied each time.
     */
    private void handleTagClick(View view) {
        String tag = String.valueOf(view.getTag() == null ? "" : view.getTag());
        if (tags.contains(tag)) {
            view.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.tag_buttons_default_size), (int) getResources().getDimension(R.dimen.tag_buttons_default_size)));
            view.setAlpha(0.6f);
            tags.remove(tag);
        } else {
            view.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.tag_buttons_clicked_size), (int) getResources().getDimension(R.dimen.tag_buttons_clicked_size)));
            view.setAlpha(1f);
            tags.add(tag);
        }
    }

    /**
     * Each handle*RemoveUi method has the same pattern: the remove icon shows only while the value
     * is set, and a zero value restores the label to the shared select text. Every change to a
     * filter value is followed by its refresh.
     */
    private void handleGroupRemoveUi() {
        groupRemove.setVisibility(groupId == 0 ? View.GONE : View.VISIBLE);
        if (groupId == 0) {
            groupText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    private void handleSubGroupRemoveUi() {
        subGroupRemove.setVisibility(subGroupId == 0 ? View.GONE : View.VISIBLE);
        if (subGroupId == 0) {
            subGroupText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    private void handleFromPriceRemoveUi() {
        fromPriceRemove.setVisibility(fromPrice == 0 ? View.GONE : View.VISIBLE);
        if (fromPrice == 0) {
            fromPriceText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));

        }
    }

    private void handleToPriceRemoveUi() {
        toPriceRemove.setVisibility(toPrice == 0 ? View.GONE : View.VISIBLE);
        if (toPrice == 0) {
            toPriceText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    private void handleFromDateRemoveUi() {
        fromDateRemove.setVisibility(fromDate == 0 ? View.GONE : View.VISIBLE);
        if (fromDate == 0) {
            fromDateText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    private void handleToDateRemoveUi() {
        toDateRemove.setVisibility(toDate == 0 ? View.GONE : View.VISIBLE);
        if (toDate == 0) {
            toDateText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    private void handlePayeeRemoveUi() {
        payeeRemove.setVisibility(payeeId == 0 ? View.GONE : View.VISIBLE);
        if (payeeId == 0) {
            payeeText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    private void handleAccountRemoveUi() {
        accountRemove.setVisibility(accountId == 0 ? View.GONE : View.VISIBLE);
        if (accountId == 0) {
            accountText.setText(getResources().getString(R.string.new_and_edit_account_activity_select));
        }
    }

    /**
     * Runs the filter off the UI thread. onPreExecute snapshots the input, doInBackground filters
     * and totals, and onPostExecute adds summary text and opens the result screen.
     */
    class AdvancedSearch extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog stays up until the end of onPostExecute, after the result
            // activity has been started.
            loading.show();
            filteredTransactions.clear();
            descriptionStr = descriptionEditText.getText().toString();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The source list depends on the type flags. If both flags were false, the empty list
            // would be used, but the search click already rejects that case.
            double totalExpense = 0, totalIncome = 0;
            ArrayList<Transaction> transactions = new ArrayList<>();
            if (isExpense && isIncome) {
                transactions = Transaction.getAll();
            } else if (isExpense) {
                transactions = Transaction.getAll(EnumsAndConstants.TransactionTypes.Expense);
            } else if (isIncome) {
                transactions = Transaction.getAll(EnumsAndConstants.TransactionTypes.Income);
            }
            for (Transaction t : transactions) {

                // A transaction is kept only if all eight checks pass. Each check passes by
                // default when its filter is unset.
                boolean t_group, t_subgroup, t_price, t_date, t_payee, t_account, t_tag, t_desc;

                //Check Group
                t_group = !(groupId != 0 && t.getGroup().getID() != groupId);

                //Check SubGroup
                t_subgroup = !(subGroupId != 0 && t.getGroupDetail().getID() != subGroupId);

                //Check Price
                t_price = true;
                // Price bounds are inclusive. With fromPrice 1000 and toPrice 5000, an amount of
                // 5000 passes and 5001 fails. If fromPrice exceeds toPrice, no transaction can
                // pass.
                if (fromPrice != 0 && toPrice != 0) {
                    t_price = t.getTrnAmount() >= fromPrice &&
                            t.getTrnAmount() <= toPrice;
                } else if (fromPrice != 0) {
                    t_price = t.getTrnAmount() >= fromPrice;
                } else if (toPrice != 0) {
                    t_price = t.getTrnAmount() <= toPrice;
                }

                //Check Date
                t_date = true;
                // The transaction time is cut to midnight so that the date filter compares whole
                // days, not times of day.
                PersianDate pd = new PersianDate(t.getTrnDate());
                pd.setHour(0);
                pd.setMinute(0);
                pd.setSecond(0);
                if (fromDate != 0 && toDate != 0) {
                    t_date = (pd.getTime() >= fromDate &&
                            pd.getTime() <= toDate);
                } else if (fromDate != 0) {
                    t_date = pd.getTime() >= fromDate;
                } else if (toDate != 0) {
                    t_date = pd.getTime() <= toDate;
                }

                //Check Payee
                t_payee = true;
                // The payee filter is an exact match on the transaction's payee id. The account
                // check below works the same way.
                if (payeeId != 0) {
                    t_payee = t.getPyeId() == payeeId;
                }

                //Check Account
                t_account = true;
                if (accountId != 0) {
                    t_account = t.getAcnId() == accountId;
                }

                //Check Tag
                t_tag = tags.contains(t.getTrnColor());

                //Check description
                t_desc = true;
                // An empty or blank description means no filter. Otherwise the match is a
                // case-sensitive substring of the transaction description.
                if (!descriptionStr.trim().equals("")) {
                    t_desc = t.getTrnDescription().contains(descriptionStr);
                }

                // Matching transactions are listed and summed by type. A type value that is
                // neither Expense nor Income is still listed but adds to neither total.
                if (t_group && t_subgroup && t_price && t_date && t_payee && t_account && t_tag && t_desc) {
                    filteredTransactions.add(t);
                    if (t.getTrnType() == EnumsAndConstants.TransactionTypes.Expense.value()) {
                        totalExpense += t.getTrnAmount();
                    } else if (t.getTrnType() == EnumsAndConstants.TransactionTypes.Income.value()) {
                        totalIncome += t.getTrnAmount();
                    }
                }
            }

            // Balance of the matched set. For example, income 8000 and expense 3000 give 5000; an
            // expense-only search gives a negative value.
            double remaining = totalIncome - totalExpense;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("TotalExpense", totalExpense);
                jsonObject.put("TotalIncome", totalIncome);
                jsonObject.put("Remaining", remaining);
            } catch (JSONException e) {
                // A JSON error is only printed. The object is still returned, so the result screen
                // may get fewer keys.
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            Intent intent = new Intent(TransactionAdvancedSearchAct.this, AdvancedSearchListAct.class);

            try {
                // The from part is its template with "#" replaced by the label, followed by a tab,
                // or "-" when unset. If only the to date is set, the result is "- " followed by
                // the to-date text. The price summary below is built the same way.
                String fromDateSummary = fromDate != 0 ?
                        getString(R.string.search_summary_from_date).replace("#", fromDateText.getText().toString()) + "\t" : "-";
                jsonObject.put("Date", toDate != 0 ?
                        fromDateSummary + " " + getString(R.string.search_summary_to_date).replace("#", toDateText.getText().toString())
                        : fromDateSummary);
                String fromPriceSummary = fromPrice != 0 ?
                        getString(R.string.search_summary_from_price).replace("#", fromPriceText.getText().toString()) + "\t" : "-";
                jsonObject.put("Price", toPrice != 0 ?
                        fromPriceSummary + " " + getString(R.string.search_summary_to_price).replace("#", toPriceText.getText().toString())
                        : fromPriceSummary);
                // With a group set, "##" in the template becomes the group name, then "_" becomes
                // the subgroup name or "-". Without a group the value is just "-", and the "_"
                // replace finds nothing to change.
                jsonObject.put("Category", (groupId != 0 ?
                        getString(R.string.search_summary_group_and_group_d).replace("##", groupText.getText().toString()) : "-")
                        .replace("_", subGroupId != 0 ? subGroupText.getText().toString() : "-"));
                jsonObject.put("Payee", payeeId != 0 ? payeeText.getText().toString() : "-");
                jsonObject.put("Account", accountId != 0 ? accountText.getText().toString() : "-");
                // A blank description shows as "-", matching the blank check that turned the
                // description filter off.
                jsonObject.put("Description", descriptionEditText.getText().toString().trim().equals("") ? "-" : descriptionEditText.getText().toString());
                String resultTag = "";
                for (int i = 0; i < tags.size(); i++) {
                    // The selected tags are joined with " - " in the order they were selected, and
                    // an empty tag is written as "NoColor". For example, ["", "A"] becomes
                    // "NoColor - A".
                    resultTag += (tags.get(i).equals("") ? "NoColor" : tags.get(i)) + (i == tags.size() - 1 ? "" : " - ");
                }
                jsonObject.put("Tag", resultTag);
                String resultType = "";
                // The types line names the checked types. Both checked gives the cost and income
                // labels joined by " - ".
                if (isExpense && isIncome) {
                    resultType = getResources().getString(R.string.main_activity_cost) + " - " + getResources().getString(R.string.main_activity_income);
                } else if (isExpense) {
                    resultType = getResources().getString(R.string.main_activity_cost);
                } else if (isIncome) {
                    resultType = getResources().getString(R.string.main_activity_income);
                }
                jsonObject.put("Types", resultType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole JSON goes as a string extra; the matched transactions themselves stay in
            // the static filteredTransactions list.
            intent.putExtra("resultJson", jsonObject.toString());
            startActivity(intent);
            loading.dismiss();
        }
    }
}
