/*
 * List adapter for one level of region items, where select moves the check flag from the
 * previously selected item to the tapped one. A row click reads the row's position from the view
 * holder, runs select, then reports the click to the OnRegionClickListener. The flag lives on each
 * RegionItem, and getView colors checked rows differently. RegionSelectView also writes
 * selectedPosition and calls clearChecks directly when it swaps lists.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.res.ResourceColors;
import app.ui.res.ResourceIds;
import app.ui.res.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.RegionItem;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends BaseAdapter {
    /**
     * Index of the last selected item; select reads it to find the item to uncheck, so it must be
     * a valid index of the current list whenever select runs. RegionSelectView resets it to 0
     * after swapping lists.
     */
    public int selectedPosition;
    private List<RegionItem> items = new ArrayList<>();
    private Context context;
    private OnRegionClickListener regionClickListener;
    private View.OnClickListener clickListener;

    public RegionAdapter(Context context) {
        this.context = context;
        // One listener serves every row; the row is identified by the position getView stored in
        // its holder.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionViewHolder holder =
                        (RegionViewHolder) v.getTag();
                final int position = holder.position;
                select(position);
                if (regionClickListener != null) {
                    regionClickListener.onRegionClick(v, position);
                }
            }
        };
    }

    /**
     * Clears the flags without redrawing; callers call notifyDataSetChanged themselves.
     */
    public void clearChecks() {
        for (RegionItem ri : items) {
            ri.setCheck(false);
        }
    }

    public void setLevel(int level) {

    }

    /**
     * Copies the items into this adapter's own list, so adding or removing in the caller's list
     * has no effect here; no redraw is requested.
     */
    public void setItems(List<RegionItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOnRegionClickListener(OnRegionClickListener listener) {
        this.regionClickListener = listener;
    }

    public void select(int position) {
        // Positions at or past the end are ignored. Example: with selectedPosition 2 and item 2
        // checked, select(5) unchecks item 2, checks item 5 and sets selectedPosition to 5;
        // calling select(5) again leaves item 5 checked.
        if (items != null && position < items.size()) {
            if (selectedPosition != position && items.get(selectedPosition) != null
                    && items.get(selectedPosition).isCheck()) {
                items.get(selectedPosition).setCheck(false);    // set cancel to state select
            }
            items.get(position).setCheck(true); // set selected
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RegionItem item = items.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);

        RegionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceLayouts.regionItem, null);
            TextView label = (TextView) convertView.findViewById(ResourceIds.itemText);
            holder = new RegionViewHolder();
            holder.label = label;
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        // Set on every bind, since a recycled row may have shown another position.
        holder.position = position;
        holder.label.setText(item.getName());
        // Checked rows use the divider color and the rest use the item background, set on every
        // bind so a recycled row never keeps its previous color.
        if (item.isCheck()) {
            convertView.setBackgroundColor(context.getResources()
                    .getColor(ResourceColors.divider));
        } else {
            convertView.setBackgroundColor(context.getResources()
                    .getColor(ResourceColors.itemBackground));
        }

        convertView.setOnClickListener(clickListener);

        return convertView;
    }

    private static class RegionViewHolder {
        public int position;
        public TextView label;
    }

    public interface OnRegionClickListener {
        void onRegionClick(View view, int position);
    }
}
