/*
 * Builds a linked Node tree from a flat list of TreeNode records related by parent id.
 * getChildNodes sorts the held copy by sortId and picks the records that have a given parent.
 * flattenTree walks down from a start node, attaching children to it and collecting every
 * descendant in depth-first order.
 */
package app.helper;

import io.onemore.h5.bean.TreeNode;
import io.onemore.h5.widget.tab.bean.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 树形节点转换工具类
 */
public class TreeNodeConverter {
	
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	
	public TreeNodeConverter(List<TreeNode> _treeNodes) {
		if (_treeNodes == null || _treeNodes.isEmpty()) {
			return;
		} else {
			this.treeNodes.clear();
			this.treeNodes.addAll(_treeNodes);
		}
	}
	
	public List<Node> getChildNodes(int parentId) {
		List<Node> childNodes = new ArrayList<Node>();
		// Sorts the held list in place on each call, so children come out in ascending sortId
		// order.
		Collections.sort(treeNodes, new Comparator<TreeNode>() {
			@Override
			public int compare(TreeNode lhs, TreeNode rhs) {
				if (lhs.getSortId() > rhs.getSortId()) {
					return 1;
				} else if (lhs.getSortId() < rhs.getSortId()) {
					return -1;
				} else {
					return 0;
				}
			}
		});
		for (TreeNode node : treeNodes) {
			if (node.getParentId() == parentId) {
				Node vNode = new Node(node.getName(), node.getId());
				vNode.setCheckBox(node.isChecked());
				childNodes.add(vNode);
			}
		}
		return childNodes;
	}
	
	public List<Node> flattenTree(Node currentNode, List<Node> allNodes) {
		List<Node> childNodes = getChildNodes(currentNode.getValue());
		if (childNodes != null && !childNodes.isEmpty()) {
			for (Node childNode : childNodes) {
				currentNode.add(childNode);
				// Children of the value-0 node get no parent link here. For example, with A (id 1,
				// parent 0) and B (id 2, parent 1), starting at value 0 gives allNodes [A, B]; A
				// holds B, and only B gets a parent.
				if (currentNode.getValue() != 0) {
					childNode.setParent(currentNode);
				}
				allNodes.add(childNode);
				// Parent ids must not form a cycle, or this recursion never ends.
				flattenTree(childNode, allNodes);
			}
			for (int i = 0; i < allNodes.size(); i++) {
				if (allNodes.get(i).getValue() == currentNode.getValue()) {
					allNodes.set(i, currentNode);
				}
			}
		}
		return allNodes;
	}
	
}
