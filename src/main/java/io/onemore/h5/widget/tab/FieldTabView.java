/*
 * Shows a single-choice list of ViewField items and reports a tapped item to a
 * FieldSelectListener. setDatas copies the given items into the view's own list. The
 * ViewFieldAdapter displays that list, and the click handler indexes it by position. The tapped
 * item's label is kept as the text that getShowText returns.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.res.values.ResourceIds;
import app.res.values.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.ViewField;

import java.util.ArrayList;
import java.util.List;

public class FieldTabView extends RelativeLayout implements TabLifecycle {
    private ListView listView;
    private List<ViewField> datas = new ArrayList<>();
    private ViewFieldAdapter adapter;
    private FieldSelectListener selectListener;
    /**
     * Text reported by getShowText; it starts at this fixed value and changes only when an item is
     * tapped while a listener is set.
     */
    private String showText = "全部";

    public FieldTabView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceLayouts.fieldList, this, true);
        listView = (ListView) findViewById(ResourceIds.listView);
        adapter = new ViewFieldAdapter(context);
        adapter.setItems(datas);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ViewFieldAdapter.OnFieldClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, a tap changes nothing, not even showText.
                if (selectListener != null) {
                    showText = datas.get(position).getLabel();
                    selectListener.onSelected(position, datas.get(position));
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

    public int getDataCount() {
        return datas.size();
    }

    public String getShowText() {
        return showText;
    }

    /**
     * datas must not be null. Its items are copied, so later changes to the caller's list are not
     * shown until setDatas is called again.
     */
    public void setDatas(List<ViewField> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.setItems(this.datas);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(FieldSelectListener listener){
        this.selectListener = listener;
    }

    public interface FieldSelectListener{
        void onSelected(int position, ViewField field);
    }

}
