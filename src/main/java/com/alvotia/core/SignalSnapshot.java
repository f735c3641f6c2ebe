/*
 * Immutable snapshot of optional signal values: a NormalizedScore payload, a primitive flagged bit
 * and version, and nullable Boolean, Double, Float, Integer and String fields. Values are set on
 * the nested Builder, and build copies them into a new snapshot, so reusing the builder does not
 * change earlier snapshots. Each nullable field has a has method that tells absent (null) from
 * set, so Boolean false or Integer 0 counts as present. Equality and hash cover all ten fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Immutable set of optional signal values, created through {@link Builder}.
 */
public class SignalSnapshot {

  /**
   * Sets only version and a new NormalizedScore payload. flagged stays false and every other field
   * stays null, so every has method returns false.
   */
  public static SignalSnapshot create(int version) {
    return new SignalSnapshot.Builder().setVersion(version).setPayload(new NormalizedScore())
        .build();
  }

  /**
   * The payload is held by reference; the snapshot does not copy it.
   */
  private final NormalizedScore payload;
  private final boolean flagged;
  /**
   * The boxed types let null mean "not set", unlike flagged and version, which fall back to false
   * and 0 when the builder never sets them.
   */
  private final Boolean validFlag;
  private final Double scoreValue;
  private final Float minValue;
  private final Float maxValue;
  private final Integer countValue;
  private final String label;
  private final Integer code;
  private final int version;

  /**
   * Reads the builder's fields directly with no checks, so nothing relates minValue to maxValue or
   * limits any value's range.
   */
  private SignalSnapshot(Builder builder) {
    payload = builder.payload;
    flagged = builder.flagged;
    validFlag = builder.validFlag;
    scoreValue = builder.scoreValue;
    minValue = builder.minValue;
    maxValue = builder.maxValue;
    countValue = builder.countValue;
    label = builder.label;
    code = builder.code;
    version = builder.version;
  }

  /**
   * Each has method tests only for null, so it agrees with its getter returning null.
   */
  public boolean hasCountValue() {
    return countValue != null;
  }

  public boolean hasLabel() {
    return label != null;
  }

  public Float getMaxValue() {
    return maxValue;
  }

  public boolean hasCode() {
    return code != null;
  }

  public boolean hasScoreValue() {
    return scoreValue != null;
  }

  public Integer getCode() {
    return code;
  }

  public boolean hasValidFlag() {
    return validFlag != null;
  }

  public Float getMinValue() {
    return minValue;
  }

  public NormalizedScore getPayload() {
    return payload;
  }

  public boolean hasMaxValue() {
    return maxValue != null;
  }

  public String getLabel() {
    return label;
  }

  public Double getScoreValue() {
    return scoreValue;
  }

  public boolean hasMinValue() {
    return minValue != null;
  }

  public int getVersion() {
    return version;
  }

  public Boolean getValidFlag() {
    return validFlag;
  }

  public Integer getCountValue() {
    return countValue;
  }

  public boolean isFlagged() {
    return flagged;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SignalSnapshot signal = (SignalSnapshot) o;

    if (flagged != signal.flagged) return false;
    if (version != signal.version) return false;
    if (payload != null ? !payload.equals(signal.payload) : signal.payload != null) return false;
    // Boxed values compare with equals, so Double and Float follow those rules: NaN equals NaN,
    // while 0.0 and -0.0 are unequal.
    if (validFlag != null ? !validFlag.equals(signal.validFlag) : signal.validFlag != null) {
      return false;
    }
    if (scoreValue != null ? !scoreValue.equals(signal.scoreValue) : signal.scoreValue != null) {
      return false;
    }
    if (minValue != null ? !minValue.equals(signal.minValue) : signal.minValue != null) {
      return false;
    }
    if (maxValue != null ? !maxValue.equals(signal.maxValue) : signal.maxValue != null) {
      return false;
    }
    if (countValue != null ? !countValue.equals(signal.countValue)
        : signal.countValue != null) {
      return false;
    }
    if (label != null ? !label.equals(signal.label) : signal.label != null) return false;
    return code != null ? code.equals(signal.code) : signal.code == null;
  }

  /**
   * Each field is folded in as 31 * result plus its hash, with null counting as 0. For example,
   * all fields null, flagged false and version 2 gives a hash of 2.
   */
  @Override public int hashCode() {
    int result = payload != null ? payload.hashCode() : 0;
    result = 31 * result + (flagged ? 1 : 0);
    result = 31 * result + (validFlag != null ? validFlag.hashCode() : 0);
    result = 31 * result + (scoreValue != null ? scoreValue.hashCode() : 0);
    result = 31 * result + (minValue != null ? minValue.hashCode() : 0);
    result = 31 * result + (maxValue != null ? maxValue.hashCode() : 0);
    result = 31 * result + (countValue != null ? countValue.hashCode() : 0);
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + (code != null ? code.hashCode() : 0);
    result = 31 * result + version;
    return result;
  }

  @Override @NonNull public String toString() {
    // Keeps Object's identity form, so the output shows no field values.
    return super.toString();
  }

  public static class Builder {

    /**
     * Until set, version is 0, flagged is false, and the boxed fields and payload are null.
     */
    private int version;
    private NormalizedScore payload;
    private boolean flagged;
    private Boolean validFlag;
    private Double scoreValue;
    private Float minValue;
    private Float maxValue;
    private Integer countValue;
    private String label;
    private Integer code;

    /**
     * The setters return this for chaining, and their order does not matter.
     */
    public Builder setVersion(int version) {
      this.version = version;
      return this;
    }

    public Builder setPayload(NormalizedScore payload) {
      this.payload = payload;
      return this;
    }

    public Builder setValidFlag(Boolean validFlag) {
      this.validFlag = validFlag;
      return this;
    }

    public Builder setScoreValue(Double scoreValue) {
      this.scoreValue = scoreValue;
      return this;
    }

    public Builder setMaxValue(Float maxValue) {
      this.maxValue = maxValue;
      return this;
    }

    public Builder setCode(Integer code) {
      this.code = code;
      return this;
    }

    public Builder setLabel(String label) {
      this.label = label;
      return this;
    }

    public Builder setFlagged(boolean flagged) {
      this.flagged = flagged;
      return this;
    }

    /**
     * Each call builds a new snapshot from the builder's current values, so one builder can
     * produce several snapshots.
     */
    public SignalSnapshot build() {
      return new SignalSnapshot(this);
    }

    public Builder setMinValue(Float minValue) {
      this.minValue = minValue;
      return this;
    }

    public Builder setCountValue(Integer countValue) {
      this.countValue = countValue;
      return this;
    }
  }
}
