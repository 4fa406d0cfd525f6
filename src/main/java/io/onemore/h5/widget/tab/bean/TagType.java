/*
 * Pairs a group name with its tag list. The setter stores the given list itself, and tags stays
 * null until set.
 */
package io.onemore.h5.widget.tab.bean;

import java.util.List;

/**
 * A named group of tags.
 */
public class TagType {
  private String name;
  private List<Tag> tags;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<Tag> getTags() {
    return tags;
  }

  public void setTags(List<Tag> tags) {
    this.tags = tags;
  }
}
