/*
 * Lists spending per category in a RecyclerView. Each row shows a name, a tinted icon and a red
 * amount, all read from a map that uses the keys lstName, EX, lstIcon and lstColor. The adapter
 * holds the caller's list by reference and reads the map at the row's position each time a row is
 * bound. Rows have no click handling.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_utils.X_CurrencyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CategoryReportAdapter extends RecyclerView.Adapter<CategoryReportAdapter.CategoryViewHolder> {

    private Context context;
    private ArrayList<HashMap<String, Object>> arrayList;
    private LayoutInflater inflater;

    public CategoryReportAdapter(Context context, ArrayList<HashMap<String, Object>> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.itm_budget_or_report_by_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces only the reference; the caller must notify the RecyclerView for the new data to
     * appear.
     */
    public void setArrayList(ArrayList<HashMap<String, Object>> arrayList) {
        this.arrayList = arrayList;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_budget_or_report_by_category_icon_textview)
        AppCompatImageView icon;
        @BindView(R.id.item_budget_or_report_by_category_title_textview)
        TextView title;
        @BindView(R.id.item_budget_or_report_by_category_amount_textview)
        TextView amount;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            amount.setTypeface(Dakhlokharj.amountTypeFace(context));
        }

        private void bindData(int position) {
            // String.valueOf shows a missing name as the text "null" instead of throwing.
            title.setText(String.valueOf(arrayList.get(position).get("lstName")));
            amount.setTextColor(context.getResources().getColor(R.color.red));
            // EX must be present and hold a String. A missing key throws from requireNonNull, and
            // text that is not a number throws NumberFormatException. For example, "1250.5"
            // becomes 1250.5 before it is formatted.
            amount.setText(Dakhlokharj.getFormattedPrice(Double.parseDouble((String) Objects.requireNonNull(arrayList.get(position).get("EX"))), X_CurrencyManager.CurrencyForm.Full));
            icon.setImageResource(AppModules.convertIconFromString(context, String.valueOf(arrayList.get(position).get("lstIcon"))));
            // A missing or null lstColor becomes the text "null", which parseColor rejects, so
            // that row falls into the catch below and is tinted gray.
            String color = String.valueOf(arrayList.get(position).get("lstColor"));
            try {
                // An empty color skips tinting and clears any filter left from a previous row.
                if (!color.equals(""))
                    icon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                else
                    icon.clearColorFilter();
            } catch (IllegalArgumentException e) {
                // Fallback tint for any color text that parseColor cannot read.
                icon.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
