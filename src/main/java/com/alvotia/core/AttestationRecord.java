package com.alvotia.core;

import androidx.annotation.NonNull;

public class AttestationRecord {
  private String name;
  private Long finishedAt;
  private String type;
  private Long startedAt;

  private AttestationRecord(AttestationRecordBuilder builder) {
    name = AttestationRecordBuilder.getName(builder);
    type = AttestationRecordBuilder.getType(builder);
    startedAt = AttestationRecordBuilder.getStartedAt(builder);
    finishedAt = AttestationRecordBuilder.getFinishedAt(builder);
  }

  public String getName() {
    return name;
  }

  public Long getStartedAt() {
    return startedAt;
  }

  public String getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AttestationRecord that = (AttestationRecord) o;

    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (type != null ? !type.equals(that.type) : that.type != null) return false;
    if (startedAt != null ? !startedAt.equals(that.startedAt) : that.startedAt != null)
      return false;
    return finishedAt != null ? finishedAt.equals(that.finishedAt) : that.finishedAt == null;
  }

  @Override
  public int hashCode() {
    int result = name != null ? name.hashCode() : 0;
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (startedAt != null ? startedAt.hashCode() : 0);
    result = 31 * result + (finishedAt != null ? finishedAt.hashCode() : 0);
    return result;
  }

  public Long getFinishedAt() {
    return finishedAt;
  }

  @Override
  @NonNull
  public String toString() {
    return super.toString();
  }

  public static class AttestationRecordBuilder {
    private String name;
    private Long finishedAt;
    private String type;
    private Long startedAt;

    public AttestationRecordBuilder setStartedAt(Long startedAt) {
      this.startedAt = startedAt;
      return this;
    }

    public AttestationRecordBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public AttestationRecord build() {
      return new AttestationRecord(this);
    }

    public AttestationRecordBuilder setFinishedAt(Long finishedAt) {
      this.finishedAt = finishedAt;
      return this;
    }

    public AttestationRecordBuilder setType(String type) {
      this.type = type;
      return this;
    }

    public static Long getStartedAt(AttestationRecordBuilder builder) {
      return builder.startedAt;
    }

    public static String getName(AttestationRecordBuilder builder) {
      return builder.name;
    }

    public static Long getFinishedAt(AttestationRecordBuilder builder) {
      return builder.finishedAt;
    }

    public static String getType(AttestationRecordBuilder builder) {
      return builder.type;
    }
  }
}
