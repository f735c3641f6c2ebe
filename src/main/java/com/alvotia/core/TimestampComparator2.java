/*
 * Orders DeviceIdentity values by expiry time, earliest first: expiries 100 and 250 give a
 * difference of -150, so the result is -1.
 */
package com.alvotia.core;

import java.util.Comparator;

public class TimestampComparator2 implements Comparator<DeviceIdentity> {

  @Override
  public int compare(DeviceIdentity ec1, DeviceIdentity ec2) {
    long result = ec1.getExpiresAt() - ec2.getExpiresAt();
    if (result < 0) {
      return -1;
    } else if (result > 0) {
      return 1;
    } else {
      return 0;
    }
  }
}
