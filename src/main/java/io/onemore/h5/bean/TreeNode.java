/*
 * Mutable node with no logic. Every field but name is a primitive, so an unset node reads id 0,
 * parentId 0 (a root), sortId 0 and unchecked. Ordering and linking are left to whoever reads the
 * list.
 */
package io.onemore.h5.bean;

/**
 * A node of a flat tree list. parentId 0 marks a root; siblings are ordered by sortId.
 */
public class TreeNode {
    /**
     * Selection state; false unless set.
     */
    private boolean checked;
    private int id;
    private String name;
    private int parentId;
    private int sortId;

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSortId() {
        return this.sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
