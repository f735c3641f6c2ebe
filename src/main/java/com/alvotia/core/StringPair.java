package com.alvotia.core;

import androidx.annotation.NonNull;

public class StringPair {
  private final String first;
  private final String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public boolean hasAny() {
    return first != null || second != null;
  }

  public String getFirst() {
    return first;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;

    StringPair that = (StringPair) other;

    if (first != null ? !first.equals(that.first) : that.first != null) return false;
    return second != null ? second.equals(that.second) : that.second == null;
  }

  @Override
  public int hashCode() {
    int result = first != null ? first.hashCode() : 0;
    int MAGIC_NUMBER = 31;
    result = MAGIC_NUMBER * result + (second != null ? second.hashCode() : 0);
    return result;
  }

  public String getSecond() {
    return second;
  }

  @Override
  @NonNull
  public String toString() {
    return super.toString();
  }
}
