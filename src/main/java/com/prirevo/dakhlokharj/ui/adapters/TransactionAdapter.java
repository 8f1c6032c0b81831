/*
 * Feeds an expandable list of transactions grouped under headers, with one header row per group
 * and one child row per transaction. Every header uses either the search layout or the normal
 * layout, chosen from the usage type given at construction. Child rows open the editor, clone
 * behind a count and license check, delete after a confirmation dialog, or toggle selection. A
 * long click enters select mode, whose state lives in isSelectMode and selectedTransactions,
 * shared by all row holders. After a deletion, checkTrnGroupStatus recomputes the group total or
 * removes an emptied group, and then the optional callback informs the host.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.refactor.library.SmoothCheckBox;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.model.TransactionGroup;
import com.prirevo.dakhlokharj.ui.activities.AddAndEditTransactionAct;
import com.prirevo.dakhlokharj.ui.activities.AdvancedSearchListAct;
import com.prirevo.dakhlokharj.ui.activities.TransactionListAct;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends ExpandableRecyclerAdapter<TransactionGroup, Transaction, TransactionAdapter.TransactionGroupVH, TransactionAdapter.TransactionVH> {

    /**
     * Used for inflation, resources and starting activities; setSelectMode casts it to
     * TransactionListAct, so selecting needs that host.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Search selects the search header layout for every group; any other value selects the normal
     * header.
     */
    private TransactionGroup.TransactionGroupUsageType trnGroupUsageType;
    /**
     * Set only by the four-argument constructor; null for search results.
     */
    private RemoveTrnCallBack removeTrnCallBack;

    /**
     * Shared by every row holder: each bind shows or hides the check box from it, and while it is
     * true row clicks toggle selection instead of opening the editor.
     */
    private boolean isSelectMode;
    /**
     * Transactions the user marked: a click adds or removes, and a long click adds only when the
     * transaction is absent. getSelectedTransactions returns this list by reference.
     */
    private ArrayList<Transaction> selectedTransactions = new ArrayList<>();

    /**
     * Without a callback, deletions from this adapter notify no host.
     */
    public TransactionAdapter(Context context, List<TransactionGroup> flatItemList, TransactionGroup.TransactionGroupUsageType trnGroupUsageType) {
        super(flatItemList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.trnGroupUsageType = trnGroupUsageType;
    }

    public TransactionAdapter(Context context, List<TransactionGroup> flatItemList, TransactionGroup.TransactionGroupUsageType trnGroupUsageType, RemoveTrnCallBack removeTrnCallBack) {
        super(flatItemList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.trnGroupUsageType = trnGroupUsageType;
        this.removeTrnCallBack = removeTrnCallBack;
    }

    /**
     * View type codes for header rows; isParentViewType treats exactly these two as headers, so
     * child rows must use a different type value.
     */
    private final int normal = 30;
    private final int searchMode = 40;

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Updates the host's selection UI at once, then posts a full rebind so every row re-reads
     * isSelectMode and shows or hides its check box.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        ((TransactionListAct) context).updateSelectTransactionsUi(isSelectMode);
        new Handler().post(() -> TransactionAdapter.this.notifyDataSetChanged());
        //Reset Trns Selection
        if (!isSelectMode) {
            // When leaving select mode, a second posted task clears the selected flag on every
            // transaction in every group; both tasks go to the same thread's looper, so this one
            // runs after the posted notifyDataSetChanged call.
            new Handler().post(() -> {
                for (TransactionGroup transactionGroup : getParentList()) {
                    for (Transaction transaction : transactionGroup.getItems()) {
                        transaction.setSelected(false);
                    }
                }
            });
        }
    }

    public ArrayList<Transaction> getSelectedTransactions() {
        return selectedTransactions;
    }

    @Override
    public int getParentViewType(int parentPosition) {
        // Every header in one adapter gets the same type, because the choice depends only on the
        // usage type and ignores the position.
        return trnGroupUsageType == TransactionGroup.TransactionGroupUsageType.Search ? searchMode : normal;
    }

    @Override
    public TransactionGroupVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view;
        // viewType 40 (searchMode) inflates the search header; 30 or any other value inflates the
        // normal header.
        view = inflater.inflate(viewType == searchMode ? R.layout.itm_header_search_list : R.layout.itm_header_expenses_or_income_list, parentViewGroup, false);
        return new TransactionGroupVH(view);
    }

    @Override
    public TransactionVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.itm_expenses_or_income_list, childViewGroup, false);
        return new TransactionVH(view);
    }

    @Override
    public void onBindParentViewHolder(TransactionGroupVH parentViewHolder, int parentPosition, TransactionGroup parent) {
        // Recomputes the type instead of using the holder's; the answer is the same because
        // trnGroupUsageType is assigned only in the constructors.
        switch (getParentViewType(parentPosition)) {
            case normal:
                ((TransactionGroupVH) parentViewHolder).bindNormalData(parent);
                break;
            case searchMode:
                ((TransactionGroupVH) parentViewHolder).bindSearchData(parent);
                break;
        }
    }

    @Override
    public void onBindChildViewHolder(TransactionVH childViewHolder, int parentPosition, int childPosition, Transaction child) {
        // All child rows share one layout and are filled by TransactionVH.bindDate.
        childViewHolder.bindDate(child);
    }

    @Override
    public boolean isParentViewType(int viewType) {
        return viewType == searchMode || viewType == normal;
    }

    /**
     * Holder for both header layouts; fields from the layout that was not inflated stay null, so
     * only the bind method matching the view type may be called.
     */
    class TransactionGroupVH extends ParentViewHolder<TransactionGroup, Transaction> {
        @Nullable @BindView(R.id.expenses_list_activity_header_category_name)
        TextView groupNameTxtV;
        @Nullable @BindView(R.id.expenses_list_activity_header_total_amount)
        TextView totalAmountTxtV;
        @Nullable @BindView(R.id.expenses_list_activity_header_category_icon)
        AppCompatImageView categoryIconImgV;
        @BindView(R.id.expenses_list_activity_header_ic_expand)
        ImageView expandIconImgV;

        //Search List
        @Nullable @BindView(R.id.item_header_search_list_header_search_title)
        TextView searchTitle;
        @Nullable @BindView(R.id.item_header_search_list_header_search_child_count)
        TextView itemCount;

        public TransactionGroupVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Needs the normal header views; the total shown is the group's stored total, which
         * checkTrnGroupStatus refreshes after a deletion.
         */
        private void bindNormalData(TransactionGroup transactionGroup) {
            groupNameTxtV.setText(transactionGroup.getTitle());
            categoryIconImgV.setImageResource(transactionGroup.getIcon());
            totalAmountTxtV.setText(Dakhlokharj.getFormattedPrice(transactionGroup.getTotalAmount(), X_CurrencyManager.CurrencyForm.Full));
        }

        private void bindSearchData(TransactionGroup transactionGroup) {
            searchTitle.setText(transactionGroup.getTitle());
            // The count is the number of transactions in the group, turned into a string and then
            // into Persian digits before it fills the localized count template.
            itemCount.setText(String.format(context.getResources().getString(R.string.search_activity_count), X_LanguageHelper.toPersianDigit(String.valueOf(transactionGroup.getItems().size()))));
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);

            // Groups with no transactions skip both the icon animation and the bookkeeping of
            // expanded ids.
            if (getParent().getItems().size() > 0) {
                // The icon turns to 0 degrees when isExpanded() reports true and to 90 otherwise,
                // animated over 300 ms.
                expandIconImgV.animate().rotation(isExpanded() ? 0f : 90f).setDuration(300);

                // TransactionListAct.expandedIds is a static list shared with that activity. When
                // expanded is true, the first matching id is removed and the loop stops; otherwise
                // the group's id is appended with no duplicate check.
                if (expanded) {
                    for (int i = 0; i < TransactionListAct.expandedIds.size(); i++) {
                        if (TransactionListAct.expandedIds.get(i) == getParent().getId()) {
                            TransactionListAct.expandedIds.remove(i);
                            break;
                        }
                    }
                } else {
                    TransactionListAct.expandedIds.add(getParent().getId());
                }
            }
        }
    }

    /**
     * Holder for a single transaction row; it keeps the bound transaction in trn so the click
     * handlers act on the row's current data.
     */
    class TransactionVH extends ChildViewHolder<Transaction> {

        /**
         * One formatter per holder, reused on every bind.
         */
        private PersianDateFormat formatter = new PersianDateFormat("H:i Y/m/d");

        @BindView(R.id.expenses_list_activity_item_name_text)
        TextView childNameTxtV;
        @BindView(R.id.expenses_list_activity_item_date_text)
        TextView childDateTxtV;
        @BindView(R.id.expenses_list_activity_item_icon)
        AppCompatImageView childIconImgV;
        @BindView(R.id.expenses_list_activity_item_description_text)
        TextView childDescriptionTxtV;
        @BindView(R.id.expenses_list_activity_item_amount_text)
        TextView childAmountTxtV;
        @BindView(R.id.expenses_list_activity_has_image_img)
        ImageView childCameraIconImgV;
        @BindView(R.id.expenses_list_activity_tag)
        CircleButton childTagImgV;

        @BindView(R.id.item_expense_or_income_list_parent)
        ConstraintLayout childParentContainer;

        @BindView(R.id.itm_expense_and_income_swipe_delete)
        ImageView childSwipeDeleteImgV;
        @BindView(R.id.itm_expense_and_income_swipe_clone)
        ImageView childSwipeIconImgV;
        @BindView(R.id.expenses_list_activity_check_box)
        SmoothCheckBox childSelectedCheckBox;
        @BindView(R.id.itm_expense_and_income_swipe_layout)
        ConstraintLayout childSwipeContainer;

        private Transaction trn;

        public TransactionVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindDate(Transaction trn) {
            this.trn = trn;

            // An empty colour string hides the tag but keeps its space. Any other value must be a
            // colour that Color.parseColor accepts, such as #FF0000, or the bind throws.
            if (!trn.getTrnColor().equals("")) {
                childTagImgV.setVisibility(View.VISIBLE);
                childTagImgV.setColor(Color.parseColor(trn.getTrnColor()));
            } else {
                childTagImgV.setVisibility(View.INVISIBLE);
            }
            // The stored date is a decimal string parsed as a long timestamp; a non-numeric value
            // throws NumberFormatException.
            PersianDate date = new PersianDate(Long.valueOf(Long.parseLong(trn.getTrnDate())));

            childDateTxtV.setText(X_LanguageHelper.toPersianDigit(formatter.format(date)));
            // Both the literal text "null" and an empty string count as no image, so the camera
            // icon is removed from the layout.
            childCameraIconImgV.setVisibility(
                    !trn.getTrnImagePath().equals("null") &&
                            !trn.getTrnImagePath().equals("")
                            ? View.VISIBLE : View.GONE);

            // Visibility and checked state are set on every bind, so a recycled row does not keep
            // the previous transaction's selection.
            childSelectedCheckBox.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
            childSelectedCheckBox.setChecked(trn.isSelected());

            // Same "null"/empty rule as the image path; GONE lets the row collapse when there is
            // no description.
            if (!trn.getTrnDescription().equals("null") && !trn.getTrnDescription().equals("")) {
                childDescriptionTxtV.setVisibility(View.VISIBLE);
                childDescriptionTxtV.setText(trn.getTrnDescription());
            } else {
                childDescriptionTxtV.setVisibility(View.GONE);
            }

            // Only expenses are red; income and any other type value are green.
            childAmountTxtV.setTextColor(trn.getTrnType() == EnumsAndConstants.TransactionTypes.Expense.value() ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
            childAmountTxtV.setText(Dakhlokharj.getFormattedPrice(trn.getTrnAmount(), X_CurrencyManager.CurrencyForm.Full));
            childNameTxtV.setText(trn.getGroupDetail().getLsdName());
            // The category icon is tinted with the category's colour; SRC_IN keeps the icon's
            // shape and replaces its colour.
            childIconImgV.setImageResource(AppModules.convertIconFromString(context, trn.getGroupDetail().getLsdIcon()));
            childIconImgV.setColorFilter(Color.parseColor(trn.getGroupDetail().getLsdColor()), PorterDuff.Mode.SRC_IN);

        }

        @OnClick({
                R.id.item_expense_or_income_list_parent,
                R.id.itm_expense_and_income_swipe_delete,
                R.id.itm_expense_and_income_swipe_clone,
                R.id.expenses_list_activity_check_box})
        void parentContainerClicked(View view) {
            // The intent is built up front, but only the edit and clone paths start it.
            Intent intent = new Intent(context, AddAndEditTransactionAct.class);
            switch (view.getId()) {
                case R.id.item_expense_or_income_list_parent:
                case R.id.expenses_list_activity_check_box:
                    // In select mode the row and check box toggle the transaction's flag, rebind
                    // this row so the check box follows, and keep selectedTransactions in step.
                    if (isSelectMode()) {
                        trn.setSelected(!trn.isSelected());
                        notifyItemChanged(getAdapterPosition());

                        if (trn.isSelected()) {
                            selectedTransactions.add(trn);
                        } else {
                            selectedTransactions.remove(trn);
                        }
                    } else {
                        // Outside select mode the row opens the editor; a type that is neither
                        // expense nor income leaves out the "Type" extra.
                        if (trn.getTrnType() == EnumsAndConstants.TransactionTypes.Expense.value()) {
                            intent.putExtra("Type", AddAndEditTransactionAct.IntentTypes.EditExpense.value());
                        } else if (trn.getTrnType() == EnumsAndConstants.TransactionTypes.Income.value()) {
                            intent.putExtra("Type", AddAndEditTransactionAct.IntentTypes.EditIncome.value());
                        }
                        intent.putExtra("TransactionID", trn.getID());
                        context.startActivity(intent);
                    }
                    break;
                case R.id.itm_expense_and_income_swipe_delete:
                    // Deletion waits for confirmation: the dialog's delete button runs this block
                    // and then dismisses.
                    removeTransactionDialog(context, context.getResources().getString(R.string.expenses_and_incomes_list_adapter_sure_for_delete), () -> {
                        //Delete Image
                        if (trn.getTrnImagePath() != null) {
                            // The image file, if present under Dakhlokharj.imagesFolder, is
                            // removed before the record is deleted.
                            File trnImage = new File(Dakhlokharj.imagesFolder, trn.getTrnImagePath());
                            if (trnImage.exists()) {
                                trnImage.delete();
                            }
                        }
                        trn.delete();
                        // The row's positions are read now, as earlier removals may have moved it.
                        int parentIndex = getParentAdapterPosition();
                        int childIndex = getChildAdapterPosition();
                        // The transaction leaves its group's list before checkTrnGroupStatus runs,
                        // so the recomputed total and the emptiness check already exclude it.
                        getParentList().get(parentIndex).getItems().remove(trn);
                        TransactionAdapter.this.notifyChildRemoved(parentIndex, childIndex);
                        TransactionAdapter.this.checkTrnGroupStatus(TransactionAdapter.this.getParentList().get(parentIndex), parentIndex);
                        // The host is notified last, after the list and the header reflect the
                        // removal.
                        if (removeTrnCallBack != null) removeTrnCallBack.call();
                    }).show();

                    break;
                case R.id.itm_expense_and_income_swipe_clone:
                    // Cloning opens the editor with the source transaction's id, "state" set to
                    // "clone" and an edit type.
                    intent.putExtra("TransactionID", trn.getID());
                    intent.putExtra("state", "clone");

                    EnumsAndConstants.TransactionTypes type = EnumsAndConstants.TransactionTypes.getTrnTypeByID(trn.getTrnType());
                    // Free cap: 10 for expenses and 4 for any other type. With 10 expenses stored
                    // and no valid APP_ACTIVATION license, cloning an expense shows the payment
                    // screen; with 9 stored it opens the editor.
                    int limitCount = type == EnumsAndConstants.TransactionTypes.Expense ? 10 : 4;

                    if (Transaction.getCount(type) >= limitCount
                            && !License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                        Dakhlokharj.showPayment(context, null);
                    } else {
                        if (type == EnumsAndConstants.TransactionTypes.Expense) {
                            intent.putExtra("Type", AddAndEditTransactionAct.IntentTypes.EditExpense.value());
                        } else if (type == EnumsAndConstants.TransactionTypes.Income) {
                            intent.putExtra("Type", AddAndEditTransactionAct.IntentTypes.EditIncome.value());
                        }
                        context.startActivity(intent);
                    }
                    break;
            }
        }

        @OnLongClick({
                R.id.item_expense_or_income_list_parent
        })
        boolean parentContainerLongClicked() {
            // A long click starts select mode only outside AdvancedSearchListAct, marking the
            // pressed row and adding it once. It returns true in every case, so the press is
            // consumed there too.
            if (!(context instanceof AdvancedSearchListAct)) {
                setSelectMode(true);
                trn.setSelected(true);
                if (!selectedTransactions.contains(trn)) selectedTransactions.add(trn);
            }
            return true;
        }
    }

    /**
     * Called after a child is removed from trnGroup. A non-empty group gets its total recomputed
     * from scratch (remaining amounts 1500 and 2500 give 4000) and its header refreshed. An empty
     * group is removed from the parent list, and its removal is announced at groupPosition.
     */
    private void checkTrnGroupStatus(TransactionGroup trnGroup, int groupPosition) {
        if (trnGroup.getItems().size() > 0) {
            double total = 0;
            for (Transaction trn : trnGroup.getItems()) {
                total += trn.getTrnAmount();
            }
            trnGroup.setTotalAmount(total);
            notifyParentChanged(groupPosition);
        } else {
            getParentList().remove(trnGroup);
            notifyParentRemoved(groupPosition);
        }
    }

    /**
     * Builds the confirmation dialog but does not show it; the caller must call show(). Delete
     * runs the callback and then dismisses, while cancel only dismisses, so the callback does not
     * run.
     */
    public static Dialog removeTransactionDialog(Context context, String dialogText, RemoveTrnCallBack removeTrnCallBack) {
        Dialog removeDialog = new Dialog(context);
        removeDialog.setContentView(R.layout.pop_remove_transaction);
        // Clears the default window background so only the inflated layout is drawn.
        removeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView delete = removeDialog.findViewById(R.id.pop_remove_transaction_delete);
        TextView cancel = removeDialog.findViewById(R.id.pop_remove_transaction_cancel);
        TextView description = removeDialog.findViewById(R.id.pop_remove_transaction_description);
        description.setText(dialogText);

        delete.setOnClickListener((v) -> {
            removeTrnCallBack.call();
            removeDialog.dismiss();
        });

        cancel.setOnClickListener((v) -> removeDialog.dismiss());

        return removeDialog;
    }

    /**
     * One no-argument action, used both as the dialog's confirm action and as the adapter's notice
     * to its host after a removal.
     */
    public interface RemoveTrnCallBack {
        void call();
    }

}
