/*
 * Bundles a view type string, a callback string, a label and lists of view fields, tree nodes and
 * tag types; every field is null until its setter is called.
 */
package io.onemore.h5.widget.tab.bean;

import io.onemore.h5.bean.TreeNode;

import java.util.List;

@SuppressWarnings("all")
public class TabViewRender {

  /**
   * Names the view kinds; viewType is stored as a String, so nothing in this class ties it to
   * these constants.
   */
  public enum TabViewRenderTypes {
    TREE_VIEW, LIST_VIEW, COMPLEX_VIEW, REGION_VIEW, DEPARTMENT_VIEW, TAG_VIEW
  }

  String viewType;

  String callback;

  List<ViewField> viewFieldList;

  List<TreeNode> treeNodes;

  String label;
  List<TagType> tagTypes;

  public String getCallback() {
    return callback;
  }

  public String getLabel() {
    return label;
  }

  public List<TagType> getTagTypes() {
    return tagTypes;
  }

  public List<TreeNode> getTreeNodes() {
    return treeNodes;
  }

  public List<ViewField> getViewFieldList() {
    return viewFieldList;
  }

  public String getViewType() {
    return viewType;
  }

  public void setCallback(String callback) {
    this.callback = callback;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setTagTypes(List<TagType> tagTypes) {
    this.tagTypes = tagTypes;
  }

  public void setTreeNodes(List<TreeNode> treeNodes) {
    this.treeNodes = treeNodes;
  }


  public void setViewFieldList(List<ViewField> viewFieldList) {
    this.viewFieldList = viewFieldList;
  }

  public void setViewType(String viewType) {
    this.viewType = viewType;
  }
}
