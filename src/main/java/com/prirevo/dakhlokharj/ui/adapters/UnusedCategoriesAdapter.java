/*
 * Lists category entries in a RecyclerView, one itm_unused_categories row each, taken from a list
 * of string lists supplied by the caller. Each inner list is read by position: index 0 is the
 * displayed name, and index 1 is a string that AppModules.convertIconFromString turns into a
 * drawable resource. Index 2 is an optional color string used to tint that icon. The adapter only
 * reads the list it holds by reference, so getItemCount follows whatever the caller's list
 * contains.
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

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.utils.AppModules;

import java.util.ArrayList;

public class UnusedCategoriesAdapter extends RecyclerView.Adapter<UnusedCategoriesAdapter.UnusedCategoriesViewHolder> {

    private Context context;
    /**
     * Every inner list needs at least three elements, since bind reads indices 0 to 2
     * unconditionally.
     */
    private ArrayList<ArrayList<String>> smartReportItems;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;

    public UnusedCategoriesAdapter(Context context, ArrayList<ArrayList<String>> smartReportItems) {
        this.context = context;
        this.smartReportItems = smartReportItems;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public UnusedCategoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UnusedCategoriesViewHolder(layoutInflater.inflate(R.layout.itm_unused_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UnusedCategoriesViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        return smartReportItems.size();
    }

    class UnusedCategoriesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_unused_categories_title_text_view)
        TextView name;
        @BindView(R.id.item_unused_categories_icon_text_view)
        AppCompatImageView icon;

        public UnusedCategoriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {

            name.setText(smartReportItems.get(position).get(0));
            icon.setImageResource(AppModules.convertIconFromString(context, smartReportItems.get(position).get(1)));

            // A null third element falls back to the gray color resource. Otherwise the string
            // goes to Color.parseColor, so it must be a form that method accepts, such as #RRGGBB.
            // Both branches set a filter, so a recycled icon never keeps the previous tint. SRC_IN
            // paints the tint over the icon's shape.
            if (smartReportItems.get(position).get(2) != null)
                icon.setColorFilter(Color.parseColor(smartReportItems.get(position).get(2)), PorterDuff.Mode.SRC_IN);
            else
                icon.setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);

        }
    }
}
