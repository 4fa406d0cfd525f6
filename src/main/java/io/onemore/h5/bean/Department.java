package io.onemore.h5.bean;

/**
 * One row of the department table, as the page sends it. parentId 0 marks a top-level department.
 * Its fields are a tree node's; WebViewFragment shows the rows as a tree.
 */
public class Department extends TreeNode {
}
