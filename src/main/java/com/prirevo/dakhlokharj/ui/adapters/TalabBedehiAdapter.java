/*
 * Feeds a RecyclerView with TalabBedehi records, inflating one itm_talab_bedehi row per record and
 * filling it in the holder's bind. bind derives the title, the remaining amount and the
 * Persian-calendar dates from each record. It also installs a tap handler that uses the shared
 * lastPosition and each record's expanded flag to collapse the previously tapped row when another
 * is tapped. The delete icon opens a confirmation dialog that deletes the record and reports back
 * through ClickListener.onDelete. A repeat tap on the last tapped row goes to
 * ClickListener.onClick.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;

public class TalabBedehiAdapter extends RecyclerView.Adapter<TalabBedehiAdapter.TalabBedehiViewHolder> {

    private Context context;
    /**
     * Backing list held by reference: getTalabBedehis returns it, and the tap handler mutates the
     * expanded flag of its elements, so callers see those changes.
     */
    private ArrayList<TalabBedehi> talabBedehis;

    private ClickListener clickListener;
    /**
     * Adapter position of the last row tapped, or -1 when none has been tapped since construction
     * or the last setTalabBedehis. It is public, so code outside the adapter can read or reset it.
     */
    public int lastPosition = -1;

    public TalabBedehiAdapter(Context context, ArrayList<TalabBedehi> talabBedehis, ClickListener clickListener) {
        this.context = context;
        this.talabBedehis = talabBedehis;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public TalabBedehiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TalabBedehiViewHolder(LayoutInflater.from(context).inflate(R.layout.itm_talab_bedehi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalabBedehiViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        return talabBedehis.size();
    }

    /**
     * Replaces the list wholesale and resets lastPosition, so the first tap on the new list
     * expands a row instead of collapsing an index from the old list. notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setTalabBedehis(ArrayList<TalabBedehi> talabBedehis) {
        this.talabBedehis = talabBedehis;
        lastPosition = -1;
        notifyDataSetChanged();
    }

    public ArrayList<TalabBedehi> getTalabBedehis() {
        return talabBedehis;
    }

    class TalabBedehiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itm_talab_bedehi_img)
        ImageView typeImage;
        @BindView(R.id.itm_talab_bedehi_title_text_view)
        TextView titleText;
        @BindView(R.id.itm_talab_bedehi_remaining_amount_text_view)
        TextView remainingAmountText;
        @BindView(R.id.itm_talab_bedehi_date_text)
        TextView dateText;
        @BindView(R.id.settle_date_title_text)
        TextView settleDateTitleText;
        @BindView(R.id.itm_talab_bedehi_settle_date_text)
        TextView settleDateText;
        @BindView(R.id.itm_talab_bedehi_amount_text)
        TextView amountText;
        @BindView(R.id.itm_talab_bedehi_settled_amount_text)
        TextView settledAmountText;

        @BindView(R.id.itm_talab_bedehi_parent)
        ConstraintLayout parent;
        @BindView(R.id.itm_talab_bedehi_expanded_layout)
        ConstraintLayout expandedLayout;
        @BindView(R.id.itm_talab_bedehi_swipe_delete)
        ImageView swipeDeleteImg;
        @BindView(R.id.itm_talab_bedehi_has_image_img)
        ImageView hasImage;


        public TalabBedehiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(final int position) {
            final TalabBedehi talabBedehi = talabBedehis.get(position);

            TalabBedehi.TalabBedehiType type = talabBedehi.getType();
            // Any type other than Talab is shown as Bedehi: Talab gets the down-arrow icon and the
            // talab_from_payee title, everything else the up-arrow and bedehi_to_payee.
            boolean isTalab = type == TalabBedehi.TalabBedehiType.Talab;
            typeImage.setImageResource(isTalab ? R.drawable.ic_talab_down_arrow : R.drawable.ic_bedehi_up_arrow);
            String titleString = isTalab ? String.format(context.getResources().getString(R.string.talab_from_payee), talabBedehi.getPayee().getPyeName()) : String.format(context.getResources().getString(R.string.bedehi_to_payee), talabBedehi.getPayee().getPyeName());
            titleText.setText(titleString);

            // Remaining is amount minus settled amount. For example, 500000 with 200000 settled
            // shows 300000, and once fully settled the result 0.0 turns the text black instead of
            // the type's color.
            double remainAmount = talabBedehi.getAmount() - talabBedehi.getSettledAmount();
            String remainAmountStr = Dakhlokharj.getFormattedPrice(remainAmount, X_CurrencyManager.CurrencyForm.Full);
            String titleType = isTalab ? context.getResources().getString(R.string.main_act_talab_title) : context.getResources().getString(R.string.main_act_bedehi_title);
            remainingAmountText.setText(String.format(context.getResources().getString(R.string.remain_from_talab_or_bedehi), remainAmountStr, titleType));

            remainingAmountText.setTextColor(remainAmount == 0.0 ? Color.BLACK : context.getResources().getColor(isTalab ? R.color.talab_color : R.color.bedehi_color));

            dateText.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d").format(new PersianDate(talabBedehi.getDate()))));

            // A settle date of zero or less hides both the date and its title. Both branches set
            // visibility explicitly because a recycled row may still carry the state of the
            // previous record bound to it.
            if (talabBedehi.getSettleDate() > 0) {
                settleDateText.setVisibility(View.VISIBLE);
                settleDateTitleText.setVisibility(View.VISIBLE);
                settleDateText.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d").format(new PersianDate(talabBedehi.getSettleDate()))));
            } else {
                settleDateText.setVisibility(View.GONE);
                settleDateTitleText.setVisibility(View.GONE);
            }
            amountText.setText(Dakhlokharj.getFormattedPrice(talabBedehi.getAmount(), X_CurrencyManager.CurrencyForm.Full));

            settledAmountText.setText(Dakhlokharj.getFormattedPrice(talabBedehi.getSettledAmount(), X_CurrencyManager.CurrencyForm.Full));

            // The attachment marker shows only when the record's image path is non-empty.
            hasImage.setVisibility((!talabBedehi.getImagePath().isEmpty()) ? View.VISIBLE : View.GONE);

            // Expansion comes from the record, not the holder, so a recycled row shows the state
            // of whichever record is bound to it.
            expandedLayout.setVisibility(talabBedehi.isExpanded() ? View.VISIBLE : View.GONE);

            // First tap expands the item (collapsing the previous one); tapping the expanded item opens it
            parent.setOnClickListener(view -> {
                // Trace: with lastPosition -1, tapping row 3 expands it and sets lastPosition to
                // 3. Tapping row 3 again calls onClick. Tapping row 5 then collapses row 3,
                // expands row 5 and sets lastPosition to 5. A lastPosition at or beyond the
                // current item count is treated like -1, so no out-of-range index is collapsed.
                if (lastPosition == -1 || lastPosition == position || lastPosition >= getItemCount()) {
                    if (lastPosition == position)
                        clickListener.onClick(talabBedehi);
                    else {
                        talabBedehis.get(position).setExpanded(true);
                        notifyItemChanged(position);
                    }
                } else {
                    talabBedehis.get(lastPosition).setExpanded(false);
                    notifyItemChanged(lastPosition);

                    talabBedehis.get(position).setExpanded(true);
                    notifyItemChanged(position);
                }
                // Recorded after every tap, including the one that called onClick, so each further
                // tap on the same row calls onClick again.
                lastPosition = position;
            });

            // The delete icon builds the confirmation dialog and sets a slide-up window animation
            // on it before showing it.
            swipeDeleteImg.setOnClickListener(view -> {
                Dialog dialog = removeTalabBedehiDialog(context, talabBedehi);
                dialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                dialog.show();
            });
        }

        /**
         * Builds the dialog without showing it and reuses the pop_remove_payee layout. The window
         * background is made transparent so only the layout's own views are drawn.
         */
        private Dialog removeTalabBedehiDialog(Context context, TalabBedehi talabBedehi) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.pop_remove_payee);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView reset = dialog.findViewById(R.id.pop_remove_payee_reset);
            final TextView cancel = dialog.findViewById(R.id.pop_remove_payee_cancel);
            final TextView popTitle = dialog.findViewById(R.id.pop_remove_payee_title);
            final TextView popDesc = dialog.findViewById(R.id.pop_remove_payee_description);

            // Title and description both use the record's type label, the same strings bind uses
            // in the remaining-amount text.
            String type = talabBedehi.getType() == TalabBedehi.TalabBedehiType.Talab ? context.getResources().getString(R.string.main_act_talab_title) : context.getResources().getString(R.string.main_act_bedehi_title);
            popTitle.setText(String.format(context.getResources().getString(R.string.delete_talab_bedehi), type));
            popDesc.setText(String.format(context.getResources().getString(R.string.delete_talab_bedehi_desc), type));
            // One listener serves both buttons and tells them apart by identity. cancel only
            // dismisses. reset deletes the record, dismisses, then calls onDelete. The adapter's
            // list and rows are left untouched, so refreshing them is up to the onDelete handler.
            View.OnClickListener onClickListener = view -> {
                if (view.equals(cancel)) {
                    dialog.dismiss();
                }
                if (view.equals(reset)) {
                    talabBedehi.delete();
                    dialog.dismiss();
                    clickListener.onDelete();
                }
            };
            cancel.setOnClickListener(onClickListener);
            reset.setOnClickListener(onClickListener);
            return dialog;
        }
    }

    /**
     * Callbacks to the host. onClick receives the record when the last tapped row is tapped again.
     * onDelete fires after a record is deleted from the confirmation dialog, without saying which
     * record.
     */
    public interface ClickListener {
        void onClick(TalabBedehi talabBedehi);

        void onDelete();
    }
}
