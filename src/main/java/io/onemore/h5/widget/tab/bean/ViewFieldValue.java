/*
 * Pairs a ViewField with a value of any type T and an optional text alias for that value, each
 * null until set.
 */
package io.onemore.h5.widget.tab.bean;

/**
 * 获取value的对象
 */
@SuppressWarnings("all")
public class ViewFieldValue<T> {
  ViewField field;

  T value;

  String valueAlias;

  public ViewField getField() {
    return field;
  }

  public T getValue() {
    return value;
  }

  public String getValueAlias() {
    return valueAlias;
  }

  public void setField(ViewField field) {
    this.field = field;
  }

  public void setValue(T value) {
    this.value = value;
  }

  public void setValueAlias(String valueAlias) {
    this.valueAlias = valueAlias;
  }
}
