/*
 * Summarizes a collection of received signal strengths as a count, a mean, and the number of
 * strong and weak readings. fromSignals computes these from ScanResultInfo items, while Builder
 * sets the four values directly without checking that they agree with each other. The strong
 * cutoff is THRESHOLD; the weak band is RANGE, which lies just below it. Equality and hashing
 * cover all four values.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

public class SignalStats {
  public static final int THRESHOLD = -69;
  /**
   * The bounds are THRESHOLD - 11 and THRESHOLD - 1, i.e. -80 and -70, so the band sits directly
   * below the strong cutoff.
   */
  public static final IntRange RANGE = IntRange.of(THRESHOLD - 11, THRESHOLD - 1);
  private int count;
  private int strongCount;
  private int weakCount;
  /**
   * Holds the running sum during fromSignals and becomes the average only after the final
   * division.
   */
  private double mean;

  private SignalStats() {
  }

  private SignalStats(Builder builder) {
    count = Builder.getCount(builder);
    mean = Builder.getMean(builder);
    strongCount = Builder.getStrongCount(builder);
    weakCount = Builder.getWeakCount(builder);
  }

  /**
   * Sums each RSSI and classifies it, checking strong before weak so no reading counts twice.
   * Example: -60, -75 and -90 give a sum of -225, a mean of -75.0, one strong reading (-60 ≥ -69),
   * one weak reading (-75 lies between the band bounds) and -90 in neither.
   */
  public static SignalStats fromSignals(@NonNull Collection<ScanResultInfo> signals) {
    final SignalStats res = new SignalStats();
    res.count = signals.size();
    // Skipping the division for an empty collection leaves mean at 0 instead of 0.0 / 0, which
    // would be NaN.
    if (!signals.isEmpty()) {
      for (ScanResultInfo item : signals) {
        final int rssi = item.getRssi();
        res.mean += rssi;
        if (isStrong(rssi)) {
          res.strongCount++;
        } else if (isWeak(rssi)) {
          res.weakCount++;
        }
      }
      res.mean /= res.count;
    }
    return res;
  }

  private static boolean isStrong(int rssi) {
    return rssi >= THRESHOLD;
  }

  private static boolean isWeak(int rssi) {
    return RANGE.contains(rssi);
  }

  public double getMean() {
    return mean;
  }

  public int getCount() {
    return count;
  }

  public int getWeakCount() {
    return weakCount;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SignalStats that = (SignalStats) o;

    if (count != that.count) return false;
    // Double.compare is used so NaN means compare equal, unlike with ==.
    if (Double.compare(that.mean, mean) != 0) return false;
    if (strongCount != that.strongCount) return false;
    return weakCount == that.weakCount;
  }

  @Override public int hashCode() {
    int result = count;
    long temp;
    temp = Double.doubleToLongBits(mean);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + strongCount;
    result = 31 * result + weakCount;
    return result;
  }

  public int getStrongCount() {
    return strongCount;
  }

  /**
   * True for an empty input, and also when the readings sum to zero.
   */
  public boolean isZeroMean() {
    return mean == 0.0;
  }

  @Override @NonNull public String
  toString() {
    return super.toString();
  }

  /**
   * Values start at zero; build copies them into a new SignalStats through the static getters.
   */
  public static class Builder {
    private int count;
    private int strongCount;
    private double mean;
    private int weakCount;

    public static int getCount(Builder builder) {
      return builder.count;
    }

    public static int getStrongCount(Builder builder) {
      return builder.strongCount;
    }

    public static int getWeakCount(Builder builder) {
      return builder.weakCount;
    }

    public static double getMean(Builder builder) {
      return builder.mean;
    }

    public Builder setWeakCount(int validMilestonesCount) {
      this.weakCount = validMilestonesCount;
      return this;
    }

    public Builder setMean(double mean) {
      this.mean = mean;
      return this;
    }

    public Builder setStrongCount(int strongCount) {
      this.strongCount = strongCount;
      return this;
    }

    public SignalStats build() {
      return new SignalStats(this);
    }

    public Builder setCount(int count) {
      this.count = count;
      return this;
    }
  }
}
