package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.adapters.DetailAccountAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the transactions of the account given by the "accountId" extra, newest first. The list can
 * be shared as a screenshot of the layout or as plain text.
 */
public class DetailAccountAct extends BaseAct {

    @BindView(R.id.activity_detail_account_list_view)
    RecyclerView detailAccountRecyclerView;
    @BindView(R.id.activity_detail_account_didnt_add_transaction_layout)
    ConstraintLayout didntAddTransactionLayout;
    @BindView(R.id.activity_detail_account_textview_account)
    TextView listTitle;
    @BindView(R.id.activity_detail_account_account_name)
    TextView accountName;
    @BindView(R.id.activity_detail_account_detail_account_number)
    TextView detailAccountNumber;
    @BindView(R.id.activity_detail_account_layout)
    ConstraintLayout detailAccountLayout;
    private ArrayList<Transaction> transactions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens while this one was paused show
        // up on return.
        updateList();
    }

    @OnClick({R.id.activity_detail_account_share_text_view})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_detail_account_share_text_view:
                // The screenshot is written before the dialog opens, so it shows only the layout.
                // The image option later shares the file at this same path.
                AppModules.takeScreenShot(this, detailAccountLayout,
                        EnumsAndConstants.DetailAccountScreenShot);
                Dialog shareLayoutDialog = shareDialog(this);
                shareLayoutDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                shareLayoutDialog.show();
                break;

        }
    }

    private void updateList() {
        // If the "accountId" extra is missing, it falls back to 0.
        transactions = Account.getAllDetailTransaction(getIntent().getIntExtra("accountId", 0));
        // The arguments are compared as (t1, transaction), which sorts by descending trnDate.
        // trnDate is a string parsed with Long.valueOf, so a non-numeric date throws
        // NumberFormatException.
        Collections.sort(transactions, (transaction, t1) -> Long.compare(Long.valueOf(t1.getTrnDate()), Long.valueOf(transaction.getTrnDate())));

        // When the list is empty, the account name and count are never set. Only the placeholder
        // layout is visible.
        if (transactions.size() == 0) {
            didntAddTransactionLayout.setVisibility(View.VISIBLE);
            detailAccountRecyclerView.setVisibility(View.GONE);
            listTitle.setVisibility(View.GONE);

        } else {
            didntAddTransactionLayout.setVisibility(View.GONE);
            detailAccountRecyclerView.setVisibility(View.VISIBLE);
            listTitle.setVisibility(View.VISIBLE);

            accountName.setText(getIntent().getStringExtra("accountName"));
            // The count is shown in Persian digits after " ( ". For example, 12 transactions give
            // " ( " plus 12 in Persian digits, followed by the case string.
            detailAccountNumber.setText(" ( " + X_LanguageHelper.toPersianDigit(String.valueOf(transactions.size()))
                    + getResources().getString(R.string.detail_account_activity_case));

            // Each update builds a new adapter over the freshly sorted list.
            DetailAccountAdapter detailAccountAdapter = new DetailAccountAdapter(this,
                    transactions);
            detailAccountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            detailAccountRecyclerView.setAdapter(detailAccountAdapter);
        }

    }

    private void shareText(String shareText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share by"));
    }

    private Dialog shareDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_report_share);
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ConstraintLayout shareImgLayout = dialog.findViewById(R.id.pop_report_share_img);
        ConstraintLayout shareTextLayout = dialog.findViewById(R.id.pop_report_share_text);
        ConstraintLayout cancelLayout = dialog.findViewById(R.id.pop_report_share_cancel);
        AppCompatImageView icon1 = dialog.findViewById(R.id.pop_report_share_ic1);
        AppCompatImageView icon2 = dialog.findViewById(R.id.pop_report_share_ic2);

        icon1.setImageResource(AppModules.convertIconFromString(this,
                "fa_picture_o"));
        icon2.setImageResource(AppModules.convertIconFromString(this,
                "fa_file_text"));

        // A single listener serves all three rows and tells them apart by view identity.
        View.OnClickListener onClickListener = v -> {

            if (v.equals(shareImgLayout)) {
                X_Utils.Companion.shareImage(DetailAccountAct.this,
                        AppModules.getScreenShotPath(EnumsAndConstants.DetailAccountScreenShot));
                dialog.dismiss();
            }

            if (v.equals(shareTextLayout)) {
                // This uses the transactions field from the last updateList call, so the text
                // follows the same newest-first order as the screen.
                String shareText = getResources().getString(R.string.detail_account_activity_account)
                        + " " + getIntent().getStringExtra("accountName") + "\n" + "\n";

                // Entries are numbered from 1. trnType 3 and 4 get the withdraw and deposit
                // labels, and any other type shows its group name.
                for (int i = 0; i < transactions.size(); i++) {
                    Transaction transaction = transactions.get(i);
                    switch (transaction.getTrnType()) {
                        case 3:
                            shareText += X_LanguageHelper.toPersianDigit(String.valueOf(i + 1))
                                    + " - "
                                    + context.getResources().getString(R.string.detail_account_withdraw_account) + "\n";
                            break;
                        case 4:
                            shareText += X_LanguageHelper.toPersianDigit(String.valueOf(i + 1))
                                    + " - "
                                    + context.getResources().getString(R.string.detail_account_deposit_account) + "\n";
                            break;
                        default:
                            GroupDetail group = GroupDetail.getGroupDetailByID(transaction.getIsdID());
                            shareText += X_LanguageHelper.toPersianDigit(String.valueOf(i + 1))
                                    + " - "
                                    + group.getLsdName() + "\n";
                    }
                    // The date is formatted as "Y/m/d H:i" and converted to Persian digits.
                    shareText += X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d H:i").format(new PersianDate(Long.valueOf(transaction.getTrnDate())))) + "\n";

                    // the last entry ends with a single line break
                    if (i + 1 != transactions.size()) {
                        // Entries other than the last end with a blank line to separate them.
                        shareText += Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.Full)
                                + "\n" + "\n";
                    } else {
                        shareText += Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.Full)
                                + "\n";
                    }
                }
                // The footer follows the last entry's single line break with two more, leaving two
                // empty lines before the app line.
                shareText += "\n" + "\n" + getResources().getString(R.string.detail_account_activity_report_app);

                shareText(shareText);

                dialog.dismiss();
            }

            if (v.equals(cancelLayout)) {
                dialog.dismiss();
            }
        };

        shareImgLayout.setOnClickListener(onClickListener);
        shareTextLayout.setOnClickListener(onClickListener);
        cancelLayout.setOnClickListener(onClickListener);

        return dialog;
    }

}
