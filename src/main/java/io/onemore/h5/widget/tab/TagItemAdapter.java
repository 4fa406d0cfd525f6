/*
 * Binds the tags of one TagType into a grid of labels and toggles a tag's selection on each tap.
 * Each tap flips the tag's check flag, adds the tag to or removes it from the owning
 * TagTypeAdapter's selectedTags list, and restyles the label. The tag's flag and that shared list
 * therefore change together.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.res.values.ResourceColors;
import app.res.values.ResourceDrawables;
import app.res.values.ResourceIds;
import app.res.values.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagItemAdapter extends BaseAdapter {
    private List<Tag> tags = new ArrayList<>();
    private Context context;
    private TagTypeAdapter owner;

    public TagItemAdapter(Context context, TagTypeAdapter owner) {
        this.context = context;
        this.owner = owner;
    }

    /**
     * tags must not be null; its items are copied, and the caller's list is not held.
     */
    public void setTags(List<Tag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Tag tag = tags.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceLayouts.tagItem, null);
            final TextView labelView = (TextView) convertView.findViewById(ResourceIds.tagLabel);
            viewHolder = new ViewHolder();
            viewHolder.label = labelView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder = viewHolder;
        // The listener is set on every bind and captures this position's tag, so a recycled label
        // acts on the tag it currently shows.
        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping an unchecked tag styles it as checked, appends it to
                // owner.selectedTags and sets its flag; a second tap reverses all three.
                if (!tag.isCheck()) {//从未选->选
                    finalHolder.label.setTextColor(context.getResources().getColor(ResourceColors.tagChecked));
                    finalHolder.label.setBackgroundResource(ResourceDrawables.tagCheckedBackground);
                    owner.selectedTags.add(tag);
                    tag.setCheck(true);
                } else {
                    finalHolder.label.setTextColor(context.getResources().getColor(ResourceColors.tagNormal));
                    finalHolder.label.setBackgroundResource(ResourceDrawables.tagNormalBackground);
                    owner.selectedTags.remove(tag);
                    tag.setCheck(false);
                }
                // The redraw rebinds every label from the tags' flags, which matches the styling
                // just applied.
                notifyDataSetChanged();
            }
        });

        // Styling follows the tag's own flag, so a tag checked before this adapter was created
        // still shows as checked.
        if (tag.isCheck()) {
            viewHolder.label.setTextColor(context.getResources().getColor(ResourceColors.tagChecked));
            viewHolder.label.setBackgroundResource(ResourceDrawables.tagCheckedBackground);
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(ResourceColors.tagNormal));
            viewHolder.label.setBackgroundResource(ResourceDrawables.tagNormalBackground);
        }

        viewHolder.label.setText(tag.getValue());
        return convertView;
    }

    private static class ViewHolder {
        public TextView label;
    }
}
