/*
 * Shows groups of selectable tags, one ListView row per TagType, with reset and confirm buttons.
 * Tag check state is kept on the Tag objects, while the TagTypeAdapter keeps a separate list of
 * tags selected by tapping. Confirm hands that list to a TagConfirmListener, and reset clears
 * both.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.res.values.ResourceIds;
import app.res.values.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.Tag;
import io.onemore.h5.widget.tab.bean.TagType;

import java.util.ArrayList;
import java.util.List;

public class TagFilterView extends RelativeLayout implements TabLifecycle {
    private ListView listView;
    private Button resetButton, confirmButton;//重置 确认
    private List<TagType> tagTypes = new ArrayList<TagType>();
    private TagTypeAdapter adapter;
    private TagConfirmListener listener;

    public TagFilterView(Context context, List<TagType> tagTypes) {
        super(context);
        // A null or empty argument leaves the list empty. The copy must happen before initView,
        // which hands the list to the adapter.
        if (tagTypes != null && !tagTypes.isEmpty()) {
            this.tagTypes.clear();
            this.tagTypes.addAll(tagTypes);
        }
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceLayouts.filterList, this, true);
        listView = (ListView) findViewById(ResourceIds.listView);
        resetButton = (Button) findViewById(ResourceIds.resetButton);
        confirmButton = (Button) findViewById(ResourceIds.confirmButton);
        adapter = new TagTypeAdapter(context);
        adapter.setTagTypes(tagTypes);
        listView.setAdapter(adapter);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // This is the adapter's own selection list, in tap order, not a copy.
                    List<Tag> tags = adapter.getSelectedTags();
                    listener.onSelected(tags);
                }
            }
        });
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public void resetSelection() {
        // Every TagType must return a non-null tag list. Unchecking the tags matters because the
        // grid rows take their look from Tag.isCheck, not from the adapter's list.
        for (TagType tagType : tagTypes) {
            List<Tag> tags = tagType.getTags();
            for (Tag tag : tags) {
                if (tag.isCheck()) {
                    tag.setCheck(false);
                }
            }
        }
        // Clearing the selection list keeps it in step with the unchecked tags before the rows are
        // redrawn.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    public String getShowText() {
        return null;
    }

    public void setOnSelectListener(TagConfirmListener listener){
        this.listener = listener;
    }

    public interface TagConfirmListener{
        void onSelected(List<Tag> tags);
    }

}
