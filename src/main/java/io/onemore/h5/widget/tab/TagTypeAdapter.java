/*
 * Lists tag groups, one row per TagType with its name and a grid of its tags, and holds the
 * selection list that every grid writes into. Each bind gives the row's grid a new TagItemAdapter
 * with this adapter as owner. Taps in any group therefore land in the single selectedTags list
 * that getSelectedTags returns and clearSelection empties.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.res.values.ResourceLayouts;
import app.res.values.ResourceIds;
import io.onemore.h5.widget.tab.bean.Tag;
import io.onemore.h5.widget.tab.bean.TagType;

import java.util.ArrayList;
import java.util.List;

public class TagTypeAdapter extends BaseAdapter {
    private List<TagType> tagTypes = new ArrayList<TagType>();
    private Context context;
    /**
     * Public because TagItemAdapter adds and removes tags here directly when they are tapped.
     */
    public List<Tag> selectedTags = new ArrayList<Tag>();

    public TagTypeAdapter(Context context) {
        this.context = context;
    }

    public void clearSelection() {
        selectedTags.clear();
    }

    public List<Tag> getSelectedTags() {
        return selectedTags;
    }

    public void setTagTypes(List<TagType> tagTypes) {
        // A null or empty argument leaves the current groups unchanged.
        if (tagTypes != null && !tagTypes.isEmpty()) {
            this.tagTypes.clear();
            this.tagTypes.addAll(tagTypes);
        }
    }

    @Override
    public int getCount() {
        return tagTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return tagTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagType tagType = tagTypes.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceLayouts.tagTypeItem, null);
            GridView gridView = (GridView) convertView.findViewById(ResourceIds.tagGrid);
            TextView nameView = (TextView) convertView.findViewById(ResourceIds.tagTypeName);

            viewHolder = new ViewHolder();
            viewHolder.gridView = gridView;
            viewHolder.nameView = nameView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new grid adapter is made on every bind, including for recycled rows. The tags still
        // show their selection because styling is read from each Tag's check flag.
        TagItemAdapter tagItemAdapter = new TagItemAdapter(context,this);
        tagItemAdapter.setTags(tagType.getTags());
        viewHolder.gridView.setAdapter(tagItemAdapter);
        viewHolder.nameView.setText(tagType.getName());
        return convertView;
    }

    private static class ViewHolder{
        public TextView nameView;
        public GridView gridView;
    }
}
