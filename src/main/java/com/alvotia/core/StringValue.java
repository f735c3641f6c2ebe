package com.alvotia.core;

import androidx.annotation.NonNull;

public class StringValue implements Component {
  private String value;

  public StringValue(String value) {
    this.value = value;
  }

  public String getValue() {
    // May be null; equals and hashCode treat two null values as equal.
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

    StringValue that = (StringValue) o;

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
