package com.alvotia.core;

import androidx.annotation.NonNull;

public class CacheKey {

  private final String key;
  private final int kind;

  public CacheKey(String value, int type) {
    key = value;
    kind = type;
  }

  public String getKey() {
    return key;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;

    if (obj == null || getClass() != obj.getClass()) return false;

    CacheKey other = (CacheKey) obj;

    if (kind != other.kind) return false;

    return key != null ? key.equals(other.key) : other.key == null;
  }

  @Override
  public int hashCode() {
    int result = key != null ? key.hashCode() : 0;
    result = 31 * result + kind;
    return result;
  }

  public int getKind() {
    return kind;
  }

  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
