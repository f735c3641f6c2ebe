package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Same as StringValue but allows construction with no value, leaving it null until set.
 */
public class NullableStringValue implements Signal {
  private String value;

  public NullableStringValue() {}

  public NullableStringValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    NullableStringValue that = (NullableStringValue) o;

    return value != null ? value.equals(that.value) : that.value == null;
  }

  @Override
  public int hashCode() {
    return value != null ? value.hashCode() : 0;
  }

  @NonNull
  @Override
  public String toString() {
    // Returns Object's identity form, not the wrapped value.
    return super.toString();
  }
}
