/*
 * Models a tree of checkable, expandable nodes, each holding a text label, an int value, an icon
 * id and an extra int. Parent links and child lists are kept apart: add only appends to the child
 * list, so the caller must also call setParent on the child before getLevel, getRoot, isParent,
 * isParentCollapsed and setParentStatus can see the link. Check state spreads downward through
 * setChildStatus and upward through setParentStatus, so a parent is marked checked once all its
 * children are.
 */
package io.onemore.h5.widget.tab.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class Node implements Serializable {
  private static final long serialVersionUID = 1L;

  private Node parent;

  private String text;

  private int value;

  /**
   * Membership tests in add and remove use equals, which Node does not override, so nodes are
   * matched by identity and adding the same instance twice leaves one entry.
   */
  private List<Node> children = new ArrayList<Node>();

  private int icon = -1;

  private boolean isChecked = false;

  private boolean isExpanded = true;

  private boolean hasCheckBox = true;

  private int extra;

  /**
   * Get extra field
   *
   * @return
   */
  public int getExtra() {
    return extra;
  }

  public void setExtra(int extra) {
    this.extra = extra;
  }

  public Node(String text, int value) {
    this.text = text;
    this.value = value;
  }

  public void add(Node node) {
    if (!children.contains(node)) {
      children.add(node);
    }
  }

  public void clear() {
    children.clear();
  }

  public List<Node> getChildren() {
    return children;
  }

  public int getIcon() {
    return icon;
  }

  /**
   * 获取level
   *
   * @return
   */
  public int getLevel() {
    // Counts parent links up to the root, so a root is 0, its child 1 and a grandchild 2.
    return parent == null ? 0 : parent.getLevel() + 1;
  }

  public Node getParent() {
    return parent;
  }

  /**
   * 获取根结点
   *
   * @return
   */
  public Node getRoot() {
    return parent == null ? this : parent.getRoot();
  }

  public String getText() {
    return text;
  }

  public int getValue() {
    return value;
  }

  public boolean hasCheckBox() {
    return hasCheckBox;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  /**
   * 判断是否是叶子结点
   *
   * @return
   */
  public boolean isLeaf() {
    return children.size() < 1;
  }

  public boolean isParent(Node node) {
    if (parent == null) {
      return false;
    }
    // True when the given node is any ancestor, not only the direct parent; a root answers false
    // for every node.
    return (node.equals(parent)) ? true : parent.isParent(node);
  }

  /**
   * True when any ancestor is collapsed; the node's own expanded flag only counts when it is
   * itself a root.
   */
  public boolean isParentCollapsed() {
    if (parent == null) {
      return !isExpanded;
    }
    if (!parent.isExpanded()) {
      return true;
    }
    return parent.isParentCollapsed();
  }

  /**
   * 是否是根结点
   * 实体类中可以以 parent == null 来判断是否是根结点
   *
   * @return
   */
  public boolean isRoot() {
    return parent == null;
  }

  public void remove(int location) {
    children.remove(location);
  }

  public void remove(Node node) {
    if (children.contains(node)) {
      children.remove(node);
    }
  }

  public void setCheckBox(boolean hasCheckBox) {
    this.hasCheckBox = hasCheckBox;
  }

  public void setChecked(boolean isChecked) {
    this.isChecked = isChecked;
  }

  /**
   * @param isChecked 递归设置子结点状态
   */
  public void setChildStatus(boolean isChecked) {
    //先设置自己的状态
    setChecked(isChecked);

    //遍历递归子结点
    for (int i = 0; i < getChildren().size(); i++) {
      getChildren().get(i).setChildStatus(isChecked);
    }
  }

  public void setExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public void setParent(Node parent) {
    this.parent = parent;
  }

  /**
   * 设置上级结点状态，递归终点 - 根结点
   *
   * @param isChecked
   */
  public void setParentStatus(boolean isChecked) {
    //根结点不用处理
    if (parent == null) {
      return;
    }

    // When checking, the parent is checked only if every sibling, this node included, is already
    // checked; with children A and B, checking A alone leaves the parent unchanged. Unchecking
    // always clears the parent and, through the recursion, every ancestor.
    if (isChecked) {
      //遍历上级结点的集合，集合内所有子结点都处于选中状态才选中上级结点，否则不处理上级结点状态
      for (int i = 0; i < parent.getChildren().size(); i++) {
        if (!parent.getChildren().get(i).isChecked) {
          return;
        }
      }
    }

    //执行的地方有两处：被选中处理上级结点状态，被取消选中时处理上级结点状态
    parent.isChecked = isChecked;
    parent.setParentStatus(isChecked);
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setValue(int value) {
    this.value = value;
  }

}
