/*
 * A value object of four tag lists, a label and two Integers, set only through the Builder and
 * compared by value. equals and hashCode use all seven fields with null-safe checks, so snapshots
 * built from equal inputs are equal and hash alike. The lists are stored as given, not copied, so
 * changing a list after build changes the snapshot and its hash.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

public class SignalSnapshot2 {
  private List<String> primaryTags;
  private List<String> secondaryTags;
  private List<String> excludedTags;
  private List<String> extraTags;
  private String label;
  private Integer count;
  private Integer limit;

  private SignalSnapshot2(final Builder b) {
    primaryTags = b.primaryTags;
    secondaryTags = b.secondaryTags;
    excludedTags = b.excludedTags;
    extraTags = b.extraTags;
    label = b.label;
    count = b.count;
    limit = b.limit;
  }

  public String getLabel() {
    return label;
  }

  public List<String> getSecondaryTags() {
    return secondaryTags;
  }

  public Integer getCount() {
    return count;
  }

  public List<String> getPrimaryTags() {
    return primaryTags;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // getClass rather than instanceof, so a subclass instance never equals a SignalSnapshot2, even
    // with the same fields.
    if (o == null || getClass() != o.getClass()) return false;
    final SignalSnapshot2 snapshot = (SignalSnapshot2) o;
    // List equality depends on order, so [a, b] and [b, a] differ; null equals only null.
    if (primaryTags != null ? !primaryTags.equals(snapshot.primaryTags) : snapshot.primaryTags != null)
      return false;
    if (secondaryTags != null ? !secondaryTags.equals(snapshot.secondaryTags) : snapshot.secondaryTags != null)
      return false;
    if (excludedTags != null ? !excludedTags.equals(snapshot.excludedTags) : snapshot.excludedTags != null)
      return false;
    if (extraTags != null ? !extraTags.equals(snapshot.extraTags) : snapshot.extraTags != null) return false;
    if (label != null ? !label.equals(snapshot.label) : snapshot.label != null) return false;
    if (count != null ? !count.equals(snapshot.count) : snapshot.count != null) return false;
    // Integer.equals compares values, so two separately boxed 1000s are equal though == would not
    // guarantee it.
    return limit != null ? limit.equals(snapshot.limit) : snapshot.limit == null;
  }

  @Override
  public int hashCode() {
    // Null fields count as 0 and each step multiplies by 31; with only label set, the result is
    // 961 times label's hash (overflow wraps), since count and limit follow it.
    int result = primaryTags != null ? primaryTags.hashCode() : 0;
    result = 31 * result + (secondaryTags != null ? secondaryTags.hashCode() : 0);
    result = 31 * result + (excludedTags != null ? excludedTags.hashCode() : 0);
    result = 31 * result + (extraTags != null ? extraTags.hashCode() : 0);
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + (count != null ? count.hashCode() : 0);
    result = 31 * result + (limit != null ? limit.hashCode() : 0);
    return result;
  }

  public List<String> getExtraTags() {
    return extraTags;
  }

  public List<String> getExcludedTags() {
    return excludedTags;
  }

  public Integer getLimit() {
    return limit;
  }

  @Override
  @NonNull
  public String toString() {
   // Object's default form of class name and identity hash, so it shows no field values and
   // differs between equal snapshots.
   final String s = super.toString();

    return s;
  }

  public static class Builder {
    private List<String> primaryTags;
    private List<String> secondaryTags;
    private List<String> excludedTags;
    private List<String> extraTags;
    private String label;
    private Integer count;
    private Integer limit;

    public Builder setPrimaryTags(List<String> primaryTags) {
      this.primaryTags = primaryTags;
      return this;
    }

    public Builder setCount(Integer count) {
      this.count = count;
      return this;
    }

    public Builder setLabel(String label) {
      this.label = label;
      return this;
    }

    public Builder setSecondaryTags(List<String> secondaryTags) {
      this.secondaryTags = secondaryTags;
      return this;
    }

    public Builder setExcludedTags(List<String> excludedTags) {
      this.excludedTags = excludedTags;
      return this;
    }

    public Builder setLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder setExtraTags(List<String> extraTags) {
      this.extraTags = extraTags;
      return this;
    }

    /**
     * No field is checked, so any of the seven may be null.
     */
    public SignalSnapshot2 build() {
      return new SignalSnapshot2(this);
    }
  }
}
