/*
 * Shows the colors from a string array resource as tappable circle buttons. The adapter tracks the
 * one the user picked. Each ColorVH paints its circle from the color string at its position. A tap
 * records that string in selectedColor and then reports it to the ColorClickListener, so the host
 * can either react at once or read getSelectedColor later.
 */
package com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryColorAdapter extends RecyclerView.Adapter<CategoryColorAdapter.ColorVH> {
    private LayoutInflater inflater;
    private ArrayList<String> colors;
    private ColorClickListener colorClickListener;
    /**
     * Returned by getSelectedColor until a circle is tapped: the edited item's color, or black.
     */
    private String selectedColor = "#000000";

    public CategoryColorAdapter(Context mContext, ColorClickListener colorClickListener, String currentColor) {
        // A null or empty currentColor keeps the black default.
        if (currentColor != null && !currentColor.isEmpty()) selectedColor = currentColor;
        inflater = LayoutInflater.from(mContext);
        this.colorClickListener = colorClickListener;
        // Each entry must be a string that Color.parseColor accepts, because bindData parses it
        // directly.
        colors = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.categories_and_subcategories_colors)));
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    @Override
    public CategoryColorAdapter.ColorVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.itm_categories_color, parent, false);

        return new ColorVH(view);
    }

    @Override
    public void onBindViewHolder(CategoryColorAdapter.ColorVH holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    class ColorVH extends RecyclerView.ViewHolder {
        @BindView(R.id.itm_category_circle_button)
        CircleButton circleButton;
        /**
         * The color bound most recently, read by the click handler so a recycled holder reports
         * its current swatch.
         */
        private String currColor;

        public ColorVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {

            currColor = colors.get(position);
            circleButton.setColor(Color.parseColor(currColor));
        }


        @OnClick(R.id.itm_category_circle_button)
        void circleBtnClicked() {
            // Recorded before the listener runs, so a listener that calls getSelectedColor already
            // sees the new value.
            selectedColor = currColor;
            colorClickListener.onColorClick(currColor);
        }

    }

    /**
     * Receives the tapped color string, in the same form as the resource entries.
     */
    public interface ColorClickListener {
        void onColorClick(String selectedColor);
    }
}
