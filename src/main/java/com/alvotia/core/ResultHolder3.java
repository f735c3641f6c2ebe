package com.alvotia.core;

import androidx.annotation.NonNull;

public class ResultHolder3 implements Signal {

  private ObservableEventBinding<TimedSample> result;

  public ResultHolder3(ObservableEventBinding<TimedSample> result) {
    this.result = result;
  }

  public ObservableEventBinding<TimedSample> getResult() {
    return result;
  }

  @Override
  @NonNull
  public String toString() {
    return super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ResultHolder3 that = (ResultHolder3) o;

    return result != null ? result.equals(that.result) : that.result == null;
  }

  @Override
  public int hashCode() {
    return result != null ? result.hashCode() : 0;
  }
}
