/*
 * Backs a ListView with a tree of Node objects, keeping the full node list in order and a second
 * list of the rows currently shown. addNodes loads the nodes, and expandToLevel or toggleExpand
 * recompute which rows are visible. getView binds each visible row with indentation by level, an
 * expand/collapse icon and an optional checkbox. Row clicks toggle expansion and checkbox clicks
 * pass the new state to the node, so check state lives on the Node objects and is read back by
 * clearChecked and getCheckedNodes.
 */
package io.onemore.h5.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.values.ResourceIds;
import app.res.values.ResourceLayouts;
import io.onemore.h5.widget.tab.bean.Node;

import java.util.ArrayList;
import java.util.List;

public class NodeTreeAdapter extends BaseAdapter {
    private Context context;
    private List<Node> allNodes = new ArrayList<>();
    /**
     * A subset of allNodes in the same order; the positions used by getCount, getItem, getView and
     * toggleExpand index this list.
     */
    private List<Node> visibleNodes = new ArrayList<>();
    private boolean checkable = true;
    /**
     * -1 means no icon was set, and getView then leaves the ImageView's current image as it is.
     */
    private int expandedIcon = -1;
    private int collapsedIcon = -1;

    public NodeTreeAdapter(Context context) {
        this.context = context;
    }

    private void refreshVisibleNodes() {
        visibleNodes.clear();
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            // Root nodes always stay; other nodes stay only when isParentCollapsed returns false.
            if (!n.isParentCollapsed() || n.isRoot()) {
                visibleNodes.add(n);
            }
        }
    }

    public void toggleExpand(int position) {
        Node node = visibleNodes.get(position);
        // Leaf nodes ignore the toggle; for any other node the visible list is rebuilt and the
        // list is redrawn.
        if (node != null && !node.isLeaf()) {
            node.setExpanded(!node.isExpanded());
            refreshVisibleNodes();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents of both lists with nodes. Visibility is recomputed only by
     * expandToLevel or toggleExpand.
     */
    public void addNodes(List<Node> nodes) {
        visibleNodes.clear();
        allNodes.clear();
        visibleNodes.addAll(nodes);
        allNodes.addAll(nodes);
    }

    //清空所选的数据
    public void clearChecked() {
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            if (n.isChecked()) {
                n.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    //返回选中的数据
    public ArrayList<Node> getCheckedNodes() {
        ArrayList<Node> checkedNodes = new ArrayList<>();
        // Scans allNodes rather than visibleNodes, so the result keeps tree order and includes
        // checked nodes under collapsed parents.
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            if (n.isChecked()) {
                checkedNodes.add(n);
            }
        }
        return checkedNodes;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void expandToLevel(int toLevel) {
        visibleNodes.clear();
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            // Example with toLevel 1: a level-0 node is expanded and shown, a level-1 node is
            // collapsed and shown, and a level-2 node is left out. Only the level decides this;
            // isParentCollapsed is not consulted here.
            if (n.getLevel() <= toLevel) {
                if (n.getLevel() < toLevel) {
                    n.setExpanded(true);
                } else {//最后一层不展开
                    n.setExpanded(false);
                }
                visibleNodes.add(n);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceLayouts.treeNodeItem, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(ResourceIds.nodeLabel);
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceIds.nodeIcon);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.nodeCheckBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //父层折叠/展开
        convertView.setId(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(v.getId());
            }
        });

        //勾选事件
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Node) v.getTag()).setChildStatus(((CheckBox) v).isChecked());
                NodeTreeAdapter.this.notifyDataSetChanged();
            }
        });

        Node node = visibleNodes.get(position);
        if (node != null) {
            viewHolder.checkBox.setTag(node);
            viewHolder.checkBox.setChecked(node.isChecked());
            if (node.hasCheckBox() && checkable) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            viewHolder.label.setText(node.getText());

            //设置图标
            if (node.isLeaf()) { //无子节点
                // INVISIBLE rather than GONE keeps the icon's space, so leaf labels line up with
                // their siblings.
                viewHolder.icon.setVisibility(View.INVISIBLE);
            } else { //有子节点
                viewHolder.icon.setVisibility(View.VISIBLE);
                if (node.isExpanded()) {
                    if (expandedIcon != -1) {
                        viewHolder.icon.setImageResource(expandedIcon);
                    }
                } else {
                    if (collapsedIcon != -1) {
                        viewHolder.icon.setImageResource(collapsedIcon);
                    }
                }
            }

            // The indent is 35 pixels per level; for example, a level-2 node gets 70 pixels of
            // left padding. The right padding is fixed at 3.
            int indent = node.getLevel() * 35;

            convertView.setPadding(
                    indent,
                    convertView.getPaddingTop(),
                    3,
                    convertView.getPaddingBottom());
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView label;
        public CheckBox checkBox;
        public ImageView icon;
    }

    public void setIcons(int expandedIcon, int collapsedIcon) {
        this.expandedIcon = expandedIcon;
        this.collapsedIcon = collapsedIcon;
    }
}
