/*
 * Immutable name, value and source triple, built through the nested Builder, whose chained setters
 * can be called in any order. build hands the builder to the private constructor, which copies the
 * three fields, so later builder changes leave a built instance untouched. Equality and hash cover
 * all three fields and treat null as an ordinary value.
 */
package com.alvotia.core;

public class Identifiers {

  private final String name;
  private final String value;
  private final String source;

  private Identifiers(Builder builder) {
    name = builder.name;
    value = builder.value;
    source = builder.source;
  }

  public String getValue() {
    return value;
  }

  public String getSource() {
    return source;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Identifiers that = (Identifiers) o;

    // A null field matches only a null field in the other instance; otherwise String.equals
    // decides.
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (value != null ? !value.equals(that.value) : that.value != null) return false;
    return source != null ? source.equals(that.source) : that.source == null;
  }

  @Override public int hashCode() {
    // Null fields contribute 0, so an instance with all three fields null hashes to 0.
    int result = name != null ? name.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    result = 31 * result + (source != null ? source.hashCode() : 0);
    return result;
  }

  public String getName() {
    return name;
  }

  @Override public String toString() {
    return super.toString();
  }

  public static class Builder {

    private String name;
    private String value;
    private String source;

    public Builder setValue(String value) {
      this.value = value;
      return this;
    }

    public Builder setSource(String source) {
      this.source = source;
      return this;
    }

    /**
     * Unset fields stay null. The same builder can keep producing further instances.
     */
    public Identifiers build() {
      return new Identifiers(this);
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }
  }
}
