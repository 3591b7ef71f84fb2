/*
 * Immutable filter condition made of a field, a value and a comparator name; record equality
 * compares all three, and the tests rely on this. The Builder collects the same three fields,
 * leaves any unset field null, and build creates a new record each time it is called.
 */
package com.zoho.yali.core.ds.twodimensional;

public record Condition<T>(String fieldName, T value, String comparatorName) {

  public static <T> Builder<T> builder() {
    return new Builder<>();
  }

  public static final class Builder<T> {

    private String fieldName;
    private T value;
    private String comparatorName;

    public Builder<T> fieldName(String fieldName) {
      this.fieldName = fieldName;
      return this;
    }

    public Builder<T> value(T value) {
      this.value = value;
      return this;
    }

    public Builder<T> comparatorName(String comparatorName) {
      this.comparatorName = comparatorName;
      return this;
    }

    public Condition<T> build() {
      return new Condition<>(fieldName, value, comparatorName);
    }

  }

}
