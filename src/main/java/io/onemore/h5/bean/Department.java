package io.onemore.h5.bean;

/**
 * One row of the department table, as the page sends it. parentId 0 marks a top-level department.
 */
public class Department {
    private int id;
    private String name;
    private int parentId;
    private int sortId;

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
