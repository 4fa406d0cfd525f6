/*
 * Holds one selectable region entry: a name, an optional numeric id, a string value and a sid, a
 * type, a checked flag and a list of child entries of the same kind.
 */
package io.onemore.h5.widget.tab.bean;

import java.util.ArrayList;
import java.util.List;

public class RegionItem {
  private String name;
  private int type = 0;
  private int id = 0;
  private String value;
  private String sid;
  private boolean isCheck = false;
  private List<RegionItem> list = new ArrayList<RegionItem>();

  /**
   * Appends with no duplicate check, into whatever list setList last installed.
   */
  public void addList(RegionItem item) {
    list.add(item);
  }

  public int getId() {
    return id;
  }

  public List<RegionItem> getList() {
    return list;
  }

  public String getName() {
    return name;
  }


  public String getSid() {
    return sid;
  }

  public int getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public void setCheck(boolean isCheck) {
    this.isCheck = isCheck;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setList(List<RegionItem> list) {
    this.list = list;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Each constructor fills only its own fields, and the rest keep their defaults: 0 for type and
   * id, null for the strings, false for the flag and an empty list. The argument types pick the
   * constructor, so (name, int) sets id while (name, String) sets value.
   */
  public RegionItem(String name, int id, String sid) {
    this.name = name;
    this.id = id;
    this.sid = sid;
  }

  public RegionItem(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public RegionItem(String name, String value, int type) {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  public RegionItem(String name, int id) {
    this.name = name;
    this.id = id;
  }
}
