/*
 * Single-selection list adapter for ViewField items, built like RegionAdapter. One shared click
 * listener reads the row position from the view holder, select moves the check flag from the
 * previous item to the tapped one and redraws, and the OnFieldClickListener is told afterwards.
 * getView picks each row's background from the item's check flag and the public colorMode, so
 * lists using different color schemes can share this adapter.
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
import io.onemore.h5.widget.tab.bean.ViewField;

import java.util.ArrayList;
import java.util.List;

public class ViewFieldAdapter extends BaseAdapter {
    /**
     * Index of the last selected item, read by select to uncheck it; it must be a valid index of
     * the current list whenever select runs.
     */
    public int selectedPosition;
    private List<ViewField> items = new ArrayList<>();
    private Context context;
    private OnFieldClickListener itemClickListener;
    private View.OnClickListener clickListener;
    /**
     * Row palette: 0 gives item background, or checked background when checked; 1 gives checked
     * background, or deep background when checked; 2 gives deep background either way. Set it
     * before the list draws.
     */
    public int colorMode = 0;

    public ViewFieldAdapter(Context context) {
        this.context = context;
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FieldViewHolder holder =
                        (FieldViewHolder) v.getTag();
                final int position = holder.position;
                select(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        };
    }

    /**
     * Copies the items into this adapter's own list without redrawing; call notifyDataSetChanged
     * afterwards.
     */
    public void setItems(List<ViewField> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOnItemClickListener(OnFieldClickListener listener) {
        this.itemClickListener = listener;
    }

    public void select(int position) {
        // Positions at or past the end are ignored. Example: with item 0 checked and
        // selectedPosition 0, select(3) unchecks item 0, checks item 3, sets selectedPosition to 3
        // and redraws.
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
        final ViewField item = items.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);

        FieldViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceLayouts.fieldItem, null);
            TextView label = (TextView) convertView.findViewById(ResourceIds.itemText);
            holder = new FieldViewHolder();
            holder.label = label;
            convertView.setTag(holder);
        } else {
            holder = (FieldViewHolder) convertView.getTag();
        }
        // Updated on every bind because a recycled row may now stand for another position.
        holder.position = position;
        holder.label.setText(item.getLabel());
        if (item.isCheck()) {
            // Any colorMode other than 0, 1 or 2 sets no background, so a recycled row keeps the
            // color it last had.
            switch (colorMode) {
                case 0: {
                    convertView.setBackgroundColor(context.getResources()
                            .getColor(ResourceColors.checkedBackground));
                    break;
                }
                case 1:
                case 2: {
                    convertView.setBackgroundColor(context.getResources()
                            .getColor(ResourceColors.deepBackground));
                    break;
                }
            }
        } else {
            switch (colorMode) {
                case 0: {
                    convertView.setBackgroundColor(context.getResources()
                            .getColor(ResourceColors.itemBackground));
                    break;
                }
                case 1: {
                    convertView.setBackgroundColor(context.getResources()
                            .getColor(ResourceColors.checkedBackground));
                    break;
                }
                case 2: {
                    convertView.setBackgroundColor(context.getResources()
                            .getColor(ResourceColors.deepBackground));
                    break;
                }
            }
        }
        convertView.setOnClickListener(clickListener);

        return convertView;
    }

    private static class FieldViewHolder {
        public int position;
        public TextView label;
    }

    public interface OnFieldClickListener {
        void onItemClick(View view, int position);
    }
}
