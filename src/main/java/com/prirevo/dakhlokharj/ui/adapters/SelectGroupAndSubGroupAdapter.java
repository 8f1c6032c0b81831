/*
 * Shows a mixed list of Group and GroupDetail objects in one row layout, each with a tinted icon
 * and a title, and passes the tapped item's ID and name to an ItemClick callback. During bind the
 * holder copies id and name from the item. Its click handler sends those copies instead of reading
 * the list again.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.utils.AppModules;

import java.util.ArrayList;

public class SelectGroupAndSubGroupAdapter extends RecyclerView.Adapter<SelectGroupAndSubGroupAdapter.SelectGroupViewHolder> {

    private LayoutInflater inflater;
    /**
     * Items are expected to be Group or GroupDetail. Any other object leaves the row showing
     * whatever an earlier bind put there.
     */
    private ArrayList<Object> items;
    private Context context;
    private ItemClick itemClick;

    public SelectGroupAndSubGroupAdapter(Context context, ArrayList<Object> items, ItemClick itemClick) {
        this.context = context;
        this.items = items;
        this.itemClick = itemClick;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SelectGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectGroupViewHolder(inflater.inflate(R.layout.itm_group_select, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectGroupViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SelectGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_group_select_icon)
        AppCompatImageView icon;

        @BindView(R.id.item_group_select_title)
        TextView title;

        /**
         * Cached by bind and read by onClick. Both stay at 0 and null until the holder first binds
         * a Group or GroupDetail.
         */
        private int id;
        private String name;

        public SelectGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            Object item = items.get(position);

            if (item instanceof Group) {
                Group group = (Group) item;

                id = group.getID();
                name = group.getLstName();

                icon.setImageResource(AppModules.convertIconFromString(context, group.getLstIcon()));
                // parseColor throws IllegalArgumentException if the stored color is not in a
                // format it accepts, such as "#RRGGBB".
                icon.setColorFilter(Color.parseColor(group.getLstColor()), PorterDuff.Mode.SRC_IN);

                title.setText(name);
            } else if (item instanceof GroupDetail) {
                GroupDetail groupDetail = (GroupDetail) item;

                id = groupDetail.getID();
                name = groupDetail.getLsdName();

                icon.setImageResource(AppModules.convertIconFromString(context, groupDetail.getLsdIcon()));
                icon.setColorFilter(Color.parseColor(groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);

                title.setText(name);
            }
        }

        @Override
        public void onClick(View v) {
            // Sends the values cached by the last bind, so a click reports the item that was shown
            // when it was bound, even if the list has changed since.
            itemClick.onClick(id, name);
        }
    }

    public interface ItemClick {
        void onClick(int id, String name);
    }
}
