/*
 * Fills a RecyclerView with every drawable whose resource name starts with fa_, found by
 * reflection on R.drawable and sorted by name. One selected icon name and one color string are
 * tracked. Binding draws the selected icon in that color at full opacity and every other icon grey
 * at reduced alpha. A tap replaces the selection, redraws the whole list and reports the icon name
 * to the listener, while setSelectedColor redraws with the new tint.
 */
package com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.utils.AppModules;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of the category icons (every fa_* drawable). The chosen icon is drawn in the chosen color,
 * the others in grey.
 */
public class CategoryIconAdapter extends RecyclerView.Adapter<CategoryIconAdapter.IconVH> {
    private final Context context;
    private final LayoutInflater inflater;
    private final IconClickListener iconClickListener;
    private final ArrayList<String> icons = new ArrayList<>();
    private String selectedIcon;
    private String selectedColor;

    public CategoryIconAdapter(Context context, IconClickListener iconClickListener, String currentIcon, String currentColor) {
        this.context = context;
        this.iconClickListener = iconClickListener;
        inflater = LayoutInflater.from(context);
        // Field names of R.drawable are the resource names, so the list holds names, not ids.
        // icons.get(0) below throws if no fa_ drawable exists.
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().startsWith("fa_")) icons.add(field.getName());
        }
        Collections.sort(icons);
        // A new category has no icon or color yet: the first icon and black are preselected.
        selectedIcon = currentIcon == null || currentIcon.isEmpty() ? icons.get(0) : currentIcon;
        // Color strings go to Color.parseColor, which throws IllegalArgumentException on a value
        // it cannot parse, such as one without the leading '#'.
        selectedColor = currentColor == null || currentColor.isEmpty() ? "#000000" : currentColor;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    @Override
    public IconVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconVH(inflater.inflate(R.layout.itm_category_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconVH holder, int position) {
        String icon = icons.get(position);
        // Compares resolved drawables rather than names, so two names that AppModules maps to the
        // same drawable would both be drawn as selected.
        boolean selected = AppModules.convertIconFromString(context, icon) == AppModules.convertIconFromString(context, selectedIcon);
        holder.icon.setImageResource(AppModules.convertIconFromString(context, icon));
        holder.icon.setColorFilter(Color.parseColor(selected ? selectedColor : "#BDBDBD"), PorterDuff.Mode.SRC_IN);
        holder.icon.setAlpha(selected ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            selectedIcon = icon;
            // The whole list is redrawn because the position of the previously selected row is not
            // stored.
            notifyDataSetChanged();
            iconClickListener.onIconClick(icon);
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    class IconVH extends RecyclerView.ViewHolder {
        AppCompatImageView icon;

        IconVH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.itm_category_icon_img);
        }
    }

    /**
     * Receives the drawable name of the tapped icon.
     */
    public interface IconClickListener {
        void onIconClick(String selectedIcon);
    }
}
