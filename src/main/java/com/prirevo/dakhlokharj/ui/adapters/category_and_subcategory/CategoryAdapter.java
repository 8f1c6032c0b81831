/*
 * Shows a mixed list of categories (Group) and subcategories (GroupDetail) with one row layout,
 * and lets the user delete entries while edit mode is on. Each CategoryVH reads its item by
 * position in bindData. For a Group it fills in the remaining budget and a colored progress bar,
 * and it forwards row taps to the CategoryListener. Deletion takes two taps in removeClicked: the
 * minus icon opens the swipe layout to reveal a remove text, and tapping that text asks for
 * confirmation before moving the item from items to removedItems. The Context must be a
 * CategoryFrgAct, because clicks read its protected IDs.
 */
package com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.swipe.SwipeLayout;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.ui.activities.category_and_subcategory.CategoryFrgAct;
import com.prirevo.dakhlokharj.ui.activities.category_and_subcategory.CategoryListener;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_utils.X_AcceptDialog;
import com.prirevo.x_utils.X_CurrencyManager;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryVH> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds Group and GroupDetail objects and is the caller's own list, so confirmed deletions
     * remove entries from it directly; other types bind nothing and leave the recycled row's old
     * content.
     */
    private ArrayList<Object> items;
    private boolean isEditMode;
    /**
     * Collects confirmed deletions in the order they are accepted, for the caller to read through
     * getRemovedItems; nothing here ever clears it.
     */
    private ArrayList<Object> removedItems = new ArrayList<>();
    private CategoryListener categoryListener;

    public CategoryAdapter(Context context, ArrayList<Object> items, CategoryListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        categoryListener = listener;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public ArrayList<Object> getRemovedItems() {
        return removedItems;
    }

    /**
     * Replaces the list reference and redraws every row; removedItems is kept.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<Object> getItems() {
        return this.items;
    }

    /**
     * Rebinds every row so each row's minus icon shows or hides to match the new mode.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public CategoryAdapter.CategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.itm_categories, parent, false);
        return new CategoryVH(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryVH holder, int position) {
        holder.bindData(position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is its own row click listener, set in the constructor.
     */
    class CategoryVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_categories_remaining_budget_text_view)
        TextView remainingAmount;
        @BindView(R.id.item_categories_title)
        TextView title;
        @BindView(R.id.item_categories_icon)
        AppCompatImageView icon;
        @BindView(R.id.item_categories_remaining_budget_progressbar)
        NumberProgressBar progressBar;
        @BindView(R.id.item_categories_swipe_layout)
        SwipeLayout swipeLayout;
        @BindView(R.id.item_categories_ic_delete)
        ImageView minus;
        @BindView(R.id.item_categories_top_border)
        View topBorder;
        @BindView(R.id.item_categories_arrow)
        ImageView arrowImg;

        /**
         * The item bound most recently; the click handlers act on it, so they follow whatever a
         * recycled row currently shows.
         */
        private Object currObj;
        private ColorStateList defaultRemainingColors;


        public CategoryVH(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);
            // The theme's text colors are captured before any red override, so a recycled row that
            // was over budget can be restored.
            defaultRemainingColors = remainingAmount.getTextColors();
            itemView.setOnClickListener(this);
        }

        private void bindData(int position) {
            currObj = items.get(position);
            if (currObj instanceof Group) {
                Group currCategory = (Group) currObj;
                // The first row has no top border.
                topBorder.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Made visible again on every Group bind, because a zero budget or a subcategory
                // hides it on the recycled row.
                progressBar.setVisibility(View.VISIBLE);
                arrowImg.setVisibility(View.VISIBLE);
                title.setText(currCategory.getLstName());
                swipeLayout.setRightSwipeEnabled(false);
                icon.setImageResource(AppModules.convertIconFromString(context, currCategory.getLstIcon()));
                icon.setColorFilter(Color.parseColor(currCategory.getLstColor()), PorterDuff.Mode.SRC_IN);
                minus.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
                // Remaining text appears only for a positive budget on a category of lstType 1.
                if (currCategory.getBudgetAmount() > 0.0 && currCategory.getLstType() == 1) {
                    remainingAmount.setVisibility(View.VISIBLE);
                    // Over budget the difference is negative: budget 100 with balance 130 formats
                    // -30 without currency, followed by the "more" text, in red; otherwise balance
                    // 40 shows the balance label and 60 in full currency form.
                    if (currCategory.getCurrMonthBalance() > currCategory.getBudgetAmount()) {
                        remainingAmount.setText(Dakhlokharj.getFormattedPrice(currCategory.getBudgetAmount() - currCategory.getCurrMonthBalance(), X_CurrencyManager.CurrencyForm.None) +
                                context.getResources().getString(R.string.category_adapter_more) + " ");
                        remainingAmount.setTextColor(Color.RED);
                    } else {
                        remainingAmount.setText(context.getResources().getString(R.string.category_adapter_budget_balance) + " " +
                                Dakhlokharj.getFormattedPrice(currCategory.getBudgetAmount() - currCategory.getCurrMonthBalance(), X_CurrencyManager.CurrencyForm.Full));
                        remainingAmount.setTextColor(defaultRemainingColors);
                    }
                } else {
                    remainingAmount.setVisibility(View.GONE);
                }
                // Percent is balance / budget × 100, truncated to an int and capped at 100 for the
                // bar; for example, 130 / 100 gives 130, which is shown as 100.
                if (currCategory.getBudgetAmount() != 0) {
                    if ((int) (currCategory.getCurrMonthBalance() / currCategory.getBudgetAmount() * 100) > 100) {
                        progressBar.setProgress(100);
                    } else {
                        progressBar.setProgress((int) (currCategory.getCurrMonthBalance() / currCategory.getBudgetAmount() * 100));
                    }
                    // The color uses the uncapped percent: 130 or 95 gives red, 70 gives orange,
                    // 40 gives green.
                    progressBar.setReachedBarColor(Color.parseColor(detectProgressColor((int) (currCategory.getCurrMonthBalance() / currCategory.getBudgetAmount() * 100))));
                    progressBar.setProgressTextColor(Color.parseColor(detectProgressColor((int) (currCategory.getCurrMonthBalance() / currCategory.getBudgetAmount() * 100))));
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            } else if (currObj instanceof GroupDetail) {
                GroupDetail currSubCategory = (GroupDetail) currObj;
                // <editor-fold desc="Set SubCategory Data">
                progressBar.setVisibility(View.GONE);
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                arrowImg.setVisibility(View.INVISIBLE);
                remainingAmount.setVisibility(View.GONE);
                title.setText(currSubCategory.getLsdName());
                icon.setImageResource(AppModules.convertIconFromString(context, currSubCategory.getLsdIcon()));
                icon.setColorFilter(Color.parseColor(currSubCategory.getLsdColor()), PorterDuff.Mode.SRC_IN);
                swipeLayout.setRightSwipeEnabled(false);
                topBorder.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                minus.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
                // </editor-fold>
            }
        }

        /**
         * Thresholds: 90 and above is red, 65 to 89 is orange, and 0 to 64 is green; a percent
         * below 0 matches no branch and keeps the initial string.
         */
        private String detectProgressColor(int percent) {

            String tmpColor = "";

            if (percent >= 90)
                tmpColor = "#ff0000";
            else if (percent >= 65 && percent < 90)
                tmpColor = "#ff8f00";
            else if (percent >= 0 && percent < 65)
                tmpColor = "#009624";


            return tmpColor;
        }

        /**
         * In edit mode, tapping the protected category (shouldNotEditCategoryID) or subcategory
         * (groupDetailID) shows the cannot-edit dialog; any other tap, and every tap outside edit
         * mode, goes to the listener.
         */
        @Override
        public void onClick(View v) {
            if (currObj instanceof Group) {
                if (((Group) currObj).getID() == ((CategoryFrgAct) context).shouldNotEditCategoryID && isEditMode())
                    canNotEditDialog(((Group) currObj).getLstName()).show();
                else
                    categoryListener.onCategoryClick((Group) currObj);
            } else if (currObj instanceof GroupDetail) {
                if (((GroupDetail) currObj).getID() == ((CategoryFrgAct) context).groupDetailID && isEditMode())
                    canNotEditDialog(((GroupDetail) currObj).getLsdName()).show();
                else
                    categoryListener.onSubCategoryClick((GroupDetail) currObj);
            }
        }

        @OnClick({R.id.item_categories_ic_delete, R.id.item_categories_remove_text_v})
        void removeClicked(View view) {
            // Both bound views land here, told apart by id.
            switch (view.getId()) {
                case R.id.item_categories_remove_text_v:
                    String title = currObj instanceof Group ? context.getString(R.string.delete_category_title) :
                            context.getString(R.string.delete_sub_category_title);
                    String desc = currObj instanceof Group ? context.getString(R.string.delete_category_description) :
                            context.getString(R.string.delete_sub_category_description);
                    // Any item that is not a Group is cast to GroupDetail.
                    int ID = currObj instanceof Group ? ((Group) currObj).getID() : ((GroupDetail) currObj).getID();
                    // The same protection rule as onClick: in edit mode the protected entry is
                    // refused instead of confirmed.
                    if ((currObj instanceof Group ? ID == ((CategoryFrgAct) context).shouldNotEditCategoryID
                            : ID == ((CategoryFrgAct) context).groupDetailID) && isEditMode()) {
                        canNotEditDialog(currObj instanceof Group ?
                                ((Group) currObj).getLstName()
                                : ((GroupDetail) currObj).getLsdName()).show();
                    } else
                        new X_AcceptDialog(context, title, desc,
                                context.getString(R.string.cancel),
                                context.getString(R.string.remove), new X_AcceptDialog.AcceptDialogVoidCallBack() {
                            @Override
                            public void accept() {
                                // Adding to removedItems before removing from items lets the
                                // caller see every accepted deletion; the position is read when
                                // the user accepts, not when the dialog opened.
                                removedItems.add(currObj);
                                items.remove(currObj);
                                notifyItemRemoved(getAdapterPosition());
                            }

                            @Override
                            public void cancel() {

                            }
                        }, false).show();
                    break;
                case R.id.item_categories_ic_delete:
                    // The icon only reveals the remove text; nothing is deleted until that text is
                    // tapped and the dialog is accepted.
                    swipeLayout.open(true);
                    break;
            }
        }
    }

    /**
     * Puts the entry name in place of the "###" placeholder in the description; the dialog offers
     * only a cancel button.
     */
    private Dialog canNotEditDialog(String catName) {
        String desc = context.getString(R.string.can_not_delete_category_description).replace("###", catName);

        return new X_AcceptDialog(context,
                context.getString(R.string.add_and_edit_expenses_and_incomes_activity_error),
                desc,
                context.getString(R.string.cancel),
                false);
    }
}
