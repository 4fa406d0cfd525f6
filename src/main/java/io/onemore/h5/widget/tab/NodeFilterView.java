/*
 * Hosts a checkable, collapsible tree of Node items with reset and confirm buttons, and reports
 * the checked nodes to a NodeSelectListener. setDatas loads the nodes into a NodeTreeAdapter,
 * turns on checkboxes and expand/collapse icons, and opens the tree to level 1. Both buttons read
 * the checked nodes from the adapter and set the text returned by getShowText to the same fixed
 * value.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.res.values.ResourceDrawables;
import app.res.values.ResourceIds;
import app.res.values.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.Node;

import java.util.ArrayList;
import java.util.List;

public class NodeFilterView extends RelativeLayout implements TabLifecycle {
    private ListView listView;
    private Button resetButton, confirmButton;//重置 确认
    private List<Node> nodes = new ArrayList<>();
    private NodeTreeAdapter adapter;
    private NodeSelectListener listener;
    private String showText = "全部";

    public NodeFilterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceLayouts.filterList, this, true);
        listView = (ListView) findViewById(ResourceIds.listView);
        adapter = new NodeTreeAdapter(context);
        listView.setAdapter(adapter);
        resetButton = (Button) findViewById(ResourceIds.resetButton);
        confirmButton = (Button) findViewById(ResourceIds.confirmButton);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset button passes false as the first listener argument, and the confirm
                // button passes true.
                showText = "部门";
                // Every node in the adapter's full list is unchecked first, so the nodes reported
                // next are gathered after that clearing.
                adapter.clearChecked();
                if(listener != null){
                    listener.onSelected(false, adapter.getCheckedNodes());
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showText = "部门";
                if (listener != null) {
                    // Checked nodes are gathered from the full node list, so a checked node hidden
                    // under a collapsed parent is still reported.
                    listener.onSelected(true, adapter.getCheckedNodes());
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

    /**
     * Counts the nodes last passed to setDatas, not the rows currently shown.
     */
    public int getDataCount() {
        return nodes.size();
    }

    public String getShowText() {
        return showText;
    }

    /**
     * Replaces the nodes here and in the adapter. expandToLevel(1) then rebuilds the visible rows.
     */
    public void setDatas(List<Node> datas) {
        nodes.clear();
        nodes.addAll(datas);
        adapter.addNodes(nodes);
        adapter.setCheckable(true);
        adapter.setIcons(ResourceDrawables.treeExpanded, ResourceDrawables.treeCollapsed);
        // A level-0 node is shown expanded, a level-1 node is shown collapsed and deeper nodes are
        // hidden; this replaces the visible list that addNodes set.
        adapter.expandToLevel(1);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(NodeSelectListener listener) {
        this.listener = listener;
    }

    public interface NodeSelectListener{
        void onSelected(boolean confirmed, ArrayList<Node> nodes);
    }
}
