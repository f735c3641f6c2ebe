package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

public class ResultOrError implements Component {
  public static final int MAX_CAUSE_DEPTH = 5;
  private final Exception cause;
  private final List<String> values;

  public ResultOrError(@NonNull SensorException cause) {
    this.cause = cause;
    this.values = null;
  }

  public ResultOrError(@NonNull List<String> values) {
    this.values = values;
    this.cause = null;
  }

  public List<String> getValues() {
    return values;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;

    ResultOrError that = (ResultOrError) other;

    if (values != null ? !values.equals(that.values) : that.values != null) return false;
    return cause != null ? cause.equals(that.cause) : that.cause == null;
  }

  @Override
  public int hashCode() {
    int result = values != null ? values.hashCode() : 0;
    int MAGIC_NUMBER = 31;
    result = MAGIC_NUMBER * result + (cause != null ? cause.hashCode() : 0);
    return result;
  }

  public String getCauseTrace() {
    if (cause != null) {
      Throwable caused = cause.getCause();
      StringBuilder causeStackTrace = new StringBuilder();
      int eachCauseDepth = 0;
      while (caused != null && eachCauseDepth < MAX_CAUSE_DEPTH) {
        causeStackTrace
            .append(caused.getClass().getName())
            .append(": ")
            .append(caused.getMessage())
            .append("\n");
        caused = caused.getCause();
        eachCauseDepth++;
      }
      return causeStackTrace.toString();
    }
    return null;
  }

  @Override
  @NonNull
  public String toString() {
    return super.toString();
  }
}
